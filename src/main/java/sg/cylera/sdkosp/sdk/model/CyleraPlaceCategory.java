/*
 * Holds a place category's id, name, icon and two type flags, and round-trips it through a Parcel;
 * CREATOR rebuilds it with the protected constructor, which reads the fields in the exact order
 * writeToParcel writes them.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Place category. Amenity and transportation categories are not plain place categories.
 */
public class CyleraPlaceCategory implements Parcelable {
    public int id;
    public String name;
    public String icon;
    public boolean is_amenity;
    public boolean is_transportation;

    protected CyleraPlaceCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        // Each flag travels as one byte, and any nonzero byte means true; this matches the 1 or 0
        // that writeToParcel writes.
        is_amenity = in.readByte() != 0;
        is_transportation = in.readByte() != 0;
    }

    public static final Creator<CyleraPlaceCategory> CREATOR = new Creator<CyleraPlaceCategory>() {
        @Override
        public CyleraPlaceCategory createFromParcel(Parcel in) {
            return new CyleraPlaceCategory(in);
        }

        @Override
        public CyleraPlaceCategory[] newArray(int size) {
            return new CyleraPlaceCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeByte((byte) (is_amenity ? 1 : 0));
        dest.writeByte((byte) (is_transportation ? 1 : 0));
    }

    public CyleraPlaceCategory() {
    }
}
