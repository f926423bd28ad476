/*
 * Stand-in for the taxi company's dispatch server, which can't be had here: it runs in the app's process, keeps its
 * state in memory and does the server's work for the app's DispatchClient calls.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import di.PaymentMethod;
import model.DocumentItemType;
import io.reactivex.rxjava3.disposables.Disposable;

public class StandInDispatchServer implements DispatchClient {
    private static final String SERVICE_FEE = "Service fee";
    private static final long SERVICE_FEE_PERCENT = 10;
    private static final long CANCELLATION_FEE_PERCENT = 20;
    private static final String TAKEN = "This job has already been taken by another driver.";
    private static final String EXPIRED = "Your sign-in has expired. Sign in again.";
    private static final String CURRENCY = "USD";
    private static final Pattern INTERNATIONAL = Pattern.compile("\\+[1-9][0-9]{6,14}");
    static final int MIN_RADIUS_KM = 1;
    static final int MAX_RADIUS_KM = 30;
    static final int DEFAULT_RADIUS_KM = 5;
    public static final long OFFER_MS = 30_000;
    public static final long SETTLE_MS = 2_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> signInCodes = new HashMap<>();
    private final Map<String, String> sentSms = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, CompanyProfile> profiles = new LinkedHashMap<>();
    private final Map<String, String> profilePhones = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    public Clock clock = Clock.systemUTC();
    public String timeZone = TimeZone.getDefault().getID();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, DriverState> drivers = new HashMap<>();
    private final Map<String, List<ChatMessage>> chats = new HashMap<>();
    private final Map<String, List<Callback<List<ChatMessage>>>> chatWatchers = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextCardId;

    private static final class Account {
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<Transaction> transactions = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        Subscription subscription;
    }

    private static final class Card {
        final String id;
        final String lastDigits;
        final YearMonth expiry;

        Card(String id, String lastDigits, YearMonth expiry) {
            this.id = id;
            this.lastDigits = lastDigits;
            this.expiry = expiry;
        }

        boolean expired() {
            return YearMonth.now().isAfter(expiry);
        }

        String label() {
            return "Card \u2022\u2022\u2022\u2022 " + lastDigits;
        }
    }
    private final Map<String, Profile> driverProfiles = new HashMap<>();
    private final Map<String, String> deletionCodes = new HashMap<>();
    private final List<DriverDocument> companyDocuments = List.of(
            new DriverDocument("licence_photo", "Driving licence (photo)", DocumentItemType.IMAGE, true, null, false),
            new DriverDocument("id_photo", "Identity card (photo)", DocumentItemType.IMAGE, true, null, false),
            new DriverDocument("licence_number", "Driving licence number", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("notes", "Notes for the company", DocumentItemType.TEXT, false, null, false));
    private final List<DriverDocument> payoutFields = List.of(
            new DriverDocument("holder", "Account holder", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("iban", "IBAN", DocumentItemType.TEXT, true, null, false),
            new DriverDocument("bank", "Bank name", DocumentItemType.TEXT, false, null, false));
    private final Map<String, Map<String, String>> documentTexts = new HashMap<>();
    private final Map<String, Map<String, byte[]>> documentImages = new HashMap<>();
    private final Map<String, Map<String, String>> payouts = new HashMap<>();
    private final Map<String, String> channels = new LinkedHashMap<>();
    private final Map<String, Set<String>> channelsOff = new HashMap<>();
    private final Map<String, List<Long>> emergencies = new HashMap<>();
    private final Map<String, Callback<Offer>> offerListeners = new HashMap<>();
    private final Map<String, Map<String, Offer>> offers = new HashMap<>();
    private final Map<String, Map<String, Long>> bids = new HashMap<>();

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
        account(phone);
        driverRecord(phone);
        driverProfiles.computeIfAbsent(phone, number -> {
            Profile profile = new Profile();
            profile.info.phone = number;
            return profile;
        });
        main.post(() -> callback.onResult(token));
    }

    @Override
    public void companies(String token, Callback<List<Company>> callback) {
        String phone = tokens.get(token);
        if (phone == null) {
            main.post(() -> callback.onError(EXPIRED));
            return;
        }
        List<Company> found = new ArrayList<>();
        for (Company company : companies.values()) {
            if (!profilesOf(phone, company.id).isEmpty()) {
                found.add(company);
            }
        }
        main.post(() -> callback.onResult(found));
    }

    @Override
    public void profiles(String token, String companyId, Callback<List<CompanyProfile>> callback) {
        String phone = tokens.get(token);
        if (phone == null) {
            main.post(() -> callback.onError(EXPIRED));
            return;
        }
        List<CompanyProfile> found = profilesOf(phone, companyId);
        main.post(() -> callback.onResult(found));
    }

    @Override
    public void openSession(String token, String profileId, Callback<Void> callback) {
        String phone = tokens.get(token);
        CompanyProfile profile = profiles.get(profileId);
        if (phone == null || profile == null || !phone.equals(profilePhones.get(profileId))) {
            main.post(() -> callback.onError(EXPIRED));
            return;
        }
        profiles.put(profileId, new CompanyProfile(profile.id, profile.companyId, profile.name, false));
        sessions.put(token, profileId);
        main.post(() -> callback.onResult(null));
    }

    public Company addCompany(String name) {
        Company company = new Company("company-" + (companies.size() + 1), name);
        companies.put(company.id, company);
        return company;
    }

    public CompanyProfile addDriver(String companyId, String phone, String profileName) {
        CompanyProfile profile = new CompanyProfile("profile-" + (profiles.size() + 1), companyId, profileName, true);
        profiles.put(profile.id, profile);
        profilePhones.put(profile.id, phone);
        return profile;
    }

    public CompanyProfile sessionProfile(String token) {
        String profileId = sessions.get(token);
        return profileId == null ? null : profiles.get(profileId);
    }

    private List<CompanyProfile> profilesOf(String phone, String companyId) {
        List<CompanyProfile> found = new ArrayList<>();
        for (CompanyProfile profile : profiles.values()) {
            if (profile.companyId.equals(companyId) && phone.equals(profilePhones.get(profile.id))) {
                found.add(profile);
            }
        }
        return found;
    }

    @Override
    public void getDriverState(String token, Callback<DriverState> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            String phone = tokens.get(token);
            DriverState copy = driver.copy();
            Set<String> off = channelsOff.getOrDefault(phone, Set.of());
            for (Map.Entry<String, String> channel : channels.entrySet()) {
                copy.channels.add(new DriverState.Channel(channel.getKey(), channel.getValue(), !off.contains(channel.getKey())));
            }
            for (Order order : orders.values()) {
                if (phone.equals(order.driver) && isTrip(order.status)) {
                    copy.trip = order;
                }
            }
            main.post(() -> callback.onResult(copy));
        }
    }

    @Override
    public void setWorkingRadius(String token, int radiusKm, Callback<Integer> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            driver.workingRadiusKm = Math.max(MIN_RADIUS_KM, Math.min(MAX_RADIUS_KM, radiusKm));
            int set = driver.workingRadiusKm;
            main.post(() -> callback.onResult(set));
        }
    }

    @Override
    public void getTodayTotals(String token, Callback<DriverState.Totals> callback) {
        if (driver(token, callback) == null) {
            return;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        DriverState.Totals totals = new DriverState.Totals();
        totals.currency = CURRENCY;
        long seconds = 0;
        long meters = 0;
        for (Order order : orders.values()) {
            if (order.status == Order.Status.FINISHED && tokens.get(token).equals(order.driver)
                    && order.pickupTime >= midnight.getTimeInMillis()) {
                seconds += order.durationSeconds;
                meters += order.distanceMeters;
                totals.rides++;
                totals.earnedCents += order.cost;
                totals.currency = order.currency;
            }
        }
        totals.durationMinutes = seconds / 60;
        totals.distanceKm = meters / 1000.0;
        main.post(() -> callback.onResult(totals));
    }

    @Override
    public void setChannels(String token, Set<String> onIds, Callback<Void> callback) {
        if (driver(token, callback) == null) {
            return;
        }
        if (!channels.keySet().containsAll(onIds)) {
            main.post(() -> callback.onError("No such channel."));
            return;
        }
        if (onIds.isEmpty()) {
            main.post(() -> callback.onError("Turn on at least one channel."));
            return;
        }
        Set<String> off = new HashSet<>(channels.keySet());
        off.removeAll(onIds);
        channelsOff.put(tokens.get(token), off);
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void reportEmergency(String token, Callback<Void> callback) {
        if (driver(token, callback) != null) {
            emergencies.computeIfAbsent(tokens.get(token), phone -> new ArrayList<>()).add(System.currentTimeMillis());
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void setOnline(String token, boolean online, Callback<Void> callback) {
        DriverState driver = driver(token, callback);
        if (driver != null) {
            driver.online = online;
            if (!online) {
                offerListeners.remove(tokens.get(token));
            }
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public Disposable watchChat(String token, Callback<List<ChatMessage>> conversation) {
        if (driver(token, conversation) == null) {
            return Disposable.empty();
        }
        String phone = tokens.get(token);
        List<Callback<List<ChatMessage>>> watchers = chatWatchers.computeIfAbsent(phone, number -> new ArrayList<>());
        watchers.add(conversation);
        tell(phone, conversation);
        return Disposable.fromAction(() -> watchers.remove(conversation));
    }

    @Override
    public void sendChatMessage(String token, String text, Callback<Void> callback) {
        if (driver(token, callback) != null) {
            addChatMessage(tokens.get(token), new ChatMessage(text, clock.millis(), true));
            main.post(() -> callback.onResult(null));
        }
    }

    public void dispatcherWrites(String phone, String text) {
        addChatMessage(phone, new ChatMessage(text, clock.millis(), false));
    }

    private void addChatMessage(String phone, ChatMessage message) {
        chats.computeIfAbsent(phone, number -> new ArrayList<>()).add(message);
        for (Callback<List<ChatMessage>> watcher : chatWatchers.getOrDefault(phone, List.of())) {
            tell(phone, watcher);
        }
    }

    private void tell(String phone, Callback<List<ChatMessage>> watcher) {
        List<ChatMessage> copy = new ArrayList<>(chats.getOrDefault(phone, List.of()));
        main.post(() -> {
            if (chatWatchers.get(phone).contains(watcher)) {
                watcher.onResult(copy);
            }
        });
    }

    private DriverState driverRecord(String phone) {
        return drivers.computeIfAbsent(phone, number -> {
            DriverState driver = new DriverState();
            driver.workingRadiusKm = DEFAULT_RADIUS_KM;
            driver.minRadiusKm = MIN_RADIUS_KM;
            driver.maxRadiusKm = MAX_RADIUS_KM;
            return driver;
        });
    }

    @Override
    public void getProfile(String token, Callback<Profile> callback) {
        Profile profile = profileOf(token, callback);
        if (profile != null) {
            Profile copy = profile.copy();
            main.post(() -> callback.onResult(copy));
        }
    }

    @Override
    public void saveUserInfo(String token, Profile.UserInfo info, Callback<Void> callback) {
        Profile profile = profileOf(token, callback);
        if (profile != null) {
            profile.info = info.copy();
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void saveCar(String token, Profile.Car car, Callback<Void> callback) {
        Profile profile = profileOf(token, callback);
        if (profile != null) {
            profile.car = car.copy();
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void saveWorkProfile(String token, Profile.WorkProfile work, Callback<Void> callback) {
        Profile profile = profileOf(token, callback);
        if (profile != null) {
            profile.work = work.copy();
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void requestProfileDeletion(String token, Callback<Void> callback) {
        if (profileOf(token, callback) != null) {
            String phone = tokens.get(token);
            String code = String.format("%04d", random.nextInt(10000));
            deletionCodes.put(phone, code);
            sentSms.put(phone, "Your code to delete your taxi driver profile: " + code);
            main.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void deleteProfile(String token, String code, Callback<Void> callback) {
        if (profileOf(token, callback) == null) {
            return;
        }
        String phone = tokens.get(token);
        if (!code.equals(deletionCodes.get(phone))) {
            main.post(() -> callback.onError("Wrong code. Check the code in the SMS and try again."));
            return;
        }
        deletionCodes.remove(phone);
        driverProfiles.remove(phone);
        drivers.remove(phone);
        tokens.values().removeIf(phone::equals);
        main.post(() -> callback.onResult(null));
    }

    private Profile profileOf(String token, Callback<?> callback) {
        return driver(token, callback) == null ? null : driverProfiles.get(tokens.get(token));
    }

    private DriverState driver(String token, Callback<?> callback) {
        DriverState driver = drivers.get(tokens.get(token));
        if (driver == null) {
            main.post(() -> callback.onError("Your session has ended. Sign in again."));
        }
        return driver;
    }

    public String addChannel(String name) {
        String id = "channel-" + (channels.size() + 1);
        channels.put(id, name);
        return id;
    }

    public void startTrip(String orderId, String phone) {
        Order order = orders.get(orderId);
        order.status = Order.Status.STARTED;
        order.driver = phone;
    }

    public void imposeCooldown(String phone, String reason, long millis) {
        DriverState driver = driverRecord(phone);
        driver.cooldownTitle = reason;
        driver.cooldownEnd = System.currentTimeMillis() + millis;
    }

    public List<Long> emergencies(String phone) {
        return emergencies.getOrDefault(phone, List.of());
    }

    public DriverState driverState(String phone) {
        return drivers.get(phone);
    }

    public String lastSms(String phone) {
        return sentSms.get(phone);
    }

    @Override
    public void getServerTime(Callback<ServerTime> callback) {
        ServerTime time = new ServerTime(clock.millis(), timeZone);
        main.post(() -> callback.onResult(time));
    }

    public String placeOrder(String passengerName, String passengerPhone, String channel, long pickupTime, long cost,
            Order.Address... addresses) {
        String id = String.valueOf(orders.size() + 1);
        orders.put(id, new Order(id, passengerName, passengerPhone, channel, Arrays.asList(addresses), pickupTime, cost,
                CURRENCY));
        return id;
    }

    public void passengerNote(String orderId, String message) {
        orders.get(orderId).message = message;
    }

    public void grantDiscount(String orderId, long cents) {
        orders.get(orderId).discount = cents;
    }

    public void finishTrip(String orderId, long distanceMeters, long durationSeconds) {
        finishTrip(orderId, distanceMeters, durationSeconds, 0);
    }

    public void finishTrip(String orderId, long distanceMeters, long durationSeconds, long tips) {
        Order order = orders.get(orderId);
        order.status = Order.Status.FINISHED;
        order.distanceMeters = distanceMeters;
        order.durationSeconds = durationSeconds;
        order.tips = tips;
        order.fees.put(SERVICE_FEE, order.cost * SERVICE_FEE_PERCENT / 100);
    }

    public void cancelByPassenger(String orderId) {
        Order order = orders.get(orderId);
        order.status = Order.Status.CANCELLED;
        order.cancellationFee = order.cost * CANCELLATION_FEE_PERCENT / 100;
    }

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
        moveJob(token, orderId, Order.Status.OPEN, Order.Status.BOOKED, callback);
    }

    @Override
    public void order(String token, String orderId, Callback<Order> callback) {
        String driver = phone(token, callback);
        if (driver == null) {
            return;
        }
        Order order = orders.get(orderId);
        if (order == null || order.status != Order.Status.OPEN && !driver.equals(order.driver)) {
            main.post(() -> callback.onError(TAKEN));
            return;
        }
        main.post(() -> callback.onResult(order));
    }

    @Override
    public void cancelJob(String token, String orderId, Callback<Order> callback) {
        moveJob(token, orderId, Order.Status.BOOKED, Order.Status.OPEN, callback);
    }

    @Override
    public void startJob(String token, String orderId, Callback<Order> callback) {
        moveJob(token, orderId, Order.Status.BOOKED, Order.Status.ACCEPTED, callback);
    }

    private void moveJob(String token, String orderId, Order.Status from, Order.Status to, Callback<Order> callback) {
        String driver = phone(token, callback);
        if (driver == null) {
            return;
        }
        Order order = orders.get(orderId);
        boolean allowed = order != null && order.status == from
                && (from == Order.Status.OPEN || driver.equals(order.driver));
        if (!allowed) {
            main.post(() -> callback.onError(from == Order.Status.OPEN ? TAKEN : "This job is not booked by you."));
            return;
        }
        order.status = to;
        order.driver = to == Order.Status.OPEN ? null : driver;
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
        Account account = signedIn(token, callback);
        if (account != null) {
            YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(card.expiry.substring(3)),
                    Integer.parseInt(card.expiry.substring(0, 2)));
            account.cards.add(0, new Card(card.gatewayToken, card.lastFour, expiry));
            main.post(() -> callback.onResult(null));
        }
    }

    public Map<String, String> payoutOf(String phone) {
        return payout(phone);
    }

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

    private static List<DriverDocument> filled(List<DriverDocument> asked, Map<String, String> texts,
                                               Map<String, byte[]> images) {
        List<DriverDocument> result = new ArrayList<>();
        for (DriverDocument d : asked) {
            result.add(new DriverDocument(d.id, d.title, d.type, d.required, texts.get(d.id), images.containsKey(d.id)));
        }
        return result;
    }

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

    @Override
    public void credit(String token, Callback<Credit> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            main.post(() -> callback.onResult(credit(account)));
        }
    }

    @Override
    public void topUp(String token, BigDecimal amount, Callback<Credit> callback) {
        Account account = signedIn(token, callback);
        if (account == null) {
            return;
        }
        if (amount.signum() <= 0) {
            main.post(() -> callback.onError("The amount must be greater than zero."));
            return;
        }
        if (account.cards.isEmpty()) {
            main.post(() -> callback.onError("Add a payment card to top up your credit."));
            return;
        }
        Card card = account.cards.get(0);
        BigDecimal money = amount.setScale(2, RoundingMode.HALF_UP);
        if (card.expired()) {
            String reason = "The card has expired.";
            account.transactions.add(0, new Transaction(Transaction.Kind.FAILED, money, CURRENCY,
                    System.currentTimeMillis(), card.label(), reason));
            main.post(() -> callback.onError(card.label() + ": " + reason));
            return;
        }
        account.balance = account.balance.add(money);
        account.transactions.add(0, new Transaction(Transaction.Kind.TOP_UP, money, CURRENCY,
                System.currentTimeMillis(), card.label(), ""));
        main.post(() -> callback.onResult(credit(account)));
    }

    @Override
    public void transactions(String token, Callback<List<Transaction>> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            List<Transaction> list = new ArrayList<>(account.transactions);
            main.post(() -> callback.onResult(list));
        }
    }

    @Override
    public void findRecipients(String token, Recipient.SearchBy by, String query, Callback<List<Recipient>> callback) {
        if (signedIn(token, callback) == null) {
            return;
        }
        String self = tokens.get(token);
        String wanted = normalized(by, query);
        List<Recipient> found = new ArrayList<>();
        for (String phone : driverProfiles.keySet()) {
            Recipient driver = recipient(phone);
            String field = by == Recipient.SearchBy.NAME ? driver.name
                    : by == Recipient.SearchBy.PHONE ? phone : driver.plate;
            if (!phone.equals(self) && !wanted.isEmpty() && normalized(by, field).contains(wanted)) {
                found.add(driver);
            }
        }
        main.post(() -> callback.onResult(found));
    }

    @Override
    public void sendCredit(String token, String recipientPhone, BigDecimal amount, String notes,
                           Callback<Credit> callback) {
        Account sender = signedIn(token, callback);
        if (sender == null) {
            return;
        }
        Account recipient = driverProfiles.containsKey(recipientPhone) ? account(recipientPhone) : null;
        BigDecimal money = amount.setScale(2, RoundingMode.HALF_UP);
        String error = recipient == null || recipient == sender ? "No driver with the number " + recipientPhone + "."
                : money.signum() <= 0 ? "The amount must be greater than zero."
                : money.compareTo(sender.balance) > 0 ? "Not enough credit: your balance is "
                + sender.balance.toPlainString() + " " + CURRENCY + "." : null;
        if (error != null) {
            main.post(() -> callback.onError(error));
            return;
        }
        long now = System.currentTimeMillis();
        sender.balance = sender.balance.subtract(money);
        recipient.balance = recipient.balance.add(money);
        sender.transactions.add(0, new Transaction(Transaction.Kind.SENT, money, CURRENCY, now, recipient(recipientPhone).name, notes));
        recipient.transactions.add(0, new Transaction(Transaction.Kind.RECEIVED, money, CURRENCY, now, recipient(tokens.get(token)).name,
                notes));
        main.post(() -> callback.onResult(credit(sender)));
    }

    @Override
    public void paymentMethods(String token, Callback<List<PaymentMethod>> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            List<PaymentMethod> methods = methods(account);
            main.post(() -> callback.onResult(methods));
        }
    }

    @Override
    public void removePaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            account.cards.removeIf(card -> card.id.equals(id));
            List<PaymentMethod> methods = methods(account);
            main.post(() -> callback.onResult(methods));
        }
    }

    @Override
    public void setDefaultPaymentMethod(String token, String id, Callback<List<PaymentMethod>> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            for (Card card : account.cards) {
                if (card.id.equals(id)) {
                    account.cards.remove(card);
                    account.cards.add(0, card);
                    break;
                }
            }
            List<PaymentMethod> methods = methods(account);
            main.post(() -> callback.onResult(methods));
        }
    }

    @Override
    public void subscription(String token, Callback<Subscription> callback) {
        Account account = signedIn(token, callback);
        if (account != null) {
            Subscription subscription = account.subscription;
            main.post(() -> callback.onResult(subscription));
        }
    }

    public void addCard(String phone, String number, String expiry) {
        YearMonth month = YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)));
        account(phone).cards.add(0, new Card("card-" + ++nextCardId, number.substring(number.length() - 4), month));
    }

    public void subscribe(String phone, String plan, BigDecimal price, int days) {
        long start = System.currentTimeMillis();
        account(phone).subscription = new Subscription(plan, price, CURRENCY, start, start + TimeUnit.DAYS.toMillis(days));
    }

    private Recipient recipient(String phone) {
        Profile profile = driverProfiles.get(phone);
        String name = profile.info.name == null ? "" : profile.info.name;
        return new Recipient(phone, name, profile.car == null || profile.car.plate == null ? "" : profile.car.plate);
    }

    private Account account(String phone) {
        return accounts.computeIfAbsent(phone, number -> new Account());
    }

    private Account signedIn(String token, Callback<?> callback) {
        String phone = tokens.get(token);
        if (phone == null) {
            main.post(() -> callback.onError("Your session has ended. Sign in again."));
            return null;
        }
        return account(phone);
    }

    private static Credit credit(Account account) {
        return new Credit(account.balance, CURRENCY);
    }

    private static List<PaymentMethod> methods(Account account) {
        List<PaymentMethod> methods = new ArrayList<>();
        for (Card card : account.cards) {
            methods.add(new PaymentMethod(card.id, PaymentMethod.PaymentType.CREDIT_CARD, card.lastDigits,
                    String.format(Locale.US, "%02d/%02d", card.expiry.getMonthValue(), card.expiry.getYear() % 100),
                    card.expired(), methods.isEmpty()));
        }
        return methods;
    }

    private static String normalized(Recipient.SearchBy by, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        return by == Recipient.SearchBy.PHONE ? lower.replaceAll("[^0-9]", "") : lower.replaceAll("\\s", "");
    }

    private static boolean isTrip(Order.Status status) {
        return status == Order.Status.ACCEPTED || status == Order.Status.ARRIVED || status == Order.Status.STARTED;
    }

    public String placeInstantOrder(String passengerName, String passengerPhone, String channel, long cost,
            Order.Address... addresses) {
        long now = clock.millis();
        String id = placeOrder(passengerName, passengerPhone, channel, now, cost, addresses);
        Order order = orders.get(id);
        for (Map.Entry<String, Callback<Offer>> listener : new ArrayList<>(offerListeners.entrySet())) {
            boolean busy = false;
            for (Order other : orders.values()) {
                busy |= listener.getKey().equals(other.driver) && isTrip(other.status);
            }
            if (!busy) {
                Offer offer = new Offer(order, now, now + OFFER_MS);
                offers.computeIfAbsent(listener.getKey(), phone -> new HashMap<>()).put(id, offer);
                main.post(() -> listener.getValue().onResult(offer));
            }
        }
        return id;
    }

    @Override
    public void watchOffers(String token, Callback<Offer> listener) {
        DriverState driver = driver(token, listener);
        if (driver != null && driver.online) {
            offerListeners.put(tokens.get(token), listener);
        }
    }

    private Offer standingOffer(String driver, String orderId, Callback<?> callback) {
        Offer offer = offers.getOrDefault(driver, Map.of()).get(orderId);
        if (offer == null || offer.order.status != Order.Status.OPEN) {
            main.post(() -> callback.onError(TAKEN));
            return null;
        }
        if (clock.millis() >= offer.lapsesAt) {
            main.post(() -> callback.onError("This offer has lapsed."));
            return null;
        }
        return offer;
    }

    @Override
    public void offer(String token, String orderId, Callback<Offer> callback) {
        String driver = phone(token, callback);
        Offer offer = driver == null ? null : standingOffer(driver, orderId, callback);
        if (offer != null) {
            main.post(() -> callback.onResult(offer));
        }
    }

    @Override
    public void acceptOffer(String token, String orderId, int arrivalMinutes, Callback<Order> callback) {
        String driver = phone(token, callback);
        Offer offer = driver == null ? null : standingOffer(driver, orderId, callback);
        if (offer != null) {
            offer.order.status = Order.Status.ACCEPTED;
            offer.order.driver = driver;
            offer.order.arrivalMinutes = arrivalMinutes;
            main.post(() -> callback.onResult(offer.order));
        }
    }

    private Order ownOrder(String token, String orderId, Callback<?> callback) {
        String driver = phone(token, callback);
        Order order = orders.get(orderId);
        if (driver != null && (order == null || !driver.equals(order.driver))) {
            main.post(() -> callback.onError("This trip is not yours."));
            return null;
        }
        return driver == null ? null : order;
    }

    @Override
    public void advanceTrip(String token, String orderId, Callback<Order> callback) {
        Order order = ownOrder(token, orderId, callback);
        if (order == null) {
            return;
        }
        switch (order.status) {
            case ACCEPTED:
                order.status = Order.Status.ARRIVED;
                break;
            case ARRIVED:
                order.status = Order.Status.STARTED;
                order.startedAt = clock.millis();
                break;
            case STARTED:
                finishTrip(orderId, routeMeters(order.addresses), (clock.millis() - order.startedAt) / 1000);
                break;
            default:
                main.post(() -> callback.onError("This trip has ended."));
                return;
        }
        main.post(() -> callback.onResult(order));
    }

    private static long routeMeters(List<Order.Address> route) {
        double meters = 0;
        for (int i = 1; i < route.size(); i++) {
            Order.Address from = route.get(i - 1);
            Order.Address to = route.get(i);
            double dLat = Math.toRadians(to.latitude - from.latitude);
            double dLon = Math.toRadians(to.longitude - from.longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude))
                    * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
            meters += 2 * 6_371_000 * Math.asin(Math.sqrt(a));
        }
        return Math.round(meters);
    }

    @Override
    public void cancelTrip(String token, String orderId, Callback<Order> callback) {
        Order order = ownOrder(token, orderId, callback);
        if (order == null) {
            return;
        }
        if (order.status != Order.Status.ACCEPTED && order.status != Order.Status.ARRIVED) {
            main.post(() -> callback.onError("A trip can't be cancelled once the passenger is aboard."));
            return;
        }
        order.status = Order.Status.CANCELLED;
        order.cancelledByDriver = true;
        main.post(() -> callback.onResult(order));
    }

    public Map<String, Long> bids(String orderId) {
        return bids.getOrDefault(orderId, Map.of());
    }

    @Override
    public void bid(String token, String orderId, long amountCents, Callback<Void> callback) {
        String driver = phone(token, callback);
        if (driver == null || standingOffer(driver, orderId, callback) == null) {
            return;
        }
        if (amountCents <= 0) {
            main.post(() -> callback.onError("Enter your price."));
            return;
        }
        bids.computeIfAbsent(orderId, id -> new LinkedHashMap<>()).put(driver, amountCents);
        main.post(() -> callback.onResult(null));
    }

    @Override
    public void pay(String token, String orderId, Order.Payment payment, Callback<Order> callback) {
        Order order = ownOrder(token, orderId, callback);
        if (order == null) {
            return;
        }
        if (order.status != Order.Status.FINISHED || order.payment != null) {
            main.post(() -> callback.onError("This trip has no payment to take."));
            return;
        }
        main.postDelayed(() -> {
            order.payment = payment;
            callback.onResult(order);
        }, SETTLE_MS);
    }

    @Override
    public void ratePassenger(String token, String orderId, int stars, Callback<Void> callback) {
        Order order = ownOrder(token, orderId, callback);
        if (order == null) {
            return;
        }
        if (order.payment == null || stars < 1 || stars > 5) {
            main.post(() -> callback.onError("Rate a paid trip's passenger with 1 to 5 stars."));
            return;
        }
        order.passengerRating = stars;
        main.post(() -> callback.onResult(null));
    }
}
