/*
 * Declares RxImagePicker calls that open the app's own picker screens. Each annotation names the
 * activity to launch as componentClazz, and openAsFragment false starts it as a full activity
 * rather than a fragment. The caller passes an ICustomPickerConfiguration with every call. The two
 * gallery methods share one component and identical annotations. The attendance camera launches
 * the face-OCR module's camera activity.
 */
package com.veldevia.veldevia2c.ui.view.imagePicker;

import android.content.Context;

import com.veldevia.faceocr.ui.VeldeviaOnlineCameraActivity;
import com.veldevia.rximagepicker_support_veldevia.ui.VeldeviaCameraPickerActivity;
import com.veldevia.rximagepicker_support_veldevia.ui.VeldeviaImagePickerActivity;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Camera;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import io.reactivex.Observable;

public interface VeldeviaImagePicker {

    @Camera(componentClazz = VeldeviaCameraPickerActivity.class, openAsFragment = false)
    Observable<Result> openCamera(Context context, ICustomPickerConfiguration configuration);

    @Gallery(componentClazz = VeldeviaImagePickerActivity.class, openAsFragment = false)
    Observable<Result> openGalleryAsDracula(Context context, ICustomPickerConfiguration configuration);

    @Gallery(componentClazz = VeldeviaImagePickerActivity.class, openAsFragment = false)
    Observable<Result> openGalleryAsNormal(Context context, ICustomPickerConfiguration configuration);

    @Camera(componentClazz = VeldeviaOnlineCameraActivity.class, openAsFragment = false)
    Observable<Result> openOnlineAttendanceCamera(Context context, ICustomPickerConfiguration configuration);

}
