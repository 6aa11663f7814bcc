/*
 * Robolectric tests of booking technician 2011 on a tall screen configuration, run against the
 * BackendRule server. The helpers chain: chooseService opens the service picker from the tech
 * detail, form delivers the picked service and shop back and opens the booking form, and timeOf
 * opens the time picker on its second day. The request field always holds the latest for-result
 * intent, and later receiveResult calls and relaunches depend on it. Slots are read from the
 * afternoon grid by index, and TOMORROW gives the date prefix of the server's pre_service_time
 * values.
 */
package com.gallabex.client.module.tech;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.login.ui.QuickLoginActvity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.tech.ui.MeifaAppointActivity;
import com.gallabex.client.module.tech.ui.SelectAppointTimeActivity;
import com.gallabex.client.module.tech.ui.SelectServerTypeActivity;
import com.gallabex.client.module.tech.ui.TechDetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.filter.CityInfo;
import app.shop.ServiceProject;
import app.shop.TechWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking Sam (2011, shop 3003, every day 09:00-18:00): service choice, time choice, the form and the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BookingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * BASIC_ISO_DATE gives eight digits with no separators, matching the date part that is
     * prefixed to HHmmss in pre_service_time. It is computed once per test instance from the
     * system clock.
     */
    private final String TOMORROW = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);

    private TechDetailActivity detail;
    /**
     * Overwritten by chooseService, timeOf and the last test. It must match the activity whose
     * result is being delivered.
     */
    private Intent request;

    private SelectServerTypeActivity chooseService() throws Exception {
        BackendRule.login();
        detail = TechDetailTest.detail("2011");
        detail.findViewById(R.id.btn_appoint).performClick();
        request = shadowOf(detail).getNextStartedActivityForResult().intent;
        SelectServerTypeActivity s = Screens.launch(request);
        // The service grid must have drawn its three cells before any cell is tapped.
        BackendRule.waitFor(() -> ((GridView) s.findViewById(R.id.myGrid)).getChildCount() == 3);
        return s;
    }

    /** Picks the 60-minute service and the shop, and opens the booking form. */
    private MeifaAppointActivity form() throws Exception {
        SelectServerTypeActivity s = chooseService();
        ((GridView) s.findViewById(R.id.myGrid)).getChildAt(0).findViewById(R.id.tv_name).performClick();
        ((ListView) s.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.layout_container).performClick();
        s.findViewById(R.id.tv_confirm).performClick();
        // Delivers the picker's RESULT_OK and chosen service and shop to the detail, which then
        // starts the booking form.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        return (MeifaAppointActivity) Screens.next(detail);
    }

    private SelectAppointTimeActivity timeOf(Activity form) throws Exception {
        form.findViewById(R.id.layout_select_time).performClick();
        request = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectAppointTimeActivity t = Screens.launch(request);
        // Waits for layout_two, the second day tab, to appear, then selects it so the grids show
        // that day.
        BackendRule.waitFor(() -> t.findViewById(R.id.layout_two).getVisibility() == View.VISIBLE);
        t.findViewById(R.id.layout_two).performClick();
        Screens.pass(100);
        return t;
    }

    /** The afternoon grid's slot for 12:00 + index half hours. */
    private static View slot(Activity t, int index) {
        // Index 2 is 13:00, 3 is 13:30, 4 is 14:00, 5 is 14:30 and 11 is 17:30.
        return ((GridView) t.findViewById(R.id.grid_2)).getChildAt(index);
    }

    @Test
    public void serviceChoiceNeedsAServiceAndAShopAndReturnsThem() throws Exception {
        SelectServerTypeActivity s = chooseService();
        s.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing chosen is refused with a toast asking for a service type.
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        ((GridView) s.findViewById(R.id.myGrid)).getChildAt(1).findViewById(R.id.tv_name).performClick();
        // Service cell 1 costs ¥168, but confirming still asks for a location, and the screen
        // stays open.
        assertEquals("¥168", ((TextView) s.findViewById(R.id.tv_price)).getText().toString());
        s.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择服务地点", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        ((ListView) s.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.layout_container).performClick();
        Screens.pass(10);
        assertTrue(((ListView) s.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.layout_container).isSelected());
        s.findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(s).getResultIntent();
        // The result carries service 5032 and shop 3003 under the keys TechServiceBean and
        // ShopAddressBean.
        assertEquals("5032", ((ServiceProject) result.getSerializableExtra("TechServiceBean")).serviceProjectId);
        assertEquals("3003", ((TechWork) result.getSerializableExtra("ShopAddressBean")).shopId);
    }

    @Test
    public void bookedOrTooShortSlotsCannotBePickedAndAFreeOneIsReturned() throws Exception {
        // Books Sam at 14:00 tomorrow for 60 minutes, so the slots at index 4 (14:00) and index 5
        // (14:30) lose their click listeners.
        backend.server.store.table("orders").add(new JSONObject().put("order_id", "x1").put("user_id", "u101").put("tech_id", "2011")
                .put("shop_id", "3003").put("pre_service_time", TOMORROW + "140000").put("need_work_hour", 60).put("order_state", "1"));
        SelectAppointTimeActivity t = timeOf(form());
        t.findViewById(R.id.btn_appoint).performClick();
        assertEquals("请选择预约服务的时间", ShadowToast.getTextOfLatestToast());
        assertFalse(slot(t, 4).hasOnClickListeners());
        assertFalse(slot(t, 5).hasOnClickListeners());
        assertFalse(((GridView) t.findViewById(R.id.grid_3)).getChildAt(0).hasOnClickListeners());
        // Index 3 (13:30) would run into the 14:00 booking and index 11 (17:30) would run past
        // 18:00. Both are refused because 60 minutes do not fit.
        for (int refused : new int[] {3, 11}) {
            ShadowToast.reset();
            slot(t, refused).performClick();
            assertEquals("您所选择的服务时间为60分钟，可选时间不够。请重新选择", ShadowToast.getTextOfLatestToast());
        }
        slot(t, 2).performClick();
        t.findViewById(R.id.btn_appoint).performClick();
        CityInfo chosen = (CityInfo) shadowOf(t).getResultIntent().getSerializableExtra("SelectTimeData");
        // cityName carries the date and cityCode carries the slot. 26 is 13:00 counted in half
        // hours from midnight (13 × 2).
        assertEquals(TOMORROW + " 26", chosen.cityName + " " + chosen.cityCode);

        // Relaunching the same request and tapping the empty area closes the picker without a
        // result.
        SelectAppointTimeActivity other = Screens.launch(request);
        other.findViewById(R.id.view_empty).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void bookingCreatesTheOrderAndItsDialogOpensTheOrdersTab() throws Exception {
        MeifaAppointActivity m = form();
        // The phone field is prefilled with the logged-in user's number.
        assertEquals("13800138000", ((TextView) m.findViewById(R.id.et_phone)).getText().toString());
        SelectAppointTimeActivity t = timeOf(m);
        slot(t, 2).performClick();
        t.findViewById(R.id.btn_appoint).performClick();
        shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        ((EditText) m.findViewById(R.id.et_username)).setText("王小姐");
        m.findViewById(R.id.btn_appoint).performClick();
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        JSONObject order = backend.server.store.find("orders", "contact_name", "王小姐");
        // The created order has service 5031 from grid cell 0, shop 3003, and 130000 from slot
        // index 2.
        assertEquals("2011 5031 3003 " + TOMORROW + "130000", order.optString("tech_id") + " " + order.optString("service_project_id") + " "
                + order.optString("shop_id") + " " + order.optString("pre_service_time"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent main = shadowOf(m).getNextStartedActivity();
        // The dialog's button opens MainActivity with TAB_ORDERS as the action.
        assertEquals(MainActivity.class.getName() + " " + MainActivity.TAB_ORDERS, main.getComponent().getClassName() + " " + main.getAction());

        // A fresh form launched with the same intent shows the contact name entered before.
        Activity again = Screens.launch(m.getIntent());
        assertEquals("王小姐", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void theFormNeedsANameThenATimeThenALogin() throws Exception {
        MeifaAppointActivity m = form();
        // Checks run in this order: the name first, then the time, then the login.
        m.findViewById(R.id.btn_appoint).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.et_username)).setText("王小姐");
        m.findViewById(R.id.btn_appoint).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        SelectAppointTimeActivity t = timeOf(m);
        slot(t, 2).performClick();
        t.findViewById(R.id.btn_appoint).performClick();
        shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        // Logging out after the form is filled makes booking open the login screen. The settle
        // step gives any request time to reach the server before the test checks that no order was
        // created.
        BaseApplication.getInstance().clearUserInfo();
        m.findViewById(R.id.btn_appoint).performClick();
        assertTrue(Screens.next(m) instanceof QuickLoginActvity);
        BackendRule.settle();
        assertNull(backend.server.store.find("orders", "contact_name", "王小姐"));
    }

    @Test
    public void aChoiceOffTheWorkingDatesKeepsTheFirstDayAndNoWorkingDateShowsNoDay() throws Exception {
        MeifaAppointActivity m = form();
        m.findViewById(R.id.layout_select_time).performClick();
        request = shadowOf(m).getNextStartedActivityForResult().intent;
        // 20000101 is not among the working dates, so the picker falls back to selecting its first
        // day tab, layout_one.
        CityInfo old = new CityInfo();
        old.cityName = "20000101";
        old.cityCode = 26;
        SelectAppointTimeActivity t = Screens.launch(new Intent(request).putExtra("SelectTimeData", old));
        BackendRule.waitFor(() -> t.findViewById(R.id.layout_two).getVisibility() == View.VISIBLE);
        Screens.pass(100);
        assertTrue(t.findViewById(R.id.layout_one).isSelected());

        // Empty weekdays on every work plan leave no working date, so once loading ends no day tab
        // is shown.
        for (JSONObject plan : backend.server.store.findAll("work_plans", "tech_id", "2011")) {
            plan.put("weekdays", "");
        }
        SelectAppointTimeActivity none = Screens.launch(request);
        BackendRule.waitFor(() -> none.loadingView.getVisibility() != View.VISIBLE);
        Screens.pass(100);
        assertFalse(none.findViewById(R.id.layout_one).isShown());
    }
}
