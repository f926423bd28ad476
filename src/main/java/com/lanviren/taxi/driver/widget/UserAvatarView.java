/*
 * An avatar view that shows either the user's photo or an add-photo prompt. It switches between
 * them from its busy flag and the loading and photoCount state inherited from BaseAvatarView.
 * Child views are looked up in onFinishInflate, and a click listener set before that point is
 * parked in clickListener, attached to the children there, then dropped. Enabled state and click
 * handling are mirrored onto the image and add-photo children.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseAvatarView;

import handlers.ClickHandler;

import taxi222.driver.R;

public class UserAvatarView extends BaseAvatarView {

    public static final int DEFAULT_STATE = 0;

    public ImageView imageView;
    public View progressView;

    /**
     * While true, both the photo and the add-photo prompt are hidden.
     */
    public boolean busy;

    public View addPhotoView;
    public View addPhotoAlphaWrapper;

    public View.OnClickListener clickListener;

    /**
     * Gate for the prompt; setVisibleAddPhoto sets it and shows or hides the wrapper at once, and
     * the next updateVisibility reapplies the full condition.
     */
    public boolean addPhotoAllowed = true;

    @SuppressWarnings("unused")
    public UserAvatarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Runs before the children are inflated, so this listener lands in clickListener and is
        // attached in onFinishInflate.
        setOnClickListener(new ClickHandler(this, 4));
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getProgressView() {
        return progressView;
    }

    @Override
    public final void setBusy(boolean busy) {
        this.busy = busy;
        updateVisibility();
    }

    @Override
    public final void onStateChanged() {
        updateVisibility();
    }

    public final void updateVisibility() {

        // The photo hides when busy or when loading has ended with no photos; the prompt shows
        // only in the latter case, and only if allowed and not busy. With loading false,
        // photoCount 0 and busy false, the photo is GONE and the prompt VISIBLE.
        imageView.setVisibility((!loading && photoCount == 0) || busy ? View.GONE : View.VISIBLE);

        if (addPhotoAlphaWrapper != null) {
            addPhotoAlphaWrapper.setVisibility(
                    addPhotoAllowed
                    && !loading
                    && photoCount == 0
                    && !busy
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.user_avatar_image);
        imageView.setEnabled(isEnabled());
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        }
        addPhotoView = findViewById(R.id.user_avatar_add_photo);
        addPhotoAlphaWrapper = findViewById(R.id.user_avatar_add_photo_alpha_wrapper);
        // The add-photo child is configured only when its wrapper exists.
        if (addPhotoAlphaWrapper != null) {
            addPhotoView.setEnabled(isEnabled());
            addPhotoAlphaWrapper.setEnabled(isEnabled());
            if (clickListener != null) {
                addPhotoView.setOnClickListener(clickListener);
            }
        }
        updateVisibility();
        progressView = findViewById(R.id.user_avatar_progress);
        progressView.setVisibility(GONE);

        // Cleared once applied, since setOnClickListener now reaches the children directly.
        clickListener = null;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (imageView != null) {
            imageView.setEnabled(enabled);
        }
        if (addPhotoView != null) {
            addPhotoView.setEnabled(enabled);
            addPhotoAlphaWrapper.setEnabled(enabled);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
        if (addPhotoView != null) {
            addPhotoView.setOnClickListener(l);
        }
        // Before inflation only the parked copy is kept.
        if (getImageView() != null) {
            getImageView().setOnClickListener(l);
        } else {
            clickListener = l;
        }
    }

    public void setVisibleAddPhoto(final boolean visible) {
        addPhotoAllowed = visible;
        if (addPhotoAlphaWrapper != null) {
            addPhotoAlphaWrapper.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
