package com.drarorix.fbvideos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarorix.fbvideos.R;
import com.drarorix.fbvideos.ypylibs.view.CircularProgressBar;
import com.drarorix.fbvideos.ypylibs.view.YPYRecyclerView;

import unnamed.BindingUtils;

/**
 * Any layout returned by getLayoutId, including one from a subclass, must contain list_datas,
 * progressBar1 and tv_no_result.
 */
public class FBOfflineListFragment_ViewBinding implements Unbinder {
  private FBOfflineListFragment target;

  @UiThread
  public FBOfflineListFragment_ViewBinding(FBOfflineListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = BindingUtils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", YPYRecyclerView.class);
    target.mProgressBar = BindingUtils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", CircularProgressBar.class);
    target.mTvNoResult = BindingUtils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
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
