/*
 * Finds the header back icon, title, pager and tab layout under the given root, stores them in
 * EleTodayOverviewActivity's fields, and sends back-icon clicks to the activity's onViewClicked().
 * unbind clears those fields and the listener, and fails if called a second time.
 */
package com.dravevel.activity.elemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class EleTodayOverviewActivity_ViewBinding implements Unbinder {
  private EleTodayOverviewActivity target;

  private View headerBackIVView;

  @UiThread
  public EleTodayOverviewActivity_ViewBinding(EleTodayOverviewActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EleTodayOverviewActivity_ViewBinding(final EleTodayOverviewActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type makes the lookup throw, naming this field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "field 'headerBackIV' and method 'onViewClicked'");
    target.headerBackIV = Utils.castView(view, R.id.headerBackIV, "field 'headerBackIV'", ImageView.class);
    headerBackIVView = view;
    // The listener ignores the clicked view because the activity's handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_electron_toatalnew_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_electron_toatalnew_tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EleTodayOverviewActivity target = this.target;
    // Stops a second unbind before it dereferences the already-nulled listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBackIV = null;
    target.headerTitleTV = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
