/*
 * Wallet screen that lays payment cards out as an overlapping vertical stack in a LinearLayout and
 * forwards taps to the presenter as dispatched actions. addItem inserts views only for credit
 * cards. Every insert or removal re-runs updateTopMargins, so each card after the first is pulled
 * up by topOffset. Selecting a card animates its bottom margin to bottomOffset, and deselecting
 * animates it back to 0. selectedView tracks the single current selection. onStop cancels the
 * running animators and clears both the cards and the selection, so the list is empty after a stop
 * until items are added again.
 */
package com.lanviren.taxi.newdriver.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ai.ScreenAction;

import holders.ActivityHolder;

import di.PaymentMethod;

import layout.LayoutHelper;

import ei.WalletView;

import fi.CoverButtonView;
import fi.WalletItemView;

import java.util.HashSet;

import app.base.BaseActivity;
import app.base.ProgressDialog;

import l0.MarginUpdateListener;

import na.IndexAction;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import rc.ActionWrapper;

import rf.ListenerAdapter;

import sj.WalletClickListener;

import taxi222.driver.R;

import ue.AnimationEndAction;

import clicks.ClickAdapter;

import helper.ActivityHelper;

import y2.DensityUtils;

public class DriverWalletActivity<TActor extends CreditInfoState, TChildManager extends CreditInfoPresenter, TCallback extends WalletView.Callback>
        extends BaseActivity<TActor, TChildManager, TCallback> implements WalletView {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout walletList;
    /**
     * True from the end of onStart until onStop. It decides whether animateBottomMargin animates
     * or applies the margin at once.
     */
    public boolean started;
    public int selectAnimationDuration;
    /**
     * Set in onCreate from dp values: topOffset is -150dp, a negative margin that makes cards
     * overlap, and bottomOffset is 165dp.
     */
    public int topOffset;
    public int bottomOffset;
    /**
     * The selected card, or null. It is cleared when that card is removed and when the activity
     * stops.
     */
    public View selectedView;
    public ProgressDialog progressDialog;
    public TextView addButton;
    public TextView emptyText;
    public TextView expiredButton;
    /**
     * One listener for every card added by addItem: each tells the presenter which card by its place in the list.
     */
    public WalletItemView.Callbacks actionButtonsListener = new WalletItemView.Callbacks() {
        @Override
        public void onDefaultClick(WalletItemView item) {
            // The index is looked up when the click happens, so it is still correct after earlier
            // cards have been removed or inserted.
            dispatch(new IndexAction(walletList.indexOfChild(item), 5));
        }

        @Override
        public void onRemoveClick(WalletItemView item) {
            dispatch(new IndexAction(walletList.indexOfChild(item), 6));
        }
    };
    /**
     * Shared by every card. It looks up the card's index at click time and passes it through
     * onCoverClicked.
     */
    public CoverButtonView.Listener coverButtonListener = new CoverButtonView.Listener() {
        @Override
        public void onCoverButtonClick(WalletItemView item) {
            onCoverClicked(walletList.indexOfChild(item));
        }
    };
    /**
     * Animators currently running margin changes. Each is added just before it starts.
     */
    public HashSet<ValueAnimator> runningAnimators = new HashSet<>();

    @Override
    public final void setProgressVisible(boolean visible) {
        // A fresh ActivityHolder listener is attached before every show. Hiding only dismisses the
        // dialog.
        if (visible) {
            this.progressDialog.listener = new ActivityHolder(this, 10);
            this.progressDialog.show(this);
        } else {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishing, none of the views or the dialog are looked up, so every field set below
        // stays null.
        if (isFinishing()) {
            return;
        }
        LayoutHelper.setContentLayout(this, R.layout.wallet);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View toolbar = findViewById(R.id.toolbar);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_header_back_arrow_white);
        // The add button is the toolbar's generic right button, relabeled here.
        this.addButton = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        this.addButton.setText(R.string.General_Button_Add);
        this.addButton.setOnClickListener(new ClickAdapter(new WalletClickListener(this, 0)));
        // dpToPx scales by screen density. For example, at density 2.0, -150dp becomes about
        // -300px and 165dp becomes about 330px.
        this.topOffset = DensityUtils.dpToPx(this, -150.0f);
        this.bottomOffset = DensityUtils.dpToPx(this, 165.0f);
        this.selectAnimationDuration = getResources().getInteger(R.integer.wallet_select_item_animation_duration);
        this.walletList = (LinearLayout) findViewById(R.id.wallet_list_content);
        this.emptyText = (TextView) findViewById(R.id.wallet_empty_text);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.General_Progress));
        // Not cancelable, so a back press cannot dismiss the progress dialog.
        this.progressDialog.setCancelable(false);
        this.expiredButton = (TextView) findViewById(R.id.wallet_expired_button);
        this.expiredButton.setOnClickListener(new ClickAdapter(new WalletClickListener(this, 1)));
    }

    @Override
    public final void setAddButtonVisible(boolean visible) {
        // GONE also frees the space the view took.
        this.addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void addItem(int position, PaymentMethod.PaymentType type) {
        // Other payment types add no view to walletList.
        if (type != PaymentMethod.PaymentType.CREDIT_CARD) {
            return;
        }
        WalletItemView itemView = new WalletItemView(this);
        itemView.setActionButtonsClickListener(this.actionButtonsListener);
        // The new view and its position are dispatched before the view is inserted into
        // walletList.
        dispatch(new ActionWrapper(position, itemView, 4));
        // addView at position shifts later cards down one index. updateTopMargins then resets
        // every margin, so a card inserted at 0 gets margin 0 and the former first card gets
        // topOffset.
        this.walletList.addView(itemView, position);
        updateTopMargins();
        itemView.setOnCoverButtonClickListener(this.coverButtonListener);
        itemView.setOnClickListener(new ClickAdapter(new WalletClickListener(this, 3)));
    }

    // Animates only while the activity is started; otherwise the margin is applied at once.
    public final void animateBottomMargin(View view, int bottomMargin) {
        if (this.started) {
            // Animates from the current bottom margin to the target. For example, on select it
            // goes from 0 to bottomOffset over selectAnimationDuration milliseconds.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.bottomMargin, bottomMargin);
            this.runningAnimators.add(animator);
            animator.addUpdateListener(new MarginUpdateListener(layoutParams, view, 1));
            animator.addListener(new ListenerAdapter(new AnimationEndAction(this, animator, 19)));
            animator.setDuration(this.selectAnimationDuration).start();
        } else {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;
            // Changing the LayoutParams field alone does not re-measure, so a layout pass is
            // requested.
            view.requestLayout();
        }
    }

    public final void deselectView(View view) {
        if (view != null) {
            // The deselect action is dispatched with the card's current index before its margin
            // animates back to 0.
            dispatch(new IndexAction(this.walletList.indexOfChild(view), 4));
            animateBottomMargin(view, 0);
        }
    }

    public final void selectView(View view) {
        if (view != null) {
            dispatch(new IndexAction(this.walletList.indexOfChild(view), 3));
            // With one card, childCount - 1 is 0 and that card is the last, so it never gets a
            // bottom margin.
            int childCount = this.walletList.getChildCount();
            // The last card has nothing below it to push down.
            if (view != this.walletList.getChildAt(childCount - 1)) {
                animateBottomMargin(view, this.bottomOffset);
            }
        }
    }

    // Every card after the first overlaps the one above it.
    public final void updateTopMargins() {
        int childCount = this.walletList.getChildCount();
        // Only the fields are written here. It runs right after addView or removeViewAt, which
        // already request the layout pass that reads these margins.
        for (int i = 0; i < childCount; i++) {
            ((LinearLayout.LayoutParams) this.walletList.getChildAt(i).getLayoutParams()).topMargin = i > 0 ? this.topOffset : 0;
        }
    }

    @Override
    public final void removeItemAt(int position) {
        // Clears the selection first, so selectedView never points at a view that is no longer in
        // the list.
        if (this.walletList.getChildAt(position) == this.selectedView) {
            this.selectedView = null;
        }
        this.walletList.removeViewAt(position);
        updateTopMargins();
    }

    @Override
    public final void setSelectedItem(Integer position) {
        // A null position means no selection at all; any selected card is then deselected.
        if (position != null) {
            View itemView = this.walletList.getChildAt(position);
            // Reselecting the same card does nothing: no dispatch and no animation. For example,
            // selecting 2 while 0 is selected dispatches index 0 with code 4, then index 2 with
            // code 3.
            if (itemView == this.selectedView) {
                return;
            }
            deselectView(this.selectedView);
            selectView(itemView);
            this.selectedView = itemView;
            return;
        }
        View view = this.selectedView;
        if (view == null) {
            return;
        }
        deselectView(view);
        this.selectedView = null;
    }

    @Override
    public final void setTitle(String title) {
        ((TextView) ((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public final void setExpiredButtonText(String text) {
        this.expiredButton.setText(text);
    }

    @Override
    public final void setEmptyText(String text) {
        this.emptyText.setText(text);
        // A null text hides the empty view; any other text shows it.
        this.emptyText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // Back is handed to the presenter, and super is not called, so the activity does not
        // finish by itself.
        dispatch(ScreenAction.WALLET_BACK);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button is also routed to the presenter and reported as handled.
            dispatch(ScreenAction.WALLET_HOME);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        // This is dispatched before super.onStart, and started becomes true only afterward, so any
        // margin changes made before then are applied without animation.
        dispatch(new WalletClickListener(this, 2));
        super.onStart();
        this.started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.started = false;
        // It iterates over a copy, so callbacks fired by cancel can change runningAnimators
        // without breaking the loop.
        for (ValueAnimator animator : new HashSet<>(this.runningAnimators)) {
            animator.cancel();
        }
        // All card views are dropped on stop, so the stack is rebuilt through addItem afterward.
        this.walletList.removeAllViews();
        this.selectedView = null;
    }

    @Override
    public final void setExpiredButtonVisible(boolean visible) {
        this.expiredButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCoverClicked(int position) {
        dispatch(new ActionWrapper(this, position, 5));
    }
}
