package com.alnovia.ability.sdk;

import com.alnovia.ability.Protocol;

/**
 * The compare symbols of Protocol.ParamSymbol, for typed parameters and subscription conditions.
 */
public enum Symbol {
    EQ(Protocol.ParamSymbol.EQ),
    NE(Protocol.ParamSymbol.NE),
    GT(Protocol.ParamSymbol.GT),
    GE(Protocol.ParamSymbol.GE),
    LT(Protocol.ParamSymbol.LT),
    LE(Protocol.ParamSymbol.LE);

    private final String mValue;

    Symbol(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
