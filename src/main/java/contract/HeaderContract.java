package contract;

/** A progress or header element as its presenter sees it: its text, state and visibility. */
public interface HeaderContract {

    void setText(String text);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
