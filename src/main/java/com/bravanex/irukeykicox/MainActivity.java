/*
 * Hosts the three-tab main screen and acts on its launching intent: the "PassMode" extra picks PC
 * login by QR scan, mobile login through a browser, or the detail screen for the account at
 * "PassItem". onCreate builds the action bar and pager before onResume reads "TabInit" to pick the
 * shown page. Scanner results come back through onActivityResult, where the request code routes
 * the scanned text either to loginPCWeb, which posts the account's JSON on a background
 * PCLoginThread, or to the PIN screen. The static contexta holds the live instance until it is
 * destroyed.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

import org.json.JSONObject;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{
    /**
     * Raw "PassMode" extra; null or empty means no login or detail flow is started from onCreate.
     */
    private String enterItemMode;
	private AccountManager accountManager;
	/**
	 * Account index from "PassItem", default 0; read only when a mode is given, then used by every
	 * login and detail path.
	 */
	private int enterItemPosition;
	/**
	 * Tab index from "TabInit"; only 0 and 1 are acted on, any other value leaves the pager where
	 * it is.
	 */
	private int InitTab;

    private ViewPager viewPager;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity contexta;
	/**
	 * 액티비티 생성시 액션바를 설정하고 뷰를 초기화 시킨다.
	 * 
	 * @see Activity#onCreate(Bundle)
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 자기 자신 저장
		contexta = this;

		// 액션바 생성
		setActionBar();

		// 뷰 초기화
		initUI();

		// Account 메니저 생성
		accountManager = AccountManager.getInstance(this);

		// 인텐트 검사 모드 가져오기
		enterItemMode = getIntent().getStringExtra("PassMode");

		// The account manager is created before this branch because each flow started here reads
		// the account at enterItemPosition.
		if (enterItemMode != null && !enterItemMode.isEmpty())
		{
			// 아이템 위치 저장
			enterItemPosition = getIntent().getIntExtra("PassItem", 0);
			Log.d("SGTEST", "PassMode" + enterItemMode);

			int mode = 0;
			// Maps the mode string to a number, e.g. "Mobile" gives 1 and runs startMobileLogin;
			// an unknown string gives -1, which matches no case below, so nothing starts.
			switch (enterItemMode)
			{
				case "PC":
					mode = 0;
					break;
				case "Mobile":
					mode = 1;
					break;
				case "Detail":
					mode = 2;
					break;
				default:
					mode = -1;
					break;
			}

			switch (mode)
			{
				case 0:
					startPCLogin();
					break;
				case 1:
					startMobileLogin();
					break;
				case 2:
					startDetail();
					break;
			}

		}
	}

	/**
	 * 앱이 활성화 될 때 탭을 설정해준다.
	 * 
	 * @see Activity#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// 인텐트 탭 설정 가져오기
		InitTab = getIntent().getIntExtra("TabInit", 0);

		// Runs on every resume, so returning to this screen jumps back to the tab named in the
		// intent.
		switch (InitTab)
		{
			case 0:
				viewPager.setCurrentItem(0);
				break;
			case 1:
				viewPager.setCurrentItem(1);
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Clears the static handle only while it still refers to this instance, so a newer
		// MainActivity that already replaced it keeps its reference.
		if (contexta == this)
			contexta = null;
		super.onDestroy();
	}

	/**
	 * 액션바를 설정한다.
	 */
	private void setActionBar()
	{
		ActionBar actionBar = getSupportActionBar();

		// The action bar or its custom view can be null, e.g. under a theme without an action bar;
		// the NullPointerException becomes a toast instead of a crash.
		try
		{
			actionBar.setCustomView(R.layout.custom_actionbar_main);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			// Context.getDrawable exists from API 21; older devices go through Resources.
			if (Build.VERSION.SDK_INT >= 21)
			{
				actionBar.setBackgroundDrawable(getDrawable(R.drawable.navi_bg));
			}
			else
			{
				actionBar.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.navi_bg));
			}

			// The custom view sits inside a Toolbar; zeroing its insets lets the layout span the
			// full bar width.
			Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
			parent.setContentInsetsAbsolute(0, 0);

		}
		catch (NullPointerException e)
		{
			Toast.makeText(this, R.string.err_main2, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * UI를 초기화하고 하단 탭바를 설정한다.
	 */
	private void initUI()
	{

		viewPager = findViewById(R.id.vp_horizontal_ntb);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

		final NavigationTabBar navigationTabBar = findViewById(R.id.ntb_horizontal);
		final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
		// Icon order fixes the tab indices 0, 1 and 2; index 2 is the one the listener below
		// treats as the scan trigger.
		models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.tab_list), -1).build());
		models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.tab_setting), -1).build());
		models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.tab_add), -1).build());

		navigationTabBar.setModels(models);
		// Binds the bar to the pager at index 0; the tab from the intent is applied right after.
		navigationTabBar.setViewPager(viewPager, 0);

		InitTab = getIntent().getIntExtra("TabInit", 0);


		switch (InitTab)
		{
			case 0:
				viewPager.setCurrentItem(0);
				break;
			case 1:
				viewPager.setCurrentItem(1);
				break;
		}

		navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// Selecting the third tab opens the QR scanner; its result returns with
				// RESULT_SCAN_REQUEST and goes to pinShow.
				if (position == 2)
				{
					// QR 코드 스캔 시작
					Intent intent = new Intent(MainActivity.this, ZxingCapture.class);
					intent.setAction(Utils.ACTION_SCAN);
					intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
					startActivityForResult(intent, Utils.RESULT_SCAN_REQUEST);
				}
			}
		});

		// After 500 ms, shows each tab's badge in turn, 100 ms apart: tab 0 at once, tab 1 at 100
		// ms, tab 2 at 200 ms.
		navigationTabBar.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < navigationTabBar.getModels().size(); i++)
				{
					// Final local so each delayed runnable shows the badge of its own tab.
					final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
					navigationTabBar.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							model.showBadge();
						}
					}, i * 100);
				}
			}
		}, 500);
	}

	/**
	 * 모바일 로그인 시작
	 */
	private void startMobileLogin()
	{
		AccountInfo Ac_info = accountManager.getAccountInfo(enterItemPosition);
		String murl = Ac_info.getMurl();

		// Without a login URL there is nothing to post to, so only a toast is shown.
		if (murl != null && !murl.isEmpty())
		{
			String rid = accountManager.getRid(enterItemPosition);
			ChangeType ChangeType_I = new ChangeType();
			// JSON object of login fields from the stored record; it is spliced into the script as
			// the object literal p.
			String JsonCode = ChangeType_I.AutoLoginToJson(rid);

			// URL 실제 아이디 패스워드를 보내준다. 주소는 스크립트의 문자열로, 스크립트는 URI 로 인코딩한다.
			String url_javascript = "javascript:" + Uri.encode("var to = " + JSONObject.quote(murl) + ";" + "var p = " + JsonCode + ";"
					+ "var myForm = document.createElement('form');"
					+ "myForm.method='post' ;"
					+ "myForm.action = to;"
					+ "for (var k in p) {"
					+ "var myInput = document.createElement('input') ;"
					+ "myInput.setAttribute('type', 'text');"
					+ "myInput.setAttribute('name', k) ;"
					+ "myInput.setAttribute('value', p[k]);"
					+ "myForm.appendChild(myInput) ;"
					+ "}"
					+ "document.body.appendChild(myForm) ;"
					+ "myForm.submit() ;"
					+ "document.body.removeChild(myForm) ;");

			// Opens the javascript: URI with ACTION_VIEW; the script builds a POST form with one
			// text input per key of p, submits it to murl, which JSONObject.quote escaped as a
			// script string, and then removes it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_javascript));
			startActivity(browserIntent);
		}
		else
		{
			Toast.makeText(this, R.string.str_context_menu_login_not_found_url, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * PC 로그인 시작
	 */
	private void startPCLogin()
	{
		// PC QR 코드 인식 시작
		Intent intent = new Intent(this, ZxingCapture.class);
		intent.setAction(Utils.ACTION_SCAN);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		// The scan result returns with RESULT_SCAN_PCLOGIN, which onActivityResult passes to
		// loginPCWeb.
		startActivityForResult(intent, Utils.RESULT_SCAN_PCLOGIN);
	}

	/**
	 * PC 웹 로그인
	 */
	private void loginPCWeb(String url)
	{
		// The scanned URL must pass Utils.isAccountHost against the account's login URL; a null
		// URL skips this check and falls to the last branch.
		if (url != null && !Utils.isAccountHost(accountManager.getAccountInfo(enterItemPosition).getMurl(), url))
		{
			// 계정의 로그인 주소와 다른 곳에는 코드를 보내지 않는다.
			Toast.makeText(this, R.string.str_error_url, Toast.LENGTH_LONG).show();
		}
		else if (url != null)
		{
			// URL 실제 아이디 패스워드를 보내준다.
			String rid = accountManager.getRid(enterItemPosition);
			ChangeType ChangeType_I = new ChangeType();
			String JsonCode = ChangeType_I.AutoLoginToJson(rid);

			// 아이디 패스워드를 보내는 스레드를 생성
			PCLoginThread t = new PCLoginThread(url, JsonCode);
			// The network post runs off the UI thread; the thread reports back only through
			// runOnUiThread.
			t.start(); // 시작
		}
		else
		{
			Toast.makeText(this, R.string.str_context_menu_login_not_found_url, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 디테일 액티비티 시작
	 */
	private void startDetail()
	{
		Intent intent = new Intent(this, DetailActivity.class);
		// Passes the account index under the "position" key.
		intent.putExtra("position", enterItemPosition);
		startActivity(intent);
	}

	/**
	 * 액티비티 돌아올 때 인텐트 수신 (적용된 화면으로 돌아오기 위한 함수)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//Intent URL 대기
		if (requestCode == Utils.RESULT_SCAN_PCLOGIN && resultCode == RESULT_OK)
		{
			// Cancelled scans and a null data intent are ignored.
			if (data != null)
			{
				String result = data.getStringExtra("SCAN_RESULT");

				// URL 로 로그인
				loginPCWeb(result);
			}
		}

		//Intent PIN번호 등록 대기
		else if (requestCode == Utils.RESULT_SCAN_REQUEST && resultCode == RESULT_OK)
		{
			// Same rule for the tab-triggered scan: only an OK result with data reaches pinShow.
			if (data != null)
			{
				String result = data.getStringExtra("SCAN_RESULT");
				pinShow(result);
			}
		}
	}


    /**
     * 핀창 표시
     */
    private void pinShow(String qrstring)
    {
                // Forwards the raw scanned text to the PIN screen under Utils.RESULT_QRCODE_EXTRA.
                Intent intent = new Intent(this, PinActivity.class);
                intent.putExtra(Utils.RESULT_QRCODE_EXTRA, qrstring);
                startActivity(intent);

    }

    /**
     * 비동기 방식으로 네트워크 통신하는 JAVA 스레드
     */
	public class PCLoginThread extends Thread
	{

		/**
		 * Target URL and JSON body, fixed at construction.
		 */
		private String url;
		private String code;

		public PCLoginThread(String value_url, String value_code)
		{
			this.url = value_url;
			this.code = value_code;
		}

		@Override
		public void run()
		{
			HttpConnectToJson HttpConnector = new HttpConnectToJson();

			try
			{
				String ReturnCode = HttpConnector.SendPostJson(url, code);
				// A null reply from SendPostJson counts as failure; toasts are posted to the UI
				// thread because this runs on a worker.
				if (ReturnCode == null)
				{
					// Run UI handler
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(getBaseContext(), R.string.str_context_menu_login_error_url, Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// Run UI handler
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{

						}
					});
				}
			}
			catch (IllegalStateException e)
			{
				// An IllegalStateException from the connector shows the same error toast as a null
				// reply.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(getBaseContext(), R.string.str_context_menu_login_error_url, Toast.LENGTH_LONG).show();
					}
				});
			}
		}

	}

}
