package session;

import dispatch.Credit;
import dispatch.Recipient;
import dispatch.Company;
import dispatch.CompanyProfile;
import io.reactivex.rxjava3.subjects.PublishSubject;

/** The driver's session: who is signing in or signed in. */
public class Session {
    public final OAuthCredentials oauth = new OAuthCredentials();
    public String phone;
    public String region;
    public final PublishSubject<String> pickedRegions = PublishSubject.create();
    public final PublishSubject<String> jobsChanged = PublishSubject.create();
    public final PublishSubject<Boolean> driverChanged = PublishSubject.create();
    public String token;
    public Company company;
    public CompanyProfile profile;

    public boolean isSignedIn() {
        return token != null;
    }

    public final PublishSubject<Credit> credits = PublishSubject.create();
    public Recipient recipient;
    public Transfer transfer;
}
