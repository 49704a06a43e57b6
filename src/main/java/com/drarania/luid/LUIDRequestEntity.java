/*
 * Fields of a LUID request, named as they stand and public for direct assignment.
 */
package com.drarania.luid;

/**
 * What RemoteLUIDCache sends (as JSON, encrypted) to ask for a LUID.
 */
public class LUIDRequestEntity {
    public String DEVICEID;
    public String IMSI;
    public String GAID;
    public String UUID;
    public String LUID;
}
