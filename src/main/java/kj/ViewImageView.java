/*
 * Declares what a full-screen image screen exposes: the image contract to show and the Intent that
 * opened it.
 */
package kj;

import android.content.Intent;

import contract.ImageContract;
import presenter.Screen;

/** One image, full screen; the intent that opened the screen names it. */
public interface ViewImageView extends Screen {

    ImageContract image();

    Intent getIntent();
}
