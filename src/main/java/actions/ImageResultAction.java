/*
 * A presenter callback that carries a picked image: accept casts the presenter it is given to the
 * type the index names and passes the image on.
 */
package actions;

import java.util.function.Consumer;

import images.ImageResult;
import views.DocumentsView;

/** Hands a picked image to the screen's presenter; the index picks the presenter's handler. */
public class ImageResultAction implements Consumer<Object> {
    private final ImageResult result;
    private final int index;

    public ImageResultAction(ImageResult result, int index) {
        this.result = result;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 1: // a document's image, picked on the documents screen
                ((DocumentsView.Presenter) presenter).onImagePicked(result);
                break;
            default:
                throw new IllegalStateException("No image action " + index);
        }
    }
}
