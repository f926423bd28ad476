/*
 * Ready-made calls to run against a sign-in listener, for back and for no account selected; the
 * class is never instantiated.
 */
package screens;

import java.util.function.Consumer;

import contracts.AuthView;

public final class AuthActions {
    public static final Consumer<AuthView.Listener> BACK = AuthView.Listener::onBack;
    public static final Consumer<AuthView.Listener> ACCOUNT_NOT_SELECTED = AuthView.Listener::onAccountNotSelected;

    private AuthActions() {
    }
}
