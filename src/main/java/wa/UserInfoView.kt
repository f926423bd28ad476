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

    /** The driver's avatar. */
    val countryCodeSelector: ImageContract
    val toolbarButtonPresenter: ButtonContract

    fun showMissingLicenseError()

    fun name(): NotesFieldProvider

    /** The screen's presenter, which acts through the screen's contracts. */
    interface Callback<T> : Screen.PresenterHolder<T>
}
