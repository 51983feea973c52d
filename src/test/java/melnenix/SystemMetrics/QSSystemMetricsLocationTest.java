package melnenix.SystemMetrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import melnenix.QOSI;
import melnenix.SystemMetrics.Job.QSGPSData;
import melnenix.SystemMetrics.Job.QSLocationProvider;
import melnenix.TestDevice;

/**
 * Location runs through the Huawei tracker (its SDK's stand-in sits on the platform's
 * LocationManager): Google's fused provider has no Play services here.
 */
@RunWith(RobolectricTestRunner.class)
public class QSSystemMetricsLocationTest {

    @Test
    public void aFixFromThePlatformProviderReachesGpsData() throws Exception {
        // MyUtils.isHuaweiBrand() reads Build.BRAND
        ShadowBuild.setBrand("HUAWEI");
        Application app = RuntimeEnvironment.getApplication();
        QOSI.init(app);
        TestDevice.prepare(app);
        LocationManager platform = app.getSystemService(LocationManager.class);
        shadowOf(platform).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        QSSystemMetricsManager metrics = QSSystemMetricsManager.getInstance(app);
        // the last-location task completes: the tracker is ready and asks for updates
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setAccuracy(4.5f);
        fix.setSpeed(1.5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(platform).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        QSGPSData gps = metrics.getQsgpsData();
        assertEquals(48.8566, gps.getLatitude(), 1e-9);
        assertEquals(2.3522, gps.getLongitude(), 1e-9);
        assertEquals(4.5f, gps.getAccuracy(), 1e-6f);
        assertEquals(1.5f, gps.getSpeed(), 1e-6f);
        assertEquals(QSLocationProvider.gps, gps.getProvider());
        assertTrue(gps.getGpsEnabled());
    }
}
