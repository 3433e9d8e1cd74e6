/*
 * Shows plan stops in a draggable list where each item is a SparseArray: key 0 holds the stop's
 * place and key 1 holds the route to the next stop. convert draws the timeline lines, the name, a
 * 1-based index, the stay time, the opening hours, a crowd icon and the cover. It also registers
 * child clicks for delete, route and navigation. Every row except the last also shows the travel
 * mode and time of its route's first path. Because the first and last rows are drawn differently,
 * a row's look depends on its current position, so rows must be rebound after a drag changes the
 * order.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

public class CyleraPlanEditViewListAdapter extends BaseItemDraggableAdapter<SparseArray<CyleraPlanAdapterModel>, BaseViewHolder> {

    public CyleraPlanEditViewListAdapter(@Nullable List<SparseArray<CyleraPlanAdapterModel>> data) {
        super(R.layout.cylera_edit_viewplan_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SparseArray<CyleraPlanAdapterModel> item) {

        // The first row hides its top line with INVISIBLE, which keeps its space so the rows stay
        // aligned.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.line_top).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line_top).setVisibility(View.VISIBLE);
        }

        // The last row swaps the usual bottom line for line_bottom2.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.line_bottom2).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_bottom).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.line_bottom2).setVisibility(View.GONE);
            helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }

        // Every item must hold a place under key 0.
        CyleraPlace cyleraSite = item.get(0).place;


        helper.setText(R.id.tv_name, cyleraSite.name);
        // The index shown is the position plus one, e.g. position 0 shows "1".
        helper.setText(R.id.tv_index, helper.getAdapterPosition()+1 + "");
        helper.setText(R.id.tv_stay_time, mContext.getString(R.string.cylera_stay_time, CyleraSDKUtil.formatPlayTime(cyleraSite.visiting_time)));
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(mContext.getString(R.string.cylera_open)).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_mid_green))
                .append(cyleraSite.operation_hours).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_blue_grey));
        helper.setText(R.id.tv_arrival_time, spanUtils.create());

        // setGone with false hides the crowd view when crowd is null; with any value it is shown.
        if (cyleraSite.crowd == null) {
            helper.setGone(R.id.crowd, false);
        } else {
            helper.setGone(R.id.crowd, true);
            // The comparison ignores case: "low" and "high" get their own icons, and any other
            // value gets the mid icon.
            if (cyleraSite.crowd.equalsIgnoreCase("low")) {
                helper.setImageResource(R.id.queueLoad, R.drawable.icon_q_low);
            } else if (cyleraSite.crowd.equalsIgnoreCase("high")) {
                helper.setImageResource(R.id.queueLoad, R.drawable.icon_q_high);
            } else {
                helper.setImageResource(R.id.queueLoad, R.drawable.icon_q_mid);
            }
        }

        ImageView ivCover = helper.getView(R.id.iv_cover);
        CyleraImageUtil.getGlide(cyleraSite.thumbnail).into(ivCover);

        // Taps on these three children go to the adapter's child click listener, not to the item
        // click.
        helper.addOnClickListener(R.id.frame_delete)
                .addOnClickListener(R.id.linear_route)
                .addOnClickListener(R.id.frame_navi);

        // The last stop has no next leg, so key 1 is read only for other rows. Those rows need a
        // route with at least one path.
        if (helper.getAdapterPosition() != getData().size() - 1) {
            helper.setVisible(R.id.linear_route, true);
            CyleraRoute cyleraRoute = item.get(1).route;
            // The time of the first path is the one shown, whichever instruction follows.
            long time = cyleraRoute.paths.get(0).time;
            // An exception while reading instructions is printed, and the icon and time keep
            // whatever the row showed before.
            try {
                List<CyleraRoute.PathsBean.InstructionsBean> instructionsBeen = cyleraRoute.paths.get(0).instructions;
                if (instructionsBeen != null && instructionsBeen.size() > 0) {
                    // The first instruction's route_number picks the mode: 0 is walking, 1 to 3
                    // are buses with the bus 1 to 3 labels, 4 is a train with the express label,
                    // and 5 is a tram. Any other number leaves iv_traffic and tv_time unchanged.
                    int route_number = instructionsBeen.get(0).route_number;
                    switch (route_number) {
                        case 0:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.walk);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_walking)));
                            break;
                        case 1:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.bus);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_bus1)));
                            break;
                        case 2:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.bus);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_bus2)));
                            break;
                        case 3:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.bus);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_bus3)));
                            break;
                        case 4:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.train);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_express)));
                            break;
                        case 5:
                            helper.setBackgroundRes(R.id.iv_traffic, R.drawable.tram);
                            helper.setText(R.id.tv_time, CyleraSDKUtil.formatTime(time, mContext.getString(R.string.cylera_tram)));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The last row removes the route section entirely with GONE.
            helper.getView(R.id.linear_route).setVisibility(View.GONE);
        }
    }


}
