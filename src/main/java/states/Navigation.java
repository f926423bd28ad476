/*
 * Holds only the Animation enum, which chooses the system transition or none.
 */
package states;

public final class Navigation {
    private Navigation() {
    }

    public enum Animation { DEFAULT_SYSTEM, NONE }
}
