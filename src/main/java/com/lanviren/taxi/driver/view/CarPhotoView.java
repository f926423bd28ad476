/*
 * Avatar view for a car photo that looks up its image and progress child views by id on first
 * request, then reuses the cached references.
 */
package com.lanviren.taxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseAvatarView;

import taxi222.driver.R;

public class CarPhotoView extends BaseAvatarView {

  public ImageView imageView;
  public View progressView;

  public CarPhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public ImageView getImageView() {
    if (imageView == null) {
      imageView = findViewById(R.id.car_photo_image);
    }
    return imageView;
  }

  @Override
  public View getProgressView() {
    if (progressView == null) {
      // The progress view starts hidden when it is first found.
      progressView = findViewById(R.id.car_photo_progress);
      progressView.setVisibility(GONE);
    }
    return progressView;
  }
}
