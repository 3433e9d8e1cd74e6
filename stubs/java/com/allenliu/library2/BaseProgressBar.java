package com.allenliu.library2;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the allenliu library2 BaseProgressBar: a dialog showing a spinning progress bar
 * that the user cannot cancel.
 */
public class BaseProgressBar extends Dialog {

    public BaseProgressBar(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
