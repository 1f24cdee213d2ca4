/*
 * Holds the fields parsed for one account in AccountManager.refreshInfoList, with empty-string
 * defaults and a period of 30. Each longer constructor calls the next shorter one and adds one
 * field; the longest also splits a pipe-separated beacon string into beaconList. getBeaconList
 * returns the list object itself, so changes made through it show up here.
 */
package com.bravanex.irukeykicox;

import java.util.ArrayList;

public class AccountInfo {

    private static final String DESC_DEFAULT = "";
    private static final String MURL_DEFAULT = "";
    private static final String TITLE_DEFAULT = "";
    /**
     * Used when the period text is empty or parses to 0.
     */
    private static final int PERIOD_DEFAULT = 30;

    private String title = TITLE_DEFAULT;
    private String desc = DESC_DEFAULT;
    private String murl = MURL_DEFAULT;
    private int period = PERIOD_DEFAULT;
    private ArrayList<String> beaconList = new ArrayList<>();
    private String date = "";
    private String iconName = "";
    /**
     * ridBase and diff stay null when the no-argument constructor is used.
     */
    private String ridBase;
    private String diff;
    private int columnId;

    public AccountInfo() {
    }

    public AccountInfo(String ridBase, String diff, int cid, String title, String desc, String period, String murl) {
        this();
        this.ridBase = ridBase;
        this.diff = diff;
        columnId = cid;
        this.title = title;
        this.desc = desc;
        this.murl = murl;
        // An empty period is read as "0" and then replaced by the default, so "" gives 30 and "60"
        // gives 60. Non-numeric text throws NumberFormatException, and a negative number is kept.
        int temp = Integer.valueOf((period.compareTo("") == 0) ? "0" : period);
        if(temp==0)
            temp = PERIOD_DEFAULT;
        this.period = temp;
    }

    public AccountInfo(String ridBase, String diff, int cid, String title, String desc, String period, String murl,
                String iconName) {
        this(ridBase, diff, cid, title, desc, period, murl);
        this.iconName = iconName;
    }

    public AccountInfo(String ridBase, String diff, int cid, String title, String desc, String period, String murl,
                String iconName, String date) {
        this(ridBase, diff, cid, title, desc, period, murl, iconName);
        this.date = date;
    }

    public AccountInfo(String ridBase, String diff, int cid, String title, String desc, String period, String murl,
                String iconName, String date, String beacon) {
        this(ridBase, diff, cid, title, desc, period, murl, iconName, date);
        // A null or empty beacon leaves the list empty. split drops trailing empty strings, so
        // "a|b|" gives [a, b], while "|a" gives ["", a].
        if(beacon!=null && !beacon.equals("")) {
            String[] barr = beacon.split("\\|");
            for(String item : barr)
            {
                beaconList.add(item);
            }
        }
    }

    public int getColumnId() {
        return columnId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getPeriod() {
        return period;
    }

    public String getMurl() {
        return murl;
    }

    public String getIconName() {
        return iconName;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getBeaconList() {
        return beaconList;
    }

    public String getRidBase() {
        return ridBase;
    }

    public String getDiff() {
        return diff;
    }
}
