package melnenix.Legacy;

/**
 * Highest network level of a cycle, declared from the lowest to the highest; getHighestTechnoFromArray
 * compares ordinals, and rows added by the upgrade get 0 (_NOTAVAILABLE).
 */
public enum TechnoLevel {
	_NOTAVAILABLE,
	_WIFI,
	_2G,
	_3G,
	_4G,
	_4G_plus
}
