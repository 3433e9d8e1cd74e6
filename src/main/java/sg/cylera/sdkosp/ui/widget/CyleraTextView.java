package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The SDK's text view. Its font comes from the theme's fontPath or from CyleraFontUtil.
 */
public class CyleraTextView extends AppCompatTextView {

    public CyleraTextView(@NonNull Context context) {
        super(context);
    }

    public CyleraTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CyleraTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
