package melnenix.Webservices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class that stores an access token.
 * Can be used to store an access token and retrieve it later
 */

public class AccessToken {
    private static final String AUTH_PREFS = "authentication_prefs";
    private static final String TOKEN_KEY = "token";

    /**
     * Gets the access token
     *
     * @param _context The application context.
     */
    public static String getAccessToken(Context _context) {
        String ret;
        SharedPreferences prefs = _context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE);
        ret = prefs.getString(TOKEN_KEY, null);
        return ret;
    }

    /**
     * Sets the access token
     *
     * @param _context The application context.
     * @param _token The access token.
     */
    public static void setToken(Context _context, String _token) {
        SharedPreferences prefs = _context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TOKEN_KEY, _token);
        editor.commit();
    }

    /**
     * Remove the stored access token
     *
     * @param _context The application context.
     */
    public static void removeToken(Context _context) {
        SharedPreferences prefs = _context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(TOKEN_KEY);
        editor.commit();
    }

    /**
     * Check if TOKEN_KEY exists in SharedPreferences.
     *
     * @param _context The application context.
     * @return true if the token key does exist, false otherwise
     */
    public static boolean hasToken(Context _context) {
        if (getAccessToken(_context) != null)
            return true;
        else
            return false;
    }

}
