/*
 * An immutable record of one requested item. type is its DocumentItemType, required marks it as
 * mandatory, text holds a text the driver gave, and uploaded says whether an image was sent.
 * DispatchClient.payoutDetails reports payout fields as this same record.
 */
package dispatch;

import model.DocumentItemType;

/** A document (or payout field) the company asks of the driver, and what the driver gave: a text or an image. */
public final class DriverDocument {
    public final String id;
    public final String title;
    public final DocumentItemType type;
    public final boolean required;
    public final String text;
    public final boolean uploaded;

    public DriverDocument(String id, String title, DocumentItemType type, boolean required, String text,
                          boolean uploaded) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.required = required;
        this.text = text;
        this.uploaded = uploaded;
    }
}
