package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;

import bindings.ButtonBinding;
import bindings.ProgressBarHolder;
import bindings.TextBinding;

import contracts.ButtonContract;
import contracts.ProgressContract;
import contracts.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import kotlin.jvm.functions.Function0;

import listeners.ClickAdapter;

import presentation.core.PresenterHolder;

import setup.ActivityHelper;

import synctime.SyncTimeView;

import taxi222.driver.R;

import tasks.ActionRunnable;

import ui.LayoutHelper;

import yk.j_2;

/**
 * Time-check screen. Each view is exposed to the presenter through a binding held in a j_2.
 */
public final class DriverSyncTimeActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder<?>> implements SyncTimeView {

    /**
     * Each j_2 is given a factory for its binding on one view id. The getters below cast
     * getValue() to the contract type.
     */
    public final j_2 workingViewHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new ProgressBarHolder(DriverSyncTimeActivity.this, R.id.sync_time_working);
        }
    });
    public final j_2 messageViewHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_message);
        }
    });
    public final j_2 correctTimeViewHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_correct_time);
        }
    });
    public final j_2 correctTimezoneViewHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_correct_timezone);
        }
    });
    public final j_2 incorrectTimezoneViewHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverSyncTimeActivity.this, R.id.sync_time_incorrect_timezone);
        }
    });
    public final j_2 settingsButtonHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new ButtonBinding(DriverSyncTimeActivity.this, R.id.sync_time_button_settings);
        }
    });
    public final j_2 verifyAgainButtonHolder = new j_2(new Function0() {
        @Override
        public final Object invoke() {
            return new ButtonBinding(DriverSyncTimeActivity.this, R.id.sync_time_button_verify_again);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, R.layout.sync_time);
        ActivityHelper.setUp(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.f();
        }

        // This click listener is set directly on the view that settingsButtonHolder also binds.
        Button settingsButton = (Button) findViewById(R.id.sync_time_button_settings);
        settingsButton.setOnClickListener(new ClickAdapter(new ActionRunnable(this, 7)));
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
        // This action string opens the system date and time settings.
        startActivity(new Intent("android.settings.DATE_SETTINGS"));
    }
}
