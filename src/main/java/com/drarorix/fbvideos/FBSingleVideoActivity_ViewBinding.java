/*
 * Connects the activity's views and click handling by resource id. The constructor finds each
 * required view, casts it to the field's type and stores it in the activity. Clickable views get a
 * debouncing listener that forwards to the activity's onClick. unbind reverses all of this once:
 * it clears the fields and detaches the listeners.
 */
package com.drarorix.fbvideos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.drarorix.fbvideos.ypylibs.view.CircularProgressBar;
import com.drarorix.fbvideos.ypylibs.view.MaterialIconView;
import com.drarorix.fbvideos.ypylibs.view.SliderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FBSingleVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private FBSingleVideoActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View imgFakeView;

  private View btnExpandView;

  private View btnDownloadView;

  private View btnPlayView;

  private View btnBackView;

  @UiThread
  public FBSingleVideoActivity_ViewBinding(FBSingleVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoView'", VideoView.class);
    // img_fake is both a field and a click target, so it is found once as a plain View, then cast
    // and kept.
    view = Utils.findRequiredView(source, R.id.img_fake, "field 'mImgFake' and method 'onClick'");
    target.mImgFake = Utils.castView(view, R.id.img_fake, "field 'mImgFake'", ImageView.class);
    imgFakeView = view;
    // The debouncing listener drops rapid repeat clicks, so quick double taps on play or expand
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar'", SliderView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'mBtnExpand' and method 'onClick'");
    target.mBtnExpand = Utils.castView(view, R.id.btn_expand, "field 'mBtnExpand'", MaterialIconView.class);
    btnExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onClick'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", MaterialIconView.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", MaterialIconView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mCircularProgressBar'", CircularProgressBar.class);
    // btn_back has no field in the activity, only a click binding, so this class is the only place
    // it is kept.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FBSingleVideoActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on the view hierarchy.
    target.mLayoutHeader = null;
    target.mLayoutVideo = null;
    target.mLayoutBottom = null;
    target.mVideoView = null;
    target.mImgFake = null;
    target.mSeekBar = null;
    target.mTvCurrentTime = null;
    target.mTvDuration = null;
    target.mTvTitle = null;
    target.mBtnExpand = null;
    target.mBtnDownload = null;
    target.mBtnPlay = null;
    target.mCircularProgressBar = null;

    // Removing the listeners drops the views' references back to the activity.
    imgFakeView.setOnClickListener(null);
    imgFakeView = null;
    btnExpandView.setOnClickListener(null);
    btnExpandView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
