/*
 * Keeps an in-memory account list in step with the AccountDb account table and with
 * RainpassJNIWrapper. init must run first, because it fetches both singletons and creates the
 * lists. Each change is written to the database, and then refreshInfoList rebuilds the list: it
 * calls fn_12, reads every stored data string in icon-column order, passes each one to fn_7, and
 * parses the key|value strings returned by fn_11 into AccountInfo objects. seqSync works in the
 * other direction, rebuilding the table from the count and data that the wrapper reports.
 */
package com.bravanex.irukeykicox;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

import java.util.ArrayList;
import java.util.Locale;

public class AccountManager {
    public ArrayList<AccountInfo> accountInfoList;
    /**
     * -1 means no account is chosen, and getNFCCode then returns "" without calling the wrapper.
     */
    public int currentIndexForNfc = -1;
    private Context context;
    private static AccountManager manager;
    private static RainpassJNIWrapper jniWrapper;
    /**
     * Static and public, so this AccountDb handle is shared across the class and visible to other
     * classes once init has run.
     */
    public static AccountDb accountDb;
    private ArrayList<String> dataList;

    private AccountManager(Context context) {
        this.context = context;
    }

    /**
     * The context is kept only from the first call.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (manager == null) {
            manager = new AccountManager(context);
        }
        return manager;
    }

    /**
     * Replaces both lists with new empty ones; they stay empty until refreshInfoList runs.
     */
    public void init() {
        jniWrapper = RainpassJNIWrapper.getInstance();
        accountDb = AccountDb.getInstance(context);
        dataList = new ArrayList<>();
        accountInfoList = new ArrayList<>();
    }

    public AccountInfo getAccountInfo(int index) {
        return accountInfoList.get(index);
    }
    public ArrayList<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public int getCount() {
        return (accountInfoList.size());
    }

    public boolean isAccountExists() {
        return accountInfoList.size() > 0 ? true : false;
    }

    public String getLongCode(int index) {
        return jniWrapper.inner_7(index);
    }

    public String getNFCCode(){
        if(currentIndexForNfc<0){
            return "";
        }else {
          return jniWrapper.inner_8(currentIndexForNfc);
        }
    }

    public String getRid(int index) {
        return jniWrapper.inner_5(index);
    }

    /**
     * Clears the lists, closes the database through AccountDb.fini, then calls the wrapper's fn_2.
     * The AccountDb singleton keeps its closed handle.
     */
    public void fini() {
        if (dataList != null) {
            dataList.clear();
        }
        if (accountInfoList != null) {
            accountInfoList.clear();
        }
        if (accountDb != null) {
            accountDb.fini();
        }
        jniWrapper.fn_2();
    }

    /**
     * fn_5's result is treated as the account's position. A value equal to the current list size
     * counts as a new account; a smaller one counts as an existing account, whose row is deleted
     * by column id before the new data is stored. For example, with 3 accounts an index of 1
     * replaces account 1 and returns -3, unless the insert then fails, in which case -2 overrides
     * it. New rows get icon "1", and the list is refreshed only after a successful insert.
     */
    public int addAccount(String pin, String data) {
        int index = RainpassJNIWrapper.getInstance().fn_5(pin, data);
        int ret = 0;    //  0: no error, -1: invalid data, -2: DB error, -3: duplicated ID
        String newData;
        if (index < 0) {
            //  data rejected
            ret = -1;
        } else {
            if (index != accountInfoList.size()) {
                //  duplicated ID
                AccountInfo account = accountInfoList.get(index);
                accountDb.deleteAccount(account.getColumnId());
                ret = -3;
            }
            newData = jniWrapper.fn_9(index);
            if (accountDb.createAccount(newData, "1") < 0) {
                //  DB update error
                ret = -2;
            } else {
                refreshInfoList();
            }
        }
        return ret;
    }

    /**
     * The data string is read both before and after fn_10, because the old string is the key that
     * finds the row to replace.
     */
    public void editAccount(int index, String name, String desc) {
        String oldData = jniWrapper.fn_9(index);
        jniWrapper.fn_10(index, name, desc);
        String newData = jniWrapper.fn_9(index);
        accountDb.updateAccount(oldData, newData);
        refreshInfoList();
    }

