/* Stand-in for the account SDK's error of a token request (see MzAccountUtil). */
package com.meizu.account.oauth;

public class MzAuthException extends Exception {
    public MzAuthException(String message) {
        super(message);
    }
}
