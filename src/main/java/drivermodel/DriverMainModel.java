package drivermodel;

/** The main screen's model as the screen reaches it: the screen reports its side menu here. */
public interface DriverMainModel {

    /** The driver tapped the side menu's row with this view id. */
    void onSideMenuItem(int id);
}
