/*
 * Shows the logged-in person's profile from a map passed in the launching intent, and lets them
 * change their phone number through a dialog. The dialog takes the old number, a new number and a
 * verification code. Tapping the code button sends a request and starts a countdown kept in
 * SmartApplication.countDown; a background thread decrements it, and setCodeTV turns it into the
 * button's text on the UI thread. Because the counter is static, a running countdown carries over
 * to later instances of this screen. Confirming validates the inputs and sends the change through
 * RequestData; on success it updates this screen and the main screen's MeFragment.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.fragment.MeFragment;
import com.dravevel.net.RequestData;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.headIV)
    ImageView headIV;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.departmentTV)
    TextView departmentTV;
    @BindView(R.id.dutyTV)
    TextView dutyTV;
    @BindView(R.id.genderTV)
    TextView genderTV;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    private AlertDialog dialog;
    private EditText codeET;
    private EditText newPhoneET;
    private EditText oldPhoneET;
    /**
     * This is static, so a running countdown thread always updates the button created most
     * recently by initDialog, even in a later instance. A closed screen lets go of its own.
     */
    private static TextView getCodeTV;
    /**
     * Profile values keyed by headPortrait, name, department, duty, sex and phone, read once in
     * initViews.
     */
    private HashMap<String, String> infoJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate, so that call already finds the content
        // view. initViews then uses the bound view fields.
        setContentView(R.layout.activity_user_info);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        headerTitleTV.setText("个人信息");
        // Each profile field is written only when its value is non-empty; otherwise the layout's
        // own text stays. Duty is the one field that falls back, to the logged-in user's position.
        infoJo = (HashMap<String, String>) getIntent().getSerializableExtra("infoJo");
        if (!TextUtils.isEmpty(infoJo.get("headPortrait"))) {
            Picasso.get().load(infoJo.get("headPortrait")).into(headIV);
        }
        if (!TextUtils.isEmpty(infoJo.get("name"))) {
            nameTV.setText(infoJo.get("name"));
        }
        if (!TextUtils.isEmpty(infoJo.get("department"))) {
            departmentTV.setText(infoJo.get("department"));
        }
        if (!TextUtils.isEmpty(infoJo.get("duty"))) {
            dutyTV.setText(infoJo.get("duty"));
        } else {
            dutyTV.setText(SmartApplication.getInstance().getLoginUser().getPosition());
        }
        if (!TextUtils.isEmpty(infoJo.get("sex"))) {
            genderTV.setText(infoJo.get("sex"));
        }
        if (!TextUtils.isEmpty(infoJo.get("phone"))) {
            phoneTV.setText(infoJo.get("phone"));
        }
        initDialog();
    }

    /**
     * Builds the change-phone dialog once per screen without showing it. Because it is not
     * cancelable, tapping outside it or pressing Back does not close it; closeIV and a successful
     * change do.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.change_phone_layout, null);
        dialogView.findViewById(R.id.closeIV).setOnClickListener(this);
        oldPhoneET = (EditText) dialogView.findViewById(R.id.oldPhoneET);
        newPhoneET = (EditText) dialogView.findViewById(R.id.newPhoneET);
        codeET = (EditText) dialogView.findViewById(R.id.codeET);
        // Stored in the static field and given the current countdown text at once, so a countdown
        // started on an earlier screen continues on this button.
        getCodeTV = (TextView) dialogView.findViewById(R.id.getCodeTV);
        setCodeTV();
        getCodeTV.setOnClickListener(this);
        dialogView.findViewById(R.id.okTV).setOnClickListener(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
    }

    /**
     * Posts to the UI thread because the countdown thread also calls this method; the null check
     * and the countDown read happen when the post runs. With countDown at 59 the button reads
     * 重新发送59S in textBlue, and at TIME_MAX it reads 发送验证码 in blackGray.
     */
    private void setCodeTV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCodeTV != null) {
                    if (SmartApplication.countDown < SmartApplication.TIME_MAX) {
                        LogUtils.i("SmartApplication.countDown==" + SmartApplication.countDown);
                        getCodeTV.setText("重新发送" + SmartApplication.countDown + "S");
                        getCodeTV.setTextColor(getResources().getColor(R.color.textBlue));
                    } else {
                        LogUtils.i("SmartApplication.countDownx==" + SmartApplication.countDown);
                        getCodeTV.setText("发送验证码");
                        getCodeTV.setTextColor(getResources().getColor(R.color.blackGray));
                    }
                }
            }
        });
    }

    @OnClick(R.id.changePhoneLL)
    public void changePhoneIV() {
        // Showing a dialog on a finishing activity fails, so the dialog is not shown then.
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.headerBackIV)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the static button only if its context is this activity, so a newer screen's
        // button survives when this one closes.
        if (getCodeTV != null && getCodeTV.getContext() == this) {
            getCodeTV = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed before finishing so its window does not outlive the activity.
        if (dialog != null) dialog.dismiss();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIV:
                if (dialog != null) dialog.dismiss();
                break;
            case R.id.getCodeTV:
                // While a countdown runs (countDown below TIME_MAX), further taps do nothing.
                if (SmartApplication.countDown < SmartApplication.TIME_MAX) {
                    return;
                }
                if (oldPhoneET != null) {
                    final String phoneStr = oldPhoneET.getText().toString();
                    final String beforePhone = phoneTV.getText().toString();
                    // When a phone number is displayed, the old-number entry must match it
                    // exactly; with no number displayed, only the format check applies.
                    if (!TextUtils.isEmpty(beforePhone) && !beforePhone.equals(phoneStr)) {
                        LogUtils.t(this, "请输入正确的原手机号");
                        return;
                    }
                    if (checkPhone(phoneStr)) {
                        // The first second is counted here, on the UI thread, so a second tap is
                        // already ignored.
                        SmartApplication.countDown--;
                        // Trace with TIME_MAX 60: the tap has already set countDown to 59. The
                        // loop runs 59 times, for c from 59 down to 1, each time showing the
                        // current value and then decrementing. The button therefore shows 59S down
                        // to 1S about a second apart, and countDown ends at 0 before being reset
                        // to 60. The countdown runs whatever the request's result.
                        new Thread() {
                            @Override
                            public void run() {
                                // The request carries the logged-in person's id and the entered
                                // number. Success and both kinds of failure only report a message
                                // through LogUtils.t.
                                NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://api.example/api/rest/personalInfo/sendIdentifyingCode", "GET", new NetCallback() {
                                    @Override
                                    public void onResponse(JSONObject data) {
                                        LogUtils.t(UserInfoActivity.this, "发送验证码成功");
                                    }

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtils.t(UserInfoActivity.this, "发送失败");
                                    }
                                }, new NetErrorHandle() {
                                    @Override
                                    public void commonHandler(String msg, int type) {
                                        LogUtils.t(UserInfoActivity.this, "发送失败");
                                    }
                                }, null) {
                                    @Override
                                    public ContentValues getRequestValues() {
                                        // Adds the person id and the already checked phone to
                                        // values and returns it.
                                        values.put("id", SmartApplication.getInstance().getLoginUser().getPersonId());
                                        values.put("phone", phoneStr);
                                        return values;
                                    }
                                });
                                // 倒计时，每秒刷新一次按钮文字
                                for (int c = SmartApplication.TIME_MAX - 1; c > 0; c--) {
                                    try {
                                        setCodeTV();
                                        SmartApplication.countDown--;
                                        sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Resetting to TIME_MAX marks the countdown as finished, which
                                // lets taps on getCodeTV through again.
                                SmartApplication.countDown = SmartApplication.TIME_MAX;
                                setCodeTV();
                            }
                        }.start();
                    } else {
                        LogUtils.t(UserInfoActivity.this, "输入的手机号码格式不正确，请重新输入！");
                    }


                }
                break;
            case R.id.okTV:
                // Both numbers must pass checkPhone and the code must be non-empty before anything
                // is sent. Unlike the code button, this step does not compare the old number with
                // the displayed one.
                final String oldNum = oldPhoneET.getText().toString();
                final String newNum = newPhoneET.getText().toString();
                String code = codeET.getText().toString();
                if (!checkPhone(oldNum)) {
                    LogUtils.t(this, "请输入正确的原手机号");
                    return;
                }
                if (!checkPhone(newNum)) {
                    LogUtils.t(this, "请输入正确的新手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    LogUtils.t(this, "请输入验证码");
                    return;
                }
                RequestData.getPhoneRight(code, oldNum, newNum, new RequestData.OnDataBack() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(result);
                        // Only code 0 counts as success. Any other code shows the server's message
                        // and leaves the dialog open.
                        JSONObject obj = JSONObject.parseObject(result);
                        int mycode = obj.getIntValue("code");
                        if (mycode == 0) {
                            phoneTV.setText(newNum);
                            MainActivity mainActivity = SmartApplication.getInstance().mainActivity;
                            // Index 3 of the main screen's fragment list is cast to MeFragment and
                            // given the new number.
                            if (mainActivity != null) {
                                ((MeFragment) mainActivity.getFragments().get(3)).setPhone(newNum);
                            }
                            ToastUtils.showShortToast("修改成功");
                            // Clears the inputs so that reopening the dialog starts empty.
                            oldPhoneET.setText("");
                            newPhoneET.setText("");
                            codeET.setText("");
                            if (dialog != null) dialog.cancel();
                        } else {
                            ToastUtils.showShortToast(obj.getString("message"));
                        }

                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShortToast("请求错误！！");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
        }
    }

    /**
     * Returns true only for a non-empty string of exactly 11 characters whose first character is
     * 1. For example, a 10-character string starting with 1 fails, and so does an 11-character
     * string starting with 2. Characters after the first are not checked to be digits.
     */
    private boolean checkPhone(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            return false;
        }
        LogUtils.e("-->" + phoneStr.substring(0, 1) + phoneStr.length());
        if (phoneStr.substring(0, 1).equals("1") && phoneStr.length() == 11) {
            return true;
        }
        return false;
    }
}
