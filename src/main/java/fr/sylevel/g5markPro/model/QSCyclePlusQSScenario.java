/*
 * Pairs a cycle with its scenario so one history row can show both. Either one may be null, and
 * the list then shows "N/A".
 */
package fr.sylevel.g5markPro.model;

import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.Entities.QSScenario;

public class QSCyclePlusQSScenario {
    QSCycle cycle ;
    QSScenario scenario ;


    public QSCyclePlusQSScenario(QSCycle cycle, QSScenario scenario) {
        this.cycle = cycle;
        this.scenario = scenario;
    }

    public QSCycle getCycle() {
        return cycle;
    }


    public QSScenario getScenario() {
        return scenario;
    }

}
