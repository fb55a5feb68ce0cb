/*
 * Manages extra lock screen password state for LockPatternUtils. It forwards password set, check
 * and clear calls to the lock settings service and keeps lockout deadlines there. It also mirrors
 * the password type, password length and lockout values into persistent system properties. init
 * must run first, because savePasswordLength sends a salted hash through the device state service
 * that init looks up. checkPassword connects the two halves: a throttled check records a lockout
 * deadline, and getLockoutAttemptDeadlineFromLockSettings later reads that deadline back.
 */
package com.android.internal.widget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import meizu.os.DeviceStateManager;
import meizu.os.IDeviceStateService;

/**
 * Utilities for the lock pattern and its settings.
 */
public class FlymeLockPatternUtilsInjectImpl implements FlymeLockPatternUtilsInject {
	private static final String TAG = "LockPatternUtils";
	public static final String LOCKOUT_ATTEMPT_DEADLINE = "lockscreen.lockoutattemptdeadline";
	public static final String LOCKOUT_ATTEMPT_TIMEOUT_MS =
			"lockscreen.lockoutattempttimeoutmss";

	public static final int FLYME_APP_LOCK_PASSWORD_TYPE = 0;
	public static final int FLYME_DOCUMENT_LOCK_PASSWORD_TYPE = 1;
	public static final int FLYME_PRIVATE_MODE_LOCK_PASSWORD_TYPE = 2;
	public static final int TYPE_SCREEN_PASSWORD_FRONT_FOUR = 3;
	public static final int FLYME_NOTES_LOCK_PASSWORD_TYPE = 4;

	/**
	 * Assigned only in init; until then it is null.
	 */
	private IDeviceStateService mDeviceStateService;

	/**
	 * A RemoteException is swallowed and defaultValue is returned, so a service failure looks like
	 * an unset key.
	 */
	private long getLong(LockPatternUtils ref, String secureSettingKey, long defaultValue, int userHandle) {
		try {
			return ref.getLockSettings().getLong(secureSettingKey, defaultValue, userHandle);
		} catch (RemoteException re) {
		}
		return defaultValue;
	}

	/**
	 * Failures are only logged, so the value is lost without the caller knowing.
	 */
	private void setLong(LockPatternUtils ref, String secureSettingKey, long value, int userHandle) {
		try {
			ref.getLockSettings().setLong(secureSettingKey, value, userHandle);
		} catch (RemoteException re) {
			Log.e(TAG, "Couldn't write long " + secureSettingKey +re);
		}
	}

