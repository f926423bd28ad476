package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import cd.ImageContract;

import dh.CreditInfoPresenter;
import dh.CreditInfoState;

import dm.LayoutHelper;

import fl.Function0;

import gl.Lambda;

import app.base.BaseActivity;

import kj.ViewImageView;

import oa.Presenter;

import taxi222.driver.R;

import w2.ActivityHelper;

import yk.Lazy;

import ye.ImageBinding;

/**
 * Screen showing a single image. The image binding is created lazily on the first call to image(),
 * after the layout exists.
 */
public final class DriverViewImageActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Presenter.PresenterHolder<?>> implements ViewImageView {
    public final Lazy image;

    public DriverViewImageActivity() {
        final class ImageProvider extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new ImageBinding<>(DriverViewImageActivity.this, R.id.view_image_image);
            }
        }
        ImageProvider imageProvider = new ImageProvider();
        image = new Lazy<>(imageProvider);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById below, otherwise the toolbar lookup finds nothing.
        LayoutHelper.setLayout(this, R.layout.driver_view_image);
        ActivityHelper.setupTheme(this, null);
        f.a_2 actionBarActionBar = actionBar();
        if (actionBarActionBar != null) {
            actionBarActionBar.n(true);
        }
        // Unlike the back-arrow screens, this one shows a close icon in the toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(b0.a_2.c(this, R.drawable.ic_header_close_white));
    }

    @Override
    public final ImageContract image() {
        return (ImageContract) this.image.getValue();
    }
}
