// Stand-in for DexOptFix (com.cantalou.dexoptfix): on this runtime there is no dex optimisation to repair, so fix() does nothing.
package com.cantalou.dexoptfix;

import android.content.Context;

public final class DexOptFix {
    private DexOptFix() {
    }

    public static void fix(Context context) {
        // Nothing to fix: classes are not loaded from dex files here.
    }
}
