// Stand-in for MVVMHabit's image binding adapter (me.goldze.mvvmhabit, not served here), as this app's
// build calls it: loads a url into an ImageView with Glide, with an optional placeholder and circle crop.
package me.goldze.mvvmhabit.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ViewAdapter {

    private ViewAdapter() {
    }

    /**
     * An empty url loads nothing; placeholderRes 0 means no placeholder.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes, boolean isCircle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = isCircle ? RequestOptions.circleCropTransform() : new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
