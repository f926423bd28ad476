/*
 * Builds the driver's main screen. onCreate inflates the layout inside a toolbar frame, creates
 * DriverPresenter, finds the map fragment and wraps each control in a binding object, and the
 * MainHost getters then hand those bindings out as contracts. Most sheets work out their collapsed
 * and expanded Y from the live positions of sibling views such as the status and scheduled
 * containers, so those values only mean something after layout. Orientation is read again on each
 * isPortrait call, and portrait-only follow-up work is queued on mapTouchLayout through
 * postIfPortrait. The started flag, true between onStart and onStop, is passed to the landscape
 * visibility animation of the working radius controls.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import actions.ActionRunnable;

import helper.ActivityHelper;

import animation.AnimationRunnable;

import app.base.BaseActivity;
import basescreen.ToolbarTitle;

import binding.ButtonBinding;
import binding.ImageButtonBinding;
import binding.ProgressBarHolder;
import binding.SheetBinding;
import binding.TextBinding;
import binding.ToggleBinding;

import clicks.ClickAdapter;

import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.ImageButtonContract;
import contract.SheetContract;
import contract.TextContract;
import contract.ToggleContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import drivermodel.DriverMainModel;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mainhost.MainHost;

import presenters.DriverPresenter;

import mainscreen.ActivityCallback;
import mainscreen.CardsPostRunnable;
import mainscreen.CheckedListener;
import mainscreen.ClickListener;
import mainscreen.DelayedRunnable;
import mainscreen.FallbackAction;
import mainscreen.HideRunnable;
import mainscreen.LegacyButtonBinding;
import mainscreen.PostRunnable;
import mainscreen.ShowRunnable;

import mappresenter.MapPresenter;

import maps.MapController;

import presentation.Presenter;
import presenter.Screen.PresenterHolder;

import taxi222.driver.R;

import visibility.VisibilityUtils;

public class DriverMainActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder> implements MainHost {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate. getModel casts it to DriverMainModel, and the toolbar title contract
     * writes into its titleDrawable, so both need onCreate to have run.
     */
    public DriverPresenter presenter;
    public DriverMapFragment mapFragment;
    public ImageButtonBinding plusButton;
    public ImageButtonBinding minusButton;
    public FutureOrdersButton futureOrdersButton;
    public SheetBinding<View> mapButtonsSheet;
    public ToggleBinding<View> trafficButton;
    public DriversButton driversButton;
    public HeatmapButton heatmapButton;
    public SheetBinding<View> workingRadiusControls;
    public View sosView;
    public ButtonBinding sosButton;
    public ProgressBarHolder toolbarProgress;
    public ToggleBinding<SwitchCompat> statusSwitch;
    public ButtonBinding backToTripButton;
    public SheetBinding<View> channelsSheet;
    public SheetBinding<View> totalInfoSheet;
    public ProgressBarHolder cooldownHolder;
    public TextBinding cooldownTime;
    public TextBinding cooldownTitle;
    public TextBinding totalDuration;
    public TextBinding totalRides;
    public TextBinding totalDistance;
    public TextBinding totalEarned;
    public ScheduledSheet scheduledSheet;
    public TextBinding scheduledNew;
    public TextBinding channelsCount;
    public TextBinding channelsList;
    public SheetBinding<View> workingRadiusSheet;
    public TextBinding workingRadiusText;
    public WorkingRadiusHint workingRadiusHint;
    /**
     * Serves as the queue for every posted runnable, and its bottom edge is the landscape
     * reference for the working radius positions.
     */
    public View mapTouchLayout;
    /**
     * Pixel gap from R.dimen.margin_view, added between the stacked sheets and their reference
     * views.
     */
    public int marginPx;
    public boolean started;
    /**
     * Read from expand_animation_duration. Every sheet binding and the landscape delayed hide of
     * the working radius controls share it.
     */
    public int animationDuration;

    @Override
    public final DriverMainModel getModel() {
        // Returns null before onCreate assigns presenter. The cast throws ClassCastException if
        // the presenter is not a DriverMainModel.
        return (DriverMainModel) presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this content view being set first.
        setContentView(ActivityHelper.inflateWithToolbar(getLayoutInflater(), R.layout.activity_side_menu_toolbar_frame, R.layout.driver_main));
        // Read before any sheet is built, because each sheet constructor takes it.
        animationDuration = getResources().getInteger(R.integer.expand_animation_duration);

        mapTouchLayout = findViewById(R.id.map_touch_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout may lack a toolbar. In that case no support action bar is set and elevation
        // is skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.show();
                ab.setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
            }
        }
        ActivityHelper.setupActivity(this, new ActivityCallback(this, 2));

        toolbarProgress = new ProgressBarHolder(this, R.id.toolbarProgressBar);
        presenter = new DriverPresenter(this);

        // The layout must hold a DriverMapFragment under this id, since setMyLocationButton is
        // called on it with no null check.
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        ImageView myLocationButton = findViewById(R.id.main_my_location);
        mapFragment.setMyLocationButton(myLocationButton);

        marginPx = getResources().getDimensionPixelSize(R.dimen.margin_view);
        View statusContainerView = findViewById(R.id.main_status_container);
        // Raises the status container above its siblings in the same parent, so the total info
        // sheet that tucks under its bottom edge is drawn behind it.
        statusContainerView.bringToFront();
        SwitchCompat statusSwitchView = findViewById(R.id.main_status_switch);
        // Status switch binding. Its listener is kept in checkListener so updateView can detach it
        // and re-attach it.
        statusSwitch = new ToggleBinding<SwitchCompat>(statusSwitchView) {

            public CheckedListener checkListener;

            @Override
            public final void setOnToggleListener(Consumer<Boolean> listener) {
                callback = listener;
                checkListener = new CheckedListener(this, listener);
                boundView.setOnCheckedChangeListener(checkListener);
            }

            @Override
            public final void updateView() {
                // Detaching the listener around setChecked stops a presenter-driven update from
                // being reported back as a user toggle. checkListener is null here if
                // setOnToggleListener was never called.
                boundView.setOnCheckedChangeListener(null);
                boundView.setChecked(checked);
                boundView.setOnCheckedChangeListener(checkListener);
                int color = getResources().getColor(checked ? R.color.primary_color : R.color.black);
                statusContainerView.setBackgroundColor(color);
                CardView container = findViewById(R.id.main_status_container_card);
                if (container != null) {
                    container.setCardBackgroundColor(color);
                }

                // sosView is assigned only near the end of onCreate, so updateView must not run
                // earlier. When checked, SOS sits above the working radius button container with
                // padding_main below it; otherwise it sits above the channels container with
                // padding_large.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sosView.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, checked ? R.id.main_working_radius_button_container : R.id.main_channels_container);
                params.bottomMargin = getResources().getDimensionPixelSize(checked ? R.dimen.padding_main : R.dimen.padding_large);
                sosView.setLayoutParams(params);
            }
        };
        // The off and on labels next to the switch each get a ClickListener on the switch view,
        // told apart by the second argument.
        findViewById(R.id.main_status_switch_off).setOnClickListener(new ClickListener(statusSwitchView, 0));
        findViewById(R.id.main_status_switch_on).setOnClickListener(new ClickListener(statusSwitchView, 1));

        backToTripButton = new ButtonBinding(this, R.id.main_back_to_trip_button);

        View cooldownContainer = findViewById(R.id.main_cooldown_container);
        cooldownHolder = new ProgressBarHolder(cooldownContainer);
        cooldownTitle = new TextBinding(this, R.id.cooldown_title);
        cooldownTime = new TextBinding(this, R.id.cooldown_time);

        View totalInfoContainer = findViewById(R.id.main_total_info_container);
        // The total info sheet hangs from the status container. In landscape, expand and collapse
        // do nothing, so the sheet stays where it is.
        totalInfoSheet = new SheetBinding<View>(totalInfoContainer, isPortrait(), animationDuration) {
            @Override
            public final float getCollapsedY() {
                // Part of the sheet hides under the status container. For example, with a status
                // bottom of 200 and a sheet height of 100, the collapsed Y is 200-40=160 while the
                // cooldown is visible, and 200-70=130 otherwise.
                return (statusContainerView.getBottom() - ((cooldownContainer.getVisibility() == View.VISIBLE ? 0.4F : 0.7F) * boundView.getHeight()));
            }

            @Override
            public final float getExpandedY() {
                return statusContainerView.getBottom() + marginPx;
            }

            @Override
            public final void expand() {
                if (isPortrait()) {
                    super.expand();
                    postIfPortrait(DriverMainActivity.this, boundView, new HideRunnable(this, 0));
                }
            }

            @Override
            public final void collapse() {
                if (isPortrait()) {
                    super.collapse();
                    postIfPortrait(DriverMainActivity.this, boundView, new HideRunnable(this, 1));
                }
            }

            @Override
            public final void setVisible(boolean visible) {
                super.setVisible(visible);
                // Only hiding queues the portrait-only animation on the status container; showing
                // just defers to the base class.
                if (!visible) {
                    postIfPortrait(DriverMainActivity.this, statusContainerView, new AnimationRunnable(this, statusContainerView, 16));
                }
            }
        };
        totalDuration = new TextBinding(this, R.id.main_total_duration);
        totalRides = new TextBinding(this, R.id.main_total_rides);
        totalDistance = new TextBinding(this, R.id.main_total_distance);
        totalEarned = new TextBinding(this, R.id.main_total_earned);

        View scheduledContainer = findViewById(R.id.main_scheduled_container);
        scheduledSheet = new ScheduledSheet(scheduledContainer);
        scheduledNew = new TextBinding(this, R.id.main_scheduled_new);

        futureOrdersButton = new FutureOrdersButton(this);

        View channelsContainer = findViewById(R.id.main_channels_container);
        // The channels sheet sits above the scheduled container and moves up by a share of its own
        // height. For example, with a scheduled top of 1000 and a height of 150, the collapsed Y
        // is 970 and the expanded Y is 910. In landscape, expand and collapse do nothing.
        channelsSheet = new SheetBinding<View>(channelsContainer, isPortrait(), animationDuration) {
            @Override
            public final float getCollapsedY() {
                return scheduledContainer.getTop() - boundView.getHeight() * 0.2F;
            }

            @Override
            public final float getExpandedY() {
                return scheduledContainer.getTop() - boundView.getHeight() * 0.6F;
            }

            @Override
            public final void expand() {
                if (isPortrait()) {
                    super.expand();
                    postIfPortrait(DriverMainActivity.this, boundView, new ShowRunnable(this, 0));
                }
            }

            @Override
            public final void collapse() {
                if (isPortrait()) {
                    super.collapse();
                    postIfPortrait(DriverMainActivity.this, boundView, new ShowRunnable(this, 1));
                }
            }
        };
        channelsCount = new TextBinding(this, R.id.main_channels_count);
        channelsList = new TextBinding(this, R.id.main_channels_list);

        // This constructor takes no orientation. Unlike the sheets above, expand runs in both
        // orientations, and only the follow-up post is limited to portrait.
        workingRadiusSheet = new SheetBinding<View>(this, R.id.main_working_radius_button_container, animationDuration) {
            @Override
            public final float getCollapsedY() {
                // Collapsed, the top sits marginPx below the reference edge, so the view is
                // covered. Expanded, its bottom sits marginPx above that edge. For example, with a
                // top of 1000, a height of 80 and a margin of 16, the Y values are 1016 and 904.
                return isPortrait() ? scheduledContainer.getTop() + marginPx : mapTouchLayout.getBottom();
            }

            @Override
            public final float getExpandedY() {
                return (isPortrait() ? (scheduledContainer.getTop() - boundView.getHeight()) : (mapTouchLayout.getBottom() - boundView.getHeight())) - marginPx;
            }

            @Override
            public final void expand() {
                super.expand();
                postIfPortrait(DriverMainActivity.this, boundView, new AnimationRunnable(this, scheduledContainer, 17));
            }
        };

        TextView hintView = findViewById(R.id.main_working_radius_button_hint);
        workingRadiusHint = new WorkingRadiusHint(this, hintView);
        // Same geometry as the portrait working radius sheet, but it always uses the scheduled
        // container as the reference, whatever the orientation.
        mapButtonsSheet = new SheetBinding<View>(this, R.id.main_mapButtons_container, animationDuration) {
            @Override
            public final float getCollapsedY() {
                return scheduledContainer.getTop() + marginPx;
            }

            @Override
            public final float getExpandedY() {
                return scheduledContainer.getTop() - boundView.getHeight() - marginPx;
            }
        };
        // This constructor form takes no orientation, so the flag is set on the field after
        // construction.
        mapButtonsSheet.portrait = isPortrait();

        View heatmapButtonView = findViewById(R.id.main_show_heatmap_button);
        heatmapButton = new HeatmapButton(this, heatmapButtonView);
        View driversButtonView = findViewById(R.id.main_show_drivers_button);
        driversButton = new DriversButton(this, driversButtonView);
        // The click listener is attached to the view looked up again by id, and the stored
        // callback is run through the ActionRunnable.
        trafficButton = new ToggleBinding<View>(this, R.id.main_traffic_button) {
            @Override
            public final void setOnToggleListener(Consumer<Boolean> listener) {
                callback = listener;
                findViewById(R.id.main_traffic_button).setOnClickListener(new ClickAdapter(new ActionRunnable(this, 22)));
            }

            @Override
            public final void updateView() {
                ((ImageView) boundView).setImageResource(checked ? R.drawable.ic_traffic_on : R.drawable.ic_traffic_off);
            }
        };

        View workingRadiusControlsContainer = findViewById(R.id.main_working_radius_controls_container);
        // Collapsed, the controls sit at the bottom of mapTouchLayout in portrait, or at their own
        // bottom in landscape. Expanded, they sit at their own top.
        workingRadiusControls = new SheetBinding<View>(workingRadiusControlsContainer, isPortrait(), animationDuration) {
            @Override
            public final float getCollapsedY() {
                return (isPortrait() ? mapTouchLayout : boundView).getBottom();
            }

            @Override
            public final void expand() {
                super.expand();
                if (isPortrait()) {
                    postIfPortrait(DriverMainActivity.this, boundView, new DelayedRunnable(this, 0));
                    return;
                }
                // In landscape the controls are made visible at once, with no post.
                boundView.setVisibility(View.VISIBLE);
            }

            @Override
            public final float getExpandedY() {
                return boundView.getTop();
            }

            @Override
            public final void collapse() {
                super.collapse();
                if (isPortrait()) {
                    // The portrait follow-up on the scheduled container runs only while the
                    // channels container is not VISIBLE, whether it is INVISIBLE or GONE.
                    if (channelsContainer.getVisibility() != View.VISIBLE) {
                        postIfPortrait(DriverMainActivity.this, boundView, new AnimationRunnable(this, scheduledContainer, 15));
                        return;
                    }
                    return;
                }
                // In landscape the controls are hidden once the collapse animation has finished
                boundView.postDelayed(new DelayedRunnable(this, 1), animationDuration);
            }

            @Override
            public final void setVisible(boolean visible) {
                if (isPortrait()) {
                    if (visible) {
                        // A zero-duration move snaps the view to its collapsed position before it
                        // is shown, so it does not appear wherever an earlier animation left it.
                        boundView.animate().y(getCollapsedY()).setDuration(0L).start();
                    }
                    super.setVisible(visible);
                    return;
                }
                // started tells the helper whether the activity is between onStart and onStop.
                VisibilityUtils.animateVisibility(boundView, visible, started, animationDuration);
            }
        };
        workingRadiusText = new TextBinding(this, R.id.main_working_radius_text_view);

        // API 21 and above uses ImageButtonBinding. Older versions get LegacyButtonBinding, which
        // is also given this activity as a second argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            plusButton = new ImageButtonBinding(this, R.id.main_working_radius_plus_button);
        } else {
            plusButton = new LegacyButtonBinding(this, this, R.id.main_working_radius_plus_button);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            minusButton = new ImageButtonBinding(this, R.id.main_working_radius_minus_button);
        } else {
            minusButton = new LegacyButtonBinding(this, this, R.id.main_working_radius_minus_button);
        }

        // Assigned last, after statusSwitch already refers to it, so any updateView call must come
        // after onCreate.
        sosView = findViewById(R.id.sos_round_view);
        sosButton = new ButtonBinding(sosView);
        // Landscape only. The cards container is handled after the next layout pass of
        // mapTouchLayout.
        if (!isPortrait()) {
            View cardsContainer = findViewById(R.id.main_cards_container);
            mapTouchLayout.post(new CardsPostRunnable(this, cardsContainer, 0));
        }
    }

    /**
     * Static entry point to the superclass back handling, which the overridden onBackPressed does
     * not call directly.
     */
    public static void performSuperBackPressed(DriverMainActivity activity) {
        activity.superOnBackPressed();
    }

    // Runs the action after the next layout pass, only in portrait orientation
    public static void postIfPortrait(DriverMainActivity activity, View view, Runnable runnable) {
        if (activity.isPortrait()) {
            // In landscape the runnable is dropped, not deferred, so callers get no follow-up at
            // all.
            activity.mapTouchLayout.post(new PostRunnable(view, runnable, 0));
        }
    }

    @Override
    public final ToggleContract getDriversButton() {
        return driversButton;
    }

    @Override
    public final ToggleContract getHeatmapButton() {
        return heatmapButton;
    }

    @Override
    public final ToggleContract getFutureOrdersButton() {
        return futureOrdersButton;
    }

    @Override
    public final ToggleContract getTrafficButton() {
        return trafficButton;
    }

    @Override
    public final void getMapAsync(Consumer<MapController> onMapReadyCallback) {
        // Delegates to the map fragment. The callback receives a MapController once the map is
        // ready.
        mapFragment.getMapAsync(onMapReadyCallback);
    }

    @Override
    public final TextContract getCooldownTime() {
        return cooldownTime;
    }

    @Override
    public final Presenter createPresenter() {
        // Builds a MapPresenter, separate from the DriverPresenter held in presenter. It gets this
        // activity in two argument positions, plus the base class's activityState.
        return new MapPresenter(this, this, activityState);
    }

    @Override
    public final ButtonContract getSosButton() {
        return sosButton;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final SheetContract getScheduledSheet() {
        return scheduledSheet;
    }

    @Override
    public final void showMessage(String message) {
        // Messages are shown through ActivityHelper for this activity.
        ActivityHelper.showMessage(this, message);
    }

    @Override
    public final ButtonContract getBackToTripButton() {
        return backToTripButton;
    }

    @Override
    public final HeaderContract getCooldown() {
        return cooldownHolder;
    }

    @Override
    public final HeaderContract getToolbarProgress() {
        return toolbarProgress;
    }

    @Override
    public final SheetContract getTotalInfo() {
        return totalInfoSheet;
    }

    @Override
    public final TextContract getCooldownTitle() {
        return cooldownTitle;
    }

    @Override
    public final TextContract getTotalDuration() {
        return totalDuration;
    }

    @Override
    public final TextContract getTotalRides() {
        return totalRides;
    }

    @Override
    public final TextContract getTotalDistance() {
        return totalDistance;
    }

    @Override
    public final TextContract getTotalEarned() {
        return totalEarned;
    }

    @Override
    public final ToggleContract getStatusSwitch() {
        return statusSwitch;
    }

    @Override
    public final TextContract getScheduledNew() {
        return scheduledNew;
    }

    @Override
    public final TextContract getChannelsList() {
        return channelsList;
    }

    @Override
    public final TextContract getChannelsCount() {
        return channelsCount;
    }

    @Override
    public final SheetContract getWorkingRadiusButton() {
        return workingRadiusSheet;
    }

    @Override
    public final TextContract getWorkingRadiusText() {
        return workingRadiusText;
    }

    @Override
    public final ImageButtonContract getWorkingRadiusPlusButton() {
        return plusButton;
    }

    @Override
    public final ImageButtonContract getWorkingRadiusMinusButton() {
        return minusButton;
    }

    @Override
    public final SheetContract getWorkingRadiusControls() {
        return workingRadiusControls;
    }

    @Override
    public final void onBackPressed() {
        Function0<Unit> fallback = new FallbackAction(this);
        // From Android 12 the task is moved to the back instead of running the default back handling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            moveTaskToBack(true);
        } else {
            // Below Android 12, FallbackAction decides what back does.
            fallback.invoke();
        }
    }

    @Override
    public final SheetContract getMapButtons() {
        return mapButtonsSheet;
    }

    @Override
    public final ButtonContract getWorkingRadiusHint() {
        return workingRadiusHint;
    }

    public final boolean isPortrait() {
        // Reads the current configuration on each call, so square or undefined orientations count
        // as not portrait and take the landscape branches.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public final SheetContract getChannels() {
        return channelsSheet;
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public final TextContract getToolbarTitle() {
        // A new contract is returned on each call. Hint, enabled and visibility calls are ignored.
        return new TextContract() {
            @Override
            public final void setHint(String hint) {
            }

            @Override
            public final void setEnabled(boolean enabled) {
            }

            @Override
            public final void setValue(Object value) {
                // The value must be a String or null, otherwise the cast throws. invalidateSelf
                // then makes the drawable redraw with the new text.
                String text = (String) value;
                ToolbarTitle.TitleDrawable title = presenter.titleDrawable;
                title.text = text;
                title.invalidateSelf();
            }

            @Override
            public final void setVisible(boolean visible) {
            }
        };
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
