/*
 * Connects an EleManagerActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id and casts it into one of the activity's fields. It gives nine views a
 * debounced click listener, and all of them forward to the single target.onViewClicked(View),
 * which tells them apart by the clicked view. The nine clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears the
 * activity's fields and those listeners exactly once, and a second call throws.
 */
package com.dravevel.activity.elemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.dravevel.view.map.MapContainer;
import com.dravevel.view.web.ProgressWebView;

public class EleManagerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private EleManagerActivity target;
  /**
   * Views held only so unbind can remove their click listeners; views that are both a field and a
   * click target (taskTime, eventTime, mImgBtnJoinBigMap) are held here as well as in the
   * activity.
   */
  private View activityElectronLlPeopleView;
  private View activityElectronLlLuxianView;
  private View activityElectronLlCollectView;
  private View tvEleEventTimeView;
  private View headerBackIVView;
  private View activityElectronManageImgbtnJoinBigMapView;
  private View tvEleTaskTimeView;
  private View acElectronStvView;
  private View activityElectronLlWeiView;

  @UiThread
  public EleManagerActivity_ViewBinding(EleManagerActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // window, header included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EleManagerActivity_ViewBinding(final EleManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout change fails here rather than as a later null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'mTitle'", TextView.class);
    target.mWei = Utils.findRequiredViewAsType(source, R.id.ac_Electron_tv_wei, "field 'mWei'", TextView.class);
    target.mLuxian = Utils.findRequiredViewAsType(source, R.id.ac_Electron_tv_luxian, "field 'mLuxian'", TextView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.ac_Electron_tv_collect, "field 'mCollect'", TextView.class);
    target.mPeople = Utils.findRequiredViewAsType(source, R.id.ac_Electron_tv_people, "field 'mPeople'", TextView.class);
    target.mSwp = Utils.findRequiredViewAsType(source, R.id.swrefresh, "field 'mSwp'", SwipeRefreshLayout.class);
    target.taskWebView = Utils.findRequiredViewAsType(source, R.id.webView_ele_task, "field 'taskWebView'", ProgressWebView.class);
    target.eventWebView = Utils.findRequiredViewAsType(source, R.id.webView_ele_event, "field 'eventWebView'", ProgressWebView.class);
    // A view that is both a field and a click target is found once, then cast into the field and
    // given the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_ele_task_time, "field 'taskTime' and method 'onViewClicked'");
    target.taskTime = Utils.castView(view, R.id.tv_ele_task_time, "field 'taskTime'", TextView.class);
    tvEleTaskTimeView = view;
    // DebouncingOnClickListener ignores clicks that come before it re-enables itself on the main
    // thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, so onViewClicked must switch on its id to
        // tell the nine sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ele_event_time, "field 'eventTime' and method 'onViewClicked'");
    target.eventTime = Utils.castView(view, R.id.tv_ele_event_time, "field 'eventTime'", TextView.class);
    tvEleEventTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_ele, "field 'scrollView'", ScrollView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_electron_manage_imgbtn_JoinBigMap, "field 'mImgBtnJoinBigMap' and method 'onViewClicked'");
    target.mImgBtnJoinBigMap = Utils.castView(view, R.id.activity_electron_manage_imgbtn_JoinBigMap, "field 'mImgBtnJoinBigMap'", ImageView.class);
    activityElectronManageImgbtnJoinBigMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.mapcontainer2, "field 'mContainer'", MapContainer.class);
    // This and the views below have no field in the activity and are bound only for their clicks,
    // yet the lookup still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.activity_electron_ll_people, "method 'onViewClicked'");
    activityElectronLlPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_electron_ll_luxian, "method 'onViewClicked'");
    activityElectronLlLuxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_electron_ll_collect, "method 'onViewClicked'");
    activityElectronLlCollectView = view;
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
    view = Utils.findRequiredView(source, R.id.ac_electron_stv, "method 'onViewClicked'");
    acElectronStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_electron_ll_wei, "method 'onViewClicked'");
    activityElectronLlWeiView = view;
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
    EleManagerActivity target = this.target;
    // Because target is cleared on the first call, any later unbind fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not touch them.
    target.mTitle = null;
    target.mWei = null;
    target.mLuxian = null;
    target.mCollect = null;
    target.mPeople = null;
    target.mSwp = null;
    target.taskWebView = null;
    target.eventWebView = null;
    target.taskTime = null;
    target.eventTime = null;
    target.scrollView = null;
    target.llTop = null;
    target.llBottom = null;
    target.mImgBtnJoinBigMap = null;
    target.mContainer = null;

    // Removing each listener breaks the link from view to listener to activity, so the views no
    // longer hold the activity.
    activityElectronLlPeopleView.setOnClickListener(null);
    activityElectronLlPeopleView = null;
    activityElectronLlLuxianView.setOnClickListener(null);
    activityElectronLlLuxianView = null;
    activityElectronLlCollectView.setOnClickListener(null);
    activityElectronLlCollectView = null;
    tvEleEventTimeView.setOnClickListener(null);
    tvEleEventTimeView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    activityElectronManageImgbtnJoinBigMapView.setOnClickListener(null);
    activityElectronManageImgbtnJoinBigMapView = null;
    tvEleTaskTimeView.setOnClickListener(null);
    tvEleTaskTimeView = null;
    acElectronStvView.setOnClickListener(null);
    acElectronStvView = null;
    activityElectronLlWeiView.setOnClickListener(null);
    activityElectronLlWeiView = null;
  }
}
