/*
 * Only the XML constructor exists, so it is made by layout inflation, and it always spins without
 * a set progress.
 */
package com.drarorix.fbvideos.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinner.
 */
public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
