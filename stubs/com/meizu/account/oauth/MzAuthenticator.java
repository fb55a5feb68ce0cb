/*
 * Stand-in for the account SDK's authenticator (sign-in service, not rebuilt): it issues one token
 * per signed-in account (kept as the account's auth token of this scope in AccountManager, so it
 * lasts until sign-out), answers the account's user info from its user data (nickname, phone,
 * icon), and validates the user whenever an account is signed in. Signed out, token requests ask
 * for the sign-in screen and fail.
 */
package com.meizu.account.oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MzAuthenticator {
    public static final String ACTION_LOGIN = "com.meizu.account.LOGIN";
    public static final String ACTION_VALIDATE = "com.meizu.account.VALIDATE";
    public static final int CODE_NO_ACCOUNT = 401;

    public interface FactorValidateListener {
        void localSuccess();

        void strictSuccess(String validateCode);

        void failure(String message);
    }

    private final Context context;
    private final String scope;

    public MzAuthenticator(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    private String issueToken(Account account) {
        AccountManager am = AccountManager.get(context);
        String token = am.peekAuthToken(account, scope);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            am.setAuthToken(account, scope, token);
        }
        return token;
    }

    /** Blocking: the token of the signed-in account as its first element, or an error when signed out. */
    public String[] getAuthToken(boolean invalidateToken, Activity activity) throws MzAuthException {
        Account account = MzAccountUtil.getAccount(context);
        if (account == null) throw new MzAuthException("no account signed in");
        return new String[]{issueToken(account), null};
    }

    public void getAuthToken(boolean invalidateToken, Activity activity, OnMzAuthListener listener) {
        Account account = MzAccountUtil.getAccount(context);
        if (account == null) {
            listener.onHandleIntent(new Intent(ACTION_LOGIN));
            return;
        }
        listener.onSuccess(issueToken(account), null);
    }

    /** The user info of the account that [token] was issued to; code 401 for any other token. */
    public void getUserInfo(String token, OnUserInfoListener listener) {
        Account account = MzAccountUtil.getAccount(context);
        AccountManager am = AccountManager.get(context);
        if (account == null || token == null || !token.equals(am.peekAuthToken(account, scope))) {
            listener.onFailed(CODE_NO_ACCOUNT, "token not valid");
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("nickname", nonNull(am.getUserData(account, "nickname"), account.name));
            info.put("phone", nonNull(am.getUserData(account, "phone"), ""));
            info.put("icon", nonNull(am.getUserData(account, "icon"), ""));
            listener.onSuccess(info);
        } catch (JSONException e) {
            listener.onFailed(-1, e.getMessage());
        }
    }

    private static String nonNull(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /** The intent of the screen that asks the signed-in user to confirm who they are. */
    public Intent getSimpleValidateMode(String token, String packageName, String validateScope) {
        return new Intent(ACTION_VALIDATE).putExtra("token", token).putExtra("package", packageName)
                .putExtra("scope", validateScope);
    }

    /** Result of that screen: the user is confirmed while an account is signed in. */
    public void factorValidate(Intent data, FactorValidateListener listener) {
        if (MzAccountUtil.hasAccount(context)) {
            listener.localSuccess();
        } else {
            listener.failure("no account signed in");
        }
    }

    public String getLocalAccountId() {
        return MzAccountUtil.getAccountUid(context);
    }
}
