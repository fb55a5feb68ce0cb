/* Stand-in for the account SDK's token callback (see MzAccountUtil). */
package com.meizu.account.oauth;

import android.content.Intent;

public interface OnMzAuthListener {
    void onSuccess(String token, String secret);

    /** The user must act first (sign in): the intent starts that screen. */
    void onHandleIntent(Intent intent);

    void onError(int code, String errorMsg, String accountName);
}
