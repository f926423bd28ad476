/*
 * Edits the driver's personal details and saves them back to the server. The profile is loaded on
 * attach; show then binds each field, and the text listeners write edits straight into info and
 * into two Phone holders, so save reads what is on screen. A country is picked on a separate
 * screen whose answer arrives on app.session.pickedRegions, and picking records which phone the
 * answer is for. save requires a licence and valid numbers, then writes both numbers back in
 * international form before sending info.
 */
package presenters;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lanviren.taxi.driver.view.RegionPickerActivity;

import application.App;
import contract.ButtonContract;
import contract.FlagContract;
import dispatch.Profile;
import images.Image;
import io.reactivex.rxjava3.disposables.Disposable;
import phone.Countries;
import taxi222.driver.R;
import values.IconValue;
import wa.UserInfoView;

/** The personal details, edited and saved back; the licence is required. */
public class UserInfoPresenter extends ScreenPresenter<UserInfoView> implements UserInfoView.Callback<UserInfoView> {
    /**
     * Null until the profile loads; show, onPhoto and save all read it.
     */
    private Profile.UserInfo info;
    private final Phone phone = new Phone();
    private final Phone emergencyPhone = new Phone();
    /**
     * The phone awaiting a region from the picker; null when no pick started from this screen.
     */
    private Phone picking;
    /**
     * Subscription to picked regions, held so detach can dispose of it.
     */
    private Disposable picks;

    public UserInfoPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(UserInfoView view) {
        super.attach(view);
        view.getToolbarButtonPresenter().setValue(app.context.getString(R.string.General_Button_Save));
        view.getToolbarButtonPresenter().setOnClick(this::save);
        // Save stays off until the profile is drawn; show turns it on.
        view.getToolbarButtonPresenter().setEnabled(false);
        view.getRegionPresenter().setOnClick(() -> pickCountry(phone));
        view.getEmergencyRegionPresenter().setOnClick(() -> pickCountry(emergencyPhone));
        view.getCountryCodeSelector().setOnClick(() -> view.getImagePicker().pick(this::onPhoto));
        // Subscribed before any pick starts, so the picker's answer is never missed.
        picks = app.session.pickedRegions.subscribe(this::onCountryPicked);
        app.client.getProfile(app.session.token, loaded(profile -> {
            info = profile.info;
            // The main number falls back to the session region; the emergency number falls back to
            // the main number's region, so parse order matters.
            phone.parse(info.phone, app.session.region);
            emergencyPhone.parse(info.emergencyPhone, phone.region);
            // Qualified with the class name because the lambda would otherwise read attach's
            // parameter, which stays non-null after detach.
            if (UserInfoPresenter.this.view != null) {
                show();
            }
        }));
    }

    @Override
    public void detach() {
        picks.dispose();
        super.detach();
    }

    private void show() {
        view.name().setValue(info.name);
        // Listeners write straight into info and the Phone fields, so no reading back is needed at
        // save time.
        view.name().setTextListener(text -> info.name = text);
        view.getPhoneField().setValue(phone.national);
        view.getPhoneField().setTextListener(text -> phone.national = text);
        view.getSecondPhoneField().setValue(emergencyPhone.national);
        view.getSecondPhoneField().setTextListener(text -> emergencyPhone.national = text);
        view.getEmailField().setValue(info.email);
        view.getEmailField().setTextListener(text -> info.email = text);
        view.getLicenseView().setValue(info.license);
        view.getLicenseView().setTextListener(text -> info.license = text);
        // A profile without a photo clears the image.
        view.getCountryCodeSelector().setValue(info.photo == null ? null : new Image(info.photo));
        showCountry(phone, view.getRegionPresenter(), view.getRegionFlag());
        showCountry(emergencyPhone, view.getEmergencyRegionPresenter(), view.getEmergencyRegionFlag());
        view.getToolbarButtonPresenter().setEnabled(true);
    }

    private void showCountry(Phone phone, ButtonContract button, FlagContract flag) {
        // Turns the phone's region into its dial code, shown as for example "+49", and the
        // matching flag.
        Countries.Country country = Countries.INSTANCE.find(phone.region);
        button.setValue("+" + country.dialCode);
        flag.setValue(new IconValue(country.getFlagResId()));
    }

    private void pickCountry(Phone phone) {
        picking = phone;
        // session.region is overwritten with this number's region before the picker starts; attach
        // also reads it as the default region.
        app.session.region = phone.region;
        app.childManager.start(RegionPickerActivity.class);
    }

    private void onCountryPicked(String region) {
        // Answers arriving when no pick started here, or after detach, are dropped.
        if (picking == null || view == null) {
            return;
        }
        picking.region = region;
        if (picking == phone) {
            showCountry(phone, view.getRegionPresenter(), view.getRegionFlag());
        } else {
            showCountry(emergencyPhone, view.getEmergencyRegionPresenter(), view.getEmergencyRegionFlag());
        }
        // Cleared after one answer, so a later answer from another screen is not applied to this
        // phone.
        picking = null;
    }

    private void onPhoto(Image photo) {
        // Only the image data goes into info; it is saved with the rest on save.
        info.photo = photo.data;
        view.getCountryCodeSelector().setValue(photo);
    }

    private void save() {
        // The licence check comes first; a blank or whitespace-only licence stops the save before
        // phones are checked.
        if (info.license == null || info.license.trim().isEmpty()) {
            view.showMissingLicenseError();
            return;
        }
        if (phone.invalid() || emergencyPhone.invalid()) {
            view.showError(app.context.getString(R.string.Auth_InvalidPhone));
            return;
        }
        // Converted only after both checks pass, so a failed save leaves the stored numbers as
        // loaded.
        info.phone = phone.international();
        info.emergencyPhone = emergencyPhone.international();
        app.client.saveUserInfo(app.session.token, info, saving(this::setWorking));
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getToolbarButtonPresenter().setEnabled(!working);
        }
    }

    /**
     * A phone split into a region and the national part the driver edits; the international form
     * is rebuilt on save.
     */
    final class Phone {
        String region;
        String national = "";

        void parse(String international, String defaultRegion) {
            // "US" is used when no default region is given.
            region = defaultRegion == null ? "US" : defaultRegion;
            if (international == null) {
                return;
            }
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            try {
                // With no default region, libphonenumber parses only numbers that start with "+";
                // for example "+4915112345678" gives region "DE" and national "15112345678".
                Phonenumber.PhoneNumber number = util.parse(international, null);
                region = util.getRegionCodeForNumber(number);
                national = util.getNationalSignificantNumber(number);
            } catch (NumberParseException e) {
                // An unparsable number is kept as typed, with the default region, so the driver
                // can correct it.
                national = international;
            }
        }

        String international() {
            return app.phoneNumbers.international(region, national);
        }

        boolean invalid() {
            // An empty number counts as valid, so a blank emergency phone does not block saving;
            // only a non-empty number with no international form does.
            return international() == null && !national.trim().isEmpty();
        }
    }
}
