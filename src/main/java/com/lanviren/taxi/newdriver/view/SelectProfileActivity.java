/*
 * Profile picker made of a RecyclerView whose rows come from the presenter holder's profiles()
 * list. Each row has a name and a forward arrow that acts as that row's HeaderContract progress. A
 * toolbar logout button also installs its action as the back action. A non-cancelable dialog,
 * exposed as a HeaderContract, shows progress. Like the company list, the adapter reads the list
 * on every call, so refresh() must be called after it changes. There is no isFinishing check after
 * super.onCreate.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;

import layout.LayoutHelper;

import app.base.BaseActivity;
import app.base.ProgressDialog;

import decoration.SpacingDecoration;

import ld.CallbackList;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import pc.ProfileView;

import sj.ItemClickListener;

import taxi222.driver.R;

import helper.ActivityHelper;

import binding.BackButtonNavigation;
import binding.ButtonBinding;
import binding.TextBinding;

public class SelectProfileActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, ProfileView.ProfileCallback> implements ProfileView {
    public HeaderContract progress;
    public ButtonBinding<View> logoutButton;
    public ProgressDialog progressDialog;
    public ProfileListAdapter adapter = new ProfileListAdapter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutHelper.setContentLayout(this, R.layout.select_profile);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up button is turned off, so this screen shows no back arrow in its toolbar.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        TextView logoutView = (TextView) ((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.toolbar_button_right);
        this.logoutButton = new ButtonBinding<View>(logoutView) {
            @Override
            public final void setOnClick(Runnable action) {
                // The action is stored on the button first. The cast that follows requires
                // buttonContract() to return a BackButtonNavigation, or a ClassCastException is
                // thrown.
                super.setOnClick(action);
                // The back button runs the same action as the logout button.
                ((BackButtonNavigation) SelectProfileActivity.this.buttonContract()).onBack = action;
            }
        };
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        // Only visibility matters: it shows or dismisses progressDialog and ignores text and
        // enabled state.
        this.progress = new HeaderContract() {
            @Override
            public final void setText(String text) {
            }

            @Override
            public final void setEnabled(boolean enabled) {
            }

            @Override
            public final void setVisible(boolean visible) {
                if (visible) {
                    SelectProfileActivity activity = SelectProfileActivity.this;
                    activity.progressDialog.show(activity);
                } else {
                    SelectProfileActivity.this.progressDialog.dismiss();
                }
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.select_profile_profiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacingDecoration spacingDecoration = new SpacingDecoration(this);
        // The padding_full dimension is read in pixels and truncated to an int, the same as in the
        // company list.
        spacingDecoration.spacing = (int) getResources().getDimension(R.dimen.padding_full);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final HeaderContract progressContract() {
        return this.progress;
    }

    @Override
    public final ButtonContract logoutContract() {
        return this.logoutButton;
    }

    public final class ProfileListAdapter extends RecyclerView.Adapter {
        @Override
        public final int getItemCount() {
            // Reads the presenter's current list on every call, so refresh() is what makes
            // RecyclerView pick up changes.
            return items().size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
            items().bind(position, holder);
            // The listener is replaced on each bind with the bound position; 1 is the code this
            // adapter passes to ItemClickListener.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_profile_list_item, parent, false);
            return new ProfileViewHolder(itemView);
        }

        public final CallbackList<ProfileView.ProfileItem> items() {
            // The presenter holder owns the profiles list; this adapter only reads from it.
            return SelectProfileActivity.this.getPresenterHolder().profiles();
        }

        public final class ProfileViewHolder extends RecyclerView.ViewHolder implements ProfileView.ProfileItem {
            public TextBinding nameText;
            public ForwardArrowBinding arrow;

            public ProfileViewHolder(View view) {
                super(view);
                // One TextView carries both the name text and the arrow drawable.
                // ForwardArrowBinding ignores setText, so the two bindings do not overwrite each
                // other.
                TextView nameView = (TextView) view.findViewById(R.id.profile_name);
                this.nameText = new TextBinding<>(nameView);
                this.arrow = new ForwardArrowBinding(nameView);
            }

            @Override
            public final TextContract name() {
                return this.nameText;
            }

            /**
             * The row's progress maps to the arrow, so setting it visible shows the forward arrow
             * next to the name.
             */
            @Override
            public final HeaderContract progress() {
                return this.arrow;
            }
        }
    }
}
