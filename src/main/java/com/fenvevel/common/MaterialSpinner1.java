package com.fenvevel.common;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The city spinner of the filter screen. It is a Spinner, so that screen can close its popup by
 * calling Spinner.onDetachedFromWindow on it.
 */
public class MaterialSpinner1 extends AppCompatSpinner {

    public MaterialSpinner1(Context context) {
        super(context);
    }

    public MaterialSpinner1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
