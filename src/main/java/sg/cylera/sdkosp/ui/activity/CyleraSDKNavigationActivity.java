/*
 * Lets the user choose a route origin and destination and requests routes between them, with the
 * results shown in six tabbed route fragments. Places come from intent extras, from the device
 * location callbacks, or from search results in onActivityResult. Each of these paths ends in
 * initPlace, setStartPlace or setEndPlace, which run changeLatLng to adjust coordinates and then
 * queryRoute. startPlace, endPlace and isExchange are shared by all of them. Swapping only
 * animates the two rows and flips isExchange, and queryRoute then reverses the direction it sends.
 * Error pages are shown or hidden through each fragment's binding, posted on the pager.
 */
package sg.cylera.sdkosp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdknavigationBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.listener.CyleraLocationFailListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPagerFragmentAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKRouteFragment;

public class CyleraSDKNavigationActivity extends CyleraSDKBaseActivity implements View.OnClickListener, LocationCompleteListener, CyleraLocationFailListener {
    /**
     * Set in onCreate before init() runs; every view access in this class goes through it.
     */
    ActivityCyleraSdknavigationBinding binding;
    /**
     * Request codes for the search screen. Each value is also sent as the "requestCode" extra, and
     * onActivityResult uses it to decide whether the result fills the start row or the end row.
     */
    private final int REQUEST_SELECT_NAVIGATION_PLACE_ONE = 0x44;
    private final int REQUEST_SELECT_NAVIGATION_PLACE_TWO = 0x45;
    /**
     * startPlace and endPlace feed queryRoute. originStartPlace and originEndPlace are clones
     * taken in changeLatLng after current-location substitution but before the fixed-coordinate
     * override, so they keep the coordinates from before the override.
     */
    public CyleraPlace startPlace, endPlace, originStartPlace, originEndPlace;
    /**
     * When true, the rows are visually swapped and queryRoute sends endPlace as origin and
     * startPlace as destination; the two fields themselves are never exchanged.
     */
    public boolean isExchange = false;
    private List<Fragment> fragments;
    private CyleraViewPagerFragmentAdapter fragmentAdapter;
    /**
     * Starts true. onCreate reads it from saved state, where onSaveInstanceState always stores
     * false, so after recreation the region and no-location dialogs are skipped.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        binding.btnBack.setOnClickListener(v -> finish());

        binding.ivSwap.setOnClickListener(this);
        binding.linearStart.setOnClickListener(this);
        binding.linearEnd.setOnClickListener(this);

        // The pager and tabs are built before any place logic, because showErroPage, hideError and
        // the route reply all depend on the fragments list.
        initViewPagerAndTab();
        CyleraIndex startLocation = getIntent().getParcelableExtra("start");
        CyleraIndex endLocation = getIntent().getParcelableExtra("end");
        // With no start extra, the start comes from the device location. With a start extra,
        // places are set up only when an end extra is also present.
        // Posted so the route reply finds the tab fragments the pager creates on its first layout.
        if (startLocation == null) {
            binding.viewpager.post(this::requestLocationPermisson);
        } else {
            // If the end extra is missing, nothing is loaded and both rows keep their layout text.
            if (startLocation != null && endLocation != null)
                binding.viewpager.post(() -> initPlace(startLocation));
        }

    }

    private void initViewPagerAndTab() {
        //init fragments
        fragments = new ArrayList<>();
        // Six fragments, one per tab; the "type" argument 0 to 5 follows the title order below,
        // from suggested to others.
        for (int i = 0; i < 6; i++) {
            CyleraSDKRouteFragment routeFragment = new CyleraSDKRouteFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            routeFragment.setArguments(bundle);
            fragments.add(routeFragment);
        }
        //init adapter
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.suggested));
        titles.add(getString(R.string.by_walk));
        titles.add(getString(R.string.cylera_cable_car).toUpperCase());
        titles.add(getString(R.string.cylera_by_car));
        titles.add(getString(R.string.by_bus));
        titles.add(getString(R.string.cylera_others));
        fragmentAdapter = new CyleraViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);

        binding.viewpager.setAdapter(fragmentAdapter);
        // A limit of 6 covers the five neighbours any page can have, so all six fragments stay
        // created and their bindings remain reachable from showErroPage and hideError.
        binding.viewpager.setOffscreenPageLimit(6);
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        //binding tabs
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets a custom TextView so the selection listener can recolor it; the
                // inflated layout params are forced to wrap content.
                TextView tabTextView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.cylera_tab_item, binding.tabLayout, false);
                tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.setText(tab.getText());
                tab.setCustomView(tabTextView);
                CyleraFontUtil.applyFontBold(tabTextView);
                // Tab 0 is already selected before the listener is added, so onTabSelected never
                // fires for it; its highlight color is set here instead.
                if (i == 0) {
                    tabTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_orangeish));
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on every tab carrying the custom TextView set above.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_orangeish));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_dark_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void showLocation() {
        // Both listeners are registered before getLocation, so the result comes back to
        // onLocationComplete or onLocationFail on this activity.
        super.showLocation();
        setLocationCompleteListener(this);
        setLocationFailListener(this);
        // When the check fails, the error page's retry button calls requestLocationPermisson
        // again.
        if (verifyGPS()) {
            //success
            hideError();
            showLoadingProgressBar();
            getLocation(this);
        } else {
            //gps is off
            showErroPage(v -> requestLocationPermisson());
        }
    }

    /**
     * Passing null keeps whatever startPlace already holds, for example the fix set by
     * onLocationComplete. The end place is always re-read from the "end" extra, so a missing extra
     * leaves endPlace unchanged.
     */
    private void initPlace(CyleraIndex startLocation) {
        if (startLocation != null) {//setup place
            startPlace = startLocation.getPlace();
        }

        CyleraIndex endLocation = getIntent().getParcelableExtra("end");
        if (endLocation != null) {
            endPlace = endLocation.getPlace();
        }

        // Nothing is shown or queried when neither side is known.
        if (startPlace == null && endPlace == null)
            return;

        if (startPlace != null) {
            binding.tvStartLocation.setText(startPlace.name);
        }
        if (endPlace != null) {
            binding.tvEndLocation.setText(endPlace.name);
        }


        //change latLng than get route
        changeLatLng();
        // changeLatLng runs first, so the query uses the adjusted coordinates. With only one side
        // known, that row's text is set but no route is requested.
        if (startPlace != null && endPlace != null) {
            //get route
            queryRoute();
        }
    }

