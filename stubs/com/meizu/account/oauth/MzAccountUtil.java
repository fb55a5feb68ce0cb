/*
 * Stand-in for the phone maker's account SDK (sign-in service): the signed-in account is the
 * device account of type ACCOUNT_TYPE in Android's AccountManager. There is none until a test (or
 * the user's account app) adds one, so the app starts signed out.
 */
package com.meizu.account.oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class MzAccountUtil {
    public static final String ACCOUNT_TYPE = "com.meizu.account";
    /** Account user-data key of the account's user id. */
    public static final String KEY_UID = "uid";

    private MzAccountUtil() {
    }

    /** The signed-in account, or null when signed out. */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static boolean hasAccount(Context context) {
        return getAccount(context) != null;
    }

    /** The user id of the signed-in account (its name when none was stored), null when signed out. */
    public static String getAccountUid(Context context) {
        Account account = getAccount(context);
        if (account == null) return null;
        String uid = AccountManager.get(context).getUserData(account, KEY_UID);
        return uid != null ? uid : account.name;
    }
}
