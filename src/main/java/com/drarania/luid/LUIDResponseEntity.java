/*
 * Maps the LUID server's reply to public fields.
 */
package com.drarania.luid;

/**
 * The server's answer: {"status":{"code":0,"message":""},"data":{"luid":"..."}}.
 */
public class LUIDResponseEntity {
    public Status status;
    public Data data;

    public boolean isOk() {
        // Only a present status with code 0 counts as success; a missing data block or empty luid
        // still passes this check.
        return status != null && status.code == 0;
    }

    public static class Status {
        public int code;
        public String message;
    }

    public static class Data {
        public String luid;
    }
}
