/*
 * A frame layout that paints a soft rounded-rectangle shadow behind its children by rendering it
 * into a bitmap and installing that bitmap as the view background. The constructor reads the
 * shadow geometry from XML attributes and pads the content inward so the children sit inside the
 * shadow area. drawShadow renders the bitmap, and onSizeChanged calls it for new sizes. onLayout
 * picks up a redraw that setShadowRadius flags through shadowPending when the size did not change.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import taxi222.driver.R;

/**
 * Draws a custom shadow around the content with the given radius, color and corner radius
 *
 */
public class ShadowFrameLayout
               extends FrameLayout {

	public float cornerRadius;
	public float shadowRadius;
	public float shadowDx;
	public float shadowDy;
	public int shadowColor;

	/**
	 * When false, onSizeChanged keeps an existing background and redraws only if none is set or a
	 * redraw is pending.
	 */
	public boolean invalidateOnSizeChanged = true;
	/**
	 * Set by setShadowRadius and cleared by whichever of onSizeChanged or onLayout redraws first.
	 */
	public boolean shadowPending = false;

	public Paint shadowPaint;

	public ShadowFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
        		attrs,
        		R.styleable.ShadowFrameLayout,
                0,
                0);

		if (a != null) {
			try {

				cornerRadius = a.getDimension(
						R.styleable.ShadowFrameLayout_shadowFrameCornerRadius,
						getResources().getDimension(
								R.dimen.shadow_frame_layout_default_corner_radius));
				shadowRadius = a.getDimension(
						R.styleable.ShadowFrameLayout_shadowFrameShadowRadius,
						getResources().getDimension(
								R.dimen.shadow_frame_layout_default_shadow_radius));
				shadowDx = a.getDimension(
						R.styleable.ShadowFrameLayout_shadowFrameDx,
						0);
				shadowDy = a.getDimension(
						R.styleable.ShadowFrameLayout_shadowFrameDy,
						0);
				shadowColor = a.getColor(
						R.styleable.ShadowFrameLayout_shadowFrameShadowColor,
						getResources().getColor(
								R.color.shadow_frame_layout_default_shadow_color));

			} finally {
				a.recycle();
			}
		}

		// Padding is the blur radius plus the offset magnitude on each axis, applied on both
		// sides: radius 8 px with shadowDx -4 gives 12 px left and right.
		int dx = (int) (shadowRadius + Math.abs(shadowDx));
		int dy = (int) (shadowRadius + Math.abs(shadowDy));
		setPadding(dx, dy, dx, dy);

		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		// With a transparent fill only the shadow layer shows; the rectangle itself draws nothing
		// visible.
		shadowPaint.setColor(Color.TRANSPARENT);
		shadowPaint.setStyle(Paint.Style.FILL);
	}


	public final void drawShadow(int w, int h) {

		float cornerRadius = this.cornerRadius;
		float shadowRadius = this.shadowRadius;
		float shadowDx = this.shadowDx;
		float shadowDy = this.shadowDy;
		int shadowColor = this.shadowColor;

		// The bitmap is half the view size, so every length below is halved as well, and the
		// drawable is stretched back over the whole view as the background. Callers keep w and h
		// above 1 so neither half rounds to zero.
		Bitmap bitmap =
				Bitmap.createBitmap(
						w / 2,
						h / 2,
						Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);

		cornerRadius /= 2;
		shadowRadius /= 2;
		shadowDx /= 2;
		shadowDy /= 2;

		// The rect is inset by the blur radius so the blur fits inside: a 200 x 100 view with
		// radius 8 gives a 100 x 50 bitmap and a rect from (4, 4) to (96, 46).
		RectF rect = new RectF(shadowRadius,
		                       shadowRadius,
		                       w / 2 - shadowRadius,
		                       h / 2 - shadowRadius);

		// Either sign shrinks the rect by the offset on both sides, keeping it centred so the
		// shifted shadow stays within the bitmap.
		if (shadowDy > 0) {
			rect.top += shadowDy;
			rect.bottom -= shadowDy;
		} else if (shadowDy < 0) {
			rect.top += Math.abs(shadowDy);
			rect.bottom -= Math.abs(shadowDy);
		}

		if (shadowDx > 0) {
			rect.left  += shadowDx;
			rect.right -= shadowDx;
		} else if (shadowDx < 0) {
			rect.left  += Math.abs(shadowDx);
			rect.right -= Math.abs(shadowDx);
		}

		// Skipped in the layout editor, where only the transparent rectangle is drawn.
		if (!isInEditMode()) {
			shadowPaint.setShadowLayer(
					shadowRadius,
					shadowDx,
					shadowDy,
					shadowColor);
		}

		canvas.drawRoundRect(
				rect,
				cornerRadius,
				cornerRadius,
				shadowPaint);

		BitmapDrawable drawable = new BitmapDrawable(
											getResources(),
		                                    bitmap);
		setBackground(
				drawable);
	}




	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// A size of 0 or 1 would make the half-size bitmap zero wide or high.
		if (w > 1 && h > 1) {

			if (getBackground() == null
					|| invalidateOnSizeChanged
					|| shadowPending) {

				shadowPending = false;
				drawShadow(w, h);
			}
		}
	}

	@Override
	public final void onLayout(boolean changed,
						    int left,
							int top,
							int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Covers a setShadowRadius call that leaves the size unchanged, in which case
		// onSizeChanged does not fire.
		if (shadowPending && right - left > 1 && bottom - top > 1) {

			shadowPending = false;
			drawShadow(
					right - left,
					bottom - top);
		}
	}

	public void setInvalidateShadowOnSizeChanged(boolean invalidate) {
		invalidateOnSizeChanged = invalidate;
	}


	/**
	 * Returning 0 here and for width stops the shadow bitmap background's intrinsic size from
	 * acting as a minimum during measurement.
	 */
	@Override
	public int getSuggestedMinimumHeight() {
		return 0;
	}


	@Override
	public int getSuggestedMinimumWidth() {
		return 0;
	}


	/**
	 * Padding is recomputed as in the constructor; requestLayout leads to onLayout, which consumes
	 * shadowPending.
	 */
	public void setShadowRadius(float radius) {
		shadowRadius = radius;
		shadowPending = true;
		int dx = (int) (shadowRadius + Math.abs(shadowDx));
		int dy = (int) (shadowRadius + Math.abs(shadowDy));
		setPadding(dx, dy, dx, dy);

		requestLayout();
		invalidate();
	}
}
