/*
 * Runs a four-digit passcode screen whose job depends on a mode read from the launching intent:
 * set a new code, confirm the old one before a change, unlock (optionally routing to a
 * MainActivity tab), or remove the code. Typed digits only light markers until the fourth arrives,
 * when runnable_ runs half a second later, passes the first four characters through
 * RainpassJNIWrapper's inner_3 and compares the result with the code AppManager stored.
 * enteredMode advances during one session (set, then set-check; change, then set), while
 * newPasscode and oldPasscode hold the values being compared. Fingerprint success, through the
 * platform dialog or the Samsung Spass listener, takes the same exits through rSpass. When
 * AppManager reports a lockout, the pinbox is swapped for a message panel that is polled every two
 * seconds until input is allowed again.
 */
package com.bravanex.irukeykicox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.solvelin.rainpass.ui.PassEditText;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * Serves as its own text watcher for the code field, click listener for the custom action bar's
 * left button, and callback target for the platform fingerprint dialog.
 */
public class Passlock extends AppCompatActivity implements TextWatcher, View.OnClickListener,FingerprintAuthenticationDialogFragment.SecretAuthorize {

	// modes for Passlock
	public static final int MODE_ENTER = 1;
	public static final int MODE_SET = 2;
	public static final int MODE_BEFORE_CHANGE = 4;
	public static final int MODE_REMOVE = 5;
	public static final int MODE_ENTER_WITH_SPASS = 7;
	public static final int MODE_ENTER_WITH_POSITION_MOBILE = 8;
	public static final int MODE_ENTER_WITH_POSITION_PC = 9;
	public static final int MODE_ENTER_WITH_POSITION_DETAIL = 10;
	/**
	 * Private because it is reached only inside runnable_, after a first entry in MODE_SET.
	 */
	private static final int MODE_SET_CHECK = 3;
	/**
	 * Holds the most recently created instance; runnable_ takes its base context for the error
	 * toast.
	 */
	public static Activity contexta = null;

	// Intent Extras
	public static String MODE = MyStrings.ACTION_PASSLOCKMODE();
	/**
	 * Extra keys come from MyStrings; MODE_ORIGIN is written only into the result of a confirmed
	 * new code.
	 */
	public static String MODE_ORIGIN = MyStrings.ACTION_PASSLOCKMODEORIGIN();
	public static String ENTER_ITEM_POSITION = MyStrings.PASSLOCK_ENTER_POSITION();
	/**
	 * Defaults to 0 when the extra is absent and is forwarded unchanged as "PassItem" by the three
	 * routing methods.
	 */
	public int enterItemPosition;
	// inner fields
	public String newPasscode = "";
	/**
	 * Loaded from AppManager in every mode except MODE_SET; compared against in change, enter and
	 * remove modes.
	 */
	public String oldPasscode = "";
	public int enteredMode;
	private static final long VIBRATE_DURATION = 300;
	private FingerprintAuthenticationDialogFragment mGoogleFingerM;


	private ImageView marker1_, marker2_, marker3_, marker4_;
	private TextView tvSubtitle_;
	public PassEditText editPasscode;
	private LinearLayout layoutSherlock, layoutPinbox;
	private InputMethodManager imm;

	/**
	 * True from the fourth character until runnable_ finishes its check, so text changes in
	 * between do not move the markers.
	 */
	private boolean entered = false;
	/**
	 * Stops the lockout poll from rescheduling itself while the activity is paused; onResume
	 * restarts it through refreshUI.
	 */
	private boolean pause_ = false;
	private Handler handler;

	/**
	 * Starts equal to the intent mode, becomes MODE_ENTER_WITH_SPASS in enter mode when Spass is
	 * enabled, and drops to MODE_ENTER after a failed Spass identify.
	 */
	private int originMode;

	// app and account managers
	private AppManager appManager;
	private AccountManager accountManager;

	private TextView tvDesc, tvDesc2;

	/**
	 * Fingerprint success counts as a right code: in the plain enter mode it closes with
	 * RESULT_OK, and the three position modes route to their target screen. In every other mode
	 * the activity stays open.
	 */
	Runnable rSpass = new Runnable() {
		@Override
		public void run() {
			appManager.passwordSuccess();
			switch (enteredMode) {
				case MODE_ENTER:
					startMainActivity();
					break;
				case MODE_ENTER_WITH_POSITION_MOBILE:
					startMobileLogin();
					break;
				case MODE_ENTER_WITH_POSITION_PC:
					startPCLogin();
					break;
				case MODE_ENTER_WITH_POSITION_DETAIL:
					startDetail();
					break;
			}
		}
	};

