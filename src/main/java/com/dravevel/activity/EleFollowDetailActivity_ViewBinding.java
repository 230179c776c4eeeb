/*
 * Binds EleFollowDetailActivity's title and map views and its two click targets with ButterKnife.
 * The clicked views are stored so unbind can detach their listeners. The constructor must run
 * after the content view is set, and unbind may run only once.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dravevel.scenic.zjy.R;

public class EleFollowDetailActivity_ViewBinding implements Unbinder {
  private EleFollowDetailActivity target;

  private View headerBackIVView;

  private View controllerLLView;

  @UiThread
  public EleFollowDetailActivity_ViewBinding(EleFollowDetailActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EleFollowDetailActivity_ViewBinding(final EleFollowDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, with the field name in the message.
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.mapMV = Utils.findRequiredViewAsType(source, R.id.mapMV, "field 'mapMV'", MapView.class);
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'back'");
    headerBackIVView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click's reset
    // runs, so back is not called twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // controllerLL is kept only here, not in the activity, so this field is the sole handle for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.controllerLL, "method 'controllerClick'");
    controllerLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controllerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of dereferencing listener fields
    // that are already null.
    EleFollowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.mapMV = null;

    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    controllerLLView.setOnClickListener(null);
    controllerLLView = null;
  }
}
