/*
 * Carries one itinerary suggestion as a Parcelable: two messages, a type, two optional places, the
 * itinerary's ids and place ids, place vouchers and a description. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR rebuilds instances from it, including the nested
 * CyleraPlace and UserVoucher objects.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CyleraSuggestion implements Parcelable {
    public String message_1;
    public String message_2;
    public int id;
    public String itinerary_id;
    public int itinerary_start_place_id;
    public String itinerary_user_id;
    public String type;
    public CyleraPlace item1;
    public CyleraPlace item2;
    public List<Integer> itinerary_place_ids;
    public List<UserVoucher> place_vouchers;
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format, and the Parcel constructor must read the same sequence.
     * itinerary_place_ids goes through writeList, and place_vouchers goes through writeTypedList,
     * which is read back with UserVoucher.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message_1);
        dest.writeString(this.message_2);
        dest.writeInt(this.id);
        dest.writeString(this.itinerary_id);
        dest.writeInt(this.itinerary_start_place_id);
        dest.writeString(this.itinerary_user_id);
        dest.writeString(this.type);
        dest.writeParcelable(this.item1, flags);
        dest.writeParcelable(this.item2, flags);
        dest.writeList(this.itinerary_place_ids);
        dest.writeTypedList(this.place_vouchers);
        dest.writeString(this.description);
    }

    public CyleraSuggestion() {
    }

    /**
     * itinerary_place_ids is created before readList, so it is non-null afterwards even if null
     * was written. place_vouchers comes back null from createTypedArrayList when null was written.
     */
    protected CyleraSuggestion(Parcel in) {
        this.message_1 = in.readString();
        this.message_2 = in.readString();
        this.id = in.readInt();
        this.itinerary_id = in.readString();
        this.itinerary_start_place_id = in.readInt();
        this.itinerary_user_id = in.readString();
        this.type = in.readString();
        this.item1 = in.readParcelable(CyleraPlace.class.getClassLoader());
        this.item2 = in.readParcelable(CyleraPlace.class.getClassLoader());
        this.itinerary_place_ids = new ArrayList<>();
        in.readList(this.itinerary_place_ids, Integer.class.getClassLoader());
        place_vouchers = in.createTypedArrayList(UserVoucher.CREATOR);
        this.description = in.readString();
    }

    public static final Creator<CyleraSuggestion> CREATOR = new Creator<CyleraSuggestion>() {
        @Override
        public CyleraSuggestion createFromParcel(Parcel source) {
            return new CyleraSuggestion(source);
        }

        @Override
        public CyleraSuggestion[] newArray(int size) {
            return new CyleraSuggestion[size];
        }
    };
}
