/*
 * Connects the views of one FBVideoAdapter row to the fields of its ChannelHolder, and later
 * clears them. The constructor looks up each view by id inside the row's root view and stores it
 * on the holder. unbind drops the holder reference and nulls the same five fields, and it may run
 * only once.
 */
package com.drarorix.fbvideos.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.ypylibs.view.MaterialIconView;

import butterknife.internal.Utils;

public class FBVideoAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private FBVideoAdapter.ChannelHolder target;

  @UiThread
  public FBVideoAdapter$ChannelHolder_ViewBinding(FBVideoAdapter.ChannelHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the inflated row or the view has another
    // type, so every row layout must contain all five ids.
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mImgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'mImgMenu'", MaterialIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBVideoAdapter.ChannelHolder target = this.target;
    // A second unbind finds the reference already cleared and throws instead of nulling the fields
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgView = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mLayoutRoot = null;
    target.mImgMenu = null;
  }
}
