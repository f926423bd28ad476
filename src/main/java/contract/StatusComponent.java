package contract;

/** A text styled by the status of what it tells. */
public interface StatusComponent extends TextContract<String> {

    /** The order is read by the views' styles: the third is the error. */
    enum Status { DEFAULT, SUCCESS, ERROR }

    void setStatus(Status status);
}
