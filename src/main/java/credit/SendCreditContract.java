/*
 * The presenter fills the recipient's phone, name and plate and the amount text. It edits the
 * amount through AmountEditHolder and the notes through NotesFieldProvider, and it drives the
 * confirm and back buttons and the progress bar, a HeaderContract it shows or hides.
 */
package credit;

import binding.AmountEditHolder;
import contract.ButtonContract;
import contract.HeaderContract;
import contract.NotesFieldProvider;
import contract.TextContract;
import presenter.Screen;

/** Send credit: the recipient, the amount and notes, and the confirm button. */
public interface SendCreditContract extends Screen {

    TextContract getPhoneView();

    TextContract getNameView();

    TextContract getPlateView();

    TextContract getAmountTextView();

    NotesFieldProvider getNotesView();

    ButtonContract getConfirmButton();

    ButtonContract getBackButton();

    HeaderContract getProgressBar();

    AmountEditHolder getAmountEditView();
}
