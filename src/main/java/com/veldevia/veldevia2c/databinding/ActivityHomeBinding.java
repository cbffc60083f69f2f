/*
 * Gives typed access to the home screen's container, bottom tab row, upload-record indicator views
 * and debug text, all looked up once by findViewById when inflate runs. Unlike the bind-style
 * classes, it does not implement ViewBinding and checks no ids.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.ui.view.RecordUploadingView;

/**
 * View holder for activity_home (HomeActivity), filled by findViewById.
 */
public final class ActivityHomeBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final LinearLayout llBottomTab;
    @NonNull
    public final LinearLayout llUploadRecord;
    @NonNull
    public final TextView tvUploadStatus;
    @NonNull
    public final RecordUploadingView ivUploadingRecord;
    @NonNull
    public final ImageView ivUploadedRecord;
    @NonNull
    public final AppCompatTextView tvDebug;

    private ActivityHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and nothing here checks for that.
        this.flContainer = rootView.findViewById(R.id.fl_container);
        this.llBottomTab = rootView.findViewById(R.id.ll_bottom_tab);
        this.llUploadRecord = rootView.findViewById(R.id.ll_upload_record);
        this.tvUploadStatus = rootView.findViewById(R.id.tv_upload_status);
        this.ivUploadingRecord = rootView.findViewById(R.id.iv_uploading_record);
        this.ivUploadedRecord = rootView.findViewById(R.id.iv_uploaded_record);
        this.tvDebug = rootView.findViewById(R.id.tv_debug);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root, the inflater ignores the layout root's own layout parameters. The
        // caller attaches the view, and the root must be a FrameLayout for the cast.
        View root = inflater.inflate(R.layout.activity_home, null, false);
        return new ActivityHomeBinding((FrameLayout) root);
    }
}
