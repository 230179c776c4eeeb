/*
 * Fills ComplainActivity's title, pager and tab layout fields from the view tree and sends clicks
 * on the back image to its back() method. The constructor looks up every view at once and throws
 * if any id is missing. It keeps the back view so that unbind() can detach its listener, null the
 * fields and refuse a second call.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

/**
 * Binds ComplainActivity's title, pager and tab bar and its back button. unbind() clears them.
 */
public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on it, because the activity has no
   * field for this view.
   */
  private View headerBackIVView;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.complainListVP = Utils.findRequiredViewAsType(source, R.id.complainListVP, "field 'complainListVP'", ViewPager.class);
    target.tabTitleTL = Utils.findRequiredViewAsType(source, R.id.tabTitleTL, "field 'tabTitleTL'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    headerBackIVView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap calls
    // back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.complainListVP = null;
    target.tabTitleTL = null;

    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
