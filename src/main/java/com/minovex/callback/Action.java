/*
 * Callback that takes no arguments and returns nothing, invoked through run.
 */
package com.minovex.callback;

public interface Action {
    void run();
}
