/*
 * One getter, so any presenter can hand the route it holds to a view.
 */
package addresses;

import java.util.List;

import dispatch.Order;

/** A presenter that has an order's route to show: the pickup first, then the drop-offs. */
public interface RouteSource {
    List<Order.Address> getAddresses();
}
