/*
 * Groups an optional title with an optional list of formatted key-value items.
 */
package fr.sylevel.g5markPro.viewModels

import java.util.ArrayList

data class DashboardSection (
	var title: String? = null,
	var list: ArrayList<KeyValueFormattedItem>? = null
)
