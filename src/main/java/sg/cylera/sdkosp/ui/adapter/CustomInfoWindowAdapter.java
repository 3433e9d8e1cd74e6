/*
 * Builds the Mapbox marker info window and the AR place card for a place, and handles taps on the
 * marker window. getInfoWindow takes the place id from the marker title and finds the place in the
 * adapter's list. It fills a newly inflated view through commonInfoWindow, then requests the same
 * place from the API and fills that view again when the reply succeeds. Both fill methods set the
 * image, name, rating, category line, bus rows for bus-stop categories and a go button that starts
 * navigation. onInfoWindowClick finds the same place and passes it to the SDK's detail click
 * listener.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CardPlaceInfoLayoutBinding;
import sg.cylera.sdkosp.databinding.CyleraMarkInfoWindowLayoutBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.Bus;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceByIdResp;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

/**
 * One instance serves as both the window builder and the click listener, so both callbacks look up
 * places in the same list and use the same context.
 */
public class CustomInfoWindowAdapter implements MapboxMap.InfoWindowAdapter, MapboxMap.OnInfoWindowClickListener {

    /**
     * Used by the instance callbacks for inflating views and reading resources. The static fill
     * methods take their own context instead.
     */
    private Context context;
    /**
     * Kept as given and searched by id on every window build and click, so changes the caller
     * makes to this list are seen here.
     */
    private List<CyleraPlace> places;
    /**
     * Defaults to true; the two-argument constructor keeps that default.
     */
    private boolean isShowNavi = true;

    public CustomInfoWindowAdapter(Context context, List<CyleraPlace> places, boolean isShowNavi) {
        this.context = context;
        this.places = places;
        this.isShowNavi = isShowNavi;
    }

    /**
     * Same as the three-argument constructor with isShowNavi left true.
     */
    public CustomInfoWindowAdapter(Context context, List<CyleraPlace> places) {
        this.context = context;
        this.places = places;
    }

    /**
     * Fills a view that must come from the card place info layout, because DataBindingUtil.bind
     * returns the binding for the layout the view was inflated from. The logic matches
     * commonInfoWindow, but there is no car park line, and the bus container is cleared for every
     * place rather than only for bus stops.
     */
    public static void renderCardSiteInfo(final Context context, View view, final CyleraPlace cyleraSite) {
        CardPlaceInfoLayoutBinding infoLayoutBinding = DataBindingUtil.bind(view);
        String imgUrl = cyleraSite.thumbnail;
        // A null or empty thumbnail skips the image load, so the background keeps whatever it
        // showed before.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            CyleraImageUtil.getGlide(imgUrl).into(infoLayoutBinding.ivBackground);
        }

        infoLayoutBinding.tvName.setText(cyleraSite.name);
        String rating = cyleraSite.rating;
        CyleraSDKUtil.setRating(context, infoLayoutBinding.linearRatingContainer, infoLayoutBinding.linearRating, rating, cyleraSite.tripadvisor_reviews);

        // The AR screens fill the same card again for each place tapped, so its earlier bus rows go.
        infoLayoutBinding.busContainer.removeAllViews();

