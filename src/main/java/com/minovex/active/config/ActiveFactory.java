/*
 * Builds the event info bean for an event type. Jigsaw events go through ActiveDialogLoader and
 * trip events through TripLevelLoader; each is fed the JSON and then asked for its bean.
 */
package com.minovex.active.config;

import android.content.Context;

import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.manager.ActiveType;

import org.json.JSONObject;

public class ActiveFactory {
    public static ActiveInfoBean create(ActiveType type, Context context, JSONObject jsonObject) {
        if (ActiveType.JIGSAW == type) {
            ActiveDialogLoader loader = new ActiveDialogLoader(context);
            loader.parseJson(jsonObject);
            return loader.getActiveBean();
        } else if (ActiveType.TRIP == type){
            TripLevelLoader loader = new TripLevelLoader(context);
            loader.parseJson(jsonObject);
            return loader.getActiveBean();
        }
        // Any other type, or a null type, gets no bean.
        return null;
    }
}
