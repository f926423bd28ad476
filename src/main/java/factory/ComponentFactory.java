/*
 * A single factory method returning a CreditInfoState of any type argument.
 */
package factory;

import credit.CreditInfoState;

/** Makes a screen's presenter, for screens that make their own rather than take the app's. */
public interface ComponentFactory {

    CreditInfoState<?> createActor();
}
