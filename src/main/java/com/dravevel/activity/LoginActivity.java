/*
 * Logs a user in with account and password. On success it stores the returned User in
 * SmartApplication, saves the credentials and codes in SPUtil, and replaces itself with
 * MainActivity. onCreate prefills both fields from what SPUtil saved at the last successful login.
 * login() checks the input, shows a progress dialog and sends the request, whose onFinish hides
 * the dialog again.
 */
package com.dravevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.entity.User;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.SPUtil;
import com.dravevel.util.ToastUtils;

/**
 * Login with account and password; the account is remembered for the next start.
 */
public class LoginActivity extends BaseFragmentActivity {

    private EditText accountET;
    private EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        accountET = (EditText) findViewById(R.id.accountET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        accountET.setText(SPUtil.getString("acc"));
        passwordET.setText(SPUtil.getString("pd"));
        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        final String account = accountET.getText().toString().trim();
        final String password = passwordET.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请输入账号和密码");
            return;
        }
        showDiaLog();
        RequestData.login(account, password, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = JSONObject.parseObject(result);
                // A non-zero code is a refused login: the message is shown, nothing is saved, and
                // the screen stays open for another try.
                if (obj.getIntValue("code") != 0) {
                    ToastUtils.showShortToast(obj.getString("message"));
                    return;
                }
                User user = obj.getObject("data", User.class);
                // The user is set before MainActivity starts, because the screens it opens read
                // the login user from SmartApplication.
                SmartApplication.getInstance().setUser(user);
                SPUtil.putString("acc", account);
                SPUtil.putString("pd", password);
                SPUtil.putString("resourcecode", user.getResourceCode());
                SPUtil.putString("VOCODES", user.getVcode());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish() removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
            }

            @Override
            public void onFail() {
                ToastUtils.showShortToast("登录失败,请检查网络");
            }

            @Override
            public void onFinish() {
                // Hides the dialog that login() showed before sending.
                dimisDiaLog();
            }
        });
    }
}
