/*
 * A linear layout for the no-internet bar. Its text and action views are found by id on each call,
 * so its children must be inflated before either setter is used.
 */
package com.lanviren.taxi.design.customviews.bottombar.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import taxi222.driver.R;

/** The no-internet bar: its text, and an action button that shows once it is given one. */
public class NoInternetBottomBarLayout extends LinearLayout {

    public NoInternetBottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.no_internet_bar_text)).setText(text);
    }

    public void setAction(String text, View.OnClickListener listener) {
        TextView action = findViewById(R.id.no_internet_bar_action);
        action.setText(text);
        action.setOnClickListener(listener);
        // Calling again replaces the text and the listener; nothing here hides the action once it
        // is shown.
        action.setVisibility(VISIBLE);
    }
}
