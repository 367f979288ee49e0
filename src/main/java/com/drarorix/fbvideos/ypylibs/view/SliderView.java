/*
 * Custom view holding an integer percent. setValue clamps and redraws, onDraw fills the left part
 * of the view in proportion, and onTouchEvent maps the finger's x to a percent through setValue.
 */
package com.drarorix.fbvideos.ypylibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider from 0 to 100 that paints the done part in the process colour over its background.
 * setValue moves it quietly; only the user's drag reaches the listener, when the finger lifts.
 */
public class SliderView extends View {
    private final Paint processPaint = new Paint();
    private int value;
    private OnValueChangedListener onValueChangedListener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        processPaint.setColor(Color.WHITE);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamped to 0..100: 130 gives 100 and -5 gives 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setProcessColor(int color) {
        processPaint.setColor(color);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /**
     * Measures and draws again, for a new size after a rotation.
     */
    public void setOnReCalculate(boolean recalculate) {
        if (recalculate) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill width is the view width times value/100: a 200 px view at 25 gives 50 px.
        canvas.drawRect(0, 0, getWidth() * value / 100f, getHeight(), processPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero below, so the event is refused.
        if (!isEnabled() || getWidth() <= 0) return false;
        // x=150 on a 600 px view gives 25; drags past either edge clamp to 0 or 100.
        setValue((int) (event.getX() * 100 / getWidth()));
        // A cancelled gesture ends without notifying.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(value);
        }
        // Consuming the down event keeps the move and up events coming.
        return true;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
