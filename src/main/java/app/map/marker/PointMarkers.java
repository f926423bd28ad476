/*
 * Builds map-point marker drawables: a filled circle sized from a dimension resource, with a
 * tinted icon layered on top. Each PointType constant carries an icon resource and two functions
 * that resolve the fill and icon colors from a Context. createPointIcon calls those functions when
 * it builds the drawable, so the colors come from the Context passed in.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import java.util.function.Function;

import taxi222.driver.R;

public final class PointMarkers {

	public static final Drawable createPointIcon(PointType type, Context context) {
		// One pixel size is used for both width and height, so the oval background is drawn as a
		// circle.
		int size = context.getResources().getDimensionPixelSize(R.dimen.size_L);

		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setSize(size, size);
		background.setColor(type.fillColor.apply(context));

		// newDrawable creates a separate instance from the resource's constant state, so the color
		// filter set next is applied to that instance.
		Drawable icon = ContextCompat.getDrawable(context, type.iconRes)
				.getConstantState().newDrawable();
		// MULTIPLY multiplies the icon's pixels by the icon color, alpha included, so white parts
		// take the color and transparent parts stay transparent.
		icon.setColorFilter(new PorterDuffColorFilter(type.iconColor.apply(context), PorterDuff.Mode.MULTIPLY));

		// LayerDrawable draws its layers in array order, so the icon is painted over the circle.
		return new LayerDrawable(new Drawable[] { background, icon });
	}

	public enum PointType {
		A(R.drawable.ic_point_a, PickupFillColor.INSTANCE, PickupIconColor.INSTANCE),
		B(R.drawable.ic_point_b, DropoffFillColor.INSTANCE, DropoffIconColor.INSTANCE);

		/**
		 * The casts only narrow the parameter type. The fields are only ever applied to a Context,
		 * so a Function that accepts any supertype of Context works.
		 */
		PointType(int iconRes, Function<? super Context, Integer> fillColor, Function<? super Context, Integer> iconColor) {
			this.iconRes = iconRes;
			this.fillColor = (Function<Context, Integer>) fillColor;
			this.iconColor = (Function<Context, Integer>) iconColor;
		}

		public final int                         iconRes;
		public final Function<Context, Integer> fillColor;
		public final Function<Context, Integer> iconColor;
	}
}
