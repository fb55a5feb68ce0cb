/*
 * Per-call settings: a callback timeout in milliseconds, seeded from the mutable static default,
 * and an IPC type starting at 1.
 */
package com.alnovia.ability;

import androidx.annotation.Keep;

@Keep
public class AtomicAbilityConfig {

    // 默认容忍的Callback最大耗时20S
    public static long DEFAULT_TIMEOUT_MILLS = 20_000;
    public static long MIN_TIMEOUT_MILLS = 20_000;
    public long callTimeoutMills = DEFAULT_TIMEOUT_MILLS;
    public int ipcType = 1;
}
