/*
 * Shows one account's code screen and the actions on it. onCreate reads the "position" extra and,
 * when it is valid, adds a CodeFragment for that index and sets up the custom action bar: the left
 * button closes the screen and the right button opens a menu. The details, edit and delete dialogs
 * all look up the account through AccountManager by that same position. Edits and deletion go back
 * through AccountManager before the toast or finish.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Hosts CodeFragment for the account index passed in the "position" extra, plus a menu to view,
 * edit or delete that account.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Set to each new instance in onCreate, so it refers to the most recently created
	 * DetailActivity.
	 */
	public static Activity contexta = null;
	private int position = -1;
	private AccountManager accountManager_;
	private FragmentTransaction fragmentTransaction_;
	private CodeFragment codeFragment_;

	private TextToSpeech instance_TTS;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		contexta = this;
		position = getIntent().getIntExtra("position", -1);
		// A negative value means the extra was missing; finish only schedules closing, so the else
		// branch keeps the rest of setup from running with an invalid index.
		if (position < 0)
			finish();
		else {
			accountManager_ = AccountManager.getInstance(this);
			setActionBar();
			
			FragmentManager fm = getFragmentManager();
			
			codeFragment_ = new CodeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);

			// CodeFragment.setArguments reads "position" immediately, so the bundle must be filled
			// before this call.
			codeFragment_.setArguments(bundle);
			fragmentTransaction_ = fm.beginTransaction();
			fragmentTransaction_.add(R.id.fragment, codeFragment_);
			fragmentTransaction_.commit();
		}
	}
	
	private void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.custom_actionbar_detail);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// 왼쪽 여백이 있어서
		final Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);

		View view = actionBar.getCustomView();
		
		LinearLayout ibLeft = view.findViewById(R.id.menubutton_left);
		ibLeft.setOnClickListener(this);
		
		LinearLayout ibRight = view.findViewById(R.id.menubutton_right);
		ibRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.menubutton_right)
			showMenu();
        else if (vid == R.id.menubutton_left)
			goBack();
	}
	
	private View getDialogTitleView() {
		// A new view is inflated on each call because every dialog needs its own title view; a
		// view already attached to one dialog cannot be added to another.
		View view = getLayoutInflater().inflate(R.layout.custom_dialog_title, null);

		TextView tvTitle = view.findViewById(R.id.title);
		tvTitle.setText(getAccount().getTitle());

		return view;
	}
	
	private void showMenu() {
		String[] items = {
				getString(R.string.dialog_details),
				getString(R.string.dialog_edit),
				getString(R.string.dialog_delete)
				   };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
		builder.setCustomTitle(getDialogTitleView());		
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// which is the index into items, so the order of items and the order of these
		    	// branches must change together.
		    	if(which == 0 ) {
		    		viewDetails();
		    	}
		    	else if(which == 1) {
		    		editDetails();
		    	}
		    	else if(which == 2) {
		    		viewDelete();
		    	}
		    }
		});
	
		builder.show();
	}

	private void goBack() {
		finish();
	}

	private AccountInfo getAccount() {
		return accountManager_.getAccountInfo(position);
	}
	
	private void editDetails() {
		final AccountInfo account = getAccount();
		final String title = account.getTitle();
		final String desc = account.getDesc();

		final View innerView = getLayoutInflater().inflate(R.layout.dialog_edit_details, null);
		
		TextView editName = innerView.findViewById(R.id.edit_name);
		EditText editDesc = innerView.findViewById(R.id.edit_desc);
		
		editName.setText(title);
		editDesc.setText(desc);
		
		// create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCustomTitle(getDialogTitleView());
		builder.setView(innerView);
					
		// add event
		builder.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// execute ok

				TextView name = innerView.findViewById(R.id.edit_name);
				EditText desc = innerView.findViewById(R.id.edit_desc);

				String nn = name.getText().toString();
				String dd = desc.getText().toString();
				
				// save only if the name is unchanged or not taken yet
				if (title.equals(nn)) {
					// Keeping the same title still saves, so a change to the description alone is
					// stored.
					saveEditing(position, nn, dd);					
					dialog.dismiss();
				} else {					
					// The scan covers every account, including the one being edited, and compares
					// titles exactly, case included. With titles "A" and "B", renaming "A" to "B"
					// saves nothing and shows no message, while renaming "A" to "b" is saved.
					boolean taken = false;
					for (AccountInfo other : accountManager_.getAccountInfoList())
						taken |= other.getTitle().equals(nn);
					if (taken == false) {
						saveEditing(position, nn, dd);					
						dialog.dismiss();	
					}
				}
			}
		});
		
		// add nothing event
		builder.setNegativeButton(R.string.button_cancel, null);
		
		// display dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void viewDetails() {
		final AccountInfo account = getAccount();
		View innerView = getLayoutInflater().inflate(R.layout.dialog_view_details, null);
		
		TextView tvName = innerView.findViewById(R.id.text_name);
		TextView tvDesc = innerView.findViewById(R.id.text_desc);
				
		tvName.setText(account.getTitle());
		tvDesc.setText(account.getDesc());
		
		View viewUrl = innerView.findViewById(R.id.layout_url);
		
		String murl = account.getMurl();
		
		// The URL row is made visible only for a non-empty URL; otherwise it keeps the visibility
		// set in the layout.
		if (murl != null && murl.equals("") == false) {
			TextView tvUrl = innerView.findViewById(R.id.text_url);
			tvUrl.setText(murl);
			viewUrl.setVisibility(View.VISIBLE);
		}			
			
		// create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
		builder.setCustomTitle(getDialogTitleView());
		builder.setView(innerView);
			
		// add event
		builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	dialog.dismiss();
		    }
		});
		
		// create and display dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private DeleteDialog mDeleteDialog;

	private void viewDelete() {

		// The first listener deletes the account and closes the dialog; the second only closes it.
		mDeleteDialog = new DeleteDialog(this, "정말 삭제 하시겠습니까?", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
				mDeleteDialog.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDeleteDialog.dismiss();
			}
		});
		mDeleteDialog.show();

	}

	public synchronized void delete() {
		// Removes the account at the index this screen was opened with, then closes the screen so
		// it does not keep showing that index.
		accountManager_.deleteAccount(position);

		finish();
	}


	/**
	 * Saves through AccountManager and confirms with a toast. The title already shown in this activity
	 * is not refreshed here.
	 */
	private void saveEditing(int pos, String name, String desc) {
		accountManager_.editAccount(pos, name, desc);
		Toast.makeText(this, getString(R.string.message_saved), Toast.LENGTH_SHORT).show();
	}
}
