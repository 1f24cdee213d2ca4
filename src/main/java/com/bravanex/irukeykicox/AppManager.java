/*
 * Keeps the app's lock settings in a native bundle reached through RainpassJNIWrapper.inner_10,
 * and tracks fingerprint state through the Samsung Pass SDK. init probes fingerprint support, then
 * loads the stored bundle into the wrapper, reading AccountDb first and SharedPreferences as a
 * fallback. The password and lock getters read single values back from the wrapper, and each
 * setter writes values and then calls saveBundle to store the whole bundle in AccountDb.
 * passwordFail and passwordSuccess keep a failure count there, and at set counts a lock end time
 * and duration, which isSherlocked and getSherlock read.
 */
package com.bravanex.irukeykicox;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.Date;

public class AppManager {
	private static AppManager instance_ = null;
	/**
	 * Used both as the SharedPreferences file name and as the key read from that file in
	 * getBundleSP.
	 */
	private final String packageName = "com.solvelin.rainpass.demo";

	private Spass spass_;
	/**
	 * Set true only by initSpass, when the fingerprint feature is enabled and a finger is
	 * registered; it stays false if the SDK throws.
	 */
	private boolean isSpassAvailable_ = false;
	private SpassFingerprint sf_;
	private static AccountDb accountDB;
	private Context ctx;  // 여기에 Context를 전달받아야 한다.

	private AppManager(Context ctx2) {
		ctx = ctx2;
	}

	/**
	 * The first caller's Context is kept for the life of the process; later calls ignore their
	 * argument, so all preferences, database and fingerprint access use that first Context.
	 */
	public synchronized static AppManager getInstance(Context ctx) {
		if (instance_ == null)
			instance_ = new AppManager(ctx);
		return instance_;
	}

	private String getBundleSP() {
		SharedPreferences sp = ctx.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		// Returns an empty string when nothing was stored under the key, and getBundle then copies
		// that empty value into AccountDb.
		return sp.getString(packageName, "");
	}
	/**
	 * The value stored in AccountDb wins. When AccountDb has none, the SharedPreferences value is used
	 * instead (empty when never stored) and copied into AccountDb, so later calls read it from there.
	 */
	private String getBundle() {

		accountDB = AccountDb.getInstance(ctx);
		String returnVal = accountDB.getSetting();
		if(returnVal==null) {
			returnVal = getBundleSP();
			accountDB.updateSetting(returnVal);
		}

		return returnVal;
	}
	private void initBundle(String bundle) {


		// Hands the stored bundle to the wrapper; the getters in this class read values back from
		// the wrapper rather than from AccountDb.
		RainpassJNIWrapper.getInstance().inner_10(3, 0, bundle);
	}
	public void init() {

		initSpass();
		String bundle = getBundle();

		initBundle(bundle);
	}

	public void ftm() {
		// Writes "true" with (2, 6, ...) and persists it at once through saveBundle.
		RainpassJNIWrapper.getInstance().inner_10(2, 6, "true");
		saveBundle();
	}

	/**
	 * Every state change in this class ends here. It writes the wrapper's current bundle to AccountDb,
	 * and init reloads from AccountDb, so a change made without this call would be replaced by the
	 * older stored bundle on the next init.
	 */
	public void saveBundle() {
		String bundle = RainpassJNIWrapper.getInstance().inner_10(1, 3, "300");
		accountDB = AccountDb.getInstance(ctx);
		accountDB.updateSetting(bundle);
	}

	public boolean isSherlocked() {
		String temp = RainpassJNIWrapper.getInstance().inner_10(0, 0, "300");
		// An empty value becomes 0, so with nothing stored, now < 0 is false and the app counts as
		// unlocked.
		if (temp.length() == 0)
			temp = "0";
		long quietTime = Long.parseLong(temp);
		long now = (new Date()).getTime();

		// Locked while the current time is before the stored end time in milliseconds; for
		// example, end 1,000,500 and now 1,000,000 gives true, and once now reaches the end the
		// result turns false with nothing to clear.
		return now < quietTime;
	}

	public String getSherlock() {
		String temp = RainpassJNIWrapper.getInstance().inner_10(0, 1, "202");
		if (temp.length() == 0)
			temp = "0";
		long sherlock = Long.parseLong(temp);

		String ret = "";

		// Only an exact match with one of the three durations passwordFail writes gives a message;
		// 0, which is written for counts that start no new lock, or any other value gives "".
		if (sherlock == Utils.milisecond_10)
		{
			ret = getString(R.string.passlock_retry10);
		} else if (sherlock == Utils.milisecond_60)
		{
			ret = getString(R.string.passlock_retry60);
		} else if (sherlock == Utils.milisecond_300)
		{
			ret = getString(R.string.passlock_retry300);
		}

		return ret;
	}

