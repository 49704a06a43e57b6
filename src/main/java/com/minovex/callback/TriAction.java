/*
 * Callback that receives three typed values and returns nothing through accept.
 */
package com.minovex.callback;

public interface TriAction<T1, T2, T3> {
    void accept(T1 t1, T2 t2, T3 t3);
}
