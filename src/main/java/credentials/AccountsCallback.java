/*
 * Runs when the account manager's lookup of accounts finishes. It looks for the account whose name
 * equals the stored one and hands the ActivityHolder a chooser intent for Google accounts, with
 * that account preselected. If the lookup throws, the failure is logged and the chooser still
 * opens, with nothing preselected.
 */
package credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import com.lanviren.taxi.driver.view.AuthActivity;

import holders.ActivityHolder;

/** Offers the Google accounts to choose from, the known one preselected. */
public class AccountsCallback implements AccountManagerCallback<Account[]> {
    private final ActivityHolder selector;
    private final String account;
    private final boolean show;
    private final AuthActivity activity;

    public AccountsCallback(ActivityHolder selector, String account, boolean show, AuthActivity activity) {
        this.selector = selector;
        this.account = account;
        this.show = show;
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Account[]> future) {
        // No chooser is started for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        Account selected = null;
        try {
            // With several accounts of the same name, the last one wins. When none matches,
            // selected stays null, so nothing is preselected.
            for (Account candidate : future.getResult()) {
                if (candidate.name.equals(account)) {
                    selected = candidate;
                }
            }
        } catch (Exception e) {
            CredentialsHelper.LOG.warn(e, "Accounts are not available.");
        }
        // show is passed as alwaysPromptForAccount, so when it is false and only one account fits,
        // the system may return that account without showing the chooser.
        selector.accept(AccountManager.newChooseAccountIntent(selected, null, new String[]{"com.google"}, show,
                null, null, null, null));
    }
}
