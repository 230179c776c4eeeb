/*
 * These Robolectric tests cover starting, logging in, the main screen, my page, settings and
 * logging out against the stub server. setUp starts a fresh server for every test. Most tests then
 * sign in through TestEnv and build the activity they need, while the login tests drive
 * LoginActivity's fields and button through login(). The tests check the state left behind: the
 * logged-in user and stored values in SmartApplication and SPUtil, the activities and services
 * started or stopped, and the toasts shown.
 */
package com.dravevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dravevel.activity.LoginActivity;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.SettingActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.UserInfoActivity;
import com.dravevel.fragment.MeFragment;
import com.dravevel.scenic.zjy.R;
import com.dravevel.services.LocationService;
import com.dravevel.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login, main screen, my page, settings and logout (area A). */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept for tests that need to reach its store.
        server = TestEnv.server();
    }

    /**
     * The result is not awaited, because the login request finishes later. Callers wait for a
     * toast or for the activity to finish.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.accountET)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    @Test
    public void startLaunchesLoginWithTheApplicationReady() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry of the package is LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(SmartApplication.getInstance());
        // The application keeps the intent it uses for LocationService, which my page and logout
        // start and stop.
        assertEquals(LocationService.class.getName(), SmartApplication.getIntent().getComponent().getClassName());
        assertNotNull(SmartApplication.getmMsgList());
    }

    @Test
    public void goodLoginStoresUserRemembersAccountAndOpensMain() throws Exception {
        final LoginActivity activity = login("lina", "123456");
        // A good login finishes LoginActivity once the server answers.
        await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1002", SmartApplication.getInstance().getLoginUser().getPersonId());
        // The account is stored under "acc" and the resource code under "resourcecode".
        assertEquals("lina", SPUtil.getString("acc"));
        assertEquals("zjy001", SPUtil.getString("resourcecode"));
        // A new login screen fills the account field from the stored "acc".
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lina", ((EditText) again.findViewById(R.id.accountET)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() throws Exception {
        LoginActivity activity = login("lina", "bad");
        awaitToast("用户名或密码错误");
        // A refused login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This clears the toasts recorded so far, so the next check can only pass on the
        // empty-field toast.
        ShadowToast.reset();
        // An empty account is refused before any request, with its own message.
        activity = login("", "123456");
        awaitToast("请输入账号和密码");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainScreenHoldsFourTabsWithMyPageLastAndOpensEntries() throws Exception {
        TestEnv.signIn("lina");
        // The controller is kept so the same activity can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // MainActivity registers itself on the application as it is created.
        assertEquals(main, SmartApplication.getInstance().mainActivity);
        assertEquals(4, main.getFragments().size());
        assertTrue(main.getFragments().get(3) instanceof MeFragment);
        // Recreated, it takes its four tabs back instead of adding four more.
        MainActivity again = controller.recreate().get();
        // Exactly four fragments after recreation, and they are the ones the activity's own list
        // holds.
        assertEquals(4, again.getSupportFragmentManager().getFragments().size());
        assertEquals(again.getSupportFragmentManager().getFragments(), again.getFragments());
        // Entry 0 opens a web page whose address is passed as "htmlUrl".
        again.openEntry(0);
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals("http://portal.example/dist_app/view/index.html", web.getStringExtra("htmlUrl"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myPageShowsUserOpensProfileWithServerInfoAndSwitchesLocationUpload() throws Exception {
        TestEnv.signIn("lina");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MeFragment me = (MeFragment) main.getFragments().get(3);
        // Name and phone come from the signed-in user.
        assertEquals("李娜", ((TextView) me.getView().findViewById(R.id.nameTV)).getText().toString());
        assertEquals("13808710002", ((TextView) me.getView().findViewById(R.id.phoneTV)).getText().toString());
        // The profile info arrives from the server later, so the click is repeated until the
        // started activity carries info with the department filled in.
        await(() -> {
            me.getView().findViewById(R.id.infoLL).performClick();
            // "infoJo" is read back as a serialized HashMap of strings.
            HashMap<String, String> info = (HashMap<String, String>) shadowOf(main).getNextStartedActivity().getSerializableExtra("infoJo");
            return "安保部".equals(info.get("department"));
        });

        Switch upload = (Switch) me.getView().findViewById(R.id.locationSW);
        // Turning the switch on clears isFirstLocation and starts LocationService.
        upload.setChecked(true);
        assertTrue(!SmartApplication.isFirstLocation);
        assertEquals(LocationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Turning it off sets isFirstLocation again and stops the service.
        upload.setChecked(false);
        assertTrue(SmartApplication.isFirstLocation);
        assertEquals(LocationService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsShowVersionAndLogoutAsksFirstThenClearsLogin() throws Exception {
        TestEnv.signIn("lina");
        SPUtil.putString("acc", "lina");
        // It starts false so the test can see logout set it back to true.
        SmartApplication.isFirstLocation = false;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version label is checked against "V1.0".
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.versionTV)).getText().toString());
        settings.findViewById(R.id.logout).performClick();
        // Tapping logout only asks first. Nothing is cleared until the positive button is pressed.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TestEnv.click(ask, AlertDialog.BUTTON_POSITIVE);
        // Confirming sets isFirstLocation and stops a service before the server's answer is
        // awaited.
        assertTrue(SmartApplication.isFirstLocation);
        assertNotNull(shadowOf(settings).getNextStoppedService());
        await(() -> settings.isFinishing());
        // After logout the stored account reads as "", and the login screen is started.
        assertEquals("", SPUtil.getString("acc"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutRefusedByServerKeepsLogin() throws Exception {
        // signIn returns the signed-in user. With personId "nobody" the server refuses the logout.
        TestEnv.signIn("lina").setPersonId("nobody");
        SPUtil.putString("acc", "lina");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        awaitToast("退出失败!!");
        // On refusal the account stays stored and settings stays open.
        assertEquals("lina", SPUtil.getString("acc"));
        assertTrue(!settings.isFinishing());
    }
}
