package timeselect

import contract.GridContract
import contract.TextContract
import presenter.Screen

/** The grid of minutes to the pickup the driver picks from. */
interface TimeSelectView : Screen {
    fun getGridPresenter(): GridContract

    /** A cell of the grid: the minutes and their unit. */
    interface TimeSelectItem {
        val titleField: TextContract<String>
        val subtitleField: TextContract<String>
    }
}
