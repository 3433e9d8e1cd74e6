/*
 * Holds one bus line's name and next arrival time, and round-trips it through an Android Parcel
 * using CREATOR and writeToParcel.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bus line at a stop; next_arriving_time is in minutes.
 */
public class Bus implements Parcelable {
    public String name;
    public double next_arriving_time;

    /**
     * Reads in the same order writeToParcel writes, name then time; reordering either side puts
     * the wrong values in the fields.
     */
    protected Bus(Parcel in) {
        name = in.readString();
        next_arriving_time = in.readDouble();
    }

    public static final Creator<Bus> CREATOR = new Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel in) {
            return new Bus(in);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeDouble(this.next_arriving_time);
    }

    public Bus() {
    }
}
