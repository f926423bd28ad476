/*
 * Company picker made of a RecyclerView whose rows come from the presenter holder's listAdapter()
 * list, a toolbar logout button, and a non-cancelable progress dialog exposed as a HeaderContract.
 * The adapter keeps no data of its own: it reads the size and binds each row through the
 * CallbackList on every call, so refresh() must be called after the list changes. A back press
 * either navigates back normally or runs backAction, depending on backAllowed.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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

import oc.CompanyView;

import sj.ItemClickListener;

import taxi222.driver.R;

import helper.ActivityHelper;

import binding.TextBinding;

public final class SelectCompanyActivity extends BaseActivity<CreditInfoState<?>, CreditInfoPresenter, CompanyView.CompanyCallback> implements CompanyView {
    /**
     * Built in onCreate; it shows or dismisses progressDialog and ignores text and enabled state.
     */
    public HeaderContract progress;
    public LogoutButton logoutButton;
    public ProgressDialog progressDialog;
    /**
     * Neither backAllowed nor backAction is assigned in this class. While backAllowed is false and
     * backAction is null, a back press does nothing.
     */
    public boolean backAllowed;
    public Runnable backAction;
    public final CompanyListAdapter adapter = new CompanyListAdapter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishing, progress, logoutButton and progressDialog stay null.
        if (isFinishing()) {
            return;
        }
        LayoutHelper.setContentLayout(this, R.layout.select_company);
        ActivityHelper.setupToolbar(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.select_company_companies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacingDecoration spacingDecoration = new SpacingDecoration(this);
        // The padding_full dimension is read in pixels and truncated to an int.
        spacingDecoration.spacing = (int) getResources().getDimension(R.dimen.padding_full);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(this.adapter);
        TextView logoutView = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        this.logoutButton = new LogoutButton(logoutView, this);
        this.progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until setVisible(false) dismisses it.
        this.progressDialog.setCancelable(false);
        this.progress = new HeaderContract() {
            @Override
            public final void setVisible(boolean visible) {
                if (visible) {
                    SelectCompanyActivity.this.progressDialog.show(SelectCompanyActivity.this);
                } else {
                    SelectCompanyActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public final void setText(String text) {
            }

            @Override
            public final void setEnabled(boolean enabled) {
            }
        };
    }

    @Override
    public final void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final ButtonContract buttonContract() {
        // Each call creates a new LogoutButtonWrapper around the base class's button contract.
        return new LogoutButtonWrapper(super.buttonContract(), this);
    }

    @Override
    public final HeaderContract progressContract() {
        return this.progress;
    }

    @Override
    public final ButtonContract logoutContract() {
        return this.logoutButton;
    }

    @Override
    public final void onBackPressed() {
        if (this.backAllowed) {
            super.onBackPressed();
        } else {
            Runnable runnable = this.backAction;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public final class CompanyListAdapter extends RecyclerView.Adapter {
        @Override
        public final int getItemCount() {
            // Asks the presenter holder for the list again on every call, so the count always
            // reflects its current contents.
            return items().size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CompanyViewHolder holder = (CompanyViewHolder) viewHolder;
            items().bind(position, holder);
            // The click listener is replaced on every bind, so a recycled row always reports the
            // position it was last bound to.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_company_list_item, parent, false);
            return new CompanyViewHolder(itemView);
        }

        public final CallbackList<CompanyView.CompanyItem> items() {
            return SelectCompanyActivity.this.getPresenterHolder().listAdapter();
        }

        public final class CompanyViewHolder extends RecyclerView.ViewHolder implements CompanyView.CompanyItem {
            public final TextBinding nameText;

            public CompanyViewHolder(View itemView) {
                super(itemView);
                // The row layout must contain a TextView with id company_name; the cast fails
                // otherwise.
                this.nameText = new TextBinding<>((TextView) itemView.findViewById(R.id.company_name));
            }

            @Override
            public final TextContract name() {
                return this.nameText;
            }
        }
    }
}
