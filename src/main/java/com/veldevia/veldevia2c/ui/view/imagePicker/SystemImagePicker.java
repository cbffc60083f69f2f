/*
 * Declares picker calls for the RxImagePicker library; the @Camera and @Gallery annotations choose
 * whether a call opens the camera or the gallery, and the picked result arrives as an Observable.
 */
package com.veldevia.veldevia2c.ui.view.imagePicker;

import android.content.Context;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Camera;
import com.qingmei2.rximagepicker.entity.sources.Gallery;

import io.reactivex.Observable;

public interface SystemImagePicker {

    @Camera
    Observable<Result> openCamera(Context context);

    @Gallery
    Observable<Result> openGallery(Context context);
}
