/*
 * Its presenter is typed by the view it holds, and the only call it gets is onReady.
 */
package screen;

import presenter.Screen;

public interface LauncherView extends Screen {

    interface Callback<TView> extends Screen.PresenterHolder<TView> {
        void onReady();
    }
}
