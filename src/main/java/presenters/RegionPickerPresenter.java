/*
 * Lets the driver pick a phone region: attach highlights the session's current region, and a pick
 * stores the ISO code in the session, publishes it on pickedRegions, then closes. Close leaves the
 * region unchanged.
 */
package presenters;

import application.App;
import wa.RegionPickerView;

/** The phone code picker: highlights the current country; a pick goes back to sign-in. */
public class RegionPickerPresenter extends ScreenPresenter<RegionPickerView> implements RegionPickerView.Callback {

    public RegionPickerPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(RegionPickerView view) {
        super.attach(view);
        view.selectPhoneCode(app.session.region);
    }

    @Override
    public void onRegionPicked(String isoCode) {
        app.session.region = isoCode;
        app.session.pickedRegions.onNext(isoCode);
        view.finish();
    }

    @Override
    public void onClose() {
        view.finish();
    }
}
