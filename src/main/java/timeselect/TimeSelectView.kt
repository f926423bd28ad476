/*
 * Contract that exposes the grid of choices; each cell shows a title and a subtitle through
 * TimeSelectItem's two text fields.
 */
package timeselect

import contract.GridContract
import contract.TextContract
import presenter.Screen

/** The grid of minutes to the pickup the driver picks from. */
interface TimeSelectView : Screen {
    fun getGridPresenter(): GridContract

    interface TimeSelectItem {
        val titleField: TextContract<String>
        val subtitleField: TextContract<String>
    }
}
