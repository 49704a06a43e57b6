/*
 * Builds the A/B-test result, a tag string plus a key-to-value map, in one of two ways. The first
 * merges two JSON payloads. The second resolves a bundled experiment config for one device.
 * createFrom parses both payloads with Gson, and the second payload overrides the first's tag and
 * any shared keys. createFromAssetsData filters experiments by app version and country and keeps
 * one experiment per key. It then picks each experiment's value: the first group when unpublished,
 * otherwise the group whose tag matches the layer bucket the device hashes into.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minovex.abconfig.utils.AbUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbFinalData {
    /**
     * When built from assets, holds the tags of the matched groups joined with no separator. When
     * merged, holds the second payload's tag.
     */
    private String abTestTag;
    private Map<String, Object> data = new HashMap<>();

    /**
     * A parse exception is printed and leaves that side null, so if both sides fail the result is
     * null.
     */
    public static AbFinalData createFrom(Gson gson, String appOnline, String ops) {
        AbFinalData d1 = null;
        AbFinalData d2 = null;
        try {
            d1 = gson.fromJson(appOnline, AbFinalData.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            d2 = gson.fromJson(ops, AbFinalData.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (d1 == null) {
            return d2;
        }
        if (d2 == null) {
            return d1;
        }
        // Both sides parsed, so the second wins: its tag replaces the first's, and its entries
        // overwrite equal keys. For example, first {a:1,b:2} and second {b:3} give {a:1,b:3}.
        d1.abTestTag = d2.abTestTag;
        d1.data.putAll(d2.data);
        return d1;
    }


    public static AbFinalData createFromAssetsData(Context context, Gson gson, String deviceId, String assets) {
        StringBuilder abTestTag = new StringBuilder();
        Map<String, Object> data = new HashMap<>();

        // key 是实验的key value是实验的具体信息
        Map<String, AbExperiment> mapKey2Experiment = new HashMap<>();
        String country = AbUtils.getCountry(context);
        String appVersion = AbUtils.getAppVersion(context);
        AbAssetsConfig abAssetsConfig = gson.fromJson(assets, AbAssetsConfig.class);
        for (AbExperiment abExperiment : abAssetsConfig.getExperimentList()) {
            if (!TextUtils.isEmpty(abExperiment.getVersion())) {
                // Skips the experiment when the normalised app version sorts before its normalised
                // minimum version. An empty version means no limit.
                if (AbUtils.normalizeVersion(appVersion).compareTo(AbUtils.normalizeVersion(abExperiment.getVersion())) < 0) {
                    continue;
                }
            }
            AbParamsBoundary abParamsBoundary = abExperiment.getBoundary();
            // An empty country list makes the experiment apply in every country. Otherwise the
            // device country must be in the list.
            if (abParamsBoundary.getCountries().size() > 0) {
                if (!abParamsBoundary.getCountries().contains(country)) {
                    continue;
                }
            }
            String experimentKey = abExperiment.getKey();
            // For duplicate keys, a country-specific entry beats a global one (empty list).
            // Between two country-specific entries, the one with fewer countries wins. A tie, or
            // two global entries, keeps the entry met first.
            AbExperiment abExperimentFinal = mapKey2Experiment.get(experimentKey);
            if (abExperimentFinal == null) {
                mapKey2Experiment.put(abExperiment.getKey(), abExperiment);
            } else {
                AbParamsBoundary finalAbParamsBoundary = abExperimentFinal.getBoundary();
                if (abParamsBoundary.getCountries().size() == 0) {
                    mapKey2Experiment.put(experimentKey, abExperimentFinal);
                } else if (finalAbParamsBoundary.getCountries().size() == 0) {
                    mapKey2Experiment.put(experimentKey, abExperiment);
                } else {
                    if (abParamsBoundary.getCountries().size() < finalAbParamsBoundary.getCountries().size()) {
                        abExperimentFinal = abExperiment;
                    }
                    mapKey2Experiment.put(experimentKey, abExperimentFinal);
                }
            }
        }

        List<AbExperiment> experimentList = new ArrayList<>();
        experimentList.addAll(mapKey2Experiment.values());

        // HashMap iteration order is used, so the order of tags in abTestTag does not follow the
        // config order.
        for (AbExperiment abExperiment : experimentList) {
            // Unpublished experiments add nothing to the tag. They need at least one group, since
            // index 0 is read.
            if (!abExperiment.isPublished()) {
                // 关闭状态 使用第一个group的值
                data.put(abExperiment.getKey(), abExperiment.getGroupList().get(0).getValue());
                continue;
            }
            for (AbLayer layer : abAssetsConfig.getLayers()) {
                if (layer.getId().equals(abExperiment.getLayerId())) {
                    // The bucket is the hash from index 16 on, read as hex, mod 100, giving 0..99.
                    // For example, a suffix "00000000000000ff" is 255, which gives bucket 55. The
                    // layer's bucket list needs an entry at that index.
                    String md5 = AbUtils.md5(layer.getId() + deviceId);
                    md5 = md5.substring(16);
                    BigInteger bi = new BigInteger(mod(md5));
                    BigInteger ki = new BigInteger("100");
                    ki = bi.mod(ki);
                    int bucket = ki.intValue();
                    String groupTag = layer.getBuckets().get(bucket);
                    AbExperimentGroup finalGroup = null;
                    for (AbExperimentGroup group : abExperiment.getGroupList()) {
                        if (group.getTag().equals(groupTag)) {
                            finalGroup = group;
                            break;
                        }
                    }
                    // On a match the tag is appended and the scan of layers stops. With no match,
                    // the first group's value is stored and later layers with this id may still
                    // overwrite it.
                    if (finalGroup != null) {
                        abTestTag.append(finalGroup.getTag());
                        data.put(abExperiment.getKey(), finalGroup.getValue());
                        break;
                    } else {
                        // hash分流没找到group 使用第一个group的值
                        data.put(abExperiment.getKey(), abExperiment.getGroupList().get(0).getValue());
                    }
                }
            }
        }

        AbFinalData finalData = new AbFinalData();
        finalData.abTestTag = abTestTag.toString();
        finalData.data = data;
        return finalData;
    }

    /**
     * Converts hex text to base-10 text, e.g. "ff" to "255". The modulo is taken by the caller.
     */
    private static String mod(String md5) {
        return new BigInteger(md5, 16).toString(10);
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
