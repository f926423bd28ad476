/*
 * A spinner whose click opens a multi-choice dialog instead of a dropdown, and whose single
 * displayed row sums up the picks as text. State lives in the shared SpinnerData: performClick
 * shows the dialog over data.checked, and each tick writes back into that array. Cancelling the
 * dialog runs updateSelection, which rebuilds selectedItems from checked and then calls updateText
 * to replace the adapter. Until data is assigned, a click shows no dialog and the text is empty.
 */
package com.lanviren.taxi.driver.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lanviren.taxi.driver.view.DriverCarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import holders.ActivityHolder;

import taxi222.driver.R;

import util.ItemLabeler;

@SuppressWarnings("unused")
public class MultiSpinner extends AppCompatSpinner
                 implements DialogInterface.OnCancelListener {

	/**
	 * Set by performClick and cleared in onCancel; onDetachedFromWindow cancels it if it is still
	 * set.
	 */
	public AlertDialog dialog;

	public SpinnerData data;

	public String allText;
	public String emptyText;
	public int emptyTextColor;
	public SelectionListener selectedListener;

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns null rather than an empty array when data is unset.
	 */
	public Object[] getItems() {
		if (data == null) {
			return null;
		}
		return data.items;
	}

	public int getSelectedCount() {
		if (data == null) {
			return 0;
		}
		return data.selectedItems.size();
	}

	/**
	 * Returns the live list, which updateSelection clears and refills in place; null when data is
	 * unset.
	 */
	public List getSelectedItems() {
		if (data == null) {
			return null;
		}
		return data.selectedItems;
	}

	@Override
	public final void onDetachedFromWindow() {
		// Cancelling routes through onCancel, so the ticked choices are applied even when the view
		// leaves the window with the dialog open.
		if (dialog != null) {
			dialog.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final boolean performClick() {
		if (data != null) {
			// Labels come from data.formatter when it is set, else from toString; a null item with
			// no formatter throws here.
			final CharSequence[] items = new CharSequence[data.items.length];
			for (int i = 0, lim = data.items.length; i < lim; ++i) {
				Object value = data.items[i];
				items[i] = data.formatter != null
						? data.formatter.label(value)
						: value.toString();
			}
			dialog = new AlertDialog.Builder(getContext())
					.setTitle(getPrompt())
					.setMultiChoiceItems(items,
							data.checked,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which,
										boolean isChecked) {
									// Ticks are written straight into data.checked, so they carry
									// over into the next dialog and are what updateSelection
									// reads.
									data.checked[which] = isChecked;
								}
							})
					.setPositiveButton(
							android.R.string.ok,
							new OkClickListener())
					.setOnCancelListener(this)
					.show();
		}
		// super is never called, so the base spinner's dropdown never opens; true is returned even
		// when data is null.
		return true;
	}

	public void setAllText(String allText) {
		this.allText = allText;
		updateText();
	}

	public void setSelectedListener(SelectionListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	/**
	 * Runs on back, outside touch, or the cancel issued from onDetachedFromWindow.
	 * selectedListener must be an ActivityHolder whose owner is a DriverCarActivity, or
	 * the cast throws.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {

		updateSelection();

		if (selectedListener != null) {
			((DriverCarActivity) ((ActivityHolder) selectedListener).owner).optionsSpinner.setValue(getSelectedItems());
		}
		this.dialog = null;
	}

	/**
	 * Requires data to be non-null. Rebuilds selectedItems in item order: items [A, B, C] with
	 * checked [true, false, true] gives [A, C]. checked must be no longer than items.
	 */
	public final void updateSelection() {

		data.selectedItems.clear();

		for (int i = 0, lim = data.checked.length; i < lim; ++i) {
			if (data.checked[i]) {
				data.selectedItems.add(data.items[i]);
			}
		}

		updateText();
	}

	public final void updateText() {

		// Precedence: an empty string without data, then emptyText when nothing is selected, then
		// allText when every item is selected, else the labels joined by ", ". With three items
		// all selected, allText wins; with only A and C selected, the text is "A, C" as labelled.
		final String text;
		if (data == null) {
			text = "";
		} else if (emptyText != null
				&& (data.selectedItems == null
				|| data.selectedItems.size() == 0)) {
			text = emptyText;
		} else if (allText != null
				&& data.items != null
				&& data.selectedItems != null
				&& data.selectedItems.size() == data.items.length) {
			text = allText;
		} else {
			if (data.selectedItems == null) {
				text = null;
			} else {
				ItemLabeler formatter = data.formatter;
				// The joined-label branch needs data.formatter; without one it throws
				// NullPointerException.
				Objects.requireNonNull(formatter);
				StringBuilder builder = new StringBuilder();
				for (Object item : data.selectedItems) {
					if (builder.length() > 0) {
						builder.append(", ");
					}
					builder.append(formatter.label(item));
				}
				text = builder.toString();
			}
		}
		// A fresh one-row adapter is set on every update, so the spinner always shows exactly this
		// one text.
		setAdapter(new ArrayAdapter<String>(
				getContext(),
				R.layout.spinner_item,
				new String[]{text}
		) {
			@NonNull
			@Override
			public View getView(
					int position,
					@Nullable View convertView,
					@NonNull ViewGroup parent
			) {
				View view = super.getView(position, convertView, parent);
				// Compares by reference, so it holds when the emptyText branch was taken.
				if (text == emptyText) {
					// the current selection is empty
					((TextView)view).setTextColor(emptyTextColor);
				}
				return view;
			}
		});
	}

	/**
	 * checked runs parallel to items, index for index, and doubles as the dialog's checked state.
	 */
	public final class SpinnerData<T> {
		public T[] items;
		public boolean[] checked;
		public ArrayList selectedItems;
		public ItemLabeler formatter;

		public SpinnerData(T[] items,
		                   boolean[] checked,
		                   ItemLabeler formatter) {
			this.items = items;
			this.checked = checked;
			this.formatter = formatter;
			this.selectedItems = new ArrayList<>();
		}
	}

	public interface SelectionListener {
	}
}
