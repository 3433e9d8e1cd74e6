/*
 * Reserves a fixed gap after every item of a RecyclerView and paints it. getItemOffsets makes room
 * by pushing each item's bottom or right edge out by size. onDraw then fills that same strip,
 * using each visible child's bounds, before the children are drawn. Both methods read the
 * orientation chosen at construction, so it must match the layout manager's.
 */
package sg.cylera.sdkosp.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of size pixels after each item, filled with color (0 leaves it transparent). The
 * orientation is the list's: LinearLayoutManager.VERTICAL (the default) puts the gap below each
 * item, HORIZONTAL (0) to its right.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels; the same value makes the room and sizes the painted strip.
     */
    private final int size;
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int size, @ColorInt int color) {
        this(size, color, LinearLayoutManager.VERTICAL);
    }

    public DividerItemDecoration(int size, @ColorInt int color, int orientation) {
        this.size = size;
        this.orientation = orientation;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation other than HORIZONTAL, even an unknown value, puts the gap below; the
        // last item gets one too.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                // The strip starts at the child's bottom edge, e.g. size 2 and bottom 100 fill
                // rows 100 to 102 across the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
