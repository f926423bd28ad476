/*
 * Holds the logger shared by the credential classes and the OAuth2 email scope used when fetching
 * a Google token. Callback reports either the token or the error.
 */
package credentials;

import com.lanviren.core.log.Logger;

import logging.Loggers;

/** Google credentials: the token scope, and how a token fetch reports back. */
public final class CredentialsHelper {
    public static final Logger LOG = Loggers.forClass(CredentialsHelper.class);
    public static final String SCOPE = "oauth2:email";

    private CredentialsHelper() {
    }

    public interface Callback {
        void onError(Throwable t);

        void onToken(String token);
    }
}
