/*
 * Holds one voucher as a Parcelable (name, texts, discount figures, dates, status and the place it
 * belongs to) and formats its discount for display. discountAmountPrintable chooses between a
 * localized string resource and a percent sign based on discount_type. Both paths rely on the
 * private priceAmountPrintable helper. writeToParcel and the Parcel constructor share one field
 * order that includes the private discount_amount, so the amount survives a round trip.
 */
package sg.cylera.sdkosp.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

import sg.cylera.sdkosp.R;

public class UserVoucher implements Parcelable {
    public int id;
    public String name;
    public String description;
    private double discount_amount;
    public String expiry_date;
    public String redeemed_at;
    public String discount_type;
    public double  discount_percentage;
    public String current_status;
    public String highlights;
    public String terms;
    public CyleraPlace place;
    public int valid_duration;

    public UserVoucher() {
    }

    /**
     * The pattern ###.# keeps at most one decimal digit and drops a trailing zero, so 12.0 prints
     * as 12 and 12.34 as 12.3.
     */
    private String priceAmountPrintable() {
        DecimalFormat df = new DecimalFormat("###.#");
        return df.format(discount_amount);
    }

    /**
     * A discount_type of "amount", in any case, gives the cylera_from_price string around the
     * number. Any other type gives the number followed by "%". Both branches format
     * discount_amount; discount_percentage is not used here.
     */
    public String discountAmountPrintable(Context context) {
        // discount_type must be set before this call: equalsIgnoreCase is called on it, so a null
        // type throws NullPointerException.
        if (discount_type.equalsIgnoreCase("amount")) {
            return context.getString(R.string.cylera_from_price, priceAmountPrintable());
        }
        return priceAmountPrintable() + "%";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeDouble(this.discount_amount);
        dest.writeString(this.expiry_date);
        dest.writeString(this.redeemed_at);
        dest.writeString(this.discount_type);
        dest.writeDouble(this.discount_percentage);
        dest.writeString(this.current_status);
        dest.writeString(this.highlights);
        dest.writeString(this.terms);
        dest.writeParcelable(this.place, flags);
        dest.writeInt(valid_duration);
    }

    /**
     * Reads in writeToParcel order. place is rebuilt through CyleraPlace's class loader, and
     * valid_duration is read last to match its last write.
     */
    protected UserVoucher(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.discount_amount = in.readDouble();
        this.expiry_date = in.readString();
        this.redeemed_at = in.readString();
        this.discount_type = in.readString();
        this.discount_percentage = in.readDouble();
        this.current_status = in.readString();
        this.highlights = in.readString();
        this.terms = in.readString();
        this.place = in.readParcelable(CyleraPlace.class.getClassLoader());
        valid_duration = in.readInt();
    }

    /**
     * Used by createTypedArrayList in CyleraSuggestion to rebuild place_vouchers.
     */
    public static final Creator<UserVoucher> CREATOR = new Creator<UserVoucher>() {
        @Override
        public UserVoucher createFromParcel(Parcel source) {
            return new UserVoucher(source);
        }

        @Override
        public UserVoucher[] newArray(int size) {
            return new UserVoucher[size];
        }
    };
}
