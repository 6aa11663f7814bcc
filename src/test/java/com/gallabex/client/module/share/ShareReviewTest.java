/*
 * Robolectric tests of sharing a review. An order's detail leads to the share text, then to a
 * share sheet whose WeChat targets report the client unavailable. WXEntryActivity routes an
 * incoming command by its _wxapi_command_type extra.
 */
package com.gallabex.client.module.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.main.ui.InitalActivity;
import com.gallabex.client.module.order.ui.OrderDetailActivity;
import com.gallabex.client.module.order.ui.ShareContentActivity;
import com.gallabex.client.module.order.ui.ShareHomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareReviewTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aReviewIsSharedFromTheOrderAndWechatIsReportedUnavailable() throws Exception {
        BackendRule.login();
        OrderDetailActivity d = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "8001024"));
        // The bottom bar being shown means the detail for order 8001024 has loaded, and only then
        // does btn_confirm open the share text.
        BackendRule.waitFor(() -> d.findViewById(R.id.layout_bottom).isShown());
        d.findViewById(R.id.btn_confirm).performClick();
        ShareContentActivity content = Screens.launch(shadowOf(d).getNextStartedActivityForResult().intent);
        TextView text = (TextView) content.findViewById(R.id.tv_content);
        // The share screen must first load the review text from the server before its button is
        // used.
        BackendRule.waitFor(() -> text.getText().toString().equals("剪得很满意，下次还来！"));
        content.findViewById(R.id.btn_confirm).performClick();
        ShareHomePageActivity sheet = (ShareHomePageActivity) Screens.next(content);
        String unavailable = sheet.getString(R.string.wechat_client_inavailable);
        for (int target : new int[] {R.id.layout_wx_friends, R.id.layout_wx_pyq}) {
            // The toast record is cleared before each tap, so the assert sees a toast from this
            // tap and not from the previous one.
            ShadowToast.reset();
            sheet.findViewById(target).performClick();
            Screens.pass(100);
            assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        }
        // Neither WeChat target closes the sheet; only tv_cancle does.
        assertFalse(sheet.isFinishing());
        sheet.findViewById(R.id.tv_cancle).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void wechatEntryOpensTheAppOrShowsTheExtensionMessage() {
        // Command type 3 starts InitalActivity and finishes the entry screen.
        Activity open = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 3)).setup().get();
        assertEquals(InitalActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
        // Command type 4 shows the _wxappextendobject_extInfo string as a toast.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 4)
                .putExtra("_wxappextendobject_extInfo", "order:8001024")).setup();
        assertEquals("order:8001024", ShadowToast.getTextOfLatestToast());
    }
}
