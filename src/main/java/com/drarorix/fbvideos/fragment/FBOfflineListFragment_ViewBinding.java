/*
 * Connects FBOfflineListFragment's recycler view, progress bar and no-result text to views in its
 * layout, and later clears them. The constructor looks up all three by id. unbind drops the
 * fragment reference and nulls the fields, and it may run only once.
 */
package com.drarorix.fbvideos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.ypylibs.view.CircularProgressBar;
import com.drarorix.fbvideos.ypylibs.view.YPYRecyclerView;

import butterknife.internal.Utils;

public class FBOfflineListFragment_ViewBinding implements Unbinder {
  private FBOfflineListFragment target;

  @UiThread
  public FBOfflineListFragment_ViewBinding(FBOfflineListFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so every layout
    // returned by getLayoutId must hold all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", YPYRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", CircularProgressBar.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBOfflineListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mTvNoResult = null;
  }
}
