/*
 * Callback that receives one typed value and returns nothing.
 */
package com.minovex.callback;

public interface Consumer<T> {
    void accept(T t);
}
