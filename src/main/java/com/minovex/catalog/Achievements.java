/*
 * Defines the key/value item record and returns the item groups of a newly created ItemCatalog on
 * every call.
 */
package com.minovex.catalog;

import java.util.LinkedHashMap;
import java.util.List;

public class Achievements {

    public static class Item {
        public String key;
        public int value;
    }



    public static LinkedHashMap<String, List<Item>> load() {

        return new ItemCatalog().getGroups();
    }
}
