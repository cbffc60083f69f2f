/*
 * Carries the display options for opening one page: its url, an optional title and flags for
 * bottom navigation, title colour, the title bar's right side, simple mode, insets, a tab
 * placeholder, orientation and the built-in toolbar. Every public constructor except the Parcel
 * one funnels into the four-argument constructor, which also reads the page orientation for the
 * url through VeldeviaUriManager. Being Parcelable, an instance can be passed between Android
 * components. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order.
 */
package com.veldevia.veldevia2c.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldevia.veldevia2c.utils.VeldeviaUriManager;

/**
 * 封装页面路由参数
 */
public class VeldeviaRouterInfo implements Parcelable {

    private String url;
    private String title = null;
    private boolean showNavi = true;//底部导航
    private boolean showBlack = true;//标题栏文字颜色，默认显示为黑色

    //标题右侧
    private boolean showMore;
    /**
     * These title-bar right-side fields have no setters; apart from their defaults (false, false
     * and null) they are set only from a Parcel.
     */
    private boolean showMoreText;
    private String moreText;

    private boolean isSimple;//显示简洁模式的标题栏
    private boolean showInsets = true;//默认调整页面内边距
    private boolean tabPlaceHolder = false;

    private boolean showLandscape = false;//设置页面横竖屏，默认为纵向
    private boolean showToolbar = true;//是否使用内置标题栏

    /**
     * For example, new VeldeviaRouterInfo(url) ends with title null, showBlack true and isSimple
     * false, and every other flag keeps its field default.
     */
    public VeldeviaRouterInfo(String url) {
        this(url, true);
    }

    public VeldeviaRouterInfo(String url, boolean showBlack) {
        this(url, showBlack, false);
    }

    public VeldeviaRouterInfo(String url, boolean showBlack, boolean isSimple) {
        this(url, null, showBlack, isSimple);
    }

    public VeldeviaRouterInfo(String url, String title, boolean showBlack) {
        this(url, title, showBlack, false);
    }

    /**
     * Only this constructor path calls initShowLandscape; the Parcel constructor restores the flag
     * as it was written instead.
     */
    public VeldeviaRouterInfo(String url, String title, boolean showBlack, boolean isSimple) {
        this.url = url;
        this.title = title;
        this.showBlack = showBlack;
        this.isSimple = isSimple;
        initShowLandscape();
    }

    private void initShowLandscape() {
        // Looks up the "pageOrientation" key for this url, passing "portrait" as the third
        // argument; showLandscape becomes true only for the exact string "landscape", so a null or
        // any other value leaves it false.
        String orientation = VeldeviaUriManager.getReadKeyConfig("pageOrientation", url, "portrait");
        showLandscape = "landscape".equals(orientation);
    }

    /**
     * Reads back in the exact order writeToParcel writes: two strings, four flag bytes, moreText,
     * then five more flag bytes. Adding or reordering a field on one side only shifts every later
     * value, and any nonzero byte reads as true.
     */
    public VeldeviaRouterInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        showNavi = in.readByte() != 0;
        showBlack = in.readByte() != 0;
        showMore = in.readByte() != 0;
        showMoreText = in.readByte() != 0;
        moreText = in.readString();
        isSimple = in.readByte() != 0;
        showInsets = in.readByte() != 0;
        tabPlaceHolder = in.readByte() != 0;
        showLandscape = in.readByte() != 0;
        showToolbar = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Creator<VeldeviaRouterInfo> CREATOR = new Creator<VeldeviaRouterInfo>() {
        @Override
        public VeldeviaRouterInfo createFromParcel(Parcel in) {
            return new VeldeviaRouterInfo(in);
        }

        @Override
        public VeldeviaRouterInfo[] newArray(int size) {
            return new VeldeviaRouterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBlack() {
        return showBlack;
    }

    public boolean isShowInsets() {
        return showInsets;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreText() {
        return showMoreText;
    }

    public boolean isShowNavi() {
        return showNavi;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public boolean isSimple() {
        return isSimple;
    }

    public boolean isTabPlaceHolder() {
        return tabPlaceHolder;
    }

    /**
     * 设置是否调整页面内边距
     */
    public void setShowInsets(boolean showInsets) {
        this.showInsets = showInsets;
    }

    /**
     * 设置是否使用Toolbar
     */
    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public void setTabPlaceHolder(boolean tabPlaceHolder) {
        this.tabPlaceHolder = tabPlaceHolder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the Parcel
        // constructor turns back into a flag.
        dest.writeByte((byte) (showNavi ? 1 : 0));
        dest.writeByte((byte) (showBlack ? 1 : 0));
        dest.writeByte((byte) (showMore ? 1 : 0));
        dest.writeByte((byte) (showMoreText ? 1 : 0));
        dest.writeString(moreText);
        dest.writeByte((byte) (isSimple ? 1 : 0));
        dest.writeByte((byte) (showInsets ? 1 : 0));
        dest.writeByte((byte) (tabPlaceHolder ? 1 : 0));
        dest.writeByte((byte) (showLandscape ? 1 : 0));
        dest.writeByte((byte) (showToolbar ? 1 : 0));
    }
}
