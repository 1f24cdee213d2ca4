/*
 * Holds the app's shared constants in one static class: preference keys, activity request and
 * result codes, intent extras and actions, font asset paths, scanner install links, handler
 * message codes and time units. It also has small helpers that other code calls directly.
 * getStringResource turns a result code into a message resource, two methods convert between
 * seconds and milliseconds, and isAccountHost checks that a login address stays on the account's
 * own host. The rest load HTML into a WebView and check fingerprint support. No state is kept
 * between calls apart from the static fields.
 */
package com.bravanex.irukeykicox;

import android.content.Context;
import android.net.Uri;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.format.DateUtils;
import android.webkit.WebView;

public class Utils {
	
	/**
	 * The private constructor stops instances being made, so every member is reached through the
	 * class name.
	 */
	private Utils(){
		
	}
	
	public static String DATABASE_NAME = "irukey.nonpush";
	public static String SCHEME = "irukeynonpush";
	
	/**
	 * These values come from MyStrings calls made once, when the class is first initialized.
	 */
	public static String PARAM_QR = MyStrings.PARAM_QR();
	public static final String PREF_CREDIT_URL = MyStrings.PREF_CREDIT_URL();
	
	public static String EXTRA_TOKEN = MyStrings.EXTRA_TOKEN();
	public static String RESULT_QRCODE_EXTRA = MyStrings.RESULT_QRCODE_EXTRA();
	
	// 요청 응답 코드
	public static final int REQ_QRCODE = 5001;
	
	// PREFERRENCE
	public static final int PREF_MODE_PRIVATE 						= 0;
	public static final String PREF_KEY_BACKUP 						= "setting_backup";
	public static final String PREF_KEY_CREDIT 						= "setting_credit";
	public static final String PREF_KEY_DATA 						= "setting_data";
	public static final String PREF_KEY_DATA_RESET 					= "setting_data_reset";
	public static final String PREF_KEY_GUIDE 						= "setting_guide";
	public static final String PREF_KEY_PASSCODE 					= "setting_passcode";
	public static final String PREF_KEY_PASSCODE_CHANGE 			= "setting_passcode_change";
	public static final String PREF_KEY_PASSCODE_REMOVE 			= "setting_passcode_remove";
	public static final String PREF_KEY_PASSCODE_SET 				= "setting_passcode_set";
	public static final String PREF_KEY_RESTORE 					= "setting_restore";
	public static final String PREF_KEY_PASSCODE_SPASS 				= "setting_passcode_spass";
	public static final String PREF_KEY_PASSCODE_ISENABLED 			= "setting_passcode_isenabled";
	public static final String PREF_KEY_PASSCODE_FAILCOUNT 			= "setting_passcode_failcount";
	public static final String PREF_KEY_VERSION 	 				= "setting_version";
	public static final String PREFS_KEY_PASSCODE 	 				= "key_passcode";
	public static final String PREF_KEY_ERASE_DATA 					= "setting_erase_data";
	
	/**
	 * Each request code is a distinct value, so onActivityResult can tell which launch has
	 * returned.
	 */
	public static final int REQUEST_DETAIL 					= 2000;
	public static final int REQUEST_EDIT 					= 2001;
	public static final int REQUEST_SYSTEM 					= 2002;
	public static final int REQUEST_PASSLOCK 				= 2003;
	public static final int REQUEST_MAIN_FROM_PASSLOCK 		= 2004;
	public static final int REQUEST_MAIN_FROM_SPLASH 		= 2005;
	public static final int REQUEST_PASSLOCK_FROM_SPLASH 	= 2006;
	public static final int REQUEST_PASSLOCK_SET 			= 2007;
	public static final int REQUEST_SCAN_FROM_MAIN 			= 2008;
	public static final int REQUEST_INTRO_FROM_MAIN 		= 2009;
	public static final int REQUEST_SETTING_FROM_MAIN 		= 2010;
	public static final int REQUEST_MAIN_FROM_INTRO 		= 2011;
	public static final int REQUEST_SETTING_FROM_INTRO 		= 2012;
	public static final int REQUEST_PASSLOCK_FROM_DATARESET 		= 2013;
	public static final int REQUEST_PASSLOCK_SET_WITH_SPASS 		= 2014;
	public static final int REQUEST_PASSLOCK_REMOVE 				= 2015;
	public static final int REQUEST_PASSLOCK_ENTER 					= 2017;
	
	/**
	 * These are the app's own result codes, and RESULT_OK here is 1, not Activity.RESULT_OK (-1),
	 * so the two sets must not be compared with each other.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_ERROR_SCANRESULT 	= 2;
	public static final int RESULT_ERROR_PIN 			= 3;
	public static final int RESULT_ERROR_SCHEME 		= 4;
	public static final int RESULT_INVALID_QR_CODE 		= 5;
	public static final int RESULT_INVALID_SECRET 		= 6;
	public static final int RESULT_INVALID_TYPE 		= 7;
	public static final int RESULT_INVALID_USER 		= 8;
	public static final int RESULT_EXIST_USER 			= 9;
	public static final int RESULT_UPDATE 				= 10;
	public static final int RESULT_ALREADY_QRCODE 		= 11;
	public static final int RESULT_DELETE_ACCOUNT 		= 101;
	public static final int RESULT_DELETE_ITEM 			= 102;
	public static final int RESULT_ADDACCOUNT_REQUEST 	= 103;
	public static final int RESULT_SCAN_REQUEST 		= 31337;
	public static final int RESULT_SCAN_PCLOGIN 		= 31338;	
	
	public static final String EXTRA_STORAGE_KEY = "storage";
	public static final String EXTRA_STORAGE_DROPBOX = "dropbox";
	public static final String EXTRA_STORAGE_GOOGLEDRIVE = "google drive";
	public static final String EXTRA_SYSTEM = "systemid";
	/**
	 * This is the intent action of the ZXing barcode scanner app; ZXING_MARKET and ZXING_DIRECT
	 * below point to where it can be installed.
	 */
	public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	public static final String ACTION_DELETE_ALL_DATA = "com.solvelin.rainpass.DELETEALLDATA";
	public static final String EXTRA_DATA_BACKUP 	= "backup";
	public static final String EXTRA_DATA_RESTORE 	= "restore";
	public static final String EXTRA_DATA_KEY 		= "key";
	
