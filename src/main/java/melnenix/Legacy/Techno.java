package melnenix.Legacy;

/**
 * Network technology of one stored test. Stored as its ordinal in the details table.
 */
public enum Techno {
	WIFI,
	LTE_A,
	ISHO_4G,
	LTE,
	ALL4G,
	ISHO_3G,
	HSPA,
	UMTS,
	ALL3G,
	EDGE,
	GPRS,
	ALL2G,
	ISHO_2G,
	ISHO,
	ELSE,
	NOTAVAILABLE,
	UNKNOWN,
	HSPAP,
	EVDO,
	EHRPD,
	xRTT
}
