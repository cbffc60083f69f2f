/*
 * Places each carousel child at the bounds it is given and fades it as it crosses the left or
 * right edge. It also supplies a scroll offset for a fraction of travel and a starting offset.
 */
package com.veldevia.veldevia2c.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.math.MathUtils;

public class ScaleCarouselLayoutManager extends AbsCarouselLayoutManager {

    public int visibleCount = 2;

    @Override
    public void layoutItem(int vi, int vop, int voc, int dx, ItemInfo info, RecyclerView.Recycler recycler, int position) {
        View child = obtainView(info.vi, recycler);
        child.layout(
                vi,
                vop,
                voc,
                dx
        );

        // Fade out items that stick out past the left or right edge
        if (vi < 0) {
            // vi, vop, voc and dx are passed to layout as left, top and right edges and bottom.
            // With itemWidth 400 the fade spans 300, so vi of -150 gives alpha 0.5 and vi of -300
            // or less gives 0.
            child.setAlpha(
                    MathUtils.clamp(
                            vi / (itemWidth * 0.75F) + 1.0F,
                            0.0F,
                            1.0F
                    )
            );
        } else if (voc > getWidth()) {
            // This mirrors the left edge. With width 1080 and itemWidth 400, voc of 1230 is 150
            // past the edge, which gives alpha 0.5.
            child.setAlpha(
                    MathUtils.clamp(
                            1.0F - (voc - getWidth()) / (itemWidth * 0.75F),
                            0.0F,
                            1.0F
                    )
            );
        } else {
            child.setAlpha(
                    1.0F
            );
        }
    }

    @Override
    public int getOffsetForFraction(float fraction) {
        // With 1000 available and itemWidth 400, (1000 - 400) / 2 = 300, so fraction 1 gives 150
        // and fraction 0.5 gives 75.
        return Math.round((getWidthNoPadding() - itemWidth) / visibleCount * fraction / 2.0F);
    }

    @Override
    public int getInitialOffset() {
        // With itemWidth 400 this returns -300, three quarters of an item width to the left.
        return - itemWidth + (itemWidth / 4);
    }

}
