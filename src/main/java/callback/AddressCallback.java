/*
 * Supplies an order page's address list on demand by asking the host activity's current presenter
 * holder; the index only decides whether it asks at all.
 */
package callback;

import java.util.List;
import java.util.function.Supplier;

import addresses.RouteSource;
import app.base.BaseActivity;
import dispatch.Order;

/**
 * The addresses an order page lists, by case: 0 the offer's, 1 the trip's, 2 the recent order's, 3 the scheduled
 * job's; all come from the page's presenter while one is bound, none before.
 */
public final class AddressCallback implements Supplier<List<Order.Address>> {
    private final BaseActivity<?, ?, ?> host;
    private final int index;

    public AddressCallback(BaseActivity<?, ?, ?> host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public List<Order.Address> get() {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                Object presenter = host.getPresenterHolder();
                // A missing presenter, or one that is not a RouteSource, gives an immutable empty
                // list, as does any index outside 0 to 3.
                return presenter instanceof RouteSource ? ((RouteSource) presenter).getAddresses() : List.of();
            default:
                return List.of();
        }
    }
}
