package contract;

/** The bar a screen shows at its bottom while the device has no internet connection. */
public interface NoInternetBarContract {
}
