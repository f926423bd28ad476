/*
 * Shows a list of channels, each a title with a switch, plus a save button and a toolbar progress
 * bar. The adapter keeps no data of its own: the row count comes from the presenter's
 * channelCount. Each row is bound by dispatching a PresenterCall that carries a PositionBinder for
 * the position and the view holder, and the presenter fills the row through the ChannelItem title
 * and switch contracts. The presenter triggers rebinding through notifyChannelChanged for one row
 * or refreshChannels for all rows.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import binder.PositionBinder;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import channels.SelectChannelsView;

import contract.ButtonContract;
import contract.SwitchContract;
import contract.TextContract;
import contract.VisibilityContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import decoration.DividerDecoration;

import dispatch.PresenterCall;

import helper.ActivityHelper;

import layout.LayoutHelper;

import taxi222.driver.R;

public class DriverSelectChannelsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, SelectChannelsView.Callback> implements SelectChannelsView {
    public ProgressBarHolder toolbarProgressBar;
    public ButtonBinding saveButton;
    /**
     * Created with the activity, before onCreate runs, so it exists even when onCreate skips
     * building the layout.
     */
    public DriverSelectChannelsActivity.ChannelAdapter adapter = new DriverSelectChannelsActivity.ChannelAdapter();

    @Override
    public final VisibilityContract getToolbarProgressBar() {
        return this.toolbarProgressBar;
    }

    @Override
    public final void notifyChannelChanged(int position) {
        // Rebinds only the row at position, which calls onBindViewHolder again and so dispatches a
        // new PresenterCall for that row alone.
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public final ButtonContract getSaveButton() {
        return this.saveButton;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the activity is already finishing after the base onCreate, no layout is set, and
        // toolbarProgressBar and saveButton stay null.
        if (!this.isFinishing()) {
            LayoutHelper.setContentLayout(this, R.layout.select_channels);
            ActivityHelper.setupToolbar(this);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
            this.toolbarProgressBar = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);
            this.saveButton = new ButtonBinding<>(this, R.id.select_channel_button_ok);
            RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.select_channel_list);
            recyclerView.addItemDecoration(new DividerDecoration(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void refreshChannels() {
        // Rebinds all rows and reads getItemCount again, so a new channel count from the presenter
        // takes effect.
        this.adapter.notifyDataSetChanged();
    }

    public final class ChannelViewHolder
    extends RecyclerView.ViewHolder
    implements SelectChannelsView.ChannelItem {
        public TextBinding titleView;
        public ChannelSwitchBinding switchView;

        public ChannelViewHolder(View view) {
            super(view);
            this.titleView = new TextBinding<>(view, R.id.select_channel_list_item_title);
            SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.select_channel_list_item_switch);
            this.switchView = new ChannelSwitchBinding(switchCompat, switchCompat);
        }

        @Override
        public final TextContract getTitle() {
            return this.titleView;
        }

        @Override
        public final SwitchContract getSwitch() {
            return this.switchView;
        }
    }

    public final class ChannelAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is handed off: the holder and its position go to the presenter through
            // dispatch, and nothing is written to the row here.
            DriverSelectChannelsActivity.this.dispatch(new PresenterCall(new PositionBinder(0, position), holder, 17));
        }

        @Override
        public final int getItemCount() {
            // Falls back to 0 rows when no presenter is attached or channelCount is empty. For
            // example, a presenter reporting 5 gives five rows, each then bound through
            // onBindViewHolder.
            return DriverSelectChannelsActivity.this.getPresenter().isPresent()
                    ? DriverSelectChannelsActivity.this.getPresenter().get().channelCount().orElse(0) : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent with attachToRoot false, because RecyclerView attaches
            // the row view itself.
            View view = LayoutInflater.from(DriverSelectChannelsActivity.this)
                    .inflate(R.layout.select_channel_list_item, viewGroup, false);
            return new DriverSelectChannelsActivity.ChannelViewHolder(view);
        }
    }
}
