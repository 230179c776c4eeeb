/*
 * Binds AdviceListActivity's seven annotated view fields and routes clicks on four views to
 * onViewClicked, following the ButterKnife Unbinder contract. Each of the three filter views is
 * both a field and a click target, so it is looked up once, cast to CenterDrawableTextView and
 * given a debounced listener. The back view is only a click target. Every clickable view is kept
 * in a field so unbind can detach its listener.
 */
package com.dravevel.activity.advice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.dravevel.view.CenterDrawableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdviceListActivity_ViewBinding implements Unbinder {
  private AdviceListActivity target;

  private View view2131296375;

  private View view2131296374;

  private View view2131296373;

  private View view2131296638;

  @UiThread
  public AdviceListActivity_ViewBinding(AdviceListActivity target) {
    // Searches the window decor view by default, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceListActivity_ViewBinding(final AdviceListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.activity_electron_rv1, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_elwtoaday_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAnimator = Utils.findRequiredViewAsType(source, R.id.fg_ele_animator1, "field 'mAnimator'", ViewAnimator.class);
    // findRequiredView fails if the id is absent, and castView then fails if the view is not a
    // CenterDrawableTextView.
    view = Utils.findRequiredView(source, R.id.advice_filter_time, "field 'adviceFilterTime' and method 'onViewClicked'");
    target.adviceFilterTime = Utils.castView(view, R.id.advice_filter_time, "field 'adviceFilterTime'", CenterDrawableTextView.class);
    view2131296375 = view;
    // The listener passes the tapped view so onViewClicked can switch on its id. Debouncing
    // ignores further taps until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_filter_none, "field 'adviceFilterNone' and method 'onViewClicked'");
    target.adviceFilterNone = Utils.castView(view, R.id.advice_filter_none, "field 'adviceFilterNone'", CenterDrawableTextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_filter_both, "field 'adviceFilterBoth' and method 'onViewClicked'");
    target.adviceFilterBoth = Utils.castView(view, R.id.advice_filter_both, "field 'adviceFilterBoth'", CenterDrawableTextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity, so only its listener is stored.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'onViewClicked'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceListActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.headerTitleTV = null;
    target.mRv = null;
    target.mRefreshLayout = null;
    target.mAnimator = null;
    target.adviceFilterTime = null;
    target.adviceFilterNone = null;
    target.adviceFilterBoth = null;

    // Listeners are removed so the views no longer call into the unbound activity.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
