// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, served only on the pre-AndroidX support
// library), on androidx: no crop UI; it crops the input image at once, centred to the requested aspect
// ratio (the whole image when none is set or free-style crop is on), writes it as JPEG to the output uri
// and returns RESULT_OK with that uri, or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {

    private static final int QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            boolean freeStyle = intent.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false);
            crop(input, output, freeStyle ? 0f : ratioX, freeStyle ? 0f : ratioY);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY) throws IOException {
        Bitmap source;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            source = is == null ? null : BitmapFactory.decodeStream(is);
        }
        if (source == null) {
            throw new IOException("Cannot decode " + input);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropW = width;
        int cropH = height;
        if (ratioX > 0f && ratioY > 0f) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                cropW = Math.max(1, Math.round(height * ratio));
            } else {
                cropH = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropW) / 2, (height - cropH) / 2, cropW, cropH);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            if (os == null) {
                throw new IOException("Cannot write " + output);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        }
    }
}
