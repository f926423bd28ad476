/*
 * An immutable pair of the company's id and name.
 */
package dispatch;

/** A taxi company on the dispatch server. */
public final class Company {
    public final String id;
    public final String name;

    public Company(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
