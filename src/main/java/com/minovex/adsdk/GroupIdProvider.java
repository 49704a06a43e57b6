/*
 * Returns a group id for the install: a random decimal number created once and kept in
 * SharedPreferences. If the preferences cannot be read, a fresh random number is returned without
 * being saved.
 */
package com.minovex.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

public class GroupIdProvider {

    private static SharedPreferences prefs;

    public static String getGroupId(Context context){
        try{
            if(prefs == null) {
                prefs = context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE);
            }
            String groupId = prefs.getString("adsdk_groupid", "");
            if(TextUtils.isEmpty(groupId)){
                groupId = generateGroupId();
                prefs.edit().putString("adsdk_groupid", groupId).apply();
            }
            return groupId;
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception. This id is not saved, so each failing call can return a
        // different value.
        return generateGroupId();
    }

    private static String generateGroupId(){
        // nextInt(1000000000) gives a value from 0 to 999999999, so the id has one to nine digits.
        return String.valueOf(new Random().nextInt(1000000000));
    }
}
