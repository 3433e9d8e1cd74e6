/*
 * Clips a map view to a rectangle topped by a curved cap. initAttributeSet reads the arc height
 * and colour from the RoundCutView styleable. Each measure pass records the final size and
 * rebuilds path from it, and onDraw clips the canvas to path before the map draws.
 */
package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;

import sg.cylera.sdkosp.R;

/**
 * MapView clipped to a closed quadratic curve from (0, mArcHeight) to (mWidth, mArcHeight) over
 * the rectangle below it. The curve peaks at half of mArcHeight, so 40px gives a top of 20px.
 */
public class RoundCutMapView extends MapView {

    private Path path;

    private Paint mPaint;
    private int mArcHeight, mBgColor;

    private Rect rect;
    private Context mContext;
    private int mWidth, mHeight;

    public RoundCutMapView(@NonNull Context context) {
        super(context);
        mContext = context;
        initAttributeSet(context, null);
    }

    public RoundCutMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttributeSet(context, attrs);
    }

    public RoundCutMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCutView);
        // Both values default to 0 when unset. An arc height of 0 flattens the cap, so the clip
        // becomes the whole view, and colour 0 is fully transparent.
        mArcHeight = typedArray.getDimensionPixelSize(R.styleable.RoundCutView_arcHeight, 0);
        mBgColor   = typedArray.getColor(R.styleable.RoundCutView_bgColor, 0);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //抗锯齿
        path   = new Path();
    }

    private void init() {
        rect = new Rect(0, mArcHeight, mWidth , mHeight);  //矩形
        mPaint.setStyle(Paint.Style.FILL);  //实心
        mPaint.setColor(mBgColor);          //画笔颜色

        // reset is needed because this runs on every measure pass; without it each pass would add
        // another pair of contours.
        path.reset();
        path.moveTo(0,mArcHeight);
        // With width 1080 and arcHeight 40, the curve runs from (0,40) through a peak at x=540 to
        // (1080,40), and close draws the chord back along y=40.
        path.quadTo(mWidth / 2, 0, mWidth, mArcHeight);
        path.close();
        // The rectangle starts at mArcHeight, where the cap ends, so the two contours meet edge to
        // edge and together cover the cap plus everything below it.
        path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth  = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth  = View.MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY takes the given size. Otherwise the size super measured is kept.
        if (modeWidth == View.MeasureSpec.EXACTLY) {
            mWidth = sizeWidth;
        } else {
            mWidth = getMeasuredWidth();
        }

        if (modeHeight == View.MeasureSpec.EXACTLY) {
            mHeight = sizeHeight;
        } else {
            mHeight = getMeasuredHeight();
        }

        setMeasuredDimension(mWidth, mHeight);
        // Runs on every measure pass and builds path anew for the measured size.
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw keeps whatever it draws inside the outline, so the corners
        // above the curve stay undrawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
