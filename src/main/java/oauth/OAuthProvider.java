/*
 * One mixed-case constant, so name() returns its spelling unchanged.
 */
package oauth;

public enum OAuthProvider { Google }
