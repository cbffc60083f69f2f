// Stand-in for the Baidu geofence SDK (com.baidu.geofence.model, not served here): a district; only the parcel
// constructor is called.
package com.baidu.geofence.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictItem implements Parcelable {

    private String districtName;
    private String adcode;

    public DistrictItem(Parcel source, ClassLoader loader) {
        districtName = source.readString();
        adcode = source.readString();
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(districtName);
        dest.writeString(adcode);
    }
}
