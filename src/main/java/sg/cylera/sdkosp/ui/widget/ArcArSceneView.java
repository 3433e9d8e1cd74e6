/*
 * Hosts a Sceneform AR view whose children draw only inside a fixed outline built once in the
 * constructor. The outline spans the screen width down to a 600dp line, and its bottom edge is
 * bowed upward by an elliptical arc 100dp deep. init reads the screen size from the default
 * display, cropCircle turns it into clipPath, and dispatchDraw applies that path before the
 * children draw.
 */
package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.google.ar.sceneform.ArSceneView;

public class ArcArSceneView extends ArSceneView {
    private int mWith = 0;
    private int mHight = 0;
    private Path clipPath;
    private boolean isCircular;

    public ArcArSceneView(Context context) {
        super(context);
        init();
    }

    public ArcArSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public static int dp2px(Float dpValue, Context context) {
        // applyDimension multiplies by the display density and the cast truncates, so 600dp at
        // density 2.75 gives 1650 and 100dp at 1.5 gives 150.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return (int) scale;
    }

    private void init() {
        mWith = getScreenWidth(getContext());
        mHight = getScreenHeight(getContext());
        clipPath = new Path();
        // Must run after clipPath exists and mWith is set, since cropCircle adds its contour to
        // clipPath using the screen width.
        cropCircle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("onDraw--->:", "onDraw");

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Log.e("dispatchDraw--->:", "dispatchDraw");
        // Clipping before super.dispatchDraw restricts every child drawn in this pass to clipPath.
        canvas.clipPath(clipPath);//设置剪切区域
        super.dispatchDraw(canvas);
    }

    public void cropCircle() {
        int hight = dp2px(600f, getContext());
        int r = dp2px(100f, getContext());
        clipPath.moveTo(0, 0); //左上角
        clipPath.lineTo(0, hight); //直线到左下角

        RectF oval = new RectF(0, hight - r, mWith, hight + r);
        // The oval is centred on (mWith/2, hight), and a 180 degree clockwise sweep from 180
        // degrees traces its upper half, so at density 2 the bottom edge rises from y=1200 at the
        // sides to y=1000 in the middle.
        clipPath.arcTo(oval, 180f, 180f);
        clipPath.lineTo(mWith, hight); //直线到右下角
        clipPath.lineTo(mWith, 0); //直线到右上角
        clipPath.close(); //闭合路径
    }

    public void setCircular(boolean circular) {
        isCircular = circular;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base view is handed the screen size instead of the size layout gave, so it always
        // sees full-screen dimensions.
        w = getScreenWidth(getContext());
        h = getScreenHeight(getContext());
        Log.d("screenWidth", Integer.toString(w));
        Log.d("screenHeight", Integer.toString(h));
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public int px2dp(Float pxValue, Context context) {
        float scale = pxValue / context.getResources().getDisplayMetrics().density;
        return (int) scale;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
