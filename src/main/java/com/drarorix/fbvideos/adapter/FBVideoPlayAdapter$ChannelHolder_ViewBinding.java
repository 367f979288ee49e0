/*
 * Connects the views of one FBVideoPlayAdapter row, including its share icon, to the fields of its
 * ChannelHolder, and later clears them. The constructor looks each view up by id inside the row's
 * root view. unbind drops the holder reference and nulls the same five fields, and it may run only
 * once.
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

public class FBVideoPlayAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private FBVideoPlayAdapter.ChannelHolder target;

  @UiThread
  public FBVideoPlayAdapter$ChannelHolder_ViewBinding(FBVideoPlayAdapter.ChannelHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row layout or the view has another type,
    // so the layout must provide all five.
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", MaterialIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBVideoPlayAdapter.ChannelHolder target = this.target;
    // The reference is cleared before the fields, so a repeated unbind throws here instead of
    // running twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgView = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mLayoutRoot = null;
    target.mImgShare = null;
  }
}
