/*
 * Shows a list of document items (text fields and image slots) in a RecyclerView, with an optional
 * footer row. The presenter owns the item data. The adapter asks it for each row's count and type,
 * and hands each holder off for binding in a BindItemAction. Input flows back as dispatched
 * actions: text edits, cursor moves, focus changes, row clicks and picked images each become an
 * action, most of them carrying the row's adapter position. Subclasses can change the row layouts
 * and add a footer by overriding the three getters at the end.
 */
package com.lanviren.taxi.driver.view;

import actions.EditorActionListener;
import actions.ImageResultAction;
import actions.TextChangeAction;
import actions.TextSelectionAction;

import ai.ScreenAction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.ProgressDialog;

import com.lanviren.taxi.driver.widget.EditTextSelectable;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import documents.DocumentAction;

import events.FocusChangeAction;

import handlers.ClickHandler;

import images.ImageResult;

import items.BindItemAction;

import media.ImagePicker;

import model.DocumentItemType;

import helper.ActivityHelper;

import taxi222.driver.R;

import tasks.ActionRunnable;

import text.SimpleTextWatcher;

import layout.LayoutHelper;

import util.DelayedTextChange;

import views.DocumentsView;

public class DriverDocumentsActivity
        extends BaseActivity<CreditInfoState, CreditInfoPresenter, DocumentsView.Presenter>
        implements DocumentsView {

    public RecyclerView recyclerView;
    public DocumentsAdapter adapter;
    /**
     * Right-hand toolbar text button. setMessage shows or hides it and sets its click handler.
     */
    public TextView toolbarRightButton;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, R.layout.documents);
        ActivityHelper.setupToolbar(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_header_back_arrow_white);

        toolbarRightButton = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        toolbarRightButton.setTextColor(ContextCompat.getColor(this, R.color.driver_toolbar_text));

        recyclerView = (RecyclerView) findViewById(R.id.documents_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here but only attached in onStart.
        adapter = new DocumentsAdapter();

        progressDialog = new ProgressDialog(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Attaching the adapter here, after every onCreate in the class chain has finished, means
        // getFooterView already returns its final view when the list first asks for its count.
        // This covers a subclass that builds its footer after super.onCreate returns.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back is sent to the presenter as ScreenAction.BACK. super is not called, so the activity
        // does not finish by itself.
        dispatch(ScreenAction.BACK);
    }

    @Override
    public void setMessage(String text) {
        // A null text hides the button and removes its click handler, so a hidden button cannot
        // fire. Any non-null text, even an empty one, shows the button and installs a new
        // ClickHandler.
        toolbarRightButton.setText(text);
        toolbarRightButton.setVisibility(text != null
                ? View.VISIBLE
                : View.GONE);
        toolbarRightButton.setOnClickListener(text == null ? null : new ClickHandler(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is reported as ScreenAction.HOME. Other menu items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            dispatch(ScreenAction.HOME);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void refresh() {
        // Rebinds every row and re-reads the item count from the presenter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setLoading(boolean working) {
        if (working) {
            progressDialog.show(this);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onPageSelected(int index) {
        // The row is rebound only while the list is idle. While it is being dragged or settling,
        // the call is dropped, and the row keeps its old contents until its next bind.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public final void onDocumentAction(DocumentAction.Choice choice) {
        // Choice ordinal 0 opens the camera and 1 opens the gallery. Any other choice does
        // nothing.
        switch (choice.ordinal()) {
            case 0:
                ImagePicker.openCamera(this);
                break;
            case 1:
                ImagePicker.openGallery(this);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When ImagePicker yields null, nothing is dispatched and only the superclass has handled
        // the result.
        ImageResult result = ImagePicker.readResult(requestCode, resultCode, data, this, 2, 1024, 1024);
        if (result != null) {
            dispatch(new ImageResultAction(result, 1));
        }
    }

    @Override
    public final void onDone() {
        // nop
    }

    /**
     * Holds no data of its own. Counts, types and contents come from the activity's presenter,
     * plus one extra last row when getFooterView is non-null.
     */
    public final class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public final int getItemViewType(int position) {
            // Positions past the presenter's items get -1, which marks the footer row. For
            // example, with 3 items and a footer, positions 0 to 2 map to their DocumentItemType
            // ordinal and position 3 maps to -1.
            int result = -1;
            DocumentsView.Presenter presenter = getPresenterHolder();
            if (position < presenter.getItemCount()) {
                result = presenter.getItemType(position).ordinal();
            }
            return result;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result = null;
            // -1 is the view type of the footer row
            if (-1 == viewType) {
                result = new FooterViewHolder();
            } else {
                // Ordinal 1 builds a text row and ordinal 0 an image row, using the layouts
                // returned by the activity's getters. Any other type leaves result null.
                switch (DocumentItemType.values()[viewType].ordinal()) {
                    case 1:
                        result = new TextItemViewHolder(
                                getLayoutInflater()
                                        .inflate(getTextItemLayout(), parent, false));
                        break;
                    case 0:
                        result = new ImageItemViewHolder(
                                getLayoutInflater()
                                        .inflate(getImageItemLayout(), parent, false));
                }
            }
            return result;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // The holder and its position go out in a BindItemAction. The holder implements
            // DocumentsView.ItemView, whose methods set its title, text, enabled state and
            // indicators.
            dispatch(new BindItemAction(index, holder, 1));
        }

        @Override
        public final int getItemCount() {
            // A destroyed activity reports no presenter rows, so the presenter is not queried
            // after destruction. A footer still adds one row; for example, 4 items plus a footer
            // gives 5.
            int result = isDestroyed() ? 0 : getPresenterHolder().getItemCount();
            if (getFooterView() != null) {
                result++;
            }
            return result;
        }

        public final class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder() {
                // Wraps the view from getFooterView. This holder is only requested for type -1,
                // which exists only when getItemCount counted a non-null footer.
                super(getFooterView());
            }
        }

        /**
         * Shared row behaviour: a title, a required-field label, and a click handler on the whole
         * row. The success and progress setters do nothing here; only ImageItemViewHolder backs
         * them with views.
         */
        public class BaseItemViewHolder
                extends RecyclerView.ViewHolder
                implements
                View.OnClickListener,
                View.OnFocusChangeListener,
                DocumentsView.ItemView {

            public final TextView titleView;
            public final TextView requiredTextView;
            /**
             * Editable flag from the most recent bind.
             */
            public boolean editable;

            public BaseItemViewHolder(View view) {
                super(view);

                titleView = (TextView) view.findViewById(R.id.documents_list_item_title);
                requiredTextView = (TextView) view.findViewById(R.id.documents_list_item_required_text);

                view.setOnClickListener(this);
            }

            @Override
            public final void setTitle(String title) {
                titleView.setText(title);
            }

            @Override
            public final void setRequiredVisible(boolean visible) {
                requiredTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setSuccessVisible(boolean visible) {
                // nop
            }

            @Override
            public void setProgressVisible(boolean visible) {
                // nop
            }

            @Override
            public void bind(String value, Integer selection, boolean editable) {
                this.editable = editable;
            }

            @Override
            public void setEnabled(boolean enabled) {
                itemView.setEnabled(enabled);
            }

            @Override
            public final void onClick(View view) {
                // A click anywhere on the row is dispatched as an ActionRunnable tied to this
                // holder.
                dispatch(new ActionRunnable(this, 5));
            }

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Focus changes that arrive while the activity is finishing, or for a holder with
                // no adapter position, are dropped rather than dispatched with a stale index.
                if (!isFinishing()) {
                    int index = getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        dispatch(new FocusChangeAction(this, index, hasFocus, 1));
                    }
                }
            }
        }

        public final class TextItemViewHolder extends BaseItemViewHolder {

            public final EditTextSelectable editText;
            /**
             * Set by each text change so the selection event caused by that edit is not reported
             * as a separate cursor move. The next selection event clears it.
             */
            public boolean ignoreNextSelection = false;

            public TextItemViewHolder(View view) {
                super(view);

                editText = (EditTextSelectable) view.findViewById(R.id.documents_list_item_text);
                editText.setHorizontallyScrolling(false);
                // Five lines matches the threshold checked in touchListener.
                editText.setMaxLines(5);
                attachListeners();
                editText.setOnEditorActionListener(EditorActionListener.INSTANCE);
            }

            /**
             * Called from the constructor and at the end of bind. Each call must be preceded by
             * detachListeners, or addTextChangedListener would register the watcher a second time.
             */
            public final void attachListeners() {
                editText.selectionListeners.add(selectionListener);
                editText.addTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(this);
                editText.setOnTouchListener(touchListener);
            }

            private final void detachListeners() {
                editText.selectionListeners.remove(selectionListener);
                editText.removeTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(null);
                editText.setOnTouchListener(null);
            }

            public final EditTextSelectable.SelectionListener selectionListener = new EditTextSelectable.SelectionListener() {

                @Override
                public final void onSelectionChanged(int selectionEnd) {
                    CharSequence text = editText.getText();
                    int selectionMax = text != null
                            ? text.length()
                            : 0;
                    // A selection end beyond the text length, or the first selection after a text
                    // change, is not dispatched. Either way the flag is cleared below, so at most
                    // one event is skipped per edit. Example: typing "c" into "ab" moves the
                    // cursor to 3 and that move is skipped; a later tap at 1 is dispatched as a
                    // TextSelectionAction.
                    if (!ignoreNextSelection && selectionEnd <= selectionMax) {
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            dispatch(new TextSelectionAction(index, selectionEnd));
                        }
                    }

                    ignoreNextSelection = false;
                }
            };

            public final TextWatcher textWatcher = new SimpleTextWatcher(1) {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Marks the coming selection change as a side effect of this edit.
                    ignoreNextSelection = true;
                    final int index = getAdapterPosition();
                    // With a known position the new text is dispatched at once. Without one, it is
                    // posted to the RecyclerView as a DelayedTextChange to run later.
                    if (index != RecyclerView.NO_POSITION) {
                        dispatch(new TextChangeAction(this, index, s, 0));
                    } else {
                        recyclerView.post(new DelayedTextChange(this, s, 10));
                    }
                }
            };

            public final View.OnTouchListener touchListener = new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // The field claims the gesture only when its text exceeds the five visible
                    // lines. On down it asks the parent list not to intercept, so drags scroll the
                    // text rather than the list; on up or cancel it hands interception back.
                    // Returning false keeps normal EditText touch handling.
                    if (editText.getLineCount() > 5) {
                        switch (motionEvent.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            };

            @Override
            public final void setEnabled(boolean enabled) {
                // Enables or disables the text field as well as the row.
                super.setEnabled(enabled);
                editText.setEnabled(enabled);
            }

            @Override
            public final void bind(String value, Integer selection, boolean editable) {
                super.bind(value, selection, editable);
                // Listeners are removed while the text and selection are set from the model. This
                // keeps the programmatic update from being dispatched back as a user edit or
                // cursor move; the listeners are restored at the end.
                detachListeners();
                editText.setText(value);
                if (selection != null) {
                    // A null selection leaves the cursor where setText put it.
                    editText.setSelection(selection);
                }
                // Editable rows get the plain rounded border; non-editable rows get the red-border
                // drawable.
                editText.setBackgroundResource(
                        editable
                                ? R.drawable.payout_edit_text_rounded_border_background
                                : R.drawable.payout_edit_text_rounded_red_border_background);
                attachListeners();
            }
        }

        /**
         * Image row that adds a progress bar and a success mark, both driven by the presenter.
         */
        public final class ImageItemViewHolder extends BaseItemViewHolder {

            public final ProgressBar progressBar;
            public final ImageView successImage;

            public ImageItemViewHolder(View view) {
                super(view);

                progressBar = (ProgressBar) view.findViewById(R.id.documents_list_item_progress_bar);
                successImage = (ImageView) view.findViewById(R.id.documents_list_item_success_image);
            }

            @Override
            public final void setProgressVisible(boolean visible) {
                // INVISIBLE rather than GONE, so hiding the indicator does not shift the row
                // layout.
                progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public final void setSuccessVisible(boolean visible) {
                successImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Layout for text rows. A subclass overrides it to restyle the list; the payout screen does
     * so.
     */
    public int getTextItemLayout() {
        return R.layout.documents_text_list_item;

    }

    public int getImageItemLayout() {
        return R.layout.documents_image_list_item;
    }

    /**
     * No footer by default, so the list holds exactly the presenter's rows.
     */
    public View getFooterView() {
        return null;
    }
}
