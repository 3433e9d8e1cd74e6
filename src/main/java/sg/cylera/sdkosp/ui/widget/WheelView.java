package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;

/**
 * A vertical picker: offset blank rows above and below the items, so the item in the middle row
 * is the selected one. Scrolling selects; letting go snaps to the selected row.
 */
public class WheelView extends ScrollView {
    private final int itemHeight = SizeUtils.dp2px(40);
    private LinearLayout container;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 0;

    public WheelView(@NonNull Context context) {
        super(context);
        init();
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Number of blank rows above and below the items. Set it before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (String item : items) {
            container.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        refreshRows();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }

    /**
     * Selects the item at position and scrolls it to the middle row.
     */
    public void setSeletion(int position) {
        selectedIndex = position;
        refreshRows();
        post(() -> scrollTo(0, position * itemHeight));
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The row nearest the middle is selected, e.g. a scroll of 1.6 rows selects index 2.
        int index = Math.round((float) t / itemHeight);
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        refreshRows();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            post(() -> smoothScrollTo(0, selectedIndex * itemHeight));
        }
        return handled;
    }

    /**
     * The selected row is dark, the others light.
     */
    private void refreshRows() {
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) container.getChildAt(i + offset);
            row.setTextColor(ContextCompat.getColor(getContext(), i == selectedIndex ? R.color.cylera_black : R.color.cylera_blue_grey));
        }
    }
}
