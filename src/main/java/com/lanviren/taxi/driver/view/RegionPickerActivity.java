/*
 * Region phone-code picker: onCreate builds a new PhoneCodeRegistry, makes it the shared instance
 * and lists its codes through PhoneCodeAdapter, with a search box wired to a SearchTextListener. A
 * DataSetObserver watches the adapter: when the count equals the size at creation it redraws the
 * list and posts a task, otherwise it scrolls to the top. selectPhoneCode switches the adapter to
 * show codes and marks the chosen row. Back and up presses are dispatched as screen actions, and
 * each state change hides the keyboard.
 */
package com.lanviren.taxi.driver.view;

import ai.RegionClickListener;
import ai.ScreenAction;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import phone.region.picker.PhoneCodeAdapter;

import layout.LayoutHelper;

import gg.SearchTextListener;

import java.util.ArrayList;
import java.util.Objects;

import app.base.BaseActivity;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;
import oa.ViewState;

import rf.PhoneCodeRegistry;

import taxi222.driver.R;

import helper.ActivityHelper;

import wa.RegionPickerView;

import yc.PostedTask;

import binding.EditTextHolder;

public class RegionPickerActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, RegionPickerView.Callback> implements RegionPickerView {
    public static final int NO_POSITION = 0;
    public PhoneCodeAdapter adapter;
    /**
     * Size of the full code list at creation; the observer compares the adapter count with it to
     * tell the unfiltered list from a filtered one.
     */
    public int initialCount;
    public ListView listView;
    public DataSetObserver observer;
    public int selectedPosition;

    @Override
    public final void selectPhoneCode(String isoCode) {
        // The observer is detached while showCode changes, so the notifyDataSetChanged below skips
        // its redraw or scroll, and it is attached again afterwards for later changes.
        this.adapter.unregisterDataSetObserver(this.observer);
        // The adapter is notified only when the flag actually flips from false to true.
        if (!this.adapter.showCode) {
            this.adapter.showCode = true;
            this.adapter.notifyDataSetChanged();
        }
        this.adapter.registerDataSetObserver(this.observer);
        // A null code leaves the current selection as it is; only the code display is switched on.
        if (isoCode != null) {
            // Uses the shared registry instance that onCreate set, so this must run after
            // onCreate.
            PhoneCodeRegistry.PhoneCode phoneCode = PhoneCodeRegistry.instance.find(isoCode);
            int position = this.adapter.getPhoneCodes().indexOf(phoneCode);
            // The same position is written to the activity, the adapter and the list, so all three
            // agree.
            this.selectedPosition = position;
            this.adapter.selectedPosition = position;
            this.listView.setSelection(position);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutHelper.setContentLayout(this, R.layout.region_picker);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException here if no action bar is present at this
        // point.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_close_a);
        // The keyboard does not open together with the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each creation of the screen replaces the shared static registry, and selectPhoneCode
        // looks codes up in that new one.
        PhoneCodeRegistry registry = new PhoneCodeRegistry();
        PhoneCodeRegistry.instance = registry;
        ArrayList codes = registry.codes;
        this.initialCount = codes.size();
        ListView listView = (ListView) findViewById(R.id.region_picker_list);
        this.listView = listView;
        listView.setOnItemClickListener(new RegionClickListener(this));
        this.adapter = new PhoneCodeAdapter(this, codes);
        DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public final void onChanged() {
                int count = RegionPickerActivity.this.adapter.getCount();
                // Unfiltered list: redraw and re-post; filtered list: scroll back to the top
                if (count == RegionPickerActivity.this.initialCount) {
                    RegionPickerActivity.this.listView.invalidate();
                    RegionPickerActivity.this.listView.post(new PostedTask(RegionPickerActivity.this, 16));
                } else if (RegionPickerActivity.this.adapter.getCount() > 0) {
                    RegionPickerActivity.this.listView.smoothScrollToPosition(0);
                }
            }
        };
        this.observer = dataSetObserver;
        this.adapter.registerDataSetObserver(dataSetObserver);
        this.listView.setAdapter(this.adapter);
        EditText searchBox = (EditText) findViewById(R.id.region_picker_search_box);
        // Sets a SearchTextListener bound to this activity as the search box's text listener.
        new EditTextHolder(searchBox).textListener = new SearchTextListener(this, 9);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here; the back
        // action is dispatched instead.
        dispatch(ScreenAction.REGION_PICKER_BACK);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up uses its own action, separate from back, so the two can be told apart.
        dispatch(ScreenAction.REGION_PICKER_HOME);
        return true;
    }

    @Override
    public final void onStateChanged(ViewState.Change change) {
        // Runs after the superclass has handled the change; with no focused view there is no
        // keyboard target and nothing is hidden.
        super.onStateChanged(change);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ActivityHelper.hideKeyboard(this, currentFocus);
        }
    }
}
