/*
 * Holds one subscription condition (a key, a comparison symbol and a target value, all strings)
 * and decides whether a live value meets such a condition. isMatchSubscribe picks a typed isMatch
 * overload from the runtime class of the value, parses the target string to that type and applies
 * the symbol. Symbol na, unrecognised symbols, parse failures and symbols with no branch all count
 * as a match. Instances cross processes as Parcelables, and equality and hashing look only at the
 * key.
 */
package com.alnovia.ability;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alnovia.ability.util.Slog;

import java.util.Objects;

import static com.alnovia.ability.Protocol.ParamSymbol.EQ;
import static com.alnovia.ability.Protocol.ParamSymbol.GE;
import static com.alnovia.ability.Protocol.ParamSymbol.GT;
import static com.alnovia.ability.Protocol.ParamSymbol.LE;
import static com.alnovia.ability.Protocol.ParamSymbol.LT;
import static com.alnovia.ability.Protocol.ParamSymbol.NA;

/**
 * 订阅匹配参数表达式
 */
@Keep
public class Matcher implements IMatcher, Parcelable {

    private static final String TAG = "Matcher";

    /**
     * 对比的变量key
     */
    public final String key;

    /**
     * 对比符号
     */
    private final String compareSymbol;

    /**
     * 对比的值
     */
    private final String compareToValue;

    /**
     * The strings are stored as given, with no check. A bad symbol only shows up when a comparison
     * is evaluated.
     */
    public Matcher(String key, String compareSymbol, String compareToValue) {
        this.key = key;
        this.compareSymbol = compareSymbol;
        this.compareToValue = compareToValue;
    }

