package melnenix.Legacy;

/**
 * Protocol of one stored test, stored as its ordinal in the details table. No code names a
 * constant of it.
 */
public enum Protocol {
}