	/**
	 * Lockout poll: while AppManager still reports the lock and the screen is not paused, the
	 * check repeats every 2000 ms; once the lock lifts, refreshUI(true) fades the pinbox back in.
	 */
	Handler handlerTimer = new Handler();
	Runnable runnableTimer = new Runnable() {
		@Override
		public void run() {
			if (!appManager.isSherlocked()) {
				refreshUI(true);
			} else if (!pause_) {
				// Repeats are posted on handler, not handlerTimer, which is why onDestroy removes
				// runnableTimer from both queues.
				handler.postDelayed(runnableTimer, 2000);
			}
		}
	};

	/**
	 * Reads the mode, loads the stored code for every mode except MODE_SET, prepares the
	 * fingerprint dialog, and then either installs the custom action bar (change mode) or hides
	 * the bar and restyles the screen.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passlock);

		contexta = this;

		appManager = AppManager.getInstance(this);
		accountManager = AccountManager.getInstance(this);


		editPasscode = findViewById(R.id.editText1);
		editPasscode.addTextChangedListener(this);
		editPasscode.setActivity(this);
		editPasscode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consuming the Done action keeps the keyboard's default editor action from
				// running; the code is checked by length, not by a submit key.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					return true;
				}
				return false;
			}
		});

		layoutSherlock = findViewById(R.id.layout_sherlock);
		layoutPinbox = findViewById(R.id.layout_pinbox);
		tvDesc = findViewById(R.id.text_description);
		tvDesc2 = findViewById(R.id.text_description2);
		tvSubtitle_ = findViewById(R.id.text_subtitle);
		handler = new Handler();
		marker1_ = findViewById(R.id.marker1);
		marker2_ = findViewById(R.id.marker2);
		marker3_ = findViewById(R.id.marker3);
		marker4_ = findViewById(R.id.marker4);
		// Markers start hidden; afterTextChanged reveals one per typed character.
		marker1_.setVisibility(View.INVISIBLE);
		marker2_.setVisibility(View.INVISIBLE);
		marker3_.setVisibility(View.INVISIBLE);
		marker4_.setVisibility(View.INVISIBLE);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// read mode from the intent
		final Intent intent = getIntent();
		// A missing extra yields 0, which matches no mode: refreshTitle sets no text and runnable_
		// only clears the field after each four-digit entry.
		enteredMode = intent.getIntExtra(MODE, 0);
		originMode = enteredMode;
		enterItemPosition = intent.getIntExtra(ENTER_ITEM_POSITION, 0);
		// The dialog exists only when platform fingerprint auth is available; onResume and
		// success() rely on the same check before touching it.
		if(Utils.isFingerprintAuthAvailable(getApplicationContext())){
			mGoogleFingerM = new FingerprintAuthenticationDialogFragment();
			mGoogleFingerM.setCallback(this);
		}
		if (enteredMode != MODE_SET) {
			oldPasscode = appManager.getOldPassword();
		}
		if (enteredMode == MODE_ENTER) {
			if (appManager.isSpassEnabled()) {
				originMode = MODE_ENTER_WITH_SPASS;
			}
		}
		if (enteredMode == MODE_BEFORE_CHANGE) {
			setActionBar();
		} else {
			ActionBar actionBar = getSupportActionBar();
			actionBar.hide();

			RelativeLayout layout_passlock_main = findViewById(R.id.layout_passlock_main);

			LinearLayout layout_pinbox = findViewById(R.id.layout_pinbox);

			ImageView marker1_empty = findViewById(R.id.marker1_empty);
			ImageView marker2_empty = findViewById(R.id.marker2_empty);
			ImageView marker3_empty = findViewById(R.id.marker3_empty);
			ImageView marker4_empty = findViewById(R.id.marker4_empty);

			DisplayMetrics dm = getResources().getDisplayMetrics();
			RelativeLayout.LayoutParams plControl = (RelativeLayout.LayoutParams) layout_pinbox.getLayoutParams();
			// Converts an 80 dp top margin to pixels, e.g. 160 px at density 2.0.
			plControl.topMargin = Math.round(80 * dm.density);
			layout_pinbox.setLayoutParams(plControl);

			marker1_empty.setImageResource(R.drawable.pass1);
			marker1_.setImageResource(R.drawable.pass2);
			marker2_empty.setImageResource(R.drawable.pass1);
			marker2_.setImageResource(R.drawable.pass2);
			marker3_empty.setImageResource(R.drawable.pass1);
			marker3_.setImageResource(R.drawable.pass2);
			marker4_empty.setImageResource(R.drawable.pass1);
			marker4_.setImageResource(R.drawable.pass2);

			// Context.getColor(int) exists from API 23; older devices go through
			// Resources.getColor.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				layout_passlock_main.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
				tvSubtitle_.setTextColor(getResources().getColor(R.color.colorWhite));
				tvDesc.setTextColor(getResources().getColor(R.color.colorWhite));
			} else {
				layout_passlock_main.setBackgroundColor(getColor(R.color.colorPrimary));
				tvSubtitle_.setTextColor(getColor(R.color.colorWhite));
				tvDesc.setTextColor(getColor(R.color.colorWhite));
			}
		}
	}

	/**
	 * Hides the keyboard first, then leaves with RESULT_CANCELED; used by both the back key and
	 * the action bar's left button.
	 */
	public void goBack() {
		imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
		setResult(RESULT_CANCELED);
		finish();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.custom_actionbar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		// custom layout: title and left button
		View view = actionBar.getCustomView();
		TextView textTitle = view.findViewById(R.id.text_title);
		textTitle.setText(R.string.passlock_title);
		LinearLayout ibLeft = view.findViewById(R.id.menubutton_left);
		ibLeft.setOnClickListener(this);
		// hide the left button in enter and set modes
		if (enteredMode == MODE_ENTER || enteredMode == MODE_SET || enteredMode == MODE_ENTER_WITH_POSITION_MOBILE || enteredMode == MODE_ENTER_WITH_POSITION_PC || enteredMode == MODE_ENTER_WITH_POSITION_DETAIL) {
			ibLeft.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Looks up the title view inside the custom action bar, so it works only after setActionBar;
	 * refreshTitle calls it only in MODE_BEFORE_CHANGE, the one mode that installs that view.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		ActionBar actionBar = getSupportActionBar();
		TextView tvTitle = actionBar.getCustomView().findViewById(R.id.text_title);
		tvTitle.setText(title);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pause_ = false;
		// Prefers the platform fingerprint dialog and falls back to Samsung Spass; the isAdded
		// check keeps repeated resumes from showing the dialog twice.
		if (appManager.isSpassEnabled()) {
			if(Utils.isFingerprintAuthAvailable(getApplicationContext())){
				if(!mGoogleFingerM.isAdded()){
					mGoogleFingerM.show(getFragmentManager(), "GoogleFingerPrint");
				}
			}else {
				appManager.showSpass(sfListener_);
			}
		}

		// Runs on every resume, so a lockout that began or ended while paused is reflected
		// immediately.
		refreshUI();
	}

	/**
	 * MODE_REMOVE changes only the description, and MODE_SET_CHECK matches no branch, so messages
	 * written by runnable_ in that step stay on screen.
	 */
	private void refreshTitle() {
		if (enteredMode == MODE_SET) {
			tvSubtitle_.setText(R.string.passlock_message_set);
			tvDesc.setText(getString(R.string.passlock_message_set2));
		} else if (enteredMode == MODE_ENTER || enteredMode == MODE_ENTER_WITH_POSITION_MOBILE || enteredMode == MODE_ENTER_WITH_POSITION_PC || enteredMode == MODE_ENTER_WITH_POSITION_DETAIL) {
			tvSubtitle_.setText(R.string.passlock_enter_title);
			tvDesc.setText(getString(R.string.passlock_message_enter));
		} else if (enteredMode == MODE_REMOVE) {
			tvDesc.setText(getString(R.string.passlock_message_remove));
		} else if (enteredMode == MODE_BEFORE_CHANGE) {
			setTitle(getString(R.string.passlock_change_title));
			tvSubtitle_.setText(R.string.passlock_change_title);
			tvDesc.setText(getString(R.string.passlock_message_beforechange));
		}
	}

	/**
	 * Under lockout, disables input, hides the keyboard through the window's soft-input mode and
	 * starts the poll; otherwise restores the pinbox, optionally with a one-second fade, and
	 * brings the keyboard up.
	 */
	private void refreshUI(boolean anim) {
		if (appManager.isSherlocked()) {
			tvDesc2.setText(appManager.getSherlock());
			layoutSherlock.setVisibility(View.VISIBLE);
			layoutPinbox.setVisibility(View.GONE);
			editPasscode.setEnabled(false);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			handlerTimer.post(runnableTimer);
		} else {
			refreshTitle();
			layoutSherlock.setVisibility(View.GONE);
			layoutPinbox.setVisibility(View.VISIBLE);
			if (anim) {
				Animation an = new AlphaAnimation(0.0f, 1.0f);
				an.setDuration(1000);
				layoutPinbox.setAnimation(an);
			}
			editPasscode.setEnabled(true);
			editPasscode.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			// toggleSoftInput flips the current keyboard state rather than forcing it open.
			imm.toggleSoftInput(0, 0);
		}
	}

	private void refreshUI() {
		refreshUI(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause_ = true;
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Clearing the field on the success paths happens while entered is still true, so the
		// markers are not reset there.
		if (entered) {
			// Does Nothing.
		} else {
			String passcode = text.toString();
			int length = passcode.length();
			// For lengths 2 to 4 only the newest marker is shown, because earlier ones are already
			// visible; lengths 0 and 1 also hide the higher markers, which covers deleting
			// characters. Lengths above 4 match no case.
			switch (length) {
				case 0:
					marker1_.setVisibility(View.INVISIBLE);
					marker2_.setVisibility(View.INVISIBLE);
					marker3_.setVisibility(View.INVISIBLE);
					marker4_.setVisibility(View.INVISIBLE);
					break;
				case 1:
					marker1_.setVisibility(View.VISIBLE);
					marker2_.setVisibility(View.INVISIBLE);
					marker3_.setVisibility(View.INVISIBLE);
					marker4_.setVisibility(View.INVISIBLE);
					break;
				case 2:
					marker2_.setVisibility(View.VISIBLE);
					marker3_.setVisibility(View.INVISIBLE);
					marker4_.setVisibility(View.INVISIBLE);
					break;
				case 3:
					marker3_.setVisibility(View.VISIBLE);
					marker4_.setVisibility(View.INVISIBLE);
					break;
				case 4:
					marker4_.setVisibility(View.VISIBLE);
					entered = true;
					break;
			}
			// The 500 ms delay leaves the fourth marker visible briefly before the check clears or
			// leaves the screen.
			if (length >= 4) {
				handler.postDelayed(runnable_, 500);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, final int count) {
	}

	/**
	 * Synchronized on the runnable itself, so two queued checks cannot interleave.
	 */
	Runnable runnable_ = new Runnable() {
		@Override
		synchronized public void run() {
			String temp = editPasscode.getText().toString();
			if (temp.length() < 4) {
				return;
			}
			// Only the first four characters are used, e.g. "12345" is checked as "1234"; a null
			// from inner_3 ends the screen with an error toast.
			String tempkey = temp.substring(0, 4);
			String passcode = RainpassJNIWrapper.getInstance().inner_3(tempkey);
			if(passcode == null) {
				LogWrapper.log("passlock: Passcode Null");
				Toast.makeText(contexta.getBaseContext(), R.string.err_jni2, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// A matching confirmation saves the code, enables fingerprint unlock if Samsung or
			// platform fingerprint is available, and returns RESULT_OK with originMode. A mismatch
			// goes back to MODE_SET, so entering 1234 and then 5678 restarts with the next entry
			// as the new first code.
			if (enteredMode == MODE_SET_CHECK) {
				if (passcode.equals(newPasscode)) {
					tvDesc.setText(getString(R.string.passlock_message_save));
					appManager.setPasswordStatus(true, passcode);
					if (appManager.isSpassAvailable() || Utils.isFingerprintAuthAvailable(getApplicationContext())) {
						appManager.setSpassEnable(true);
					} else {
						appManager.setSpassEnable(false);
					}
					Intent intent = new Intent();
					intent.putExtra(MODE_ORIGIN, originMode);
					setResult(RESULT_OK, intent);
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");
					finish();
					return;
				} else {
					enteredMode = MODE_SET;
					tvDesc.setText(getString(R.string.passlock_retry));
				}
			} else if (enteredMode == MODE_SET) {
				// passcode from set mode.
				enteredMode = MODE_SET_CHECK;
				newPasscode = passcode;
				tvDesc.setText(R.string.passlock_message_setcheck);
			} else if (enteredMode == MODE_BEFORE_CHANGE) {
				if (passcode.equals(oldPasscode)) {
					enteredMode = MODE_SET;
					tvDesc.setText(R.string.passlock_message_set3);
				} else {
					tvDesc.setText(R.string.passlock_retry);
				}
			} else if (enteredMode == MODE_ENTER || enteredMode == MODE_ENTER_WITH_POSITION_MOBILE || enteredMode == MODE_ENTER_WITH_POSITION_PC || enteredMode == MODE_ENTER_WITH_POSITION_DETAIL) {
				if (passcode.equals(oldPasscode)) {
					appManager.passwordSuccess();
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");
					switch (enteredMode) {
						case MODE_ENTER_WITH_POSITION_MOBILE:
							startMobileLogin();
							return;
						case MODE_ENTER_WITH_POSITION_PC:
							startPCLogin();
							return;
						case MODE_ENTER_WITH_POSITION_DETAIL:
							startDetail();
							return;
					}
					startMainActivity();
					return;
				} else {
					Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					v.vibrate(VIBRATE_DURATION);

					// The failure is reported before the lock is checked, so the failure that
					// triggers a lockout shows the panel at once and starts the poll.
					appManager.passwordFail();
					if (appManager.isSherlocked()) {
						tvDesc2.setText(appManager.getSherlock());
						layoutSherlock.setVisibility(View.VISIBLE);
						layoutPinbox.setVisibility(View.GONE);
						imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
						handlerTimer.post(runnableTimer);
					} else {
						tvDesc.setText(R.string.passlock_retry);
					}
				}
			} else if (enteredMode == MODE_REMOVE) {
				if (passcode.equals(oldPasscode)) {
					removePasscode();
					setResult(RESULT_OK);
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");
					finish();
					return;
				} else {
					tvDesc.setText(getString(R.string.passlock_retry));
				}
			}
			// Reached only when the screen stays open; entered is reset before the field is
			// cleared, so the watcher sees length 0 and hides all four markers.
			entered = false;
			editPasscode.setText("");
		}
	};

	/**
	 * Spass success in change mode skips the old-code entry and asks for a new code; in other
	 * modes it lights every marker and runs rSpass. The password-success status is ignored, while
	 * any other status brings up the keyboard and sets originMode to MODE_ENTER.
	 */
	private SpassFingerprint.IdentifyListener sfListener_ = new SpassFingerprint.IdentifyListener() {
		@Override
		public void onFinished(int status) {
			if (status == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
				if (enteredMode == MODE_BEFORE_CHANGE) {
					enteredMode = MODE_SET;
					tvDesc.setText(R.string.passlock_message_set3);
					entered = false;
				} else {
					turnOn();
					Handler h = new Handler();
					h.post(rSpass);
				}
			} else if (status != SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS) {
				if (editPasscode.getApplicationWindowToken() != null) {
					imm.showSoftInputFromInputMethod(editPasscode.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
				}
				originMode = MODE_ENTER;
			}
		}

		@Override
		public void onReady() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onCompleted() {

		}
	};

	/**
	 * Starts nothing itself: it hands RESULT_OK back to the activity that opened this screen.
	 */
	private void startMainActivity() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The three routing methods differ only in the PassMode extra; each reopens MainActivity on
	 * tab 0 with CLEAR_TOP and closes this screen.
	 */
	private void startMobileLogin() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("TabInit", 0);
		intent.putExtra("PassMode", "Mobile");
		intent.putExtra("PassItem", enterItemPosition);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void startPCLogin() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("TabInit", 0);
		intent.putExtra("PassMode", "PC");
		intent.putExtra("PassItem", enterItemPosition);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void startDetail() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("TabInit", 0);
		intent.putExtra("PassMode", "Detail");
		intent.putExtra("PassItem", enterItemPosition);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears the stored status with an empty code; runnable_ then sets RESULT_OK and calls finish
	 * again after this returns.
	 */
	public void removePasscode() {
		appManager.setPasswordStatus(false, "");
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Hides the keyboard after finishing so it does not stay up over the next screen.
	 */
	@Override
	public void finish() {
		super.finish();
		imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Drops the references to the typed and stored codes when the activity is destroyed, and
		// the checks still queued for them.
		handler.removeCallbacks(runnable_);
		handler.removeCallbacks(runnableTimer);
		handlerTimer.removeCallbacks(runnableTimer);
		editPasscode = null;
		newPasscode = null;
		oldPasscode = null;

		super.onDestroy();
	}

	/**
	 * Lights all four markers as visual confirmation of a fingerprint match before rSpass runs.
	 */
	private void turnOn() {
		marker1_.setVisibility(View.VISIBLE);
		marker2_.setVisibility(View.VISIBLE);
		marker3_.setVisibility(View.VISIBLE);
		marker4_.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menubutton_left) {
			goBack();
		}
	}

	/**
	 * Platform fingerprint success: in change mode it dismisses the dialog and waits for the new
	 * code, otherwise it behaves like the Spass path.
	 */
	@Override
	public void success() {

		System.out.println("인증 성공");
		if (enteredMode == MODE_BEFORE_CHANGE) {
			enteredMode = MODE_SET;
			tvDesc.setText(R.string.passlock_message_set3);
			entered = false;
			mGoogleFingerM.dismiss();
		} else {
			turnOn();
			Handler h = new Handler();
			h.post(rSpass);
		}
	}

	@Override
	public void fail() {

		System.out.println("인증 실패");
	}
}
