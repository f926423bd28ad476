package contract;

/** A progress indicator or header that may carry a text. */
public interface HeaderContract extends ProgressContract {

    void setText(String text);
}
