package com.alnovia.ability;

import android.text.TextUtils;

/**
 * A subscription condition: a key, a compare symbol (Protocol.ParamSymbol) and the value to
 * compare with.
 */
public interface IMatcher {

    String getKey();

    String getSymbol();

    String getValue();

    /**
     * Only a valid compare symbol makes a condition; "na" and unknown symbols match everything.
     */
    default boolean isMatchable() {
        return Protocol.ParamSymbol.isSymbolValid(getSymbol());
    }

    default boolean isMatch(Object value) {
        return Matcher.isMatchSubscribe(getKey(), value, getSymbol(), getValue());
    }

    default String flattenToString() {
        return getKey() + ":" + (TextUtils.isEmpty(getSymbol()) ? "na" : getSymbol()) + ":" + getValue();
    }
}
