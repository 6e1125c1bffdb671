/*
 * Stand-in for the ride request button of the Uber rides SDK, which no registry here serves.
 * A plain button that a layout can inflate; it requests no ride.
 */
package com.uber.sdk.android.rides;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RequestButton extends Button {

    public RequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
