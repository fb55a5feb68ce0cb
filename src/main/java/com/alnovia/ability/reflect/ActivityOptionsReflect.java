/*
 * Builds ActivityOptions for a custom task animation by calling
 * ActivityOptions.makeCustomTaskAnimation through reflection, and sets a launch task id on
 * existing options. Callers pass this class's own listener interfaces, and newAnimationListener
 * wraps each one in a dynamic proxy that implements the platform's nested listener interface,
 * forwarding calls to onAnimation with the elapsed time. The two sub-interfaces route onAnimation
 * to onAnimationStarted or onAnimationFinished through default methods. When the reflective call
 * yields no ActivityOptions, basic options from makeBasic are returned.
 */
package com.alnovia.ability.reflect;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

import java.lang.reflect.Proxy;

@SuppressLint({"PrivateApi"})
@Keep
public class ActivityOptionsReflect extends ObjectReflect {

    private static final String TAG = "ActivityOptionsReflect";

    // Common callback that the proxy invokes; elapsedTime is the first argument of the proxied
    // call, cast to long.
    public interface OnAnimationListener {
        void onAnimation(long elapsedTime);
    }

    public interface OnAnimationStartedListener extends OnAnimationListener {
        void onAnimationStarted(long elapsedTime);

        /**
         * The default bridge lets an implementer, including a lambda, supply only
         * onAnimationStarted.
         */
        @Override // com.alnovia.ability.reflect.ActivityOptionsReflect.OnAnimationListener
        default void onAnimation(long elapsedTime) {
            onAnimationStarted(elapsedTime);
        }
    }

    public interface OnAnimationFinishedListener extends OnAnimationListener {
        void onAnimationFinished(long elapsedTime);

        @Override // com.alnovia.ability.reflect.ActivityOptionsReflect.OnAnimationListener
        default void onAnimation(long elapsedTime) {
            onAnimationFinished(elapsedTime);
        }
    }

    public static ActivityOptions makeCustomTaskAnimation(Context context, int enterResId, int exitResId) {
        // Passes no handler and no listeners, so no proxies are created and null is passed for
        // both listener parameters.
        return makeCustomTaskAnimation(context, enterResId, exitResId, null, null, null);
    }

    public static ActivityOptions makeCustomTaskAnimation(Context context, int enterResId, int exitResId, Handler handler, OnAnimationStartedListener startedListener, OnAnimationFinishedListener finishedListener) {
        try {
            // Class.forName throws if either nested interface is absent on the running platform;
            // the catch then falls through to makeBasic.
            Class<?> onAnimationStartedListenerCls = Class.forName("android.app.ActivityOptions$OnAnimationStartedListener");
            Class<?> onAnimationFinishedListenerCls = Class.forName("android.app.ActivityOptions$OnAnimationFinishedListener");
            Object startedListenerObj = startedListener != null ? newAnimationListener(onAnimationStartedListenerCls, startedListener) : null;
            Object finishedListenerObj = finishedListener != null ? newAnimationListener(onAnimationFinishedListenerCls, finishedListener) : null;
            Class<ActivityOptions> cls = ActivityOptions.class;
            // These types must match the six-argument overload exactly, because getClassMethod
            // looks the method up by exact signature.
            Class[] parameterTypes = {Context.class, int.class, int.class, Handler.class, onAnimationStartedListenerCls, onAnimationFinishedListenerCls};
            Object result = invokeStaticMethod(cls, "makeCustomTaskAnimation", parameterTypes, new Object[]{context, enterResId, exitResId, handler, startedListenerObj, finishedListenerObj});
            // Covers the null that invokeStaticMethod returns after swallowing its own errors, as
            // well as any value that is not ActivityOptions.
            if (result instanceof ActivityOptions) {
                return (ActivityOptions) result;
            }
        } catch (Throwable th) {
            Slog.w(TAG, "makeCustomTaskAnimation error: " + th.getMessage());
        }
        return ActivityOptions.makeBasic();
    }


    private static Object newAnimationListener(Class<?> animationListenerCls, OnAnimationListener listener) {
        try {
            Class<?>[] interfaces = {animationListenerCls};
            // Every call on the proxy is handled the same way: args[0] is cast to long and passed
            // to onAnimation, and null is returned.
            return Proxy.newProxyInstance(
                    animationListenerCls.getClassLoader(),
                    interfaces,
                    (proxy, method, args) -> {
                        try {
                            // A failure in the listener or in the cast is logged and swallowed so
                            // it doesn't propagate into whoever invoked the proxy.
                            listener.onAnimation((long) args[0]);
                        } catch (Throwable th) {
                            Slog.w(TAG, "onAnimation error: " + th.getMessage());
                        }
                        return null;
                    }
            );
        } catch (Throwable th) {
            Slog.w(TAG, "newAnimationListener error: " + th.getMessage());
        }
        // A null here makes makeCustomTaskAnimation pass null for that listener.
        return null;
    }

    public static void setLaunchTaskId(ActivityOptions options, int taskId) {
        try {
            // Changes the given options in place; if the method is missing, invokeMethod logs it
            // and the options stay as they were.
            invokeMethod(
                    options,
                    "setLaunchTaskId",
                    new Class[]{int.class},
                    new Object[]{taskId}
            );
        } catch (Throwable th) {
            Slog.w(TAG, "setLaunchTaskId error: " + th.getMessage());
        }
    }
}
