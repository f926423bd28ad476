/*
 * A screen that shows one image. Its ImageBinding is built lazily from the activity and the
 * view_image_image id, then handed to the presenter through image(). onCreate sets the layout,
 * enables the up button and replaces the navigation icon with a close drawable.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import contract.ImageContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import layout.LayoutHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.base.BaseActivity;

import kj.ViewImageView;

import presenter.Screen;

import taxi222.driver.R;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import binding.ImageBinding;

public final class DriverViewImageActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>> implements ViewImageView {
    public final Lazy image;

    public DriverViewImageActivity() {
        // Extends kotlin Lambda with arity 0 to match Function0, which takes no arguments.
        final class ImageProvider extends Lambda implements Function0 {
            ImageProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ImageBinding<>(DriverViewImageActivity.this, R.id.view_image_image);
            }
        }
        image = LazyKt.lazy(new ImageProvider());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // No isFinishing check follows super here, so the layout and toolbar are always set up.
        super.onCreate(savedInstanceState);
        LayoutHelper.setContentLayout(this, R.layout.driver_view_image);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar is fetched by id and cast directly, so the layout must contain a Toolbar
        // with id toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_close_white));
    }

    @Override
    public final ImageContract image() {
        // The first call builds the ImageBinding; later calls return the same object.
        return (ImageContract) this.image.getValue();
    }
}
