/*
 * Shows a bottom-sheet category filter with three views, a main list, an amenity list and a
 * transportation list, switched by rebuilding one shared list in place. showFilter sets up the
 * RecyclerView on first use, rebuilds the main view and dims the screen behind the popup, and
 * dismissal undoes the dimming. Categories come from CyleraCategoryUtil; when that cache is empty
 * the helper registers on EventBus, requests them over HTTP, rebuilds once the result event
 * arrives, and then unregisters. Subclasses receive the final choice through popItemClick and
 * decide what the filtering means.
 */
package sg.cylera.sdkosp.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenliu.library2.adapter.BaseDataBindingAdapter;
import com.allenliu.library2.eventbus.CommonEvent;
import com.allenliu.library2.tool.PopupUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkfilterBinding;
import sg.cylera.sdkosp.databinding.CyleraRecyclerviewFilterItemBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetCategoryResp;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public abstract class CyleraSDKFilterBasePopHelper {

    private ActivityCyleraSdkfilterBinding binding;
    private PopupWindow pop;
    /**
     * Rows backing the adapter; null until the first showFilter, so resetDataSource must not run
     * before that call.
     */
    private List<CyleraPlaceCategory> list;
    private FilterAdapter filterAdapter;
    protected Context context;
    /**
     * Selectors for resetDataSource: the main list, the amenity sub-list and the transportation
     * sub-list.
     */
    private final int SHOW_ALL = 0;
    private final int SHOW_AMENITY = 1;
    private final int SHOW_TRANSPORTATION = 2;


    public CyleraSDKFilterBasePopHelper(Context context) {
        this.context = context;
        // Popup content is inflated here with the filter animation style; the binding below
        // depends on that content view.
        pop = PopupUtil.getPopPuPopupWindow(this.context, R.layout.activity_cylera_sdkfilter, R.style.filter_anim_style, false);
        // Undoes the dimming from showFilter: it hides the frame_backgournd overlay or, when
        // finding or hiding it throws, restores the window alpha to 1. The cast assumes the
        // context is an Activity.
        pop.setOnDismissListener(() -> {
            try {
                ((Activity) context).findViewById(R.id.frame_backgournd).setVisibility(View.GONE);
            } catch (Exception e) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        binding = DataBindingUtil.bind(pop.getContentView());
        CyleraFontUtil.applyFontMedium(binding.tvCancel);
        binding.cancel.setOnClickListener(v -> pop.dismiss());
    }


    /**
     * The adapter, layout manager and divider are created once; later calls reuse them and only
     * rebuild the data. Every call opens on the main list, whichever sub-list was showing last
     * time.
     */
    public void showFilter() {
        if (list == null) {
            list = new ArrayList<>();
            filterAdapter = new FilterAdapter(R.layout.cylera_recyclerview_filter_item, list);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(1), ContextCompat.getColor(context, R.color.cylera_background)));
            binding.recyclerview.setAdapter(filterAdapter);
        }

        resetDataSource(SHOW_ALL);
        // Dimming and showing happen only for an Activity context: the overlay is made visible, or
        // the window alpha drops to 0.5 when that fails, and the popup is anchored at the bottom
        // of the content view.
        if (context instanceof Activity) {
            try {
                ((Activity) context).findViewById(R.id.frame_backgournd).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 0.5f;
                ((Activity) context).getWindow().setAttributes(params);
            }
            pop.showAtLocation((View) ((Activity) context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }

    }


    /**
     * Rebuilds list in place for the chosen view, then notifies the adapter and scrolls back to
     * the top.
     */
    private void resetDataSource(int type) {
        list.clear();
        // With no cached categories the list is left empty and the adapter is not notified yet;
        // the reply to the categories request drives a second call through onReceiveCategoryEvent.
        // The registration check keeps repeated opens from registering twice.
        if (CyleraCategoryUtil.isEmpty()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            //reqeust data
            HttpHelper.getCategories();
        } else {
            List<CyleraPlaceCategory> categoryList = CyleraCategoryUtil.getCategories();
            // The main view keeps categories that are neither amenity nor transportation; each
            // sub-view keeps only categories carrying its own flag.
            for (CyleraPlaceCategory category : categoryList) {
                switch (type) {
                    case SHOW_ALL:
                        if (category.is_amenity == false && !category.is_transportation) {
                            list.add(category);
                        }
                        break;
                    case SHOW_AMENITY:

                        if (category.is_amenity) {
                            list.add(category);
                        }
                        break;
                    case SHOW_TRANSPORTATION:

                        if (category.is_transportation) {
                            list.add(category);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Adds synthetic rows that carry only a name and flags. Main view example with 3 plain
            // categories: 0 show-all, 1 to 3 the categories, 4 transportation, 5 amenity; the
            // adapter relies on these last two positions. Each sub-view gets a header at position
            // 0, flagged like its members, which the adapter turns into a back row.
            switch (type) {
                case SHOW_ALL:
                    CyleraPlaceCategory allCategory = new CyleraPlaceCategory();
                    allCategory.name = context.getString(R.string.show_all);
                    allCategory.is_amenity = false;
                    list.add(0, allCategory);

                    CyleraPlaceCategory transportationCategory = new CyleraPlaceCategory();
                    transportationCategory.name = context.getString(R.string.cylera_transportation);
                    transportationCategory.is_amenity = false;
                    transportationCategory.is_transportation = false;
                    CyleraPlaceCategory amenityCategory = new CyleraPlaceCategory();
                    amenityCategory.name = context.getString(R.string.amenity);
                    amenityCategory.is_amenity = false;
                    amenityCategory.is_transportation = false;
                    list.add(transportationCategory);
                    list.add(amenityCategory);
                    break;
                case SHOW_AMENITY:
                    CyleraPlaceCategory backCategory = new CyleraPlaceCategory();
                    backCategory.name = context.getString(R.string.amenity);
                    backCategory.is_amenity = true;
                    backCategory.is_transportation = false;
                    list.add(0, backCategory);
                    break;
                case SHOW_TRANSPORTATION:
                    CyleraPlaceCategory backCategory2 = new CyleraPlaceCategory();
                    backCategory2.name = context.getString(R.string.cylera_transportation);
                    backCategory2.is_amenity = false;
                    backCategory2.is_transportation = true;
                    list.add(0, backCategory2);
                    break;
                default:
                    break;
            }
            filterAdapter.notifyDataSetChanged();
            binding.recyclerview.smoothScrollToPosition(0);
        }
    }

    /**
     * Runs on the main thread. Only type 15 is handled: on success with a non-empty category list
     * the cache is filled and the main view rebuilt, an empty list leaves the filter empty, and
     * failure shows the message as a toast. The subscription is dropped in all three cases, so the
     * next open with an empty cache requests again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCategoryEvent(CommonEvent commonEvent) {
        switch (commonEvent.getEventType()) {
            // categories request result
            case 15:
                if (commonEvent.isSuccessful()) {
                    CyleraGetCategoryResp resp = (CyleraGetCategoryResp) commonEvent.getData();
                    List<CyleraPlaceCategory> list = resp.categories;
                    if (list != null && list.size() > 0) {
                        CyleraCategoryUtil.saveCategories(list);
                        resetDataSource(SHOW_ALL);
                    }
                } else {
                    ToastUtils.showShort(commonEvent.getMessage());
                }

                if (EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().unregister(this);

                break;
            default:
                break;
        }
    }

    /**
     * Chooses each row's look and click action from its position and its amenity and
     * transportation flags, matching the layout that resetDataSource builds.
     */
    class FilterAdapter extends BaseDataBindingAdapter<CyleraPlaceCategory> {
        public FilterAdapter(@LayoutRes int layoutResId, @Nullable List<CyleraPlaceCategory> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(DataBindingViewHolder helper, CyleraPlaceCategory item) {
            CyleraRecyclerviewFilterItemBinding binding = (CyleraRecyclerviewFilterItemBinding) helper.getBinding();
            CyleraFontUtil.applyFontRegular(binding.tvName);
            binding.tvName.setText(item.name);
            if (item.icon == null || item.icon.isEmpty())
                binding.ivCategory.setImageResource(R.drawable.all);
            else
                CyleraImageUtil.getGlide(item.icon).into(binding.ivCategory);
            // Flagged rows appear only in sub-views: at position 0 the row is the back header
            // returning to the main list, and elsewhere it is a selectable category reported with
            // isShowAll false.
            if (item.is_amenity || item.is_transportation) {
                binding.rightArrow.setVisibility(View.GONE);
                if (helper.getAdapterPosition() == 0) {
                    binding.layoutBottom.setVisibility(View.GONE);
                    binding.layoutTop.setVisibility(View.VISIBLE);
                    binding.tvCategory.setText(item.name);
                    binding.linearBack.setOnClickListener(v -> resetDataSource(SHOW_ALL));
                } else {
                    binding.layoutBottom.setVisibility(View.VISIBLE);
                    binding.layoutTop.setVisibility(View.GONE);
                    binding.layoutBottom.setOnClickListener(v -> {
                        popItemClick(false, item.id, item.icon);
                        pop.dismiss();
                    });
                }
            } else {
                binding.layoutBottom.setVisibility(View.VISIBLE);
                binding.layoutTop.setVisibility(View.GONE);
                binding.rightArrow.setVisibility(View.VISIBLE);
                // Unflagged rows belong to the main view: the last row opens the amenity sub-view
                // and the one before it opens the transportation sub-view, each with a fixed icon.
                // With 6 rows, position 5 opens amenities and position 4 opens transportation.
                if (helper.getAdapterPosition() == list.size() - 1) {
                    binding.layoutBottom.setOnClickListener(v -> {
                        resetDataSource(SHOW_AMENITY);
                    });
                    binding.ivCategory.setImageResource(R.drawable.amenities);
                    binding.rightArrow.setVisibility(View.VISIBLE);
                } else if (helper.getAdapterPosition() == list.size() - 2) {
                    binding.layoutBottom.setOnClickListener(v -> {
                        resetDataSource(SHOW_TRANSPORTATION);
                    });
                    binding.ivCategory.setImageResource(R.drawable.transportation);
                    binding.rightArrow.setVisibility(View.VISIBLE);
                } else {
                    binding.rightArrow.setVisibility(View.GONE);
                    // Position 0 is the show-all row, reported with isShowAll true and no icon;
                    // other rows report their own id and icon. Each choice closes the popup, which
                    // triggers the dismiss listener that undoes the dimming.
                    if (helper.getAdapterPosition() == 0) {
                        binding.layoutBottom.setOnClickListener(v -> {
                            popItemClick(true, item.id, null);
                            pop.dismiss();
                        });
                    } else {
                        binding.layoutBottom.setOnClickListener(v -> {
                            popItemClick(false, item.id, item.icon);
                            pop.dismiss();
                        });
                    }
                }
            }
        }
    }

    /**
     * Called with the chosen category before the popup is dismissed; isShowAll is true only for
     * the show-all row, which passes a null icon.
     */
    protected abstract void popItemClick(boolean isShowAll, int id, String icon);
}
