/*
 * Builds the objects the whole process shares: the dispatch client, the session, payments, phone
 * numbers, device checks, the registry, and one table in childManager that maps each screen to its
 * presenter. Registering only stores lambdas. A presenter is built when a screen asks
 * childManager.actorFor for it, so each screen instance gets its own, except the main screen,
 * whose presenter lives on the activity. Screens about one order get that order's id from their
 * intent through order(). App.of finds this object from any context.
 */
package application;

import android.app.Activity;
import android.content.Context;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.DriverCarActivity;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;
import com.lanviren.taxi.driver.view.DriverWorkProfileActivity;
import com.lanviren.taxi.driver.view.DriverCard3DSecureActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;
import com.lanviren.taxi.driver.view.DriverTurnOnLocationServicesActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;
import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverLauncherActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileDeletionActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileDeletionConfirmationActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;
import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;
import com.lanviren.taxi.driver.view.DriverTimeInputActivity;
import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;
import com.lanviren.taxi.newdriver.view.DriverSubscriptionDetailsActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverViewImageActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;
import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import checks.DeviceChecks;
import app.phone.PhoneNumberPresenter;
import app.phone.PhoneNumberService;
import dispatch.DispatchClient;
import dispatch.StandInDispatchServer;
import messaging.ChatModel;
import messaging.ChatPresenter;
import payments.PaymentGateway;
import payments.StandInPaymentGateway;
import presenters.AddCardPresenter;
import presenters.AuthPresenter;
import presenters.CreditPresenter;
import presenters.CarPresenter;
import presenters.ProfileDeletionConfirmationPresenter;
import presenters.ProfileDeletionPresenter;
import presenters.ProfilePresenter;
import presenters.Card3DSecurePresenter;
import presenters.DocumentsPresenter;
import presenters.GetInTouchPresenter;
import presenters.InstantOfferPresenter;
import presenters.LauncherPresenter;
import presenters.RecipientSearchPresenter;
import presenters.PayoutPresenter;
import presenters.LocationServicesPresenter;
import presenters.RecentJobsPresenter;
import presenters.RecentOrderPresenter;
import presenters.RegionPickerPresenter;
import presenters.SendCreditPresenter;
import presenters.SendCreditStatusPresenter;
import presenters.ScheduledJobPresenter;
import presenters.RegistrationCompletedPresenter;
import presenters.SelectCompanyPresenter;
import presenters.SelectProfilePresenter;
import presenters.SignInStatusPresenter;
import presenters.RestrictionsPresenter;
import presenters.ScheduledJobsPresenter;
import presenters.SettingsPresenter;
import presenters.FloatingButtonPresenter;
import presenters.SelectChannelsPresenter;
import presenters.SmsCodePresenter;
import presenters.SubscriptionPresenter;
import presenters.TransactionHistoryPresenter;
import presenters.WalletPresenter;
import presenters.UserInfoPresenter;
import presenters.WorkProfilePresenter;
import presenters.ViewImagePresenter;
import presenters.SyncTimePresenter;
import presenters.TripPresenter;
import presenters.PaymentPresenter;
import presenters.PaymentStatusPresenter;
import presenters.TimeSelectPresenter;
import presenters.TimeInputPresenter;
import presenters.BidPresenter;
import presenters.TurnOnPresenter;
import registry.Registry;
import session.Session;
import telephony.PhoneDirectory;

/** The app object: made once by the application, it holds the dispatch client, the session and the screens. */
public class App {
    /**
     * The context DriverApplication passes, which is the application object itself, so it outlives
     * every screen.
     */
    public final Context context;
    public final DispatchClient client;
    /**
     * Field initializers run before the constructor body, so session, payments and registry are
     * already set when the body starts and when DeviceChecks is given this.
     */
    public final Session session = new Session();
    public final AndroidChildManager childManager;
    public final PaymentGateway payments = new StandInPaymentGateway();
    public final PhoneNumberService phoneNumbers;
    public final DeviceChecks checks;
    public final Registry registry = new Registry();

