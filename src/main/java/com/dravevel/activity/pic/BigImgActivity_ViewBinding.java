/*
 * Looks up BigImgActivity's pager by id and stores it in the activity's field, then clears it
 * again in unbind. The one-argument constructor searches the window's decor view. unbind works
 * only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.dravevel.activity.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    target.bigimgVp = Utils.findRequiredViewAsType(source, R.id.bigimg_vp, "field 'bigimgVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigimgVp = null;
  }
}
