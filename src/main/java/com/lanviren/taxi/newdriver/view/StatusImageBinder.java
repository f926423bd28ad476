/*
 * Presents a payment status as an image in an ImageView through ValueContract. Only visibility and
 * value have an effect; the enabled, label and observe methods do nothing, so no change is ever
 * reported to an observer.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.ImageView;

import contract.ValueContract;

import java.util.function.Consumer;

import paymentstatus.PaymentStatusView;

import taxi222.driver.R;

import ui.ViewUtils;

public final class StatusImageBinder implements ValueContract {
	public final ImageView view;

	public StatusImageBinder(ImageView imageView) {
		this.view = imageView;
	}

	@Override
	public final void setEnabled(boolean enabled) {
	}

	@Override
	public final void setLabel(String label) {
	}

	@Override
	public final void observe(Consumer consumer) {
	}

	@Override
	public final void setVisible(boolean visible) {
		ViewUtils.setVisible(view, visible);
	}

	@Override
	public final void setValue(Object value) {
		PaymentStatusView.Status status = (PaymentStatusView.Status) value;
		int resId;
		int ordinal;
		// A null status clears the image, because resource id 0 sets no drawable.
		if (status == null) {
			view.setImageResource(0);
		} else {
			// The choice rests on the enum's ordinal position, so reordering the Status constants
			// changes which image appears. Ordinal 0 shows ic_success, and ordinals 1 and 2 both
			// show ic_error_red.
			ordinal = status.ordinal();
			if (ordinal != 0) {
				// Any other status leaves the current image unchanged
				if (ordinal != 1 && ordinal != 2) {
					return;
				}
				resId = R.drawable.ic_error_red;
			} else {
				resId = R.drawable.ic_success;
			}
			view.setImageResource(resId);
		}
	}
}
