/*
 * Contract that gives the presenter each part of the personal details screen as a contract object.
 * Each of the two phone numbers comes with its own region button and flag, the text fields are
 * NotesFieldProviders, and the avatar is handled through imagePicker. Callback is generic over the
 * screen type it holds.
 */
package wa

import contract.ButtonContract
import contract.FlagContract
import contract.ImageContract
import contract.NotesFieldProvider
import imagepicker.ImagePicker
import presenter.Screen

/** The personal details: name, phone and emergency phone with their countries, email, licence and avatar. */
interface UserInfoView : Screen {
    val regionPresenter: ButtonContract
    val regionFlag: FlagContract
    val phoneField: NotesFieldProvider
    val emergencyRegionPresenter: ButtonContract
    val emergencyRegionFlag: FlagContract
    val secondPhoneField: NotesFieldProvider
    val emailField: NotesFieldProvider
    val licenseView: NotesFieldProvider
    val imagePicker: ImagePicker

    val countryCodeSelector: ImageContract
    val toolbarButtonPresenter: ButtonContract

    fun showMissingLicenseError()

    fun name(): NotesFieldProvider

    interface Callback<T> : Screen.PresenterHolder<T>
}
