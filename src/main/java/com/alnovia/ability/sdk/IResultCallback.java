package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;

/**
 * Defines an interface for receiving results or errors from AtomicAbility call operations.
 *
 * @param <T> The type of result object returned on success.
 */
public interface IResultCallback<T> {
    /**
     * Called when the operation completes successfully.
     *
     * @param result The successful result object of the operation.
     */
    void onSuccess(T result);

    /**
     * Called to catch exception when the operation failed.
     *
     * @param code An error code.
     * @param msg An error message.
     */
    default void onError(int code, String msg) {
    }

    /**
     * Called to receive result data from AtomicAbility.
     *
     * @param result The data result returned by AtomicAbility.
     */
    default void onResult(AtomicAbility result) {
    }
}
