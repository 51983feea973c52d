package melnenix.Database.room;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melnenix.QOSI;

@RunWith(RobolectricTestRunner.class)
public class QSDatabaseTest {

    @Test
    public void opensAndPassesRoomValidationOfSchema34() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QOSI.init(app);
        assertEquals(34, QSDatabaseHelper.getInstance(app).getOpenHelper().getWritableDatabase().getVersion());
    }
}
