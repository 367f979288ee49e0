/*
 * Adds nothing to TextView; its sole constructor is the one that layout inflation calls.
 */
package com.drarorix.fbvideos.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows an icon as its text.
 */
public class MaterialIconView extends TextView {
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
