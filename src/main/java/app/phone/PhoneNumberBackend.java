package app.phone;

/** What the phone number service works over: the phone's countries and numbers. */
public interface PhoneNumberBackend {
}
