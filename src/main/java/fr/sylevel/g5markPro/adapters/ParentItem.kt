/*
 * Holds one action row, its settings rows and whether they show.
 */
package fr.sylevel.g5markPro.adapters

data class ParentItem(val actionName: String, val actionIndex: String , val childItems: List<ChildItem> , var isExpanded: Boolean = false)
