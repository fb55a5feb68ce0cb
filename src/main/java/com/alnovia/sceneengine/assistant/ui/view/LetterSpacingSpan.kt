/*
 * A span that sets TextPaint.letterSpacing for the text it covers. It applies the value both when
 * measuring and when drawing, so the line layout matches what is drawn. It writes its single float
 * to a Parcel, and the Parcel constructor reads it back in the same order.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.os.Parcel
import android.text.ParcelableSpan
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan : MetricAffectingSpan, ParcelableSpan {
    private val mLetterSpacing: Float

    constructor(letterSpacing: Float) {
        mLetterSpacing = letterSpacing
    }

    constructor(src: Parcel) {
        mLetterSpacing = src.readFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getSpanTypeId(): Int {
        return getSpanTypeIdInternal()
    }

    override fun getSpanTypeIdInternal(): Int {
        // Fixed type id; getSpanTypeId returns it unchanged.
        return 100
    }

    override fun toString(): String {
        return "mLetterSpacing:$mLetterSpacing"
    }

    override fun updateDrawState(ds: TextPaint) {
        updateMeasureState(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = mLetterSpacing
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcelInternal(dest, flags)
    }

    override fun writeToParcelInternal(dest: Parcel, flags: Int) {
        dest.writeFloat(mLetterSpacing)
    }
}
