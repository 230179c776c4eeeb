/*
 * Base activity that registers each instance in the application-wide activity list on creation and
 * drops it on destruction, and records whichever instance was resumed last as the application's
 * current activity. onCreate binds ButterKnife views to the already inflated layout, so subclasses
 * set their content view before calling super.onCreate, and onDestroy releases that binding. It
 * also offers a status-bar overlay helper and a single loading dialog held in mLoadingDialog.
 * showDialogForLoading always cancels the previous dialog through cancelDialogForLoading before
 * building a new one.
 */
package com.dravevel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.daqsoft.videocall.openvcall.ui.BaseActivity;
import com.dravevel.scenic.zjy.R;

public class BaseFragmentActivity extends BaseActivity  {

    /**
     * Only one loading dialog is referenced at a time; the field keeps its instance after
     * cancelling, so later cancels act on that same dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Holds the binding made in onCreate; onDestroy calls unbind on it, so onCreate must have run
     * first.
     */
    public Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy, so the shared list holds only activities that have
        // not yet been destroyed.
        SmartApplication.getInstance().getActivities().add(this);
        unbinder = ButterKnife.bind(this);

    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overwritten on every resume, so it refers to the most recently resumed instance; nothing
        // here clears it on pause or destroy.
        SmartApplication.getInstance().activity =  this;
    }

    @Override
    protected void onDestroy() {
        SmartApplication.getInstance().getActivities().remove(this);
        super.onDestroy();
        // The binding is released after super.onDestroy, so bound views stay set through the
        // superclass teardown.
        unbinder.unbind();
    }

    /**
     * 此方法在 OnCreate 方法里面设置  这样可以做到全屏时候头部布局和 系统的状态栏重叠在一起
     */
    protected void fullScreen(Activity activity) {

        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                View decorView = activity.getWindow().getDecorView();

                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content lay out under the status bar
                // while the bar stays visible; together with the transparent color set below, the
                // header shows through it.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                decorView.setSystemUiVisibility(option);

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {

                // On KitKat only translucency is available: the translucent-status flag is OR-ed
                // into the window attributes, which must be written back with setAttributes to
                // take effect.
                Window window = activity.getWindow();

                WindowManager.LayoutParams attributes = window.getAttributes();

                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

                attributes.flags |= flagTranslucentStatus;

                window.setAttributes(attributes);
            }

        }

    }

    /*
    创建自定义等待信息对话框
     */
    public void showDiaLog() {
        showDialogForLoading();
    }

    /*
    关闭自定义等待信息对话框
     */
    public void dimisDiaLog() {

        cancelDialogForLoading();
    }

    /**
     * 创建loading对话框
     */

    public Dialog showDialogForLoading() {
        // A dialog still showing is closed first, so none is left behind.
        cancelDialogForLoading();

        // 使用自定义风格
        View mLoadingDialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_loading2, null);

        TextView mLoadingTv = (TextView) mLoadingDialogView
                .findViewById(R.id.id_tv_loading_dialog_text);
        mLoadingTv.setText("加载中...");

        mLoadingDialog = new Dialog(this, R.style.CustomProgressDialog);

        // The back key can close the dialog, but a touch outside it can't.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        mLoadingDialog.setContentView(mLoadingDialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        mLoadingDialog.show();

        return mLoadingDialog;
    }

    /**
     * 取消loading对话框
     */

    public void cancelDialogForLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
        }
    }
}
