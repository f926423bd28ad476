/*
 * Fetches a Google auth token for the named account off the main thread and reports on the main
 * thread. doInBackground asks the AccountManager for the token with the email scope and without a
 * notification. The resulting bundle carries either a token or an intent the user must complete
 * first. onPostExecute starts that intent on the activity with request code 1; otherwise it passes
 * the token or the error to the callback.
 */
package credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanviren.taxi.driver.view.AuthActivity;

/** Fetches the Google token of an account; a token that needs the user's consent first asks for it (request 1). */
public class TokenTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final String account;
    private final CredentialsHelper.Callback callback;
    private final AuthActivity activity;
    private String token;
    private Intent recovery;
    private Exception error;

    public TokenTask(Context context, String account, CredentialsHelper.Callback callback, AuthActivity activity) {
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // notifyAuthFailure is false, so when consent is needed the bundle carries KEY_INTENT
            // instead of a system notification. getResult blocks, which is why this runs in the
            // background.
            Bundle result = AccountManager.get(context).getAuthToken(new Account(account, "com.google"),
                    CredentialsHelper.SCOPE, null, false, null, null).getResult();
            recovery = result.getParcelable(AccountManager.KEY_INTENT);
            token = result.getString(AccountManager.KEY_AUTHTOKEN);
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The consent intent takes precedence. Once the user completes it, the activity gets the
        // outcome as request 1, not through this callback.
        if (recovery != null) {
            activity.startActivityForResult(recovery, 1);
        } else if (token != null) {
            callback.onToken(token);
        } else {
            // Reached with neither an intent nor a token. error stays null if the call itself
            // succeeded, so onError can receive null.
            callback.onError(error);
        }
    }
}
