/*
 * Edits the driver's car. Attach fills the year and seat pickers and loads the profile, and show
 * then copies the car's fields into the form with listeners that write every edit straight back
 * into that car object. Year and seat count are held as text while editing and parsed only on
 * save, after every field has passed its check and a photo is present. The car stays null until
 * the profile arrives, and show is only called after that load.
 */
package presenters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import application.App;
import cars.CarView;
import contract.NotesFieldProvider;
import contract.TextContract;
import dispatch.Profile;
import images.Image;
import model.CarOption;
import taxi222.driver.R;

/** The car form: the server's car edited field by field and saved back. */
public class CarPresenter extends ScreenPresenter<CarView> {
    static final int FIRST_YEAR = 1980;
    static final int MAX_PASSENGERS = 8;

    /**
     * Years from 1980 through the current year, both ends included; the list bounds the year check
     * and its error text.
     */
    private final List<Integer> years = range(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
    /**
     * Seat counts 1 through 8.
     */
    private final List<Integer> seats = range(1, MAX_PASSENGERS);
    private Profile.Car car;
    private String year;
    private String passengers;

    public CarPresenter(App app) {
        super(app);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(CarView view) {
        super.attach(view);
        view.getBackButton().setOnClick(view::finish);
        view.getRightButton().setValue(app.context.getString(R.string.General_Button_Save));
        view.getRightButton().setOnClick(this::save);
        view.getYearField().setItems(years);
        view.getPassengerField().setItems(seats);
        view.getPhoto().setOnClick(() -> view.getImagePicker().pick(this::onPhoto));
        app.client.getProfile(app.session.token, loaded(this::setWorking, profile -> {
            // A profile without a car starts a blank one, so saving creates the car from the form.
            car = profile.car == null ? new Profile.Car() : profile.car;
            if (CarPresenter.this.view != null) {
                show();
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private void show() {
        bind(view.getModelField(), car.model, view.getModelLayout(), text -> car.model = text);
        bind(view.getColorField(), car.color, view.getColorLayout(), text -> car.color = text);
        bind(view.getPlateField(), car.plate, view.getPlateLayout(), text -> car.plate = text);
        bind(view.getLabelField(), car.label, null, text -> car.label = text);
        // A stored 0 means unset and shows as an empty field, which then fails the range check on
        // save.
        year = car.year == 0 ? "" : String.valueOf(car.year);
        bind((NotesFieldProvider) view.getYearField(), year, view.getYearLayout(), text -> year = text);
        passengers = car.passengers == 0 ? "" : String.valueOf(car.passengers);
        bind((NotesFieldProvider) view.getPassengerField(), passengers, view.getPassengerLayout(),
                text -> passengers = text);
        List<CarOption> options = new ArrayList<>();
        for (String option : car.options) {
            // Each stored name must match a CarOption constant; valueOf throws on any other name.
            options.add(CarOption.valueOf(option));
        }
        view.getOptionsField().setValue(options);
        view.getOptionsField().setListener((Consumer<List<CarOption>>) picked -> car.options =
                picked.stream().map(CarOption::name).collect(Collectors.toList()));
        view.getPhoto().setValue(car.photo == null ? null : new Image(car.photo));
    }

    private void bind(NotesFieldProvider field, String value, TextContract layout, Consumer<String> onEdit) {
        field.setValue(value);
        // Editing a field clears its error text, so a message from the last save attempt
        // disappears once the driver types.
        field.setTextListener(text -> {
            onEdit.accept(text);
            if (layout != null) {
                layout.setValue(null);
            }
        });
    }

    private void onPhoto(Image photo) {
        car.photo = photo.data;
        view.getPhoto().setValue(photo);
    }

    private void save() {
        // The non-short-circuit & runs every check, so every missing or out-of-range field gets
        // its error at once instead of only the first.
        boolean valid = required(car.model, view.getModelLayout()) & required(car.color, view.getColorLayout())
                & required(car.plate, view.getPlateLayout())
                & among(year, years, view.getYearLayout()) & among(passengers, seats, view.getPassengerLayout());
        if (!valid) {
            return;
        }
        if (car.photo == null) {
            view.showMissedPhoto();
            return;
        }
        // Parsing cannot fail here: among has already accepted both texts as one to nine digits
        // found in the offered list.
        car.year = Integer.parseInt(year);
        car.passengers = Integer.parseInt(passengers);
        app.client.saveCar(app.session.token, car, saving(this::setWorking));
    }

    private boolean required(String text, TextContract layout) {
        boolean filled = text != null && !text.trim().isEmpty();
        layout.setValue(filled ? null : app.context.getString(R.string.Car_Error_Required));
        return filled;
    }

    private boolean among(String text, List<Integer> numbers, TextContract layout) {
        // The digit pattern caps the text at nine digits so parseInt cannot overflow before the
        // list lookup; e.g. 2005 passes, while 1979 or 12a fails.
        boolean offered = text != null && text.matches("[0-9]{1,9}") && numbers.contains(Integer.parseInt(text));
        // The error names the list's first and last values, e.g. 1980 and the current year for the
        // year field.
        layout.setValue(offered ? null : app.context.getString(R.string.Car_Error_Range,
                numbers.get(0), numbers.get(numbers.size() - 1)));
        return offered;
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getProgress().setVisible(working);
            view.getRightButton().setEnabled(!working);
            view.getBackButton().setEnabled(!working);
        }
    }

    private static List<Integer> range(int first, int last) {
        return IntStream.rangeClosed(first, last).boxed().collect(Collectors.toList());
    }
}
