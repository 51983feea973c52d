package melnenix.Database.room.Converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.TestModule.Model.QSLaunchMode;
import melnenix.TestModule.Model.QSNetworkTestTechnoType;
import melnenix.TestModule.Model.QSSmsMode;
import melnenix.TestModule.Model.QSSwitchable;
import melnenix.TestModule.Model.QSSwitchableType;
import melnenix.TestModule.Model.QSTestTechno;

/**
 * The string forms that the scenario deserialiser reads and the converters store come back to
 * the member they were made from.
 */
public class StringFormsTest {

    @Test
    public void enumStringsComeBackToTheirMember() {
        for (QSActionType type : QSActionType.values()) {
            assertSame(type, QSActionType.enumFromString(type.getStringValue()));
            assertSame(type, QSActionTypeConverter.stringToQSActionType(QSActionTypeConverter.qsActionTypeToString(type)));
        }
        for (QSSmsMode mode : QSSmsMode.values()) {
            assertSame(mode, QSSmsMode.enumFromString(mode.getStringValue()));
        }
        for (QSCallTestMode mode : QSCallTestMode.values()) {
            assertSame(mode, QSCallTestMode.enumFromString(mode.getStringValue()));
        }
        for (QSLaunchMode mode : QSLaunchMode.values()) {
            assertSame(mode, QSLaunchMode.enumFromString(mode.getStringValue()));
            assertSame(mode, QSLaunchModeConverter.stringToQSLaunchMode(QSLaunchModeConverter.qsLaunchmodeToString(mode)));
        }
        assertSame(QSSmsMode.received, QSSmsMode.enumFromString("RECEIVED"));
        assertSame(QSCallTestMode.standard, QSCallTestMode.enumFromString("STANDARD"));
        assertSame(QSLaunchMode.auto, QSLaunchMode.enumFromString("autolaunch"));
        assertNull(QSLaunchMode.enumFromString("auto"));
        assertNull(QSActionType.enumFromString("teleport"));
    }

    @Test
    public void typeAndValuePairsComeBackWhole() {
        QSSwitchable switchable = new QSSwitchable(QSSwitchableType.wifi, "on");
        String stored = QSSwitchableConverter.qsSwitchableToString(switchable);
        assertEquals("wifi###on", stored);
        assertEquals(switchable, QSSwitchableConverter.stringToQSSwitchable(stored));
        assertNull(QSSwitchableConverter.stringToQSSwitchable("wifi###"));

        QSTestTechno techno = new QSTestTechno(QSNetworkTestTechnoType.isho, 3);
        assertEquals("isho###3", QSTestTechnoConverter.testTechnoToString(techno));
        assertEquals(techno, QSTestTechnoConverter.stringToTestTechno(QSTestTechnoConverter.testTechnoToString(techno)));
        assertNull(QSTestTechnoConverter.stringToTestTechno("isho"));
    }
}
