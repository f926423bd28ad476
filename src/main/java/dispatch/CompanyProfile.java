/*
 * An immutable profile record. companyId links it to the Company with that id, and isNew is fixed
 * when the record is built.
 */
package dispatch;

/** A driver's profile in a company; it is new until the driver's first session in it. */
public final class CompanyProfile {
    public final String id;
    public final String companyId;
    public final String name;
    public final boolean isNew;

    public CompanyProfile(String id, String companyId, String name, boolean isNew) {
        this.id = id;
        this.companyId = companyId;
        this.name = name;
        this.isNew = isNew;
    }
}
