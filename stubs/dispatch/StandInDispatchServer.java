/*
 * Stand-in for the taxi company's dispatch server, which can't be had here: it runs in the app's process, keeps its
 * state in memory and does the server's work for the app's DispatchClient calls.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StandInDispatchServer implements DispatchClient {
    private static final Pattern INTERNATIONAL = Pattern.compile("\\+[1-9][0-9]{6,14}");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** The sign-in code last sent to each number. */
    private final Map<String, String> signInCodes = new HashMap<>();

    @Override
    public void requestSignInCode(String phone, Callback<Void> callback) {
        if (!INTERNATIONAL.matcher(phone).matches()) {
            main.post(() -> callback.onError("Invalid phone number: " + phone));
            return;
        }
        signInCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        main.post(() -> callback.onResult(null));
    }
}
