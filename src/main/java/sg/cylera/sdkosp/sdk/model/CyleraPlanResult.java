/*
 * Holds one trip plan as public fields (times, budget, places, routes, warnings, errors,
 * suggestions and ticket data) and lets it move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, and CREATOR uses
 * that order to rebuild an instance. getPlan flattens the result into a CyleraPlan that refers to
 * places by id. equals and hashCode make two results with the same id, in any case, count as one
 * in sets and maps.
 */
package sg.cylera.sdkosp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;

public class CyleraPlanResult implements Parcelable {
    public String id;
    public String name;
    public String trip_start_time;
    public String trip_leave_time;
    public String trip_type;
    /**
     * Boxed so that a missing budget stays null, and parcelled with writeValue, which keeps that
     * null.
     */
    public Float budget;
    public CyleraPlace start_place;
    public CyleraPlace next_place;
    public List<CyleraPlace> places;
    public List<CyleraRoute> routes;
    public List<CyleraWarning> warnings;
    public String user_id;
    public List<String> errors;
    public List<CyleraSuggestion> suggestions;
    /**
     * Parcelled with writeParcelable, so a null value comes back as null after a round trip.
     */
    public CyleraTicketResp.DataBean ticketData;
    public String updated_at;

    /**
     * Every field starts null here, so getPlan on such an instance copies mostly nulls into the
     * plan.
     */
    public CyleraPlanResult() {
    }

    public CyleraPlanResult(String id) {
        this.id = id;
    }

    /**
     * Builds a CyleraPlan that refers to places only by id, in list order. For example, places with
     * ids 4 and 9 give place_ids {4, 9}. When places is null or empty, place_ids is left unset. A
     * null start_place or next_place leaves that id at its default.
     */
    public CyleraPlan getPlan() {
        CyleraPlan plan = new CyleraPlan();
        plan.budget = budget;
        plan.start_time = trip_start_time;
        plan.leave_time = trip_leave_time;
        plan.user_id = user_id;
        plan.trip_type = trip_type;
        if (next_place != null) {
            plan.next_place_id = next_place.id;
        }
        if (places != null && places.size() > 0) {
            int[] placeIds = new int[places.size()];
            for (int i = 0; i < places.size(); i++) {
                placeIds[i] = places.get(i).id;
            }
            plan.place_ids = placeIds;
        }
        if (start_place != null) {
            plan.start_place_id = start_place.id;
        }
        plan.id = id;
        plan.name = name;

        return plan;
    }

    /**
     * Two results are equal when their ids match ignoring case, so "ab" equals "AB". No other
     * field is compared, and a result without an id equals no other.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CyleraPlanResult) {
            CyleraPlanResult result = (CyleraPlanResult) obj;
            if (result.id != null && result.id.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lower-cased, so ids equal ignoring case hash alike.
        return id == null ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing a field on one side
     * alone shifts every later read and corrupts the object. A list written as null comes back
     * null from createTypedArrayList and createStringArrayList.
     */
    protected CyleraPlanResult(Parcel in) {
        id = in.readString();
        name = in.readString();
        trip_start_time = in.readString();
        trip_leave_time = in.readString();
        trip_type = in.readString();
        budget = (Float) in.readValue(Float.class.getClassLoader());
        start_place = in.readParcelable(CyleraPlace.class.getClassLoader());
        next_place = in.readParcelable(CyleraPlace.class.getClassLoader());
        places = in.createTypedArrayList(CyleraPlace.CREATOR);
        routes = in.createTypedArrayList(CyleraRoute.CREATOR);
        warnings = in.createTypedArrayList(CyleraWarning.CREATOR);
        user_id = in.readString();
        errors = in.createStringArrayList();
        suggestions = in.createTypedArrayList(CyleraSuggestion.CREATOR);
        ticketData = in.readParcelable(CyleraTicketResp.DataBean.class.getClassLoader());
        updated_at = in.readString();
    }

    /**
     * Readers such as readParcelable and createTypedArrayList call this to rebuild instances;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<CyleraPlanResult> CREATOR = new Creator<CyleraPlanResult>() {
        @Override
        public CyleraPlanResult createFromParcel(Parcel source) {
            return new CyleraPlanResult(source);
        }

        @Override
        public CyleraPlanResult[] newArray(int size) {
            return new CyleraPlanResult[size];
        }
    };

    /**
     * Zero, because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence of writes is the wire format the Parcel constructor reads back, so add, remove
     * or move fields on both sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.trip_start_time);
        dest.writeString(this.trip_leave_time);
        dest.writeString(this.trip_type);
        dest.writeValue(this.budget);
        dest.writeParcelable(this.start_place, flags);
        dest.writeParcelable(this.next_place, flags);
        dest.writeTypedList(this.places);
        dest.writeTypedList(this.routes);
        dest.writeTypedList(this.warnings);
        dest.writeString(this.user_id);
        dest.writeStringList(this.errors);
        dest.writeTypedList(this.suggestions);
        dest.writeParcelable(this.ticketData, flags);
        dest.writeString(this.updated_at);
    }
}
