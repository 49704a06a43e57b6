/*
 * Placeholder initialiser whose init takes a Context and does nothing.
 */
package com.minovex;

import android.content.Context;

public class StubInitializer {

    public static void init(Context context) {
    }
}
