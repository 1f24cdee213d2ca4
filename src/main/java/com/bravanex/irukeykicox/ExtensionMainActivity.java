/*
 * Handles a link with the custom scheme "kicoxwebtoapp": it reads an application name and a push
 * URL from the link's query, finds the one stored account whose title equals that name, and posts
 * a login JSON built from that account's code to the push URL on a background thread. onCreate
 * runs the steps in a fixed order. First init runs a native check on device settings and sets up
 * the account store, then the account list is refreshed, then the link is parsed. The number of
 * matching accounts then picks one of three outcomes. Each failure path shows a toast and closes
 * this app's open screens through killActivity before finishing.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

public class ExtensionMainActivity extends Activity {
    /**
     * Static so that killActivity, here and in other classes, can reach the running instance; it
     * is set in onCreate.
     */
    public static Activity contexta; // 이 클래스의 인스턴스 저장
    private RainpassJNIWrapper jniWrapper;
    private AccountManager accountManager;
    /**
     * ApplicationName and PusherURL stay null unless the launching intent carries the custom
     * scheme.
     */
    private String ApplicationName;
    private String PusherURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_extension_main);
        contexta = this;

        // init must come first because it obtains and initialises accountManager; if the native
        // check in init fails, the process exits before any link is handled.
        init();
        accountManager.refreshInfoList();

        int accountCounter = 0;
        int accountIndex = 0;

        Intent mainIntent = getIntent();

        if(mainIntent != null) {
            Uri uriData = mainIntent.getData();

            if(uriData != null){
                String CustomURL_scheme = uriData.getScheme();
                Log.d("SGTEST",CustomURL_scheme);
                if(CustomURL_scheme != null) {
                    // Only this exact scheme is accepted; any other scheme leaves both fields
                    // null, which later ends in the no-match toast.
                    if(CustomURL_scheme.compareTo("kicoxwebtoapp") == 0) {
                        String AllDataParam = uriData.getQuery();
                        // Query parameter names are matched case-sensitively, so a link using
                        // "puserurl" or "applicationnm" yields null here.
                        String puserURL = uriData.getQueryParameter("PuserURL");
                        String applicationNM = uriData.getQueryParameter("ApplicationNM");
                        Log.d("SGTEST", "All DATA: " + AllDataParam);
                        Log.d("SGTEST", "puserURL: " + puserURL);
                        Log.d("SGTEST", "applicationNM: " + applicationNM);

                        ApplicationName = applicationNM;
                        PusherURL = puserURL;
                    }
                }
            }
        }

        // puserURL의 마지막 문자를 잘라서 넣어준다.
        if (!TextUtils.isEmpty(PusherURL))
            PusherURL = PusherURL.subSequence(0,PusherURL.length() - 1).toString();
        // By this point PusherURL has lost its final character if it was non-empty, e.g. a value
        // ending in "push/" now ends in "push"; a null or empty value is left as it was.
        Log.d("SGTEST","PushURL(sub) : " + PusherURL);

        // Counts every account whose title equals ApplicationName and keeps the index of the last
        // match; a null name matches nothing. E.g. titles [A, B, A] with name A give
        // accountCounter 2 and accountIndex 2.
        for(int i =0 ; i<accountManager.getCount(); i++ ) {
            if(ApplicationName != null && ApplicationName.equals(accountManager.getAccountInfo(i).getTitle())) {
                accountCounter++;
                accountIndex = i;
            }
        }

        if(accountCounter == 0) { // 해당하는 Application이 없음
            Toast.makeText(getBaseContext(), R.string.WebToApp_Fail, Toast.LENGTH_LONG).show();
            killActivity();
            finish();
        } else if(accountCounter == 1) { // 해당하는 Application이 있음
            // The send is refused unless Utils.isAccountHost accepts the trimmed push URL against
            // the matched account's getMurl value; the return keeps execution from reaching the
            // send below.
            if(!Utils.isAccountHost(accountManager.getAccountInfo(accountIndex).getMurl(), PusherURL)) {
                // 계정의 로그인 주소가 아닌 곳에는 코드를 보내지 않는다.
                Toast.makeText(getBaseContext(), R.string.WebToApp_Request_Fail, Toast.LENGTH_LONG).show();
                killActivity();
                finish();
                return;
            }
            // The account's getRid value goes through ChangeType.AutoLoginToJson, and its output
            // becomes the POST body.
            String irukeyCode = accountManager.getRid(accountIndex);
            ChangeType change = new ChangeType();

            // 간편로그인 Json 생성
            String jsonCode = change.AutoLoginToJson(irukeyCode);

            // 별도 스레드에서 HTTP 전송
            PushLoginThread httpConn = new PushLoginThread(PusherURL,jsonCode);
            // The activity is not finished here; PushLoginThread closes the screens after the
            // request returns.
            httpConn.start();
        } else { // 해당하는 정보가 2개 이상임. Warning
            // Two or more accounts with the same title count as ambiguous, so nothing is sent.
            Toast.makeText(getBaseContext(), R.string.WebToApp_SameApplication, Toast.LENGTH_LONG).show();
            killActivity();
            finish();
        }
    }

    /**
     * Calls RainpassJNIWrapper.initContext before getInstance, then passes getSettingsString() to
     * inner_1_pie; a false result ends the whole process with System.exit(0). The AccountManager
     * singleton is fetched and initialised only after that check, so accountManager stays null if
     * this method has not run.
     */
    private void init() {
        // DO NOT MODIFY THIS BLOCK
        RainpassJNIWrapper.initContext(this);
        jniWrapper = RainpassJNIWrapper.getInstance();
        boolean result = jniWrapper.inner_1_pie(getSettingsString());

        if(!result)
        {
            System.exit(0);
        }
        // END

        accountManager = AccountManager.getInstance(this);
        accountManager.init();
    }

    /**
     * Builds five "name=value" pairs joined by "|". The first four come from Settings.Global and
     * the last, the Android ID, from Settings.Secure. An unset setting shows as the text "null",
     * because string concatenation renders a null reference that way, e.g. "a=1|b=null|…".
     */
    private String getSettingsString() {
        String msg = "";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOABLSETTINGS_AUTOTIME());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_AUTOTIMEZONE());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_BLUETOOTHON());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED());
        msg += "|";
        msg += getSecureSetting(MyStrings.ANDROID_GLOBALSETTINGS_ANDROIDID());
        return msg;
    }

    /**
     * Looks the key up in Settings.Global and returns it as "key=value".
     */
    private String getGlobalSetting(String type) {
        ContentResolver cr = getContentResolver();
        String value = Settings.Global.getString(cr, type);
        return type+"="+value;
    }

    private String getSecureSetting(String type) {
        ContentResolver cr = getContentResolver();
        String value = Settings.Secure.getString(cr, type);
        return type+"="+value;
    }

    /**
     * Goes through seven statically held activities, this one included. Each reference that is not
     * null gets RESULT_CANCELED and finishAffinity; null references are skipped.
     * HeartbitCheckService repeats the same sequence.
     */
    private void killActivity() {
        Activity MainA = MainActivity.contexta;
        if(MainA != null) {
            MainA.setResult(RESULT_CANCELED);
            MainA.finishAffinity();
        }

        Activity DetailA = DetailActivity.contexta;
        if(DetailA != null) {
            DetailA.setResult(RESULT_CANCELED);
            DetailA.finishAffinity();
        }

        Activity GuideA = GuideActivity.contexta;
        if(GuideA != null) {
            GuideA.setResult(RESULT_CANCELED);
            GuideA.finishAffinity();
        }

        Activity PassLockA = Passlock.contexta;
        if(PassLockA != null) {
            PassLockA.setResult(RESULT_CANCELED);
            PassLockA.finishAffinity();
        }

        Activity PinA = PinActivity.contexta;
        if(PinA != null) {
            PinA.setResult(RESULT_CANCELED);
            PinA.finishAffinity();
        }

        Activity QrActivity = ZxingCapture.contexta;
        if(QrActivity != null) {
            QrActivity.setResult(RESULT_CANCELED);
            QrActivity.finishAffinity();
        }

        Activity FinishA = ExtensionMainActivity.contexta;
        if(FinishA != null) {
            FinishA.setResult(RESULT_CANCELED);
            FinishA.finishAffinity();
        }
    }
    /**
     * Posts the JSON body to the URL off the main thread through HttpConnectToJson.SendPostJson. A
     * null response counts as failure and any other response as success.
     */
    public class PushLoginThread extends Thread {
        private String url;
        private String code;

        public PushLoginThread(String url, String code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            HttpConnectToJson mHttpConnect = new HttpConnectToJson();
            try {
                String result = mHttpConnect.SendPostJson(url,code);
                if(result == null) {
                    // Toasts have to be shown on the UI thread, so this worker posts them through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), R.string.WebToApp_Request_Fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), R.string.WebToApp_Request_Succcess, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // The screens are closed after either result. On IllegalStateException only a
                // toast with the message is shown, and this activity stays open.
                killActivity();
                finish();

            } catch(final IllegalStateException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
