/*
 * Binds ElectronManageListActivity's fields to views by id and routes four clicks to its
 * onViewClicked. The two-argument constructor looks up each view, failing at once if a required
 * one is missing or of the wrong type. It keeps the clickable views so that unbind can detach
 * their listeners. unbind clears the activity's fields and listeners, and it may be called only
 * once.
 */
package com.dravevel.activity.ele;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.dravevel.view.CenterDrawableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ElectronManageListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as gone.
   */
  private ElectronManageListActivity target;

  /**
   * The clickable views, kept only so that unbind can remove their listeners.
   */
  private View headerBackIVView;
  private View adviceFilterNoneView;
  private View adviceFilterBothView;
  private View adviceFilterTimeView;

  @UiThread
  public ElectronManageListActivity_ViewBinding(ElectronManageListActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronManageListActivity_ViewBinding(final ElectronManageListActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is not found or the view
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.headerBackIV, "field 'mImgBack'", ImageView.class);
    headerBackIVView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields without a click handler need no kept view.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'mTitleTV'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.advice_filter_none, "field 'mFilterNone' and method 'onViewClicked'");
    target.mFilterNone = Utils.castView(view, R.id.advice_filter_none, "field 'mFilterNone'", CenterDrawableTextView.class);
    adviceFilterNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_filter_both, "field 'mFilterBoth' and method 'onViewClicked'");
    target.mFilterBoth = Utils.castView(view, R.id.advice_filter_both, "field 'mFilterBoth'", CenterDrawableTextView.class);
    adviceFilterBothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_filter_time, "field 'mFilterTime' and method 'onViewClicked'");
    target.mFilterTime = Utils.castView(view, R.id.advice_filter_time, "field 'mFilterTime'", CenterDrawableTextView.class);
    adviceFilterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mAnimator and mTopTv are looked up the same way and must exist in the layout.
    target.mAnimator = Utils.findRequiredViewAsType(source, R.id.ac_electron_list_animator, "field 'mAnimator'", ViewAnimator.class);
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.ac_electron_list_tvnmu, "field 'mTopTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronManageListActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields, so any later unbind call hits the check above.
    this.target = null;

    target.mImgBack = null;
    target.mTitleTV = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.mFilterNone = null;
    target.mFilterBoth = null;
    target.mFilterTime = null;
    target.mAnimator = null;
    target.mTopTv = null;

    // The listeners are removed so that the views no longer reach the activity through them.
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    adviceFilterNoneView.setOnClickListener(null);
    adviceFilterNoneView = null;
    adviceFilterBothView.setOnClickListener(null);
    adviceFilterBothView = null;
    adviceFilterTimeView.setOnClickListener(null);
    adviceFilterTimeView = null;
  }
}
