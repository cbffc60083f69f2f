/*
 * Turns a layout resource id and an inflated root view into that layout's generated binding
 * object, and answers the reverse lookups that the data-binding runtime asks of a module mapper. A
 * layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 5. The
 * root view's tag must then match that layout's "layout/<name>_0" string before the binding is
 * constructed. getLayoutId and convertBrIdToString read the two static nested tables, and
 * collectDependencies returns the mappers of the libraries this module binds against.
 */
package com.veldevia.veldevia2c;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityPermissionsBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentVeldeviaWebBinding;
import com.veldevia.veldevia2c.databinding.FragmentPersonalBindingImpl;
import com.veldevia.veldevia2c.databinding.LayoutToolbarBindingImpl;
import com.veldevia.veldevia2c.databinding.ActivityMainBinding;
import androidx.databinding.ViewDataBinding;

/**
 * Picks the generated binding class for one of this module's five layouts. Any other layout id
 * returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stays free
   * to mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYPERMISSIONS = 1;

  private static final int LAYOUT_FRAGMENTEMODORWEB = 2;

  private static final int LAYOUT_FRAGMENTPERSONAL = 3;

  private static final int LAYOUT_LAYOUTTOOLBAR = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  /**
   * Keyed by R.layout id and filled once by the static block below; any id not put there reads
   * back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_veldevia_web, LAYOUT_FRAGMENTEMODORWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id not listed here yields 0, so the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag cannot be matched against a layout, so it is rejected with an exception
      // rather than answered with null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPERMISSIONS: {
          // The tag must equal the string recorded for this layout exactly; for example, a root
          // inflated from fragment_personal carries "layout/fragment_personal_0" and yields a
          // FragmentPersonalBindingImpl, while any other tag throws.
          if ("layout/activity_permissions_0".equals(tag)) {
            return new ActivityPermissionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMODORWEB: {
          if ("layout/fragment_veldevia_web_0".equals(tag)) {
            return new FragmentVeldeviaWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_veldevia_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returns null for a null or empty array and for an unknown id; for a known id it only checks
    // that the first view is tagged, throwing if not, and then also returns null, as no case here
    // builds a binding from several views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder: "layout/activity_main_0" gives
    // R.layout.activity_main, while a null or unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 4 yields null; for
    // example, 2 yields "personalViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, holding the mappers of four libraries in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Maps BR ids 0 to 4 to variable names, with 0 mapped to "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "permissionsViewModel");
      sKeys.put(2, "personalViewModel");
      sKeys.put(3, "toolbarViewModel");
      sKeys.put(4, "webAndToolbarViewModel");
    }

    /**
     * Private constructor, so the class only holds its static table.
     */
    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so a renamed layout must be
     * changed in both places.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_permissions_0", R.layout.activity_permissions);
      sKeys.put("layout/fragment_veldevia_web_0", R.layout.fragment_veldevia_web);
      sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
