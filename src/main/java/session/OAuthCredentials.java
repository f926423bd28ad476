/*
 * Mutable holder for an OAuth sign-in's provider, account and token.
 */
package session;

public class OAuthCredentials {
    public String provider;
    public String account;
    public String token;
}