	public void passwordFail() {

		RainpassJNIWrapper jniWrapper = RainpassJNIWrapper.getInstance();
		// Reads the current failure count; an empty value means no failures yet and is treated as
		// 0.
		String temp = jniWrapper.inner_10(0, 2, "1938");
		if (temp.length() == 0)
			temp = "0";
		long failcount = Long.parseLong(temp);
		failcount++;

		String countText = String.valueOf(failcount);
		// The incremented count is written back before branching, so every failure is counted even
		// when no lock starts.
		jniWrapper.inner_10(2, 2, countText);
		if (failcount < 5) {
			// nothing to do, simple count
			saveBundle();
		} else {
			long sherlock = 0L;
			long now = (new Date()).getTime();
			long timestamp = now;
			// Every count of 15 or more restarts the longest lock, while exactly 10 and exactly 5
			// start the middle and short locks. Any other count from 6 up, such as 7, keeps
			// timestamp = now and sherlock = 0, so isSherlocked is false at once and getSherlock
			// returns "".
			if (failcount >= 15) {
				timestamp = now + Utils.milisecond_300;
				sherlock = Utils.milisecond_300;
			} else if (failcount == 10) {
				timestamp = now + Utils.milisecond_60;
				sherlock = Utils.milisecond_60;
			} else if (failcount == 5) {
				timestamp = now + Utils.milisecond_10;
				sherlock = Utils.milisecond_10;
			}

			// Count, lock end and duration are all written before saveBundle, so they are persisted
			// together.
			jniWrapper.inner_10(2, 0, String.valueOf(timestamp));  // timestamp
			jniWrapper.inner_10(2, 1, String.valueOf(sherlock));   // sherlock active time
			saveBundle();
		}
	}

	public void passwordSuccess() {
		// Resets the count that passwordFail increments, so the next failure counts from 1 again;
		// the stored lock end time is left as it is.
		RainpassJNIWrapper.getInstance().inner_10(2, 2, "0");
		saveBundle();
	}

	public void setPasswordStatus(boolean status, String key) {
		// Status and key are written as one pair and persisted together by the single saveBundle
		// call.
		RainpassJNIWrapper.getInstance().inner_10(2, 3, String.valueOf(status));
		RainpassJNIWrapper.getInstance().inner_10(2, 4, key);
		saveBundle();
	}

	public boolean isPasswordEnabled() {
		String temp = RainpassJNIWrapper.getInstance().inner_10(0, 3, "");
		if (temp.length() == 0)
			temp = "0";
		// Only the text "true", in any case, gives true; an empty value becomes "0", which parses
		// as false.
		return Boolean.parseBoolean(temp);
	}

	public String getOldPassword() {
		return RainpassJNIWrapper.getInstance().inner_10(0, 4, "");
	}

	public boolean isSpassAvailable()
	{
		return isSpassAvailable_;
	}

	/**
	 * Creates the SpassFingerprint if initSpass did not, for example when the feature check
	 * failed, and asks it directly instead of using the cached isSpassAvailable_.
	 */
	public boolean isSpassRegistered() {
		if (null == sf_)
			sf_ = new SpassFingerprint(ctx);
		return sf_.hasRegisteredFinger();
	}

	private void initSpass() {
		spass_ = new Spass();
		try {
			// initialize must succeed before isFeatureEnabled is called; if either throws, the
			// catches below leave sf_ null and isSpassAvailable_ false.
			spass_.initialize(ctx);

			// feature type 0: fingerprint
			boolean isFeatureEnabled = spass_.isFeatureEnabled(0);
			if (isFeatureEnabled) {
				sf_ = new SpassFingerprint(ctx);
				if (sf_ != null) {
					if (sf_.hasRegisteredFinger() == false) {
						isSpassAvailable_ = false;
					} else {
						isSpassAvailable_ = true;
					}
				}
			}
		} catch (SsdkUnsupportedException e1) {
		} catch (UnsupportedOperationException e1) {
		} catch (Exception e1) {
		}
	}

	public boolean isSpassEnabled() {
			String temp = RainpassJNIWrapper.getInstance().inner_10(0, 5, "");
			// Unlike isPasswordEnabled, no empty check is needed, because Boolean.parseBoolean("")
			// is already false.
			return Boolean.parseBoolean(temp);
	}

	/**
	 * Created here when needed, as in isSpassRegistered.
	 */
	public void showSpass(SpassFingerprint.IdentifyListener lsnr) {
		if (null == sf_)
			sf_ = new SpassFingerprint(ctx);
		sf_.startIdentifyWithDialog(ctx, lsnr, false);
	}

	public void setSpassEnable(boolean value) {
		RainpassJNIWrapper.getInstance().inner_10(2, 5, String.valueOf(value));
		saveBundle();
	}

	private String getString(int resId) {
		return ctx.getString(resId);
	}
}
