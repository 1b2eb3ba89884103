/*
 * Draws with one reused Paint and RectF, copying the current bounds into the rect on every draw so
 * the shape follows any resize. Alpha and colour filter changes go to the paint and ask for a
 * redraw.
 */
package com.ralvazo;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills its bounds with a rounded rectangle of one colour.
 */
public class CornerBackgroundDrawable extends Drawable {

  /**
   * Anti-aliased so the curved corners are drawn smooth.
   */
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mRect = new RectF();
  private final int mRadius;

  public CornerBackgroundDrawable(int color, int radius) {
    mPaint.setColor(color);
    mRadius = radius;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    mRect.set(getBounds());
    // Using the same radius for x and y gives circular corners.
    canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
  }

  @Override
  public void setAlpha(int alpha) {
    mPaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    mPaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Always translucent, because the rounded corners leave part of the bounds uncovered whatever
    // the colour is.
    return PixelFormat.TRANSLUCENT;
  }
}
