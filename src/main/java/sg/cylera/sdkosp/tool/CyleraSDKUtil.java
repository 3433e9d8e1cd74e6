/*
 * Turns raw values into display text: distances in metres, durations in milliseconds or minutes,
 * epoch millis, and server timestamp strings that carry milliseconds and a zone offset. It also
 * fills existing views with rating stars, a review label and a price label. Each timestamp helper
 * parses with the same pattern and catches any failure. On failure it prints the trace and returns
 * "", 0 or null instead of throwing. The rating helpers work together: setRating clears the
 * container, then appends icons from generateRating and finally the label from generateReviews.
 */
package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.RealFunction;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

public class CyleraSDKUtil {
    /**
     * Icon kinds passed to generateRating, which maps each one to a drawable.
     */
    private static final int TYPE_FULL = 0;
    private static final int TYPE_HALF = 1;
    private static final int TYPE_EMPTY = 2;
    public static RealFunction getSDKFunction() {
        return CyleraSDK.getSDKManager().getFunction();
    }
    /**
     * Returns true only when a detail click listener is registered and the place has a category
     * that is neither transportation nor an amenity. A null place or null category gives false.
     */
    public static boolean canInvokePlaceClick(CyleraPlace place){
        if(getSDKFunction().getWindowDetailClickListener() != null && place != null
                && place.category != null && !place.category.is_transportation
                && !place.category.is_amenity){
            return true;
        }
        return false;
    }
    /**
     * Reads the "error" string of a JSON object. Any failure, such as non-JSON text, a missing
     * field or a non-string value, throws inside the try, and the input is returned unchanged.
     */
    public static String parseMsg(String result) {
        try {
            JsonObject object = new Gson().fromJson(result, JsonObject.class);
            String msg = object.get("error").getAsString();
            return msg;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Above 1000 the value is shown in km, rounded half-up to one decimal: 1250 becomes "1.3 km"
     * and 2000 becomes "2.0 km". Exactly 1000 stays in metres as "1000.0 m", because the double is
     * concatenated as is.
     */
    public static String formatDistance(double distance) {
        if (distance > 1000) {
            return new BigDecimal(distance).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + " km";
        }
        return distance + " m";
    }

    /**
     * Compact form without a space. Metres are truncated to an int, so 999.7 gives "999m", while
     * km keep one half-up decimal.
     */
    public static String formatARDistance(double distance) {
        if (distance > 1000) {
            return new BigDecimal(distance).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
        }
        return (int) distance + "m";
    }

    public static String formatTime(long time) {
        return formatTime(time, false);
    }
    /**
     * Under 60 minutes the value is shown as minutes. Otherwise it is split into whole hours and
     * leftover minutes: 135 gives "2 hr 15 mins" and 120 gives "2 hr " with a trailing space.
     */
    public static String formatPlayTime(int min) {
        BigDecimal bigDecimal2 = new BigDecimal(60);
        if(min < 60){
            return min + " mins";
        }
        int hour = new BigDecimal(min).divide(bigDecimal2,0,BigDecimal.ROUND_DOWN).intValue();
        int leftMin = min - (hour * 60);
        if (leftMin != 0) {
            return hour + " hr " + leftMin + " mins";
        }
        return hour + " hr ";
    }
    /**
     * Milliseconds are rounded up to whole minutes, so 61000 ms gives 2 mins. Up to and including
     * 60 minutes only minutes are shown, so 3600000 ms gives "60 mins". From 61 minutes the value
     * is split into hours and leftover minutes. With isEnter, a line break goes before each unit
     * so the text stacks vertically.
     */
    public static String formatTime(long time, boolean isEnter) {
        double ss = time / 1000.0;
        BigDecimal bigDecimal1 = new BigDecimal(ss);
        BigDecimal bigDecimal2 = new BigDecimal(60);
        int min = bigDecimal1.divide(bigDecimal2, 0, BigDecimal.ROUND_UP).intValue();
        if (min <= 60) {
            if (isEnter) {
                return min + " \nmins";
            }
            return min + " mins";
        }
        int hour = new BigDecimal(min).divide(bigDecimal2, 0, BigDecimal.ROUND_DOWN).intValue();
        int leftMin = min - (hour * 60);
        if (leftMin != 0) {
            if (isEnter) {
                return hour + " \nhr \n" + leftMin + " \nmins";
            }
            return hour + " hr " + leftMin + " mins";
        }
        if (isEnter) {
            return hour + " \nhr ";
        }
        return hour + " hr ";

    }

    /**
     * Uses the same round-up to minutes as formatTime. Above 60 minutes the leftover minutes are
     * always printed, so 120 minutes gives "2 hour 0 minutes by " plus the mode.
     */
    public static String formatTime(long time, String trrafic) {
        double ss = time / 1000.0;
        BigDecimal bigDecimal1 = new BigDecimal(ss);
        BigDecimal bigDecimal2 = new BigDecimal(60);
        int min = bigDecimal1.divide(bigDecimal2, 0, BigDecimal.ROUND_UP).intValue();
        if (min <= 60) {
            return min + " minutes by " + trrafic;
        }
        int hour = new BigDecimal(min).divide(bigDecimal2, 0, BigDecimal.ROUND_DOWN).intValue();
        int leftMin = min - (hour * 60);
        return hour + " hour " + leftMin + " minutes by " + trrafic;
    }

    /**
     * Formats as a 12-hour time with the AM/PM marker and no space between them, in the device's
     * default time zone and locale. Any failure yields "".
     */
    public static String formatReachTime(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
            return sdf.format(new Date(time));
        } catch (Exception e) {

        }
        return "";

    }

    /**
     * Rounds the minute up to the next multiple of five before formatting as "hh:mm a". The last
     * digit of the two-digit minute decides the shift: minute 42 gives digit 2 and a shift of 3,
     * so 45; minute 47 gives a shift of 3, so 50; minutes 40 and 45 stay unchanged. A parse
     * failure yields "".
     */
    public static String formatArrivalTime(String time, boolean isUTC) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat format2 = new SimpleDateFormat("mm");
            String minute = format2.format(date);
            // substring(1) keeps only the units digit of the two-digit minute field.
            String second = minute.substring(1);
            int intMin = Integer.valueOf(second);
            int delta = 0;
            if (intMin < 5 && intMin > 0) {
                delta = 5 - intMin;
            } else if (intMin > 5) {
                delta = 10 - intMin;
            }
            long deltaMills = delta * 60 * 1000;
            long timeMill = date.getTime() + deltaMills;
            Date newDate = new Date(timeMill);
            return format.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Returns the parsed instant as epoch millis. A parse failure returns 0, which cannot be told
     * apart from the epoch itself.
     */
    public static long formatTimeMills(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Shows day, full month name and year; the month name follows the default locale.
     */
    public static String formatPlanTime(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Parses a date with no time part, so the result is local midnight. Unlike the string helpers
     * it returns null on failure, so callers must null-check it.
     */
    public static Date getTimeDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(time);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does the reverse of the timestamp parsers: it formats epoch millis into the same server
     * pattern, in the default time zone. Failure returns null rather than "".
     */
    public static String formatServerTime(long time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            String date = simpleDateFormat.format(new Date(time));
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Clears the container and rebuilds five star icons followed by the review label. This happens
     * only when both rating and review count are non-empty. Examples: 3.5 gives 3 full, 1 half and
     * 1 empty; 4 gives 4 full and 1 empty; 0.4 gives 1 half and 4 empty. The code assumes 0–5, and
     * a value above 5 adds more than five full icons.
     */
    public static void setRating(Context mContext, ViewGroup linearRatingContainer, ViewGroup linearRating, String rating, String tripadvisor_reviews) {
        // Clearing first keeps repeated calls from piling up extra icons and labels.
        linearRatingContainer.removeAllViews();
        if (rating != null && !StringUtils.isEmpty(rating) && !StringUtils.isEmpty(tripadvisor_reviews)) {
            linearRating.setVisibility(View.GONE);
            int iterationCount = 0;
            try {
                // The rating row becomes visible before parsing. A non-numeric rating therefore
                // still shows the row, with no stars but with the review label.
                linearRating.setVisibility(View.VISIBLE);

                double rate = Double.valueOf(rating);
                BigDecimal bigDecimal = new BigDecimal(rate);
                // Truncating toward zero gives the number of full stars: 3.5 gives 3.
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
                iterationCount = bigDecimal.intValue();
                // A positive rating below 1 shows one half star. A rating of exactly 0 falls
                // through to the whole-number branch and shows five empty stars.
                if (iterationCount == 0 && rate > 0) {
                    linearRatingContainer.addView(generateRating(TYPE_HALF, mContext));
                    for (int i = 0; i < 4; i++) {
                        linearRatingContainer.addView(generateRating(TYPE_EMPTY, mContext));
                    }
                } else {

                    // A whole number shows no half star. The remaining slots up to five are filled
                    // with empty stars.
                    if (iterationCount == rate) {
                        for (int i = 1; i <= iterationCount; i++) {
                            linearRatingContainer.addView(generateRating(TYPE_FULL, mContext));
                        }
                        if (iterationCount != 5) {
                            for (int i = 0; i < 5 - iterationCount; i++) {
                                linearRatingContainer.addView(generateRating(TYPE_EMPTY, mContext));
                            }
                        }
                    } else {
                        for (int i = 1; i <= iterationCount; i++) {
                            linearRatingContainer.addView(generateRating(TYPE_FULL, mContext));
                        }
                        linearRatingContainer.addView(generateRating(TYPE_HALF, mContext));

                        // With the half star taking one slot, 4 minus the full count of empty
                        // stars keeps the total at five: 3.5 gives 3 + 1 + 1.
                        for (int i = 0; i < 4 - iterationCount; i++) {
                            linearRatingContainer.addView(generateRating(TYPE_EMPTY, mContext));
                        }
                    }

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The label is always added last, after the stars, even when parsing failed.
            linearRatingContainer.addView(generateReviews(mContext, rating, tripadvisor_reviews, linearRating));
        } else {
            linearRating.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a 10sp label with medium font and a 6dp left margin. Its text is the reviews string
     * resource, formatted with the review count. setRating calls it only when both rating and
     * review count are non-empty, so on that path the row and label are always made visible.
     */
    private static View generateReviews(Context context, String rating, String tripadvisor_reviews, ViewGroup linearRating) {
        CyleraTextView cyleraTextView = new CyleraTextView(context);
        cyleraTextView.setTextSize(10);
        cyleraTextView.setTextColor(ContextCompat.getColor(context, R.color.cylera_gunmetal_two));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(6), 0, 0, 0);
        cyleraTextView.setGravity(Gravity.CENTER_VERTICAL);
        cyleraTextView.setLayoutParams(params);
        CyleraFontUtil.applyFontMedium(cyleraTextView);
        if (rating != null && !StringUtils.isEmpty(rating)) {
            linearRating.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(tripadvisor_reviews)) {
                cyleraTextView.setVisibility(View.VISIBLE);
                cyleraTextView.setText(context.getString(R.string.cylera_reviews, tripadvisor_reviews));
            } else {
                cyleraTextView.setVisibility(View.GONE);
            }

        } else {
            linearRating.setVisibility(View.GONE);
        }
        return cyleraTextView;
    }


    /**
     * An unknown type still returns a laid-out ImageView, but with no drawable.
     */
    private static View generateRating(int type, Context mContext) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        switch (type) {
            case TYPE_FULL: {
                imageView.setImageResource(R.drawable.full_view);
            }
            break;
            case TYPE_HALF: {
                imageView.setImageResource(R.drawable.review_half_icon);
            }
            break;
            case TYPE_EMPTY: {
                imageView.setImageResource(R.drawable.empty_review);
            }
            break;
        }
        return imageView;
    }
    /**
     * Picks one of three displays. A category name matching the dining string, ignoring case,
     * shows the price level with no "from" label. An item with both free-admission and start-price
     * values shows either the free string or "from" plus the start price. Anything else hides both
     * views. item and item.category must be non-null, since the name is read before any check.
     */
    public static void setPrice(TextView tvFrom, TextView tvPrice, CyleraPlace item) {
        if(CyleraSDK.getContext().getString(R.string.cylera_dining_category).equalsIgnoreCase(item.category.name)){
            tvFrom.setVisibility(View.GONE);
            String priceLevel = item.price_level;
            // In the dining case an empty price level hides the price view.
            if(!StringUtils.isEmpty(priceLevel)){
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(priceLevel);
            }else {
                tvPrice.setVisibility(View.GONE);
            }
        } else  if (item.free_admission != null && item.price_range_start != null) {
            tvPrice.setVisibility(View.VISIBLE);
            boolean freeAdmission = item.free_admission;
            if (freeAdmission) {
                tvFrom.setVisibility(View.GONE);
                tvPrice.setText(CyleraSDK.getContext().getString(R.string.cylera_free));
            } else {
                Float priceRange = item.price_range_start;
                tvFrom.setVisibility(View.VISIBLE);

                try {
                    // The Float is turned into text by concatenation, so 10 shows as "10.0".
                    tvPrice.setText(CyleraSDK.getContext().getString(R.string.cylera_from_price,priceRange+""));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } else {
            tvPrice.setVisibility(View.GONE);
            tvFrom.setVisibility(View.GONE);

        }
    }
    /**
     * Converts a server timestamp to day-month-year with dashes; a parse failure yields "".
     */
    public static String formatVisitDate(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
    /**
     * Keeps only the 12-hour time with its AM/PM marker from a server timestamp.
     */
    public static String formatQueueRecordTime(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Keeps only the day/month/year date from a server timestamp.
     */
    public static String formatQueueRecordDate(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
    /**
     * Adds expirationDuration minutes to the creation time, subtracts the current time and divides
     * by 60000. Integer division truncates toward zero. A voucher created 10 minutes ago with a
     * duration of 30 gives 20. Past the deadline the result is negative. A parse failure returns
     * 0, the same as "under a minute left".
     */
    public static long calculateExpiration(String createTime,int expirationDuration){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(createTime);
            Calendar expirationDate = Calendar.getInstance();
            expirationDate.setTime(date);
            expirationDate.add(Calendar.MINUTE, expirationDuration);
            return (expirationDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 60000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Formats a server timestamp as a 24-hour time followed by the date.
     */
    public static String formatVoucherTime(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm, dd/MM/yyyy");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same output as the String overload, but formats an existing Date without parsing.
     */
    public static String formatVoucherTime(Date date){
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm, dd/MM/yyyy");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
