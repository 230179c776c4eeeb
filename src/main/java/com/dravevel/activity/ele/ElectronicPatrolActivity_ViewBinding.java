/*
 * Connects ElectronicPatrolActivity's annotated fields and its click handler to the views of its
 * layout through ButterKnife. The constructor finds each view by id and fills eight fields. It
 * also attaches a debouncing click listener to four views, each of which forwards to
 * onViewClicked. The clickable views are kept here so unbind can detach their listeners. unbind
 * clears the fields and listeners and may be called once.
 */
package com.dravevel.activity.ele;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.dravevel.view.web.ProgressWebView;
import com.flyco.tablayout.SegmentTabLayout;

public class ElectronicPatrolActivity_ViewBinding implements Unbinder {
  private ElectronicPatrolActivity target;

  private View tvOnepoliceView;
  private View tvColectView;
  private View tvElelistView;
  private View headerBackIVView;

  @UiThread
  public ElectronicPatrolActivity_ViewBinding(ElectronicPatrolActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicPatrolActivity_ViewBinding(final ElectronicPatrolActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in the error.
    target.mSegTabLayout = Utils.findRequiredViewAsType(source, R.id.ele_tl_1, "field 'mSegTabLayout'", SegmentTabLayout.class);
    target.webViewEleAn = Utils.findRequiredViewAsType(source, R.id.webView_ele_an, "field 'webViewEleAn'", ProgressWebView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_electron_an_rv, "field 'mRv'", RecyclerView.class);
    target.mll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mll_bottom'", LinearLayout.class);
    target.mll_top = Utils.findRequiredViewAsType(source, R.id.ll_ele_top, "field 'mll_top'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_ele_an, "field 'scrollView'", ScrollView.class);
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    // The alarm view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_onepolice, "field 'mTvOnePolice' and method 'onViewClicked'");
    target.mTvOnePolice = Utils.castView(view, R.id.tv_onepolice, "field 'mTvOnePolice'", TextView.class);
    tvOnepoliceView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_colect, "method 'onViewClicked'");
    tvColectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elelist, "method 'onViewClicked'");
    tvElelistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'onViewClicked'");
    headerBackIVView = view;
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
    ElectronicPatrolActivity target = this.target;
    // Clearing target first makes any second call throw here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegTabLayout = null;
    target.webViewEleAn = null;
    target.mRv = null;
    target.mll_bottom = null;
    target.mll_top = null;
    target.scrollView = null;
    target.headerTitleTV = null;
    target.mTvOnePolice = null;

    // Removing the listeners stops the views from holding references back to the activity.
    tvOnepoliceView.setOnClickListener(null);
    tvOnepoliceView = null;
    tvColectView.setOnClickListener(null);
    tvColectView = null;
    tvElelistView.setOnClickListener(null);
    tvElelistView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
