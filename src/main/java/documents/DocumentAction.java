/*
 * Holds only the Choice enum; the private constructor blocks instances.
 */
package documents;

/** What the driver does with an image document. */
public final class DocumentAction {
    private DocumentAction() {
    }

    public enum Choice { CAMERA, GALLERY }
}
