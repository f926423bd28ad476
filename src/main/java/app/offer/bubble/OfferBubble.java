/*
 * Binds an offer card's view tree. The constructor looks up every child view once into public
 * fields, then styles the card, point icons and buttons. It wires the accept, reject and
 * container-tap gestures to nullable callbacks that callers assign afterwards. Each click handler
 * reads its callback field when it runs, so later assignments take effect and a null callback is
 * skipped. The card's touch listener forwards every event to the accept slider and separately
 * detects plain taps. setTextAndVisibility fills a text view and shows or hides a related view.
 */
package app.offer.bubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

import app.map.marker.PointMarkers;

import kotlin.jvm.internal.Lambda;

import listeners.WindowInsetsHandler;

import kotlin.Unit;

import taxi222.driver.R;

import touch.TouchAction;

import ui.ViewUtils;

public final class OfferBubble {

	public OfferBubble(ViewGroup rootView) {
		// The container and most children are found inside rootView's card, while the touch
		// expander and reject button are looked up from rootView itself.
		View offerContainerView = rootView.findViewById(R.id.bubble_offer_container);
		this.offerContainer = (ViewGroup) offerContainerView;

		this.arrivalTimeText = offerContainerView.findViewById(R.id.bubble_estimation_arrival_time);

		this.arrivalDistanceText = offerContainerView.findViewById(R.id.bubble_estimation_arrival_distance);

		this.channelNameText = offerContainerView.findViewById(R.id.bubble_channel_name);

		this.costTypeText = offerContainerView.findViewById(R.id.bubble_cost_type);

		this.costText = offerContainerView.findViewById(R.id.bubble_cost);

		this.timeline = offerContainerView.findViewById(R.id.bubble_timeline);

		this.waypointsContainer = offerContainerView.findViewById(R.id.bubble_waypoints_container);

		this.pickupContainer = offerContainerView.findViewById(R.id.bubble_pickup_container);

		this.pickupText = offerContainerView.findViewById(R.id.bubble_pickup_text);

		this.stopContainer = offerContainerView.findViewById(R.id.bubble_stop_container);

		this.stopText = offerContainerView.findViewById(R.id.bubble_stop_text);

		this.dropoffContainer = offerContainerView.findViewById(R.id.bubble_dropoff_container);

		this.dropoffText = offerContainerView.findViewById(R.id.bubble_dropoff_text);

		this.notesContainer = offerContainerView.findViewById(R.id.bubble_notes_container);

		this.notesText = offerContainerView.findViewById(R.id.bubble_notes_text);

		this.outOfRadiusText = offerContainerView.findViewById(R.id.bubble_out_of_working_radius_text);

		this.acceptButton = offerContainerView.findViewById(R.id.bubble_accept);

		this.acceptTouchExpander = rootView.findViewById(R.id.bubble_accept_touch_expander);

		// The reject button is kept only as a local, since this constructor sets its click action
		// and background and nothing else.
		ImageView rejectButton = rootView.findViewById(R.id.bubble_reject);

		this.updateTask = new tasks.ActionTask(this, 26);

		final class AcceptClick extends Lambda implements Function0 {
			AcceptClick() {
				super(0);
			}

			@Override
			public final Object invoke() {
				// The callback is read at click time rather than captured at construction, so
				// assigning onAccept later works, and a null callback makes the click do nothing.
				Function0<Unit> onAccept = OfferBubble.this.onAccept;

				if (onAccept != null) {
					onAccept.invoke();
				}

				return Unit.INSTANCE;
			}
		}

		ViewUtils.setClickAction(this.acceptButton, new AcceptClick());

		final class RejectClick extends Lambda implements Function0 {
			RejectClick() {
				super(0);
			}

			@Override
			public final Object invoke() {
				Function0<Unit> onReject = OfferBubble.this.onReject;

				if (onReject != null) {
					onReject.invoke();
				}

				return Unit.INSTANCE;
			}
		}

		ViewUtils.setClickAction(rejectButton, new RejectClick());
		// Every color, dimension and drawable below is resolved from the container's Context.
		Context context = offerContainer.getContext();
		// Outline clipping is only available from Lollipop on, so on older versions the card
		// corners are not clipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			offerContainer.setOutlineProvider(new RoundedOutlineProvider(context));
			offerContainer.setClipToOutline(true);
		}

		ImageView pickupIcon = offerContainer.findViewById(R.id.bubble_pickup_icon);
		pickupIcon.setImageDrawable(PointMarkers.createPointIcon(PointMarkers.PointType.A, context));

