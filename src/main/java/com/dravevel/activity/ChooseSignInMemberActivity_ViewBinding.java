/*
 * Binds ChooseSignInMemberActivity's annotated fields to views found under a source view, and
 * wires the three click targets to allChecked, back and ok through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind clears the fields
 * and listeners and works only once; a second call throws IllegalStateException.
 */
package com.dravevel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class ChooseSignInMemberActivity_ViewBinding implements Unbinder {
  private ChooseSignInMemberActivity target;

  private View allCheckedLLView;
  private View headerBackIVView;
  private View okTVView;

  @UiThread
  public ChooseSignInMemberActivity_ViewBinding(ChooseSignInMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSignInMemberActivity_ViewBinding(final ChooseSignInMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted name
    // identifies the field in the message.
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.signInMemberLV = Utils.findRequiredViewAsType(source, R.id.signInMemberLV, "field 'signInMemberLV'", ListView.class);
    target.allCheckedIV = Utils.findRequiredViewAsType(source, R.id.allCheckedIV, "field 'allCheckedIV'", ImageView.class);
    target.allCheckedTV = Utils.findRequiredViewAsType(source, R.id.allCheckedTV, "field 'allCheckedTV'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.persion_seclted_ll, "field 'mLlTop'", LinearLayout.class);
    target.headerContainerLL = Utils.findRequiredViewAsType(source, R.id.headerContainerLL, "field 'headerContainerLL'", LinearLayout.class);
    // The clickable view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.allCheckedLL, "method 'allChecked'");
    allCheckedLLView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap calls
    // allChecked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allChecked();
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
    view = Utils.findRequiredView(source, R.id.okTV, "method 'ok'");
    okTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSignInMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.headerTitleTV = null;
    target.signInMemberLV = null;
    target.allCheckedIV = null;
    target.allCheckedTV = null;
    target.mLlTop = null;
    target.headerContainerLL = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    allCheckedLLView.setOnClickListener(null);
    allCheckedLLView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    okTVView.setOnClickListener(null);
    okTVView = null;
  }
}
