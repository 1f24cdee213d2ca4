package com.bravanex.irukeykicox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvelin.rainpass.RainpassJNIWrapper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

/**
 * Test helpers: a fresh install per test started through the splash screen, and QR texts in the
 * format of the native stand-in (README).
 */
final class TestApp {
    static final String PIN = "123456";
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TestApp() {
    }

    /**
     * Clears the app's singletons left by an earlier test, grants the three permissions and starts
     * the splash screen; returns the splash after its 1 s delay.
     */
    static SplashActivity start() {
        reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        // A new process starts with no account loaded in the native library.
        RainpassJNIWrapper.getInstance().fn_12();
        return splash;
    }

    /** Clears the app's singletons and screens left by an earlier test. */
    static void reset() {
        for (Class<?> c : new Class<?>[]{AccountManager.class, AppManager.class, AccountDb.class,
                RainpassJNIWrapper.class, MainActivity.class, DetailActivity.class, GuideActivity.class,
                Passlock.class, PinActivity.class, ZxingCapture.class, ExtensionMainActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == c
                        || f.getName().equals("contexta") || f.getName().equals("context"))) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Starts the app with the passcode already set, as Passlock mode 2 sets it. */
    static void startWithPasscode(String code) {
        start();
        AppManager.getInstance(null).setPasswordStatus(true, RainpassJNIWrapper.getInstance().inner_3(code));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest toast, once it is the expected one or 10 s have passed (a thread may send it). */
    static String toast(String expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(0);
            if (expected.equals(ShadowToast.getTextOfLatestToast()))
                break;
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T a = Robolectric.buildActivity(activity, intent).setup().get();
        idle(0);
        return a;
    }

    /** Follows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A login page on 127.0.0.1 at /login: answers "ok" and hands each request body to bodies; at
     * /broken it answers 500.
     */
    static HttpServer loginServer(BlockingQueue<String> bodies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/login", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        return server;
    }

    static String qr(String name, String desc, String url, int period, String id, String pin) {
        byte[] secret = Arrays.copyOf(sha256(("secret of " + id).getBytes(StandardCharsets.UTF_8)), 20);
        byte[] key = sha256((pin + ":" + id).getBytes(StandardCharsets.UTF_8));
        byte[] sealed = new byte[secret.length];
        for (int i = 0; i < sealed.length; i++)
            sealed[i] = (byte) (secret[i] ^ key[i]);
        return "N=" + enc(name) + "&D=" + enc(desc) + "&m=" + enc(url) + "&P=" + period + "&r=" + enc(id)
                + "&s=" + hex(sealed) + "&c=" + hex(sha256(secret)).substring(0, 8);
    }

    static String qr(String name, String id) {
        return qr(name, name + " 설명", "", 30, id, PIN);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
