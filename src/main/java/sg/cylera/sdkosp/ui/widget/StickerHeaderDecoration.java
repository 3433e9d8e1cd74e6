/*
 * Draws a sticky header across the top of a RecyclerView after its rows are drawn. On each pass it
 * takes the first attached child's adapter position and looks up that entry in list. It then
 * inflates the header layout, fills in a name, renders it to a bitmap and paints it at the top
 * over a white band. list is indexed by adapter position, so it must hold the same entries in the
 * same order as the adapter's data.
 */
package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

public class StickerHeaderDecoration extends RecyclerView.ItemDecoration {

    private List<CyleraPlace> list;
    private Context context;

    public StickerHeaderDecoration(List<CyleraPlace> list,Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = state.getItemCount();

        int childCount = parent.getChildCount();

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(Color.WHITE);
        headerPaint.setStyle(Paint.Style.FILL);
        // draw the header of the first visible item on top of the list
        if (childCount > 0) {
            View childAt = parent.getChildAt(0);
            // This is NO_POSITION (-1) for a child that is being removed; no header is drawn then.
            final int adapterPosition = parent.getChildAdapterPosition(childAt);
            if (adapterPosition == RecyclerView.NO_POSITION) return;

            // The header is inflated and rendered again on every draw pass, so its text always
            // follows the current top row.
            View headerView = LayoutInflater.from(context).inflate(R.layout.cylera_recyclerview_listplan_layotu,null);


            // A header entry shows its own name; any other entry shows the name of its category,
            // so that category must be non-null.
            if(list.get(adapterPosition).layoutType==CyleraPlace.LAYOUT_HEADER)
            {
                ((TextView)headerView.findViewById(R.id.tv_header)).setText(list.get(adapterPosition).name);
            } else{
                ((TextView)headerView.findViewById(R.id.tv_header)).setText(list.get(adapterPosition).category.name);
            }

            Bitmap bitmap = CyleraSDKMapUtil.createDrawableFromView(headerView);


            // The white band spans the screen width and the bitmap's height, hiding the rows
            // beneath before the bitmap is drawn at the origin.
            c.drawRect(new Rect(0,0, ScreenUtils.getScreenWidth(),bitmap.getHeight()),headerPaint);
            c.drawBitmap(bitmap, 0,0,headerPaint);
        }
    }
}
