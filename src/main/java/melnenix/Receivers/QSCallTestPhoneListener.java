package melnenix.Receivers;

import java.util.Observable;

/**
 * Carries the phone states a call test watches to the test's observer.
 */
public class QSCallTestPhoneListener {

    /**
     * Delivers each phone state to its observers as an Integer: 0 idle, 1 ringing, 2 off hook
     * (TelephonyManager.CALL_STATE_*).
     */
    public static class MyPhoneStateObservable extends Observable {

        void publishState(int state) {
            setChanged();
            notifyObservers(state);
        }
    }
}
