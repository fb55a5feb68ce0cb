/* Stand-in for the account SDK's user-info callback (see MzAccountUtil). */
package com.meizu.account.oauth;

import org.json.JSONObject;

public interface OnUserInfoListener {
    void onSuccess(JSONObject info);

    void onFailed(int code, String errorMsg);
}
