package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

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

import layout.LayoutHelper;

import payment.DriverPaymentView;

import presenter.Screen;

import recycler.RecyclerBinding;

import taxi222.driver.R;

import theme.ThemeManager;

import views.DriverPaymentState;

/**
 * Driver payment screen. Each view binding comes from a factory whose body calls findViewById, so
 * the getters below work only after onCreate has set the layout.
 */
public final class DriverPaymentActivity extends
	BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>>
	implements DriverPaymentView {
	/**
	 * Shared with the lifecycle callbacks: onCreate gives it its colors and wait view, and onStart
	 * and onStop switch it on and off.
	 */
	public final DriverPaymentState waitingAnimation = new DriverPaymentState();
	public final yk.j_2 toolbar;
	public final yk.j_2 toolbarTitle;
	public final yk.j_2 infoIcon;
	public final yk.j_2 infoText;
	public final yk.j_2 toolbarProgress;
	public final yk.j_2 totalText;
	public final yk.j_2 tripCost;
	public final yk.j_2 infoPanel;
	public final yk.j_2 discountText;
	public final yk.j_2 detailsList;
	public final yk.j_2 extraButton;
	public final yk.j_2 confirmButton;
	public final yk.j_2 payByCashButton;
	public final yk.j_2 payByTerminalButton;
	public final yk.j_2 toolbarCancel;
	public final yk.j_2 statusErrorText;
	public final yk.j_2 errorPanel;

	/**
	 * This runs before any layout exists. No factory body here may be run until onCreate has
	 * called setContentView, or its view lookup finds nothing.
	 */
	public DriverPaymentActivity() {
		final class ToolbarFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return (Toolbar) DriverPaymentActivity.this.findViewById(R.id.toolbar);
			}
		}
		toolbar = new yk.j_2<>(new ToolbarFactory());
		// The title is looked up inside the toolbar view, not the whole activity. It goes through
		// the toolbar field, so that binding must resolve first.
		final class ToolbarTitleFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new TextBinding<>((TextView) ((Toolbar) DriverPaymentActivity.this.toolbar.getValue())
					.findViewById(R.id.toolbar_title));
			}
		}
		toolbarTitle = new yk.j_2<>(new ToolbarTitleFactory());
		final class InfoIconFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ImageBinding<>(DriverPaymentActivity.this, R.id.driver_payment_info_icon);
			}
		}
		infoIcon = new yk.j_2<>(new InfoIconFactory());
		final class InfoTextFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_info_text);
			}
		}
		infoText = new yk.j_2<>(new InfoTextFactory());
		final class ToolbarProgressFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ProgressBarHolder<>(DriverPaymentActivity.this, R.id.toolbarProgressBar);
			}
		}
		toolbarProgress = new yk.j_2<>(new ToolbarProgressFactory());
		final class TotalTextFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_total_text);
			}
		}
		totalText = new yk.j_2<>(new TotalTextFactory());
		final class TripCostFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_trip_cost);
			}
		}
		tripCost = new yk.j_2<>(new TripCostFactory());
		final class InfoPanelFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new InfoPanelBinding(DriverPaymentActivity.this);
			}
		}
		infoPanel = new yk.j_2<>(new InfoPanelFactory());
		final class DiscountTextFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_discount);
			}
		}
		discountText = new yk.j_2<>(new DiscountTextFactory());
		// Builds the details list. Every row uses driver_payment_details_item, and rows are
		// separated by a divider decoration.
		final class DetailsListFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				DriverPaymentActivity activity = DriverPaymentActivity.this;
				ItemAdapter adapter = new ItemAdapter(R.layout.driver_payment_details_item, DetailViewHolderFactory.INSTANCE);
				// 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal,
				// non-reversed order.
				LinearLayoutManager manager = new LinearLayoutManager(activity, 1, false);
				// The spacing is handed to the decoration as a dimension resource id, boxed as
				// Integer, not as a pixel size.
				Integer spacing = R.dimen.size_M;
				int color = ThemeManager.Companion.get(activity).colors.color(5);
				DividerDecoration decoration = new DividerDecoration(activity, spacing, color);
				return new RecyclerBinding<>(activity, R.id.driver_payment_details_list, adapter, manager, decoration, 80);
			}
		}
		detailsList = new yk.j_2<>(new DetailsListFactory());
		final class ExtraButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_extra);
			}
		}
		extraButton = new yk.j_2<>(new ExtraButtonFactory());
		final class ConfirmButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_confirm_button);
			}
		}
		confirmButton = new yk.j_2<>(new ConfirmButtonFactory());
		final class PayByCashButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_paid_by_cash_button);
			}
		}
		payByCashButton = new yk.j_2<>(new PayByCashButtonFactory());
		final class PayByTerminalButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.driver_payment_paid_by_terminal_button);
			}
		}
		payByTerminalButton = new yk.j_2<>(new PayByTerminalButtonFactory());
		final class ToolbarCancelFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverPaymentActivity.this, R.id.toolbar_cancel);
			}
		}
		toolbarCancel = new yk.j_2<>(new ToolbarCancelFactory());
		final class StatusErrorTextFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new TextBinding<>(DriverPaymentActivity.this, R.id.driver_payment_status_error);
			}
		}
		statusErrorText = new yk.j_2<>(new StatusErrorTextFactory());
		final class ErrorPanelFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ErrorPanelBinding(DriverPaymentActivity.this);
			}
		}
		errorPanel = new yk.j_2<>(new ErrorPanelFactory());
	}

	/**
	 * Each getter casts the stored binding to the contract the view interface expects. A binding
	 * that does not implement that contract fails here with ClassCastException.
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
		LayoutHelper.setContentView(this, R.layout.driver_payment);
		ActivityHelper.applyTheme(this);

		f.a_2 actionBar = I5();
		if (actionBar != null) {
			actionBar.n(true);
		}

		((Toolbar) toolbar.getValue()).setNavigationIcon(
			b0.a_2.c(this, R.drawable.ic_header_back_arrow_white)
		);

		// Colors used by the waiting animation of the payment status
		DriverPaymentState driverPaymentState = waitingAnimation;
		// Both colors and the wait view are set here, before onStart first switches the animation
		// on.
		driverPaymentState.firstColor = b0.a_2.b(this, R.color.driver_payment_waiting_first_color);
		driverPaymentState.secondColor = b0.a_2.b(this, R.color.driver_payment_waiting_second_color);
		waitingAnimation.waitView = findViewById(R.id.driver_payment_status_wait);
	}

	@Override
	public final void onStart() {
		super.onStart();
		waitingAnimation.active = true;
		waitingAnimation.refresh();
	}

	@Override
	public final void onStop() {
		super.onStop();
		DriverPaymentState driverPaymentState = waitingAnimation;
		driverPaymentState.active = false;
		driverPaymentState.refresh();
	}

	@Override
	public final void onDestroy() {
		// Deactivates the animation again, then drops the wait view so the state no longer refers
		// to a view of the destroyed activity. Only a new onCreate sets it again.
		super.onDestroy();
		DriverPaymentState driverPaymentState = waitingAnimation;
		driverPaymentState.active = false;
		driverPaymentState.refresh();
		waitingAnimation.waitView = null;
	}

	@Override
	public final void showToast(String text) {
		w.d_2.j(text, "text");
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * One row of the details list. Its two text bindings are created once per row view, and name()
	 * and value() always return those same objects.
	 */
	public static final class DetailViewHolder extends RecyclerView.ViewHolder implements DriverPaymentView.DetailRow {
		public final TextBinding<TextView> nameView;
		public final TextBinding<TextView> valueView;

		public DetailViewHolder(View view) {
			super(view);
			w.d_2.j(view, "itemView");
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
