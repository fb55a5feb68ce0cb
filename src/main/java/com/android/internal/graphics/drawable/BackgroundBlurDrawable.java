/*
 * Provides a Drawable that paints nothing: the blur, color and corner setters, alpha, color filter
 * and draw calls all ignore their input, yet it reports itself as opaque.
 */
package com.android.internal.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import annotation.DeviceConnectionAdapter;

/**
 * Stub drawable; all setters and drawing are no-ops.
 */
@DeviceConnectionAdapter
public class BackgroundBlurDrawable extends Drawable {

	@DeviceConnectionAdapter
	public void setBlurRadius(int blurRadius) {
	}

	@DeviceConnectionAdapter
	public void setColor(int color) {
	}

	@DeviceConnectionAdapter
	public void setCornerRadius(float radius) {
	}

	@DeviceConnectionAdapter
	public void setCornerRadius(float topLeft, float topRight, float bottomRight,
								float bottomLeft) {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public int getOpacity() {
		// OPAQUE tells the framework that the bounds are fully covered, even though draw leaves
		// them untouched.
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}
}
