/*
 * The kinds of card input error that the card screen's showValidationError takes.
 */
package cards;

/** What is wrong with a typed card; the first four have their toasts. */
public enum CardError {
    CvvInvalidError,
    NumberInvalidError,
    ExpiryDateInvalidError,
    ZipCodeInvalidError,
    MissingFieldError
}
