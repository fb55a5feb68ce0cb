package com.alnovia.ability;

/**
 * Reports one int result for the session identified by sessionId.
 */
public interface SessionStateCallback {

    /**
     * 返回结果
     * @param sessionId
     * @param result
     */
    void onResult(String sessionId, int result);
}
