/*
 * Loads the list of active scenarios for a list screen and reports it through the delegate.
 * refreshScenarioList queues a task on a single-thread pool shared by all instances. The task
 * reads the local database when a list is already held, and otherwise calls downloadScenarios. A
 * success stores the list, passes it to the delegate and clears the application's cache-refresh
 * flag.
 */
package fr.sylevel.g5markPro.viewModels;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.interfaces.IDataReady;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSTestError;

public class ScenarioListViewModel {

    private ArrayList<QSScenario> scenarios ;
    private IDataReady<ArrayList<QSScenario>> delegate ;

    //Thread utilisé pour le chargement de la liste en mémoire.
    static ExecutorService pool = null ;

    /**
     * Constructeur usuel.
     */
    public ScenarioListViewModel(IDataReady<ArrayList<QSScenario>> delegate) {
        this.delegate = delegate ;
        // The pool is static. A new instance shuts the previous one down, which lets its queued
        // tasks finish, and every instance then submits to the new pool.
        if (pool != null)
            pool.shutdown() ;
        pool = Executors.newFixedThreadPool(1) ;
    }

    /**
     * Met à jour la liste des scenarios.
     *
     * @param hasAlreadyScenarios true si déjà remplie.
     */
    public void refreshScenarioList(final boolean hasAlreadyScenarios) {

        // submit returns at once. The pool thread only starts the library call, and the result
        // arrives through a completion handler, not through any return value.
        pool.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // true reads the active scenarios from the local database; false calls
                // downloadScenarios instead.
                if(hasAlreadyScenarios)
                    QOSI.getActiveScenariosFromLocalDatabase(
                            new ICompletionHandler<ArrayList<QSScenario>>() {
                                @Override
                                public void onSuccess(ArrayList<QSScenario> data) {
                                    scenarios = data ;
                                    delegate.onUpdate(data) ;
                                    // Cleared after the delegate runs, so the next cache check
                                    // treats the scenario data as current.
                                    MyApplication.setNeedToRefreshCache(false);
                                }
                                @Override
                                public void onError(QSTestError qosiError, String servletURL, Object info) {
                                }
                            }
                    );
                else
                    QOSI.downloadScenarios(
                            new ICompletionHandler<ArrayList<QSScenario>>() {
                                @Override
                                public void onSuccess(ArrayList<QSScenario> data) {
                                    scenarios = data ;
                                    delegate.onUpdate(data) ;
                                    MyApplication.setNeedToRefreshCache(false);
                                }
                                // A failed download hands back the list held so far, so the
                                // screen stops loading and can refresh again.
                                @Override
                                public void onError(QSTestError qosiError, String servletURL, Object info) {
                                    delegate.onUpdate(scenarios != null ? scenarios : new ArrayList<QSScenario>()) ;
                                }
                            },
                            false);
                return null;
            }
        });
    }

    public ArrayList<QSScenario> getScenarios() {
        return scenarios;
    }

    /**
     * The list set here is also what the download error path hands back to the delegate.
     */
    public void setScenarios(ArrayList<QSScenario> scenarios) {
        this.scenarios = scenarios;
    }



}
