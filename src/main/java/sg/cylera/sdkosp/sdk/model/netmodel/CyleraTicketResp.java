/*
 * Exposes the reply's status and data only through getters, with no setters, and no code in this
 * class assigns status, data or code. Of the two nested types, only DataBean can travel in a
 * Parcel.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the ticketing API: a status with its own code, and the tickets of one itinerary.
 */
public class CyleraTicketResp {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Not Parcelable, so only the data part can be passed between components through a Parcel, not
     * the status code.
     */
    public static class StatusBean {
        private int code;

        public int getCode() {
            return code;
        }
    }

    /**
     * Only itinerary_id is parcelled, so it is all a receiver gets; the protected constructor and
     * writeToParcel must keep this single string in step.
     */
    public static class DataBean implements Parcelable {
        private String itinerary_id;

        public String getItinerary_id() {
            return itinerary_id;
        }

        protected DataBean(Parcel in) {
            itinerary_id = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itinerary_id);
        }
    }
}
