/*
 * Robolectric tests for the account screens: user info, changing the phone number, changing the
 * password and the address list. Each test signs in with BackendRule.login and drives the real
 * activities against the backend held by the rule. Assertions check both what a screen shows and
 * what the server stored for user u100. Work that ends in a server reply is awaited with
 * BackendRule.waitFor, given a condition, instead of being asserted right after the click.
 */
package com.gallabex.client.module.mymeimao;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.QuickLoginTest;
import com.gallabex.client.module.login.ui.LoginActivity;
import com.gallabex.client.module.mymeimao.ui.UserInfoActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.ResetPasswordActivity;
import com.gallabex.client.module.mymeimao.ui.userinfo.UserAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

import app.json.Address;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User info, change phone, change password and the address screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test object, and with it a new BackendRule, for every test method.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UserInfoActivity userInfo() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
    }

    @Test
    public void userInfoShowsPhoneCityAndDefaultAddressAndLogsOutAfterTheConfirmDialog() throws Exception {
        BackendRule.login();
        UserInfoActivity ui = userInfo();
        // Phone and default address are u100's seeded values. The city is read back from the
        // application's located city, not hard-coded.
        assertEquals("13800138000", text(ui, R.id.tvUserPhone));
        assertEquals(BaseApplication.getInstance().locateInfo.cityName, text(ui, R.id.tvUserCity));
        assertEquals("杭州市西湖区文三路100号2幢501室", text(ui, R.id.tvUserDefaultAddress));
        // The row only opens a dialog. The session ends and the screen finishes only on the
        // dialog's confirm button.
        ui.findViewById(R.id.rlLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ui.isFinishing());
        assertFalse(BaseApplication.getInstance().isLoggedIn());
    }

    @Test
    public void changePhoneBindsTheNewNumberByItsSmsCode() throws Exception {
        BackendRule.login();
        UserInfoActivity ui = userInfo();
        ui.findViewById(R.id.rlUserPhone).performClick();
        Activity p = Screens.next(ui);
        EditText phone = (EditText) p.findViewById(R.id.et_phone);
        phone.setText("13700001111");
        // img_del1 empties the phone field, so the confirm below sends no number and must be
        // refused with a toast.
        p.findViewById(R.id.img_del1).performClick();
        assertEquals("", phone.getText().toString());
        p.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // The code returned by the shared quick-login helper for the new number is typed in, and
        // confirm binds the number.
        String code = QuickLoginTest.requestCode(backend.server, p, "13700001111");
        ((EditText) p.findViewById(R.id.et_code)).setText(code);
        p.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(p::isFinishing);
        assertEquals("13700001111", backend.server.store.find("users", "user_id", "u100").optString("mobile"));
        assertEquals("13700001111", text(userInfo(), R.id.tvUserPhone));
    }

    @Test
    public void changePasswordRefusesShortOrUnequalOnesAndTheNewOneLogsIn() throws Exception {
        BackendRule.login();
        ResetPasswordActivity p = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));
        // Each row holds a password, its confirmation and the expected toast. Five characters is
        // too short, two different six-character values are refused, and only the matching pair
        // succeeds.
        String[][] tries = {{"abc12", "abc12", "请输入6位以上的密码"}, {"abcdef", "abcdeg", "请确认两次的密码是否一致"}, {"abcdef", "abcdef", "修改密码成功"}};
        for (String[] t : tries) {
            ((EditText) p.findViewById(R.id.et_pwd)).setText(t[0]);
            ((EditText) p.findViewById(R.id.et_pwd_confirm)).setText(t[1]);
            p.findViewById(R.id.btn_confirm).performClick();
            BackendRule.waitFor(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
            // Only the successful try may finish the screen, so the refused ones leave it open for
            // the next pass of the loop.
            assertEquals(t[2].equals("修改密码成功"), p.isFinishing());
        }
        assertEquals("abcdef", backend.server.store.find("users", "user_id", "u100").optString("passwd"));

        // Clearing the local user info leaves the server untouched, so a successful password login
        // proves the new password was stored.
        BaseApplication.getInstance().clearUserInfo();
        LoginActivity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abcdef");
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(login::isFinishing);
        assertTrue(BaseApplication.getInstance().isLoggedIn());
    }

    @Test
    public void addEditAndDeleteAnAddressAndTheListFollows() throws Exception {
        BackendRule.login();
        // The screen is built through a controller so the test can pause and resume it. Each pause
        // and resume below makes the list show the server's latest addresses.
        ActivityController<UserAddressActivity> c = Robolectric.buildActivity(UserAddressActivity.class).setup();
        UserAddressActivity list = c.get();
        ListView rows = (ListView) list.findViewById(R.id.lvUserAddress);
        assertEquals(2, rows.getCount());

        // A new address is appended after the two seeded ones, at position 2.
        list.findViewById(R.id.tv_head_right).performClick();
        Activity add = Screens.next(list);
        ((EditText) add.findViewById(R.id.etDetailAddress)).setText("杭州市上城区解放路1号");
        add.findViewById(R.id.btnSave).performClick();
        BackendRule.waitFor(add::isFinishing);
        c.pause().resume();
        assertEquals("杭州市上城区解放路1号", ((Address) rows.getItemAtPosition(2)).address);
        assertEquals(3, backend.server.store.findAll("addresses", "user_id", "u100").size());

        // Tapping row 2 opens the editor prefilled with that address, and saving changes it in
        // place.
        shadowOf(rows).performItemClick(2);
        Activity edit = Screens.next(list);
        assertEquals("杭州市上城区解放路1号", text(edit, R.id.etDetailAddress));
        ((EditText) edit.findViewById(R.id.etDetailAddress)).setText("杭州市上城区解放路2号");
        edit.findViewById(R.id.btnSave).performClick();
        BackendRule.waitFor(edit::isFinishing);
        c.pause().resume();
        assertEquals("杭州市上城区解放路2号", ((Address) rows.getItemAtPosition(2)).address);

        // Row 0 is seeded address a1. Its editor's header button deletes it, so the other seeded
        // address moves up to row 0.
        shadowOf(rows).performItemClick(0);
        Activity del = Screens.next(list);
        del.findViewById(R.id.tv_head_right).performClick();
        BackendRule.waitFor(del::isFinishing);
        c.pause().resume();
        assertEquals(2, rows.getCount());
        assertEquals("杭州市拱墅区湖墅南路88号", ((Address) rows.getItemAtPosition(0)).address);
        assertEquals(2, backend.server.store.findAll("addresses", "user_id", "u100").size());
        assertNull(backend.server.store.find("addresses", "user_service_id", "a1"));
    }

    @Test
    public void inSelectModeATapReturnsTheAddress() throws Exception {
        BackendRule.login();
        List addresses = BaseApplication.getInstance().userInfo.addressList;
        // In select mode, a tap returns the tapped row under ServiceAdressBean with RESULT_OK and
        // finishes the screen.
        UserAddressActivity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class)
                .putExtra("param_model", "select").putExtra("ServiceAdressBean", (Serializable) addresses.get(0)));
        shadowOf((ListView) list.findViewById(R.id.lvUserAddress)).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("杭州市拱墅区湖墅南路88号", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("ServiceAdressBean")).address);
        assertTrue(list.isFinishing());
    }
}
