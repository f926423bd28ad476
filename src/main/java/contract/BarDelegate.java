package contract;

/** The other bars a screen can show at its bottom. */
public interface BarDelegate {
}
