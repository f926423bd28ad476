/*
 * Car editing screen that wires each input to a small holder object and exposes those holders to
 * the presenter through the CarView getters. Text and number fields are paired with a
 * TextInputField for their surrounding layout. Enabling a field also enables its layout view,
 * hiding a field hides the layout instead, and errors are written to the layout. The toolbar back
 * arrow, system back and right toolbar button are wrapped the same way, and back navigation goes
 * through toolbarActions.click. MultiSpinnerField drives the options spinner by turning a list of
 * chosen options into a selection flag for each CarOption value.
 */
package com.lanviren.taxi.driver.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.ListContract;
import contract.NotesFieldProvider;
import contract.PhotoContract;
import contract.ProgressContract;
import contract.TextContract;
import contract.ValueContract;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.widget.MultiSpinner;

import cars.CarView;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import events.CarEvents;

import imagepicker.ImagePicker;

import images.Image;
import images.ImageSource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import model.CarOption;

import picker.ImagePickerImpl;

import texts.CarOptionLabels;

import binding.BackButtonNavigation;
import binding.ButtonBinding;
import binding.EditTextHolder;
import binding.ImageHolder;
import binding.NumberInputHolder;
import binding.ProgressBarHolder;

import layout.LayoutHelper;
import helper.ActivityHelper;
import holders.ActivityHolder;
import taxi222.driver.R;

