// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served here): selects tabs and tells
// the listeners. Selecting the selected tab again is a "repeat".
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {

    private final PageNavigationView view;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(PageNavigationView view) {
        this.view = view;
    }

    public void setSelect(int index) {
        setSelect(index, true);
    }

    public void setSelect(int index, boolean listener) {
        if (index < 0 || index >= view.getTabCount()) return;
        int old = selected;
        selected = index;
        view.showSelected(index);
        if (!listener) return;
        for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) {
            if (old == index) l.onRepeat(index); else l.onSelected(index, old);
        }
    }

    public int getSelected() {
        return selected;
    }

    public int getItemCount() {
        return view.getTabCount();
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }
}
