/*
 * Ties each Robolectric test to a fresh local backend and gives tests ways to wait for the app's
 * background work. before clears the static login callbacks, starts a server and sets api.host.
 * after waits up to 15 s for the app's executor to finish every submitted task, then stops the
 * server and clears the property. Tests wait with waitFor and settle, which repeatedly idle the
 * main looper while requests run on pool threads. login runs the app's password login and blocks
 * on a Recorder until the first message arrives.
 */
package com.gallabex.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import app.main.AppController;
import com.gallabex.client.module.login.ui.LoginActivity;
import com.gallabex.client.module.login.ui.QuickLoginActvity;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh replacement server for each test and points the app's api.host setting at it. */
public class BackendRule extends ExternalResource {

    /**
     * Public so tests can read and seed the server's store directly.
     */
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        QuickLoginActvity.callbackHandler = null; // static: an earlier test's login screen may have left its caller's handler
        LoginActivity.callbackHandler = null;
        server = BackendServer.start(0);
        System.setProperty("api.host", server.getHost());
    }

    @Override
    protected void after() {
        try { // no request of this test may outlive its server or read the next test's api.host
            // A 15 s deadline; once it passes, the server is stopped anyway.
            long end = System.currentTimeMillis() + 15000;
            while (!quiet(pool()) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the finally still stops the server and clears the
            // property.
            Thread.currentThread().interrupt();
        } finally {
            server.stop();
            System.clearProperty("api.host");
        }
    }

    private static ThreadPoolExecutor pool() {
        // Null when there is no AppController instance yet. The executor is cast to
        // ThreadPoolExecutor so its task counters can be read.
        return AppController.getInstance() == null ? null : (ThreadPoolExecutor) AppController.getInstance().getExecutor();
    }

    private static boolean quiet(ThreadPoolExecutor pool) {
        // Quiet means every task ever submitted has completed. ThreadPoolExecutor gives both
        // counts only approximately, which is why callers poll this check.
        return pool == null || pool.getCompletedTaskCount() == pool.getTaskCount();
    }

    /** Idles the main looper until every request the app sent has answered and the answers started no more. */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = pool();
        waitFor(() -> {
            // The task count is taken before idling, so a callback that submits a new request
            // shows up as a higher count.
            long sent = pool.getTaskCount();
            if (!quiet(pool)) {
                return false;
            }
            // Running the looper delivers the answers, and their handlers may send further
            // requests.
            shadowOf(Looper.getMainLooper()).idle();
            // True only when idling submitted nothing new. For example, 5 tasks before and 5 after
            // ends the wait; if a result handler sent a sixth, the loop goes round again.
            return pool.getTaskCount() == sent;
        });
    }

    /** Logs the seeded user (13800138000 / 123456) in through the app's own password login task. */
    public static void login() throws Exception {
        Recorder h = new Recorder();
        new app.account.PasswordLoginTask(h).execute("13800138000", "123456");
        // Any other first message counts as a failure, and its obj is shown in the error.
        if (h.await().what != app.account.PasswordLoginTask.WHAT_LOGIN) {
            throw new AssertionError("login failed: " + h.messages.get(0).obj);
        }
    }

    /** Idles the main looper until the condition holds (requests answer on pool threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before every check, so results that pool threads post reach the main thread
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that already holds
            // returns even past the deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A real sleep lets pool threads make progress between idles.
            Thread.sleep(20);
        }
    }

    /** A main-looper handler that keeps every message it gets. */
    public static class Recorder extends Handler {
        /**
         * Filled on the main looper only, in arrival order.
         */
        public final List<Message> messages = new ArrayList<Message>();

        public Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles the original after handleMessage
            // returns.
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }

        public Message await() throws Exception {
            // Returns the first message received, not the newest one.
            waitFor(() -> !messages.isEmpty());
            return messages.get(0);
        }
    }
}
