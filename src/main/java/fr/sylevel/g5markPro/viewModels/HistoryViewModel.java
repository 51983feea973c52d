/*
 * Loads the stored test cycles, pairs each with its scenario and hands the pairs to a view through
 * the delegate. The constructor replaces the class-wide single-thread pool, then init runs
 * setCycleOrder with the collector's default sort and order. setCycleOrder takes scenarios from
 * the application cache when allowed, and otherwise from local storage on the pool thread. It then
 * rebuilds the shared pair list, updates the application cache and calls the delegate. The caller
 * waits for that work to finish, and the delegate runs on the pool thread.
 */
package fr.sylevel.g5markPro.viewModels;

import android.content.Context;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.interfaces.IDataReady;
import fr.sylevel.g5markPro.model.QSCyclePlusQSScenario;
import fr.sylevel.g5markPro.util.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melnenix.Collector.QSDataCollector;
import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.Webservices.Managers.QSScenarioManager;

public class HistoryViewModel {

    private static final String TAG = "HistVM" ;


    /**
     * Le tableau des {@link QSCycle}.
     */
    private ArrayList<QSCycle> cycles ;

    /**
     * Le tableau des {@link QSScenario}.
     *
     */
    private ArrayList<QSScenario> scenarios ;

    /**
     * Permet la synchro avec la vue.
     */
    private IDataReady<ArrayList<QSCyclePlusQSScenario>> delegate ;


    /**
     * Le tableau des {@link QSCyclePlusQSScenario}.
     *
     */
    ArrayList<QSCyclePlusQSScenario> cyclesPlusScenarios ;

    Context mContext ;

    /**
     * The pool is static and shared by all instances. Each new instance shuts the previous pool
     * down and installs a fresh one, so every instance then submits to the newest pool.
     */
    static ExecutorService pool = null ;


    public HistoryViewModel(IDataReady<ArrayList<QSCyclePlusQSScenario>> _delegate, Context context) {
        mContext = context ;
        cycles = null ;

        //synchro de la vue
        delegate = _delegate ;

        //Initiale la liste
        cyclesPlusScenarios = new ArrayList<QSCyclePlusQSScenario>(0) ;

        //lance le pool de threads
        if (pool != null) pool.shutdown() ;
        pool = Executors.newFixedThreadPool(1) ;

        init() ;
    }


    public ArrayList<QSCycle> getCycles() {
        return cycles;
    }

    public ArrayList<QSScenario> getScenarios() {
        return scenarios;
    }

    /**
     * Retourne le scenario associé au cycle, ou null.
     */
    public QSScenario getScenario(QSCycle cycle) {
        if(scenarios==null) {
            return null ;
        } else {
            // Returns the first scenario whose object id equals the cycle's scenario id. For
            // example, a cycle with scenario id 12 gets the scenario whose getObjectId is 12, or
            // null when none matches.
            for (QSScenario scenario:scenarios) {
                if(scenario.getObjectId() == cycle.getScenarioId().longValue()) return scenario ;
            }
        }
        return null ;
    }


    public void init() {
        setCycleOrder(QSDataCollector.INSTANCE.getDefaultSort(), QSDataCollector.INSTANCE.getDefaultOrder()) ;
    }

    public ArrayList<QSCyclePlusQSScenario> getCyclesPlusScenarios() {
        return cyclesPlusScenarios;
    }

    /**
     * Modifie l'ordre de recupération des cycles depuis la BDD.
     */
    public void setCycleOrder(final QSDataCollector.QSCycleSort sort, final QSDataCollector.QSCycleOrder order) {

        scenarios = MyApplication.getCachedScenarios() ;
        // This is computed on the calling thread before submission. Cached scenarios are kept only
        // if they are present and no refresh is pending; otherwise the task reloads them from
        // local storage.
        final boolean _gotScenariosFromCache = scenarios != null && !MyApplication.needToResfreshCache() ;


        try {
            // get blocks the caller until the task ends. An exception thrown inside the task
            // surfaces as ExecutionException and is only printed.
            pool.submit(new Callable<ArrayList<QSCycle>>() {
                @Override
                public ArrayList<QSCycle> call() throws Exception {
                    cycles = QSDataCollector.INSTANCE.getCycles(sort, order, false) ;

                    if(!_gotScenariosFromCache) scenarios = QSScenarioManager.newInstance().getActiveScenariosFromLocalStorage() ;
                    // Without scenarios the task stops before touching the pair list. In that case
                    // the delegate is not called and the previous pairs stay in place.
                    if(scenarios==null) return null ;


                    // The same list instance is cleared and refilled each time, so the list
                    // returned by getCyclesPlusScenarios and the one passed to the delegate are
                    // the same object.
                    cyclesPlusScenarios.clear();

                    for (QSCycle cycle: cycles) {
                        cyclesPlusScenarios.add(new QSCyclePlusQSScenario(cycle, getScenario(cycle))) ;
                    }
                    // Caching runs before the delegate, so the refresh flag is already cleared
                    // when the view reacts.
                    saveCache3() ;

                    delegate.onUpdate(cyclesPlusScenarios) ;

                    return null;
                }
                }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt status that catching the exception cleared, so code higher up
            // can still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }


    /**
     * get valeur par defaut
     */
    public QSDataCollector.QSCycleOrder getDefaultOrder() {
        return QSDataCollector.INSTANCE.getDefaultOrder() ;
    }


    /**
     * get valeur par defaut
     */
    public QSDataCollector.QSCycleSort getDefaultSort() {
        return QSDataCollector.INSTANCE.getDefaultSort() ;
    }


    /**
     * mise en cache - layer 2
     */
    private void saveCache2() {
        // Writes each list to its own file through CacheUtil, and only when the list is non-empty.
        // An IOException is printed, and any write not yet done is skipped.
        try {
            if (cycles != null && !cycles.isEmpty()) {
                CacheUtil.put(cycles, "cached_history.ser");
            }

            if( scenarios!=null && !scenarios.isEmpty()) {
                CacheUtil.put(scenarios, "cached_scenarios.ser");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mise en cache - layer 3
     */
    private void saveCache3() {
        //History
        if(cycles!=null && MyApplication.getCachedHistory()==null && MyApplication.needToResfreshCache()) {
            // A list goes into the application cache only if that slot is empty and a refresh was
            // flagged.
            MyApplication.setCachedHistory(cycles);
        }
        //Scenarios
        if(scenarios!=null && MyApplication.getCachedScenarios()==null && MyApplication.needToResfreshCache()) {
            MyApplication.setCachedScenarios(scenarios);
        }
        // The flag is cleared after both checks, so both read the same value. The next
        // setCycleOrder call then reuses cached scenarios if they are present.
        MyApplication.setNeedToRefreshCache(false);
    }
}
