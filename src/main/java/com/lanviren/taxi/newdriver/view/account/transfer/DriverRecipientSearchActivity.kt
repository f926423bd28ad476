/*
 * Screen for finding a recipient. The presenter drives it through the contract properties, whose
 * bindings are created in onCreate, and user input flows back as dispatched events. Search types
 * are chosen from a list that fades in and out; picking one sets the query field's input type and
 * raises the keyboard. A contact can be picked from the system contacts app, and its phone number
 * is dispatched as a text event. RecipientAdapter reads results on demand from the presenter's
 * data source, and its view holders are the items that source binds into.
 */
package com.lanviren.taxi.newdriver.view.account.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import action.ItemClickAction
import anim.AnimationListener
import anim.VisibilityEndAction
import anim.VisibilityUtils
import clicks.ClickAdapter
import app.base.BaseActivity
import binding.BackButtonNavigation
import binding.ButtonBinding
import binding.EditTextHolder
import binding.ListSelector
import binding.ProgressBarHolder
import binding.TextBinding
import contract.ButtonContract
import contract.HeaderContract
import contract.NotesFieldProvider
import contract.SearchTypeContract
import contract.TextContract
import credit.CreditInfoPresenter
import credit.CreditInfoState
import data.RecipientDataSource
import decoration.SpacingDecoration
import event.TextEvent
import handlers.ClickHandler
import helper.ActivityHelper
import layout.LayoutHelper
import recipient.RecipientSearchView
import taxi222.driver.R
import android.database.Cursor
import android.graphics.drawable.Drawable

