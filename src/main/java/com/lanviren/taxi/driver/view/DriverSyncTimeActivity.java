/*
 * Shows the device time check screen and hands its views to the presenter as text, progress and
 * button contracts. Each getter builds its binding on its first call and returns that same
 * instance on every later call, as Kotlin's lazy does. onCreate sets the layout, hides the action
 * bar and wires the settings button. The presenter can call openDateSettings to send the user to
 * the system date and time settings.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import contract.ButtonContract;
import contract.ProgressContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import clicks.ClickAdapter;

import presenter.Screen.PresenterHolder;

import helper.ActivityHelper;

import synctime.SyncTimeView;

import taxi222.driver.R;

import actions.ActionRunnable;

import layout.LayoutHelper;

/**
 * Time-check screen. Each view is exposed to the presenter through a binding held in a Lazy.
 */
public final class DriverSyncTimeActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder<?>> implements SyncTimeView {

    /**
     * Each Lazy is given a factory for its binding on one view id. The getters below cast
     * getValue() to the contract type.
     */
    public final Lazy workingViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ProgressBarHolder(DriverSyncTimeActivity.this, R.id.sync_time_working);
        }
    });
    public final Lazy messageViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_message);
        }
    });
    public final Lazy correctTimeViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_correct_time);
        }
    });
    public final Lazy correctTimezoneViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_correct_timezone);
        }
    });
    public final Lazy incorrectTimezoneViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_incorrect_timezone);
        }
    });
    public final Lazy settingsButtonHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ButtonBinding(DriverSyncTimeActivity.this, R.id.sync_time_button_settings);
        }
    });
    public final Lazy verifyAgainButtonHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ButtonBinding(DriverSyncTimeActivity.this, R.id.sync_time_button_verify_again);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, R.layout.sync_time);
        ActivityHelper.setupToolbar(this);

        // The toolbar is set up, but the support action bar, when present, is then hidden.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // The settings button gets a click listener directly here, separate from its
        // ButtonBinding. A click dispatches an ActionRunnable tied to this activity.
        findViewById(R.id.sync_time_button_settings).setOnClickListener(new ClickAdapter(new ActionRunnable(this, 7)));
    }

    @Override
    public final TextContract getMessageView() {
        return (TextContract) this.messageViewHolder.getValue();
    }

    @Override
    public final ProgressContract getWorkingView() {
        return (ProgressContract) this.workingViewHolder.getValue();
    }

    @Override
    public final TextContract getCorrectTimeView() {
        return (TextContract) this.correctTimeViewHolder.getValue();
    }

    @Override
    public final TextContract getCorrectTimezoneView() {
        return (TextContract) this.correctTimezoneViewHolder.getValue();
    }

    @Override
    public final TextContract getIncorrectTimezoneView() {
        return (TextContract) this.incorrectTimezoneViewHolder.getValue();
    }

    @Override
    public final ButtonContract getSettingsButton() {
        return (ButtonContract) this.settingsButtonHolder.getValue();
    }

    @Override
    public final ButtonContract getVerifyAgainButton() {
        return (ButtonContract) this.verifyAgainButtonHolder.getValue();
    }

    @Override
    public final void openDateSettings() {
        // Uses the standard system intent for date settings. It opens a separate activity, and
        // this screen stays beneath it.
        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
