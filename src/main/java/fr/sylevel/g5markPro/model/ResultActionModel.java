/*
 * Plain holder for the display values of a result row: the action's initial and label, its status
 * and a details string. Each field is read and written through its own getter and setter, with no
 * checks.
 */
package fr.sylevel.g5markPro.model;

import melnenix.TestModule.Model.QSTestStatus;

public class ResultActionModel {
    String actionInitial;
    String actionLabel;
    QSTestStatus status;
    String details;


    public String getActionInitial() {
        return actionInitial;
    }

    public void setActionInitial(String actionInitial) {
        this.actionInitial = actionInitial;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public QSTestStatus getStatus() {
        return status;
    }

    public void setStatus(QSTestStatus status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
