// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served here): the bottom tab bar used
// in layouts. material() builds a row of tab TextViews (icon above title); tapping one selects it.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends FrameLayout {

    private final LinearLayout row;
    private final List<Tab> tabs = new ArrayList<>();
    private NavigationController controller;

    static final class Tab {
        final int drawable;
        final int checkedDrawable;
        final String title;
        final int checkedColor;
        TextView view;

        Tab(int drawable, int checkedDrawable, String title, int checkedColor) {
            this.drawable = drawable;
            this.checkedDrawable = checkedDrawable;
            this.title = title;
            this.checkedColor = checkedColor;
        }
    }

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    int getTabCount() {
        return tabs.size();
    }

    private int defaultColor = 0x56000000;
    private boolean tintIcon = true;

    void showSelected(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean checked = i == index;
            int color = checked ? tab.checkedColor : defaultColor;
            Drawable icon = ContextCompat.getDrawable(getContext(), checked && tab.checkedDrawable != 0 ? tab.checkedDrawable : tab.drawable);
            if (icon != null && tintIcon) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
            }
            tab.view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            tab.view.setTextColor(color);
            tab.view.setSelected(checked);
        }
    }

    public class MaterialBuilder {
        private final List<Tab> items = new ArrayList<>();
        private int builderDefaultColor = 0x56000000;
        private boolean builderTintIcon = true;

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int chekedColor) {
            items.add(new Tab(drawable, checkedDrawable, title, chekedColor));
            return this;
        }

        public MaterialBuilder setDefaultColor(int color) {
            builderDefaultColor = color;
            return this;
        }

        public MaterialBuilder dontTintIcon() {
            builderTintIcon = false;
            return this;
        }

        public NavigationController build() {
            defaultColor = builderDefaultColor;
            tintIcon = builderTintIcon;
            tabs.clear();
            row.removeAllViews();
            controller = new NavigationController(PageNavigationView.this);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                Tab tab = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setText(tab.title);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setSelect(index);
                    }
                });
                tab.view = tv;
                tabs.add(tab);
                row.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            if (!tabs.isEmpty()) controller.setSelect(0, false);
            return controller;
        }
    }
}
