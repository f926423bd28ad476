package wa;

/** A page of the company on a social network. */
public class SocialLink {
    public final Type type;
    public final String url;

    public SocialLink(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    /** The social networks, in the order the contact screen knows their icons. */
    public enum Type { FACEBOOK, TWITTER, INSTAGRAM, VK }
}
