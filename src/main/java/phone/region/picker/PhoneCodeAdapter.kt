/*
 * Adapts a list of phone codes for a searchable picker: each row shows a flag, the country name
 * and, when showCode is true, the dial code. PhoneCodeFilter keeps the constructor list in
 * allCodes, while the adapter's phoneCodes holds the last non-empty filter result, and getCount,
 * getItem and getView read phoneCodes. Because selectedPosition indexes the full list, getView
 * looks each row's code up in allCodes to decide on bold, so the selection survives filtering.
 */
package phone.region.picker

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import java.util.LinkedList
import java.util.Locale
import rf.PhoneCodeRegistry.PhoneCode
import taxi222.driver.R
import search.SearchUtils

class PhoneCodeAdapter(context: Context, phoneCodes: List<PhoneCode>) : BaseAdapter(), Filterable {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Captures the constructor list as allCodes; later reassignments of phoneCodes leave it
     * unchanged.
     */
    private val filter = PhoneCodeFilter(phoneCodes)

    var phoneCodes = phoneCodes

    @JvmField
    var showCode = true
    /**
     * Index of the selected code in the full list, so the same code stays bold while a filter is
     * on; -1 bolds no row.
     */
    @JvmField
    var selectedPosition: Int = -1

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var rowView = view
        val holder: PhoneCodeHolder

        // A reused row carries its views in the tag, so findViewById runs only when a row is first
        // inflated.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.region_picker_list_item, null)
            val phoneCode = getItem(position) as PhoneCode
            val flag = rowView!!.findViewById<ImageView>(R.id.region_picker_list_item_flag)
            val countryName = rowView.findViewById<TextView>(R.id.region_picker_list_item_country_name)
            val code = rowView.findViewById<TextView>(R.id.region_picker_list_item_code)
            holder = PhoneCodeHolder(phoneCode, flag, countryName, code)
            rowView.tag = holder
        } else {
            holder = rowView.tag as PhoneCodeHolder
        }

        // Every field is rebound on each call, because a recycled row may still show another code.
        val phoneCode = getItem(position) as PhoneCode
        holder.phoneCode = phoneCode
        holder.flag.setImageResource(phoneCode.flagResId)
        holder.countryName.text = phoneCode.countryDisplayName
        holder.code.text = if (showCode) phoneCode.dialCode else ""

        // Example: allCodes [A, B, C], selectedPosition 1, filter showing [B, C]; row 0 holds B,
        // finds index 1 and is drawn bold.
        if (selectedPosition == filter.allCodes.indexOf(holder.phoneCode)) {
            holder.countryName.typeface = Typeface.DEFAULT_BOLD
            holder.code.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.countryName.typeface = Typeface.DEFAULT
            holder.code.typeface = Typeface.DEFAULT
        }

        return rowView
    }

    override fun getCount(): Int {
        return phoneCodes.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItem(position: Int): Any {
        return phoneCodes[position]
    }

    /**
     * Ids are positions in the current list, so a code gets a different id after filtering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class PhoneCodeFilter(originalCodes: List<PhoneCode>) : Filter() {
        val allCodes: List<PhoneCode> = originalCodes

        /**
         * Android runs this on a worker thread and publishResults on the UI thread; the plus sign
         * is stripped and the text lower-cased before normalize, and a null query returns the full
         * list.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()

            val query = SearchUtils.normalize(constraint.toString()
                    .replace("+", "")
                    .toLowerCase(Locale.ROOT))

            if (query == null) {
                results.values = allCodes
                results.count = allCodes.size
                return results
            }

            val filteredPhoneCodes = LinkedList<PhoneCode>()

            for (phoneCode in allCodes) {
                // Matches by substring against the numeric countryCode or the lower-cased name, so
                // a query of 4 matches codes such as 44 and 49.
                val containsCode = phoneCode.countryCode.toString().toLowerCase(Locale.ROOT).contains(query)
                val containsName = phoneCode.countryDisplayName.toLowerCase(Locale.ROOT).contains(query)

                if (containsCode || containsName) {
                    filteredPhoneCodes.add(phoneCode)
                }
            }

            results.values = filteredPhoneCodes
            results.count = filteredPhoneCodes.size

            return results
        }

        override fun publishResults(constraint: CharSequence, filterResults: FilterResults) {
            // An empty result leaves the previous list on screen instead of showing no rows.
            if (filterResults.count > 0) {
                @Suppress("UNCHECKED_CAST")
                this@PhoneCodeAdapter.phoneCodes = filterResults.values as List<PhoneCode>
                notifyDataSetChanged()
            }
        }
    }

    class PhoneCodeHolder(
        var phoneCode: PhoneCode,
        val flag: ImageView,
        val countryName: TextView,
        val code: TextView
    )
}
