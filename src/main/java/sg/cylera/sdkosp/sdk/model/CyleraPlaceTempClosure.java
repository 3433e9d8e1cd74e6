/*
 * Holds a closure's start and end dates as plain strings, which are not parsed here, and
 * round-trips them through a Parcel using CREATOR.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A period in which a place is closed.
 */
public class CyleraPlaceTempClosure implements Parcelable {
    public String startDate;
    public String endDate;

    /**
     * Reads startDate before endDate, the order writeToParcel writes them; swapping either side
     * swaps the dates on arrival.
     */
    protected CyleraPlaceTempClosure(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<CyleraPlaceTempClosure> CREATOR = new Creator<CyleraPlaceTempClosure>() {
        @Override
        public CyleraPlaceTempClosure createFromParcel(Parcel in) {
            return new CyleraPlaceTempClosure(in);
        }

        @Override
        public CyleraPlaceTempClosure[] newArray(int size) {
            return new CyleraPlaceTempClosure[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
    }

    public CyleraPlaceTempClosure() {
    }
}
