package dispatch;

/** The app's client of the taxi company's dispatch server. Replies come on the main thread. */
public interface DispatchClient {

    interface Callback<T> {
        void onResult(T result);

        void onError(String message);
    }

    /** Sends a sign-in code by SMS to a number in international form. */
    void requestSignInCode(String phone, Callback<Void> callback);
}
