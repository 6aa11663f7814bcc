// Stand-in for the WeChat open SDK's API object (IWXAPI; not available). The WeChat client is not installed on this
// device, so a pay request is not sent and answers ERR_COMM (not paid). Only a test's own call to setTestPaid(true)
// makes it answer ERR_OK (paid); nothing in the app calls it.
package wechat;

public class WxPayApi {
    public static final int ERR_OK = 0, ERR_COMM = -1;
    private static boolean testPaid;

    private String appId;

    /** The WeChat pay request (PayReq) fields. */
    public static class PayRequest {
        public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
    }

    WxPayApi(String appId) {
        this.appId = appId;
    }

    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public boolean register(String appId) {
        this.appId = appId;
        return true;
    }

    /** Sends the pay request to WeChat; returns the errCode of WeChat's pay answer (ERR_OK = paid). */
    public int sendPayRequest(PayRequest request) {
        // The request is ignored and the answer comes at once from the static flag; the real SDK
        // reports the pay errCode later through a callback, not as a return value.
        return testPaid ? ERR_OK : ERR_COMM;
    }
}
