/*
 * Process-wide table from gallery type name to an unlock rule number. loadUnlockRules fills it
 * from an inline JSON array with the entries pet to 4, fruit to 1 and landscape to 0.
 */
package com.minovex.question.gallery;

import android.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnlockRuleManager {

    /**
     * Null until loadUnlockRules first runs.
     */
    private ArrayMap<String, Integer> unlockRules;

    public static UnlockRuleManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static UnlockRuleManager instance = new UnlockRuleManager();
    }

    public void loadUnlockRules() {
        try {
            if (unlockRules == null) {
                unlockRules = new ArrayMap<>();
            }
            JSONArray jsonArray = new JSONArray("[\n" +
                    "    {\n" +
                    "        \"type\": \"pet\",\n" +
                    "        \"unLockRule\": \"4\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"type\": \"fruit\",\n" +
                    "        \"unLockRule\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"type\": \"landscape\",\n" +
                    "        \"unLockRule\": \"0\"\n" +
                    "    }   \n" +
                    "]");
            // optInt converts the quoted numbers, so "4" is stored as 4. A missing or unparsable
            // value becomes 0. Repeated calls overwrite the same three keys.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String type = object.optString("type");
                int unlockRule = object.optInt("unLockRule");
                unlockRules.put(type, unlockRule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
