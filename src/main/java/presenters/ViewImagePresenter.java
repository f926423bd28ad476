/*
 * Reads the document id from the screen's intent on attach, fetches that document's image with the
 * session token, and decodes the JPEG bytes into the view's image. A reply that arrives after the
 * view has gone is dropped.
 */
package presenters;

import android.graphics.BitmapFactory;

import application.App;
import kj.ViewImageView;

/** Shows a document's uploaded image, fetched from the server, full screen. */
public class ViewImagePresenter extends ScreenPresenter<ViewImageView> {
    public static final String DOCUMENT = "document";

    public ViewImagePresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ViewImageView view) {
        super.attach(view);
        String document = view.getIntent().getStringExtra(DOCUMENT);
        app.client.documentImage(app.session.token, document, loaded(jpeg -> {
            if (ViewImagePresenter.this.view != null) {
                ViewImagePresenter.this.view.image().setValue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            }
        }));
    }
}
