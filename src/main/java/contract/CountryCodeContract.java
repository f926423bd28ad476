package contract;

/** Opens the phone code picker; the picked country comes back through the session. */
public interface CountryCodeContract {

    void open();
}
