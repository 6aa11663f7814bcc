/*
 * Robolectric tests that drive the technician detail screen and its review screen against the
 * rule's backend, then check both the views and the backend's own tables. detail() opens the
 * detail screen for a technician id and returns once its loaded data is on screen. opened() clicks
 * a view and turns the activity it starts into one string that can be compared. favourites() reads
 * the stored favourites straight from the backend. The favourite and review tests begin signed
 * out, so each first click leads to the login screen; the test then signs in and repeats the
 * click.
 */
package com.gallabex.client.module.tech;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.appointment.ui.CommentFragment;
import com.gallabex.client.module.tech.ui.ShowBigImgsActivity;
import com.gallabex.client.module.tech.ui.TechCommentActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;

import app.shop.TechReview;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technician detail (info, favourite, phone, images, rows) and its comment screen (counts, likes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TechDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Waits for three signs of a finished load, because the screen fills these views only after
     * its requests return and asserting earlier would read empty views. The signs are the product
     * block being visible, the review header having text and the book button being enabled. For
     * technician 2001 the header reaches "用户评价（24条）".
     */
    static TechDetailActivity detail(String techId) throws Exception {
        TechDetailActivity d = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TechDetailActivity.class).putExtra("tech_id", techId));
        BackendRule.waitFor(() -> d.findViewById(R.id.layout_product).getVisibility() == View.VISIBLE
                && ((TextView) d.findViewById(R.id.tv_comment_tip)).length() > 0 && d.findViewById(R.id.btn_appoint).isEnabled());
        return d;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so it is not returned
     * again. If the click starts nothing, it gives null and this throws. An implicit intent gives
     * action and data, as "android.intent.action.DIAL tel:13805710000". An explicit one gives the
     * short class name and the tech_id extra, as ".module.tech.ui.TechCommentActivity 2001".
     */
    private String opened(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        return i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getShortClassName() + " " + i.getStringExtra("tech_id");
    }

    /**
     * The user id is fixed at u100, so only favourites stored for that user are returned.
     */
    private List<String> favourites() {
        List<String> out = new ArrayList<String>();
        for (JSONObject f : backend.server.store.findAll("favorites", "user_id", "u100")) {
            out.add(f.optString("tech_id"));
        }
        return out;
    }

    @Test
    public void showsTheTechnicianAndItsRowsOpenTheirScreens() throws Exception {
        BackendRule.login();
        TechDetailActivity d = detail("2001");
        assertEquals("Tony", ((TextView) d.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("用户评价（24条）", ((TextView) d.findViewById(R.id.tv_comment_tip)).getText().toString());
        // The header counts 24 reviews, but the inline container holds only 4 rows.
        assertEquals(4, ((LinearLayout) d.findViewById(R.id.layout_comment_container)).getChildCount());
        assertEquals(1, ((LinearLayout) d.findViewById(R.id.layout_products)).getChildCount());

        assertEquals("android.intent.action.DIAL tel:13805710000", opened(d, R.id.iv_phone));
        d.findViewById(R.id.iv_userphoto).performClick();
        assertEquals(1, ((ViewPager) Screens.next(d).findViewById(R.id.pager)).getAdapter().getCount());
        ((LinearLayout) d.findViewById(R.id.layout_products)).getChildAt(0).performClick();
        Activity viewer = Screens.next(d);
        assertTrue(viewer instanceof ShowBigImgsActivity);
        assertEquals("作品1", ((TextView) viewer.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(".module.tech.ui.TechCommentActivity 2001", opened(d, R.id.layout_comment));
        assertEquals(".module.tech.ui.SelectServerTypeActivity 2001", opened(d, R.id.layout_select_server_type));
        assertEquals(".module.tech.ui.SelectServerTypeActivity 2001", opened(d, R.id.btn_appoint));

        // Technician 2006 has no phone number, so the same icon shows a toast instead of starting
        // a dialer.
        TechDetailActivity noPhone = detail("2006");
        noPhone.findViewById(R.id.iv_phone).performClick();
        assertEquals("未预留手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAsksForLoginFirstThenAddsAndTheConfirmedStarCancels() throws Exception {
        // No login comes first, so the star click leads to the quick-login screen instead of
        // saving the favourite.
        TechDetailActivity d = detail("2001");
        View star = d.findViewById(R.id.iv_head_right);
        star.performClick();
        QuickLoginActvity login = (QuickLoginActvity) Screens.next(d);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        // The code typed below is the first row of the backend's sms_codes table, which assumes no
        // other code is pending.
        login.findViewById(R.id.btn_getcode).performClick();
        BackendRule.waitFor(() -> !login.findViewById(R.id.btn_getcode).isEnabled()); // the app has the code's reply
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.server.store.table("sms_codes").get(0).optString("code"));
        ((CheckBox) login.findViewById(R.id.cbUserRule)).setChecked(true);
        // Confirming the login alone completes the favourite: the star turns selected with no
        // second click.
        login.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> star.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites().contains("2001"));

        // A click on the selected star opens a confirmation dialog, and only its confirm button
        // sends the removal.
        star.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> !star.isSelected());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites().contains("2001"));
    }

    @Test
    public void commentTabsShowTheServerCountsALikeCountsOnceAndImagesOpenTheViewer() throws Exception {
        TechCommentActivity c = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TechCommentActivity.class).putExtra("tech_id", "2001"));
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this is the first tab's fragment. Its commentList is a pull-to-refresh container whose
        // child 1 is the ListView.
        View pull = ((CommentFragment) c.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).commentList;
        ListView good = (ListView) ((ViewGroup) pull).getChildAt(1);
        BackendRule.waitFor(() -> good.getChildCount() > 0 && ((TextView) c.findViewById(R.id.tv_head3)).getText().toString().endsWith("条"));
        // The counts add up to 19 + 3 + 2 = 24, the total the detail screen's header shows.
        assertEquals("好评19条 中评3条 差评2条", ((TextView) c.findViewById(R.id.tv_head1)).getText() + " "
                + ((TextView) c.findViewById(R.id.tv_head2)).getText() + " " + ((TextView) c.findViewById(R.id.tv_head3)).getText());
        TextView like = (TextView) good.getChildAt(0).findViewById(R.id.tv_zan);
        String orderId = ((TechReview) good.getAdapter().getItem(0)).orderId;
        int before = Integer.parseInt(like.getText().toString());
        like.performClick();
        assertTrue(Screens.next(c) instanceof QuickLoginActvity);

        BackendRule.login();
        like.performClick();
        BackendRule.waitFor(() -> like.isSelected());
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        like.performClick();
        assertEquals("亲，您已经赞过了~", ShadowToast.getTextOfLatestToast());
        // settle() lets any running request finish, so a duplicate like from the second click
        // would show up as a second backend row.
        BackendRule.settle();
        assertEquals(1, backend.server.store.findAll("likes", "order_id", orderId).size());
        assertEquals(String.valueOf(before + 1), like.getText().toString());

        // Row 9 moves the list toward its end so the upward drag loads more. The wait ends at 19,
        // the good-review count in the first header.
        good.setSelection(9);
        Screens.pass(100);
        TechListTest.drag(pull, 400, 100);
        BackendRule.waitFor(() -> good.getAdapter().getCount() == 19);

        good.setSelection(0);
        Screens.pass(100);
        good.getChildAt(0).findViewById(R.id.layout_imgs).performClick();
        assertEquals(3, ((ViewPager) Screens.next(c).findViewById(R.id.pager)).getAdapter().getCount());
    }
}
