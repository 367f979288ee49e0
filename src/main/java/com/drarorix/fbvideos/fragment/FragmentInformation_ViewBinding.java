/*
 * Wires FragmentInformation's fields and click handlers to whichever of its two layouts was
 * inflated. The version text must exist, the email text may be absent, and each of the four
 * buttons is hooked up only if it is found. Every handler forwards to target.onClick. unbind
 * clears the fields, removes listeners from the buttons it stored, and may run only once.
 */
package com.drarorix.fbvideos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarorix.fbvideos.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentInformation_ViewBinding implements Unbinder {
  private FragmentInformation target;

  /**
   * Buttons are kept only so unbind can remove their listeners; each stays null when its view is
   * absent.
   */
  private View rateMeView;
  private View moreAppsView;
  private View contactUsView;
  private View shareView;

  @UiThread
  public FragmentInformation_ViewBinding(final FragmentInformation target, View source) {
    this.target = target;

    target.mTvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mTvSubInfo'", TextView.class);
    // Unlike the required lookup above, a missing view here leaves the field null instead of
    // throwing.
    target.mTvEmailUs = Utils.findOptionalViewAsType(source, R.id.tv_email_us, "field 'mTvEmailUs'", TextView.class);
    View view;
    view = source.findViewById(R.id.btn_rate_me);
    if (view != null) {
      rateMeView = view;
      // The debouncing listener ignores further clicks until the main thread runs the re-enable it
      // posts after the first click, so a quick double tap runs the action once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_more_apps);
    if (view != null) {
      moreAppsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_contact_us);
    if (view != null) {
      contactUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_share);
    if (view != null) {
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInformation target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvSubInfo = null;
    target.mTvEmailUs = null;

    // Listeners are removed so the buttons no longer hold handlers that refer to the fragment.
    if (rateMeView != null) {
      rateMeView.setOnClickListener(null);
      rateMeView = null;
    }
    if (moreAppsView != null) {
      moreAppsView.setOnClickListener(null);
      moreAppsView = null;
    }
    if (contactUsView != null) {
      contactUsView.setOnClickListener(null);
      contactUsView = null;
    }
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