		ImageView dropoffIcon = offerContainer.findViewById(R.id.bubble_dropoff_icon);
		dropoffIcon.setImageDrawable(PointMarkers.createPointIcon(PointMarkers.PointType.B, context));

		acceptButton.setColor(ContextCompat.getColor(context, R.color.driver_newJob_toolbar));

		// A new oval filled with the negative accent color becomes the reject button background
		// and stretches to the button's bounds.
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(ContextCompat.getColor(context, R.color.accent_negative));
		rejectButton.setBackground(background);

		// The window insets listener is installed only on Android 10 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			rootView.setOnApplyWindowInsetsListener(new WindowInsetsHandler(rootView, acceptButton, 17));
		}

		this.acceptTouchExpander.setOnTouchListener(new TouchAction(this, 3));

		final class ContainerTouch extends Lambda implements Function0 {
			ContainerTouch() {
				super(0);
			}

			@Override
			public final Object invoke() {
				Function0<Unit> onContainerTap = OfferBubble.this.onContainerTap;

				if (onContainerTap != null) {
					onContainerTap.invoke();
				}

				return Unit.INSTANCE;
			}
		}

		// The tap slop is taken in pixels from a dimension resource and compared against raw touch
		// deltas in TapListener.
		int touchSlop = context.getResources().getDimensionPixelSize(R.dimen.size_S);
		// Touches anywhere on the card are passed to the accept slider, so a slide that starts on
		// the card drives it. A touch that does not move beyond the slop runs onContainerTap
		// instead.
		offerContainer.setOnTouchListener(new TapListener(touchSlop, acceptButton, new ContainerTouch()));
	}

	public final tasks.ActionTask updateTask;
	public final ViewGroup offerContainer;
	public final TextView arrivalTimeText;
	public final TextView arrivalDistanceText;
	public final TextView channelNameText;
	public final TextView costTypeText;
	public final TextView costText;
	public final TimeLine timeline;
	public final ViewGroup waypointsContainer;
	public final ViewGroup pickupContainer;
	public final TextView pickupText;
	public final ViewGroup stopContainer;
	public final TextView stopText;
	public final ViewGroup dropoffContainer;
	public final TextView dropoffText;
	public final ViewGroup notesContainer;
	public final TextView notesText;
	public final TextView outOfRadiusText;
	public final SlideToActionView acceptButton;
	public final View acceptTouchExpander;
	/**
	 * These three callbacks may be null and can be assigned at any time after construction.
	 */
	public Function0<Unit> onAccept;
	public Function0<Unit> onReject;
	public Function0<Unit> onContainerTap;

	/**
	 * Text is always set. If text is null, visibilityView becomes GONE. Any other value,
	 * including an empty string, makes it VISIBLE.
	 */
	public final void setTextAndVisibility(TextView textView, String text, View visibilityView) {
		textView.setText(text);
		visibilityView.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	// Forwards every event to the target and runs onTap when the touch did not move beyond the slop.
	public static final class TapListener implements View.OnTouchListener {

		public TapListener(int touchSlop, View target, Function0<Unit> onTap) {
			super();
			this.touchSlop = touchSlop;
			this.target = target;
			this.onTap = onTap;
		}

		/**
		 * With slop 20 and a down at (100,100), a move to (115,118) gives max(18,15) = 18, which
		 * is not above 20, so the up runs onTap. A move to (100,125) gives 25 and no tap.
		 */
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			// getAction is not masked, so multi-touch pointer events fall outside every case but
			// are still forwarded below.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each new gesture clears the moved flag and records its start point.
					moved = false;
					downX = event.getX();
					downY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					float deltaY = event.getY() - this.downY;

					float deltaX = event.getX() - this.downX;

					// The larger of the two axis deltas is compared with a strict greater-than, so
					// moving exactly the slop distance still counts as a tap. Once moved is set,
					// it stays set until the next down.
					if (Math.max(Math.abs(deltaY), Math.abs(deltaX)) > this.touchSlop) {
						moved = true;
					}
					break;

				case MotionEvent.ACTION_UP:
					if (!moved) {
						this.onTap.invoke();
					}
					break;
			}

			// Every event is forwarded, including the up that triggered onTap, so the target still
			// sees the complete gesture.
			this.target.onTouchEvent(event);
			// Returning true consumes every event, so this view keeps receiving the rest of each
			// gesture.
			return true;
		}

		public final int touchSlop;
		public final View target;
		public final Function0<Unit> onTap;
		/**
		 * Per-gesture state, valid only between a down and the events that follow it.
		 */
		public float downX;
		public float downY;
		public boolean moved;
	}
}
