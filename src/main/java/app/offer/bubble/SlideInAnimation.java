/*
 * A Runnable that animates the owner panel over 500 ms to an x offset of the size_M dimension and
 * a y equal to the anchor view's top. It uses OfferPanel's shared interpolator.
 */
package app.offer.bubble;

import android.view.View;

import taxi222.driver.R;

public final class SlideInAnimation implements Runnable {

	public SlideInAnimation(View view, OfferPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The translations are absolute targets, not offsets from the current position.
		owner.panelView().animate()
			.translationX(owner.host.getResources().getDimension(R.dimen.size_M))
			.translationY(owner.anchorView().getTop())
			.setInterpolator(OfferPanel.interpolator)
			.setDuration(500L)
			.start();
	}

	public final OfferPanel owner;

}
