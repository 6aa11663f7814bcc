/*
 * Robolectric tests for SettingActivity: cache size and clearing, the update check against the
 * soft_update row of the backend store, and logout. checkUpdate runs one check and returns the
 * dialog left open, or null. Each step of the update test therefore only edits the store row and
 * checks again.
 */
package com.gallabex.client.module.mymeimao;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.mymeimao.ui.SettingActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.config.AppConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private SettingActivity open() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void showsTheCacheSizeAndClearsItAfterTheConfirmDialog() throws Exception {
        File dir = new File(AppConstants.cacheDir);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "img"));
        // 3072 zero bytes make the cache 3K, so once counted the label must no longer read "0.0K".
        out.write(new byte[3072]);
        out.close();
        SettingActivity s = open();
        TextView size = (TextView) s.findViewById(R.id.tv_cash);
        BackendRule.waitFor(() -> size.length() > 0 && !"0.0K".equals(size.getText().toString()));
        s.findViewById(R.id.rlClearCache).performClick();
        // Clicking the row only asks; the file survives until the dialog is confirmed.
        assertTrue(new File(dir, "img").exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> "0.0K".equals(size.getText().toString()));
        assertEquals(0, dir.list().length);
    }

    private Dialog checkUpdate(SettingActivity s) throws Exception {
        // Resetting first means the latest toast read afterwards belongs to this check.
        ShadowToast.reset();
        s.findViewById(R.id.rlCheckUpdate).performClick();
        // The check counts as done when the loading view hides. A dialog that exists but is not
        // showing is returned as null.
        BackendRule.waitFor(() -> s.loadingView.getVisibility() != View.VISIBLE);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void updateCheckSaysSameOffersANewerVersionAndForcesAListedOne() throws Exception {
        SettingActivity s = open();
        assertNull(checkUpdate(s));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // A fresh screen is opened to read the status label the check left behind.
        assertEquals("已是最新版本", ((TextView) open().findViewById(R.id.tvVersionStatus)).getText().toString());

        JSONObject entry = backend.server.store.table("soft_update").get(0);
        // The seeded value and an empty one give no dialog, while 2.01.1 and 2.5 each offer an
        // update.
        entry.put("switch_value", "");
        assertNull(checkUpdate(s));
        assertEquals("已是最新版本", ((TextView) open().findViewById(R.id.tvVersionStatus)).getText().toString());
        entry.put("switch_value", "2.01.1");
        checkUpdate(s).dismiss();
        entry.put("switch_value", "2.5");
        Dialog optional = checkUpdate(s);
        // The optional dialog can be cancelled. Its confirm opens switch_url and leaves settings
        // open.
        assertTrue(shadowOf(optional).isCancelable());
        optional.findViewById(R.id.btn_confirm).performClick();
        assertEquals(entry.getString("switch_url"), shadowOf(s).getNextStartedActivity().getDataString());
        assertFalse(s.isFinishing());

        // Once fource_update_value lists versions, the dialog cannot be cancelled and its cancel
        // button closes the screen.
        entry.put("fource_update_value", "2.0,2.01");
        Dialog forced = checkUpdate(s);
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.btn_cancel).performClick();
        Screens.pass(10);
        assertTrue(s.isFinishing());
    }

    @Test
    public void logoutAfterTheConfirmDialogSurvivesARestart() throws Exception {
        BackendRule.login();
        SettingActivity s = open();
        assertTrue(s.findViewById(R.id.layout_logon).isShown());
        s.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(s.isFinishing());
        BaseApplication app = BaseApplication.getInstance();
        // Running onCreate again acts as a restart, and the logout must still hold after it.
        app.onCreate();
        assertFalse(app.isLoggedIn());
        assertFalse(open().findViewById(R.id.layout_logon).isShown());
    }
}
