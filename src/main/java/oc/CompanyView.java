/*
 * The screen lists the companies through the CallbackList that the callback's listAdapter
 * supplies. Each row fills its name through CompanyItem. The presenter calls refresh to redraw the
 * screen.
 */
package oc;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import ld.CallbackList;
import presenter.Screen;

/** The choice of the taxi company to work for, when the driver's number belongs to several. */
public interface CompanyView extends Screen {

    void refresh();

    HeaderContract progressContract();

    ButtonContract logoutContract();

    interface CompanyItem {
        TextContract name();
    }

    interface CompanyCallback extends Screen.PresenterHolder<CompanyView> {
        CallbackList<CompanyItem> listAdapter();
    }
}
