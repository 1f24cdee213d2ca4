/*
 * Builds the settings screen, which shows the app version, opens Passlock to change the password,
 * toggles the fingerprint option, and deletes all accounts or shows help through dialogs. onAttach
 * stores the AppManager and AccountManager singletons in static fields, which onCreateView and the
 * listeners read afterwards. The switch listener uses fingerprint availability, registration and
 * the setting read when the view was built to decide whether to enable the option at once, ask for
 * a password first, or refuse with a dialog.
 */
package com.bravanex.irukeykicox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class SettingFragment extends Fragment {


    /**
     * Static, so all instances share them; each onAttach overwrites them with the instance for the
     * attaching context.
     */
    private static AppManager appManager;
    private static AccountManager accountManager;
    private Context context_;

    private DeleteDialog mDeleteDialog;
    private HelpDialog mHelpDialog;

    public SettingFragment() {
        // Required empty public constructor

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        context_ = context;
        appManager = AppManager.getInstance(context_);
        accountManager = AccountManager.getInstance(context_);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View mView = inflater.inflate(R.layout.fragment_setting, container, false);

        TextView txt_version = mView.findViewById(R.id.txt_version);
        try {
            // The version name comes from this app's own installed package; if the lookup fails,
            // the label keeps the text from the layout.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            txt_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RelativeLayout layout_passlock = mView.findViewById(R.id.layout_passlock);
        layout_passlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Passlock.class);
                    // Passlock opens in MODE_BEFORE_CHANGE and is not waited on for a result.
                    intent.putExtra( Passlock.MODE, Passlock.MODE_BEFORE_CHANGE);
                    startActivity(intent);
            }
        });

        final RelativeLayout layout = mView.findViewById(R.id.layout_spass);
        final Switch spass_switch = mView.findViewById( R.id.spass_switch);

        // Read once when the view is built; the listener below tests this captured value, not the
        // setting at the time of the tap.
        final boolean isPasslockEnabled = appManager.isSpassEnabled();
        if(isPasslockEnabled) spass_switch.setChecked(true);
        else spass_switch.setChecked(false);

        spass_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning on enables the option directly when fingerprint auth is available.
                // Otherwise, with a registered fingerprint, it is enabled directly if the captured
                // setting was on, or Passlock is started in MODE_SET first under
                // REQUEST_PASSLOCK_SET_WITH_SPASS; with no fingerprint registered, a dialog
                // explains and the switch is turned back off.
                if( isChecked) {
                    if( Utils.isFingerprintAuthAvailable( getActivity().getApplicationContext())) {
                        System.out.println( "SGTEST - Spass Set - " + isChecked);
                        appManager.setSpassEnable( isChecked);
                        spass_switch.setChecked(true);

                    } else {
                        boolean hasRegFinger = appManager.isSpassRegistered();
                        if (hasRegFinger) {
                            if (!isPasslockEnabled) {

                                Intent intent = new Intent(context_, Passlock.class);
                                intent.putExtra(Passlock.MODE, Passlock.MODE_SET);
                                startActivityForResult(intent, Utils.REQUEST_PASSLOCK_SET_WITH_SPASS);

                            } else {
                                appManager.setSpassEnable(isChecked);
                                spass_switch.setChecked(true);
                            }
                        }
                        else {
                            AlertDialog.Builder ab = new AlertDialog.Builder(context_)
                                    .setMessage(R.string.setting_no_fingerprint)
                                    .setNegativeButton(R.string.button_ok, null);
                            ab.show();
                            // Turning the switch back off calls this listener again with isChecked
                            // false, which stores false through setSpassEnable.
                            spass_switch.setChecked(false);
                        }
                    }
                } else {
                        // Turning off stores false with no further checks.
                        appManager.setSpassEnable( false);
                }

            }
        });

        RelativeLayout layout_delaccount = mView.findViewById(R.id.layout_delaccount);
        layout_delaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets one listener that deletes and then dismisses, and one that only
                // dismisses.
                mDeleteDialog = new DeleteDialog(getContext(), "정말 삭제 하시겠습니까?"
                        ,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAccount();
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
        });

        RelativeLayout layout_help = mView.findViewById(R.id.layout_help);
        layout_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelpDialog = new HelpDialog(getContext()
                        ,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHelpDialog.dismiss();
                    }
                });
                mHelpDialog.show();

            }
        });


        return mView;

    }


    /**
     * Removes every account, broadcasts MainAdapter's action so registered receivers learn of the
     * change, and confirms with a toast.
     */
    private void deleteAccount(){
        accountManager.deleteAllAccount();
        Intent MessageIntent = new Intent(MainAdapter.Broadcast_MainReceive_Action);
        getContext().sendBroadcast(MessageIntent);

        Toast.makeText( getContext(), R.string.setting_delete_all_account, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
