/*
 * Binds the restrictions screen's header contract to two views. Both are found once in the
 * constructor, so the activity's layout must already be set when this object is built.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;
import android.widget.TextView;

import contract.HeaderContract;
import taxi222.driver.R;

/** The header block of the background restrictions screen: its text, shown or hidden as a whole. */
public final class RestrictionsBinder implements HeaderContract {
    private final View block;
    private final TextView text;

    public RestrictionsBinder(DriverBackgroundRestrictionsActivity activity) {
        this.block = activity.findViewById(R.id.restrictions_header);
        this.text = activity.findViewById(R.id.restrictions_header_text);
    }

    @Override
    public void setText(String text) {
        this.text.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // View.setEnabled does not reach children, so the text view keeps its own enabled state.
        block.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE removes the whole block from the layout.
        block.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
