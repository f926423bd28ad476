/*
 * One click-listener class serves two lists. The index picks which adapter type the stored object
 * is cast to, and the stored position goes to that adapter's items().click.
 */
package sj;

import android.view.View;

import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

/** A tap on a row of a list: the row's position goes to the list's callback. */
public class ItemClickListener implements View.OnClickListener {
    private final Object adapter;
    private final int position;
    private final int index;

    public ItemClickListener(Object adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 0 expects a CompanyListAdapter and 1 a ProfileListAdapter. Any other index ignores
        // the click, and an adapter of the wrong type throws ClassCastException.
        switch (index) {
            case 0:
                ((SelectCompanyActivity.CompanyListAdapter) adapter).items().click(position);
                break;
            case 1:
                ((SelectProfileActivity.ProfileListAdapter) adapter).items().click(position);
                break;
        }
    }
}
