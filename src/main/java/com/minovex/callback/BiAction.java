/*
 * Callback that receives two typed values and returns nothing.
 */
package com.minovex.callback;

public interface BiAction<T1, T2> {
    void accept(T1 t1, T2 t2);
}
