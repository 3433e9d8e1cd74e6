/*
 * Builds a title bar in code: every constructor calls init, which adds a 48dp back button on the
 * left and a single-line title centred in the bar, both 48dp high. The right button is made only
 * on the first setRightOnClickListener call. setTitle and setLeftImg change views made in init, so
 * they work once a constructor has run. The two listener setters return the bar so calls can be
 * chained.
 */
package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import sg.cylera.sdkosp.R;

/**
 * A screen's title bar: a left image button (a back arrow unless setLeftImg changes it) and a
 * centred title.
 */
public class TitleBar extends RelativeLayout {
    /**
     * Created in init, so it is not null after construction.
     */
    private ImageView ivLeft;
    /**
     * Null until setRightOnClickListener first runs.
     */
    private ImageView ivRight;
    private TextView tvTitle;

    public TitleBar(@NonNull Context context) {
        super(context);
        init();
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 48dp in pixels for the screen's density, e.g. 96 px at density 2; it sizes both buttons
        // and the title's height.
        int buttonSize = SizeUtils.dp2px(48);
        ivLeft = new ImageView(getContext());
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        ivLeft.setImageResource(R.drawable.abc_ic_ab_back_material);
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(ivLeft, leftParams);

        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.cylera_black));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        // The title is centred on the whole bar, not between the buttons, and its width follows
        // the text.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
    }

    public TitleBar setLeftOnClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the right button (a filter icon) and listens to it.
     */
    public TitleBar setRightOnClickListener(OnClickListener listener) {
        // Only the first call adds the view; later calls swap the listener on the same button, so
        // it is never added twice.
        if (ivRight == null) {
            int buttonSize = SizeUtils.dp2px(48);
            ivRight = new ImageView(getContext());
            ivRight.setScaleType(ImageView.ScaleType.CENTER);
            ivRight.setImageResource(R.drawable.filter);
            LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
            rightParams.addRule(ALIGN_PARENT_RIGHT);
            rightParams.addRule(CENTER_VERTICAL);
            addView(ivRight, rightParams);
        }
        ivRight.setOnClickListener(listener);
        return this;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 0 removes the image and leaves no button.
     */
    public void setLeftImg(@DrawableRes int resId) {
        if (resId == 0) {
            ivLeft.setImageDrawable(null);
            // INVISIBLE rather than GONE keeps the 48dp slot; the title is centred on the parent,
            // so it does not move either way.
            ivLeft.setVisibility(INVISIBLE);
        } else {
            // Any non-zero id shows the slot again with that image.
            ivLeft.setImageResource(resId);
            ivLeft.setVisibility(VISIBLE);
        }
    }
}