	public static final String FONT_NANUM_GOTHIC = "fonts/NanumGothic.ttf";
	public static final String FONT_LIBERATIONMONO_REGULAR = "fonts/LiberationMono-Regular.ttf";
	public static final String FONT_HELVETICANEUE_LIGHT = "fonts/HelveticaNeue_Light.ttf";
	
	public static final String ZXING_MARKET = "market://search?q=pname:com.google.zxing.client.android";  
	public static final String ZXING_DIRECT = "https://zxing.googlecode.com/files/BarcodeScanner3.1.apk";  
	
	public static final int DOWNLOAD_DIALOG = 0;
	public static final int MULTIPLE_ACCOUNTS_DIALOG = 1;
	public static final int SCAN_ADDNEW = 201;
	public static final int SCAN_ADDACCOUNT = 202;
	public static final int SCAN_PCLOGIN = 203;	
	
	public static final int MSG_START_SCAN		= 300;
	public static final int MSG_STOP_SCAN		= 301;
	public static final int MSG_FOUND_BEACON	= 302;
	public static final int MSG_FOUND_OTHERS	= 303;
	
	/**
	 * These mirror DateUtils, giving 1000 and 60000.
	 */
	public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
	public static final long MINUTE_IN_MILLIS = DateUtils.MINUTE_IN_MILLIS;
	
	/**
	 * These are 10, 60 and 300 seconds given in milliseconds: 10000, 60000 and 300000.
	 */
	public static final long milisecond_10 = 10*1000;
	public static final long milisecond_60 = 60*1000;
	public static final long milisecond_300 = 300*1000;
	
	/**
	 * Codes with no case here, such as RESULT_ERROR_SCANRESULT (2) or RESULT_EXIST_USER (9), give
	 * 0, which is never a valid resource id, so callers must check for 0 before looking it up.
	 */
	public static int getStringResource(int code){
		
		int resource = 0;
		
		switch(code){
		
		case Utils.RESULT_OK:
			resource = R.string.str_save_ok;
			break;
		// These five validation failures fall through to share a single message.
		case Utils.RESULT_ERROR_PIN:
		case Utils.RESULT_INVALID_QR_CODE:
		case Utils.RESULT_INVALID_SECRET:
		case Utils.RESULT_INVALID_TYPE:
		case Utils.RESULT_INVALID_USER:
			resource = R.string.str_error_url;
			break;
		case Utils.RESULT_UPDATE:
			resource = R.string.str_update_ok;
			break;
		case Utils.RESULT_ALREADY_QRCODE:
			resource = R.string.str_used_qrcode;
			break;
		default:
			break;
		}
		
		return resource;
	}
		
	public final static long currentTime(){
		return System.currentTimeMillis();
	}
	
	/**
	 * Integer division truncates, so 1999 ms gives 1 second and a negative input rounds toward
	 * zero.
	 */
	public final static long millisToSeconds(long millis) {
        return millis / SECOND_IN_MILLIS;
    }
	
	/**
	 * This is plain long multiplication with no range check, so inputs above Long.MAX_VALUE / 1000
	 * wrap around.
	 */
	public final static long secondsToMillis(long seconds) {
        return seconds * SECOND_IN_MILLIS;
    }
	
	/**
	 * A login code goes only to an http or https address on the host of the account's own login
	 * URL. An account without one, or an address of another scheme or host, gives false.
	 */
	public static boolean isAccountHost(String accountUrl, String url) {
		if (accountUrl == null || url == null)
			return false;
		// A relative or malformed account URL has no host, so host is null and the method returns
		// false.
		String host = Uri.parse(accountUrl).getHost();
		Uri target = Uri.parse(url);
		return host != null && host.equalsIgnoreCase(target.getHost())
				&& ("https".equalsIgnoreCase(target.getScheme()) || "http".equalsIgnoreCase(target.getScheme()));
	}

	public static void setWebViewHtml(WebView webview, String content){
		// With a null base URL the HTML has no origin, so relative links and resources inside
		// content have nothing to resolve against.
		webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}
	
	public static boolean isFingerprintAuthAvailable(Context context) {

		// This wrapper works on older API levels, so the check can run without a version test.
		FingerprintManagerCompat mFingerprintManager = FingerprintManagerCompat.from(context);

		// Both conditions are needed: a device with a sensor but no enrolled fingerprint gives
		// false, and && skips the enrollment check when no hardware is found.
		return mFingerprintManager.isHardwareDetected()
				&& mFingerprintManager.hasEnrolledFingerprints();

	}
	
	public static FingerprintManagerCompat getFingerprintManagerCompat(Context context){
		// This builds a new compat wrapper on each call instead of caching one.
		return FingerprintManagerCompat.from(context);
	}
}
