/*
 * Connects WebSiteActivity's annotated fields and its back handler to views in the layout,
 * following the ButterKnife Unbinder contract. The constructor looks up each required view by id
 * and assigns it. The back view gets a debounced click listener that calls back(). unbind reverses
 * this once by nulling the fields and removing the listener.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class WebSiteActivity_ViewBinding implements Unbinder {
  private WebSiteActivity target;

  private View view2131296638;

  @UiThread
  public WebSiteActivity_ViewBinding(WebSiteActivity target) {
    // With no explicit source, views are searched in the activity's window decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSiteActivity_ViewBinding(final WebSiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.headerRightTV = Utils.findRequiredViewAsType(source, R.id.headerRightTV, "field 'headerRightTV'", TextView.class);
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.messageLV = Utils.findRequiredViewAsType(source, R.id.messageLV, "field 'messageLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    // Kept so unbind can remove the listener later.
    view2131296638 = view;
    // Debounced, so further taps are ignored until the current click has been handled and back()
    // is not triggered twice.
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
    WebSiteActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerRightTV = null;
    target.headerTitleTV = null;
    target.messageLV = null;

    // Detaching the listener stops the back view from calling into the unbound activity.
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