    /**
     * Strings are compared lexicographically by UTF-16 code unit through compareTo, not
     * numerically. For example, "10" gt "9" is false because '1' sorts before '9'. A null valueR
     * makes eq false, but makes the ordering symbols throw NullPointerException, which is caught
     * and yields true.
     */
    private static boolean isMatch(String valueL, String compareSymbol, String valueR) {
        try {
            if (EQ.equals(compareSymbol)) {
                return valueL.equals(valueR);
            } else if (GT.equals(compareSymbol)) {
                return valueL.compareTo(valueR) > 0;
            } else if (GE.equals(compareSymbol)) {
                return valueL.compareTo(valueR) >= 0;
            } else if (LT.equals(compareSymbol)) {
                return valueL.compareTo(valueR) < 0;
            } else if (LE.equals(compareSymbol)) {
                return valueL.compareTo(valueR) <= 0;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch String: " + valueL + " error", e);
        }
        // Reached when the symbol has no branch here, or when a comparison threw. Both cases are
        // reported as a match. ne is one such symbol, even though isSymbolValid accepts it.
        return true;
    }

    /**
     * The target is parsed with Integer.parseInt. A target such as "1.5" or "3000000000" throws
     * NumberFormatException, which is logged and yields true.
     */
    private static boolean isMatch(int valueL, String compareSymbol, String valueR) {
        try {
            int iValueR = Integer.parseInt(valueR);
            if (EQ.equals(compareSymbol)) {
                return valueL == iValueR;
            } else if (GT.equals(compareSymbol)) {
                return valueL > iValueR;
            } else if (GE.equals(compareSymbol)) {
                return valueL >= iValueR;
            } else if (LT.equals(compareSymbol)) {
                return valueL < iValueR;
            } else if (LE.equals(compareSymbol)) {
                return valueL <= iValueR;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch int: " + valueL + " error", e);
        }
        return true;
    }

    /**
     * Same flow as the int overload, but Long.parseLong allows targets up to 64 bits, so
     * "3000000000" parses here.
     */
    private static boolean isMatch(long valueL, String compareSymbol, String valueR) {
        try {
            long lValueR = Long.parseLong(valueR);
            if (EQ.equals(compareSymbol)) {
                return valueL == lValueR;
            } else if (GT.equals(compareSymbol)) {
                return valueL > lValueR;
            } else if (GE.equals(compareSymbol)) {
                return valueL >= lValueR;
            } else if (LT.equals(compareSymbol)) {
                return valueL < lValueR;
            } else if (LE.equals(compareSymbol)) {
                return valueL <= lValueR;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch long: " + valueL + " error", e);
        }
        return true;
    }

    /**
     * eq uses Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f. The
     * ordering symbols use primitive operators, where any comparison with NaN is false.
     */
    private static boolean isMatch(float valueL, String compareSymbol, String valueR) {
        try {
            float fValueR = Float.parseFloat(valueR);
            if (EQ.equals(compareSymbol)) {
                return Float.compare(valueL, fValueR) == 0;
            } else if (GT.equals(compareSymbol)) {
                return valueL > fValueR;
            } else if (GE.equals(compareSymbol)) {
                return valueL >= fValueR;
            } else if (LT.equals(compareSymbol)) {
                return valueL < fValueR;
            } else if (LE.equals(compareSymbol)) {
                return valueL <= fValueR;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch float: " + valueL + " error", e);
        }
        return true;
    }

    /**
     * Mirrors the float overload with Double.parseDouble and Double.compare, so the same NaN and
     * signed-zero rules hold for eq.
     */
    private static boolean isMatch(double valueL, String compareSymbol, String valueR) {
        try {
            double dValueR = Double.parseDouble(valueR);
            if (EQ.equals(compareSymbol)) {
                return Double.compare(valueL, dValueR) == 0;
            } else if (GT.equals(compareSymbol)) {
                return valueL > dValueR;
            } else if (GE.equals(compareSymbol)) {
                return valueL >= dValueR;
            } else if (LT.equals(compareSymbol)) {
                return valueL < dValueR;
            } else if (LE.equals(compareSymbol)) {
                return valueL <= dValueR;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch double: " + valueL + " error", e);
        }
        return true;
    }

    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, and false for anything
     * else including null, so nothing throws here. Any symbol other than eq returns true.
     */
    private static boolean isMatch(boolean valueL, String compareSymbol, String valueR) {
        try {
            boolean bValueR = Boolean.parseBoolean(valueR);
            //只需要对比相等不相等
            if (EQ.equals(compareSymbol)) {
                return Boolean.compare(valueL, bValueR) == 0;
            }
        } catch (Throwable e) {
            Slog.d(TAG, "isMatch boolean: " + valueL + " error", e);
        }
        return true;
    }

    /**
     * Copies key, symbol and value straight from the param into a new Matcher.
     */
    public static Matcher fromAtomicAbilityParam(AtomicAbility.AtomicAbilityParam param) {
        return new Matcher(param.getKey(), param.getSymbol(), param.getValue());
    }

    /**
     * @param paramName         参数名
     * @param value             当前值
     * @param compareSymbol     比较符号
     * @param compareValue      需要比对的值
     * @return 是否满足订阅的能力
     */
    public static boolean isMatchSubscribe(String paramName, Object value, String compareSymbol,
            String compareValue) {

        if (TextUtils.equals(NA, compareSymbol)) { //通，不判断
            return true;
        }

        // isSymbolValid does not include na, which is why na is handled first. A null or unknown
        // symbol is let through rather than rejected.
        if (!Protocol.ParamSymbol.isSymbolValid(compareSymbol)) {
            return true;
        }

        boolean match = false;
        boolean isTypeError = false;
        // value must be non-null, since getClass is called on it unchecked. A boxed value's
        // runtime class is its wrapper type, so the primitive isAssignableFrom checks never
        // succeed and the wrapper checks do the routing. For example, Integer 5 with gt and "3"
        // reaches the int overload and returns true.
        Class<?> valueType = value.getClass();
        if (valueType.isAssignableFrom(int.class) || valueType.isAssignableFrom(Integer.class)) {
            match = isMatch((int) value, compareSymbol, compareValue);
        } else if (valueType.isAssignableFrom(long.class) || valueType.isAssignableFrom(Long.class)) {
            match = isMatch((long) value, compareSymbol, compareValue);
        } else if (valueType.isAssignableFrom(float.class) || valueType.isAssignableFrom(Float.class)) {
            match = isMatch((float) value, compareSymbol, compareValue);
        } else if (valueType.isAssignableFrom(double.class) || valueType.isAssignableFrom(Double.class)) {
            match = isMatch((double) value, compareSymbol, compareValue);
        } else if (valueType.isAssignableFrom(boolean.class) || valueType.isAssignableFrom(Boolean.class)) {
            match = isMatch((boolean) value, compareSymbol, compareValue);
        } else if (valueType.isAssignableFrom(String.class)) {
            // String is final, so only an exact String value takes this branch.
            match = isMatch((String) value, compareSymbol, compareValue);
        } else if (Uri.class.isAssignableFrom(valueType)) {
            match = isMatch(value.toString(), compareSymbol, compareValue);
        } else {
            Slog.e(TAG, "match(" + paramName + ") failed: can not judge type: " + valueType);
            // An unsupported type returns false. The flag stops the mismatch log below from
            // repeating an error already logged.
            isTypeError = true;
        }

        // Logging only; the result returned is unaffected.
        if (!match && !isTypeError) {
            Slog.e(TAG, paramName + " value not match, expect " + symbolToString(compareSymbol)
                    + " " + compareValue + ", but receive " + value);
        }
        return match;
    }

    /**
     * Gives the Chinese word for a symbol in the mismatch log. ne and any unrecognised symbol map
     * to the unknown label.
     */
    private static String symbolToString(String symbol) {
        if (TextUtils.equals(symbol, LT)) {
            return "小于";
        } else if (TextUtils.equals(symbol, LE)) {
            return "小于等于";
        } else if (TextUtils.equals(symbol, EQ)) {
            return "等于";
        } else if (TextUtils.equals(symbol, GE)) {
            return "大于等于";
        } else if (TextUtils.equals(symbol, GT)) {
            return "大于";
        }
        return "未知";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Matcher matcher = (Matcher) o;
        // Only the key takes part, so two Matchers on the same key with different symbols or
        // values are equal.
        return Objects.equals(key, matcher.key);
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, keeping hashCode consistent with equals.
        return Objects.hashCode(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (symbol, key, value) must match the reads in Matcher(Parcel).
        // Changing one side alone would put strings into the wrong fields.
        dest.writeString(compareSymbol);
        dest.writeString(key);
        dest.writeString(compareToValue);
    }

    /**
     * Reads in the same order writeToParcel wrote: symbol, key, value.
     */
    public Matcher(Parcel in) {
        compareSymbol = in.readString();
        key = in.readString();
        compareToValue = in.readString();
    }

    /**
     * Parcelable requires a public static CREATOR, which is used to rebuild Matchers and Matcher
     * arrays from a Parcel.
     */
    public static final Creator<Matcher> CREATOR = new Creator<Matcher>() {
        @Override
        public Matcher createFromParcel(Parcel in) {
            return new Matcher(in);
        }

        @Override
        public Matcher[] newArray(int size) {
            return new Matcher[size];
        }
    };

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getSymbol() {
        return compareSymbol;
    }

    @Override
    public String getValue() {
        return compareToValue;
    }

    @Override
    public String toString() {
        return "Matcher{" +
                "key='" + key + '\'' +
                ", compareSymbol='" + compareSymbol + '\'' +
                ", compareToValue='" + compareToValue + '\'' +
                '}';
    }
}
