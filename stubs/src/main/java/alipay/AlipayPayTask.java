// Stand-in for the Alipay SDK pay task and the app's thin wrapper of it (not available). Alipay is not available on
// this device, so pay() answers resultStatus "6001" (user cancel: not paid). Only a test's own call to
// setTestResult("9000") makes it answer paid; nothing in the app calls it. On "9000" the pay screen checks the order.
package alipay;

import android.app.Activity;

import app.pay.model.AlipayOrder;
import com.gallabex.client.module.pay.ui.PayMethodSelectActivity;

public class AlipayPayTask {
    public static final String PAID = "9000", USER_CANCEL = "6001";
    private static String testResult = USER_CANCEL;

    private final Activity activity;

    public AlipayPayTask(Activity activity) {
        this.activity = activity;
    }

    public static void setTestResult(String resultStatus) {
        testResult = resultStatus;
    }

    /** Pays the order and returns Alipay's resultStatus. */
    public String pay(AlipayOrder order) {
        String status = testResult;
        if (PAID.equals(status) && activity instanceof PayMethodSelectActivity)
            ((PayMethodSelectActivity) activity).addLoadingView();
        return status;
    }
}
