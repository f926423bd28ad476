/*
 * Shows the driver's payment screen and hands each widget to the presenter layer as a contract
 * object (button, text, icon, toggle, list or header). The constructor only registers Kotlin lazy
 * factories, and each getter builds its widget on first use and casts it to the type
 * DriverPaymentView expects. The factories look views up by id, so no getter should run before
 * onCreate sets the content layout; the Lazy keeps whatever it built first, even a binding made
 * before the layout existed. onCreate also prepares a shared waiting animation, which onStart
 * switches on, onStop switches off, and onDestroy switches off and detaches from its view.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RestrictionAdapter;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ImageBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.IconContract;
import contract.ListContract;
import contract.TextContract;
import contract.ToggleContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import decoration.DividerDecoration;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import layout.LayoutHelper;

import payment.DriverPaymentView;

import presenter.Screen;

import list.RecyclerListPresenter;

import taxi222.driver.R;

import theme.ThemeManager;

import animation.WaitingAnimation;

public final class DriverPaymentActivity extends
	BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>>
	implements DriverPaymentView {
	/**
	 * Shared by onCreate, which sets its colors and view, and by onStart, onStop and onDestroy,
	 * which flip its active flag.
	 */
	public final WaitingAnimation waitingAnimation = new WaitingAnimation();
	/**
	 * Each Lazy below is assigned once in the constructor and runs its factory on the first
	 * getValue call from the matching getter, then returns the same object. The values are kept
	 * untyped and cast in the getters.
	 */
	public final Lazy toolbar;
	public final Lazy toolbarTitle;
	public final Lazy infoIcon;
	public final Lazy infoText;
	public final Lazy toolbarProgress;
	public final Lazy totalText;
	public final Lazy tripCost;
	public final Lazy infoPanel;
	public final Lazy discountText;
	public final Lazy detailsList;
	public final Lazy extraButton;
	public final Lazy confirmButton;
	public final Lazy payByCashButton;
	public final Lazy payByTerminalButton;
	public final Lazy toolbarCancel;
	public final Lazy statusErrorText;
	public final Lazy errorPanel;

	/**
	 * Only registers factories and looks up no views, because the layout is set later, in
	 * onCreate.
	 */
	public DriverPaymentActivity() {
		final class ToolbarFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return (Toolbar) DriverPaymentActivity.this.findViewById(R.id.toolbar);
			}
		}
		toolbar = LazyKt.lazy(new ToolbarFactory());
		final class ToolbarTitleFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				// The title is searched inside the toolbar rather than the whole activity, so
				// building it forces the toolbar Lazy first, and both use the same Toolbar
				// instance.
				return new TextBinding<>((TextView) ((Toolbar) DriverPaymentActivity.this.toolbar.getValue())
					.findViewById(R.id.toolbar_title));
			}
		}
		toolbarTitle = LazyKt.lazy(new ToolbarTitleFactory());
		final class InfoIconFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ImageBinding<>(DriverPaymentActivity.this, R.id.driver_payment_info_icon);
			}
		}
		infoIcon = LazyKt.lazy(new InfoIconFactory());
		final class InfoTextFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_info_text);
			}
		}
		infoText = LazyKt.lazy(new InfoTextFactory());
		final class ToolbarProgressFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ProgressBarHolder<>(DriverPaymentActivity.this, R.id.toolbarProgressBar);
			}
		}
		toolbarProgress = LazyKt.lazy(new ToolbarProgressFactory());
		final class TotalTextFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_total_text);
			}
		}
		totalText = LazyKt.lazy(new TotalTextFactory());
		final class TripCostFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_trip_cost);
			}
		}
		tripCost = LazyKt.lazy(new TripCostFactory());
		final class InfoPanelFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new DriverPaymentDetailsToggle(DriverPaymentActivity.this);
			}
		}
		infoPanel = LazyKt.lazy(new InfoPanelFactory());
		final class DiscountTextFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_discount);
			}
		}
		discountText = LazyKt.lazy(new DiscountTextFactory());
		final class DetailsListFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				DriverPaymentActivity activity = DriverPaymentActivity.this;
				// Each row is inflated from driver_payment_details_item, and its holder is
				// produced by DetailViewHolderFactory.
				RestrictionAdapter adapter = new RestrictionAdapter(R.layout.driver_payment_details_item, DetailViewHolderFactory.INSTANCE);
				// false keeps the items in normal,
				// non-reversed order.
				LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
				// A dimension resource id, boxed into an Integer, is passed here, not a pixel
				// size.
				Integer spacing = R.dimen.size_M;
				// The divider color comes from the theme palette that ThemeManager resolves for
				// this activity.
				int color = ThemeManager.Companion.get(activity).colors.color(5);
				DividerDecoration decoration = new DividerDecoration(activity, spacing, color);
				// Combines adapter, layout manager and divider into one list presenter bound to
				// driver_payment_details_list.
				return new RecyclerListPresenter<>(activity, R.id.driver_payment_details_list, adapter, manager, decoration);
			}
		}
		detailsList = LazyKt.lazy(new DetailsListFactory());
		final class ExtraButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_extra);
			}
		}
		extraButton = LazyKt.lazy(new ExtraButtonFactory());
		final class ConfirmButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_confirm_button);
			}
		}
		confirmButton = LazyKt.lazy(new ConfirmButtonFactory());
		final class PayByCashButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_paid_by_cash_button);
			}
		}
		payByCashButton = LazyKt.lazy(new PayByCashButtonFactory());
		final class PayByTerminalButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_paid_by_terminal_button);
			}
		}
		payByTerminalButton = LazyKt.lazy(new PayByTerminalButtonFactory());
		final class ToolbarCancelFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.toolbar_cancel);
			}
		}
		toolbarCancel = LazyKt.lazy(new ToolbarCancelFactory());
		final class StatusErrorTextFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_status_error);
			}
		}
		statusErrorText = LazyKt.lazy(new StatusErrorTextFactory());
		final class ErrorPanelFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				// The error panel is built from DriverPaymentStatusWait but handed out as a
				// TextContract by getErrorPanel.
				return new DriverPaymentStatusWait(DriverPaymentActivity.this);
			}
		}
		errorPanel = LazyKt.lazy(new ErrorPanelFactory());
	}

	/**
	 * Every getter below forces its Lazy and casts the result. If a factory returned an object
	 * that does not implement the contract, the cast would throw a ClassCastException on first
	 * access.
	 */
	@Override
	public final ButtonContract getConfirmButton() {
		return (ButtonContract) confirmButton.getValue();
	}

	@Override
	public final ButtonContract getExtraButton() {
		return (ButtonContract) extraButton.getValue();
	}

	@Override
	public final ButtonContract getTripCost() {
		return (ButtonContract) tripCost.getValue();
	}

	@Override
	public final HeaderContract getToolbarProgress() {
		return (HeaderContract) toolbarProgress.getValue();
	}

	@Override
	public final TextContract getToolbarTitle() {
		return (TextContract) toolbarTitle.getValue();
	}

	@Override
	public final ButtonContract getToolbarCancel() {
		return (ButtonContract) toolbarCancel.getValue();
	}

	@Override
	public final IconContract getInfoIcon() {
		return (IconContract) infoIcon.getValue();
	}

	@Override
	public final TextContract getInfoText() {
		return (TextContract) infoText.getValue();
	}

	@Override
	public final ToggleContract getInfoPanel() {
		return (ToggleContract) infoPanel.getValue();
	}

	@Override
	public final TextContract getDiscountText() {
		return (TextContract) discountText.getValue();
	}

	@Override
	public final ListContract getDetailsList() {
		return (ListContract) detailsList.getValue();
	}

	@Override
	public final TextContract getTotalText() {
		return (TextContract) totalText.getValue();
	}

	@Override
	public final ButtonContract getPayByCashButton() {
		return (ButtonContract) payByCashButton.getValue();
	}

	@Override
	public final ButtonContract getPayByTerminalButton() {
		return (ButtonContract) payByTerminalButton.getValue();
	}

	@Override
	public final TextContract getStatusErrorText() {
		return (TextContract) statusErrorText.getValue();
	}

	@Override
	public final TextContract getErrorPanel() {
		return (TextContract) errorPanel.getValue();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout has to be set before anything below looks up views, including the forced
		// toolbar Lazy a few lines down.
		LayoutHelper.setContentLayout(this, R.layout.driver_payment);
		ActivityHelper.setupToolbar(this);

		// May be null when no support action bar is attached, so the up-navigation flag is set
		// only if one exists.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		((Toolbar) toolbar.getValue()).setNavigationIcon(
			ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white)
		);

		// Colors used by the waiting animation of the payment status
		// Both colors and the wait view are set here, before onStart first switches the animation
		// on.
		waitingAnimation.firstColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_first_color);
		waitingAnimation.secondColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_second_color);
		waitingAnimation.waitView = findViewById(R.id.driver_payment_status_wait);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The flag is set first and refresh follows, the same pair used in onStop and onDestroy,
		// so active is true only between onStart and onStop.
		waitingAnimation.active = true;
		waitingAnimation.refresh();
	}

	@Override
	public final void onStop() {
		super.onStop();
		waitingAnimation.active = false;
		waitingAnimation.refresh();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The animation is deactivated and refreshed while waitView is still set. Only then is the
		// reference dropped, so the destroyed view hierarchy is not kept alive.
		waitingAnimation.active = false;
		waitingAnimation.refresh();
		waitingAnimation.waitView = null;
	}

	@Override
	public final void showToast(String text) {
		// A null text throws here before any toast is created.
		Intrinsics.checkNotNullParameter(text, "text");
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Holds one row of the details list. Both TextViews are wrapped once when the holder is
	 * created, so name() and value() return the same bindings every time the row is rebound.
	 */
	public static final class DetailViewHolder extends RecyclerView.ViewHolder implements DriverPaymentView.DetailRow {
		public final TextBinding<TextView> nameView;
		public final TextBinding<TextView> valueView;

		public DetailViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "itemView");
			nameView = new TextBinding<>(view, R.id.driver_payment_item_name);
			valueView = new TextBinding<>(view, R.id.driver_payment_item_value);
		}

		@Override
		public final TextContract name() {
			return nameView;
		}

		@Override
		public final TextContract value() {
			return valueView;
		}
	}
}
