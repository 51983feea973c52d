package qosi.fr.qosiui.Test;

import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

/**
 * One test result of a cycle: its action type, status and final metrics.
 */
public class QSTestResultItem {
    private final QSActionType actionType;
    private final QSTestStatus status;
    private final QSTestMetrics metrics;

    public QSTestResultItem(QSActionType actionType, QSTestStatus status, QSTestMetrics metrics) {
        this.actionType = actionType;
        this.status = status;
        this.metrics = metrics;
    }

    public QSActionType getActionType() {
        return actionType;
    }

    public QSTestStatus getStatus() {
        return status;
    }

    public QSTestMetrics getMetrics() {
        return metrics;
    }
}
