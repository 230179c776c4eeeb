/*
 * Robolectric tests for the profile screen and its phone-change dialog. setUp signs in and builds
 * MainActivity so its profile fragment exists. It then opens UserInfoActivity with an infoJo map,
 * taps the change-phone row and keeps the dialog that appears. Tests fill the dialog through
 * type() and read the server store to see which codes were sent and whether the user's phone
 * changed. A successful change has to show in three places: the info screen, the main activity's
 * profile fragment and the server.
 */
package com.dravevel;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.UserInfoActivity;
import com.dravevel.fragment.MeFragment;
import com.dravevel.scenic.zjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile and its change of phone (area A). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;
    private MainActivity main;
    private UserInfoActivity info;
    /**
     * All rebuilt per test. dialog is whatever ShadowDialog reports last after the change-phone
     * tap.
     */
    private AlertDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn("lina");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HashMap<String, String> infoJo = new HashMap<>();
        infoJo.put("name", "李娜");
        infoJo.put("department", "安保部");
        // This number is the one the old-phone field must match before any code is sent.
        infoJo.put("phone", "13808710002");
        info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("infoJo", infoJo)).setup().get();
        info.findViewById(R.id.changePhoneLL).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private TextView codeButton() {
        return (TextView) dialog.findViewById(R.id.getCodeTV);
    }

    /**
     * The department comes from infoJo. The duty text is checked even though infoJo carries no
     * duty entry.
     */
    @Test
    public void showsTheFieldsOfInfoJo() {
        assertEquals("安保部", ((TextView) info.findViewById(R.id.departmentTV)).getText().toString());
        assertEquals("巡查员", ((TextView) info.findViewById(R.id.dutyTV)).getText().toString());
    }

    /**
     * A wrong old number gives a toast and stores no code. The shown number stores one code and
     * turns the button to its resend label. A tap during the countdown must add nothing; the 300
     * ms sleep gives any stray request time to land. The stored code then completes the change.
     */
    @Test
    public void codeIsSentOnlyForTheShownNumberThenCountsDownAndGoodCodeChangesPhoneEverywhere() throws Exception {
        type(R.id.oldPhoneET, "13900000000");
        codeButton().performClick();
        awaitToast("请输入正确的原手机号");
        assertEquals(0, server.store().list("phoneCodes").size());

        type(R.id.oldPhoneET, "13808710002");
        codeButton().performClick();
        await(() -> server.store().list("phoneCodes").size() == 1
                && codeButton().getText().toString().startsWith("重新发送"));
        // A second tap while the countdown runs sends nothing.
        codeButton().performClick();
        Thread.sleep(300);
        assertEquals(1, server.store().list("phoneCodes").size());

        String code = server.store().list("phoneCodes").getJSONObject(0).getString("code");
        type(R.id.newPhoneET, "13912345678");
        type(R.id.codeET, code);
        dialog.findViewById(R.id.okTV).performClick();
        awaitToast("修改成功");
        assertEquals("13912345678", ((TextView) info.findViewById(R.id.phoneTV)).getText().toString());
        // Index 3 of main's fragments is the MeFragment. Its phone view must update without being
        // reopened.
        MeFragment me = (MeFragment) main.getFragments().get(3);
        assertEquals("13912345678", ((TextView) me.getView().findViewById(R.id.phoneTV)).getText().toString());
        JSONObject user = server.store().find("users", "personId", "1002");
        assertEquals("13912345678", user.getString("phone"));
    }

    /**
     * A new number starting with 2 is refused locally, before any request. A well-formed number
     * with a wrong code gets the server's message. Afterwards the stored phone is unchanged and
     * the dialog stays open for another try.
     */
    @Test
    public void badCodeShowsServerMessageAndMalformedNumbersAreRefused() throws Exception {
        type(R.id.oldPhoneET, "13808710002");
        type(R.id.newPhoneET, "23912345678");
        type(R.id.codeET, "000000");
        dialog.findViewById(R.id.okTV).performClick();
        awaitToast("请输入正确的新手机号");

        type(R.id.newPhoneET, "13912345678");
        dialog.findViewById(R.id.okTV).performClick();
        awaitToast("验证码错误");
        assertEquals("13808710002", server.store().find("users", "personId", "1002").getString("phone"));
        assertTrue(dialog.isShowing());
    }
}
