package session;

import java.util.HashMap;
import java.util.Map;

import dispatch.Credit;
import dispatch.Recipient;
import dispatch.Company;
import dispatch.CompanyProfile;
import io.reactivex.rxjava3.subjects.PublishSubject;

/** The driver's session: who is signing in or signed in. */
public class Session {
    public final OAuthCredentials oauth = new OAuthCredentials();
    /** The number a sign-in code was sent to, in international form. */
    public String phone;
    /** The country (ISO code) of the number being typed on sign-in. */
    public String region;
    /** The countries picked in the phone code picker. */
    public final PublishSubject<String> pickedRegions = PublishSubject.create();
    /** The orders whose job the driver booked, gave back or started. */
    public final PublishSubject<String> jobsChanged = PublishSubject.create();
    /** Another screen changed the driver's state on the server: the main screen shows it anew. */
    public final PublishSubject<Boolean> driverChanged = PublishSubject.create();
    /** The dispatch server's token once signed in. */
    public String token;
    /** The company and the profile the driver works in, once chosen. */
    public Company company;
    public CompanyProfile profile;
    /** The minutes to the pickup the driver picked for each offered order, by order id. */
    public final Map<String, Integer> arrivalMinutes = new HashMap<>();

    public boolean isSignedIn() {
        return token != null;
    }

    /** The driver's credit each time a top-up or a transfer moved it. */
    public final PublishSubject<Credit> credits = PublishSubject.create();
    /** The driver picked to send credit to. */
    public Recipient recipient;
    /** The last credit transfer. */
    public Transfer transfer;
}
