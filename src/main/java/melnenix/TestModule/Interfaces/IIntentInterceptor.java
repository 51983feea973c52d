package melnenix.TestModule.Interfaces;

import android.os.Bundle;

import java.util.HashMap;

import melnenix.Database.room.Entities.QSScenario;

/**
 * Told what started an activity: an autolaunch of a scenario (with the launch's extras), another
 * intent, or nothing.
 */
public interface IIntentInterceptor {
    void onAutolaunchIntercept(HashMap<String, Object> bundle, QSScenario scenario);

    void onOtherIntentIntercept(Bundle bundle);

    void onNothing();
}
