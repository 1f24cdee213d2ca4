/*
 * Robolectric tests that drive the app through its real screens. They launch activities, tap tabs,
 * feed scanner results, and press keypad and dialog buttons, then check the visible views, the
 * stored accounts, the spoken text and the HTTP bodies that result. Most tests begin with a
 * TestApp start call that prepares app state. The helpers here turn raw touches and list adapters
 * into plain strings. The idle calls are given enough milliseconds for delayed work to run before
 * assertions, such as the first code tick posted 100 ms after resume or the PIN check.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.solvelin.rainpass.ui.CircleView;
import com.solvelin.rainpass.ui.HorizontalProgressView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The main screen and what is done with an account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application, used to build intents and to read string resources that are
     * compared with screen text.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the main screen with the "TabInit" extra set to 0, the same extra the first test uses
     * when it checks that the pager starts on page 0.
     */
    private MainActivity main() {
        return TestApp.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("TabInit", 0));
    }

    /**
     * Sends a down and an up event with the same timestamp at x and y = 1, which the view handles
     * as a tap. idle(0) then runs whatever the tap posted.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        TestApp.idle(0);
    }

    /** Taps the add tab; returns the scanner request it makes. */
    private static ShadowActivity.IntentForResult tapAddTab(MainActivity main) {
        NavigationTabBar tabs = main.findViewById(R.id.ntb_horizontal);
        // Five sixths of the width is the middle of the last of three equal slots. For example, on
        // a 600-pixel bar the tap lands at x = 500.
        tap(tabs, tabs.getWidth() * 5 / 6f);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Joins the text of each child, since a code row holds one TextView per character. A child
     * that is not a TextView would throw ClassCastException.
     */
    private static String text(ViewGroup row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++)
            sb.append(((TextView) row.getChildAt(i)).getText());
        return sb.toString();
    }

    private static View row(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list_account);
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so any
        // position can be inspected whether or not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowName(MainActivity main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.text_name)).getText().toString();
    }

    /** Scans the QR text and types the PIN on the keypad, with a wrong digit deleted on the way. */
    private Activity addByScan(String qr, String pin) {
        MainActivity main = main();
        ShadowActivity.IntentForResult scan = tapAddTab(main);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr));
        PinActivity pinScreen = (PinActivity) TestApp.follow(main);
        GridView keypad = pinScreen.findViewById(R.id.gridview);
        // Keypad children hold 1 to 9 at indices 0 to 8, a blank key at 9, 0 at 10 and delete at
        // 11.
        keypad.getChildAt(8).performClick();     // 9
        keypad.getChildAt(9).performClick();     // blank key: nothing
        keypad.getChildAt(11).performClick();    // delete
        for (char c : pin.toCharArray())
            keypad.getChildAt(c == '0' ? 10 : c - '1').performClick();
        // Gives the delayed PIN check time to run before the PIN screen is returned for
        // assertions.
        TestApp.idle(500);
        return pinScreen;
    }

    @Test
    public void mainScreenHasItsTabsAndTheAddTabOpensTheScanner() {
        TestApp.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("TabInit", 0)).setup();
        MainActivity main = controller.get();
        TestApp.idle(0);
        // The action bar title is a custom view, so its text children are joined and compared with
        // the app name.
        assertEquals(app.getString(R.string.app_name),
                text((ViewGroup) main.getSupportActionBar().getCustomView()));
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(main.findViewById(R.id.list_account));
        assertNotNull(main.findViewById(R.id.layout_passlock));

        ShadowActivity.IntentForResult scan = tapAddTab(main);
        // Tapping the add tab starts the scanner for a result instead of switching to a page.
        assertEquals(ZxingCapture.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(31337, scan.requestCode);
        // A pause and resume cycle must not leave the pager on a page other than the list.
        controller.pause().resume();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void scannedAccountsAreAddedWithTheirPin() throws InterruptedException {
        TestApp.start();
        Activity pinScreen = addByScan(TestApp.qr("메일", "m1"), TestApp.PIN);
        // A correct PIN finishes the PIN screen once the account is stored.
        assertTrue(pinScreen.isFinishing());
        addByScan(TestApp.qr("은행", "b1"), TestApp.PIN);
        MainActivity main = main();
        // Rows keep the order in which the accounts were added.
        assertEquals(2, ((ListView) main.findViewById(R.id.list_account)).getCount());
        assertEquals("메일", rowName(main, 0));
        assertEquals("은행", rowName(main, 1));

        // A PIN other than TestApp.PIN brings up the wrong-PIN alert and leaves the PIN screen
        // open.
        pinScreen = addByScan(TestApp.qr("쇼핑", "s1"), "654321");
        AlertDialog wrongPin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.pin_dialog_message), shadowOf(wrongPin).getMessage());
        assertTrue(!pinScreen.isFinishing());

        // Scanning an account that is already stored shows the updated toast and keeps the count
        // at 2 instead of adding a duplicate.
        addByScan(TestApp.qr("메일", "m1"), TestApp.PIN);
        String updated = app.getString(R.string.pin_toast_updated);
        assertEquals(updated, TestApp.toast(updated));
        assertEquals(2, AccountManager.getInstance(app).getCount());

        // Back within the 500 ms before the PIN is checked: the screen goes and adds nothing.
        ActivityController<PinActivity> pin = Robolectric.buildActivity(PinActivity.class, new Intent(app, PinActivity.class)
                .putExtra(Utils.RESULT_QRCODE_EXTRA, TestApp.qr("쇼핑", "s1"))).setup();
        TestApp.idle(0);
        GridView keypad = pin.get().findViewById(R.id.gridview);
        // This loop maps every digit as c - '1', so it relies on TestApp.PIN having no '0'.
        for (char c : TestApp.PIN.toCharArray())
            keypad.getChildAt(c - '1').performClick();
        pin.get().onBackPressed();
        // The screen is torn down before idle(500) lets the delayed check come due. The count
        // staying at 2 shows that nothing was added.
        pin.pause().stop().destroy();
        TestApp.idle(500);
        assertEquals(2, AccountManager.getInstance(app).getCount());

        // Also covers the message table: a created item is expected to get a positive id, and
        // updating that id must report success.
        AccountDb db = AccountDb.getInstance(app);
        long message = db.createMessageItem("메일", "user", "https://mail.example/push", "c1");
        assertTrue(message > 0);
        assertTrue(db.updateMessageItem((int) message, "Accept"));
    }

    @Test
    public void listRowsBookmarkDeleteAndOpenTheLock() {
        TestApp.start();
        AccountManager accounts = AccountManager.getInstance(app);
        accounts.addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        accounts.addAccount(TestApp.PIN, TestApp.qr("은행", "b1"));
        MainActivity main = main();
        assertEquals("메일 설명", ((TextView) row(main, 0).findViewById(R.id.text_desc)).getText().toString());

        // Starring the second row moves it to the top, and unstarring the new top row restores the
        // order of addition.
        row(main, 1).findViewById(R.id.image_star).performClick();
        assertEquals("은행", rowName(main, 0));
        row(main, 0).findViewById(R.id.image_star).performClick();
        assertEquals("메일", rowName(main, 0));

        // The PC-login button and a plain row tap both open Passlock with row position 1. The mode
        // extra tells which screen follows the passcode.
        row(main, 1).findViewById(R.id.btn_pc_login).performClick();
        Intent pc = shadowOf(main).getNextStartedActivity();
        assertEquals(Passlock.MODE_ENTER_WITH_POSITION_PC, pc.getIntExtra(Passlock.MODE, 0));
        assertEquals(1, pc.getIntExtra(Passlock.ENTER_ITEM_POSITION, -1));
        row(main, 1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Passlock.MODE_ENTER_WITH_POSITION_DETAIL, detail.getIntExtra(Passlock.MODE, 0));
        assertEquals(1, detail.getIntExtra(Passlock.ENTER_ITEM_POSITION, -1));

        // Deletes the top row twice through the confirm dialog. left counts down from 1 to 0 and
        // checks the list size after each delete.
        for (int left = 1; left >= 0; left--) {
            row(main, 0).findViewById(R.id.image_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
            TestApp.idle(0);
            assertEquals(left, ((ListView) main.findViewById(R.id.list_account)).getCount());
        }
        assertEquals(0, AccountManager.getInstance(app).getCount());
        // With no accounts, the list layout is hidden and the empty view shows. That view's add
        // button starts the same scanner request.
        assertEquals(View.GONE, main.findViewById(R.id.layout_list).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_empty_account).getVisibility());
        main.findViewById(R.id.add_item).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZxingCapture.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(31337, scan.requestCode);
    }

    @Test
    public void codeScreenShowsSpeaksEditsAndDeletes() throws InterruptedException {
        TestApp.start();
        AccountManager accounts = AccountManager.getInstance(app);
        accounts.addAccount(TestApp.PIN, TestApp.qr("은행", "b1"));
        // The second account uses the long qr form with 2 as its period, so its code rolls over
        // within the test's run time.
        accounts.addAccount(TestApp.PIN, TestApp.qr("메일", "설명", "https://mail.example/login", 2, "m1", TestApp.PIN));
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("position", 1)).setup();
        DetailActivity detail = controller.get();
        // idle(100) lets the first refresh tick, posted 100 ms after resume, fill both code rows.
        TestApp.idle(100);
        String code = text(detail.findViewById(R.id.layout_code1)) + text(detail.findViewById(R.id.layout_code2));
        assertEquals(accounts.getRid(1), code);
        // Eight characters split 4 + 4 across the two rows, and joined they equal getRid(1).
        assertEquals(8, code.length());
        // With a 2-second period, at most 2 s remain, so the timer text is 00:00, 00:01 or 00:02.
        assertTrue(((TextView) detail.findViewById(R.id.text_time)).getText().toString().matches("00:0[0-2]"));
        // Sleeping 2.1 s of wall-clock time crosses at least one 2-second boundary, and idle(200)
        // lets a tick redraw, so the shown code must change.
        Thread.sleep(2100);
        TestApp.idle(200);
        String next = text(detail.findViewById(R.id.layout_code1)) + text(detail.findViewById(R.id.layout_code2));
        assertNotEquals(code, next);

        detail.findViewById(R.id.speaker_Button).performClick();
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        StringBuilder spoken = new StringBuilder();
        for (String s : tts.getSpokenTextList())
            spoken.append(s.charAt(s.length() - 1));
        assertEquals(next, spoken.toString());
        // A stop, restart and resume cycle must leave the speech engine alive, so speech still
        // works when the screen comes back.
        controller.pause().stop().restart().resume();
        TestApp.idle(200);
        assertFalse(tts.isShutdown());

        View menu = detail.getSupportActionBar().getCustomView().findViewById(R.id.menubutton_right);
        menu.performClick();
        // Menu item 0 opens the details dialog, which shows the login URL row, item 1 edits, and
        // item 2 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://mail.example/login", ((TextView) details.findViewById(R.id.text_url)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_url).getVisibility());

        // Renaming to a title that another account already uses is refused: the title stays as it
        // was.
        edit(detail, menu, "은행", "새 설명");
        assertEquals("메일", accounts.getAccountInfo(1).getTitle());
        edit(detail, menu, "새 메일", "새 설명");
        assertEquals("새 메일", accounts.getAccountInfo(1).getTitle());
        assertEquals("새 설명", accounts.getAccountInfo(1).getDesc());

        menu.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Confirming the delete finishes the screen. After the idle, only the first account
        // remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(detail.isFinishing());
        TestApp.idle(200);
        assertEquals(1, accounts.getCount());
        assertEquals("은행", accounts.getAccountInfo(0).getTitle());
    }

    /**
     * Opens the edit item, fills both fields, presses the positive button, then idles so the save
     * runs before the caller checks the stored account.
     */
    private static void edit(DetailActivity detail, View menu, String name, String desc) {
        menu.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.edit_name)).setText(name);
        ((TextView) edit.findViewById(R.id.edit_desc)).setText(desc);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
    }

    @Test
    public void ringAndBarMadeInCodeDraw() {
        // Draws both custom views onto a 100 by 100 bitmap. The test passes as long as no drawing
        // call throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        CircleView ring = new CircleView(app);
        ring.setBackPaint(Color.GRAY);
        ring.draw(15);
        ring.draw(canvas);
        HorizontalProgressView bar = new HorizontalProgressView(app);
        bar.setBackPaint(Color.GRAY);
        bar.draw(canvas);
    }

    @Test
    public void pcLoginPostsTheCodeToTheScannedUrl() throws Exception {
        // Capacity 1 holds the body of the request that the local server receives, and poll with a
        // timeout waits for it.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        HttpServer server = TestApp.loginServer(bodies);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
        try {
            TestApp.startWithPasscode("1357");
            AccountManager accounts = AccountManager.getInstance(app);
            accounts.addAccount(TestApp.PIN, TestApp.qr("메일", "설명", url, 30, "m1", TestApp.PIN));
            Passlock passlock = TestApp.launch(Passlock.class, new Intent(app, Passlock.class)
                    .putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_PC).putExtra(Passlock.ENTER_ITEM_POSITION, 0));
            // Typing the passcode and idling 500 ms lets Passlock accept it and open the main
            // screen, which then starts the scanner.
            passlock.editPasscode.setText("1357");
            TestApp.idle(500);
            Activity main = TestApp.follow(passlock);
            ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(31338, scan.requestCode);
            String before = accounts.getRid(0);
            // Scanning the account's own login URL posts {"code":...}. The code may roll over
            // between reading it and posting it, so either the earlier value or the current one is
            // accepted.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", url));
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertTrue(body, body.equals("{\"code\":\"" + before + "\"}")
                    || body.equals("{\"code\":\"" + accounts.getRid(0) + "\"}"));

            // Another host than the account's login URL gets nothing.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", url.replace("127.0.0.1", "localhost")));
            String wrong = app.getString(R.string.str_error_url);
            assertEquals(wrong, TestApp.toast(wrong));
            // A full second with an empty queue shows that no request went out for the other host.
            assertNull(bodies.poll(1, TimeUnit.SECONDS));

            // After the server stops, the same URL produces the connection-error toast. The
            // finally block stops the server as well, so a failing assertion does not leave it
            // running.
            server.stop(0);
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", url));
            String error = app.getString(R.string.str_context_menu_login_error_url);
            assertEquals(error, TestApp.toast(error));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void mobileLoginOpensThePageWithTheCode() throws InterruptedException {
        TestApp.start();
        AccountManager accounts = AccountManager.getInstance(app);
        // The single quotes check that the URL is JSON-quoted when it is written into the script.
        String url = "https://mail.example/login?from='app'";
        accounts.addAccount(TestApp.PIN, TestApp.qr("메일", "설명", url, 30, "m1", TestApp.PIN));
        accounts.addAccount(TestApp.PIN, TestApp.qr("은행", "b1"));
        String before = accounts.getRid(0);
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("PassMode", "Mobile").putExtra("PassItem", 0));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String page = browser.getDataString();
        // The browser gets a javascript: URL. Decoded, it first assigns the quoted login URL to to
        // and then contains the code JSON, again accepting the code from before or after a
        // rollover.
        assertTrue(page, page.startsWith("javascript:"));
        page = Uri.decode(page.substring("javascript:".length()));
        assertTrue(page, page.startsWith("var to = " + JSONObject.quote(url) + ";"));
        assertTrue(page, page.contains("{\"code\":\"" + before + "\"}")
                || page.contains("{\"code\":\"" + accounts.getRid(0) + "\"}"));

        // The second account was added without a login URL, so mobile login for it shows the
        // not-found toast instead of opening a page.
        TestApp.launch(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("PassMode", "Mobile").putExtra("PassItem", 1));
        String notFound = app.getString(R.string.str_context_menu_login_not_found_url);
        assertEquals(notFound, TestApp.toast(notFound));
    }
}
