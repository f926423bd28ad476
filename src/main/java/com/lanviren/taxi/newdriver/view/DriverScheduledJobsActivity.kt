/*
 * Shows scheduled jobs as a tabbed list of headers and job cards. The activity implements
 * ScheduledJobsView by returning lazily built bindings for the toolbar progress, offline switch,
 * tabs, empty text and list, which callers then fill. The list getter wraps the list holder in
 * DelegatingJobsView, which stores the list's visibility in recyclerViewVisible. The app bar drag
 * callback installed in onCreate reads that flag. Hiding the list expands the app bar, while
 * switching tabs collapses it. BottomSpacingDecoration pads the last row so it can scroll up to
 * near the top of the list.
 */
package com.lanviren.taxi.newdriver.view

import adapter.TransactionTypeAdapter
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import binding.ButtonBinding
import binding.ProgressBarHolder
import binding.StyledTextHolderBase
import binding.TextBinding
import binding.ToggleBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import contract.ButtonContract
import contract.StatusComponent
import contract.TextContract
import contract.ToggleContract
import contract.TransactionListProvider
import contract.VisibilityContract
import credit.CreditInfoPresenter
import credit.CreditInfoState
import helper.ActivityHelper
import layout.LayoutHelper
import list.ListData
import list.TransactionListView
import presenter.Screen
import scheduledjobs.ScheduledJobsView
import taxi222.driver.R
import widget.TabsWidget
import y2.DensityUtils

class DriverScheduledJobsActivity : BaseActivity<CreditInfoState<*>, CreditInfoPresenter, Screen.PresenterHolder<*>>(), ScheduledJobsView {

