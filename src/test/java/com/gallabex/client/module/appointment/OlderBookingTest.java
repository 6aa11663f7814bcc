/*
 * Runs the older booking screens against the local backend, acting as a user would and checking
 * both the screens and the server's store. The static helpers open a screen with one extra, reach
 * into pull-to-refresh lists, popups and pager pages, simulate a pull-up, and hand a child
 * activity's result back to its parent. bookProject chains these helpers. It waits for the detail
 * to enable its book button, opens the time picker, waits for its plans, picks a day tab, an hour
 * and a half hour, and returns the result to the detail, whose next started activity is the
 * booking form. The expected counts come from the server's seeded data.
 */
package com.gallabex.client.module.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.appointment.bean.AppointTimeData;
import com.gallabex.client.module.appointment.ui.AppointBaseActivity;
import com.gallabex.client.module.appointment.ui.ProductDetailActivity;
import com.gallabex.client.module.appointment.ui.SelectAppointTimeActivity;
import com.gallabex.client.module.appointment.ui.TechCommentActivity;
import com.gallabex.client.module.appointment.ui.TechDetailActivity;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.mymeimao.ui.PagedListFragment;
import com.gallabex.client.module.mymeimao.ui.userinfo.UserAddressActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.json.PaymentInfo;
import app.json.Technician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older booking flow: technician list, detail, products, time picker, comments, booking form, favourites page. */
@RunWith(RobolectricTestRunner.class)
public class OlderBookingTest {

    /**
     * A fresh server and api.host for each test; after each test the rule also waits for
     * outstanding requests.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * BASIC_ISO_DATE gives yyyyMMdd, the form that stored pre_service_time values start with; a
     * time such as 153000 is appended to it.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    static <T extends Activity> T open(Class<T> screen, String key, String value) throws Exception {
        // The screen class goes into the intent, so Screens.launch can load it from the component.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    public static ListView list(View root) {
        // R.id.list is the pull-to-refresh wrapper; the ListView inside it holds the adapter.
        return (ListView) ((PullToRefreshBase) root.findViewById(R.id.list)).getRefreshableView();
    }

    public static void pickInPopup(int row) {
        // Uses the most recently shown popup, whose content's first child must be the ListView;
        // the row is passed as both position and id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) popup.getContentView()).getChildAt(0)).performItemClick(null, row, row);
    }

    /** Scrolls the list to its end and pulls up there, as a user loads the next page. */
    public static void pullUp(PullToRefreshBase<?> v) {
        // Twenty scrolls of 1000 px, each followed by a short idle, bring the list to its last
        // rows before the pull.
        for (int i = 0; i < 20; i++) {
            ((ListView) v.getRefreshableView()).scrollListBy(1000);
            Screens.pass(20);
        }
        long t = SystemClock.uptimeMillis();
        int h = v.getHeight();
        // A down 10 px above the bottom, then a move and an up 290 px higher within 20 ms, is an
        // upward drag at the list's end, which the wrapper takes as a request for the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, h - 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, h - 300, 0));
    }

    public static void returnTo(Activity parent, Activity child) {
        // Passes the child's result code and intent back through the parent's pending
        // startActivityForResult, which must exist and is consumed here.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Activity detail(String techId) throws Exception {
        Activity d = open(TechDetailActivity.class, "tech_id", techId);
        // An enabled book button shows that the detail has loaded; for an unknown tech it never
        // enables, so that test opens the screen directly.
        BackendRule.waitFor(() -> d.findViewById(R.id.btn_appoint).isEnabled());
        return d;
    }

