package screen;

import presenter.Screen;

public interface LauncherView extends Screen {

    interface Callback<TView> extends Screen.PresenterHolder<TView> {
        /** Play services are ready: the launch goes on to the first screen. */
        void onReady();
    }
}