    companion object {
        /** The tab the list opens on. */
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Each binding is built on its first getter call, so the lookups by id happen after onCreate
     * has set the content layout.
     */
    private val toolbarProgress by lazy { ProgressBarHolder<TextView>(this, R.id.toolbarProgressBar) }
    private val headerPresenter by lazy { ScheduledJobsOfflineSwitch(this) }
    /**
     * The tab listener is attached only when the tabs binding is first built, so tab changes
     * collapse the app bar only after tabs() has been called once.
     */
    private val tabs by lazy {
        val tabLayout = findViewById<TabLayout>(R.id.scheduled_jobs_tabs)
        tabLayout.addOnTabSelectedListener(tabListener)
        return@lazy TabListViewHolder(tabLayout, this)
    }
    private val emptyText by lazy { TextBinding<TextView>(this, R.id.scheduled_jobs_no_elements_text) }
    /**
     * The adapter covers every TabType value and uses a view holder factory from this activity.
     * The smooth-scroll layout manager and the bottom spacing decoration go into the list holder,
     * which DelegatingJobsView then wraps.
     */
    private val recyclerView by lazy {
        val adapter = TransactionTypeAdapter<ScheduledJobsView.Header, ScheduledJobsView.Job, ScheduledJobsView.TabType>(
            ScheduledJobsView.TabType.values(),
            DriverScheduledJobsViewHolderFactory(this)
        )

        val layoutManager = SmoothScrollLayoutManager(applicationContext)
        val recyclerViewHolder =
            TransactionListView<ListData<ScheduledJobsView.Header, ScheduledJobsView.Job, ScheduledJobsView.TabType>>(
                this,
                R.id.scheduled_jobs_recycler_view,
                adapter, layoutManager,
                BottomSpacingDecoration()
            )
        return@lazy DelegatingJobsView(
            recyclerViewHolder
        )
    }

    private val appBar by lazy { findViewById<AppBarLayout>(R.id.appbar) }

    /**
     * Holds the last value passed to DelegatingJobsView.setVisible; it starts false, so the app
     * bar cannot be dragged until the list is shown.
     */
    private var recyclerViewVisible: Boolean = false

    /**
     * Selecting or unselecting a tab collapses the app bar, and reselecting does nothing; a tab
     * switch fires both unselect and select, so setExpanded(false) runs twice.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab) {
            appBar.setExpanded(false)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            appBar.setExpanded(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the base onCreate already finished the activity, the method returns before setting
        // the layout, toolbar or app bar behavior.
        if (isFinishing) {
            return
        }

        LayoutHelper.setContentLayout(
            this,
            R.layout.driver_scheduled_jobs
        )

        ActivityHelper.setupToolbar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.ic_header_close_white)

        // The cast requires the app bar to sit in a CoordinatorLayout; the new Behavior replaces
        // any behavior the layout assigned, so dragging now follows the list's visibility.
        if (appBar.layoutParams != null) {
            val params = appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(
                    appBarLayout: AppBarLayout
                ): Boolean {
                    return recyclerViewVisible
                }
            })
            params.behavior = behavior
        }
    }

    override fun toolbarProgress(): VisibilityContract {
        return toolbarProgress
    }

    override fun headerPresenter(): ToggleContract {
        return headerPresenter
    }

    override fun tabs(): TabsWidget {
        return tabs
    }

    override fun emptyText(): TextContract<String> {
        return emptyText
    }

    override fun recyclerView(): TransactionListProvider<ListData<ScheduledJobsView.Header, ScheduledJobsView.Job, ScheduledJobsView.TabType>> {
        return recyclerView
    }

    /**
     * Passes every TransactionListProvider call to the list holder except scrollToItem and
     * setVisible, the only two it overrides.
     */
    inner class DelegatingJobsView(
        private val delegate: TransactionListProvider<ListData<ScheduledJobsView.Header, ScheduledJobsView.Job, ScheduledJobsView.TabType>>
    ) : TransactionListProvider<ListData<ScheduledJobsView.Header, ScheduledJobsView.Job, ScheduledJobsView.TabType>> by delegate {

        override fun scrollToItem(itemId: String) {
        }

        /**
         * Forwards the call first, then records the visibility for the drag callback; hiding the
         * list expands the app bar, while showing it leaves the app bar as it is.
         */
        override fun setVisible(visible: Boolean) {
            delegate.setVisible(visible)
            recyclerViewVisible = visible
            if (!visible) {
                appBar.setExpanded(true)
            }
        }
    }

    /**
     * Both smooth-scroll entry points build a ScheduledJobsSmoothScroller for the target position.
     * scrollToPosition uses the stored context; smoothScrollToPosition uses the RecyclerView's context.
     */
    class SmoothScrollLayoutManager(private val context: Context) : LinearLayoutManager(context, VERTICAL, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScroller = ScheduledJobsSmoothScroller(recyclerView.context, this)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        /**
         * The base LinearLayoutManager jumps straight to the position here; this override animates
         * to it instead.
         */
        override fun scrollToPosition(position: Int) {
            val smoothScroller = ScheduledJobsSmoothScroller(context, this)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Gives bottom padding only to the last item, so that the list can scroll that item up until
     * it sits 39dp below the top of the list.
     */
    class BottomSpacingDecoration :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // clear all the offsets
            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            outRect.set(0, 0, 0, 0)

            // adjust offsets appropriately
            val pos = parent.getChildAdapterPosition(view)
            // Views with no adapter position, such as ones being removed, keep zero offsets.
            if (pos == RecyclerView.NO_POSITION) {
                return
            }
            val count = state.itemCount
            // Only the last item of the current state is padded; an empty state or any earlier
            // item keeps the cleared offsets.
            if (count <= 0 || pos != count - 1) {
                return
            }

            // The item is measured and laid out here, at the parent's width and unbounded height,
            // because offsets are asked for before the layout manager measures the child; the
            // measured height drives the padding.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, view.layoutParams.width)
            val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, view.layoutParams.height)
            view.measure(childWidthSpec, childHeightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val itemHeight: Int = view.height
            val remainingHeight = parent.height - itemHeight

            // Example: parent 1000px, item 200px, 39dp = 117px at 3x density gives an offset of
            // 683px; when scrolled to the end, the item's top sits 117px below the list top. If
            // the item is taller than the parent minus 39dp, the offset is not positive and no
            // padding is added.
            val offset = remainingHeight - DensityUtils.dpToPx(view.context, 39f)
            if (offset > 0) {
                outRect.bottom += offset
            }
        }
    }

    class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView), ScheduledJobsView.Header {
        private val headerText = TextBinding<TextView>(headerView, R.id.scheduled_jobs_header)
        override fun title(): TextContract<String> {
            return headerText
        }
    }

