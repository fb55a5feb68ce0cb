// Stand-in for the Flyme common-widget library's ShadowDrawable: a white rounded card, inset by the
// padding on the flagged sides, that casts a shadow of the given colour, blur radius and offset.
package com.meizu.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ShadowDrawable extends Drawable {
    private final ShadowProperties mProperties;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCard = new RectF();

    ShadowDrawable(ShadowProperties properties) {
        mProperties = properties;
        mPaint.setColor(Color.WHITE);
    }

    ShadowProperties getProperties() {
        return mProperties;
    }

    /** Applies one of the Shadow*Updater functions and redraws. */
    void update(Function1<ShadowProperties, Unit> updater) {
        updater.invoke(mProperties);
        invalidateSelf();
    }

    private float inset(int side) {
        return (mProperties.getSideFlags() & side) != 0 ? mProperties.getPadding() : 0f;
    }

    @Override
    public void draw(Canvas canvas) {
        ShadowProperties p = mProperties;
        Rect b = getBounds();
        mCard.set(b.left + inset(ShadowProperties.SIDE_LEFT), b.top + inset(ShadowProperties.SIDE_TOP),
                b.right - inset(ShadowProperties.SIDE_RIGHT), b.bottom - inset(ShadowProperties.SIDE_BOTTOM));
        if (p.getRadius() > 0f) {
            mPaint.setShadowLayer(p.getRadius(), p.getDx(), p.getDy(), p.getColor());
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(mCard, p.getCorners(), p.getCorners(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
