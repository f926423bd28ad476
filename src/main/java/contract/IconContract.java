/*
 * A presenter sets the icon by drawable resource id and chooses whether it shows.
 */
package contract;

/** An icon button on a screen: its image and what a tap on it does. */
public interface IconContract {

    void setIcon(int drawableRes);

    void setVisible(boolean visible);
}
