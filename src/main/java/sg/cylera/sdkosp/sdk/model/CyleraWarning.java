/*
 * Holds a warning's id, category string and message, and round-trips them through a Parcel using
 * CREATOR and writeToParcel.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plan warning; category is "general" or "specific".
 */
public class CyleraWarning implements Parcelable {
    public int id;
    public String category;
    public String message;

    /**
     * Reads an int, then two strings, in the order writeToParcel writes them; category is copied
     * as is, and nothing here checks which value it holds.
     */
    protected CyleraWarning(Parcel in) {
        id = in.readInt();
        category = in.readString();
        message = in.readString();
    }

    public static final Creator<CyleraWarning> CREATOR = new Creator<CyleraWarning>() {
        @Override
        public CyleraWarning createFromParcel(Parcel in) {
            return new CyleraWarning(in);
        }

        @Override
        public CyleraWarning[] newArray(int size) {
            return new CyleraWarning[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.category);
        dest.writeString(this.message);
    }

    public CyleraWarning() {
    }
}
