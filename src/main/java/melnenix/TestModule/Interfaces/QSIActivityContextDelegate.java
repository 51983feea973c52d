package melnenix.TestModule.Interfaces;

import android.content.Context;

import melnenix.TestModule.Model.Exceptions.QSGenericException;

/**
 * A tester that needs its host activity's context.
 */
public interface QSIActivityContextDelegate {
    void setActivityContext(Context context) throws QSGenericException;
}
