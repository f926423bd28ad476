/*
 * Shows a screen with a label, a text field and a button. Each is handed to the presenter through
 * a binding created lazily on first request and reused afterwards. onCreate sets the layout and a
 * toolbar with an up arrow, and keeps the soft keyboard shown.
 */
package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.EditTextHolder;
import binding.TextBinding;

import contract.ButtonContract;
import contract.NotesFieldProvider;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import presenter.Screen.PresenterHolder;

import helper.ActivityHelper;

import taxi222.driver.R;

import timeinput.TimeInputView;

import layout.LayoutHelper;


public final class DriverTimeInputActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder<TimeInputView>> implements TimeInputView {

    public final Lazy labelViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding(DriverTimeInputActivity.this, R.id.time_input_label);
        }
    });
    public final Lazy buttonHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ButtonBinding(DriverTimeInputActivity.this, R.id.time_input_button);
        }
    });
    public final Lazy editViewHolder = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            // This factory looks the view up when it runs. getEditView must therefore not be first
            // called before onCreate sets the layout, or findViewById returns null.
            return new EditTextHolder(DriverTimeInputActivity.this.findViewById(R.id.time_input_edit));
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate left the activity finishing, setup stops here and the layout is never
        // set.
        if (isFinishing()) {
            return;
        }

        LayoutHelper.setContentLayout(this, R.layout.driver_time_input);
        ActivityHelper.setupToolbar(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);

        // Keeps the soft keyboard open whenever this window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final TextContract getLabelView() {
        return (TextContract) this.labelViewHolder.getValue();
    }

    @Override
    public final ButtonContract getButton() {
        return (ButtonContract) this.buttonHolder.getValue();
    }

    @Override
    public final NotesFieldProvider getEditView() {
        return (NotesFieldProvider) this.editViewHolder.getValue();
    }
}
