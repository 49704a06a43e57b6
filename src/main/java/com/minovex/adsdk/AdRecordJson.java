/*
 * Converts lists of Metrics to and from JSON array text, and sorts JSON arrays of objects by a
 * numeric field. toJson writes label, value, latitude and longitude under the keys id, platform,
 * ecpm and cpc. fromJson reads the same keys back, so the two methods round-trip any entry that
 * toJson keeps. sortByKey works on any array of objects and has no tie to Metrics.
 */
package com.minovex.adsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRecordJson {


    public static String toJson(List<Metrics> metrics) throws JSONException {
        // A null list gives an empty string rather than "[]", and fromJson reads that same empty
        // string back as an empty list.
        if (metrics == null) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < metrics.size(); i++) {
            Metrics metric = metrics.get(i);
            // Entries with a null or empty label or a null value are dropped, so the output can
            // hold fewer entries than the input list.
            if (metric.label != null &&
                    !metric.label.equals("") &&
                    metric.value != null) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", metric.label);
                jsonObject.put("platform", metric.value);
                jsonObject.put("ecpm", metric.latitude);
                jsonObject.put("cpc", metric.longitude);

                array.put(jsonObject);
            }
        }

        return array.toString();
    }

    public static List<Metrics> fromJson(String recordJson) throws JSONException {
        List<Metrics> list = new ArrayList<>();
        // Empty input, which is what toJson returns for a null list, gives an empty list without
        // any parsing.
        if (recordJson.equals("")) {
            return list;
        }

        JSONArray jsonArray = new JSONArray(recordJson);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Missing keys fall back to defaults, so a partial object still yields an entry: empty
            // strings for id and platform, and 0 for ecpm and cpc.
            String id = jsonObject.optString("id", "");
            String platform = jsonObject.optString("platform", "");
            double ecpm = jsonObject.optDouble("ecpm", 0);
            double cpc = jsonObject.optDouble("cpc", 0);
            Metrics metrics = new Metrics();
            metrics.label = id;
            metrics.value = platform;
            metrics.latitude = ecpm;
            metrics.longitude = cpc;
            list.add(metrics);
        }

        return list;
    }

    /**
     * 对一个JSONArray按照某字段进行排序
     * @param ary json array
     * @param sortKey 根据这个key来排序
     * @param ascending 正序或逆序
     * @return 排序好的数组
     * @throws JSONException
     */
    public static JSONArray sortByKey(JSONArray ary, String sortKey, boolean ascending) throws JSONException {
        JSONArray result = new JSONArray();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < ary.length(); i++) {
            list.add(ary.getJSONObject(i));
        }
        // The sort runs on a copied list, so the input array is left unchanged. The sort is
        // stable, so objects with equal values keep their relative order.
        Collections.sort(list, new Comparator<JSONObject>() {
            private final String key = sortKey;

            // The difference is mapped to -1, 0 or 1 instead of being cast to int. A cast would
            // turn a difference such as 0.4 into 0, so unequal values would compare as equal.
            private int sign(double v) {
                if (v > 0) return 1;
                if (v < 0) return -1;

                return 0;
            }

            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0.0;
                double valB = 0.0;
                // If the key is missing or not numeric, the exception is printed and the values
                // read so far are compared. If a lacks the key, both stay 0.0 and the pair counts
                // as equal. If only b lacks it, valA holds a's value and valB stays 0.0.
                try {
                    valA = a.getDouble(key);
                    valB = b.getDouble(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With values 2 and 5, ascending gives sign(-3) = -1, which puts 2 first.
                // Descending gives sign(3) = 1, which puts 5 first.
                if (ascending) {
                    return sign(valA - valB);
                } else {
                    return sign(valB - valA);
                }
            }
        });
        for (int i = 0; i < ary.length(); i++) {
            result.put(list.get(i));
        }
        return result;
    }
}
