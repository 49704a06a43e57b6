/*
 * Holds a label and value, both starting empty, plus a latitude and longitude.
 */
package com.minovex.adsdk;

public class Metrics {
    public String label = "";
    public String value = "";

    public double latitude;
    public double longitude;
}
