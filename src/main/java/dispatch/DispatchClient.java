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

    void requestSignInCode(String phone, Callback<Void> callback);

    void signIn(String phone, String code, Callback<String> callback);

    void credit(String token, Callback<Credit> callback);

    void topUp(String token, BigDecimal amount, Callback<Credit> callback);

    void transactions(String token, Callback<List<Transaction>> callback);

    void findRecipients(String token, Recipient.SearchBy by, String query, Callback<List<Recipient>> callback);

    void sendCredit(String token, String recipientPhone, BigDecimal amount, String notes, Callback<Credit> callback);

    void paymentMethods(String token, Callback<List<PaymentMethod>> callback);

    void removePaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback);

    void setDefaultPaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback);

    void subscription(String token, Callback<Subscription> callback);

    void getProfile(String token, Callback<Profile> callback);

    void saveUserInfo(String token, Profile.UserInfo info, Callback<Void> callback);

    void saveCar(String token, Profile.Car car, Callback<Void> callback);

    void saveWorkProfile(String token, Profile.WorkProfile work, Callback<Void> callback);

    void requestProfileDeletion(String token, Callback<Void> callback);

    void deleteProfile(String token, String code, Callback<Void> callback);

    void documents(String token, Callback<List<DriverDocument>> callback);

    void uploadDocumentImage(String token, String documentId, byte[] jpeg, Callback<Void> callback);

    void documentImage(String token, String documentId, Callback<byte[]> callback);

    void saveDocumentTexts(String token, Map<String, String> texts, Callback<Void> callback);

    void payoutDetails(String token, Callback<List<DriverDocument>> callback);

    void savePayoutDetails(String token, Map<String, String> values, Callback<Void> callback);

    void addCard(String token, PaymentCard card, Callback<Void> callback);
    void companies(String token, Callback<List<Company>> callback);

    void profiles(String token, String companyId, Callback<List<CompanyProfile>> callback);

    void openSession(String token, String profileId, Callback<Void> callback);

    void getServerTime(Callback<ServerTime> callback);

    final class ServerTime {
        public final long time;
        public final String timeZone;

        public ServerTime(long time, String timeZone) {
            this.time = time;
            this.timeZone = timeZone;
        }
    }

    void scheduledJobs(String token, Callback<List<Order>> callback);

    void bookJob(String token, String orderId, Callback<Order> callback);

    void order(String token, String orderId, Callback<Order> callback);

    void cancelJob(String token, String orderId, Callback<Order> callback);

    void startJob(String token, String orderId, Callback<Order> callback);

    void setScheduledJobsWhileOffline(String token, boolean enabled, Callback<Void> callback);

    void recentJobs(String token, Callback<List<Order>> callback);

    void getDriverState(String token, Callback<DriverState> callback);

    void setOnline(String token, boolean online, Callback<Void> callback);

    Disposable watchChat(String token, Callback<List<ChatMessage>> conversation);

    void sendChatMessage(String token, String text, Callback<Void> callback);

    void setWorkingRadius(String token, int radiusKm, Callback<Integer> callback);

    void getTodayTotals(String token, Callback<DriverState.Totals> callback);

    void setChannels(String token, Set<String> onIds, Callback<Void> callback);

    void reportEmergency(String token, Callback<Void> callback);

    void watchOffers(String token, Callback<Offer> listener);

    void offer(String token, String orderId, Callback<Offer> callback);

    void acceptOffer(String token, String orderId, int arrivalMinutes, Callback<Order> callback);

    void advanceTrip(String token, String orderId, Callback<Order> callback);

    void cancelTrip(String token, String orderId, Callback<Order> callback);
}