    /**
     * The body sets the fields the lambdas need, then registers the screens, and builds checks
     * partway through.
     */
    public App(Context context) {
        this.context = context;
        // One client for the whole process; every presenter built below receives this App and so
        // the same client.
        this.client = new StandInDispatchServer();
        // Must be created before the first register call, since every call goes through it; it
        // keeps the context it uses to start screens.
        this.childManager = new AndroidChildManager(context);
        // Built once and kept in a field, so AuthPresenter and any reader of phoneNumbers share
        // the same service over one PhoneDirectory.
        this.phoneNumbers = new PhoneNumberPresenter(new PhoneDirectory(context));
        // Each lambda is only stored and runs when the screen asks for its presenter, so every
        // screen instance gets a new one. Supplier registrations like this one ignore the screen;
        // the ones that take screen read from it.
        childManager.register(DriverLauncherActivity.class, () -> new LauncherPresenter(this));
        // phoneNumbers is read when the lambda runs, not now, so the order of the field
        // assignments above does not matter for it.
        childManager.register(AuthActivity.class, () -> new AuthPresenter(this, phoneNumbers));
        childManager.register(RegionPickerActivity.class, () -> new RegionPickerPresenter(this));
        childManager.register(DriverSmsCodeActivity.class, () -> new SmsCodePresenter(this));
        childManager.register(DriverWalletActivity.class, () -> new WalletPresenter(this));
        childManager.register(DriverCreditInfoActivity.class, () -> new CreditPresenter(this));
        childManager.register(DriverTransactionHistoryActivity.class, () -> new TransactionHistoryPresenter(this));
        childManager.register(DriverRecipientSearchActivity.class, () -> new RecipientSearchPresenter(this));
        childManager.register(DriverSendCreditActivity.class, () -> new SendCreditPresenter(this));
        childManager.register(DriverSendCreditStatusActivity.class, () -> new SendCreditStatusPresenter(this));
        childManager.register(DriverSubscriptionDetailsActivity.class, () -> new SubscriptionPresenter(this));
        childManager.register(DriverProfileActivity.class, () -> new ProfilePresenter(this));
        childManager.register(DriverUserInfoActivity.class, () -> new UserInfoPresenter(this));
        childManager.register(DriverCarActivity.class, () -> new CarPresenter(this));
        childManager.register(DriverWorkProfileActivity.class, () -> new WorkProfilePresenter(this));
        childManager.register(DriverProfileDeletionActivity.class, () -> new ProfileDeletionPresenter(this));
        childManager.register(DriverProfileDeletionConfirmationActivity.class,
                () -> new ProfileDeletionConfirmationPresenter(this));
        // DocumentsPresenter, TurnOnPresenter and ChatPresenter are generic; the diamond lets the
        // compiler infer their type argument.
        childManager.register(DriverDocumentsActivity.class, () -> new DocumentsPresenter<>(this));
        childManager.register(DriverPayoutActivity.class, () -> new PayoutPresenter(this));
        childManager.register(DriverViewImageActivity.class, () -> new ViewImagePresenter(this));
        childManager.register(DriverCard3DSecureActivity.class, () -> new Card3DSecurePresenter(this));
        childManager.register(AddCreditCardActivity.class, () -> new AddCardPresenter(this));
        childManager.register(SignInStatusActivity.class, () -> new SignInStatusPresenter(this));
        childManager.register(SelectCompanyActivity.class, () -> new SelectCompanyPresenter(this));
        childManager.register(SelectProfileActivity.class, () -> new SelectProfilePresenter(this));
        childManager.register(DriverRegistrationCompletedActivity.class, () -> new RegistrationCompletedPresenter(this));
        // Every field is set by now, but while DeviceChecks is being built childManager holds only
        // the registrations above this line.
        this.checks = new DeviceChecks(this);
        childManager.register(TurnOnActivity.class, () -> new TurnOnPresenter<>(this));
        childManager.register(DriverTurnOnLocationServicesActivity.class, () -> new LocationServicesPresenter(this));
        childManager.register(DriverBackgroundRestrictionsActivity.class, () -> new RestrictionsPresenter(this));
        childManager.register(DriverSyncTimeActivity.class, () -> new SyncTimePresenter(this));
        childManager.register(DriverScheduledJobsActivity.class, () -> new ScheduledJobsPresenter(this));
        childManager.register(DriverRecentJobsActivity.class, () -> new RecentJobsPresenter(this));
        // Order screens register a Function: the presenter is built with the order id read from
        // that screen's intent.
        childManager.register(DriverRecentOrderActivity.class, screen -> new RecentOrderPresenter(this, order(screen)));
        childManager.register(DriverScheduledJobActivity.class, screen ->
                new ScheduledJobPresenter(this, order(screen)));
        childManager.register(DriverSettingsActivity.class, () -> new SettingsPresenter(this));
        childManager.register(DriverGetInTouchActivity.class, () -> new GetInTouchPresenter(this));
        // Each chat screen gets a new ChatModel together with its presenter.
        childManager.register(ChatActivity.class, () -> new ChatPresenter<>(this, new ChatModel(this)));
        // No presenter is created here: the main screen's own presenter field is returned, so it
        // lives as long as the activity. The cast holds because actorFor looks up by exact class.
        childManager.register(DriverMainActivity.class, screen -> ((DriverMainActivity) screen).presenter);
        // The offer screen that OfferPanel's tap opens; its order id comes from the extra the
        // panel put on the intent.
        childManager.register(DriverInstantOfferActivity.class, screen ->
                new InstantOfferPresenter(this, order(screen)));
        // The trip, payment, payment status, time and amount screens follow the same pattern: one
        // order id from the intent and a new presenter for each screen.
        childManager.register(DriverOnTheWayActivity.class, screen -> new TripPresenter(this, order(screen)));
        childManager.register(DriverPaymentActivity.class, screen -> new PaymentPresenter(this, order(screen)));
        childManager.register(DriverPaymentStatusActivity.class, screen ->
                new PaymentStatusPresenter(this, order(screen)));
        childManager.register(DriverTimeSelectActivity.class, screen -> new TimeSelectPresenter(this, order(screen)));
        childManager.register(DriverTimeInputActivity.class, screen -> new TimeInputPresenter(this, order(screen)));
        childManager.register(DriverEnterAmountActivity.class, screen -> new BidPresenter(this, order(screen)));
        // Channel selection and the floating button need no order, so they take Suppliers.
        childManager.register(DriverSelectChannelsActivity.class, () -> new SelectChannelsPresenter(this));
        childManager.register(DriverFloatingButtonActivity.class, () -> new FloatingButtonPresenter(this));
    }

    /**
     * The order id stored under InstantOfferPresenter.EXTRA_ORDER, the one key every order screen
     * above reads.
     */
    private static String order(Activity screen) {
        // Reads the intent the screen was started with; a screen started without the extra gets a
        // presenter with a null id.
        return screen.getIntent().getStringExtra(InstantOfferPresenter.EXTRA_ORDER);
    }

    /**
     * Works only in a process whose application is DriverApplication, and gives null before its
     * onCreate has set app.
     */
    public static App of(Context context) {
        // getApplicationContext() returns the same application object whether called from an
        // activity, a service or the application.
        return ((DriverApplication) context.getApplicationContext()).app;
    }
}
