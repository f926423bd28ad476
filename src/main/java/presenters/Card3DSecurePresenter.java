/*
 * Answers the bank's card check named by the launching intent's CHECK extra: confirm completes it,
 * back or home cancels it, and either way the screen is marked completed and closed.
 */
package presenters;

import application.App;
import payments.Card3DSecureView;

/** The bank's check of a card being added: confirm lets the bank answer it, closing cancels it. */
public class Card3DSecurePresenter extends ScreenPresenter<Card3DSecureView> implements Card3DSecureView.Presenter {

    public Card3DSecurePresenter(App app) {
        super(app);
    }

    private String check() {
        return view.getIntent().getStringExtra(Card3DSecureView.CHECK);
    }

    @Override
    public void onConfirm() {
        app.payments.completeCheck(check());
        completed = true;
        view.finish();
    }

    @Override
    public void onBack() {
        app.payments.cancelCheck(check());
        completed = true;
        view.finish();
    }

    @Override
    public void onHome() {
        // Leaving by home cancels the check just as back does.
        onBack();
    }
}
