package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A web page's kicoxwebtoapp:// link sends the named account's code. */
@RunWith(RobolectricTestRunner.class)
public class WebToAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the link a web page would carry, with the address under PuserURL and the name under
     * ApplicationNM, and returns the launched activity so callers can check whether it is
     * finishing.
     */
    private Activity open(String url, String name) {
        Uri link = new Uri.Builder().scheme("kicoxwebtoapp").authority("login")
                .appendQueryParameter("PuserURL", url + "/").appendQueryParameter("ApplicationNM", name).build();
        return TestApp.launch(ExtensionMainActivity.class, new Intent(Intent.ACTION_VIEW, link));
    }

    @Test
    public void linkSendsTheNamedAccountsCode() throws Exception {
        // Holds one body, and poll waits until the server delivers it or the timeout passes.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        HttpServer server = TestApp.loginServer(bodies);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
        try {
            TestApp.start();
            AccountManager accounts = AccountManager.getInstance(app);
            accounts.addAccount(TestApp.PIN, TestApp.qr("은행", "b1"));
            accounts.addAccount(TestApp.PIN, TestApp.qr("메일", "설명", url, 30, "m1", TestApp.PIN));
            accounts.addAccount(TestApp.PIN, TestApp.qr("은행", "b2"));
            // Index 1 is the second account added, the one named 메일; the check accepts this code
            // or the one read after the send.
            String before = accounts.getRid(1);
            open(url, "메일");
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertTrue(body, body.equals("{\"code\":\"" + before + "\"}")
                    || body.equals("{\"code\":\"" + accounts.getRid(1) + "\"}"));
            String sent = app.getString(R.string.WebToApp_Request_Succcess);
            assertEquals(sent, TestApp.toast(sent));

            // Another host than the account's login URL gets nothing.
            String failed = app.getString(R.string.WebToApp_Request_Fail);
            // Same server and port, but a host name that differs from the account's URL.
            open(url.replace("127.0.0.1", "localhost"), "메일");
            assertEquals(failed, TestApp.toast(failed));
            // A null after one second shows that no request reached the server.
            assertNull(bodies.poll(1, TimeUnit.SECONDS));

            // No account has this name, so the fail toast shows and the activity finishes.
            Activity none = open(url, "쇼핑");
            assertEquals(app.getString(R.string.WebToApp_Fail), TestApp.toast(app.getString(R.string.WebToApp_Fail)));
            assertTrue(none.isFinishing());
            open(url.replace("/login", "/broken"), "메일");
            assertEquals(failed, TestApp.toast(failed));
            String same = app.getString(R.string.WebToApp_SameApplication);
            // Two accounts share this name, which gives the same-application toast.
            open(url, "은행");
            assertEquals(same, TestApp.toast(same));

            // A link without the account name or without the address.
            TestApp.launch(ExtensionMainActivity.class, new Intent(Intent.ACTION_VIEW,
                    new Uri.Builder().scheme("kicoxwebtoapp").authority("login").appendQueryParameter("PuserURL", url + "/").build()));
            assertEquals(app.getString(R.string.WebToApp_Fail), TestApp.toast(app.getString(R.string.WebToApp_Fail)));
            TestApp.launch(ExtensionMainActivity.class, new Intent(Intent.ACTION_VIEW,
                    new Uri.Builder().scheme("kicoxwebtoapp").authority("login").appendQueryParameter("ApplicationNM", "메일").build()));
            // Without an address the request-failed toast shows, not the plain fail toast.
            assertEquals(failed, TestApp.toast(failed));
        } finally {
            // Frees the port even when an assertion throws.
            server.stop(0);
        }
    }
}
