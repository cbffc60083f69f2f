// Stand-in for AGLFramework (com.aglframework.smzh, obfuscated, not served here): the camera/GL view. Here a
// plain View with no GL surface: it keeps its renderer source and filter, and capture hands back a plain
// bitmap of the view's size (drawn from the view itself) on the main thread.
package com.aglframework.smzh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AGLView extends View {

    /** Receives the captured picture. */
    public interface b {
        void onCaptured(Bitmap bitmap);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a rendererSource;
    private c_2 filter;

    public AGLView(Context context) {
        super(context);
    }

    public AGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRendererSource(a source) {
        if (rendererSource == source) return;
        if (rendererSource != null) rendererSource.onDetach();
        rendererSource = source;
        if (source != null) source.onAttach(this);
        requestRender();
    }

    public a getRendererSource() {
        return rendererSource;
    }

    public void setFilter(c_2 filter) {
        this.filter = filter;
        requestRender();
    }

    public c_2 getFilter() {
        return filter;
    }

    public void requestRender() {
        postInvalidate();
    }

    public void capture(final b listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int w = Math.max(getWidth(), 1);
                int h = Math.max(getHeight(), 1);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                if (listener != null) listener.onCaptured(bitmap);
            }
        });
    }

    public void clear() {
        setRendererSource(null);
    }
}
