/*
 * Parcelable record of an image url, a people count and a creation time; writeToParcel and the
 * Parcel constructor share that three-field order, and CREATOR rebuilds instances from it.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueueRecord implements Parcelable {
    public String image_url;
    public int number_of_people;
    public String created_at;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_url);
        dest.writeInt(this.number_of_people);
        dest.writeString(this.created_at);
    }

    public QueueRecord() {
    }

    /**
     * Reads the string, int, string sequence that writeToParcel writes; changing either side alone
     * misaligns every later read.
     */
    protected QueueRecord(Parcel in) {
        this.image_url = in.readString();
        this.number_of_people = in.readInt();
        this.created_at = in.readString();
    }

    public static final Creator<QueueRecord> CREATOR = new Creator<QueueRecord>() {
        @Override
        public QueueRecord createFromParcel(Parcel source) {
            return new QueueRecord(source);
        }

        @Override
        public QueueRecord[] newArray(int size) {
            return new QueueRecord[size];
        }
    };
}
