/*
 * Supplies a rounded-rectangle outline covering the whole view, with the corner radius taken from
 * a dimension resource. The card sets it together with clipToOutline so that its corners are
 * clipped.
 */
package app.offer.bubble;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import taxi222.driver.R;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

	public RoundedOutlineProvider(Context context) {
		this.context = context;
	}

	@Override
	public final void getOutline(View view, Outline outline) {
		// The outline uses the view's size at query time, and the radius is an unrounded float in
		// pixels.
		outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), context.getResources().getDimension(R.dimen.button_corner_radius));
	}

	public final Context context;
}
