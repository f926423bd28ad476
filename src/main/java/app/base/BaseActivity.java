/*
 * Screens follow one order: onCreate builds the binding, state and connection, onPostCreate
 * connects the presenter unless the screen is finishing, onResume tells a bound presenter, and
 * onDestroy closes the dialog and releases. Taps reach the presenter through dispatch, which drops
 * them while the screen is unbound. One dialog shows at a time, and back goes to backButton first.
 */
package app.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanviren.core.log.Logger;

import java.util.Optional;
import java.util.function.Consumer;

import application.App;
import binding.BackButtonNavigation;
import contract.ButtonContract;
import factory.ComponentFactory;
import helper.ActivityHelper;
import logging.Loggers;
import oa.ViewState;
import presenter.Screen;
import states.Navigation;

/**
 * Base of every screen, typed by its actor (presenter), the manager the actor comes from and the view's callback;
 * the screen is bound to its presenter from the end of onCreate until it is destroyed.
 */
public abstract class BaseActivity<TActor, TChildManager, TCallback> extends AppCompatActivity
        implements DialogHost.Owner, Screen {

    public final Logger logger = Loggers.forInstance(this);
    public ActivityBinding binding;
    public ActivityState activityState;
    public ActorConnection actorConnection;
    public android.app.Dialog dialog;
    public Screen.ScreenMode screenMode = Screen.ScreenMode.DEFAULT;
    public final BackButtonNavigation backButton = new BackButtonNavigation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityBinding(this);
        activityState = new ActivityState(binding.app.session);
        actorConnection = new ActorConnection(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Only turns the arrow off; a true result leaves the action bar's setting as it is.
        if (actionBar != null && !shouldShowBackArrow()) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // A screen that is already finishing never connects, so its presenter is never attached.
        if (!isFinishing()) {
            actorConnection.connect(this, savedInstanceState);
        }
    }

    public boolean shouldShowBackArrow() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow acts as back, so backButton gets the first say.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    public TCallback getPresenterHolder() {
        return (TCallback) actorConnection.callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPostCreate runs before the first onResume, so connect has already had its chance; an
        // unbound screen skips the call.
        if (activityState.bound) {
            actorConnection.current().onScreenResumed();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before release, while the window still exists.
        closeDialogs();
        binding.release();
        super.onDestroy();
    }

    @Override
    public <T extends View> @NonNull T findViewById(int id) {
        return super.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public void dispatch(Object action) {
        if (activityState.bound) {
            ((Consumer<Object>) action).accept(actorConnection.callback);
        }
    }

    public ComponentFactory createComponentFactory() {
        return null;
    }

    public App getPresenterHost() {
        return binding.app;
    }

    public ButtonContract buttonContract() {
        return backButton;
    }

    @Override
    public void onBackPressed() {
        // A true result from click means backButton handled it; otherwise the system back runs.
        if (!backButton.click()) {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unchecked")
    public Optional<TCallback> getPresenter() {
        // Empty before connect and after disconnect.
        return Optional.ofNullable(activityState.bound ? (TCallback) actorConnection.callback : null);
    }

    public void onStateChanged(ViewState.Change change) {
    }

    public void setScreenMode(Screen.ScreenMode mode) {
        screenMode = mode;
    }

    public void close(Navigation.Animation animation) {
        finish();
        // Example: close(NONE) on any screen, or any animation when screenMode is NONE, finishes
        // with no transition, since (0, 0) means no enter or exit animation.
        if (animation == Navigation.Animation.NONE || screenMode == Screen.ScreenMode.NONE) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void showDialog(android.app.Dialog newDialog) {
        // Showing replaces the old dialog, so at most one is open and onDestroy can close it.
        closeDialogs();
        dialog = newDialog;
        newDialog.show();
    }

    public void closeDialogs() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showError(String message) {
        ActivityHelper.showAlert(this, message);
    }
}
