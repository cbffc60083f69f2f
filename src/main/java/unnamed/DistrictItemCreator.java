/*
 * Parcelable creator for DistrictItem: it rebuilds an item by passing the Parcel and a null second
 * argument to its constructor, and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.geofence.model.DistrictItem;

public final class DistrictItemCreator implements Parcelable.Creator<DistrictItem> {

    @Override
    public DistrictItem[] newArray(int size) {
        return new DistrictItem[size];
    }

    @Override
    public DistrictItem createFromParcel(Parcel source) {
        return new DistrictItem(source, null);
    }
}
