/*
 * Adds to the base activity a connection-status presenter and a bottom-bar area that is built on
 * demand, and exposes both through the BottomBarHost and contract properties. The presenter is
 * created in onCreate and closed together with the other dialogs. The BottomBarManager is created
 * on first use and shared by the no-internet and alternative bar delegates. showNoInternetBar
 * builds a bar view by hand and passes it, with onDismiss, to the manager's queue.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater

import androidx.coordinatorlayout.widget.CoordinatorLayout

import barlayout.BottomBar
import bars.AlternativeBarDelegate
import bars.NoInternetActionListener
import bars.NoInternetBarDelegate
import com.lanviren.taxi.android.presentation.widget.bottombar.BottomBarManager
import com.lanviren.taxi.design.customviews.bottombar.layout.NoInternetBottomBarLayout
import contract.BarDelegate
import contract.ConnectionStatusContract
import contract.NoInternetBarContract
import credit.CreditInfoPresenter
import credit.CreditInfoState
import presenter.Screen
import status.ConnectionStatusPresenter
import taxi222.driver.R
import ui.BottomBarHost

abstract class BottomBarActivity<TActor : CreditInfoState<*>, TChildManager : CreditInfoPresenter, TCallback : Screen.PresenterHolder<*>>
    : BaseActivity<TActor, TChildManager, TCallback>(), BottomBarHost {

    lateinit var connectionStatus: ConnectionStatusPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionStatus = ConnectionStatusPresenter(this, this)
    }

    override fun closeDialogs() {
        super.closeDialogs()
        // connectionStatus is assigned in onCreate, so this check keeps closeDialogs from throwing
        // if it runs before then.
        if (::connectionStatus.isInitialized) {
            connectionStatus.closeDialog()
        }
    }

    override val connectionStatusContract: ConnectionStatusContract
        get() = connectionStatus

    /**
     * NONE skips locking, so these lazies expect main-thread access. The first access looks up
     * layout_holder, so it must come after a content view containing it has been set.
     */
    val bottomBarManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        BottomBarManager(findViewById<CoordinatorLayout>(R.id.layout_holder), this)
    }

    val noInternetBarLazy = lazy(LazyThreadSafetyMode.NONE) {
        NoInternetBarDelegate(bottomBarManager)
    }

    val alternativeBarLazy = lazy(LazyThreadSafetyMode.NONE) {
        AlternativeBarDelegate(bottomBarManager)
    }

    val bottomBarManager: BottomBarManager
        get() = bottomBarManagerLazy.value

    override val noInternetBar: NoInternetBarContract
        get() = noInternetBarLazy.value

    override val barDelegate: BarDelegate
        get() = alternativeBarLazy.value

    override fun showNoInternetBar(text: String, actionText: String?, action: Runnable?, onDismiss: Runnable?) {
        // A button is added only when both the label and the runnable are given; if either is
        // null, the bar shows text alone.
        val barAction = if (actionText != null && action != null) {
            BottomBarManager.Action(actionText, action)
        } else {
            null
        }
        val manager = bottomBarManager
        // Inflated with attachToRoot false, so the view is not yet in the layout; adding it is
        // left to the bar queue.
        val layout = LayoutInflater.from(manager.layout.context)
                .inflate(R.layout.no_internet_bottom_bar_layout, manager.layout, false) as NoInternetBottomBarLayout
        layout.setText(text)
        val bar = BottomBar(manager.layout, layout, false)
        if (barAction != null) {
            layout.setAction(barAction.text, NoInternetActionListener(manager, bar, barAction))
        }
        manager.barQueue.show(bar, onDismiss)
    }

    override fun dismissBottomBar() {
        bottomBarManager.barQueue.dismiss()
    }

    override fun onNoInternetDismissed() {
    }
}
