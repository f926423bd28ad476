package presenters;

import application.App;
import credit.CreditInfoState;
import wa.RegionPickerView;

/** The phone code picker: highlights the current country; a pick goes back to sign-in. */
public class RegionPickerPresenter implements CreditInfoState<RegionPickerView>, RegionPickerView.Callback {
    private final App app;
    private RegionPickerView view;

    public RegionPickerPresenter(App app) {
        this.app = app;
    }

    @Override
    public void attach(RegionPickerView view) {
        this.view = view;
        view.selectPhoneCode(app.session.region);
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public boolean isCompleted() {
        return false;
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
