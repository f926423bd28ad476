/*
 * Sets up a driver screen around a RecyclerView grid whose cells each show a title and a subtitle,
 * laid out in TIME_GRID_COLUMNS columns. onCreate sets the layout and the toolbar. The grid is
 * wired up lazily, the first time getGridPresenter is called: it gets a GridPresenter,
 * TimeGridAdapter, a GridLayoutManager and a spacing decoration. The adapter sizes each cell from
 * the parent's measured height and applies a cached condensed typeface. Its view holders expose
 * the two text views as TextContract fields.
 */
package com.lanviren.taxi.driver.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import binding.TextBinding
import contract.GridContract
import contract.TextContract
import credit.CreditInfoPresenter
import credit.CreditInfoState
import fonts.FontCache
import grid.GridAdapter
import gridview.GridPresenter
import helper.ActivityHelper
import layout.LayoutHelper
import presenter.Screen
import taxi222.driver.R
import timeselect.TimeSelectView

class DriverTimeSelectActivity : BaseActivity<CreditInfoState<*>, CreditInfoPresenter, Screen.PresenterHolder<*>>(), TimeSelectView {

    /**
     * The class is inner so the adapter can read the activity's timeGridSpacing when it sizes
     * cells.
     */
    inner class TimeGridAdapter : GridAdapter {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.time_grid_item, parent, false)
            // The cast holds only because timeGrid installs a GridLayoutManager on this
            // RecyclerView before any holder is created.
            val params = view.layoutParams as GridLayoutManager.LayoutParams
            // Three rows fill the grid's height, minus the spacing between them
            params.height = (parent.measuredHeight - (timeGridSpacing * 3)) / 3
            // For a grid measured at 930 px with 10 px spacing, each cell is (930 - 30) / 3 = 300
            // px tall, so the parent must already be measured when holders are created.
            view.layoutParams = params
            val context = parent.context
            // Typefaces are cached; if the asset can't be loaded the default font stays
            var typeface: Typeface? = FontCache.typefaces["fonts/RobotoCondensed-Light.ttf"]
            if (typeface == null) {
                // Any exception becomes null, and only successful loads are cached, so an asset
                // that fails to load is tried again for each new holder.
                typeface = try {
                    Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Light.ttf")
                } catch (e: Exception) {
                    null
                }
                if (typeface != null) {
                    FontCache.typefaces["fonts/RobotoCondensed-Light.ttf"] = typeface
                }
            }
            if (null != typeface) {
                view.findViewById<TextView>(R.id.grid_item_title).typeface = typeface
                view.findViewById<TextView>(R.id.grid_item_subtitle).typeface = typeface
            }
            return TimeGridViewHolder(view)
        }

        /**
         * Each access to either field builds a new TextBinding over the same child view rather
         * than reusing a stored one.
         */
        inner class TimeGridViewHolder(view: View) : RecyclerView.ViewHolder(view), TimeSelectView.TimeSelectItem {
            override val subtitleField: TextContract<String>
            get() = TextBinding<TextView>(itemView, R.id.grid_item_subtitle)
            override val titleField: TextContract<String>
            get() = TextBinding<TextView>(itemView, R.id.grid_item_title)
        }
    }

    /**
     * Read once as whole pixels, then shared by the cell-height calculation.
     */
    private val timeGridSpacing by lazy { resources.getDimensionPixelSize(R.dimen.time_grid_spacing) }

    /**
     * findViewById only works once onCreate has set the content layout, so the first access must
     * come later. Being lazy, the layout manager and the decoration are attached exactly once.
     */
    private val timeGrid by lazy {
        val gridView: RecyclerView = findViewById(R.id.time_select_grid)
        GridPresenter(gridView, TimeGridAdapter()).apply {
            gridView.layoutManager = GridLayoutManager(this@DriverTimeSelectActivity, TIME_GRID_COLUMNS)
            gridView.addItemDecoration(TimeSpacingDecoration(this@DriverTimeSelectActivity))
        }
    }

    override fun getGridPresenter(): GridContract = timeGrid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is already finishing after super.onCreate, no layout is set, so the
        // grid must not be touched afterwards.
        if (isFinishing) return
        LayoutHelper.setContentLayout(this, R.layout.driver_time_select)
        ActivityHelper.setupToolbar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_close_a)
    }
}

/** The grid shows three columns of three rows. */
const val TIME_GRID_COLUMNS = 3
