/*
 * Reflection helpers that read instance and static fields and invoke instance and static methods
 * by name, without throwing to the caller. Each public method resolves its member through
 * getClassField or getClassMethod, which try a member declared on the class itself, then a public
 * one reachable through inheritance, and make it accessible. Any failure is logged with a
 * Class.member label and turned into a default of false, zero or null, so callers can't tell a
 * missing member from a real null or zero. The other reflect classes here extend this class to use
 * these static helpers.
 */
package com.alnovia.ability.reflect;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Keep
public class ObjectReflect {

    private static final String TAG = "ObjectReflect";

    /**
     * Resolves the field on the runtime class of obj, so a field declared only on a superclass is
     * found only if it is public; a null obj throws inside the try and gives false, the same as a
     * field holding false.
     */
    public static boolean getBooleanField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            return field != null && field.getBoolean(obj);
        } catch (Throwable th) {
            Slog.w(TAG, "getBooleanField: " + getSimpleName(obj, fieldName) + " error");
        }
        return false;
    }

    public static double getDoubleField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            // Field.getDouble widens smaller numeric primitives, e.g. an int field holding 3 reads
            // as 3.0; a non-numeric field throws and gives 0.0.
            return field != null ? field.getDouble(obj) : 0.0;
        } catch (Throwable th) {
            Slog.w(TAG, "getDoubleField: " + getSimpleName(obj, fieldName) + " error");
        }
        return 0.0;
    }

    public static Object getField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            // Primitive values come back boxed, e.g. an int field holding 7 returns Integer 7.
            return field != null ? field.get(obj) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "getField: " + getSimpleName(obj, fieldName) + " error");
        }
        return null;
    }

    public static float getFloatField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            return field != null ? field.getFloat(obj) : 0.0f;
        } catch (Throwable th) {
            Slog.w(TAG, "getFloatField: " + getSimpleName(obj, fieldName) + " error");
        }
        return 0.0f;
    }

    public static int getIntField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            // Field.getInt widens byte, short, char or int fields; a long field throws, is logged
            // and gives 0.
            return field != null ? field.getInt(obj) : 0;
        } catch (Throwable th) {
            Slog.w(TAG, "getIntField: " + getSimpleName(obj, fieldName) + " error");
        }
        return 0;
    }

    public static long getLongField(Object obj, String fieldName) {
        try {
            Field field = getClassField(obj.getClass(), fieldName);
            return field != null ? field.getLong(obj) : 0L;
        } catch (Throwable th) {
            Slog.w(TAG, "getLongField: " + getSimpleName(obj, fieldName) + " error");
        }
        return 0L;
    }

    public static String getStringField(Object obj, String fieldName) {
        try {
            // A field of another type makes the cast throw ClassCastException, which is caught and
            // gives null; getField has already handled a missing field or a null obj.
            return (String) getField(obj, fieldName);
        } catch (Throwable th) {
            Slog.w(TAG, "getStringField: " + getSimpleName(obj, fieldName) + " error");
        }
        return null;
    }

    /**
     * Builds log labels such as Foo.bar from the runtime class of obj; with a null obj only the
     * member name is used.
     */
    private static String getSimpleName(Object obj, String methodName) {
        if (obj == null) {
            return methodName;
        }
        return obj.getClass().getSimpleName() + "." + methodName;
    }

    private static String getSimpleName(Class<?> cls, String methodName) {
        if (cls == null) {
            return methodName;
        }
        return cls.getSimpleName() + "." + methodName;
    }

    /**
     * Uses the class name exactly as given, so the label is built even when Class.forName would
     * fail on that name.
     */
    private static String getSimpleName(String className, String methodName) {
        if (className == null) {
            return methodName;
        }
        return className + "." + methodName;
    }

    public static String getStaticStringField(String className, String fieldName) {
        try {
            // The name reaches Class.forName inside getStaticField, so it must be a binary name,
            // with nested classes written using $.
            return (String) getStaticField(className, fieldName);
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticStringField: " + getSimpleName(className, fieldName) + " error");
        }
        return null;
    }

    public static String getStaticStringField(Class<?> cls, String fieldName) {
        try {
            return (String) getStaticField(cls, fieldName);
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticStringField: " + getSimpleName(cls, fieldName) + " error");
        }
        return null;
    }

    public static boolean getStaticBooleanField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            // Passing null reads a static field; if the field is an instance field,
            // getBoolean(null) throws NullPointerException, which is caught and gives false.
            return field != null && field.getBoolean(null);
        } catch (Throwable th) {
            Slog.w(TAG, "getBooleanField: " + getSimpleName(className, fieldName) + " error");
        }
        return false;
    }

    public static boolean getStaticBooleanField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null && field.getBoolean(null);
        } catch (Throwable th) {
            Slog.w(TAG, "getBooleanField: " + getSimpleName(cls, fieldName) + " error");
        }
        return false;
    }

    public static double getStaticDoubleField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            return field != null ? field.getDouble(null) : 0.0;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticDoubleField: " + getSimpleName(className, fieldName) + " error");
        }
        return 0.0;
    }

    public static double getStaticDoubleField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null ? field.getDouble(null) : 0.0;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticDoubleField: " + getSimpleName(cls, fieldName) + " error");
        }
        return 0.0;
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            // A non-static field makes get(null) throw, giving null just as a missing class or
            // field does.
            return field != null ? field.get(null) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "getField: " + getSimpleName(className, fieldName) + " error");
        }
        return null;
    }

    public static Object getStaticField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null ? field.get(null) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "getField: " + getSimpleName(cls, fieldName) + " error");
        }
        return null;
    }

    public static float getStaticFloatField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            return field != null ? field.getFloat(null) : 0.0f;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticFloatField: " + getSimpleName(className, fieldName) + " error");
        }
        return 0.0f;
    }

    public static float getStaticFloatField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null ? field.getFloat(null) : 0.0f;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticFloatField: " + getSimpleName(cls, fieldName) + " error");
        }
        return 0.0f;
    }

    public static int getStaticIntField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            return field != null ? field.getInt(null) : 0;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticIntField: " + getSimpleName(className, fieldName) + " error");
        }
        return 0;
    }

    public static int getStaticIntField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null ? field.getInt(null) : 0;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticIntField: " + getSimpleName(cls, fieldName) + " error");
        }
        return 0;
    }

    public static long getStaticLongField(String className, String fieldName) {
        try {
            Field field = getClassField(Class.forName(className), fieldName);
            return field != null ? field.getLong(null) : 0L;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticLongField: " + getSimpleName(className, fieldName) + " error");
        }
        return 0L;
    }

    public static long getStaticLongField(Class<?> cls, String fieldName) {
        try {
            Field field = getClassField(cls, fieldName);
            return field != null ? field.getLong(null) : 0L;
        } catch (Throwable th) {
            Slog.w(TAG, "getStaticLongField: " + getSimpleName(cls, fieldName) + " error");
        }
        return 0L;
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getClassMethod matches parameterTypes exactly, so primitive parameters need
            // int.class rather than Integer.class, while args may be boxed because Method.invoke
            // unboxes them; null for both stands for a no-argument method.
            Method method = getClassMethod(target.getClass(), methodName, parameterTypes);
            // A void method also returns null here, as does a missing method; an exception thrown
            // by the target arrives wrapped in InvocationTargetException and is logged.
            return method != null ? method.invoke(target, args) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "invokeMethod: " + getSimpleName(target, methodName) + " error");
        }
        return null;
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            // Class.forName with one argument initializes the class, running its static
            // initializers, before the method lookup.
            Method method = getClassMethod(Class.forName(className), methodName, parameterTypes);
            return method != null ? method.invoke(null, args) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "invokeStaticMethod: " + getSimpleName(className, methodName) + " error");
        }
        return null;
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getClassMethod(cls, methodName, parameterTypes);
            return method != null ? method.invoke(null, args) : null;
        } catch (Throwable th) {
            Slog.w(TAG, "invokeStaticMethod: " + getSimpleName(cls, methodName) + " error");
        }
        return null;
    }

    public static void invokeVoidMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            // Same lookup as invokeMethod but the result is discarded, so callers can't tell
            // whether the call actually happened.
            Method method = getClassMethod(target.getClass(), methodName, parameterTypes);
            if (method != null) {
                method.invoke(target, args);
            }
        } catch (Throwable th) {
            Slog.w(TAG, "invokeVoidMethod: " + getSimpleName(target, methodName) + " error");
        }
    }

    public static void invokeVoidStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getClassMethod(Class.forName(className), methodName, parameterTypes);
            if (method != null) {
                method.invoke(null, args);
            }
        } catch (Throwable th) {
            Slog.w(TAG, "invokeVoidStaticMethod: " + getSimpleName(className, methodName) + " error");
        }
    }

    public static void invokeVoidStaticMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getClassMethod(cls, methodName, parameterTypes);
            if (method != null) {
                method.invoke(null, args);
            }
        } catch (Throwable th) {
            Slog.w(TAG, "invokeVoidStaticMethod: " + getSimpleName(cls, methodName) + " error");
        }
    }

    // Tries the declared field first, then falls back to a public (possibly inherited) one.
    private static Field getClassField(Class<?> cls, String fieldName) {
        // A null class returns null without logging, which callers treat like a missing field.
        if (cls == null) {
            return null;
        }
        try {
            Field field = cls.getDeclaredField(fieldName);
            // If setAccessible throws here, the catch still tries the public lookup.
            field.setAccessible(true);
            return field;
        } catch (Throwable th) {
            // The failed declared lookup is logged even when the public fallback then succeeds, so
            // this warning alone doesn't mean the read failed.
            Slog.w(TAG, "getDeclaredField: " + getSimpleName(cls, fieldName) + " error");
            try {
                Field publicField = cls.getField(fieldName);
                publicField.setAccessible(true);
                return publicField;
            } catch (Throwable th2) {
                Slog.w(TAG, "getField: " + getSimpleName(cls, fieldName) + " error");
            }
        }
        return null;
    }

    // Tries the declared method first, then falls back to a public (possibly inherited) one.
    private static Method getClassMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            // The declared lookup sees methods of cls itself at any access level; getMethod below
            // adds public ones from superclasses and interfaces.
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable th) {
            Slog.w(TAG, "getDeclaredMethod: " + getSimpleName(cls, methodName) + " error");
            try {
                Method publicMethod = cls.getMethod(methodName, parameterTypes);
                publicMethod.setAccessible(true);
                return publicMethod;
            } catch (Throwable th2) {
                Slog.w(TAG, "getMethod: " + getSimpleName(cls, methodName) + " error");
            }
        }
        // Null here means neither lookup found a match; callers map it to their default result.
        return null;
    }
}
