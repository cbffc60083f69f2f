// Stand-in for AGLFramework's whitening filter (com.aglframework.smzh.filter, not served here): keeps its level.
package com.aglframework.smzh.filter;

import android.content.Context;

import com.aglframework.smzh.c_2;

public class WhiteFilter extends c_2 {

    private float whiteLevel;

    public WhiteFilter(Context context) {
        super(context);
    }

    public void setWhiteLevel(float whiteLevel) {
        this.whiteLevel = whiteLevel;
    }

    public float getWhiteLevel() {
        return whiteLevel;
    }
}
