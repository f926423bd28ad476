/*
 * One call: the screen passes the id of the side-menu item chosen.
 */
package drivermodel;

/** The main screen's model as the screen reaches it: the screen reports its side menu here. */
public interface DriverMainModel {

    void onSideMenuItem(int id);
}
