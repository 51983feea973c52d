package qosi.fr.melnenix;

/**
 * What an Android build generates for the framework module, in its plainest form.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
