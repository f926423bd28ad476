package dispatch;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import di.PaymentMethod;
import io.reactivex.rxjava3.disposables.Disposable;

/** The app's client of the taxi company's dispatch server. Replies come on the main thread. */
public interface DispatchClient {

    interface Callback<T> {
        void onResult(T result);

        void onError(String message);
    }

    /** A message of the chat between a driver and the dispatcher. */
    final class ChatMessage {
        public final String text;
        public final long time;
        public final boolean fromDriver;

        public ChatMessage(String text, long time, boolean fromDriver) {
            this.text = text;
            this.time = time;
            this.fromDriver = fromDriver;
        }
    }

    /** Sends a sign-in code by SMS to a number in international form. */
    void requestSignInCode(String phone, Callback<Void> callback);

    /** Signs in with the code last sent to the number; the result is the session's token. */
    void signIn(String phone, String code, Callback<String> callback);

    /** The signed-in driver's credit. */
    void credit(String token, Callback<Credit> callback);

    /** Charges the driver's default payment method with an amount and adds it to the credit. */
    void topUp(String token, BigDecimal amount, Callback<Credit> callback);

    /** The driver's transactions, newest first. */
    void transactions(String token, Callback<List<Transaction>> callback);

    /** Drivers other than the signed-in one whose name, phone or plate holds the query. */
    void findRecipients(String token, Recipient.SearchBy by, String query, Callback<List<Recipient>> callback);

    /** Moves an amount of the driver's credit to another driver's. */
    void sendCredit(String token, String recipientPhone, BigDecimal amount, String notes, Callback<Credit> callback);

    /** The driver's payment methods, the default one first. */
    void paymentMethods(String token, Callback<List<PaymentMethod>> callback);

    void removePaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback);

    void setDefaultPaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback);

    /** The driver's subscription; null when the driver has none. */
    void subscription(String token, Callback<Subscription> callback);

    /** The signed-in driver's profile. */
    void getProfile(String token, Callback<Profile> callback);

    void saveUserInfo(String token, Profile.UserInfo info, Callback<Void> callback);

    void saveCar(String token, Profile.Car car, Callback<Void> callback);

    void saveWorkProfile(String token, Profile.WorkProfile work, Callback<Void> callback);

    /** Texts the driver a code that confirms the deletion of the profile. */
    void requestProfileDeletion(String token, Callback<Void> callback);

    /** Deletes the driver's profile with the code texted for it; the driver is signed out. */
    void deleteProfile(String token, String code, Callback<Void> callback);

    /** The documents the driver's company asks of the driver, with what the driver gave so far. */
    void documents(String token, Callback<List<DriverDocument>> callback);

    /** Uploads the image (JPEG) of an image document. */
    void uploadDocumentImage(String token, String documentId, byte[] jpeg, Callback<Void> callback);

    /** The uploaded image (JPEG) of a document. */
    void documentImage(String token, String documentId, Callback<byte[]> callback);

    /** Saves the texts of text documents, by document id. */
    void saveDocumentTexts(String token, Map<String, String> texts, Callback<Void> callback);

    /** The driver's payout (bank) details, one text field each. */
    void payoutDetails(String token, Callback<List<DriverDocument>> callback);

    /** Saves the payout details, by field id; the server checks them and refuses what is wrong. */
    void savePayoutDetails(String token, Map<String, String> values, Callback<Void> callback);

    /** Adds a card that the payment gateway accepted (its token there) to the driver's payment methods. */
    void addCard(String token, PaymentCard card, Callback<Void> callback);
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

    /** The driver's chat with the dispatcher, oldest message first: now, then again after each new message. */
    Disposable watchChat(String token, Callback<List<ChatMessage>> conversation);

    /** Sends a message from the driver to the dispatcher. */
    void sendChatMessage(String token, String text, Callback<Void> callback);

    /** Sets the radius around the driver that offers come from; the result is the radius set, within the limits. */
    void setWorkingRadius(String token, int radiusKm, Callback<Integer> callback);

    /** The totals of the driver's trips finished today. */
    void getTodayTotals(String token, Callback<DriverState.Totals> callback);

    /** Turns on the channels with these ids and the others off; at least one must be on. */
    void setChannels(String token, Set<String> onIds, Callback<Void> callback);

    /** Reports that the driver is in an emergency, with their state (and trip, if one runs). */
    void reportEmergency(String token, Callback<Void> callback);

    /** From now on, each order the server offers the online driver goes to the listener (the latest one set). */
    void watchOffers(String token, Callback<Offer> listener);

    /** The offer of an order to the driver, while it stands; fails once it lapsed or another driver took the order. */
    void offer(String token, String orderId, Callback<Offer> callback);

    /** Takes an offered order, saying how many minutes the driver needs to the pickup: the driver is on the way. */
    void acceptOffer(String token, String orderId, int arrivalMinutes, Callback<Order> callback);

    /** Moves the driver's trip on: from on the way to arrived, to started, to finished. */
    void advanceTrip(String token, String orderId, Callback<Order> callback);

    /** The driver cancels a trip before the passenger is aboard. */
    void cancelTrip(String token, String orderId, Callback<Order> callback);

    /** Offers the passenger the driver's own price for an offered order, in cents. */
    void bid(String token, String orderId, long amountCents, Callback<Void> callback);

    /** The passenger pays the finished trip: the server settles the payment, then answers with the paid order. */
    void pay(String token, String orderId, Order.Payment payment, Callback<Order> callback);

    /** The driver rates the passenger of a paid trip, from 1 to 5 stars. */
    void ratePassenger(String token, String orderId, int stars, Callback<Void> callback);
}
