package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the poovam pin-edittext-field LinePinField: the project only inflates it from XML
 * and keeps it in a binding, so a plain EditText is enough.
 */
public class LinePinField extends AppCompatEditText {

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
