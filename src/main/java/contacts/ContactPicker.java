package contacts;

/** Picks a contact for the screen that offers it. */
public interface ContactPicker {
}
