package events;

import cars.CarView;
import presenter.Screen;

/** What the car screens report to their presenters. */
public interface CarEvents {

    /** The car form's callback: its presenter, which acts through the form's contracts. */
    interface EditCarEvents extends Screen.PresenterHolder<CarView> {
    }
}
