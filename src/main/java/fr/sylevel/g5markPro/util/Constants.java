/*
 * Defines string keys as public constants so that the code writing a value and the code reading it
 * use one spelling; each value is its constant's name in lower case.
 */
package fr.sylevel.g5markPro.util;

public class Constants {

    public static final String EXTRA_QSCYCLE_BUNDLE = "extra_qscycle_bundle";

    public static final String KILL_DELAY = "kill_delay";
    public static final String CFL = "cfl";
    public static final String USER_REFERENCE = "user_reference";
    public static final String USER_COMMENT = "user_comment";
    public static final String AUTOKILL = "autokill";
    public static final String LOG_MODE = "log_mode";
    public static final String LOCATION_TYPE = "location_type";
}
