package auth;

/** The device's hint of the driver's phone number, which a screen offers its presenter. */
public interface HintClient {
}
