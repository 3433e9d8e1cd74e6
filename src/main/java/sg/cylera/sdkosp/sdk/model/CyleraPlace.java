package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;

/**
 * Place is a virtual area include mall or some other places<br>
 */
public class CyleraPlace implements Parcelable, Cloneable, Comparable<CyleraPlace> {

    /**
     * List view types with values 1 and 2; every place defaults to LAYOUT_ITEM.
     */
    public static final int LAYOUT_HEADER = 0x001;
    public static final int LAYOUT_ITEM = 0x002;

    public int layoutType = LAYOUT_ITEM;
    public int id;
    /* the place name*/
    public String name;
    /**
     * Text show the operation hour of place item
     */
    public String operation_hours;
    /**
     * it represents the level of every place whether it is cheap or expensive
     */
    public String budget;
    /**
     * <p>true if this place is indoor</p><br>
     */
    public boolean is_indoor;
    public String thumbnail;

    /**
     * first level id
     * <p>
     * {@link CyleraPlace#level_two_id}
     */
    public Integer level_one_id;
    /**
     * child level place id
     * <p>
     * {@link CyleraPlace#level_one_id}
     */
    public String level_two_id;

    public CyleraPlaceCategory category;

    public double lat;

    public double lng;

    /**
     * means how many minutes they need to spend on this place
     */
    public int visiting_time;

    /* the min minutes they need to spent on this place*/

    public int low_budget_visiting_time;
    /**
     * <p>trail's thumbnail</p>
     */

    public String ldr_trail_thumbnail;
    /**
     * <p>crowd level of the specific place</p>
     */

    public String crowd;

    public int queue_time;
    /**
     * bus information
     *
     * @see Bus
     */

    public List<Bus> buses;
    /**
     * <p>The themes including by place.</p>
     *
     * @see CyleraTheme
     */
    public List<CyleraTheme> themes;
    /**
     * description about the way from one place to the current place<br>
     */

    public String getting_there;
    /**
     * description about the parking lot of the current place
     */

    public String nearest_carpark;
    /**
     * rating on the place<br>
     */

    public String rating;
    /**
     * Text show the arriving time of place
     */

    public String arriving_time;
    /**
     * the name of trail<br>
     */

    public String ldr_trail_name;

    public String region;

    public Float price_range_start;

    public String start_date;

    public String end_date;

    public String visible_tags;

    public String all_tags;

    /**
     * the place temp closures
     *
     * @see CyleraPlaceTempClosure
     */

    public List<CyleraPlaceTempClosure> temp_closure;

    public List<String> original_all_tags;

    public String tripadvisor_reviews;

    public String price_level;

    public Boolean free_admission;

    public Boolean has_ticket;
    /**
     * queue record
     *
     * @see QueueRecord
     */

    public QueueRecord latest_place_queue_record;

    /* image urls of place*/

    public List<String> images;

    /**
     * the place occupancy
     */

    public String occupancy;

    public Integer available_parking_lots;

    public Integer total_parking_lots;

    /**
     * Stays 0 unless set from data.
     */
    public long updated_at = 0;

    /**
     * Construct CyleraPlace by CyleraPlace id
     *
     * @param id
     */
    public CyleraPlace(int id) {
        // Only id is set; all other fields keep their defaults.
        this.id = id;
    }

    /**
     * Default constructor
     */
    public CyleraPlace() {
    }

    /**
     * Construct the {@link CyleraIndex} by current CyleraPlace
     *
     * @return the constructed CyleraIndex,with category and level one id
     */
    public CyleraIndex convertToCyleraIndex() {
        // category must be set, otherwise category.name throws a NullPointerException.
        CyleraIndex cyleraIndex = new CyleraIndex();
        cyleraIndex.setCategory(category.name);
        // Side effect: a null level_one_id is replaced by id on this object itself, for example id
        // 42 gives level_one_id 42 and levelOneId "42".
        if (level_one_id == null) {
            level_one_id = id;
        }
        // Concatenating with "" turns the Integer into text; levelTwoId is left null in this
        // variant.
        cyleraIndex.setLevelOneId(level_one_id + "");
        cyleraIndex.setLevelOneId(level_one_id + "");
        return cyleraIndex;
    }