    /**
     * The flag is stored in the icon column, so the account's position can change after the
     * refresh.
     */
    public void editAccout_bookmark(String colum_id, String bookmart_yn){
        accountDb.updateAccount_star(colum_id,bookmart_yn);
        refreshInfoList();
    }

    public void deleteAccount(int index) {
        String data = jniWrapper.fn_9(index);
        accountDb.deleteAccount(data);
        refreshInfoList();
    }

    public void deleteAllAccount() {
        accountDb.deleteAllAccounts();
        refreshInfoList();
    }

    private void clearList() {
        jniWrapper.fn_12();
        dataList.clear();
        this.accountInfoList.clear();
    }
    /**
     * Clearing comes first so that a table with no rows leaves both the native side and the lists
     * empty.
     */
    public void refreshInfoList() {
        clearList();
        accountDb.getAllData(dataList);

        int size = dataList.size();
        if (size == 0) {
            return;
        }
        AccountInfo accountInfo;
        String data , name, desc, url, period, beacon,ridBase, diff, iconName, createdDate;
        int cid;
        for (int i = 0; i < size; ++i) {
                String item, item1, item2;
                // Reset on every pass so that a key missing from one account does not keep the
                // previous account's value.
                name = "";
                desc = "";
                url = "";
                beacon = "";
                period = "";
                ridBase = "";
                diff = "";
                data = dataList.get(i);
                jniWrapper.fn_7(data);
                // fn_11 is read with the loop index i, the position at which this data was passed
                // in, so the order from getAllData decides the indexes.
                String[] arr = jniWrapper.fn_11(i);
                if (arr != null) {
                    String[] items;
                    for (int j = 0; j < arr.length; ++j) {
                        item = arr[j];
                        // Only entries with at least one "|" are used, and only their first two
                        // parts count, so "k|v|w" sets v. Keys that match none of the PARAM values
                        // are ignored.
                        items = item.split("\\|");
                        item1 = items[0];
                        if (items.length >= 2) {
                            item2 = items[1];
                            if (item1.equals(MyStrings.PARAM_N())) {
                                name = item2;
                            } else if (item1.equals(MyStrings.PARAM_D())) {
                                desc = item2;
                            } else if (item1.equals(MyStrings.PARAM_m())) {
                                url = item2;
                            } else if (item1.equals(MyStrings.PARAM_P())) {
                                period = item2;
                            } else if (item1.equals(MyStrings.PARAM_B())) {
                                beacon = item2;
                            } else if (item1.equals(MyStrings.PARAM_r())) {
                                ridBase = item2;
                            } else if (item1.equals(MyStrings.PARAM_a())) {
                                diff = item2;
                            }
                        }
                    }
                    // Three more queries per account, each matching on the same data string.
                    iconName = accountDb.getIcon(data);
                    createdDate = accountDb.getDate(data);
                    cid = accountDb.getColumnId(data);
                    accountInfo = new AccountInfo(ridBase, diff, cid, name, desc, period, url, iconName, createdDate, beacon);
                    this.accountInfoList.add(accountInfo);
                }else{
                    // When fn_11 returns null, this account is left out of accountInfoList and the
                    // loop continues.
                    Toast.makeText(context, R.string.err_jni1, Toast.LENGTH_SHORT).show();
                    LogWrapper.log("AccountManager: arr is Null");
                }
        }
    }

    /**
     * Deletes every account row first, then inserts one row for each of the fn_6 accounts. Icons
     * cycle through 1 to 7, so index 0 gets 1, index 6 gets 7 and index 7 gets 1 again, each
     * formatted with DB_FORMAT_ICON. A failed or duplicate insert is logged and makes the result
     * false, but the loop goes on. The in-memory list is not refreshed here.
     */
    public Boolean seqSync() {
        int index, num;
        String newData, iconName;
        Boolean Result = true;
        accountDb.deleteAllAccounts();

        int seqAccountCount = jniWrapper.fn_6();
        Log.d("SGTEST", "Account Count: "+seqAccountCount);

        for(index = 0; index<seqAccountCount; index++){
            newData = jniWrapper.fn_9(index);
            num = (index%7)+1;
            iconName = String.format(Locale.getDefault(), MyStrings.DB_FORMAT_ICON(),num);
            if (accountDb.createAccount(newData, iconName) < 0) {
                LogWrapper.log("Pie Data Sync Error (Data-" + newData + ")");
                Result = false;
            }
        }
        return Result;
    }
}
