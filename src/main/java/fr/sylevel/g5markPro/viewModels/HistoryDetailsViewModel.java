/*
 * Turns one measurement cycle into the list of result rows shown on its detail screen. The
 * constructor converts every test of the cycle once, in the cycle's order, so getItems returns a
 * ready list without further work. setItems can replace that list later, while the cycle itself
 * stays fixed.
 */
package fr.sylevel.g5markPro.viewModels;

import fr.sylevel.g5markPro.model.TestResultItem;

import java.util.ArrayList;

import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.Entities.QSTest;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSNetworkFamily;

public class HistoryDetailsViewModel {

    /**
     * Le {@link QSCycle} affiché.
     */
    private QSCycle cycle ;

    /**
     * Combiné les tests d'un cycle sous la forme d'une liste de ResultItem.
     */
    private ArrayList<TestResultItem> items ;

    public HistoryDetailsViewModel(QSCycle _cycle) {
        cycle = _cycle ;
        items = buildResutlItemsFromCycle(cycle) ;
    }

    /**
     * Each test yields one item. The network family comes from the cycle, so all items share it,
     * and the URL is blanked for stream actions. The cast requires getTests to return an ArrayList
     * at runtime.
     */
    private ArrayList<TestResultItem> buildResutlItemsFromCycle(QSCycle cycle) {
        ArrayList<TestResultItem> lItems = new ArrayList<>(0) ;
        ArrayList<QSTest> tests = (ArrayList<QSTest>)cycle.getTests() ;
        TestResultItem item ;
        for (int i = 0 ; i< tests.size() ; i++) {
            QSTest test = tests.get(i) ;
            item = new TestResultItem(
                    test.getAction(),
                    test.getStatus(),
                    test.getFinalMetrics(),
                    QSNetworkFamily.getStringFromFamily(cycle.getFamily()),
                    test.getAction() == QSActionType.stream ? "" : test.getUrl(),
                    test.getLocationCountry(),
                    test.getLaunchDuration(),
                    test.getStreamLagDuration(),
                    test.getLocationLatitude(),
                    test.getLocationLongitude()
                    ) ;
            lItems.add(item) ;
        }
        return lItems ;
    }

    public ArrayList<TestResultItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<TestResultItem> items) {
        this.items = items;
    }

    public QSCycle getCycle() {
        return cycle;
    }
}
