/*
 * Fills CommandCentreActivity's view fields from a source view and routes clicks on four views to
 * the activity's onViewClicked. Each view that gets a listener is also kept in a private field
 * here, so unbind can remove its listener later. unbind nulls target first, which makes a second
 * call throw IllegalStateException, then clears every bound field and listener. The one-argument
 * constructor uses the window's decor view as the search root.
 */
package com.dravevel.activity.police;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;

public class CommandCentreActivity_ViewBinding implements Unbinder {
  private CommandCentreActivity target;

  /**
   * These hold the clicked views, not the activity's fields. Two of the four (back button and both
   * image buttons) have no field on the target at all.
   */
  private View headerTitleTVView;

  private View headerBackIVView;

  private View imgSpView;

  private View imgLvView;

  @UiThread
  public CommandCentreActivity_ViewBinding(CommandCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommandCentreActivity_ViewBinding(final CommandCentreActivity target, View source) {
    this.target = target;

    View view;
    // headerTitleTV is needed both as a field and as a click source, so it is found once as a
    // plain View and then cast. The description string names both uses for the error raised if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.headerTitleTV, "field 'headerTitleTV' and method 'onViewClicked'");
    target.headerTitleTV = Utils.castView(view, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    headerTitleTVView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // still being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'mRv'", RecyclerView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.time_display, "field 'chronometer'", Chronometer.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.micIcon = Utils.findRequiredViewAsType(source, R.id.mic_icon, "field 'micIcon'", ImageView.class);
    target.mBtnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'mBtnVoice'", Button.class);
    // Only the click is bound here, with no field on the target, so the view is kept only in
    // headerBackIVView.
    view = Utils.findRequiredView(source, R.id.headerBackIV, "method 'onViewClicked'");
    headerBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sp, "method 'onViewClicked'");
    imgSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lv, "method 'onViewClicked'");
    imgLvView = view;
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
    CommandCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated unbind fail fast instead of clearing the
    // fields twice.
    this.target = null;

    target.headerTitleTV = null;
    target.mRv = null;
    target.audioLayout = null;
    target.chronometer = null;
    target.info = null;
    target.micIcon = null;
    target.mBtnVoice = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // kept views are released.
    headerTitleTVView.setOnClickListener(null);
    headerTitleTVView = null;
    headerBackIVView.setOnClickListener(null);
    headerBackIVView = null;
    imgSpView.setOnClickListener(null);
    imgSpView = null;
    imgLvView.setOnClickListener(null);
    imgLvView = null;
  }
}
