/*
 * Stand-in for the taxi company's dispatch server, which can't be had here: it runs in the app's process, keeps its
 * state in memory and does the server's work for the app's DispatchClient calls.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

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
    private static final String SERVICE_FEE = "Service fee";
    private static final long SERVICE_FEE_PERCENT = 10;
    private static final long CANCELLATION_FEE_PERCENT = 20;
    private static final String TAKEN = "This job has already been taken by another driver.";
    private static final String EXPIRED = "Your sign-in has expired. Sign in again.";
    private static final Pattern INTERNATIONAL = Pattern.compile("\\+[1-9][0-9]{6,14}");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** The sign-in code last sent to each number. */
    private final Map<String, String> signInCodes = new HashMap<>();
    /** The SMS last sent to each number. */
    private final Map<String, String> sentSms = new HashMap<>();
    /** The number each token signed in. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The taxi companies, by id. */
    private final Map<String, Company> companies = new LinkedHashMap<>();
    /** The drivers' profiles in the companies, by id. */
    private final Map<String, CompanyProfile> profiles = new LinkedHashMap<>();
    /** The number of each profile's driver. */
    private final Map<String, String> profilePhones = new HashMap<>();
    /** The profile each token's session works in. */
    private final Map<String, String> sessions = new HashMap<>();
    /** The server's clock. */
    public Clock clock = Clock.systemUTC();
    /** The time zone of the region the server serves: that of the machine it runs on. */
    public String timeZone = TimeZone.getDefault().getID();
    /** Every order placed, by id, in the order they were placed. */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Each signed-in driver's state, by number. */
    private final Map<String, DriverState> drivers = new HashMap<>();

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

    /** A taxi company joins the dispatch service. */
    public Company addCompany(String name) {
        Company company = new Company("company-" + (companies.size() + 1), name);
        companies.put(company.id, company);
        return company;
    }

    /** A company takes on a driver: a new profile for the driver's number (international form). */
    public CompanyProfile addDriver(String companyId, String phone, String profileName) {
        CompanyProfile profile = new CompanyProfile("profile-" + (profiles.size() + 1), companyId, profileName, true);
        profiles.put(profile.id, profile);
        profilePhones.put(profile.id, phone);
        return profile;
    }

    /** The profile whose session a token works in; null before one is opened. */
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

    /** The trip of an order ends at its drop-off after the given distance and time; the passenger adds a tip. */
    public void finishTrip(String orderId, long distanceMeters, long durationSeconds, long tips) {
        Order order = orders.get(orderId);
        order.status = Order.Status.FINISHED;
        order.distanceMeters = distanceMeters;
        order.durationSeconds = durationSeconds;
        order.tips = tips;
        order.fees.put(SERVICE_FEE, order.cost * SERVICE_FEE_PERCENT / 100);
    }

    /** The passenger cancels a booked order; the driver who booked it gets the cancellation fee. */
    public void cancelByPassenger(String orderId) {
        Order order = orders.get(orderId);
        order.status = Order.Status.CANCELLED;
        order.cancellationFee = order.cost * CANCELLATION_FEE_PERCENT / 100;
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
        moveJob(token, orderId, Order.Status.BOOKED, Order.Status.STARTED, callback);
    }

    /**
     * Moves an order from one state to the next for the driver: booking takes an open order, which no other driver
     * may have taken; giving back and starting need the driver's own booking. An open order has no driver.
     */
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
}
