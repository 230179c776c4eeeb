/*
 * Shows the app name and version on a settings screen and handles sign-out. logout first reads the
 * shared SmartApplication.isFirstLocation flag. While location upload is running, it asks for
 * confirmation, sets the flag and stops the service from SmartApplication.getIntent() before
 * calling changeUser; otherwise it calls changeUser at once. changeUser shows a progress dialog
 * and sends the sign-out request. On a code of 0 it clears the saved keys, removes the push alias,
 * opens LoginActivity and finishes this screen; onFinish hides the dialog again.
 */
package com.dravevel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.entity.User;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.DialogUtil;
import com.dravevel.util.LogUtils;
import com.dravevel.util.SPUtil;
import com.dravevel.util.ToastUtils;

import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends BaseFragmentActivity {

    @BindView(R.id.appNameTV)
    TextView appNameTV;//app名
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;//标题
    @BindView(R.id.versionTV)
    TextView versionTV;//app版本


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
                super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Reads versionName from this package's PackageInfo, so "1.2.0" is shown as "V1.2.0"; an empty
     * or null name shows a failure text, and an empty app_name string falls back to a fixed title.
     * A NameNotFoundException is only printed, and both labels stay unset because the app name is
     * read inside the same try.
     */
    private void initViews() {
        headerTitleTV.setText("设置");
        /**
         *获取应用版本号以及应用名
         */
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
            String appName = getResources().getString(R.string.app_name);
            if (!TextUtils.isEmpty(versionName)){
                versionTV.setText("V"+versionName);
            }else {
                versionTV.setText("获取版本号失败");
            }
            if (!TextUtils.isEmpty(appName)){
                appNameTV.setText(appName);
            }else {
                appNameTV.setText("景区综合管控平台");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.logout})
    public void logout(){
        // isFirstLocation false means the position upload service is running, so it is stopped and
        // the flag set before signing out; cancelling the dialog leaves the user signed in.
        if (!SmartApplication.isFirstLocation) {//当前为开启GPS定位状态
            DialogUtil.showDialog(this, "", "确认关闭上传位置?", new DialogUtil.CallBack() {
                @Override
                public void dialogCallBack(boolean isOk) {
                    if (isOk) {
                        SmartApplication.isFirstLocation = true;
                        stopService(SmartApplication.getIntent());
                        changeUser();
                    }
                }
            });
        } else {//已经关闭GPS定位状态
            changeUser();
        }
    }
    private void changeUser() {
        showDiaLog();
        RequestData.changeUser(new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                try {
                    // A body that cannot be parsed reaches the catch below, which only prints the
                    // trace: no toast is shown and the page stays open.
                    int code= JSONObject.parseObject(response).getIntValue("code");
                    if (code==0) {
                        ToastUtils.showShortToast("成功退出");
                        // The values stored under these three keys are removed so they are gone
                        // after sign-out.
                        SPUtil.remove("acc");
                        SPUtil.remove("pd");
                        SPUtil.remove("resourcecode");
                        //解除极光别名
                        if (!JPushInterface.isPushStopped(getApplicationContext())) {
                            User u= SmartApplication.getInstance().getLoginUser();
                            // The alias is deleted with sequence 0 only while push is running and
                            // the logged-in user has a user type.
                            if (u!=null&&u.getAppUserType()!=null) {
                                Set<String> tags = new HashSet<>();
                                tags.add(u.getAppUserType());
                                JPushInterface.deleteAlias(getApplicationContext(), 0);
                            }
                        }
                        // LoginActivity is started before this screen finishes, so the user lands
                        // on the login page.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        //退出当前页面
                        SettingActivity.this.finish();
                    }else {
                        ToastUtils.showShortToast("退出失败!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                ToastUtils.showShortToast("退出失败!!");
            }

            @Override
            public void onFinish() {
                // dimisDiaLog pairs with the showDiaLog call at the start of changeUser.
                dimisDiaLog();
            }
        });
    }
    @OnClick({R.id.headerIV})
    public void back(){
        onBackPressed();
    }
}
