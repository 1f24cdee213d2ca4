/*
 * Shows the current code of one account, chosen by the "position" argument, as two rows of
 * characters with a countdown text and an animated circle. onResume calls init, which starts a
 * DrawThread that redraws the circle every 50 ms and posts runnable_, which refreshes the time
 * text and code rows and reposts itself on the main thread every 200 ms. onPause removes the
 * queued tick, stops both threads and sets terminated_ so the loop ends. On API 23 and up, playTTS
 * reads the code aloud and SpekingThread re-enables the speaker button when speech ends.
 */
package com.bravanex.irukeykicox;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.solvelin.rainpass.ui.CircleView;

import java.util.Locale;

public class CodeFragment extends Fragment {
	private int position = -1;
	private AccountManager accountManager_;
	private LinearLayout layoutCode1;
	private LinearLayout layoutCode2;
	private TextView TimeText;
	private DrawThread drawThread_;
	private Handler codeHandler_;
	private int period_ = 0;
	private boolean terminated_ = false;
	/**
	 * Created only on API 23 and up, the same versions on which the speaker button is shown, so
	 * playTTS never runs while this is null.
	 */
	private TextToSpeech instance_TTS;
	private ImageButton playTTS_Button;
	private String currentCode;
	SpekingThread speakingThread_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accountManager_ = AccountManager.getInstance(getActivity());
		if(Build.VERSION.SDK_INT >= 23) {
			instance_TTS = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// Language and speech rate are set only when initialization did not report
					// ERROR.
					if (status != android.speech.tts.TextToSpeech.ERROR) {
						instance_TTS.setLanguage(Locale.KOREA);
						instance_TTS.setSpeechRate(0.7f);
					}
				}
			});
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if(instance_TTS != null)
		{
			// Halts speech once the screen is no longer visible; utterances still queued are
			// dropped as well.
			instance_TTS.stop();
		}
	}
	/**
	 * The engine made in onCreate is released only here, so it still speaks after the screen
	 * comes back from onStop.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(instance_TTS != null)
		{
			instance_TTS.shutdown();
		}
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_code, container, false);
		playTTS_Button = mView.findViewById(R.id.speaker_Button);
		if(Build.VERSION.SDK_INT >= 23) {
			playTTS_Button.setVisibility(View.VISIBLE);
			playTTS_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					playTTS();

				}
			});
		}
		else{
			playTTS_Button.setVisibility(View.GONE);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// Reads the value at once, so the bundle must already hold "position"; a missing key gives
		// 0 from getInt, not -1.
		position = bundle.getInt("position");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A negative value is only the field default -1, left when setArguments was never called;
		// in that case the host activity is closed.
		if (position < 0)
			getActivity().finish();
		else
			init();
	}
	
	@Override
	public void onPause() {
		// A tick that was already queued is removed, so a quick resume does not start a second
		// refresh loop beside it.
		super.onPause();
		if (codeHandler_ != null)
			codeHandler_.removeCallbacks(runnable_);
		if (drawThread_ != null)
			drawThread_.terminate();

		if(speakingThread_!=null){
			speakingThread_.terminate();
		}
		// Keeps a tick that is already running from reposting, since removeCallbacks only removes
		// ticks that are still queued.
		terminated_ = true;
	}
	
	private void init() {
		terminated_ = false;

		// With no accounts there is nothing to show, so no thread or tick is started and the loop
		// flag stays set.
		if (accountManager_.getCount() <= 0) {
			terminated_ = true;
			return;
		}

		AccountInfo info = accountManager_.getAccountInfo(position);
		
		View view = getView();

		layoutCode1 = view.findViewById(R.id.layout_code1);
		layoutCode2 = view.findViewById(R.id.layout_code2);
		TimeText = view.findViewById(R.id.text_time);

		Typeface face = Typeface.createFromAsset(
				RainpassJNIWrapper.context.getAssets(), Utils.FONT_HELVETICANEUE_LIGHT);
		TimeText.setTypeface(face);
		CircleView circleView = view.findViewById(R.id.circle);

		// period_ must be positive: countdown, timer and time_text take the current time modulo
		// period_ * 1000, which throws ArithmeticException for 0.
		period_ = info.getPeriod();
		// Each branch ends with a fresh thread bound to the current CircleView and period; a
		// thread that is still running is told to stop first.
		if (drawThread_ == null) {
			drawThread_ = new DrawThread(circleView, period_);
			drawThread_.start();
		} else {
			if (drawThread_.isTerminated()) {
				drawThread_ = new DrawThread(circleView, period_);
				drawThread_.start();
			} else {
				drawThread_.terminate();
				drawThread_ = new DrawThread(circleView, period_);
				drawThread_.start();
			}
		}

		// call code thread.
		codeHandler_ = new Handler();
		// The first tick comes 100 ms after init; runnable_ then repeats every 200 ms.
		codeHandler_.postDelayed(runnable_, 100);
	}

	Runnable runnable_ = new Runnable() {
		@Override
		public void run() {
			setTimeText();
			setCodeText();

			if (terminated_ == false)
				codeHandler_.postDelayed(runnable_, 200);
		}
	};
	
	public void setCodeText() {
		currentCode = accountManager_.getRid(position);



		int length = currentCode.length();
		// Splits at half the length, rounding down for the first row; for example, "ABC1234" (7
		// characters) gives "ABC" and "1234". An empty code gives two empty rows.
		String code1 = currentCode.substring(0, length / 2);
		String code2 = currentCode.substring(length / 2);


		getCodeLayout(code1, layoutCode1);
		getCodeLayout(code2, layoutCode2);
	}

	public void setTimeText() {
		Typeface face = Typeface.createFromAsset(RainpassJNIWrapper.context.getAssets(),
				Utils.FONT_HELVETICANEUE_LIGHT);
		TimeText.setTypeface(face);
		TimeText.setText(time_text());
	}

	private int countdown() {
		// Gives the whole seconds left in the current period; with period 30 and the clock at
		// 12,345 ms into the period, (int) 12.345 = 12 and the result is 18.
		int second = (int)(System.currentTimeMillis()%(period_*1000)/1000.0f);
		return period_-second;
	}
	
	private float timer() {
		float second = System.currentTimeMillis()%(period_*1000)/1000.0f;
		// This equals second, up to float rounding, so it returns the seconds elapsed in the
		// current period, for example 12.345 in the case above; DrawThread passes this value to
		// the circle.
		return period_-(period_-second);
	}
	private String time_text() {

		float total_second = System.currentTimeMillis()%(period_*1000)/1000.0f;
		float total_second_down = period_-total_second;
		// The cast applies before the division, so minutes is a whole number. For example, period
		// 90 with 5.5 s elapsed leaves 84.5 s, which gives 1 minute and 24.5 seconds, shown as
		// "01:24".
		int minutes = (int) total_second_down/ 60;
		float second = total_second_down - minutes * 60;
		String return_Time_text;

		if( minutes < 10){
			return_Time_text = "0"+Integer.toString(minutes);
		}
		else{
			return_Time_text = Integer.toString(minutes);
		}

		// Seconds are truncated and padded to two digits, so 17.655 shows as "17" and 4.2 as "04".
		if(second<10){
			return_Time_text=return_Time_text + ":0"+ Integer.toString((int)second);
		}
		else{
			return_Time_text=return_Time_text + ":" + Integer.toString((int)second);
		}
		return return_Time_text;
	}
	
	
	/**
	 * Redraws the circle off the main thread: draw receives the new state, and postInvalidate asks
	 * the UI thread to repaint. The thread stops only through its volatile flag, which is checked
	 * after each 50 ms sleep.
	 */
	public class DrawThread extends Thread {
		volatile boolean terminated_ = false;
		float progress_ = 0;
		CircleView circleView_;
		CircleView circleView_2;
		long period_;

		public DrawThread(CircleView circleView, long period) {
			circleView_ = circleView;
			circleView_.setPeriod(period);
			this.period_ = period;
		}

		public synchronized void run() {
			super.run();

			while (terminated_ == false) {
				try {Thread.sleep(50);} catch (InterruptedException e) {}

				circleView_.draw(timer());
				circleView_.postInvalidate();

				progress_++;
				if (progress_ > 100) {
					progress_ = 0;
				}
			}
		}

		public void terminate() {
			if (terminated_ == false)
				terminated_ = true;
		}

		public boolean isTerminated() {
			return terminated_;
		}
	}

	/**
	 * Polls the engine every 50 ms. Once isSpeaking is false, it ends and re-enables the speaker
	 * button through post, because views must be changed on the UI thread.
	 */
	public class SpekingThread extends Thread {
		volatile boolean terminated_Speaking = false;


		public synchronized void run() {
			super.run();
			while (terminated_Speaking == false) {
				try {Thread.sleep(50);} catch (InterruptedException e) {}

				if (instance_TTS.isSpeaking() == false) {
					terminated_Speaking = true;
					playTTS_Button.post(new Runnable() {
						@Override
						public void run() {
							playTTS_Button.setClickable(true);
						}
					});
				}
			}
		}

		public void terminate() {
			if (terminated_Speaking == false)
				terminated_Speaking = true;
			// terminate is called from onPause on the main thread, so the button can be changed
			// directly here.
			playTTS_Button.setClickable(true);
		}

		public boolean isTerminated() {
			return terminated_Speaking;
		}
	}

	
	/**
	 * Rebuilds one row from scratch on every 200 ms tick: old views are removed, then one TextView
	 * is added per character, and every branch gives it the same font, size and colour. A
	 * NullPointerException or IndexOutOfBoundsException ends the loop quietly and leaves the views
	 * added so far.
	 */
	private void getCodeLayout(String code, LinearLayout layout) {

		Context context = getActivity();
		layout.removeAllViews();
		try {
			float fontSize = 68.0f;
			int i;
			Typeface face = Typeface.createFromAsset(context.getAssets(),
					Utils.FONT_LIBERATIONMONO_REGULAR);
			for ( i = 0; i < code.length(); i++) {
				char ch = code.charAt(i);
				TextView tv = new TextView(context);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				tv.setTextSize(fontSize);

				if( ch<=MyStrings.ASCII_9().charAt(0) && ch>=MyStrings.ASCII_0().charAt(0)) {
					// 숫자
					tv.setTypeface(face); // 숫자폰트설정
					tv.setText(""+ch);
					tv.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else if (ch>=MyStrings.ASCII_A().charAt(0) && ch<=MyStrings.ASCII_Z().charAt(0)) {
					// 대문자
					tv.setTypeface(face); // 숫자폰트설정
					tv.setText(""+ch);
					tv.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else if (ch>=MyStrings.ASCII_a().charAt(0) && ch<=MyStrings.ASCII_z().charAt(0)) {
					// 소문자

					tv.setTypeface(face); // 숫자폰트설정
					tv.setText(""+ch);
					tv.setTextColor(getResources().getColor(R.color.colorPrimary));
				} else {
					// 특수기호
					tv.setTypeface(face); // 숫자폰트설정
					tv.setText(""+ch);
					tv.setTextColor(getResources().getColor(R.color.colorPrimary));
				}
				layout.addView(tv);
			}
		}catch(NullPointerException e){
		}catch(IndexOutOfBoundsException e){
		}
	}

	private void playTTS(){
		// The button stays disabled until SpekingThread or onPause makes it clickable again, so a
		// second tap cannot queue the code twice.
		playTTS_Button.setClickable(false);
		speakingThread_ = new SpekingThread();
		speakingThread_.start();
		// currentCode is null until the first tick has run setCodeText; after that, the text read
		// aloud is the code shown last.
		if(currentCode!= null) {
			System.out.println("SGTEST - Code : " + currentCode);
			for (int i = 0; i < currentCode.length(); i++) {
				Character ch = currentCode.charAt(i);
				String split_Code;
				// Each character is spoken after a category label for uppercase, lowercase or
				// other symbols, while digits get only a space. So "a1" queues two utterances: the
				// lowercase label with "a", then " 1". QUEUE_ADD keeps them in string order.
				if (Character.isUpperCase(ch)) {
					split_Code = "대문자";
				}else if(Character.isLowerCase(ch)){
					split_Code = "소문자";
				}else if(Character.isDigit(ch)){
					split_Code = " ";
				}else{
					split_Code = "특수문자";
				}
				split_Code+=Character.toString(ch);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					instance_TTS.speak(split_Code, TextToSpeech.QUEUE_ADD, null, null);
				} else {
					instance_TTS.speak(split_Code, TextToSpeech.QUEUE_ADD, null);
				}
			}
		}
	}


}
