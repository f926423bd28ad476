package contract;

/** A part of a screen that a presenter only shows or hides (a progress bar, a section, a list). */
public interface HeaderContract {

    void setVisible(boolean visible);
}