	/**
	 * Guards checkPassword, whose credential check blocks on the lock settings service.
	 */
	private void throwIfCalledOnMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			throw new IllegalStateException("should not be called from the main thread.");
		}
	}

	/**
	 * Document lock (1) and any unknown type fall through to "0" as well. For example, type 4
	 * stores "2" and type 3 stores "1".
	 */
	public void savePasswordType(int passwordType) {
		String value = "0";
		if (passwordType == FLYME_APP_LOCK_PASSWORD_TYPE) {
			value = "0";
		} else if (passwordType == FLYME_PRIVATE_MODE_LOCK_PASSWORD_TYPE) {
			value = "0";
		} else if (passwordType == TYPE_SCREEN_PASSWORD_FRONT_FOUR) {
			value = "1";
		} else if (passwordType == FLYME_NOTES_LOCK_PASSWORD_TYPE) {
			value = "2";
		}
		SystemProperties.set("persist.sys.password.type", value);
	}

	public void savePasswordLength(LockPatternUtils ref, byte[] bytes, int userId) {
		if (bytes == null || bytes.length == 0) {
			return;
		}
		// Decoded with the platform default charset, so the stored length counts chars, not bytes.
		String password = new String(bytes);
		try {
			// Any exception, including a null service when init has not run, is only logged; the
			// length below is still saved.
			String salt = ref.getSalt(userId);
			mDeviceStateService.doCommand(DeviceStateManager.RemoteHandle.Screen_Password.ordinal(),
					LockscreenCredential.legacyPasswordToHash(bytes, salt.getBytes()).getBytes());
		} catch (Exception e) {
			Log.e(TAG, "save _pwd_front_four exception = " + e);
		}
		// The length is stored per user in lock settings. The system property is device-wide, so
		// the last user written wins.
		setLong(ref, "meizu_password_length", password.length(), userId);
		SystemProperties.set("persist.sys.password.length", String.valueOf(password.length()));
		SystemProperties.set("persist.sys.recovery.service.control", "start");
	}

	/**
	 * Writes the same pair to lock settings and to persistent properties, then sets the recovery
	 * control property to "start", as savePasswordLength does.
	 */
	public void setLockoutAttemptDeadlineInLockSettings(LockPatternUtils ref, int userId, long deadline, long timeoutMs) {
		setLong(ref, LOCKOUT_ATTEMPT_DEADLINE, deadline, userId);
		setLong(ref, LOCKOUT_ATTEMPT_TIMEOUT_MS, timeoutMs, userId);
		SystemProperties.set("persist.sys.password.deadline", String.valueOf(deadline));
		SystemProperties.set("persist.sys.password.timeout", String.valueOf(timeoutMs));
		SystemProperties.set("persist.sys.recovery.service.control", "start");
	}

	/**
	 * Returns 0 when no lockout is active, otherwise an elapsedRealtime value at which the lockout
	 * ends.
	 */
	public long getLockoutAttemptDeadlineFromLockSettings(LockPatternUtils ref, int userId) {
		final long deadline = getLong(ref, LOCKOUT_ATTEMPT_DEADLINE, 0L, userId);
		final long timeoutMs = getLong(ref, LOCKOUT_ATTEMPT_TIMEOUT_MS, 0L, userId);

		final long now = SystemClock.elapsedRealtime();
		// A deadline of 0 means unset, so it skips this reset. It then passes the clamp below (0
		// minus now is negative) and is returned as 0.
		if (deadline < now && deadline != 0) {
			// timeout expired, reset the counter and timeout
			setLong(ref, LOCKOUT_ATTEMPT_DEADLINE, 0, userId);
			setLong(ref, LOCKOUT_ATTEMPT_TIMEOUT_MS, 0, userId);
			return 0L;
		}

		// as a precaution, don't allow the deadline to be longer than the timeout
		if (deadline - now > timeoutMs) {
			setLong(ref, LOCKOUT_ATTEMPT_DEADLINE, now + timeoutMs, userId);
			return now + timeoutMs;
		}

		return deadline;
	}

	public boolean hasFlymePassword(LockPatternUtils ref, int userId) {
		try {
			// Passes both the target user and the current foreground user; a RemoteException reads
			// as false.
			return ref.getLockSettings().hasFlymePassword(userId, ActivityManager.getCurrentUser());
		} catch (RemoteException e) {
		}
		return false;
	}

	public boolean checkPassword(LockPatternUtils ref, String password, int userId) {
		throwIfCalledOnMainThread();
		// A null or empty password becomes an empty credential. Otherwise the user's stored
		// credential type chooses between a PIN and a password credential.
		LockscreenCredential credential = TextUtils.isEmpty(password)
				? LockscreenCredential.createNone()
				: ref.getCredentialTypeForUser(userId) == LockPatternUtils.CREDENTIAL_TYPE_PIN
						? LockscreenCredential.createPin(password)
						: LockscreenCredential.createPassword(password);
		try {
			return ref.checkCredential(credential, userId, /* progressCallback= */ null);
		} catch (LockPatternUtils.RequestThrottledException e) {
			e.printStackTrace();
			// Example: timeout 30000 at elapsedRealtime 5000 records deadline 35000, which the
			// lockout reader then returns until it passes.
			setLockoutAttemptDeadlineInLockSettings(ref, userId,
					SystemClock.elapsedRealtime() + e.getTimeoutMs(), e.getTimeoutMs());
		}
		return false;
	}

	public boolean setFlymePassword(LockPatternUtils ref, int userId, String password) {
		try {
			// False comes both from the service and from a RemoteException, so callers cannot tell
			// a rejection from a failure. The check and clear calls below behave the same way.
			return ref.getLockSettings().setFlymePassword(userId, password, ActivityManager.getCurrentUser());
		} catch (RemoteException e) {
		}
		return false;
	}

	public boolean checkFlymePassword(LockPatternUtils ref, int userId, String password) {
		try {
			return ref.getLockSettings()
					.checkFlymePassword(userId, password, ActivityManager.getCurrentUser());
		} catch (RemoteException re) {
		}
		return false;
	}

	public boolean clearFlymePassword(LockPatternUtils ref, int userId) {
		try {
			return ref.getLockSettings()
					.clearFlymePassword(userId, ActivityManager.getCurrentUser());
		} catch (RemoteException re) {
		}
		return false;
	}

	@SuppressLint("LongLogTag")
	public void init(Context context) {
		// asInterface yields null if no service is registered under "device_states".
		mDeviceStateService = IDeviceStateService.Stub.asInterface(ServiceManager.getService("device_states"));
	}

	public void savePasswordIfNeed(LockPatternUtils ref, LockscreenCredential lockscreenCredential, int userId) {
		String value = SystemProperties.get("persist.sys.password.type", "-1");
		// Runs only while the type property is unset. Once savePasswordType writes it, later calls
		// do nothing.
		if ("-1".equals(value)) {
			savePasswordType(lockscreenCredential.getType());
			savePasswordLength(ref, lockscreenCredential.getCredential(), userId);
		}
	}

	public void writePasswordHash(LockPatternUtils ref, byte[] passwordHash, int userId, int passwordType) {
		try {
			// Errors are printed only; the hash write is then silently missing.
			ref.getLockSettings().writePasswordHash(passwordHash, userId, passwordType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
