package contract;

/** The switch of a list row: the presenter sets it, the listener hears the driver's toggles. */
public interface SwitchContract extends ToggleContract {
}
