/*
 * Connects SigninActivity's fields and click handlers to the views of its layout. The constructor
 * looks each view up by id under the source view, writes it into the activity's fields, and
 * attaches debounced click listeners that call the activity's methods. unbind reverses all of
 * this. The three clickable views are also kept here, because unbind must still reach them to
 * remove their listeners after the activity's own fields are cleared.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.scenic.zjy.R;

public class SigninActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null.
   */
  private SigninActivity target;

  private View headerRightTVView;

  private View signInIVView;

  private View headerBackIVView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    // headerRightTV is both a field and a click target, so it is looked up once as a plain View
    // and then cast. A missing view or a wrong type throws, and the quoted description names the
    // field or method involved.
    view = Utils.findRequiredView(source, R.id.headerRightTV, "field 'headerRightTV' and method 'jumpToSignin'");
    target.headerRightTV = Utils.castView(view, R.id.headerRightTV, "field 'headerRightTV'", TextView.class);
    headerRightTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSignin();
      }
    });
    target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.scenicTV = Utils.findRequiredViewAsType(source, R.id.scenicTV, "field 'scenicTV'", TextView.class);
    target.locationTV = Utils.findRequiredViewAsType(source, R.id.locationTV, "field 'locationTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.signInCountTV = Utils.findRequiredViewAsType(source, R.id.signInCountTV, "field 'signInCountTV'", TextView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.sign_progresbar, "field 'mProBar'", ProgressBar.class);
    // signInIV and headerBackIV have click handlers but no activity field. Only the reference kept
    // here for unbind holds them.
    view = Utils.findRequiredView(source, R.id.signInIV, "method 'signinIVClick'");
    signInIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signinIVClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    headerBackIVView = view;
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
    SigninActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.headerRightTV = null;
    target.mapMV = null;
    target.dateTV = null;
    target.scenicTV = null;
    target.locationTV = null;
    target.timeTV = null;
    target.signInCountTV = null;
    target.mProBar = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    headerRightTVView.setOnClickListener(null);
    headerRightTVView = null;
    signInIVView.setOnClickListener(null);
    signInIVView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
