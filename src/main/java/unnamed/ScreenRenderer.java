/*
 * Subclass of com.aglframework.smzh.a that calls setNeedRendererOnScreen(true) once constructed.
 */
package unnamed;

import android.content.Context;

public class ScreenRenderer extends com.aglframework.smzh.a {

    public ScreenRenderer(Context context) {
        super(context);

        setNeedRendererOnScreen(true);
    }
}
