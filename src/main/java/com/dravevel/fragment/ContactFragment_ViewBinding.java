/*
 * Binds the header, letter index and contact list views of ContactFragment from its inflated
 * layout, and nulls them on unbind so the fragment drops its references. Each lookup throws at
 * construction if the id is absent or holds another view type.
 */
package com.dravevel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // The description strings name the field in the exception message when a required view cannot
    // be found.
    target.headerBackIV = Utils.findRequiredViewAsType(source, R.id.headerBackIV, "field 'headerBackIV'", ImageView.class);
    target.headerRightIV = Utils.findRequiredViewAsType(source, R.id.headerRightIV, "field 'headerRightIV'", ImageView.class);
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.letterLV = Utils.findRequiredViewAsType(source, R.id.letterLV, "field 'letterLV'", ListView.class);
    target.contactLV = Utils.findRequiredViewAsType(source, R.id.contactLV, "field 'contactLV'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBackIV = null;
    target.headerRightIV = null;
    target.headerTitleTV = null;
    target.letterLV = null;
    target.contactLV = null;
  }
}
