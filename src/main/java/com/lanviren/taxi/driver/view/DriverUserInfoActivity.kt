/*
 * Binds the views of the user_info layout to the UserInfoView contract: two region buttons with
 * flags, phone, second phone, email, name and license fields, an image picker, a country code
 * selector and a toolbar button. Every binding is lazy and looks up its view on first access, so
 * that access has to follow setContentLayout in onCreate. Each region TextView is wrapped twice,
 * as a ButtonBinding and as a RegionFlag. Because of that, the button's text and the flag drawable
 * end up on the same view.
 */
package com.lanviren.taxi.driver.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.base.BaseActivity
import binding.ButtonBinding
import binding.EditTextHolder
import com.google.android.material.textfield.TextInputLayout
import contract.ButtonContract
import contract.FlagContract
import contract.ImageContract
import contract.NotesFieldProvider
import credit.CreditInfoPresenter
import credit.CreditInfoState
import helper.ActivityHelper
import imagepicker.ImagePicker
import layout.LayoutHelper
import picker.ImagePickerImpl
import taxi222.driver.R
import values.IconValue
import values.Listener
import wa.UserInfoView

class DriverUserInfoActivity<TCallback : UserInfoView.Callback<*>> : BaseActivity<CreditInfoState<*>, CreditInfoPresenter, TCallback>(), UserInfoView {

    /**
     * Shared by regionPresenter and regionFlag, so the view is found once and both wrappers act on
     * the same TextView.
     */
    private val regionTextView by lazy { findViewById<TextView>(R.id.register_country_code_button) }

    override val regionPresenter: ButtonContract by lazy { ButtonBinding(regionTextView) }

    override val regionFlag: FlagContract by lazy { RegionFlag(regionTextView) }

    override val phoneField: NotesFieldProvider by lazy { EditTextHolder(this, R.id.phoneEdit) }

    /**
     * Same sharing as the first region view, for the emergency-region presenter and flag.
     */
    private val emergencyRegionTextView by lazy { findViewById<TextView>(R.id.register_country_code_button_second) }

    override val emergencyRegionPresenter: ButtonContract by lazy { ButtonBinding(emergencyRegionTextView) }

    override val emergencyRegionFlag: FlagContract by lazy { RegionFlag(emergencyRegionTextView) }

    override val secondPhoneField: NotesFieldProvider by lazy { EditTextHolder(this, R.id.phone_edit_second) }

    override val emailField: NotesFieldProvider by lazy { EditTextHolder(this, R.id.edit_info_edit_email) }

    private val inputLayoutLicense by lazy { findViewById<TextInputLayout>(R.id.user_info_license_input_layout_license) }

    override val licenseView: LicenseFieldBinding by lazy { LicenseFieldBinding(this) }

    /**
     * Both the error text and the invalid mark are needed. Since inputLayoutLicense and
     * licenseView are lazy, this call is valid only after the layout is set.
     */
    override fun showMissingLicenseError() {
        inputLayoutLicense.error = resources.getString(R.string.UserInfo_Toast_MissedDriverLicense)
        licenseView.markInvalid()
    }

    override val imagePicker: ImagePicker by lazy { ImagePickerImpl(this) }

    private val nameField by lazy { EditTextHolder(this@DriverUserInfoActivity, R.id.nameEdit) }

    override fun name(): NotesFieldProvider = nameField

    /**
     * On first access this finds the right-hand text view inside the toolbar, recolors it once and
     * wraps it. toolbarButtonPresenter then returns that same instance every time.
     */
    private val toolbarButton by lazy {
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<TextView>(R.id.toolbar_button_right).run {
                setTextColor(ContextCompat.getColor(this@DriverUserInfoActivity, R.color.driver_toolbar_text))
                ButtonBinding(this)
            }
        }
    }

    /**
     * The view supplier sits in its own Kotlin lazy, so it runs at most once, and only when the
     * selector first reads the value.
     */
    override val countryCodeSelector: ImageContract by lazy { CountryCodeSelector(lazy(AvatarViewSupplier(this))) }

    override val toolbarButtonPresenter: ButtonContract
        get() = toolbarButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayoutHelper.setContentLayout(this, R.layout.user_info)
        ActivityHelper.setupToolbar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_white)
    }

    /** Shows the region's flag to the left of the text, scaled to the text size; other calls are ignored. */
    class RegionFlag(val textView: TextView) : FlagContract {

        override fun setText(text: String?) {
        }

        override fun setOnChangeListener(listener: Listener<*>?) {
        }

        override fun setEnabled(enabled: Boolean) {
        }

        /**
         * A null value leaves the current drawable in place. Otherwise the value's data must be an
         * Int drawable resource id.
         */
        override fun setValue(value: Any?) {
            val icon = value as IconValue?
            if (icon != null) {
                val res = icon.data() as Int
                val flag: Drawable = ResourcesCompat.getDrawable(textView.resources, res, null)!!
                val intrinsicWidth = flag.intrinsicWidth
                val intrinsicHeight = flag.intrinsicHeight.toFloat()
                // Scaling by textSize / height makes the flag as tall as the text while keeping
                // its aspect ratio. For example, a 60x40 drawable with 20 px text gives scale 0.5
                // and bounds of 30x20.
                val scale = textView.textSize / intrinsicHeight
                flag.setBounds(0, 0, (intrinsicWidth * scale).toInt(), (scale * intrinsicHeight).toInt())
                // setCompoundDrawables uses the bounds set above rather than the intrinsic size,
                // which is why setBounds must run first. It also clears the top, right and bottom
                // drawables.
                textView.setCompoundDrawables(flag, null, null, null)
            }
        }

        override fun setVisible(visible: Boolean) {
        }
    }
}
