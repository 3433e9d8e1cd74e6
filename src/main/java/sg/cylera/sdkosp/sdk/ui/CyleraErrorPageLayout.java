/*
 * Overlays an inflated error view, showing an icon, a message, an optional title bar and up to two
 * buttons, on top of this FrameLayout's own children. The chained setters only store values.
 * showErrorPage reads them on the main thread and applies them to the view on every call.
 * hideError hides the view and clears the title and both button listeners, so those must be set
 * again before the next show. The title bar's left button hides the page and then forwards the
 * click to the delete listener.
 */
package sg.cylera.sdkosp.sdk.ui;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.databinding.CyleraErrorPageLayoutErrorViewBinding;
import sg.cylera.sdkosp.tool.CyleraFontUtil;

public class CyleraErrorPageLayout extends FrameLayout {
    /**
     * Inflated once in init and attached to this layout only on the first showErrorPage call.
     */
    private View errorView;
    private CyleraErrorPageLayoutErrorViewBinding binding;

    private String titleText;

    /**
     * Every constructor calls init, so the error view and its binding exist before any show or
     * hide call.
     */
    public CyleraErrorPageLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CyleraErrorPageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CyleraErrorPageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CyleraErrorPageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private String positiveText;
    private String negativeText;

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    /**
     * Defaults to true, so the delete drawable appears in the title bar unless it is turned off.
     */
    private boolean isShowDeleteIcon = true;
    @DrawableRes
    private int errorIcon = R.drawable.cylera_sad;

    /**
     * Setters change nothing on screen; the value is applied at the next showErrorPage.
     */
    public CyleraErrorPageLayout setErrorIcon(@DrawableRes int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public CyleraErrorPageLayout setShowDeleteIcon(boolean showDeleteIcon) {
        isShowDeleteIcon = showDeleteIcon;
        return this;
    }

    private OnClickListener deleteListener;

    public CyleraErrorPageLayout setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    public CyleraErrorPageLayout setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CyleraErrorPageLayout setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CyleraErrorPageLayout setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CyleraErrorPageLayout setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CyleraErrorPageLayout setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    private void init() {
        // Inflated with no parent, so it stays detached until showErrorPage adds it.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.cylera_error_page_layout_error_view, null);
        binding = DataBindingUtil.bind(errorView);
        // hideError runs before the delete listener, so the title and both button listeners are
        // already cleared when that listener is called.
        binding.titlebar.setLeftOnClickListener(v -> {
            hideError();
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
        });
    }

    /**
     * Guards addView, because adding a view that already has a parent throws an
     * IllegalStateException.
     */
    boolean isAdd = false;

    public void showErrorPage(String errorMessage) {
        // All view work runs through the main-thread helper, and the stored fields are read when
        // the runnable runs.
        CyleraMainHandler.doOnMainThread(() -> {
            if (!isAdd) {
                isAdd = true;
                addView(errorView);
            }
            // Keeps the error view above any children added after it was first attached.
            errorView.bringToFront();
            errorView.setVisibility(VISIBLE);
            CyleraFontUtil.applyFontRegular(binding.tvError);
            CyleraFontUtil.applyFontMedium(binding.tvNegative, binding.tvPositive);

            binding.ivIcon.setImageResource(errorIcon);
            binding.tvError.setText(errorMessage);

            if (titleText != null) {
                binding.titlebar.setVisibility(VISIBLE);
                binding.titlebar.setTitle(titleText);
            } else {
                binding.titlebar.setVisibility(GONE);
            }

            // A button is shown only when its listener is set; for example, positiveText with a
            // null positiveListener leaves the card GONE.
            if (positiveListener != null) {
                binding.cardPositive.setVisibility(VISIBLE);
                binding.tvPositive.setText(positiveText);
                binding.cardPositive.setOnClickListener(positiveListener);

            } else {
                binding.cardPositive.setVisibility(GONE);
            }
            if (negativeListener != null) {
                binding.cardNegative.setVisibility(VISIBLE);
                binding.tvNegative.setText(negativeText);
                binding.cardNegative.setOnClickListener(negativeListener);
            } else {
                binding.cardNegative.setVisibility(GONE);
            }

            if (!isShowDeleteIcon) {
                binding.titlebar.setLeftImg(0);
            } else {
                binding.titlebar.setLeftImg(R.drawable.delete);
            }

        });


    }

    /**
     * The view is hidden only if it was ever added, but the fields below are reset either way.
     * Button texts, the icon and the delete settings are kept.
     */
    public void hideError() {
        if (isAdd) {
            CyleraMainHandler.doOnMainThread(() -> {
                errorView.setVisibility(GONE);
            });
        }
        titleText = null;
        positiveListener = null;
        negativeListener = null;
    }
}
