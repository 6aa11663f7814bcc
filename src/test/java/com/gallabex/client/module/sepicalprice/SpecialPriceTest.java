/*
 * Robolectric test of the special-price list shown in SpecialPriceFragment, which the test adds to
 * MainActivity's tab host itself. The list is checked for paging, for the type filter, and for
 * ascending and descending price order. A row is then followed through its detail screen, the time
 * picker and the booking form, with the slot price checked at each step. items and reload read the
 * adapter's rows. reload depends on a tap changing those rows, and the booking steps reuse helpers
 * from OlderBookingTest.
 */
package com.gallabex.client.module.sepicalprice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.client.BackendRule;
import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.appointment.OlderBookingTest;
import com.gallabex.client.module.appointment.ui.SelectAppointTimeActivity;
import com.gallabex.client.module.main.ui.MainActivity;
import com.gallabex.client.module.sepicalprice.ui.MeifaAppointActivity;
import com.gallabex.client.module.sepicalprice.ui.SpecialPriceFragment;
import com.gallabex.client.module.sepicalprice.ui.TimeProductDetailActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.json.Appointment;
import app.json.PaymentInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special-price list (SpecialPriceFragment in the main screen's tab host) and its detail and booking. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPriceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Copies the adapter's rows in order, so two copies compare equal only when they hold the same
     * rows in the same order.
     */
    static List<Appointment> items(ListView rows) {
        List<Appointment> out = new ArrayList<Appointment>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add((Appointment) rows.getAdapter().getItem(i));
        }
        return out;
    }

    /** Runs a filter tap and waits until the list holds the reloaded rows. */
    static List<Appointment> reload(ListView rows, Runnable tap) throws Exception {
        List<Appointment> before = items(rows);
        tap.run();
        BackendRule.waitFor(() -> !items(rows).equals(before));
        return items(rows);
    }

    /**
     * serviceProductPrice must be a plain integer string, or parseInt throws
     * NumberFormatException.
     */
    static int price(Appointment a) {
        return Integer.parseInt(a.serviceProductPrice);
    }

    @Test
    public void listFiltersSortsAndPagesAndARowBooksAtTheSlotPrice() throws Exception {
        // Moves plan 7003 to a day offset of 1; the booking steps below open the picker's second
        // day tab.
        backend.server.store.find("business_plans", "business_plan_id", "7003").put("day_offset", 1);
        BackendRule.login();
        FragmentActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The fragment is added under the tag "special", which is how its root view is found two
        // lines down.
        tabs.addTab(tabs.newTabSpec("special").setIndicator("special"), SpecialPriceFragment.class, null);
        tabs.setCurrentTabByTag("special");
        Screens.pass(10);
        View root = main.getSupportFragmentManager().findFragmentByTag("special").getView();
        ListView rows = OlderBookingTest.list(root);
        // Page one holds 10 rows, and a pull-up must grow the list beyond 10.
        BackendRule.waitFor(() -> rows.getAdapter().getCount() == 10);
        OlderBookingTest.pullUp((PullToRefreshBase<?>) root.findViewById(R.id.list));
        BackendRule.waitFor(() -> rows.getAdapter().getCount() > 10);

        root.findViewById(R.id.layout_type).performClick();
        // Popup item 1 sets the type label to 美发, and every reloaded row must have serviceTypeId
        // 1003.
        List<Appointment> hair = reload(rows, () -> OlderBookingTest.pickInPopup(1));
        assertEquals("美发", ((TextView) root.findViewById(R.id.tv_type)).getText().toString());
        for (Appointment a : hair) {
            assertEquals("1003", a.serviceTypeId);
        }
        // The first price tap sorts the list ascending and the second sorts it descending. The
        // loop below bounds both by up.size().
        List<Appointment> up = reload(rows, () -> root.findViewById(R.id.layout_price).performClick());
        List<Appointment> down = reload(rows, () -> root.findViewById(R.id.layout_price).performClick());
        for (int i = 1; i < up.size(); i++) {
            assertTrue(price(up.get(i - 1)) <= price(up.get(i)));
            assertTrue(price(down.get(i - 1)) >= price(down.get(i)));
        }

        int row = 0;
        // Finds product 6009's position in the descending list. If the product is missing, get
        // throws IndexOutOfBoundsException.
        while (!"6009".equals(down.get(row).serviceProductId)) {
            row++;
        }
        rows.performItemClick(null, row, row);
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof TimeProductDetailActivity);
        BackendRule.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_productname)).length() > 0);
        // active_price is an integer divided by 100 with truncation, so 9900 and 9950 both give
        // "¥99".
        String slotPrice = "¥" + backend.server.store.find("business_plans", "business_plan_id", "7003").optInt("active_price") / 100;
        assertEquals(slotPrice, ((TextView) detail.findViewById(R.id.tv_price_new)).getText().toString());
        detail.findViewById(R.id.btn_appoint).performClick();
        Activity picker = Screens.next(detail);
        // The picker receives product 6009 in the desc field of the PaymentInfo extra.
        assertEquals("6009", ((PaymentInfo) picker.getIntent().getSerializableExtra("ReqTeachPlansData")).desc);
        BackendRule.waitFor(() -> ((SelectAppointTimeActivity) picker).teachPlans != null);
        OlderBookingTest.dayTabs(picker)[1].performClick();
        Screens.pass(100);
        // On the second day the 13 o'clock cell has no click listener, while 15 o'clock can be
        // picked.
        assertFalse(OlderBookingTest.hour(picker, "13").hasOnClickListeners());
        OlderBookingTest.hour(picker, "15").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_pre).performClick();
        OlderBookingTest.returnTo(detail, picker);
        Activity form = Screens.next(detail);
        assertTrue(form instanceof MeifaAppointActivity);
        // The form shows the same slot price as the detail, not the list price.
        assertEquals(slotPrice, ((TextView) form.findViewById(R.id.tv_service_price)).getText().toString());
    }
}