        // Places with a level-two id show their trail instead of a category, e.g. the belong text
        // in blue grey followed by "#Coast" in azure. If the trail name is null, tvCategory keeps
        // its previous text.
        if (cyleraSite.level_two_id != null) {
            if (cyleraSite.ldr_trail_name != null) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(context.getString(R.string.cylera_belong)).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_blue_grey))
                        .append("#" + cyleraSite.ldr_trail_name).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_azure));
                infoLayoutBinding.tvCategory.setText(spanUtils.create());
            }
        } else if (cyleraSite.category != null) {
            // The category id picks the line: a third-class id shows the region, a bus-stop id
            // shows the region plus bus rows, and any other id shows visible_tags.
            int categoryId = cyleraSite.category.id;
            if (CyleraCategoryUtil.getThirdClassIds().contains(categoryId)) {
                String region = cyleraSite.region;
                // A null or empty region becomes "", so the earlier text is cleared instead of
                // left in place.
                if (region == null || StringUtils.isEmpty(region))
                    region = "";
                infoLayoutBinding.tvCategory.setText(region);
            } else if (CyleraCategoryUtil.getBusStopsId().contains(categoryId)) {
                // Runs before the saved buses are read, and again each time a bus-stop card is
                // filled.
                changeBusTimer();
                String region = cyleraSite.region;
                if (region == null || StringUtils.isEmpty(region))
                    region = "";
                infoLayoutBinding.tvCategory.setText(region);


                // Buses are read by place id. A null or empty result adds no rows, so the
                // container stays empty after the clear above.
                List<Bus> buses = CyleraBusUtil.readBusById(cyleraSite.id);
                if (buses != null && buses.size() > 0) {
                    LogUtils.e("buses size:" + buses.size());
                    for (int i = 0; i < buses.size(); i++) {
                        Bus b = buses.get(i);
                        String busName = b.name;
                        // Exact names for bus 1, 2 and 3 are checked first, then a
                        // case-insensitive substring for express, then one for tram. A name
                        // matching none of these keeps the shuttle colour, and a name containing
                        // both express and tram gets blueberry.
                        int currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_shuttle);
                        if (context.getString(R.string.cylera_bus1).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_shuttle);
                        } else if (context.getString(R.string.cylera_bus2).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_sun_flower);
                        } else if (context.getString(R.string.cylera_bus3).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_dark_red);
                        } else if (busName.toLowerCase().contains(context.getString(R.string.cylera_express).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_blueberry);
                        } else if (busName.toLowerCase().contains(context.getString(R.string.cylera_tram).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_tint_red);
                        }


                        // Each bus gets its own inflated row, added in list order.
                        View view1 = LayoutInflater.from(context).inflate(R.layout.cylera_bus_container, null);
                        String arrivalMsg;
                        // A value of 0 shows "arriving"; any other value is cast to int and
                        // followed by " min", e.g. 5 gives "5 min".
                        if (b.next_arriving_time == 0) {
                            arrivalMsg = "arriving";
                        } else {
                            arrivalMsg = (int) b.next_arriving_time + " min";
                        }

                        ((TextView) view1.findViewById(R.id.tv_arrival_time)).setText(arrivalMsg);
                        ((TextView) view1.findViewById(R.id.tv_type)).setText(b.name);

                        // Only bus 2's row uses black text, because its background is the
                        // sun-flower colour.
                        if (context.getString(R.string.cylera_bus2).equalsIgnoreCase(busName))
                            ((TextView) view1.findViewById(R.id.tv_type)).setTextColor(Color.BLACK);

                        ((CardView) view1.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                        infoLayoutBinding.busContainer.addView(view1);


                    }
                }

            } else {
                infoLayoutBinding.tvCategory.setText(cyleraSite.visible_tags);
            }
        }

        // Runs after both texts are set, and covers every branch above, including the ones that
        // leave tvCategory unchanged.
        CyleraFontUtil.applyFontMedium(infoLayoutBinding.tvName, infoLayoutBinding.tvCategory);

        // Navigation starts from the level-two-aware index, while a tap on the window uses
        // convertToCyleraIndex.
        infoLayoutBinding.goBtn.setOnClickListener(v -> {
            // The lambda keeps this cyleraSite, so a refilled view gets a new listener that points
            // at the newer place.
            CyleraSDK.getSDKManager().startNavigation(context, null, cyleraSite.convertToCyleraIndexWithLevelTwoId());
        });

    }


    /**
     * Fills a view inflated from the marker info window layout. getInfoWindow calls it twice on
     * the same view: once with the list place, then with the API reply's place.
     */
    public static void commonInfoWindow(final Context context, View view, final CyleraPlace cyleraSite) {
        CyleraMarkInfoWindowLayoutBinding infoLayoutBinding = DataBindingUtil.bind(view);
        String imgUrl = cyleraSite.thumbnail;
        if (imgUrl != null && !imgUrl.isEmpty()) {
            CyleraImageUtil.getGlide(imgUrl).into(infoLayoutBinding.ivBackground);
        }

        infoLayoutBinding.tvName.setText(cyleraSite.name);
        String rating = cyleraSite.rating;
        CyleraSDKUtil.setRating(context, infoLayoutBinding.linearRatingContainer, infoLayoutBinding.linearRating, rating, cyleraSite.tripadvisor_reviews);

        // The vacancy line is shown only when total_parking_lots is set, and occupancy must then
        // be non-null. The comparison ignores case: "low" is green, "medium" is orange, and any
        // other value is scarlet.
        if (cyleraSite.total_parking_lots != null) {
            infoLayoutBinding.carParkVacancy.setVisibility(View.VISIBLE);
            if (cyleraSite.occupancy.equalsIgnoreCase("low")) {
                infoLayoutBinding.carParkVacancy.setTextColor(ContextCompat.getColor(context, R.color.irish_green));
            } else if (cyleraSite.occupancy.equalsIgnoreCase("medium")) {
                infoLayoutBinding.carParkVacancy.setTextColor(ContextCompat.getColor(context, R.color.pumpkin_orange));
            } else {
                infoLayoutBinding.carParkVacancy.setTextColor(ContextCompat.getColor(context, R.color.scarlet));
            }

            // Zero available lots shows the no-lot text; otherwise the count is formatted into
            // lots_available, e.g. 12.
            if (cyleraSite.available_parking_lots != 0)
                infoLayoutBinding.carParkVacancy.setText(context.getString(R.string.lots_available, cyleraSite.available_parking_lots));
            else
                infoLayoutBinding.carParkVacancy.setText(R.string.no_lot_available);

        } else {
            // Places without a lot total hide the line completely, so it takes no space in the
            // window.
            infoLayoutBinding.carParkVacancy.setVisibility(View.GONE);
        }

        // Same category choice as renderCardSiteInfo: trail name, then region, then bus rows, then
        // tags.
        if (cyleraSite.level_two_id != null) {
            if (cyleraSite.ldr_trail_name != null) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(context.getString(R.string.cylera_belong)).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_blue_grey))
                        .append("#" + cyleraSite.ldr_trail_name).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_azure));
                infoLayoutBinding.tvCategory.setText(spanUtils.create());
            }
        } else if (cyleraSite.category != null) {
            int categoryId = cyleraSite.category.id;
            if (CyleraCategoryUtil.getThirdClassIds().contains(categoryId)) {
                String region = cyleraSite.region;
                if (region == null || StringUtils.isEmpty(region))
                    region = "";
                infoLayoutBinding.tvCategory.setText(region);
            } else if (CyleraCategoryUtil.getBusStopsId().contains(categoryId)) {
                changeBusTimer();
                String region = cyleraSite.region;
                if (region == null || StringUtils.isEmpty(region))
                    region = "";
                infoLayoutBinding.tvCategory.setText(region);


                // The same view is filled again when the place's reply comes, so its earlier rows go.
                infoLayoutBinding.busContainer.removeAllViews();
                // Buses are looked up by the id of the place passed in, which on the second fill
                // is the reply's place.
                List<Bus> buses = CyleraBusUtil.readBusById(cyleraSite.id);
                if (buses != null && buses.size() > 0) {
                    LogUtils.e("buses size:" + buses.size());
                    for (int i = 0; i < buses.size(); i++) {
                        Bus b = buses.get(i);
                        String busName = b.name;
                        int currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_shuttle);
                        if (context.getString(R.string.cylera_bus1).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_shuttle);
                        } else if (context.getString(R.string.cylera_bus2).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_sun_flower);
                        } else if (context.getString(R.string.cylera_bus3).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_dark_red);
                        } else if (busName.toLowerCase().contains(context.getString(R.string.cylera_express).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_blueberry);
                        } else if (busName.toLowerCase().contains(context.getString(R.string.cylera_tram).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(context, R.color.cylera_tint_red);
                        }


                        View view1 = LayoutInflater.from(context).inflate(R.layout.cylera_bus_container, null);
                        String arrivalMsg;
                        if (b.next_arriving_time == 0) {
                            arrivalMsg = "arriving";
                        } else {
                            arrivalMsg = (int) b.next_arriving_time + " min";
                        }

                        ((TextView) view1.findViewById(R.id.tv_arrival_time)).setText(arrivalMsg);
                        ((TextView) view1.findViewById(R.id.tv_type)).setText(b.name);

                        if (context.getString(R.string.cylera_bus2).equalsIgnoreCase(busName))
                            ((TextView) view1.findViewById(R.id.tv_type)).setTextColor(Color.BLACK);

                        ((CardView) view1.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                        infoLayoutBinding.busContainer.addView(view1);


                    }
                }

            } else {
                infoLayoutBinding.tvCategory.setText(cyleraSite.visible_tags);
            }
        }

        CyleraFontUtil.applyFontMedium(infoLayoutBinding.tvName, infoLayoutBinding.tvCategory);

        // Navigation uses the level-two-aware index of the place most recently filled into this
        // view.
        infoLayoutBinding.goBtn.setOnClickListener(v -> {
            CyleraSDK.getSDKManager().startNavigation(context, null, cyleraSite.convertToCyleraIndexWithLevelTwoId());
        });

    }

    /**
     * Cancels pending bus runnables, sets pauseRequestPlaceTime to 1000 * 60 = 60000 and calls
     * HttpHelper.getBusAndSave. It runs on every bus-stop fill, so a single marker window triggers
     * it once for the first fill and once more for the reply.
     */
    private static void changeBusTimer() {
        CyleraBusUtil.clearAllRunnbaleCallBack();
        CyleraSDKApplication.getCyleraSDKConfig().pauseRequestPlaceTime = 1000 * 60;
        HttpHelper.getBusAndSave();
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        // Any exception while building is printed and null is returned, e.g. a
        // NumberFormatException from a non-numeric title.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.cylera_mark_info_window_layout, null);
            // The marker title must hold the place id as a decimal string, e.g. "42".
            int pos = Integer.valueOf(marker.getTitle());
            CyleraPlace cyleraSite = CyleraPlaceUtil.getPlaceById(places, pos);
            // On a successful reply, the same view is filled with the returned place and that
            // place is stored. An unsuccessful response or a failure leaves the first fill
            // showing.
            Callback<GetPlaceByIdResp> placeCallback = new Callback<GetPlaceByIdResp>() {
                @Override
                public void onResponse(Call<GetPlaceByIdResp> call, Response<GetPlaceByIdResp> response) {
                    if (response.isSuccessful()) {
                        commonInfoWindow(context, view, response.body().place);
                        CyleraPlaceUtil.setPlace(response.body().place);
                    }
                }

                @Override
                public void onFailure(Call<GetPlaceByIdResp> call, Throwable t) {
                }
            };


            // The list place is drawn first so the returned view has content at once. The enqueued
            // request replies later, after this method has returned the view.
            commonInfoWindow(context, view, cyleraSite);
            CyleraSDKApplication.apiService.getPlaceById(cyleraSite.id).enqueue(placeCallback);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    @Override
    public boolean onInfoWindowClick(@NonNull Marker marker) {

        // The title is parsed the same way as in getInfoWindow, but here there is no catch around
        // it.
        int pos = Integer.valueOf(marker.getTitle());
        CyleraPlace cyleraSite = CyleraPlaceUtil.getPlaceById(places, pos);

        // The place is passed on only when canInvokePlaceClick allows it. The click counts as
        // handled and true is returned either way.
        if (CyleraSDKUtil.canInvokePlaceClick(cyleraSite)) {
            CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(false, cyleraSite.convertToCyleraIndex());
        }

        return true;
    }


}
