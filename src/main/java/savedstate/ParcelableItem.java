/*
 * Entry that BaseEntry builds either from two strings or from a Parcel; CREATOR is a shared
 * ItemCreator built with a fixed integer.
 */
package savedstate;

import entries.BaseEntry;
import parcel.ItemCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem extends BaseEntry {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ItemCreator(20);

    public ParcelableItem(String first, String second) {
        super(first, second);
    }

    public ParcelableItem(Parcel in) {
        super(in);
    }
}
