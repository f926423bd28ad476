package contract;

/** A text the presenter fills. */
public interface TextContract extends VisibilityContract {
    void setValue(String value);
}
