/*
 * A grouping interface; EditCarEvents adds no methods to Screen.PresenterHolder of CarView.
 */
package events;

import cars.CarView;
import presenter.Screen;

/** What the car screens report to their presenters. */
public interface CarEvents {

    interface EditCarEvents extends Screen.PresenterHolder<CarView> {
    }
}
