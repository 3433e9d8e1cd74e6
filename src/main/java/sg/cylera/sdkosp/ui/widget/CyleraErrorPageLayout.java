/*
 * Shows an error overlay that fills this FrameLayout. The chained setters only store the title,
 * button texts and listeners, the icon and the delete-icon choice. showErrorPage reads those
 * values on the main thread, adds the inflated view as a child on first use, brings it to the
 * front and shows or hides each part. hideError hides the overlay and clears the title and both
 * button listeners, so those must be set again before each show, while the icon, the button texts,
 * the delete-icon flag and the delete listener carry over.
 */
package sg.cylera.sdkosp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraErrorPageLayoutErrorViewBinding;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraFontUtil;

public class CyleraErrorPageLayout extends FrameLayout {

    private View.OnClickListener deleteListener;
    private View errorView;
    private CyleraErrorPageLayoutErrorViewBinding binding;
    private String titleText;
    private String positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;
    private boolean isShowDeleteIcon = true;
    @DrawableRes
    private int errorIcon = R.drawable.cylera_sad;

    /**
     * Set on the first showErrorPage so errorView is added only once, since adding a view that
     * already has a parent throws; hideError also uses it to skip hiding a view that was never
     * added.
     */
    boolean isAdd = false;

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

    public CyleraErrorPageLayout setErrorIcon(@DrawableRes int errorIcon){
        this.errorIcon = errorIcon;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setShowDeleteIcon(boolean showDeleteIcon) {
        isShowDeleteIcon = showDeleteIcon;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setTitleText(String titleText) {
        this.titleText = titleText;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return CyleraErrorPageLayout.this;
    }

    public CyleraErrorPageLayout setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return CyleraErrorPageLayout.this;
    }

    private void init() {
        // Inflated with no parent, so the root parameters in the layout file are dropped and
        // addView later gives the view FrameLayout's defaults, which fill this layout.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.cylera_error_page_layout_error_view, null);
        binding = DataBindingUtil.bind(errorView);

        // The title bar's left button hides the overlay first, then notifies deleteListener if one
        // is set.
        binding.titlebar.setLeftOnClickListener(v -> {
            hideError();
            if (deleteListener != null){
                deleteListener.onClick( v);
            }
        });
    }

    public void showErrorPage(String errorMessage) {
        CyleraMainHandler.doOnMainThread(() -> {
            if (!isAdd) {
                isAdd = true;
                addView(errorView);
            }
            // bringToFront keeps the overlay above children that were added after it.
            errorView.bringToFront();
            errorView.setVisibility(VISIBLE);

            CyleraFontUtil.applyFontRegular(binding.tvError);
            CyleraFontUtil.applyFontMedium(binding.tvNegative, binding.tvPositive);

            binding.ivIcon.setImageResource(errorIcon);

            // Text
            binding.tvError.setText(errorMessage);

            if (titleText != null) {
                binding.titlebar.setVisibility(VISIBLE);
                binding.titlebar.setTitle(titleText);
            } else {
                binding.titlebar.setVisibility(GONE);
            }

            // Buttons
            if (positiveListener != null) {
                // Each button shows only when its listener is set; its text can still be null if
                // the matching text setter was not called.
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
                // Applied on every show, so a change to isShowDeleteIcon made between shows takes
                // effect.
                binding.titlebar.setLeftImg(0);
            } else {
                binding.titlebar.setLeftImg(R.drawable.delete);
            }
        });
    }

    public void hideError() {
        if (isAdd) {
            // Posted to the main thread like showErrorPage, while the fields below are cleared at
            // once on the calling thread.
            CyleraMainHandler.doOnMainThread(() -> errorView.setVisibility(GONE));
        }
        // Clearing these makes the next show hide the title bar and both buttons unless they are
        // set again.
        titleText = null;
        positiveListener = null;
        negativeListener = null;
    }

}
