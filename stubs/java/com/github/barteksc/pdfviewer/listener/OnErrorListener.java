// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served here): only the members the app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
