/*
 * Keeps a TabLayout in line with the tabs widget contract and registers itself as the layout's
 * selection listener. Every selection, whether from a tap or from select(), reaches the stored
 * listener with the tab's position.
 */
package com.lanviren.taxi.newdriver.view;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.function.Consumer;

import widget.TabsWidget;

/** The scheduled jobs' tabs. */
public final class TabListViewHolder implements TabsWidget, TabLayout.OnTabSelectedListener {
    public final TabLayout view;
    public Consumer<Integer> listener;

    public TabListViewHolder(TabLayout view, DriverScheduledJobsActivity activity) {
        this.view = view;
        view.addOnTabSelectedListener(this);
    }

    @Override
    public void setTabs(List<String> titles) {
        // Tabs are rebuilt only when the count changes; an equal count leaves the titles and the
        // selection as they are.
        if (view.getTabCount() == titles.size()) {
            return;
        }
        view.removeAllTabs();
        for (String title : titles) {
            // Tabs are added unselected, so building them does not itself pick one.
            view.addTab(view.newTab().setText(title), false);
        }
    }

    @Override
    public void select(int index) {
        TabLayout.Tab tab = view.getTabAt(index);
        // An out-of-range index gives null and is ignored, and a tab that is already selected is
        // left alone.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void setListener(Consumer<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (listener != null) {
            listener.accept(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
