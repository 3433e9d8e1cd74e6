/*
 * Parcelable plan record made of public fields: nullable boxed numbers and booleans, an int array
 * of place ids and an Integer array of theme ids. writeToParcel and the Parcel constructor use
 * matching calls for each field, so each value round-trips, nulls included. CREATOR builds
 * instances from a Parcel.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A plan is a user guide including places.User can do something in the order of path plan.
 */
public class CyleraPlan implements Parcelable {
    /**
     * Boxed so that a missing value stays null; written with writeValue and read back with
     * readValue.
     */
    public Float budget;
    public String start_time;
    public Integer start_place_id;
    public int[] place_ids;
    public Boolean no_order_change;
    public String name;
    public String user_id;
    public String leave_time;
    public String id;
    public Integer[] theme_ids;
    public String trip_type;
    public Integer next_place_id;

    public CyleraPlan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match CyleraPlan(Parcel) field for field.
        dest.writeValue(this.budget);
        dest.writeString(this.start_time);
        dest.writeValue(this.start_place_id);
        // writeIntArray and createIntArray pair up, so a null array comes back null and {4, 9}
        // comes back {4, 9}.
        dest.writeIntArray(this.place_ids);
        dest.writeValue(this.no_order_change);
        dest.writeString(this.name);
        dest.writeString(this.user_id);
        dest.writeString(this.leave_time);
        dest.writeString(this.id);
        // writeArray writes each element as a tagged value, so the matching readArray returns a
        // plain Object[].
        dest.writeArray(this.theme_ids);
        dest.writeString(this.trip_type);
        dest.writeValue(this.next_place_id);
    }

    protected CyleraPlan(Parcel in) {
        this.budget = (Float) in.readValue(Float.class.getClassLoader());
        this.start_time = in.readString();
        this.start_place_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.place_ids = in.createIntArray();
        this.no_order_change = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.name = in.readString();
        this.user_id = in.readString();
        this.leave_time = in.readString();
        this.id = in.readString();
        // readArray returns an Object[], so copy it into an Integer[]
        Object[] themeIds = in.readArray(Integer[].class.getClassLoader());
        // Example: a written {2, 5} reads back as Object[]{2, 5} and is copied into Integer[]{2,
        // 5}; copyOf throws ArrayStoreException if any element is not an Integer.
        this.theme_ids = themeIds == null ? null : Arrays.copyOf(themeIds, themeIds.length, Integer[].class);
        this.trip_type = in.readString();
        this.next_place_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CyleraPlan> CREATOR = new Creator<CyleraPlan>() {
        @Override
        public CyleraPlan createFromParcel(Parcel source) {
            return new CyleraPlan(source);
        }

        @Override
        public CyleraPlan[] newArray(int size) {
            return new CyleraPlan[size];
        }
    };
}
