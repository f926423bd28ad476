package dispatch;

import java.util.List;

/** The app's client of the taxi company's dispatch server. Replies come on the main thread. */
public interface DispatchClient {

    interface Callback<T> {
        void onResult(T result);

        void onError(String message);
    }

    /** Sends a sign-in code by SMS to a number in international form. */
    void requestSignInCode(String phone, Callback<Void> callback);

    /** Signs in with the code last sent to the number; the result is the session's token. */
    void signIn(String phone, String code, Callback<String> callback);

    /** The companies in which the signed-in number has a driver's profile. */
    void companies(String token, Callback<List<Company>> callback);

    /** The signed-in number's profiles in a company. */
    void profiles(String token, String companyId, Callback<List<CompanyProfile>> callback);

    /** Opens the driver's session in a profile of the signed-in number. */
    void openSession(String token, String profileId, Callback<Void> callback);

    /** The server's time: its clock and the time zone of the region it serves. */
    void getServerTime(Callback<ServerTime> callback);

    final class ServerTime {
        /** Milliseconds since the epoch. */
        public final long time;
        /** A time zone ID, such as "Europe/Berlin". */
        public final String timeZone;

        public ServerTime(long time, String timeZone) {
            this.time = time;
            this.timeZone = timeZone;
        }
    }

    /** Scheduled orders still open to take, and those the driver booked and has not started, by pickup time. */
    void scheduledJobs(String token, Callback<List<Order>> callback);

    /** Books a scheduled order for the driver; fails when another driver took it first. */
    void bookJob(String token, String orderId, Callback<Order> callback);

    /** An order open to take or the driver's own; fails for one another driver took. */
    void order(String token, String orderId, Callback<Order> callback);

    /** The driver gives a booked job back: it is open to take again. */
    void cancelJob(String token, String orderId, Callback<Order> callback);

    /** The driver starts the trip of a booked job. */
    void startJob(String token, String orderId, Callback<Order> callback);

    /** Sets whether the driver takes scheduled jobs while offline. */
    void setScheduledJobsWhileOffline(String token, boolean enabled, Callback<Void> callback);

    /** The driver's finished and cancelled orders, the latest first. */
    void recentJobs(String token, Callback<List<Order>> callback);

    /** The signed-in driver's state. */
    void getDriverState(String token, Callback<DriverState> callback);

    /** Sets the driver online (taking offers) or offline. */
    void setOnline(String token, boolean online, Callback<Void> callback);
}
