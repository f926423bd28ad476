package contract;

/** A person's photo. */
public interface AvatarContract extends VisibilityContract {
}
