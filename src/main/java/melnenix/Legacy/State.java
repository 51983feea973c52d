package melnenix.Legacy;

/**
 * Outcome state of one stored test, stored as its ordinal in the details table. No code names a
 * constant of it.
 */
public enum State {
}
