// Stand-in for AGLFramework (com.aglframework.smzh, a shrunk GL camera/filter library with obfuscated names, not
// served here): the filter base type (c_2). No GL program runs; a filter only keeps its settings.
package com.aglframework.smzh;

import android.content.Context;

public class c_2 {

    protected final Context context;

    public c_2() {
        this(null);
    }

    public c_2(Context context) {
        this.context = context;
    }
}
