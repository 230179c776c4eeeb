/*
 * Connects the fragment's five annotated fields to views inside the given root view. The
 * constructor looks up each id and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a required view is missing. unbind sets every field back to
 * null and drops the target, so a second unbind throws.
 */
package com.dravevel.activity.elemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EleTodayOverviewFragment_ViewBinding implements Unbinder {
  private EleTodayOverviewFragment target;

  @UiThread
  public EleTodayOverviewFragment_ViewBinding(EleTodayOverviewFragment target, View source) {
    this.target = target;

    // The string argument names the field, and ButterKnife uses it in the error message when the
    // lookup fails.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.activity_electron_rv1, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_elwtoaday_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mToptvname = Utils.findRequiredViewAsType(source, R.id.activity_electron_total_tv_type1, "field 'mToptvname'", TextView.class);
    target.mTopNum = Utils.findRequiredViewAsType(source, R.id.activity_electron_total_tv_num1, "field 'mTopNum'", TextView.class);
    target.mAnimator = Utils.findRequiredViewAsType(source, R.id.fg_ele_animator1, "field 'mAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EleTodayOverviewFragment target = this.target;
    // Guards against a second unbind; target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views from the layout that was
    // torn down.
    target.mRv = null;
    target.mRefreshLayout = null;
    target.mToptvname = null;
    target.mTopNum = null;
    target.mAnimator = null;
  }
}
