/*
 * Searches drivers to send credit to, by name, phone or plate. The type selector and the query
 * field both trigger search, which skips queries shorter than MIN_QUERY and otherwise asks the
 * server, numbering requests so only the newest reply is shown. Results go into found, which the
 * items data source reads for its size and binding. Tapping a row stores that recipient in the
 * session and opens the send-credit screen; a picked contact switches the type to phone and fills
 * in its number.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditActivity;

import java.util.ArrayList;
import java.util.List;

import application.App;
import data.RecipientDataSource;
import dispatch.DispatchClient;
import dispatch.Recipient;
import recipient.RecipientSearchView;
import taxi222.driver.R;

/** Recipient search: the drivers whose name, phone or plate holds the query; a row opens send credit to one. */
public class RecipientSearchPresenter extends ScreenPresenter<RecipientSearchView>
        implements RecipientSearchView.Presenter {
    static final int MIN_QUERY = 2;
    /**
     * Indexed by Recipient.SearchBy ordinal, and the selector's positions map back through
     * SearchBy.values(), so this array needs one entry per SearchBy constant in declaration order.
     */
    private static final int[] HINTS = {R.string.RecipientSearch_ByName, R.string.RecipientSearch_ByPhone,
            R.string.RecipientSearch_ByPlate};

    /**
     * Backing list for items; show replaces its content, and onRecipientClick reads it by the same
     * positions.
     */
    private final List<Recipient> found = new ArrayList<>();
    private final RecipientDataSource<RecipientSearchView.Item> items = new RecipientDataSource<>() {
        @Override
        public int size() {
            return found.size();
        }

        @Override
        public void bind(int position, RecipientSearchView.Item item) {
            Recipient recipient = found.get(position);
            item.getName().setValue(recipient.name);
            item.getPhone().setValue(recipient.phone);
            item.getVehicle().setValue(recipient.plate);
        }
    };
    private Recipient.SearchBy by = Recipient.SearchBy.NAME;
    private String query = "";
    /**
     * Counts searches started; each request keeps its own number, and its reply is dropped once
     * search has moved past it.
     */
    private int search;

    public RecipientSearchPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(RecipientSearchView view) {
        super.attach(view);
        view.getBackButton().setOnClick(view::finish);
        view.getContactsField().setOnClick(view::pickContact);
        List<String> types = new ArrayList<>();
        for (int hint : HINTS) {
            types.add(app.context.getString(hint));
        }
        view.getSearchTypeSelection().setItems(types);
        view.getSearchTypeSelection().setSelectionListener(this::onSearchType);
        view.getQueryEditField().setTextListener(this::onQuery);
        view.getSearchTypeSelection().setSelected(by.ordinal());
    }

    @Override
    public RecipientDataSource<RecipientSearchView.Item> items() {
        return items;
    }

    @Override
    public void onRecipientClick(int position) {
        // position indexes found as last filled by show.
        app.session.recipient = found.get(position);
        app.childManager.start(DriverSendCreditActivity.class);
    }

    @Override
    public void onContactPicked(String number) {
        view.getSearchTypeSelection().setSelected(Recipient.SearchBy.PHONE.ordinal());
        view.getQueryEditField().setValue(number);
    }

    private void onSearchType(Integer position) {
        by = Recipient.SearchBy.values()[position == null ? 0 : position];
        view.getQueryHintField().setValue(app.context.getString(HINTS[by.ordinal()]));
        view.getQueryEditField().setHint(app.context.getString(HINTS[by.ordinal()]));
        search();
    }

    private void onQuery(String text) {
        // Trimmed so leading or trailing spaces neither count toward MIN_QUERY nor go to the
        // server.
        query = text.trim();
        search();
    }

    private void search() {
        // The counter is bumped before the length check too, so a short query also makes any reply
        // still on its way be ignored.
        int asked = ++search;
        if (query.length() < MIN_QUERY) {
            // With MIN_QUERY 2, "a" clears the results and shows the type-more hint, while "ab"
            // goes to the server.
            show(new ArrayList<>(), app.context.getString(R.string.RecipientSearch_TypeMore, MIN_QUERY));
            return;
        }
        view.getProgressField().setVisible(true);
        view.getSearchIconHeader().setVisible(false);
        app.client.findRecipients(app.session.token, by, query, new DispatchClient.Callback<List<Recipient>>() {
            @Override
            public void onResult(List<Recipient> result) {
                if (asked == search && view != null) {
                    // An empty result shows the not-found hint; otherwise the hint is null and the
                    // result text is hidden.
                    show(result, result.isEmpty() ? app.context.getString(R.string.RecipientSearch_NotFound) : null);
                }
            }

            @Override
            public void onError(String message) {
                if (asked == search && view != null) {
                    show(new ArrayList<>(), message);
                }
            }
        });
    }

    /**
     * A null hint hides the result text; found is replaced before clearRecipients is called.
     */
    private void show(List<Recipient> recipients, String hint) {
        found.clear();
        found.addAll(recipients);
        view.getProgressField().setVisible(false);
        view.getSearchIconHeader().setVisible(true);
        view.getResultField().setVisible(hint != null);
        view.getResultField().setValue(hint);
        view.getRecipientsHeader().setVisible(!found.isEmpty());
        view.clearRecipients();
    }
}
