/*
 * Stand-in for the taxi company's dispatch server, which can't be had here: it runs in the app's process, keeps its
 * state in memory and does the server's work for the app's DispatchClient calls.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import model.DocumentItemType;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class StandInDispatchServer implements DispatchClient {
    private static final Pattern INTERNATIONAL = Pattern.compile("\\+[1-9][0-9]{6,14}");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** The sign-in code last sent to each number. */
    private final Map<String, String> signInCodes = new HashMap<>();
    /** The SMS last sent to each number. */
    private final Map<String, String> sentSms = new HashMap<>();
    /** The number each token signed in. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The server's clock. */
    public Clock clock = Clock.systemUTC();
    /** The time zone of the region the server serves: that of the machine it runs on. */
    public String timeZone = TimeZone.getDefault().getID();
    /** Every order placed, by id, in the order they were placed. */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Each signed-in driver's state, by number. */
    private final Map<String, DriverState> drivers = new HashMap<>();
    /** The documents the company asks of its drivers, in the order it lists them. */
    private final List<DriverDocument> companyDocuments = List.of(
            new DriverDocument("licence_photo", "Driving licence (photo)", DocumentItemType.IMAGE, true, null, false),
            new DriverDocument("id_photo", "Identity card (photo)", DocumentItemType.IMAGE, true, null, false),
            new DriverDocument("licence_number", "Driving licence number", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("notes", "Notes for the company", DocumentItemType.TEXT, false, null, false));
    /** The payout details the company pays out to. */
    private final List<DriverDocument> payoutFields = List.of(
            new DriverDocument("holder", "Account holder", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("iban", "IBAN", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("bank", "Bank name", DocumentItemType.TEXT, false, null, false));
    /** Each driver's (by number) document texts and images, payout details and cards. */
    private final Map<String, Map<String, String>> documentTexts = new HashMap<>();
    private final Map<String, Map<String, byte[]>> documentImages = new HashMap<>();
    private final Map<String, Map<String, String>> payouts = new HashMap<>();
    private final Map<String, List<PaymentCard>> cards = new HashMap<>();

    @Override
    public void requestSignInCode(String phone, Callback<Void> callback) {
        if (!INTERNATIONAL.matcher(phone).matches()) {
            main.post(() -> callback.onError("Invalid phone number: " + phone));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        signInCodes.put(phone, code);
        sentSms.put(phone, "Your taxi driver sign-in code: " + code);
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void signIn(String phone, String code, Callback<String> callback) {
        if (!code.equals(signInCodes.get(phone))) {
            main.post(() -> callback.onError("Wrong code. Check the code in the SMS and try again."));
            return;
        }
        signInCodes.remove(phone);
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, phone);
        drivers.computeIfAbsent(phone, number -> new DriverState());
        main.post(() -> callback.onResult(token));
    }

    @Override
    public void getDriverState(String token, Callback<DriverState> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            DriverState copy = driver.copy();
            main.post(() -> callback.onResult(copy));
        }
    }

    @Override
    public void setOnline(String token, boolean online, Callback<Void> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            driver.online = online;
            main.post(() -> callback.onResult(null));
        }
    }

    /** The driver a token signed in; else the callback hears that the session is not signed in. */
    private DriverState driver(String token, Callback<?> callback) {
        DriverState driver = drivers.get(tokens.get(token));
        if (driver == null) {
            main.post(() -> callback.onError("Your session has ended. Sign in again."));
        }
        return driver;
    }

    /** The state of the driver with this number, as the server holds it; null before they signed in. */
    public DriverState driverState(String phone) {
        return drivers.get(phone);
    }

    /** The SMS last sent to a number: what the phone with that number received. */
    public String lastSms(String phone) {
        return sentSms.get(phone);
    }

    @Override
    public void getServerTime(Callback<ServerTime> callback) {
        ServerTime time = new ServerTime(clock.millis(), timeZone);
        main.post(() -> callback.onResult(time));
    }

    /** A passenger places an order: the pickup address first, then the drop-offs; the result is its id. */
    public String placeOrder(String passengerName, String passengerPhone, String channel, long pickupTime, long cost,
            Order.Address... addresses) {
        String id = String.valueOf(orders.size() + 1);
        orders.put(id, new Order(id, passengerName, passengerPhone, channel, Arrays.asList(addresses), pickupTime, cost,
                "USD"));
        return id;
    }

    /** The trip of an order ends at its drop-off after the given distance and time. */
    public void finishTrip(String orderId, long distanceMeters, long durationSeconds) {
        Order order = orders.get(orderId);
        order.status = Order.Status.FINISHED;
        order.distanceMeters = distanceMeters;
        order.durationSeconds = durationSeconds;
    }

    /** The number a token signed in; else the callback hears that the session is not signed in. */
    private String phone(String token, Callback<?> callback) {
        return driver(token, callback) == null ? null : tokens.get(token);
    }

    @Override
    public void scheduledJobs(String token, Callback<List<Order>> callback) {
        String driver = phone(token, callback);
        if (driver == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<Order> jobs = new ArrayList<>();
        for (Order order : orders.values()) {
            boolean open = order.status == Order.Status.OPEN && order.pickupTime > now;
            if (open || order.status == Order.Status.BOOKED && driver.equals(order.driver)) {
                jobs.add(order);
            }
        }
        jobs.sort(Comparator.comparingLong(order -> order.pickupTime));
        main.post(() -> callback.onResult(jobs));
    }

    @Override
    public void bookJob(String token, String orderId, Callback<Order> callback) {
        String driver = phone(token, callback);
        if (driver == null) {
            return;
        }
        Order order = orders.get(orderId);
        if (order == null || order.status != Order.Status.OPEN) {
            main.post(() -> callback.onError("This job has already been taken by another driver."));
            return;
        }
        order.status = Order.Status.BOOKED;
        order.driver = driver;
        main.post(() -> callback.onResult(order));
    }

    @Override
    public void setScheduledJobsWhileOffline(String token, boolean enabled, Callback<Void> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            driver.scheduledJobsWhileOffline = enabled;
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void recentJobs(String token, Callback<List<Order>> callback) {
        String driver = phone(token, callback);
        if (driver == null) {
            return;
        }
        List<Order> jobs = new ArrayList<>();
        for (Order order : orders.values()) {
            boolean ended = order.status == Order.Status.FINISHED || order.status == Order.Status.CANCELLED;
            if (ended && driver.equals(order.driver)) {
                jobs.add(order);
            }
        }
        jobs.sort(Comparator.comparingLong((Order order) -> order.pickupTime).reversed());
        main.post(() -> callback.onResult(jobs));
    }

    @Override
    public void documents(String token, Callback<List<DriverDocument>> callback) {
        String phone = phone(token, callback);
        if (phone != null) {
            main.post(() -> callback.onResult(filled(companyDocuments, documentTexts(phone), images(phone))));
        }
    }

    @Override
    public void uploadDocumentImage(String token, String documentId, byte[] jpeg, Callback<Void> callback) {
        String phone = phone(token, callback);
        if (phone == null) {
            return;
        }
        if (find(companyDocuments, documentId, DocumentItemType.IMAGE) == null || jpeg.length == 0) {
            main.post(() -> callback.onError("No image document " + documentId));
            return;
        }
        images(phone).put(documentId, jpeg.clone());
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void documentImage(String token, String documentId, Callback<byte[]> callback) {
        String phone = phone(token, callback);
        if (phone == null) {
            return;
        }
        byte[] jpeg = images(phone).get(documentId);
        if (jpeg == null) {
            main.post(() -> callback.onError("No image uploaded for " + documentId));
        } else {
            main.post(() -> callback.onResult(jpeg.clone()));
        }
    }

    @Override
    public void saveDocumentTexts(String token, Map<String, String> texts, Callback<Void> callback) {
        String phone = phone(token, callback);
        if (phone == null) {
            return;
        }
        for (String id : texts.keySet()) {
            if (find(companyDocuments, id, DocumentItemType.TEXT) == null) {
                main.post(() -> callback.onError("No text document " + id));
                return;
            }
        }
        documentTexts(phone).putAll(texts);
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void payoutDetails(String token, Callback<List<DriverDocument>> callback) {
        String phone = phone(token, callback);
        if (phone != null) {
            main.post(() -> callback.onResult(filled(payoutFields, payout(phone), Map.of())));
        }
    }

    @Override
    public void savePayoutDetails(String token, Map<String, String> values, Callback<Void> callback) {
        String phone = phone(token, callback);
        if (phone == null) {
            return;
        }
        for (DriverDocument field : payoutFields) {
            String value = values.get(field.id);
            if (field.required && (value == null || value.trim().isEmpty())) {
                main.post(() -> callback.onError(field.title + " is missing."));
                return;
            }
        }
        if (!validIban(values.get("iban"))) {
            main.post(() -> callback.onError("The IBAN is not valid. Check it and try again."));
            return;
        }
        payout(phone).putAll(values);
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void addCard(String token, PaymentCard card, Callback<Void> callback) {
        String phone = phone(token, callback);
        if (phone != null) {
            cards.computeIfAbsent(phone, p -> new ArrayList<>()).add(card);
            main.post(() -> callback.onResult(null));
        }
    }

    /** The cards a driver (by number) holds. */
    public List<PaymentCard> cardsOf(String phone) {
        return cards.getOrDefault(phone, List.of());
    }

    /** The payout details a driver (by number) saved. */
    public Map<String, String> payoutOf(String phone) {
        return payout(phone);
    }

    /** The document texts a driver (by number) saved. */
    public Map<String, String> documentTextsOf(String phone) {
        return documentTexts(phone);
    }

    private Map<String, String> documentTexts(String phone) {
        return documentTexts.computeIfAbsent(phone, p -> new LinkedHashMap<>());
    }

    private Map<String, byte[]> images(String phone) {
        return documentImages.computeIfAbsent(phone, p -> new HashMap<>());
    }

    private Map<String, String> payout(String phone) {
        return payouts.computeIfAbsent(phone, p -> new LinkedHashMap<>());
    }

    private static DriverDocument find(List<DriverDocument> documents, String id, DocumentItemType type) {
        for (DriverDocument document : documents) {
            if (document.id.equals(id) && document.type == type) {
                return document;
            }
        }
        return null;
    }

    /** The asked documents with the driver's texts and which images are uploaded. */
    private static List<DriverDocument> filled(List<DriverDocument> asked, Map<String, String> texts,
                                               Map<String, byte[]> images) {
        List<DriverDocument> result = new ArrayList<>();
        for (DriverDocument d : asked) {
            result.add(new DriverDocument(d.id, d.title, d.type, d.required, texts.get(d.id), images.containsKey(d.id)));
        }
        return result;
    }

    /** An IBAN's check digits: the number, its first four characters moved to the end, modulo 97 is 1. */
    private static boolean validIban(String iban) {
        String compact = iban.replace(" ", "").toUpperCase();
        if (!compact.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) {
            return false;
        }
        String moved = compact.substring(4) + compact.substring(0, 4);
        int rest = 0;
        for (char c : moved.toCharArray()) {
            int value = Character.isDigit(c) ? c - '0' : c - 'A' + 10;
            rest = (value > 9 ? rest * 100 : rest * 10) + value;
            rest %= 97;
        }
        return rest == 1;
    }
}
