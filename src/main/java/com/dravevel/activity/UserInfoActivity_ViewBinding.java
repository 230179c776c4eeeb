/*
 * Connects UserInfoActivity's seven display fields to views in its layout, and routes clicks on
 * changePhoneLL and headerBackIV to changePhoneIV and back through debounced listeners. A missing
 * view or a wrong type stops construction with an exception. The two clickable views are kept here
 * only so that unbind can remove their listeners after the activity's fields are set to null.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View changePhoneLLView;

  private View headerBackIVView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.headIV, "field 'headIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.departmentTV = Utils.findRequiredViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
    target.dutyTV = Utils.findRequiredViewAsType(source, R.id.dutyTV, "field 'dutyTV'", TextView.class);
    target.genderTV = Utils.findRequiredViewAsType(source, R.id.genderTV, "field 'genderTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phoneTV, "field 'phoneTV'", TextView.class);
    // changePhoneLL and headerBackIV get click handlers but no activity field.
    view = Utils.findRequiredView(source, R.id.changePhoneLL, "method 'changePhoneIV'");
    changePhoneLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneIV();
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
    UserInfoActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTV = null;
    target.headIV = null;
    target.nameTV = null;
    target.departmentTV = null;
    target.dutyTV = null;
    target.genderTV = null;
    target.phoneTV = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    changePhoneLLView.setOnClickListener(null);
    changePhoneLLView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
  }
}
