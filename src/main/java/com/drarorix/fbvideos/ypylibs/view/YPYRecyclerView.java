/*
 * RecyclerView made from layout XML that adds only the allowLoadMore flag and its setter.
 */
package com.drarorix.fbvideos.ypylibs.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose lists may allow loading more at the end; the lists here come whole.
 */
public class YPYRecyclerView extends RecyclerView {
    private boolean allowLoadMore;

    public YPYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        this.allowLoadMore = allowLoadMore;
    }
}
