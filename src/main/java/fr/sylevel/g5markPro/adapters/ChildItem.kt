package fr.sylevel.g5markPro.adapters

/**
 * One key/value detail row shown under an action of the expandable list.
 */
data class ChildItem(val key: String, val value: String)