public class DriverCarActivity
    extends
    BaseActivity<CreditInfoState, CreditInfoPresenter, CarEvents.EditCarEvents>
    implements
    CarView {

  public EditTextHolder modelField;
  public TextInputField modelLayout;
  public EditTextHolder colorField;
  public TextInputField colorLayout;

  public NumberInputHolder yearField;
  public TextInputField yearLayout;
  public EditTextHolder plateField;
  public TextInputField plateLayout;
  public EditTextHolder labelField;

  public NumberInputHolder passengerField;
  public TextInputField passengerLayout;

  public MultiSpinnerField optionsSpinner;

  public CarPhotoView carPhotoView;
  public ImageHolder photoField;

  /**
   * Wrapper around the photo; its enabled state follows the photo field.
   */
  public View photoAlphaWrapper;

  public BackButtonNavigation toolbarActions;
  public ButtonBinding rightButton;
  public ProgressBarHolder toolbarProgress;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    LayoutHelper.setContentLayout(this, R.layout.car);
    ActivityHelper.setupToolbar(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    final Toolbar toolbar = findViewById(R.id.toolbar);
    // The back arrow is set here and set again by toolbarActions each time it becomes visible.
    LayoutHelper.setNavigationIcon(
        this,
        R.drawable.ic_header_back_arrow_a
    );

    toolbarProgress = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);
    // Hiding clears the navigation icon entirely; showing restores the same back arrow.
    toolbarActions = new BackButtonNavigation() {
      @Override
      public void setVisible(boolean visible) {
        if (visible) {
          LayoutHelper.setNavigationIcon(
              DriverCarActivity.this,
              R.drawable.ic_header_back_arrow_a
          );
        } else {
          toolbar.setNavigationIcon(null);
        }
      }

      @Override
      public void setEnabled(boolean enabled) {
        // Toggles the toolbar home button, whose presses reach onOptionsItemSelected.
        actionBar.setHomeButtonEnabled(enabled);
      }
    };

    // The text colour is set on the raw view before ButtonBinding wraps the same id.
    TextView rightButtonView = toolbar.findViewById(R.id.toolbar_button_right);
    rightButtonView.setTextColor(ContextCompat.getColor(
        this,
        R.color.driver_toolbar_text
    ));

    rightButton = new ButtonBinding<>(this, R.id.toolbar_button_right);

    carPhotoView = findViewById(R.id.editcar_edit_car_photo);
    carPhotoView.setDefaultImageResId(R.drawable.default_car_a);

    photoAlphaWrapper = findViewById(R.id.editcar_photo_alpha_wrapper);

    // Uses the same id as carPhotoView. Images are passed straight to that view, and enabling the
    // holder also enables the alpha wrapper.
    photoField = new ImageHolder(this, R.id.editcar_edit_car_photo) {
      @Override
      public void setSource(ImageSource<?> value) {
        // do nothing
      }

      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        photoAlphaWrapper.setEnabled(enabled);
      }

      @Override
      public void setValue(Image value) {
        carPhotoView.setImage(value);
      }
    };

    View view = findViewById(R.id.editcar_input_layout_model);
    // The overrides refer to modelLayout, which is assigned just below, so it exists before the
    // presenter can call setVisible. The color, year, plate and passenger fields repeat this
    // pattern.
    modelField = new EditTextHolder(this, R.id.editcar_edit_model) {
      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        view.setEnabled(enabled);
      }

      @Override
      public void setVisible(boolean visible) {
        modelLayout.setVisible(visible);
      }
    };
    modelLayout = new TextInputField<>(this, R.id.editcar_input_layout_model);

    View colorLayoutView = findViewById(R.id.editcar_input_layout_color);
    colorField = new EditTextHolder(this, R.id.editcar_edit_color) {
      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        colorLayoutView.setEnabled(enabled);
      }

      @Override
      public void setVisible(boolean visible) {
        colorLayout.setVisible(visible);
      }
    };
    colorLayout = new TextInputField<>(this, R.id.editcar_input_layout_color);

    View yearLayoutView = findViewById(R.id.editcar_input_layout_year);
    yearField = new NumberInputHolder(this, R.id.editcar_edit_car_year) {
      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        yearLayoutView.setEnabled(enabled);
      }

      @Override
      public void setVisible(boolean visible) {
        yearLayout.setVisible(visible);
      }
    };
    yearLayout = new TextInputField<>(this, R.id.editcar_input_layout_year);

    View plateLayoutView = findViewById(R.id.editcar_input_layout_number_plate);
    plateField = new EditTextHolder(this, R.id.editcar_edit_number_plate) {
      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        plateLayoutView.setEnabled(enabled);
      }

      @Override
      public void setVisible(boolean visible) {
        plateLayout.setVisible(visible);
      }
    };
    plateLayout = new TextInputField<>(this, R.id.editcar_input_layout_number_plate);
    // The label field has no layout wrapper, so it keeps the default enable and visibility
    // handling.
    labelField = new EditTextHolder(this, R.id.editcar_edit_car_label);

    View passengerLayoutView = findViewById(R.id.editcar_input_layout_passenger_number);
    passengerField = new NumberInputHolder(this, R.id.editcar_edit_passenger_number) {
      @Override
      public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        passengerLayoutView.setEnabled(enabled);
      }

      @Override
      public void setVisible(boolean visible) {
        passengerLayout.setVisible(visible);
      }
    };
    passengerLayout = new TextInputField<>(this, R.id.editcar_input_layout_passenger_number);

    // options

    optionsSpinner = new MultiSpinnerField<>(this);

    MultiSpinner optionsView = findViewById(R.id.editcar_spinner_options);
    optionsView.setSelectedListener(new ActivityHolder(this, 3));
  }

  @Override
  public void onDestroy() {
    // The photo view is released before the base teardown runs.
    carPhotoView.release();

    super.onDestroy();
  }

  @Override
  public ButtonContract getBackButton() {
    return toolbarActions;
  }

  @Override
  public ProgressContract getProgress() {
    return toolbarProgress;
  }

  @Override
  public ButtonContract getRightButton() {
    return rightButton;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar home arrow and the system back button both go through toolbarActions.click, so
    // the same rules apply to both.
    if (id == android.R.id.home) {
      toolbarActions.click();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public ListContract getYearField() {
    return yearField;
  }

  @Override
  public TextContract getModelLayout() {
    return modelLayout;
  }

  @Override
  public TextContract getColorLayout() {
    return colorLayout;
  }

  @Override
  public ListContract getPassengerField() {
    return passengerField;
  }

  @Override
  public TextContract getPassengerLayout() {
    return passengerLayout;
  }

  @Override
  public TextContract getPlateLayout() {
    return plateLayout;
  }

  @Override
  public TextContract getYearLayout() {
    return yearLayout;
  }

  @Override
  public NotesFieldProvider getPlateField() {
    return plateField;
  }

  @Override
  public NotesFieldProvider getModelField() {
    return modelField;
  }

  @Override
  public NotesFieldProvider getColorField() {
    return colorField;
  }

  @Override
  public NotesFieldProvider getLabelField() {
    return labelField;
  }

  @Override
  public void showMissedPhoto() {
    Toast.makeText(
        this,
        R.string.General_Toast_MissedPhoto,
        Toast.LENGTH_SHORT
    ).show();
  }

  @Override
  public PhotoContract getPhoto() {
    return photoField;
  }

  @Override
  public ImagePicker getImagePicker() {
    // A new picker is created on every call instead of being kept.
    return new ImagePickerImpl(this);
  }

  @Override
  public void onBackPressed() {
    // System back takes the same path as the toolbar arrow.
    toolbarActions.click();
  }

  @Override
  public ValueContract getOptionsField() {
    return optionsSpinner;
  }

  /**
   * Holder for a TextInputLayout that only shows errors. Enabling does nothing here because the
   * paired field holder already enables the layout view. setValue expects a String, and null
   * clears the error.
   */
  public final class TextInputField<TView extends TextInputLayout>
      extends ProgressBarHolder<TView>
      implements
      TextContract {

    public TextInputField(Activity activity, int id) {
      super(activity, id);
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setValue(Object value) {
      view.setError((String) value);
    }
  }

  /**
   * Maps a list of options onto the MultiSpinner, with one selection flag per CarOption value in
   * declaration order.
   */
  public final class MultiSpinnerField<TView extends MultiSpinner>
      extends
      ProgressBarHolder<TView>
      implements
      ValueContract<List<CarOption>> {

    public Consumer<List<CarOption>> optionsListener;

    public MultiSpinnerField(Activity activity) {
      super(activity, R.id.editcar_spinner_options);
    }

    @Override
    public void setValue(List<CarOption> value) {
      CarOption[] rawValue;

      // A null list is treated as empty, so every option stays unselected.
      if (value == null) {
        rawValue = new CarOption[0];
      } else {
        rawValue = value.toArray(new CarOption[value.size()]);
      }

      MultiSpinner spinner = this.view;

      CarOption[] items = CarOption.values();
      CarOptionLabels localization =
          new CarOptionLabels(DriverCarActivity.this.getResources());

      boolean[] selectionValues;
      if (rawValue == null) {
        selectionValues = null;
      } else {
        // Duplicates collapse in the set. For example, with three CarOption values and a list
        // holding only the second, the flags are false, true, false.
        Set<CarOption> selected = new HashSet<>(Arrays.asList(rawValue));
        selectionValues = new boolean[items.length];
        for (int j = 0; j < items.length; ++j) {
          selectionValues[j] = selected.contains(items[j]);
        }
      }

      if (selectionValues != null && items.length != selectionValues.length) {
        throw new RuntimeException("Count of items does not match count of selected.");
      }

      if (selectionValues == null) {
        selectionValues = new boolean[items.length];
        for (int i = 0; i < selectionValues.length; ++i) {
          selectionValues[i] = false;
        }
      }

      spinner.data = spinner.new SpinnerData<>(items, selectionValues, localization);
      spinner.updateSelection();

      // The empty text and its colour are set before updateText so the refresh uses them.
      spinner.emptyText = DriverCarActivity.this.getResources().getString(R.string.Car_Options_Nothing);
      spinner.emptyTextColor = ContextCompat.getColor(DriverCarActivity.this, R.color.color_edit_hint);
      spinner.updateText();

      // The listener gets the original list, which may be null, after the spinner has been
      // updated.
      if (optionsListener != null) {
        optionsListener.accept(value);
      }
    }

    @Override
    public void setListener(Consumer<List<CarOption>> listener) {
      optionsListener = listener;
    }
  }
}
