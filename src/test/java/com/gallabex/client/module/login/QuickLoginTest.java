/*
 * Tests the SMS-code login screen: requesting a code, checking the inputs, the sixty-second
 * countdown, and how a login started by a guarded screen or action resumes it. requestCode and
 * signIn are public static so other tests can log a phone in the way a user would, reading the
 * code from the backend's store instead of an SMS. A successful login finishes the login screen,
 * after which the screen that asked for it starts the held screen or acts on the returned code.
 * The tests check both the in-memory user and the copy restored from storage.
 */
package com.gallabex.client.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.login.ui.UserRuleActivity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.mymeimao.ui.MyFavoriteActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    /**
     * JUnit needs rule fields public; the helpers take the server explicitly, so other test
     * classes can pass in their own rule's server.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Asks for a code for the phone and returns the one the server keeps for it. */
    public static String requestCode(BackendServer server, Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The button turning disabled shows the request went out and the countdown began; only
        // then can the store hold the code.
        login.findViewById(R.id.btn_getcode).performClick();
        BackendRule.waitFor(() -> !login.findViewById(R.id.btn_getcode).isEnabled());
        // Holds the store's monitor while reading, so the lookup cannot interleave with other code
        // that synchronizes on the same store.
        synchronized (server.store) {
            return server.store.find("sms_codes", "mobile", phone).optString("code");
        }
    }

    /** Logs the phone in on the SMS login screen as a user does. */
    public static void signIn(BackendServer server, Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_code)).setText(requestCode(server, login, phone));
        ((CheckBox) login.findViewById(R.id.cbUserRule)).setChecked(true);
        // Success is seen only as the screen finishing; a wrong code or an unticked rules box
        // would leave it open, and waitFor would never see it finish.
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(login::isFinishing);
    }

    @Test
    public void wrongCodeIsRefusedRightCodeLogsANewUserInAndResumesTheHeldScreen() throws Exception {
        // Tab 3 holds rlMyFavorite; with no user logged in, that entry opens the login screen and
        // main holds MyFavoriteActivity back.
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        main.findViewById(R.id.rlMyFavorite).performClick();
        Activity login = Screens.next(main);
        // Types a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        String code = requestCode(backend.server, login, "13912345678");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cbUserRule)).setChecked(true);
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves nobody logged in.
        assertFalse(login.isFinishing() || BaseApplication.getInstance().isLoggedIn());

        ShadowToast.reset(); // the right code counts only for the phone it was sent to
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345670");
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        // The code is correct but was sent to 13912345678, not 13912345670, so the backend refuses
        // it again.
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || BaseApplication.getInstance().isLoggedIn());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345678");
        // Back on the phone the code was sent to, the same code is accepted and the screen
        // finishes.
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(login::isFinishing);
        // Lets posted work run, then checks that main starts MyFavoriteActivity, the screen it
        // held back before login.
        Screens.pass(10);
        assertEquals(MyFavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The backend created a new user for the phone, and the app took over that user's id.
        String userId = backend.server.store.find("users", "mobile", "13912345678").optString("user_id");
        BaseApplication app = BaseApplication.getInstance();
        assertEquals(userId, app.userInfo.userId);
        // Dropping the in-memory user and restoring it shows the login was also saved where
        // restoreUserInfo reads from.
        app.userInfo = null;
        app.restoreUserInfo();
        assertEquals("13912345678", app.userInfo.mobile);
    }

    @Test
    public void getCodeNeedsAValidMobileConfirmNeedsPhoneCodeAndRulesAndTheCountDownRunsOut() throws Exception {
        QuickLoginActvity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), QuickLoginActvity.class));
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        Button get = (Button) login.findViewById(R.id.btn_getcode);
        // Each pair is the phone text and the toast expected on confirm: empty, 11 digits starting
        // with 12, 10 digits, then a valid phone with no code yet.
        String[][] steps = {{"", "请输入手机号码"}, {"12345678901", "请输入正确的手机号码"}, {"1391234567", "请输入正确的手机号码"},
                {"13912345678", "请输入验证码"}};
        for (String[] s : steps) {
            phone.setText(s[0]);
            // Get-code is enabled only for 11-character numbers starting with 13. For example,
            // "12345678901" has 11 characters but starts with 12, so it stays off, and
            // "1391234567" has only 10. The phone text serves as the assertion message.
            assertEquals(s[0], s[0].length() == 11 && s[0].startsWith("13"), get.isEnabled());
            login.findViewById(R.id.btn_confirm).performClick();
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        // With a phone and a code but the rules box unticked, confirm still refuses.
        login.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请阅读并同意注册章程", ShadowToast.getTextOfLatestToast());

        requestCode(backend.server, login, "13912345678");
        assertEquals("60秒后重新获取", get.getText().toString());
        // The new number is still valid, so from here the button is off only because of the
        // countdown, not because of the input.
        phone.setText("13912345670");
        Screens.pass(30000);
        // After 30 of the 60 seconds the label reads 30 or 31, depending on where the tick falls;
        // "3[01]" accepts either.
        assertTrue(get.getText().toString().matches("3[01]秒后重新获取"));
        assertFalse(get.isEnabled());
        // 61 seconds in total is past the 60-second countdown, so the label returns to normal and
        // the button is enabled again for the valid phone.
        Screens.pass(31000);
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());

        // The rules link opens UserRuleActivity.
        login.findViewById(R.id.tvUserRule).performClick();
        assertEquals(UserRuleActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginFromAGateHandsItsReturnCodeBackAndBackDropsTheHeldScreen() throws Exception {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no user logged in, this starts the login screen instead and holds
        // MyFavoriteActivity back.
        main.startActivityOrLogin(new Intent(main, MyFavoriteActivity.class));
        Activity login = Screens.next(main);
        // Backing out of login cancels it; after posted work has run, main has started nothing, so
        // the held screen is dropped.
        login.onBackPressed();
        Screens.pass(10);
        assertNull(shadowOf(main).getNextStartedActivity());

        // the technician's favourite star asks for login with code 205 and, back with it, adds the favourite
        Activity tech = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TechDetailActivity.class).putExtra("tech_id", "2005"));
        // Waits until the technician's name is filled in, i.e. the details have loaded, before
        // tapping the star.
        BackendRule.waitFor(() -> ((android.widget.TextView) tech.findViewById(R.id.tv_user_name)).length() > 0);
        tech.findViewById(R.id.iv_head_right).performClick();
        // The star opens login; signing in returns code 205 to the technician screen.
        signIn(backend.server, Screens.next(tech), "13800138000");
        // Exactly one favourite for technician 2005 exists after the return.
        BackendRule.waitFor(() -> backend.server.store.findAll("favorites", "tech_id", "2005").size() == 1);
    }
}
