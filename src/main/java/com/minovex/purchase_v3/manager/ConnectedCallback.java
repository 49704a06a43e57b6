/*
 * Receives Client's billing connection outcomes; success is reported at most once per ten seconds.
 */
package com.minovex.purchase_v3.manager;

public interface ConnectedCallback {
    void onSuccess();

    void onFail();
}
