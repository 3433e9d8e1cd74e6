/*
 * Places floating AR cards over nearby places, using the device location and an ARCore location
 * scene. onLocationGot passes each fix to setUpLocationData, which loads nearby places and drops
 * duplicate ids. Inside the map bounds it keeps the 8 nearest; elsewhere it keeps the first 5. It
 * then sets placesReady. The scene's per-frame listener waits for that flag, creates the
 * LocationScene once, builds one card per place and stacks cards that share a bearing sector at
 * different heights. Tapping a card renders that place into a site card and fades it in; touching
 * the scene fades a visible site card out; the scene is paused and resumed with the activity.
 */
package sg.cylera.sdkosp.ui.activity.ar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.google.ar.core.Frame;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.FixedHeightViewSizer;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.architecture.ResultType;
import sg.cylera.sdkosp.databinding.ActivityArannotationBinding;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.TodayPlan;
import sg.cylera.sdkosp.sdk.viewmodels.ARViewModel;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.adapter.CustomInfoWindowAdapter;

import uk.co.appoly.arcorelocation.LocationScene;
import uk.co.appoly.arcorelocation.marker.InformationMarker;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

public class ARAnnotationActivity extends BaseARActivity {
    private static final String TAG = "ARAnnotationActivity";
    private static final float HEIGHT_INCREMENT = 0.4f;
    private ActivityArannotationBinding binding;
    /**
     * Created lazily in the frame listener once placesReady is set. It stays null until then, so
     * onResume, onPause and per-frame processing all skip it.
     */
    private LocationScene locationScene;
    /**
     * Nearby places to draw, null until the first successful nearby-place result. Later results
     * replace it, though cards are built from it only once.
     */
    private List<IndexedPlace> cyleraPlaces = null;
    private boolean hintHidden = false;
    private int initialAnchorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_arannotation);
        init();
        requestLocationPermission();
    }

    /**
     * Pairs a place with a display number. An index above 0 selects the numbered card layout and
     * fills its numbering text; 0 uses the layout without a number. setUpLocationData adds every
     * place with index 0.
     */
    private static class IndexedPlace {
        private CyleraPlace cyleraPlace;
        private int index;

        public IndexedPlace(CyleraPlace cyleraPlace, int index) {
            this.cyleraPlace = cyleraPlace;
            this.index = index;
        }
    }

    @Override
    public void onLocationGot(@Nullable Location location) {
        // Each fix, null included, goes to setUpLocationData, which records it but queries places
        // only for a non-null fix.
        super.onLocationGot(location);
        setUpLocationData(location);
    }

    public void init() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.directoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CyleraSDKUtil.getSDKFunction().getViewIslandDirectoryClickListener() != null) {
                    CyleraSDKUtil.getSDKFunction().getViewIslandDirectoryClickListener().onViewIslandDirectoryButtonClicked(ARAnnotationActivity.this);
                }
            }
        });
        setArSceneView(binding.arSceneView);
        // Runs on every scene update. It builds the cards once when places are ready, then feeds
        // each frame to the location scene and watches anchor counts to hide the hint.
        binding.arSceneView.getScene().addOnUpdateListener(frameTime -> {
            Frame frame = binding.arSceneView.getArFrame();

            // Until ARCore supplies a frame there is nothing to place or process.
            if (frame == null) {
                return;
            }

            // Runs at most once, since locationScene is non-null afterwards. Places from later
            // location fixes change cyleraPlaces but are never drawn.
            if (locationScene == null && placesReady && cyleraPlaces != null) {

                locationScene = new LocationScene(this, binding.arSceneView);
                locationScene.setDebugEnabled(false);

                // Each location change reported by the scene is shown as a short toast of its
                // toString.
                locationScene.setLocationChangedEvent(location -> {
                    ToastUtils.showShort(location.toString());
                });

                // counter holds, per sector, the base height for the next card placed there. The
                // last sector, 350-359, is narrower and takes the one slot past 360/25.
                int angleDivider = 25;
                float counter[] = new float[360/angleDivider + 1];

                // Cards are only built on API 24 and up, where Iterable.forEach exists; below that
                // the scene runs without cards.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    cyleraPlaces.forEach(
                            new Consumer<IndexedPlace>() {
                                @Override
                                public void accept(IndexedPlace cyleraPlace) {
                                    // Each card is built asynchronously, and the callback runs
                                    // when that card is ready, so cards claim height slots in a
                                    // sector in completion order, not list order.
                                    // FixedHeightViewSizer makes each card 4 units tall, the same
                                    // step used for stacking below.
                                    ViewRenderable.builder()
                                            .setView(ARAnnotationActivity.this, cyleraPlace.index > 0 ? R.layout.ar_hovering_window : R.layout.ar_hovering_window_without_index)
                                            .setSizer(new FixedHeightViewSizer(4.0f))
                                            .build()
                                            .thenAccept(new Consumer<ViewRenderable>() {
                                                @Override
                                                public void accept(ViewRenderable viewRenderable) {
                                                    Node base = new Node();
                                                    base.setRenderable(viewRenderable);
                                                    // InformationMarker takes longitude before latitude.
                                                    InformationMarker informationMarker = new InformationMarker(
                                                            cyleraPlace.cyleraPlace.getLocation().longitude,
                                                            cyleraPlace.cyleraPlace.getLocation().latitude,
                                                            base
                                                    );

                                                    // Set node listener
                                                    base.setOnTapListener(new Node.OnTapListener() {
                                                        @Override
                                                        public void onTap(HitTestResult hitTestResult, MotionEvent motionEvent) {
                                                            // Set alpha visible card site information
                                                            alphaVisibleSiteCard();
                                                            // Render info
                                                            CustomInfoWindowAdapter.renderCardSiteInfo(ARAnnotationActivity.this, binding.cardSite.getRoot(), cyleraPlace.cyleraPlace);
                                                        }
                                                    });

                                                    // Name and number are set once; the distance text is
                                                    // refreshed by the render event below.
                                                    TextView name = viewRenderable.getView().findViewById(R.id.name);
                                                    name.setText(cyleraPlace.cyleraPlace.name);
                                                    TextView index = viewRenderable.getView().findViewById(R.id.numbering);
                                                    // If the inflated layout has no numbering view,
                                                    // findViewById returns null and the number is
                                                    // skipped.
                                                    if (index != null) {
                                                        index.setText(cyleraPlace.index + "");
                                                    }

                                                    // Use renderer to update distance
                                                    Log.d(TAG, "TESTING4");
                                                    locationScene.mLocationMarkers.add(informationMarker);
                                                    // Each render of the marker refreshes the text with
                                                    // the distance from the scene's latest device
                                                    // location, such as "120m away".
                                                    informationMarker.setRenderEvent(node -> {
                                                        TextView distance = viewRenderable.getView().findViewById(R.id.distance);
                                                        distance.setText(informationMarker.markerDistance(locationScene.deviceLocation) + "m away");
                                                    });

                                                    // Calculate the height of the placeholders to ensure that we don't have collision
                                                    int bearing = (int) LocationUtils.bearing(currentLocation.getLatitude(), currentLocation.getLongitude(),
                                                            cyleraPlace.cyleraPlace.lat, cyleraPlace.cyleraPlace.lng);
                                                    // Adding 360 and then taking the remainder maps a
                                                    // negative bearing into 0 to 359. For example, -30
                                                    // becomes 330, while 45 stays 45.
                                                    bearing+=360;
                                                    bearing%=360;
                                                    // Sectors are 25 degrees wide: 330 falls in sector
                                                    // 13, and 359 in sector 14, the last slot of
                                                    // counter.
                                                    int counterIndex = bearing/angleDivider;
                                                    // A card sits 2 below its sector's stored base, so
                                                    // the first card in an empty sector lands at -2.
                                                    float yTranslation = counter[counterIndex] - 2f;
                                                    // temptranstlateMap keeps each sector's last step.
                                                    // Steps run 1, -1, 2, -2, 3, and the next base is 4
                                                    // times the step, matching the card height.
                                                    // Successive cards in one sector therefore land at
                                                    // -2, 2, -6, 6, -10, alternating below and above.
                                                    int translate = temptranstlateMap.get(counterIndex) == null ? 0 : temptranstlateMap.get(counterIndex);
                                                    if (translate == 0) {
                                                        translate++;
                                                    } else if (translate>0){
                                                        translate = -translate;
                                                    } else {
                                                        translate = Math.abs(translate)+1;
                                                    }
                                                    Log.d(TAG, "Y translate is " + translate);
                                                    temptranstlateMap.put(counterIndex, translate);
                                                    counter[counterIndex] = 4.0f * translate;
                                                    informationMarker.setYTranslation(yTranslation);
                                                }
                                            });
                                }
                            }
                    );
                }
            }

            // Nothing is processed until the scene exists, which needs nearby places to have
            // loaded.
            if (locationScene == null) {
                return;
            }

            locationScene.processFrame(frame);

            // The hint hides once a frame's updated-anchor count differs from the first non-zero
            // count seen. initialAnchorCount 0 means no sample yet, so zero counts keep it waiting.
            if (locationScene.deviceOrientation.isReady() && !hintHidden) {
                if (initialAnchorCount == 0) {
                    initialAnchorCount = frame.getUpdatedAnchors().size();
                } else {
                    if (frame.getUpdatedAnchors().size() != initialAnchorCount) {
                        hintHidden = true;
                        ARTipsLayoutUtil.hideTips(binding.arSuccessTips);
                    }
                }
            }

        });

        // Any touch on the scene fades out a visible site card. Returning false leaves the touch
        // unconsumed for the rest of the scene's touch handling.
        binding.arSceneView.getScene().setOnTouchListener(new Scene.OnTouchListener() {
            @Override
            public boolean onSceneTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {

                // If visible now, gone
                if (binding.cardSite.getRoot().getVisibility() == View.VISIBLE) {
                    alphaGoneSiteCard();
                }

                return false;
            }
        });
    }

    /**
     * Latest fix, possibly null; the frame listener measures each card's bearing from it.
     */
    private Location currentLocation;
    /**
     * Set true after each successful result is trimmed; the frame listener waits for it before
     * building the scene.
     */
    private boolean placesReady = false;
    /**
     * Per-sector step counters for card stacking, keyed by sector index; only the one-time card
     * build uses it.
     */
    private HashMap<Integer, Integer> temptranstlateMap = new HashMap<>();
    /**
     * Records the fix for the frame listener's bearing math, and for a non-null fix observes the
     * nearby-place query around it.
     */
    private void setUpLocationData(Location location) {
        currentLocation = location;
        if (location != null) {
            ARViewModel viewModel = ViewModelProviders.of(this).get(ARViewModel.class);
            viewModel.getNearbyPlace(new sg.cylera.sdkosp.sdk.model.LatLng(location.getLatitude(), location.getLongitude(), "")
            ).observe(this, new Observer<ResultType<List<CyleraPlace>>>() {
                @Override
                public void onChanged(@androidx.annotation.Nullable ResultType<List<CyleraPlace>> listResultType) {
                    // A failed result leaves cyleraPlaces and placesReady as they were.
                    if (listResultType.getSuccess()) {
                        cyleraPlaces = new ArrayList<>();
                        TodayPlan todayPlan = CyleraPlanUtil.getTodaysPlan();
                        CyleraPlanResult plan = null;
                        if (todayPlan != null) {
                            plan = todayPlan.todayPlan;
                        }
                        // Whether the device is inside MAP_BOUNDS decides both order and cap.
                        // Inside, places are sorted nearest first and capped at 8; outside, they
                        // keep the query's order and are capped at 5.
                        boolean isContain = CyleraSDKConfig.MAP_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()));

                        Set<Integer> addedPlaceIds = new HashSet<>();
                        // Below API 24 no place is added, so the list stays empty.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                            listResultType.getT().forEach(new Consumer<CyleraPlace>() {
                                @Override
                                public void accept(CyleraPlace cyleraPlace) {
                                    // HashSet.add returns false for an id already seen, so a place
                                    // returned twice keeps only its first position, always with
                                    // index 0.
                                    if (addedPlaceIds.add(cyleraPlace.id)) {
                                        cyleraPlaces.add(new IndexedPlace(cyleraPlace, 0));
                                    }
                                }
                            });
                        }

                        if (isContain) {
                            // Sort by distance from the current location
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                // Orders places by straight-line distance from the current fix, so
                                // a place 80 m away comes before one 300 m away.
                                cyleraPlaces.sort(new Comparator<IndexedPlace>() {
                                    @Override
                                    public int compare(IndexedPlace o1, IndexedPlace o2) {
                                        Location l1 = new Location("");
                                        l1.setLatitude(o1.cyleraPlace.getLocation().latitude);
                                        l1.setLongitude(o1.cyleraPlace.getLocation().longitude);

                                        Location l2 = new Location("");
                                        l2.setLatitude(o2.cyleraPlace.getLocation().latitude);
                                        l2.setLongitude(o2.cyleraPlace.getLocation().longitude);

                                        return Float.compare(location.distanceTo(l1), location.distanceTo(l2));
                                    }
                                });
                            }

                            if (!cyleraPlaces.isEmpty()) {
                                Location l1 = new Location("");
                                l1.setLatitude(cyleraPlaces.get(0).cyleraPlace.getLocation().latitude);
                                l1.setLongitude(cyleraPlaces.get(0).cyleraPlace.getLocation().longitude);

                                Log.d(TAG, "Size: " + cyleraPlaces.size());
                                Log.d(TAG, "First: " + l1.distanceTo(location));
                            }

                            // Only render 8 places maximum
                            if (cyleraPlaces.size() > 8) {
                                // After sorting, the first 8 are the 8 nearest places.
                                cyleraPlaces = cyleraPlaces.subList(0, 8);
                            }
                        } else {
                            // Only render 5 places maximum
                            if (cyleraPlaces.size() > 5) {
                                // The list is unsorted here, so these are simply the first 5
                                // unique places in the query's order.
                                cyleraPlaces = cyleraPlaces.subList(0, 5);
                            }
                        }

                        // Set last, after trimming, because the frame listener reads cyleraPlaces
                        // as soon as this is true.
                        placesReady = true;
                    }
                }
            });
        }
    }

    /**
     * Shows the card and animates its alpha from 0 to 1 over 500 ms, writing each frame's value
     * straight to the card.
     */
    private void alphaVisibleSiteCard() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        binding.cardSite.getRoot().setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                binding.cardSite.getRoot().setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Fades the card from 1 to 0 over 500 ms and sets it GONE only when the animation ends, so it
     * stays drawn while fading.
     */
    private void alphaGoneSiteCard() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        binding.cardSite.getRoot().setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                binding.cardSite.getRoot().setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.cardSite.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * The location scene exists only after places load, so resume and pause reach it only once it
     * has been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationScene != null) {
            locationScene.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationScene != null) {
            locationScene.pause();
        }
    }
}