    /**
     * Construct the {@link CyleraIndex} by current CyleraPlace
     *
     * @return the constructed CyleraIndex,with category, level one id and level two id
     */
    public CyleraIndex convertToCyleraIndexWithLevelTwoId() {
        CyleraIndex cyleraIndex = new CyleraIndex();
        cyleraIndex.setCategory(category.name);
        if (level_one_id == null) {
            level_one_id = id;
        }
        // levelTwoId is copied only when present; levelOneId is set in both branches.
        if (level_two_id != null) {
            cyleraIndex.setLevelOneId(level_one_id + "");
            cyleraIndex.setLevelTwoId(level_two_id);
        } else {
            cyleraIndex.setLevelOneId(level_one_id + "");
        }
        return cyleraIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on id; two places with the same id but different names are equal.
        if (obj instanceof CyleraPlace) {
            if (((CyleraPlace) obj).id == id)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal places share an id, so they hash alike.
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: lists, category and queue record are shared with the original.
        return super.clone();
    }

    /**
     * Get the location of this place
     *
     * @return location of the place,without name if it is the current location
     */
    public CyleraLocation getLocation() {
        CyleraLocation location = new CyleraLocation();
        location.latitude = lat;
        location.longitude = lng;
        // The current-location placeholder name is dropped so the location has no name; a null
        // name also leaves it null.
        if (!CyleraSDK.getContext().getString(R.string.current_location).equals(name)) {
            location.name = name;
        }
        return location;
    }

    @Override
    public int compareTo(@NonNull CyleraPlace place) {
        // Sorts by name ignoring case; a null name on either side throws a NullPointerException.
        return this.name.toLowerCase().compareTo(place.name.toLowerCase());
    }

    @Override
    public String toString() {
        return "id:" + id + "\n lat:" + lat + "\n lng:" + lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field must be written in exactly the order the Parcel constructor reads it; a new
        // field needs the same position in both.
        dest.writeInt(this.layoutType);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.operation_hours);
        dest.writeString(this.budget);
        // The boolean travels as byte 1 or 0.
        dest.writeByte(this.is_indoor ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnail);
        // writeValue is used for boxed fields so a null value survives the round trip.
        dest.writeValue(this.level_one_id);
        dest.writeString(this.level_two_id);
        dest.writeParcelable(this.category, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.visiting_time);
        dest.writeInt(this.low_budget_visiting_time);
        dest.writeString(this.ldr_trail_thumbnail);
        dest.writeString(this.crowd);
        dest.writeInt(this.queue_time);
        // A null list is written as null and createTypedArrayList reads it back as null, not
        // empty.
        dest.writeTypedList(this.buses);
        dest.writeTypedList(this.themes);
        dest.writeString(this.getting_there);
        dest.writeString(this.nearest_carpark);
        dest.writeString(this.rating);
        dest.writeString(this.arriving_time);
        dest.writeString(this.ldr_trail_name);
        dest.writeString(this.region);
        dest.writeValue(this.price_range_start);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.visible_tags);
        dest.writeString(this.all_tags);
        dest.writeTypedList(this.temp_closure);
        dest.writeStringList(this.original_all_tags);
        dest.writeString(this.tripadvisor_reviews);
        dest.writeString(this.price_level);
        dest.writeValue(this.free_admission);
        dest.writeValue(this.has_ticket);
        dest.writeParcelable(this.latest_place_queue_record, flags);
        dest.writeStringList(this.images);
        dest.writeString(this.occupancy);
        dest.writeValue(this.available_parking_lots);
        dest.writeValue(this.total_parking_lots);
        dest.writeLong(this.updated_at);
    }

    /**
     * Reads mirror writeToParcel one for one; any mismatch shifts every later field.
     */
    protected CyleraPlace(Parcel in) {
        this.layoutType = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.operation_hours = in.readString();
        this.budget = in.readString();
        this.is_indoor = in.readByte() != 0;
        this.thumbnail = in.readString();
        // The cast relies on writeValue having stored an Integer or null at this position.
        this.level_one_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.level_two_id = in.readString();
        this.category = in.readParcelable(CyleraPlaceCategory.class.getClassLoader());
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.visiting_time = in.readInt();
        this.low_budget_visiting_time = in.readInt();
        this.ldr_trail_thumbnail = in.readString();
        this.crowd = in.readString();
        this.queue_time = in.readInt();
        this.buses = in.createTypedArrayList(Bus.CREATOR);
        this.themes = in.createTypedArrayList(CyleraTheme.CREATOR);
        this.getting_there = in.readString();
        this.nearest_carpark = in.readString();
        this.rating = in.readString();
        this.arriving_time = in.readString();
        this.ldr_trail_name = in.readString();
        this.region = in.readString();
        this.price_range_start = (Float) in.readValue(Float.class.getClassLoader());
        this.start_date = in.readString();
        this.end_date =  in.readString();
        this.visible_tags =  in.readString();
        this.all_tags =  in.readString();
        this.temp_closure =  in.createTypedArrayList(CyleraPlaceTempClosure.CREATOR);
        this.original_all_tags =  in.createStringArrayList();
        this.tripadvisor_reviews =  in.readString();
        this.price_level =  in.readString();
        this.free_admission = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.has_ticket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.latest_place_queue_record = in.readParcelable(QueueRecord.class.getClassLoader());
        this.images =  in.createStringArrayList();
        this.occupancy = in.readString();
        this.available_parking_lots = (Integer) in.readValue(Integer.class.getClassLoader());
        this.total_parking_lots = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updated_at = in.readLong();
    }

    public static final Creator<CyleraPlace> CREATOR = new Creator<CyleraPlace>() {
        @Override
        public CyleraPlace createFromParcel(Parcel source) {
            return new CyleraPlace(source);
        }

        @Override
        public CyleraPlace[] newArray(int size) {
            return new CyleraPlace[size];
        }
    };
}
