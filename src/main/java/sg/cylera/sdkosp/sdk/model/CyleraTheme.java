/*
 * Parcelable theme with an id, name, image and selection flag; the Parcel constructor reads the
 * four fields in the order writeToParcel writes them, and CREATOR rebuilds instances from that
 * stream.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CyleraTheme implements Parcelable {
    public int id;
    public String name;
    public String image;
    public boolean isSelect;

    protected CyleraTheme(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<CyleraTheme> CREATOR = new Creator<CyleraTheme>() {
        @Override
        public CyleraTheme createFromParcel(Parcel in) {
            return new CyleraTheme(in);
        }

        @Override
        public CyleraTheme[] newArray(int size) {
            return new CyleraTheme[size];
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
        dest.writeString(this.image);
        // isSelect travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public CyleraTheme() {
    }
}
