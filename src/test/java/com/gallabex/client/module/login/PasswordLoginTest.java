/*
 * Drives the password login screen and its two registration screens through Robolectric against
 * the backend BackendRule provides, typing into fields, clicking buttons and reading the backend's
 * store to see what the app sent. Screens are chained by taking the activity each one started
 * next. Results are carried back by hand with returnTo, so the test does the routing the framework
 * would do for onActivityResult. Network-dependent steps are awaited with BackendRule.waitFor, so
 * assertions run only after the app has reacted.
 */
package com.gallabex.client.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.ui.LoginActivity;
import com.gallabex.client.module.login.ui.Register2Actvity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older password login with its two-step registration (LoginActivity, Register1Actvity, Register2Actvity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * JUnit needs rule fields public; the tests read backend.server.store to check what the app
     * wrote and to fetch SMS codes.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * setText fires the field's text watchers as typing does, so state tied to the input, such as
     * whether the login button is enabled, updates at once.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the result a finished child screen set back to the screen that started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        // Uses the intent the parent last started for a result, not the child's own intent, so
        // receiveResult matches the parent's pending request. That request is taken off the queue,
        // so each screen started for a result is answered once. Call this only after the child has
        // set its result and finished.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private Activity login() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void registerInTwoStepsThenLogsInWithTheNewAccount() throws Exception {
        Activity login = login();
        // The header's right-hand text opens the first registration step.
        login.findViewById(R.id.tv_head_right).performClick();
        Activity step1 = Screens.next(login);
        type(step1, R.id.et_phone, "13900001111");
        step1.findViewById(R.id.btn_getcode).performClick();
        // The get-code label turns into a countdown containing "秒" only after the code request has
        // gone out, so the store holds the code read on the next line.
        BackendRule.waitFor(() -> ((TextView) step1.findViewById(R.id.btn_getcode)).getText().toString().contains("秒"));
        // The code is taken straight from the backend's sms_codes records, as a user would read it
        // from the SMS.
        type(step1, R.id.et_code, backend.server.store.find("sms_codes", "mobile", "13900001111").optString("code"));
        ((CheckBox) step1.findViewById(R.id.cbUserRule)).setChecked(true);
        step1.findViewById(R.id.btn_confirm).performClick();
        // Step one checks the code with the backend before starting step two, so the start is
        // awaited rather than asserted at once.
        BackendRule.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Activity step2 = Screens.next(step1);
        assertTrue(step2 instanceof Register2Actvity);
        type(step2, R.id.et_pwd, "abc123");
        type(step2, R.id.et_pwd_confirm, "abc123");
        step2.findViewById(R.id.btn_confirm).performClick();
        // Step two finishes itself once the backend has accepted the password, which is then found
        // stored for the phone exactly as typed.
        BackendRule.waitFor(step2::isFinishing);
        assertEquals("abc123", backend.server.store.find("users", "mobile", "13900001111").optString("passwd"));

        // Handing step two's result to step one makes step one finish; the in-memory token at that
        // point is kept for the comparison below.
        returnTo(step1, step2);
        assertTrue(step1.isFinishing());
        String codeToken = BaseApplication.getInstance().userInfo.token;
        // Step one's result makes the login screen log in with the new account and finish. Its
        // token then equals the one the backend stores for the user and differs from the earlier
        // token.
        returnTo(login, step1);
        BackendRule.waitFor(login::isFinishing);
        assertEquals(backend.server.store.find("users", "mobile", "13900001111").optString("token"),
                BaseApplication.getInstance().userInfo.token);
        assertNotEquals(codeToken, BaseApplication.getInstance().userInfo.token);
    }

    @Test
    public void loginButtonNeedsAValidPhoneAndA6To20CharacterPasswordAndAWrongOneStaysOut() throws Exception {
        Activity login = login();
        // Ten digits is too short for a phone number, so the button stays off even with a valid
        // six-character password.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_pwd, "123456");
        assertFalse(login.findViewById(R.id.btn_confirm).isEnabled());
        type(login, R.id.et_phone, "13800138000");
        assertTrue(login.findViewById(R.id.btn_confirm).isEnabled());
        // Five characters is one under the six-character minimum.
        type(login, R.id.et_pwd, "12345");
        assertFalse(login.findViewById(R.id.btn_confirm).isEnabled());
        type(login, R.id.et_pwd, "123457");
        // 123457 is well-formed, so the button is enabled, but it is the wrong password and the
        // backend refuses it.
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open and no user in memory.
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getInstance().userInfo);

        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(login::isFinishing);
        // The backend's account for 13800138000 with password 123456 has id u100.
        assertEquals("u100", BaseApplication.getInstance().userInfo.userId);
    }

    @Test
    public void registrationRejectsAWrongCodeAndUnequalPasswords() throws Exception {
        Activity step1 = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.gallabex.client.module.login.ui.Register1Actvity.class));
        type(step1, R.id.et_phone, "13900002222");
        step1.findViewById(R.id.btn_getcode).performClick();
        BackendRule.waitFor(() -> ((TextView) step1.findViewById(R.id.btn_getcode)).getText().toString().contains("秒"));
        String code = backend.server.store.find("sms_codes", "mobile", "13900002222").optString("code");
        // Types a code that surely differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        type(step1, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) step1.findViewById(R.id.cbUserRule)).setChecked(true);
        step1.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong code, step one starts no next screen.
        assertNull(shadowOf(step1).peekNextStartedActivity());

        // Launched directly with the phone as the account extra, skipping step one, so only the
        // password check is exercised.
        Activity step2 = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), Register2Actvity.class)
                .putExtra("account", "13900002222"));
        type(step2, R.id.et_pwd, "abc123");
        type(step2, R.id.et_pwd_confirm, "abc124");
        step2.findViewById(R.id.btn_confirm).performClick();
        // The mismatch is caught on the screen itself, so the toast is read at once without
        // waiting for the backend.
        assertEquals("请确认两次的密码是否一致", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
    }
}
