// Stand-in for AGLFramework (com.aglframework.smzh, obfuscated, not served here): the renderer base (a) that an
// AGLView draws from. Without GL nothing is drawn; a renderer is told when a view takes it and lets it go.
package com.aglframework.smzh;

import android.content.Context;

public class a {

    protected final Context context;
    private boolean needRendererOnScreen;

    public a(Context context) {
        this.context = context;
    }

    public void setNeedRendererOnScreen(boolean needRendererOnScreen) {
        this.needRendererOnScreen = needRendererOnScreen;
    }

    public boolean isNeedRendererOnScreen() {
        return needRendererOnScreen;
    }

    /** Called when an AGLView takes this renderer as its source. */
    protected void onAttach(AGLView view) {
    }

    /** Called when the AGLView lets this renderer go (clear or another source). */
    protected void onDetach() {
    }
}
