package com.allenliu.library2.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Stand-in for the allenliu library2 PopupUtil: builds a full-width PopupWindow around a layout.
 */
public class PopupUtil {

    /**
     * animationStyle goes to PopupWindow.setAnimationStyle, where -1 means the default animation.
     */
    public static PopupWindow getPopPuPopupWindow(Context context, @LayoutRes int layoutId, int animationStyle, boolean focusable) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setAnimationStyle(animationStyle);
        return popupWindow;
    }
}
