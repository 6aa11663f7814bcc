/*
 * Robolectric tests that run request tasks against the backend BackendRule sets up. Each checks
 * the Message the task posts to a Recorder handler. They cover the city list arriving as what 131,
 * a wrong and a right login password, registering and then logging in as a new user, and an
 * unreachable host being reported through ResponseSink.reportError.
 */
package app;

import android.os.Message;

import com.gallabex.client.BackendRule;
import com.gallabex.client.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.account.PasswordLoginTask;
import app.account.RegisterTask;
import app.city.ActiveCityTask;
import app.region.CityInfo;
import client.ResponseHandler;
import client.ResponseSink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void cityListArrivesAsMessage131() throws Exception {
        BackendRule.Recorder h = new BackendRule.Recorder();
        new ActiveCityTask(h).execute();
        Message m = h.await();
        // The first city's id is checked too, so the order of the list matters.
        assertEquals(131, m.what);
        List<?> cities = (List<?>) m.obj;
        assertTrue(cities.size() > 1);
        assertEquals("330100", ((CityInfo) cities.get(0)).cityId);
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        BackendRule.Recorder h = new BackendRule.Recorder();
        new PasswordLoginTask(h).execute("13800138000", "wrong1");
        Message m = h.await();
        assertEquals(9999, m.what);
        assertTrue(((String) m.obj).length() > 0);
        // A failed login must leave no user stored in BaseApplication.
        assertNull(BaseApplication.getInstance().userInfo);

        // Drops the first reply before the second request.
        h.messages.clear();
        new PasswordLoginTask(h).execute("13800138000", "123456");
        assertEquals(PasswordLoginTask.WHAT_LOGIN, h.await().what);
        assertEquals("13800138000", BaseApplication.getInstance().userInfo.mobile);
        assertTrue(BaseApplication.getInstance().userInfo.token.length() > 0);
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        BackendRule.Recorder h = new BackendRule.Recorder();
        new RegisterTask(h).execute("13900001111", "secret9");
        assertEquals(RegisterTask.WHAT_REGISTER, h.await().what);

        h.messages.clear();
        // Registering the same number again fails with what 9999, even with another password.
        new RegisterTask(h).execute("13900001111", "other99");
        assertEquals(9999, h.await().what);

        h.messages.clear();
        // Logs in with the password from the first, successful registration.
        new PasswordLoginTask(h).execute("13900001111", "secret9");
        assertEquals(PasswordLoginTask.WHAT_LOGIN, h.await().what);
        assertEquals("13900001111", BaseApplication.getInstance().userInfo.mobile);
    }

    @Test
    public void unknownHostIsReportedAsStatus99() throws Exception {
        // The .invalid domain never resolves, so the request fails before reaching any server.
        System.setProperty("api.host", "http://no-such-host.invalid");
        final List<String> errors = new ArrayList<String>();
        new ResponseHandler(new ResponseSink() {
            @Override
            public void reportError(int errorCode, String message, Object... args) {
                errors.add(message);
            }

            @Override
            public void handleEntity(org.apache.http.HttpEntity entity, Object... args) {
            }
        }) {
            @Override
            public String getPath() {
                return "main/public/get_active_city.htm";
            }

            @Override
            public List getParams() {
                return new ArrayList();
            }
        }.execute();
        // Waits until the background request has called reportError at least once.
        BackendRule.waitFor(() -> !errors.isEmpty());
        // The message must start with the status 99 and a colon. The message is also the text
        // shown if the assertion fails.
        assertTrue(errors.get(0), errors.get(0).startsWith("99:"));
    }
}