    /**
     * Runs before each queryRoute call from initPlace, setStartPlace and setEndPlace. The steps
     * follow a fixed order: current-location substitution, then cloning, then the fixed-coordinate
     * override.
     */
    private void changeLatLng() {
        // A place named as the current location is replaced by a new CyleraPlace holding the SDK's
        // latest fix. It is left unchanged while no fix exists.
        if (startPlace != null && getString(R.string.current_location).equals(startPlace.name) && CyleraSDK.getSDKManager().getCurrentLocation() != null) {
            // A new object is built rather than editing the selected one, so the place that came
            // from search or the extra is not modified.
            startPlace = new CyleraPlace();
            startPlace.name = getString(R.string.current_location);
            startPlace.lat = CyleraSDK.getSDKManager().getCurrentLocation().getLatitude();
            startPlace.lng = CyleraSDK.getSDKManager().getCurrentLocation().getLongitude();
        }
        if (endPlace != null && getString(R.string.current_location).equals(endPlace.name) && CyleraSDK.getSDKManager().getCurrentLocation() != null) {
            endPlace = new CyleraPlace();
            endPlace.name = getString(R.string.current_location);
            endPlace.lat = CyleraSDK.getSDKManager().getCurrentLocation().getLatitude();
            endPlace.lng = CyleraSDK.getSDKManager().getCurrentLocation().getLongitude();
        }
        // The clones are taken here, after substitution but before the override below, so the
        // origin places keep the coordinates that were selected. On CloneNotSupportedException the
        // stack trace is printed and the origin fields keep their earlier values.
        try {
            if (startPlace != null)
                originStartPlace = (CyleraPlace) startPlace.clone();
            if (endPlace != null)
                originEndPlace = (CyleraPlace) endPlace.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        //universal studio Singapore
        if (startPlace != null && startPlace.name.toLowerCase().contains(getString(R.string.cylera_universal_studio).toLowerCase())) {
            startPlace.lat = 1.256455;
            startPlace.lng = 103.821418;
            LogUtils.e("change start point to  universal studio Singapore");
        }
        //universal studio Singapore
        if (endPlace != null && endPlace.name.toLowerCase().contains(getString(R.string.cylera_universal_studio).toLowerCase())) {
            endPlace.lat = 1.256455;
            endPlace.lng = 103.821418;
            LogUtils.e("change end point to  universal studio Singapore");
        }
    }

    private void queryRoute() {
        // Does nothing until both sides are set.
        if (startPlace == null || endPlace == null)
            return;
        if (verifyGPS()) {
            //success
            hideError();
            showLoadingProgressBar();
            StringBuilder start = new StringBuilder();
            StringBuilder end = new StringBuilder();
            String userId = CyleraUserUtil.getUserId();
            if (!isExchange) {
                // Coordinates are sent as "lat,lng" text: for example, lat 1.5 and lng 2.5 give
                // "1.5,2.5". The ids follow the same origin-then-destination order.
                start.append(startPlace.lat).append(",").append(startPlace.lng);
                end.append(endPlace.lat).append(",").append(endPlace.lng);
                HttpHelper.queryRoutes(start.toString(), end.toString(), userId, Integer.valueOf(startPlace.id), Integer.valueOf(endPlace.id));
            } else {
                // In the swapped state endPlace becomes the origin and startPlace the destination,
                // for both the coordinates and the ids.
                end.append(startPlace.lat).append(",").append(startPlace.lng);
                start.append(endPlace.lat).append(",").append(endPlace.lng);
                HttpHelper.queryRoutes(start.toString(), end.toString(), userId, Integer.valueOf(endPlace.id), Integer.valueOf(startPlace.id));
            }
        } else {
            //gps is off
            showErroPage(v -> queryRoute());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mapbox is initialized with the key before super.onCreate, before the layout is inflated
        // and before init runs.
        Mapbox.getInstance(this, getString(R.string.map_key));
        // Without saved state isFirst stays true. With saved state, the stored flag is read, and
        // it is always false.
        if (savedInstanceState != null)
            isFirst = savedInstanceState.getBoolean("isFist", false);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdknavigation);
        init();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        //save instance data
        outState.putBoolean("isFist", false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_swap) {//switch start and end
            exchangePlaceWithAnim();
        } else if (id == R.id.linear_start) {
            Intent intent = new Intent(mActivity, CyleraSDKSearchActivity.class);
            intent.putExtra("requestCode", REQUEST_SELECT_NAVIGATION_PLACE_ONE);
            // The search screen offers the current-location option only for the row shown on top:
            // linearStart when unswapped, linearEnd when swapped.
            if (!isExchange)
                intent.putExtra("CYLERA_CURRENT_LOCATION_KEY", true);
            startActivityForResult(intent, REQUEST_SELECT_NAVIGATION_PLACE_ONE);
        } else if (id == R.id.linear_end) {
            Intent intent = new Intent(mActivity, CyleraSDKSearchActivity.class);
            intent.putExtra("requestCode", REQUEST_SELECT_NAVIGATION_PLACE_TWO);
            if (isExchange)
                intent.putExtra("CYLERA_CURRENT_LOCATION_KEY", true);
            startActivityForResult(intent, REQUEST_SELECT_NAVIGATION_PLACE_TWO);
        }
    }

    private void exchangePlaceWithAnim() {


        // The rows are measured only in the unswapped state, where both translations are 0, so the
        // screen y difference is the real gap. For example, start at y 400 and end at y 520 give
        // movePlace 120, which moves start down 120 and end up 120.
        if (!isExchange) {//switch end and start if not swap
            int[] start = new int[2];
            int[] end = new int[2];
            binding.linearStart.getLocationOnScreen(start);
            binding.linearEnd.getLocationOnScreen(end);
            LogUtils.e("startY:" + start[1] + "\n" + "endY:" + end[1]);
            int movePlace = end[1] - start[1];
            ObjectAnimator mlp1 = ObjectAnimator.ofFloat(binding.linearStart, "translationY", movePlace).setDuration(500);
            ObjectAnimator mlp2 = ObjectAnimator.ofFloat(binding.linearEnd, "translationY", -movePlace).setDuration(500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mlp1, mlp2); //同时执行
            animatorSet.start();

        } else {//swap back reset translationY
            // Swapping back animates both rows to translation 0 rather than reversing a measured
            // offset.
            ObjectAnimator mlp1 = ObjectAnimator.ofFloat(binding.linearStart, "translationY", 0f).setDuration(500);
            ObjectAnimator mlp2 = ObjectAnimator.ofFloat(binding.linearEnd, "translationY", 0f).setDuration(500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mlp1, mlp2); //同时执行
            animatorSet.start();
        }

        // The flag flips at once, not when the 500 ms animation ends, and the route is requested
        // again in the new direction.
        isExchange = !isExchange;
        queryRoute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with any other code, such as a cancelled search, leave both places unchanged.
        if (Activity.RESULT_OK == resultCode) {
            CyleraPlace place;
            switch (requestCode) {
                case REQUEST_SELECT_NAVIGATION_PLACE_ONE:
                    // Only the start row is restyled with the small marker and black text after a
                    // pick; the end row keeps its look.
                    binding.ivStartMark.setImageResource(R.drawable.marker_small);
                    binding.ivStartMark.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.ivStartMark.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.tvStartLocation.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_black));
                    // A RESULT_OK result is expected to carry data with CYLERA_MAP_PLACE_KEY.
                    place = data.getParcelableExtra("CYLERA_MAP_PLACE_KEY");
                    setResultData(true, place);
                    break;
                case REQUEST_SELECT_NAVIGATION_PLACE_TWO:
                    place = data.getParcelableExtra("CYLERA_MAP_PLACE_KEY");
                    setResultData(false, place);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isStartPlace tells which row was picked. The region check applies only to the place that
     * becomes the route origin: start when unswapped, end when swapped. Destinations are accepted
     * anywhere.
     */
    private void setResultData(boolean isStartPlace, CyleraPlace place) {
        if (isStartPlace) {
            if (!isExchange) {
                if (!CyleraSDKMapUtil.isInSentosaArea(place.lat, place.lng)) {
                    // On a recreated activity, an out-of-region pick is dropped without any
                    // message and the previous place stays.
                    if (!isFirst)
                        return;
                    // The dialog cannot be cancelled. Pressing OK replaces the pick with the
                    // default start place; if none exists, a toast is shown and the old place
                    // stays.
                    new AlertDialog.Builder(mActivity).setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(getString(R.string.reminder_notin_region)).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        CyleraPlace startPlace = CyleraPlaceUtil.getDefaultStartPlace();
                        if (startPlace != null) {
                            setStartPlace(startPlace);
                        } else {
                            toast("default city does not exist");
                        }
                        dialog.dismiss();
                    }).show();
                } else {
                    setStartPlace(place);
                }
            } else {
                setStartPlace(place);
            }
        } else {
            if (!isExchange) {
                setEndPlace(place);
            } else {
                if (!CyleraSDKMapUtil.isInSentosaArea(place.lat, place.lng)) {
                    if (!isFirst)
                        return;
                    // Same fallback as for the start row, but the default place fills endPlace,
                    // which is the origin while the rows are swapped.
                    new AlertDialog.Builder(mActivity).setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(getString(R.string.reminder_notin_region)).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        CyleraPlace startPlace = CyleraPlaceUtil.getDefaultStartPlace();
                        if (startPlace != null) {
                            setEndPlace(startPlace);
                        } else {
                            toast("default city does not exist");
                        }
                        dialog.dismiss();
                    }).show();
                } else {
                    setEndPlace(place);
                }
            }
        }
    }

    /**
     * Order matters: the row shows the picked name first, then changeLatLng may replace startPlace
     * or override its coordinates before queryRoute sends it.
     */
    private void setStartPlace(CyleraPlace place) {
        binding.tvStartLocation.setText(place.name);
        startPlace = place;
        changeLatLng();
        queryRoute();
    }

    /**
     * Mirrors setStartPlace for the lower row's place.
     */
    private void setEndPlace(CyleraPlace place) {
        binding.tvEndLocation.setText(place.name);
        endPlace = place;
        changeLatLng();
        queryRoute();
    }

    @Override
    public void onLocationComplete(Location location) {
        dimissProgressBar();
        // Only a fix inside CyleraSDKConfig.MAP_BOUNDS becomes the start place. It is named as the
        // current location, so changeLatLng may then replace it with the SDK's latest fix.
        boolean isContain = CyleraSDKConfig.MAP_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()));
        if (isContain) {
            startPlace = new CyleraPlace();
            startPlace.name = getString(R.string.current_location);
            startPlace.lat = location.getLatitude();
            startPlace.lng = location.getLongitude();

            LogUtils.e("current Lat:" + location.getLatitude() + "\n current Lng:" + location.getLongitude());
            // null keeps the startPlace just set and loads only the end extra.
            initPlace(null);
        } else {
            // On a recreated activity, an out-of-bounds fix loads nothing; the progress bar has
            // already been dismissed.
            if (!isFirst)
                return;
            new AlertDialog.Builder(mActivity).setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(getString(R.string.reminder_notin_region)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CyleraPlace startPlace = CyleraPlaceUtil.getDefaultStartPlace();
                    if (startPlace != null) {
                        // The default place is converted to a CyleraIndex so initPlace can treat it
                        // like an intent extra.
                        initPlace(startPlace.convertToCyleraIndexWithLevelTwoId());
                    } else {
                        toast("default city does not exist");
                        // Without a default place, initPlace(null) still shows the end extra if
                        // present, but no route is queried unless startPlace was set earlier.
                        initPlace(null);
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onLocationFail() {
        // The whole handler runs on the main thread because it dismisses the progress bar and
        // shows a dialog.
        CyleraMainHandler.doOnMainThread(() -> {
            dimissProgressBar();
            if (!isFirst)
                return;
            new AlertDialog.Builder(mActivity).setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(getString(R.string.cylera_no_location)).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                CyleraPlace startPlace = CyleraPlaceUtil.getDefaultStartPlace();
                if (startPlace != null) {
                    // Same fallback as the out-of-bounds case in onLocationComplete, but with the
                    // no-location message.
                    initPlace(startPlace.convertToCyleraIndexWithLevelTwoId());
                } else {
                    toast("default city does not exist");
                    initPlace(null);
                }
                dialog.dismiss();
            }).show();
        });
    }

    /**
     * Posted on the pager so it runs after pending layout. Fragments whose binding is not yet
     * created are skipped and get no error page.
     */
    private void showErroPage(View.OnClickListener clickListener) {
        binding.viewpager.post(() -> {
            for (Fragment fragment : fragments) {
                // Each fragment is handled inside its own try, so an exception in one still lets
                // the others show the page.
                try {
                    CyleraSDKRouteFragment routeFragment = (CyleraSDKRouteFragment) fragment;
                    if (routeFragment != null && routeFragment.binding != null && routeFragment.binding.errorLayout != null) {
                        // The positive button opens the system location settings. The negative
                        // button runs the retry action passed in: requestLocationPermisson from
                        // showLocation, or queryRoute from queryRoute.
                        routeFragment.binding.errorLayout.setPositiveText(getString(R.string.cylera_turn_on_gps)).setNegativeText(getString(R.string.cylera_try_agin)).setPositiveListener(view -> {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }).setNegativeListener(view -> {
                            clickListener.onClick(view);
                        }).showErrorPage(getString(R.string.cylera_gps_off_hint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void hideError() {
        // Also posted to the pager's queue, so a hideError followed by showErroPage takes effect
        // in the order they were called.
        binding.viewpager.post(() -> {
            for (Fragment fragment : fragments) {
                CyleraSDKRouteFragment routeFragment = (CyleraSDKRouteFragment) fragment;
                if (routeFragment != null && routeFragment.binding != null && routeFragment.binding.errorLayout != null) {
                    routeFragment.binding.errorLayout.hideError();
                }
            }
        });
    }
}
