// Stand-in for AGLFramework's smoothing filter (com.aglframework.smzh.filter, not served here): keeps its level.
package com.aglframework.smzh.filter;

import android.content.Context;

import com.aglframework.smzh.c_2;

public class SmoothFilter extends c_2 {

    private float smoothLevel;

    public SmoothFilter(Context context) {
        super(context);
    }

    public void setSmoothLevel(float smoothLevel) {
        this.smoothLevel = smoothLevel;
    }

    public float getSmoothLevel() {
        return smoothLevel;
    }
}
