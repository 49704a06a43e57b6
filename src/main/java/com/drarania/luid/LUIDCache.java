/*
 * Defines a source and store of a LUID, one string at a time.
 */
package com.drarania.luid;

/**
 * A place a LUID comes from and goes to.
 */
public interface LUIDCache {
    String getUID();

    void saveUID(String uid);
}
