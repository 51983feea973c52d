/*
 * Shows a flat list of key-value entries as a dashboard, drawing any entry whose key is "head" as
 * a section header and every other entry as a key and value row. Sections exist only by order:
 * entries after a header belong to it until the next header.
 */
package fr.sylevel.g5markPro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.sylevel.g5markPro.R
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem

class SectionedRecyclerViewAdapter(

    private var sectionedList: ArrayList<KeyValueFormattedItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Clears the list passed to the constructor, which the adapter holds by reference, so the
     * caller's list is emptied too.
     */
    fun removeAllSections()
    {
        sectionedList.clear()
    }

    /**
     * Appends after existing entries rather than replacing them; calling removeAllSections first
     * gives a fresh list.
     */
    fun addSectionList(sectionedList: ArrayList<KeyValueFormattedItem>)
    {
       this.sectionedList.addAll(sectionedList)
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The key "head" is the header marker; the comparison is exact and case-sensitive.
        return if (sectionedList[position].key == "head") {
            VIEW_TYPE_HEADER  // Header view type
        } else {
            VIEW_TYPE_ITEM  // Regular item view type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == VIEW_TYPE_HEADER) {
            // Inflate header layout
            val headerView = inflater.inflate(R.layout.dashboard_header, parent, false)
            HeaderViewHolder(headerView)
        } else {
            // Inflate item layout
            val itemView = inflater.inflate(R.layout.dashboard_row_item, parent, false)
            ItemViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Bind header data
            val headerTitle = sectionedList[position].value as String
            holder.headerTitleTextView.text = headerTitle
        } else if (holder is ItemViewHolder) {
            // Bind item data
            val item = sectionedList[position].key
            holder.itemTextViewKey.text = item
            holder.itemTextViewValue.text = sectionedList[position].value.toString()
        }
    }

    override fun getItemCount(): Int {
        return sectionedList.size
    }

    // ViewHolder for the header
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerTitleTextView: TextView = itemView.findViewById(R.id.dashboard_header_title)
    }

    // ViewHolder for the regular list items
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTextViewKey: TextView = itemView.findViewById(R.id.action_detail_key)
        val itemTextViewValue: TextView = itemView.findViewById(R.id.action_detail_value)

    }
}
