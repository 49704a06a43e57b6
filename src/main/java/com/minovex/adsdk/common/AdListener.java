/*
 * Method-less marker type handed to AdAdapter.setListener per placement.
 */
package com.minovex.adsdk.common;

public interface AdListener {}
