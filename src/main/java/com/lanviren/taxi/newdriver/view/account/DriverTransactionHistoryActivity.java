/*
 * Shows a driver's transaction history as a vertical RecyclerView that mixes sticky month headers
 * with transaction rows. The list and the toolbar progress bar are each built once, when the
 * DriverTransactionHistoryView getters first ask for them. The list's TransactionTypeAdapter gets
 * a TransactionViewHolderFactory bound to this activity, so every holder comes from
 * createTransactionViewHolder. The holders expose their text wrappers only through the contract
 * interfaces, and the caller fills in the text and status from there.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TransactionTypeAdapter;

import app.base.BaseActivity;

import contract.HeaderContract;
import contract.StatusComponent;
import contract.TextContract;
import contract.TransactionListProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import helper.ActivityHelper;

import list.TransactionListView;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import presenter.Screen.PresenterHolder;

import transaction.DriverTransactionHistoryView;

import layout.LayoutHelper;

import binding.ProgressBarHolder;
import binding.StyledTextHolderBase;
import binding.TextBinding;

public final class DriverTransactionHistoryActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder<?>> implements DriverTransactionHistoryView {

    /**
     * Built on the first getProgressBar call and reused after that; Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still create only one holder.
     */
    public final Lazy<ProgressBarHolder<?>> progressBarLazy =
            LazyKt.lazy(() -> createProgressBar());

    /**
     * Built on the first getTransactionList call and reused after that, so every caller shares one
     * list view and one adapter.
     */
    public final Lazy<TransactionListView<?>> transactionListLazy =
            LazyKt.lazy(() -> createTransactionList());


    @Override
    public final TransactionListProvider getTransactionList() {
        return transactionListLazy.getValue();
    }

    @Override
    public final HeaderContract getProgressBar() {
        return progressBarLazy.getValue();
    }

    /**
     * The adapter receives every ViewType value and a factory that calls back into this activity;
     * the layout manager lays the rows out top to bottom and not reversed.
     */
    private TransactionListView<?> createTransactionList() {
        return new TransactionListView<>(
                this, taxi222.driver.R.id.transaction_history_list,
                new TransactionTypeAdapter<>(DriverTransactionHistoryView.ViewType.values(), new TransactionViewHolderFactory(this)),
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false),
                null,
                160
        );
    }

    private ProgressBarHolder<?> createProgressBar() {
        return new ProgressBarHolder<>(this, taxi222.driver.R.id.toolbarProgressBar);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is already finishing after the base class setup, none of the layout or
        // toolbar work runs for a screen that is closing.
        if (isFinishing()) {
            return;
        }

        LayoutHelper.setContentLayout(this, taxi222.driver.R.layout.transaction_history);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, taxi222.driver.R.drawable.ic_header_back_arrow_a);
    }

    /**
     * Picks the holder by the view type's ordinal, so the order of the ViewType constants must
     * match these branches. The inflater takes a layout resource id and returns the inflated row.
     * For example, a type with ordinal 1 inflates the list item layout and yields a
     * TransactionItemViewHolder. Any ordinal other than 0 or 1 throws NoWhenBranchMatchedException
     * rather than returning null.
     */
    RecyclerView.ViewHolder createTransactionViewHolder(DriverTransactionHistoryView.ViewType type, Function1<Integer, View> inflater) {
        int ordinal = type.ordinal();
        RecyclerView.ViewHolder holder = null;
        if (ordinal == 0) {
            holder = new DriverTransactionHistoryActivity.StickyHeaderViewHolder(inflater.invoke(taxi222.driver.R.layout.transaction_history_sticky_header));
        } else if (ordinal == 1) {
            holder = new DriverTransactionHistoryActivity.TransactionItemViewHolder(inflater.invoke(taxi222.driver.R.layout.transaction_history_list_item));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return holder;
    }

    /**
     * One transaction row. Title, date and comment are plain text bindings, while operation and
     * amount are StyledTextField instances, so their text style follows the status they are given.
     */
    public static final class TransactionItemViewHolder
            extends RecyclerView.ViewHolder
            implements DriverTransactionHistoryView.TransactionItemContract {

        public final TextBinding<TextView> titleView;
        public final TextBinding<TextView> dateView;
        public final StyledTextField operationView;
        public final StyledTextField amountView;
        public final TextBinding<TextView> commentView;

        public TransactionItemViewHolder(View itemView) {
            super(itemView);
            titleView = new TextBinding<>(itemView, taxi222.driver.R.id.transaction_history_item_title);
            dateView = new TextBinding<>(itemView, taxi222.driver.R.id.transaction_history_item_date);
            operationView = new StyledTextField(itemView, taxi222.driver.R.id.transaction_history_item_operation);
            amountView = new StyledTextField(itemView, taxi222.driver.R.id.transaction_history_item_amount);
            commentView = new TextBinding<>(itemView, taxi222.driver.R.id.transaction_history_item_comment);
        }

        @Override
        public final TextContract getTitleView() {
            return titleView;
        }

        @Override
        public final TextContract getDateView() {
            return dateView;
        }

        @Override
        public final StatusComponent getOperationView() {
            return operationView;
        }

        @Override
        public final StatusComponent getAmountView() {
            return amountView;
        }

        @Override
        public final TextContract getCommentView() {
            return commentView;
        }
    }

    /**
     * Section header holding the month and the currency for the rows beneath it.
     */
    public static final class StickyHeaderViewHolder
            extends RecyclerView.ViewHolder
            implements DriverTransactionHistoryView.StickyHeaderContract {

        public final TextBinding<TextView> monthView;
        public final TextBinding<TextView> currencyView;

        public StickyHeaderViewHolder(View headerView) {
            super(headerView);
            monthView = new TextBinding<>(headerView, taxi222.driver.R.id.transaction_history_sticky_header_month);
            currencyView = new TextBinding<>(headerView, taxi222.driver.R.id.transaction_history_sticky_header_currency);
        }

        @Override
        public final TextContract getMonthView() {
            return monthView;
        }

        @Override
        public final TextContract getCurrencyView() {
            return currencyView;
        }
    }

    /**
     * Text holder whose style resource is chosen from a StatusComponent.Status by textStyleFor.
     */
    public static final class StyledTextField extends StyledTextHolderBase<TextView> {

        public StyledTextField(View parent, int viewId) {
            super(parent, viewId);
        }

        @Override
        public final int textStyleFor(StatusComponent.Status style) {
            int styleRes;

            // Only the status with ordinal 2 uses the dark accent style.
            switch (style.ordinal()) {
                case 2:
                    styleRes = taxi222.driver.R.style.style_text_primary_dark_accent;
                    break;
                // All other statuses, ordinals 0 and 1 among them, fall back to the plain primary
                // accent style.
                default:
                    styleRes = taxi222.driver.R.style.style_text_primary_accent;
                    break;
            }

            return styleRes;
        }
    }
}
