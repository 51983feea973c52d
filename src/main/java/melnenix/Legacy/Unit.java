package melnenix.Legacy;

/**
 * Bitrate units: kilo- and megabits per second, kilo- and megaoctets per second.
 */
public enum Unit {
	KBPS,
	MBPS,
	KOS,
	MOS
}