    /** The view of a FragmentPagerAdapter page. */
    public static View page(Activity a, int position) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so a
        // page is found without going through the adapter.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    public static View hour(Activity picker, String hour) {
        // Grid cells follow the HOUR_SLOTS order, so the index of the hour text is the child
        // index; an hour not in the list gives -1, and getChildAt then returns null.
        return ((GridView) picker.findViewById(R.id.myGrid)).getChildAt(java.util.Arrays.asList(SelectAppointTimeActivity.HOUR_SLOTS).indexOf(hour));
    }

    public static View[] dayTabs(Activity picker) {
        // Four day tabs; the tests treat tab n as the day day(n), today plus n days.
        return new View[] {picker.findViewById(R.id.layout_one), picker.findViewById(R.id.layout_two),
                picker.findViewById(R.id.layout_three), picker.findViewById(R.id.layout_four)};
    }

    /** From the older detail's book button through the picker (day, hour, :00 or :30) to the booking form. */
    static Activity bookProject(String techId, int day, String hour, boolean halfHour) throws Exception {
        Activity d = detail(techId);
        d.findViewById(R.id.btn_appoint).performClick();
        Activity picker = Screens.next(d);
        // teachPlans is set once the picker's plan request has answered; before that there are no
        // hours to pick.
        BackendRule.waitFor(() -> ((SelectAppointTimeActivity) picker).teachPlans != null);
        dayTabs(picker)[day].performClick();
        // Lets the tab switch refresh the hour grid.
        Screens.pass(100);
        hour(picker, hour).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // layout_next picks :30 and layout_pre picks :00, so bookProject(..., "15", true) books
        // 15:30, as the form test checks.
        popup.findViewById(halfHour ? R.id.layout_next : R.id.layout_pre).performClick();
        // The picker's result goes to the detail, which then starts the booking form.
        returnTo(d, picker);
        return Screens.next(d);
    }

    @Test
    public void techListByServiceTypeSortsPagesAndOpensTheOlderDetail() throws Exception {
        Activity a = open(AppointBaseActivity.class, "serviceType", "1003");
        assertEquals("预约美发", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ListView rows = list(a.getWindow().getDecorView());
        // The first page holds 10 rows.
        BackendRule.waitFor(() -> rows.getAdapter().getCount() == 10);
        pullUp((PullToRefreshBase<?>) a.findViewById(R.id.list));
        // The expected total after paging is the number of seeded technicians with type 1003 and
        // city 330100, counted from the store.
        long hangzhou = backend.server.store.table("technicians").stream().filter(t -> "1003".equals(t.optString("service_type_id"))
                && "330100".equals(t.optString("city_id"))).count();
        BackendRule.waitFor(() -> rows.getAdapter().getCount() == hangzhou);
        // Every loaded row must belong to the requested service type.
        for (int i = 0; i < hangzhou; i++) {
            String id = ((Technician) rows.getAdapter().getItem(i)).techId;
            assertEquals("1003", backend.server.store.find("technicians", "tech_id", id).optString("service_type_id"));
        }

        // The first click sorts by price; the test then reads the top row's price.
        a.findViewById(R.id.layout_price).performClick();
        BackendRule.waitFor(() -> rows.getAdapter().getCount() == 10);
        int first = Integer.parseInt(((Technician) rows.getAdapter().getItem(0)).avgMoney);
        // The second click reverses the order. Waiting until the top price rises shows it now
        // descends, and the loop then checks that the first page never increases.
        a.findViewById(R.id.layout_price).performClick();
        BackendRule.waitFor(() -> Integer.parseInt(((Technician) rows.getAdapter().getItem(0)).avgMoney) > first);
        for (int i = 1; i < 10; i++) {
            // Equal neighbours pass, so ties in avgMoney are allowed.
            assertTrue(Integer.parseInt(((Technician) rows.getAdapter().getItem(i - 1)).avgMoney)
                    >= Integer.parseInt(((Technician) rows.getAdapter().getItem(i)).avgMoney));
        }
        a.findViewById(R.id.layout_other_sort).performClick();
        // Row 1 of the other-sort popup; choosing it also clears the price sort's selected state.
        pickInPopup(1);
        assertEquals("交易量排序", ((TextView) a.findViewById(R.id.tv_other_sort)).getText().toString());
        BackendRule.waitFor(() -> !a.findViewById(R.id.layout_price).isSelected() && rows.getAdapter().getCount() == 10);

        // With no user logged in, the header's right button opens quick login.
        a.findViewById(R.id.tv_head_right).performClick();
        assertEquals(QuickLoginActvity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Position 2 is used as both position and id; the opened detail must carry that row's
        // tech_id.
        rows.performItemClick(null, 2, 2);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((Technician) rows.getAdapter().getItem(2)).techId, opened.getStringExtra("tech_id"));
    }

    @Test
    public void olderDetailShowsTheTechTogglesTheFavouriteAndBooksAProduct() throws Exception {
        Activity d = detail("2001");
        assertEquals("Tony", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
        d.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13805710000", shadowOf(d).getNextStartedActivity().getDataString());
        d.findViewById(R.id.tv_address).performClick();
        assertEquals(com.gallabex.client.module.map.MapActivity.class.getName(),
                shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // Login happens after the detail has loaded; the star clicks then run as the logged-in
        // user.
        BackendRule.login();
        View star = d.findViewById(R.id.iv_head_right);
        star.performClick();
        // The selected state follows the server's answer, after which the store holds exactly one
        // favourite row for this tech.
        BackendRule.waitFor(star::isSelected);
        assertEquals(1, backend.server.store.findAll("favorites", "tech_id", "2001").size());
        star.performClick();
        // Removing a favourite asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(() -> !star.isSelected());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.findAll("favorites", "tech_id", "2001").isEmpty());

        // The product cards sit in page 0's container; the first card opens its product detail.
        ViewGroup card = (ViewGroup) page(d, 0).findViewById(R.id.layout_container);
        card.getChildAt(0).performClick();
        Activity product = Screens.next(d);
        assertTrue(product instanceof ProductDetailActivity);
        assertEquals("洗剪吹·基础款", ((TextView) product.findViewById(R.id.tv_productname)).getText().toString());
        product.findViewById(R.id.btn_appoint).performClick();
        // The product's book button starts the picker for a result, and the serialized payment
        // info carries the product id 6001 in desc.
        Intent picker = shadowOf(product).getNextStartedActivityForResult().intent;
        assertEquals(SelectAppointTimeActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("6001", ((PaymentInfo) picker.getSerializableExtra("ReqTeachPlansData")).desc);
    }

    @Test
    public void pickerOpensPlannedHoursGreysBookedOnesAndReturnsTheHalfHourAtTheServicePrice() throws Exception {
        // Finds the first weekday after today. If today is Friday, Saturday and Sunday are skipped
        // and the result is 3; it is never more than 3, so it fits the four day tabs.
        int weekday = 1;
        while (LocalDate.now().plusDays(weekday).getDayOfWeek().getValue() > DayOfWeek.FRIDAY.getValue()) {
            weekday++;
        }
        List<JSONObject> orders = backend.server.store.table("orders");
        // Two booked orders for tech 2001 on that day: 10:00 for 60 minutes and 11:30 for 30
        // minutes.
        orders.add(new JSONObject().put("order_id", "t1").put("tech_id", "2001").put("user_id", "u9")
                .put("pre_service_time", day(weekday) + "100000").put("need_work_hour", 60).put("order_state", "2"));
        orders.add(new JSONObject().put("order_id", "t2").put("tech_id", "2001").put("user_id", "u9")
                .put("pre_service_time", day(weekday) + "113000").put("need_work_hour", 30).put("order_state", "2"));
        BackendRule.login();
        Activity d = detail("2001");
        d.findViewById(R.id.btn_appoint).performClick();
        Activity picker = Screens.next(d);
        BackendRule.waitFor(() -> ((SelectAppointTimeActivity) picker).teachPlans != null);
        dayTabs(picker)[weekday].performClick();
        Screens.pass(100);
        assertFalse(picker.findViewById(R.id.btn_appoint).isShown());
        // Hours 9, 19 and 20 open the half-hour popup; 10 has no listener because the 60-minute
        // order fills both of its halves.
        assertTrue(hour(picker, "9").hasOnClickListeners());
        assertTrue(hour(picker, "19").hasOnClickListeners());
        assertTrue(hour(picker, "20").hasOnClickListeners()); // the plan ends at 21:00
        assertFalse(hour(picker, "10").hasOnClickListeners());
        hour(picker, "11").performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 11:30 is taken by the second order, so only :00 is offered.
        assertFalse(popup.findViewById(R.id.layout_next).hasOnClickListeners());
        popup.findViewById(R.id.layout_pre).performClick();

        // The picker's result is already set once the half hour is chosen.
        AppointTimeData picked = (AppointTimeData) shadowOf(picker).getResultIntent().getSerializableExtra("SelectTimeData");
        assertEquals(day(weekday), picked.date);
        assertEquals("11", picked.hour);
        assertFalse(picked.halfHour);
        returnTo(d, picker);
        Activity form = Screens.next(d);
        assertEquals("¥68", ((TextView) form.findViewById(R.id.tv_service_price)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.tv_service_time)).getText().toString().endsWith(" 11:00"));
    }

    @Test
    public void commentsScreenShowsTheTechFromTheExtraTheTabCountsAndPages() throws Exception {
        Activity d = detail("2001");
        d.findViewById(R.id.layout_sort).performClick();
        Activity c = Screens.next(d);
        assertTrue(c instanceof TechCommentActivity);
        assertEquals("Tony", ((TextView) c.findViewById(R.id.tv_name)).getText().toString());
        // Waits for the counts to load; the seeded data has 19 good, 3 medium and 2 bad comments.
        BackendRule.waitFor(() -> ((TextView) c.findViewById(R.id.tv_head1)).getText().toString().startsWith("好评1"));
        assertEquals("好评19条", ((TextView) c.findViewById(R.id.tv_head1)).getText().toString());
        assertEquals("中评3条", ((TextView) c.findViewById(R.id.tv_head2)).getText().toString());
        assertEquals("差评2条", ((TextView) c.findViewById(R.id.tv_head3)).getText().toString());
        View good = page(c, 0);
        // 19 good comments: 10 on the first page, and 9 more after one pull-up.
        BackendRule.waitFor(() -> list(good).getAdapter().getCount() == 10);
        pullUp((PullToRefreshBase<?>) good.findViewById(R.id.list));
        BackendRule.waitFor(() -> list(good).getAdapter().getCount() == 19);
        // Tapping the third header selects pager item 2.
        c.findViewById(R.id.tv_head3).performClick();
        assertEquals(2, ((ViewPager) c.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void bookingFormAsksForTheSmsCodeBeforeTheFirstOrderOnly() throws Exception {
        BackendRule.login();
        // Tech 2004, tomorrow at 15:30.
        Activity form = bookProject("2004", 1, "15", true);
        EditText name = (EditText) form.findViewById(R.id.et_username), phone = (EditText) form.findViewById(R.id.et_phone);
        assertEquals("13800138000", phone.getText().toString());
        // Ten digits are rejected with a toast before any request is sent.
        phone.setText("1380013800");
        name.setText("王女士");
        form.findViewById(R.id.btn_appoint).performClick();
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        form.findViewById(R.id.iv_arrow_address).performClick();
        Activity addresses = Screens.next(form);
        assertTrue(addresses instanceof UserAddressActivity);
        ((ListView) addresses.findViewById(R.id.lvUserAddress)).performItemClick(null, 1, 1);
        // Row 1 of the address list was clicked; its result goes back to the form and fills the
        // address field.
        returnTo(form, addresses);
        assertEquals("杭州市拱墅区湖墅南路88号", ((EditText) form.findViewById(R.id.et_service_address)).getText().toString());

        int before = backend.server.store.table("orders").size();
        // This user has no orders yet, so submitting opens the SMS dialog and creates no order.
        form.findViewById(R.id.btn_appoint).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify.isShowing());
        assertEquals(before, backend.server.store.table("orders").size());
        verify.findViewById(R.id.btn_getcode).performClick();
        // The button text shows a seconds countdown once the code has been sent; the code is then
        // read straight from the server's sms_codes table.
        BackendRule.waitFor(() -> ((TextView) verify.findViewById(R.id.btn_getcode)).getText().toString().contains("秒"));
        ((EditText) verify.findViewById(R.id.et_code)).setText(backend.server.store.find("sms_codes", "mobile", "13800138000").optString("code"));
        verify.findViewById(R.id.btn_confirm).performClick();
        // Confirming replaces the verification dialog with a new one once the order exists.
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != verify);
        // The new order is appended at index before.
        JSONObject order = backend.server.store.table("orders").get(before);
        assertEquals("王女士", order.optString("contact_name"));
        // day(1) plus 153000 matches the :30 picked in bookProject.
        assertEquals(day(1) + "153000", order.optString("pre_service_time"));
        assertEquals("杭州市拱墅区湖墅南路88号", order.optString("address"));

        Dialog done = ShadowDialog.getLatestDialog();
        // A second submit for the same slot opens no new dialog and is refused with a toast, so
        // the success dialog stays the latest.
        form.findViewById(R.id.btn_appoint).performClick();
        BackendRule.waitFor(() -> "该时间已被预约，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowDialog.getLatestDialog());
        done.findViewById(R.id.btn_confirm).performClick();
        // Confirming the success dialog opens the main screen, with the orders tab passed as the
        // intent action.
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.TAB_ORDERS, main.getAction());
    }

    @Test
    public void favouritesPageListsTheUsersTechsAndOpensTheOlderDetail() throws Exception {
        BackendRule.login();
        FragmentActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The favourites list is mounted by adding a tab for PagedListFragment directly.
        tabs.addTab(tabs.newTabSpec("favourites").setIndicator("favourites"), PagedListFragment.class, null);
        tabs.setCurrentTabByTag("favourites");
        // Lets the tab's fragment transaction run.
        Screens.pass(10);
        ListView rows = list(main.getSupportFragmentManager().findFragmentByTag("favourites").getView());
        // The logged-in user has two favourites; row 1 is tech 2002.
        BackendRule.waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TechDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2002", opened.getStringExtra("tech_id"));
    }

    @Test
    public void unknownTechShowsTheEmptyStateAndCannotBeBooked() throws Exception {
        // Opened directly, because detail() waits for the book button to enable, which never
        // happens for this tech.
        Activity d = open(TechDetailActivity.class, "tech_id", "9999");
        BackendRule.waitFor(() -> d.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.pager).getVisibility());
        // Clicking the disabled button must start no activity.
        d.findViewById(R.id.btn_appoint).performClick();
        assertFalse(d.findViewById(R.id.btn_appoint).isEnabled());
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
