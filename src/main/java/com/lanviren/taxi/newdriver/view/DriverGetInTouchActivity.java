/*
 * Screen that shows a contact message, a list of contact items, social link icons and a powered-by
 * area, all filled through GetInTouchView methods. onCreate inflates the layout and binds every
 * view field, so the setters must only be called after it has run. User input goes out two ways:
 * back and toolbar-home presses are dispatched as ScreenAction values, and taps on items, social
 * icons and the powered-by area are wrapped in ClickAdapter around action objects that carry this
 * activity and a fixed code. Email, phone, URL and toast-style messages are handed to the helper
 * classes or to an Android intent.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ai.ScreenAction;

import layout.LayoutHelper;

import actions.ActionRunnable;

import java.util.List;

import app.base.BaseActivity;

import mc.GetInTouchView;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import rc.ItemAction;

import taxi222.driver.R;

import ui.ViewUtils;

import clicks.ClickAdapter;

import helper.ActivityHelper;

import wa.SocialAction;
import wa.SocialLink;

import kotlin.Pair;

public final class DriverGetInTouchActivity extends BaseActivity<CreditInfoState<?>, CreditInfoPresenter, GetInTouchView.Presenter>
        implements GetInTouchView {

    public Toolbar toolbar;
    public TextView messageTextView;
    public ViewGroup itemsContainer;
    public ViewGroup socialContainer;
    public View bottomExpanderView;
    public View poweredByContainer;

    @Override
    public final void onBackPressed() {
        // super is not called, so the activity does not close by itself on back; whatever handles
        // GET_IN_TOUCH_BACK decides that.
        dispatch(ScreenAction.GET_IN_TOUCH_BACK);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutHelper.setContentLayout(this, R.layout.driver_get_in_touch);
        ActivityHelper.setupToolbar(this);

        // Fields stay null until these lookups run, so any setter called before onCreate would
        // throw a NullPointerException.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        messageTextView = (TextView) findViewById(R.id.get_in_touch_message);
        itemsContainer = (ViewGroup) findViewById(R.id.get_in_touch_items_container);
        bottomExpanderView = findViewById(R.id.get_in_touch_bottom_expander);
        socialContainer = (ViewGroup) findViewById(R.id.get_in_touch_social_container);
        poweredByContainer = findViewById(R.id.get_in_touch_powered_by_container);

        poweredByContainer.setOnClickListener(new ClickAdapter(new ActionRunnable(this, 18)));
    }

    @Override
    public final void setMessage(@Nullable String html) {
        messageTextView.setText(html);
        // A null html hides the message and shows the expander and toolbar instead; any non-null
        // text, even empty, shows the message and hides both.
        boolean hidden = html == null;
        ViewUtils.setVisible(messageTextView, !hidden);
        ViewUtils.setVisible(bottomExpanderView, hidden);
        ViewUtils.setVisible(toolbar, hidden);
    }

    @Override
    public final void setItems(@NonNull List<String> items) {
        // Clearing first makes each call replace the rows rather than append; an empty list leaves
        // the container empty.
        itemsContainer.removeAllViews();
        for (int position = 0, size = items.size(); position < size; position++) {
            String message = items.get(position);
            // attachToRoot is false so the container's layout params are applied while the row is
            // still added explicitly below.
            View view = getLayoutInflater().inflate(R.layout.driver_get_in_touch_item, itemsContainer, false);
            TextView textView = view.findViewById(R.id.get_in_touch_item_text);
            textView.setText(message);
            // Each row's click carries its index in the list, so the list order is what identifies
            // the tapped item.
            view.setOnClickListener(new ClickAdapter(new ItemAction(this, position, 3)));
            itemsContainer.addView(view);
        }
    }

    @Override
    public final void showMessage(@Nullable String message) {
        ActivityHelper.showMessage(this, message);
    }

    @Override
    public final void openUrl(@NonNull String url) {
        ActivityHelper.openUrl(this, url);
    }

    @Override
    public final void sendEmail(@NonNull String email, @Nullable String subject, @Nullable String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the address goes
        // in EXTRA_EMAIL as a one-element array, and a null subject or body is put as a null
        // extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        LayoutHelper.startActivityOrNotify(this, intent, R.string.General_Notification_NoAppToSendEmail);
    }

    @Override
    public final void callPhone(@NonNull String phone) {
        ActivityHelper.callPhone(this, phone);
    }

    @Override
    public final void showSocialLinks(@Nullable List<? extends SocialLink.Type> socialLinks) {
        socialContainer.removeAllViews();
        // The container is already cleared, so a null list leaves no icons on screen.
        if (socialLinks == null) return;
        for (SocialLink.Type socialLink : socialLinks) {
            Pair<Integer, Integer> data = socialLinkToData(socialLink);
            int imageResource = data.getFirst();
            int id = data.getSecond();
            // A type with no mapping gets (-1, -1) and is skipped without adding a view.
            if (imageResource < 0) continue;

            View view = getLayoutInflater().inflate(R.layout.driver_get_in_touch_social, socialContainer, false);
            ImageView imageView = view.findViewById(R.id.get_in_touch_social_image_view);
            imageView.setImageResource(imageResource);
            // A negative id leaves the id from the inflated layout unchanged.
            if (id >= 0) imageView.setId(id);
            view.setOnClickListener(new ClickAdapter(new SocialAction(this, socialLink, 16)));
            socialContainer.addView(view);
        }
    }

    // Icon and view id for each social link type, by its position in SocialLink.Type
    private static Pair<Integer, Integer> socialLinkToData(SocialLink.Type type) {
        // Because the match is by ordinal, reordering the SocialLink.Type constants changes which
        // icon each type gets; for example ordinal 2 gives the Instagram icon, and any ordinal
        // past 3 falls through to (-1, -1).
        switch (type.ordinal()) {
            case 0:
                return new Pair<>(R.drawable.ic_social_facebook_a, R.id.get_in_touch_social_facebook);
            case 1:
                return new Pair<>(R.drawable.ic_social_twitter_a, R.id.get_in_touch_social_twitter);
            case 2:
                return new Pair<>(R.drawable.ic_social_instagram_a, R.id.get_in_touch_social_instagram);
            case 3:
                return new Pair<>(R.drawable.ic_social_vk_a, R.id.get_in_touch_social_vk);
        }
        return new Pair<>(-1, -1);
    }

    @Override
    public final void setHomeIndicator(boolean isRoot, boolean isModal) {
        // isRoot controls whether the home button shows; isModal picks a close icon instead of a
        // back arrow.
        LayoutHelper.setHomeButtonVisible(this, isRoot);
        LayoutHelper.setNavigationIcon(this, isModal ? R.drawable.ic_header_close_white : R.drawable.ic_header_back_arrow_white);
    }

    @Override
    public final void setPoweredByVisible(boolean visible) {
        ViewUtils.setVisible(poweredByContainer, visible);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the home press so the base class does not also handle it.
            dispatch(ScreenAction.GET_IN_TOUCH_UP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
