/*
 * Pairs a network type with its page URL in two public final fields, each set once in the
 * constructor.
 */
package wa;

/** A page of the company on a social network. */
public class SocialLink {
    public final Type type;
    public final String url;

    public SocialLink(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    public enum Type { FACEBOOK, TWITTER, INSTAGRAM, VK }
}