class DriverRecipientSearchActivity
    : BaseActivity<CreditInfoState<*>, CreditInfoPresenter, RecipientSearchView.Presenter>(),
        RecipientSearchView {

    companion object {
        /**
         * Initial value of selectedSearchType before any selection is made.
         */
        const val SEARCH_TYPE_DEFAULT = 0
    }

    lateinit var navigation: BackButtonNavigation
    lateinit var searchTypeSelector : SearchTypeSelector

    lateinit var queryHint: TextBinding<TextView>
    lateinit var queryEdit: EditTextHolder
    lateinit var requestProgress: ProgressBarHolder<View>
    lateinit var searchIcon: ProgressBarHolder<View>
    lateinit var contactsButton: ButtonBinding<View>
    lateinit var resultHint: TextBinding<TextView>
    lateinit var recipients: ProgressBarHolder<View>

    lateinit var searchTypeView: View
    lateinit var searchTypeArrow: View
    lateinit var recipientList: RecyclerView

    // True between onStart and onStop; showSearchTypes animates only while it is true.
    var isStarted = false

    lateinit var checkIcon: Drawable

    var textBlackColor: Int = 0
    var buttonColor: Int = 0

    // Read from resources in onCreate and used as the length of both the fade-in and the fade-out
    // of the search type list.
    var fadeDuration: Int = 0

    lateinit var queryField: EditText
    var selectedSearchType: Int = SEARCH_TYPE_DEFAULT

    // Created with the activity so the list can be given its adapter in onCreate; item data comes
    // from the presenter at bind time.
    val recipientAdapter = RecipientAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content layout must be set before any findViewById or binding below, since each of
        // them looks up a view in it.
        LayoutHelper.setContentLayout(this, R.layout.credit_transfer_recipient_search)

        ActivityHelper.setupToolbar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_header_back_arrow_white)

        fadeDuration = resources.getInteger(R.integer.fade_animation_duration)
        checkIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_check_white)!!)
        DrawableCompat.setTint(checkIcon, ContextCompat.getColor(this, R.color.driver_recipient_search_check_icon))
        textBlackColor = ContextCompat.getColor(this, R.color.text_black)
        buttonColor = ContextCompat.getColor(this, R.color.text_button)

        navigation = BackButtonNavigation()

        searchTypeView = findViewById(R.id.recipient_search_search_type_selector)
        findViewById<View>(R.id.recipient_search_search_type_container).setOnClickListener(ClickHandler(this, 5))
        searchTypeArrow = findViewById(R.id.recipient_search_search_type_arrow)

        val searchTypeAdapter = SearchTypeAdapter()
        searchTypeSelector = SearchTypeSelector(this, searchTypeAdapter)

        // The list is given the adapter that searchTypeSelector was built with, so both work on
        // the same instance.
        findViewById<RecyclerView>(R.id.recipient_search_search_types).also {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(SpacingDecoration(this))
            it.adapter = searchTypeAdapter
        }

        queryHint = TextBinding(this, R.id.recipient_search_query_hint)
        requestProgress = ProgressBarHolder(this, R.id.recipient_search_request_progress)
        searchIcon = ProgressBarHolder(this, R.id.recipient_search_request_search_icon)
        // queryField keeps the raw EditText so the selector and the scroll listener can change its
        // input type, focus it and hide the keyboard.
        queryEdit = EditTextHolder(findViewById<EditText>(R.id.recipient_search_query_edit).also {
            queryField = it
        })
        contactsButton = ButtonBinding(this, R.id.recipient_search_contacts_button)
        resultHint = TextBinding(this, R.id.recipient_search_result_hint)
        recipients = ProgressBarHolder(this, R.id.recipient_search_recipients)
        // clearRecipients scrolls this view.
        recipientList = findViewById<RecyclerView>(R.id.recipient_search_recipients).also {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(SpacingDecoration(this))
            it.adapter = recipientAdapter
        }.also {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any non-idle state, dragging or settling, hides the soft keyboard for the
                    // query field.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        ActivityHelper.hideKeyboard(this@DriverRecipientSearchActivity, queryField)
                    }
                }
            })
        }
    }

    // Each contract property returns a lateinit binding, so reading one before onCreate has
    // assigned it throws.
    override val backButton: ButtonContract
        get() = navigation

    override val searchTypeSelection: SearchTypeContract
        get() = searchTypeSelector

    override val queryHintField: TextContract<String>
        get() = queryHint

    override val queryEditField: NotesFieldProvider
        get() = queryEdit

    override val progressField: HeaderContract
        get() = requestProgress

    override val searchIconHeader: HeaderContract
        get() = searchIcon

    override val contactsField: ButtonContract
        get() = contactsButton

    override val resultField: TextContract<String>
        get() = resultHint

    override val recipientsHeader: HeaderContract
        get() = recipients

    override fun clearRecipients() {
        // Makes the adapter ask the presenter's data source for its count again, then returns the
        // list to the top.
        recipientAdapter.notifyDataSetChanged()
        recipientList.scrollToPosition(0)
    }

    override fun pickContact() {
        // Request code 13 is the value onActivityResult matches to recognise the answer from the
        // contact picker.
        startActivityForResult(Intent(Intent.ACTION_PICK).setDataAndType(Uri.parse("content://contacts"), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE), 13)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            // A null intent, URI or query result skips the dispatch. Otherwise the first row's
            // NUMBER column is read, the cursor is closed and the number is sent as a TextEvent.
            data?.data?.let {
                val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
                contentResolver?.query(it, projection, null, null, null)
            }?.also {
                it.moveToFirst()
                val number = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                it.close()

                dispatch(TextEvent(number, 22))
            }
        }

    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onBackPressed() {
        // Back and the toolbar home button both go through navigation.click instead of the default
        // finish.
        navigation.click()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigation.click()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showSearchTypes(visible: Boolean) {
        // The arrow is hidden while the list is shown, and shown again when the list is hidden.
        VisibilityUtils.set(searchTypeArrow, !visible)

        val view = searchTypeView
        val animationDuration = fadeDuration.toLong()
        if (visible) {
            // Animations run only while the activity is started; otherwise visibility is set at
            // once.
            if (isStarted) {
                val fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                // The view is made visible before the fade-in starts, since a GONE view draws
                // nothing to animate.
                view.visibility = View.VISIBLE
                fadeInAnimation.setAnimationListener(AnimationListener(null, VisibilityEndAction(view, View.VISIBLE)))
                fadeInAnimation.duration = animationDuration
                view.startAnimation(fadeInAnimation)
            } else {
                view.visibility = View.VISIBLE
            }
        } else {
            if (isStarted) {
                val fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
                // For the fade-out the view stays visible here, and GONE is passed to the
                // listener's end action, so hiding waits until the fade ends.
                fadeOutAnimation.setAnimationListener(AnimationListener(null, VisibilityEndAction(view, View.GONE)))
                fadeOutAnimation.duration = animationDuration
                view.startAnimation(fadeOutAnimation)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    inner class SearchTypeAdapter : ListSelector.ItemAdapter() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                SearchTypeViewHolder(layoutInflater.inflate(R.layout.credit_transfer_recipient_search_type_item, null))

        inner class SearchTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var label: TextView = itemView.findViewById(R.id.recipient_search_search_type_item)
        }
    }

    inner class RecipientAdapter : RecyclerView.Adapter<RecipientAdapter.RecipientViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder =
                RecipientViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.credit_transfer_recipient_list_item, parent, false))

        override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
            // Binding is delegated to the presenter's data source, which receives the holder as
            // its item; with no presenter nothing is bound.
            recipients()?.bind(position, holder)
        }

        /**
         * With no presenter the list reports zero rows.
         */
        override fun getItemCount(): Int = recipients()?.size() ?: 0

        /**
         * Read on each call rather than cached, so the count and bindings follow the presenter's
         * current data.
         */
        fun recipients(): RecipientDataSource<RecipientSearchView.Item>? = presenterHolder?.items()

        inner class RecipientViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView), RecipientSearchView.Item {

            override var name: TextContract<String>
            override var phone: TextContract<String>
            override var vehicle: TextContract<String>

            // Each holder gets its own click listener built with the holder itself, so the click
            // action receives the clicked holder.
            init {
                val onClickListener = ClickAdapter(ItemClickAction(this, 26))

                name = TextBinding<TextView>(itemView, R.id.name)
                phone = TextBinding<TextView>(itemView, R.id.phone_number)
                vehicle = TextBinding<TextView>(itemView, R.id.vehicle_number)

                itemView.setOnClickListener(onClickListener)
            }
        }
    }

    inner class SearchTypeSelector(activity: Activity, adapter: ListSelector.ItemAdapter) : ListSelector(activity, adapter) {

        override fun onSelected(value: Int?) {
            // A null value leaves the search type and query field unchanged, but listeners are
            // still notified.
            if (value != null) {
                selectedSearchType = value

                // Search type 1 expects a phone number, the others plain text
                queryField.inputType = when (selectedSearchType) { 1 -> InputType.TYPE_CLASS_PHONE else -> InputType.TYPE_CLASS_TEXT }
                // Focus is requested first so the soft input request targets the query field; for
                // example, selecting type 1 gives a phone keypad.
                queryField.requestFocus()

                val inputMethodManager = this@DriverRecipientSearchActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(queryField, InputMethodManager.SHOW_IMPLICIT)
            }
            listener.notifyChanged()
        }
    }
}
