package melnenix.Legacy;

/**
 * Where a stored cycle was run. Stored by name inside the cycle's name column.
 */
public enum LocationType {
	NOTSPECIFIED
}
