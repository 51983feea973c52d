package melnenix.Legacy;

/**
 * Kind of scenario a stored cycle ran. Stored as its ordinal in the cycle table.
 */
public enum ScenarioType {
	QUICK,
	COMPLETE,
	FULL,
	CUSTOM
}
