package com.skyhope.showmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the skyhope ShowMoreTextView: the project only inflates it from XML and keeps it
 * in a binding, so a plain TextView is enough.
 */
public class ShowMoreTextView extends AppCompatTextView {

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