    /**
     * Builds each field binding once from the row view, so every getter returns the same binding
     * for this row; status() sets the card color and time() sets the style of the time text.
     */
    class JobViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ScheduledJobsView.Job {
        private val cardView = CardItemView(itemView)
        private val timeStyle = TextStyleView(itemView)
        private val timeLeft = TextBinding<TextView>(itemView, R.id.scheduled_jobs_item_time_left)
        private val pickupLine1 = TextBinding<TextView>(itemView, R.id.scheduled_jobs_item_pickup_line1)
        private val pickupLine2 = TextBinding<TextView>(itemView, R.id.scheduled_jobs_item_pickup_line2)
        private val dropoffsCount = TextBinding<TextView>(itemView, R.id.scheduled_jobs_dropoffs_count)
        private val dropOffContainer = ProgressBarHolder<TextView>(itemView, R.id.scheduled_jobs_item_dropOff_container)
        private val dropOffLine1 = TextBinding<TextView>(itemView, R.id.scheduled_jobs_item_dropOff_line1)
        private val dropOffLine2 = TextBinding<TextView>(itemView, R.id.scheduled_jobs_item_dropOff_line2)
        private val acceptButton = ButtonBinding<TextView>(itemView, R.id.scheduled_jobs_item_accept_button)
        private val progressBar = ProgressBarHolder<TextView>(itemView, R.id.scheduled_jobs_item_progress)

        override fun status(): ToggleContract {
            return cardView
        }

        override fun timeLeft(): TextContract<String> {
            return timeLeft
        }

        override fun time(): StatusComponent {
            return timeStyle
        }

        override fun pickupLine1(): TextContract<String> {
            return pickupLine1
        }

        override fun pickupLine2(): TextContract<String> {
            return pickupLine2
        }

        override fun dropoffsCount(): TextContract<String> {
            return dropoffsCount
        }

        override fun dropOffContainer(): VisibilityContract {
            return dropOffContainer
        }

        override fun dropOffLine1(): TextContract<String> {
            return dropOffLine1
        }

        override fun dropOffLine2(): TextContract<String> {
            return dropOffLine2
        }

        override fun acceptButton(): ButtonContract {
            return acceptButton
        }

        override fun progress(): VisibilityContract {
            return progressBar
        }

        class CardItemView(view: View) : ToggleBinding<CardView>(view, R.id.scheduled_jobs_item) {
            override fun updateView() {
                // Checked cards use driver_job_card_background and unchecked cards use
                // driver_assigned_job_card_background.
                boundView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        boundView.context,
                        if (checked) {
                            R.color.driver_job_card_background
                        } else {
                            R.color.driver_assigned_job_card_background
                        }
                    )
                )
            }
        }

        class TextStyleView(view: View) : StyledTextHolderBase<TextView>(view, R.id.scheduled_jobs_item_time) {
            override fun textStyleFor(style: StatusComponent.Status): Int {
                // The style is chosen by the constant's position, not its name: the first two
                // Status constants share the head card style, the third uses the error style, and
                // any later constant throws NoWhenBranchMatchedException.
                return when (style.ordinal) {
                    0 -> {
                        R.style.style_text_head_card
                    }

                    1 -> {
                        R.style.style_text_head_card
                    }

                    2 -> {
                        R.style.style_text_head_card_error
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
