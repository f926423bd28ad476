package session;

/** The driver's session: who is signing in or signed in. */
public class Session {
    public final OAuthCredentials oauth = new OAuthCredentials();
    /** The number a sign-in code was sent to, in international form. */
    public String phone;
    /** The dispatch server's token once signed in. */
    public String token;

    public boolean isSignedIn() {
        return token != null;
    }
}
