/*
 * Exposes the search screen's controls: the choice of search type, the query hint and field,
 * progress, the search icon, the contacts button, a result line and the recipients header. The
 * presenter supplies the result rows through items, which may be null. It also hears row clicks
 * and a phone number picked from the contacts.
 */
package recipient

import contract.ButtonContract
import contract.HeaderContract
import contract.NotesFieldProvider
import contract.SearchTypeContract
import contract.TextContract
import data.RecipientDataSource
import presenter.Screen

/** Finding the driver to send credit to: by name, phone or plate, or a phone from the contacts. */
interface RecipientSearchView : Screen {
    val backButton: ButtonContract
    val searchTypeSelection: SearchTypeContract
    val queryHintField: TextContract<String>
    val queryEditField: NotesFieldProvider
    val progressField: HeaderContract
    val searchIconHeader: HeaderContract
    val contactsField: ButtonContract
    val resultField: TextContract<String>
    val recipientsHeader: HeaderContract

    fun clearRecipients()

    fun pickContact()

    interface Item {
        var name: TextContract<String>
        var phone: TextContract<String>
        var vehicle: TextContract<String>
    }

    interface Presenter : Screen.PresenterHolder<RecipientSearchView> {
        fun items(): RecipientDataSource<Item>?

        fun onRecipientClick(position: Int)

        fun onContactPicked(number: String)
    }
}
