package melnenix.TestModule.Interfaces;

import android.view.ViewGroup;

import melnenix.TestModule.Model.Exceptions.QSTestException;

/**
 * A tester that shows something while it runs, in the layout its host hands over.
 */
public interface QSUIITesterDelegate {
    void setEmbeddedLayout(ViewGroup embeddedLayout) throws QSTestException;
}
