/*
 * Maps QSActionType to name() text and back; this differs from the getStringValue() text used
 * inside the JSON configurations.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSActionType;

public class QSActionTypeConverter {
    public static String qsActionTypeToString(QSActionType actionType) {
        return (actionType == null ? null : actionType.name());
    }

    public static QSActionType stringToQSActionType(String fromValue) {
        return (fromValue == null ? null : QSActionType.valueOf(fromValue));
    }
}
