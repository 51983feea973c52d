/*
 * Shows a list of actions as collapsible rows, where each action is a parent row and its non-null
 * key-value settings are child rows under it. No flat list is kept. Every position is found by
 * walking parentList, counting one slot per parent plus its children when expanded, so item count,
 * view type and both lookups must follow that same rule. Tapping a parent flips its expanded flag,
 * then tells the RecyclerView which range of child rows appeared or vanished.
 */
package fr.sylevel.g5markPro.adapters

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.sylevel.g5markPro.R

import melnenix.Database.room.Entities.QSActionFactory

class ExpandableAdapter constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterView.OnItemClickListener {

    /**
     * isExpanded on each entry is changed in place by toggleExpanded, so visible positions shift
     * whenever a parent is toggled.
     */
    var parentList: ArrayList<ParentItem> = ArrayList()

    private val VIEW_TYPE_PARENT = 1
    private val VIEW_TYPE_CHILD = 2

    // Constructor
    constructor(parentList: ArrayList<QSActionFactory> ) : this() {


        // Each factory becomes one collapsed parent row labelled with its type and its zero-based
        // place in the input as text, so the third factory shows "2".
        parentList.forEachIndexed { i, t ->

            val childList : ArrayList<ChildItem> = ArrayList()
            // Settings from all configurations of one factory merge into one child list in order;
            // null values are skipped, others are shown via toString.
            t.configurations.forEach {
                it.keyValues.map {item ->
                    if(item.value != null){
                        val childItem = ChildItem(item.key, item.value.toString())
                        childList.add(childItem)
                    }
                }
            }
            this.parentList.add(ParentItem(t.getType().stringValue , i.toString() , childList,false))

        }

    }


    override fun getItemViewType(position: Int): Int {
        return if (isParentItem(position)) VIEW_TYPE_PARENT else VIEW_TYPE_CHILD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PARENT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.scenario_actions_row_item, parent, false)

            ParentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.actions_details_row_item, parent, false)
            ChildViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Non-null only on a parent slot; for child slots this is null and the child lookup below
        // is used instead.
        val parentItem = getParentItemAtPosition(position)

        when (holder) {
            is ParentViewHolder -> {
                parentItem?.let { holder.bind(it) }

                // Set again on every bind so the recycled holder's listener captures the
                // ParentItem it currently shows.
                holder.itemView.setOnClickListener {
                    // Handle expansion toggle
                    parentItem?.let { toggleExpanded(holder, it) }
                }
            }
            is ChildViewHolder -> {
                val childItem = getChildItemAtPosition(position)
                childItem?.let { holder.bind(it) }
            }
        }
    }

    override fun getItemCount(): Int {
        return calculateItemCount()
    }

    /**
     * With A expanded holding two children and B collapsed, positions are A=0, A's children 1 and
     * 2, and B=3, so 3 returns true while 1 and 2 fall through to false.
     */
    private fun isParentItem(position: Int): Boolean {
        var itemCount = 0
        for (item in parentList) {
            if (itemCount == position) return true
            itemCount++
            if (item.childItems.isNotEmpty() && item.isExpanded) {
                itemCount += item.childItems.size
            }
        }
        return false
    }

    /**
     * Same walk as isParentItem, returning the parent whose own slot matches, or null for child
     * slots and positions past the end.
     */
    private fun getParentItemAtPosition(position: Int): ParentItem? {
        var itemCount = 0
        for (item in parentList) {
            if (itemCount == position) return item
            itemCount++
            if (item.childItems.isNotEmpty() && item.isExpanded) {
                itemCount += item.childItems.size
            }
        }
        return null
    }

    /**
     * Each parent's slot is counted before its children, so children start one past their parent;
     * in the A/B example position 1 gives A's first child and 2 its second.
     */
    private fun getChildItemAtPosition(position: Int): ChildItem? {
        var itemCount = 0
        for (item in parentList) {
            itemCount++
            if (item.isExpanded && item.childItems.isNotEmpty()) {
                for (child in item.childItems) {
                    if (itemCount == position) return child
                    itemCount++
                }
            }
        }
        return null
    }

    private fun calculateItemCount(): Int {
        var count = 0
        for (item in parentList) {
            count++ // For the parent
            if (item.isExpanded && item.childItems.isNotEmpty()) {
                count += item.childItems.size
            }
        }
        return count
    }

    // Toggle the expanded state of a parent item
    fun toggleExpanded(holder: ParentViewHolder, parentItem: ParentItem) {
        // Flipped before notifying, so when RecyclerView asks for the count and positions it
        // already sees the new layout.
        parentItem.isExpanded = !parentItem.isExpanded
        holder.rotateArrow(parentItem.isExpanded) // Rotate arrow based on expanded state
        // Children sit directly after their parent, so a parent at 3 with two children inserts or
        // removes positions 4 and 5.
        val startPosition = holder.adapterPosition + 1

        // Parents without children notify nothing, matching calculateItemCount, which adds no rows
        // for them.
        if (parentItem.childItems.isNotEmpty()) {
            if (parentItem.isExpanded) {
                notifyItemRangeInserted(startPosition, parentItem.childItems.size)
                expand(holder.itemView) // Call expand method when item is expanded
            } else {
                notifyItemRangeRemoved(startPosition, parentItem.childItems.size)
            }
        }
    }

    // Smooth expand animation
    private fun expand(view: View) {
        // Measures at the current width with unbounded height to learn the natural height before
        // the view is set to zero.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight

        // Set height to 0 initially and expand to target height
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE

        // Create a ValueAnimator to animate the height change
        val valueAnimator = ValueAnimator.ofInt(0, targetHeight)
        // Each frame writes the animated height into the layout params and requests layout so the
        // change shows.
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val layoutParams = view.layoutParams
            layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        valueAnimator.start()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val actionName: TextView = itemView.findViewById(R.id.action_name)
        private val actionIndex: TextView = itemView.findViewById(R.id.action_number)
        private val arrow: ImageView = itemView.findViewById(R.id.arrow)

        fun bind(parentItem: ParentItem) {
            // Bind the parent data
            actionName.text = parentItem.actionName
            actionIndex.text = parentItem.actionIndex

            // Set initial rotation based on isExpanded state
            arrow.rotation = if (parentItem.isExpanded) 90f else 0f // Set to 90 degrees if expanded, 0 if not
        }

        // Method to rotate the arrow with animation
        fun rotateArrow(expanded: Boolean) {
            val targetRotation = if (expanded) 90f else 0f
            // Animates from the arrow's current rotation, so a quick second tap reverses from
            // wherever the first animation stopped.
            arrow.animate().rotation(targetRotation).start()
        }
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val detailKey: TextView = itemView.findViewById(R.id.action_detail_key)
        private val detailValue: TextView = itemView.findViewById(R.id.action_detail_value)

        fun bind(childItem: ChildItem) {
            // Bind the child data
            detailKey.text = childItem.key
            detailValue.text = childItem.value
        }
    }
}
