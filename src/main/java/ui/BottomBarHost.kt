/*
 * Contract for a screen that owns bottom bars. ConnectionStatusPresenter calls showNoInternetBar
 * when the device goes offline and dismissBottomBar when it is back online.
 */
package ui

import contract.BarDelegate
import contract.ConnectionStatusContract
import contract.NoInternetBarContract

/** A screen with bars at its bottom: the no-internet bar while the connection is down, and other bars. */
interface BottomBarHost {
    val connectionStatusContract: ConnectionStatusContract
    val noInternetBar: NoInternetBarContract
    val barDelegate: BarDelegate

    /**
     * actionText, action and onDismiss may be null, for a bar without an action.
     */
    fun showNoInternetBar(text: String, actionText: String?, action: Runnable?, onDismiss: Runnable?)

    fun dismissBottomBar()

    fun onNoInternetDismissed()
}
