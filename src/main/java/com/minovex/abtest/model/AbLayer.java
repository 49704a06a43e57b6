/*
 * Maps a layer id to its bucket list, where each entry is a group tag.
 */
package com.minovex.abtest.model;

import java.util.List;

/**
 * A layer splits devices into 100 buckets; each bucket names the group tag it falls in.
 */
public class AbLayer {
    private String id;
    private List<String> buckets;

    public String getId() {
        return id;
    }

    public List<String> getBuckets() {
        return buckets;
    }
}
