package documents;

/** What the driver does with an image document. */
public final class DocumentAction {
    private DocumentAction() {
    }

    /** Where a new image comes from. */
    public enum Choice { CAMERA, GALLERY }
}
