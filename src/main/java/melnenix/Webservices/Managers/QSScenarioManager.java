/*
 * Fetches the scenario catalogue from the remote "scenarios" endpoint, keeps it in memory and
 * mirrors it into the local Room database, then rebuilds full scenario objects from that database
 * on request. Network results arrive in Retrofit callbacks, which start a worker thread that runs
 * the database steps and then reports to the caller's completion handler. Every database step is
 * submitted to one static single-thread pool and waited on, so the steps run one at a time in
 * submission order. The scenarios field is filled by a fetch or by setScenarios, and it is the
 * list that recordScenarios writes out.
 */
package melnenix.Webservices.Managers;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import melnenix.Database.room.Entities.QSActionConfiguration;
import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.Database.room.Entities.QSScenarioConfiguration;
import melnenix.Database.room.Entities.QSTimeoutGroup;
import melnenix.Database.room.QSDatabase;
import melnenix.Database.room.QSDatabaseHelper;
import melnenix.QOSI;
import melnenix.TestModule.Model.QSScenarioType;
import melnenix.Utils.MyUtils;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.APIServices.QSScriptApiService;
import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.ApiResponse.ScenarioApiResponseDeserialiser;
import melnenix.Webservices.QSApiError;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QSScenarioManager {
    private static final  String TAG = "QSScenarioManager";
    /**
     * In-memory list from the last successful fetch or setScenarios, and null until then.
     * findScenario and recordScenarios iterate it, so one of those must have filled it first.
     */
    ArrayList<QSScenario> scenarios;
    /**
     * Shared by every instance: each call to newInstance replaces db for all existing managers
     * too; the pool is created once and then reused.
     */
    static QSDatabase db;
    static ExecutorService pool = null;

    /**
     * The plain constructor does not touch db or pool, so if it runs before any newInstance call,
     * pool is still null and every database method fails at submit.
     */
    public QSScenarioManager(){

    }
    /**
     * Takes the application context from QOSI. The overload below does the same setup with a
     * context supplied by the caller.
     */
    public static QSScenarioManager newInstance(){
        db = QSDatabaseHelper.getInstance(QOSI.getApplicationContext());
        if(pool == null){
            pool = Executors.newFixedThreadPool(1);
        }

        return new QSScenarioManager();
    }

    /**
     * Same setup as the no-argument factory, but the database is obtained from the caller's
     * context instead of QOSI's.
     */
    public static QSScenarioManager newInstance(Context applicationContext){
        db = QSDatabaseHelper.getInstance(applicationContext);
        if(pool == null){
            pool = Executors.newFixedThreadPool(1);
        }

        return new QSScenarioManager();
    }

    /**
     * Linear search of the in-memory list by server object id, not by local row id, returning the
     * first match or null. Example: with objects 7 and 9 loaded, findScenario(9) returns the
     * second one and findScenario(3) returns null.
     */
    private QSScenario findScenario(int id){
        for(QSScenario tmpScenario : scenarios){
            if (tmpScenario.getObjectId()==id){
                return tmpScenario;
            }
        }
        return null;
    }

    /**
     * Starts an asynchronous fetch and returns null at once, so the scenarios reach the caller
     * only through iCompletionHandler. Existing rows are neither deleted nor deactivated first.
     * Known scenarios get their configuration synchronised and pass through activate, and unknown
     * ones are inserted with their children.
     */
    public ArrayList<QSScenario> getAvailableScenarios(final IApiCompletionHandler iCompletionHandler){
        // get the scenario api services
        QSScriptApiService scriptApiRequest = ServiceGenerator.createService(QSScriptApiService.class,"scenarios", ServiceGenerator.authenticator, ScenarioApiResponseDeserialiser.class);
        //scenario api call
        scriptApiRequest.getScenarios().enqueue(new Callback<QSResponseBody<List<QSScenario>>>() {
            @Override
            public void onResponse(Call<QSResponseBody<List<QSScenario>>> call, Response<QSResponseBody<List<QSScenario>>> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes, is
                // turned into an error through QSApiError.fromErrorCode together with the HTTP
                // reason message.
                if (response.code() == 200) {

                    // Stored in the field because recordScenarios reads the list from there rather
                    // than taking it as a parameter.
                    QSScenarioManager.this.scenarios = MyUtils.removeNulls(response.body().getContent());
                    // recordScenarios waits for the database task, so onSuccess only runs once the
                    // rows are written. Recording failures are only printed, so onSuccess still
                    // runs after one. The wait happens off the main thread, which delivers this
                    // response.
                    new Thread(() -> {
                        recordScenarios();
                        iCompletionHandler.onSuccess(QSScenarioManager.this.scenarios);
                    }).start();
                }
                else {
                    iCompletionHandler.onError(QSApiError.fromErrorCode((response.code())), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<List<QSScenario>>> call, Throwable t) {
                // Network and conversion failures are all reported as serverError, with the
                // throwable's message.
                iCompletionHandler.onError(QSApiError.serverError, t.getLocalizedMessage(), null);
            }
        });

        return null;
    }

    public ArrayList<QSScenario> getScenarios() {
        return scenarios;
    }

    public void setScenarios(ArrayList<QSScenario> scenarios) {
        this.scenarios = scenarios;
    }


    /**
     * Mirrors the in-memory list into the database in one pool task and blocks the caller until it
     * ends. For each scenario it branches on whether its object id is already stored. Exceptions
     * inside the task surface through get() as ExecutionException and are only printed, so a
     * failure part-way through leaves the scenarios handled before it written.
     */
    private void recordScenarios(){
        try {
            // get() makes this a blocking call. Because the pool has a single thread, this task
            // cannot overlap a delete, deactivation or read submitted by any other
            // QSScenarioManager.
            pool.submit(() ->{

                // Fetched once before the loop. If two scenarios in the same response share an
                // object id that was not stored before, both take the insert branch.
                List<Long> objectIds = db.qsScenarioDao().getAllScenariosObjectIds();
                long updatedRows;
                long activatedRows;
                for(int i=0; i<scenarios.size();i++){
                    QSScenario currentScenario = scenarios.get(i);
                    // scenarios that are already recoded in the database
                    if(objectIds.contains(currentScenario.getObjectId())){

                        // Looks the row up by object id, narrowed to int, to learn its local
                        // primary key, which the configuration rows reference.
                        QSScenario recordedScenario = db.qsScenarioDao().getScenario((int) currentScenario.getObjectId());

                        QSScenarioConfiguration recordedConfig = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(recordedScenario.getId());
                        // Copy the stored primary keys onto the incoming objects so that Room's
                        // update, which matches rows by primary key, hits the existing rows.
                        // Without a stored configuration the received one is inserted instead.
                        if(recordedConfig!=null){
                            currentScenario.setId((int) recordedScenario.getId());
                        }

                       // With no configuration in the response, the stored configuration row is
                       // left as it is.
                       if(currentScenario.getConfiguration()!=null){
                           currentScenario.getConfiguration().setIdScenario(recordedScenario.getId());
                           if(recordedConfig!=null){
                               currentScenario.getConfiguration().setId(recordedConfig.getId());
                               updatedRows= db.qsScenarioConfigurationDao().update(currentScenario.getConfiguration());
                           }
                           else {
                               db.qsScenarioConfigurationDao().insert(currentScenario.getConfiguration());
                           }
                       }
                       // Activation is keyed by object id and runs whether or not a configuration
                       // was written. Every scenario present in the response therefore passes
                       // through activate, which in the erase=false path follows the bulk
                       // setActive(false).
                       activatedRows = db.qsScenarioDao().activate(currentScenario.getObjectId());
                    }
                    else {
                        // we insert the scenario
                        long insertedScenarioId = db.qsScenarioDao().insert(currentScenario);
                        //we insert the scenario related action factories
                        for(int j=0; j<currentScenario.getActions().size();j++){
                            // The row id returned by the scenario insert becomes the foreign key
                            // of each action factory. getActions() is not null-checked here,
                            // unlike timeout groups and configuration, so a new scenario must
                            // carry an action list.
                            QSActionFactory currentActionFactory = currentScenario.getActions().get(j);
                            currentActionFactory.setIdScenario(insertedScenarioId);
                            // Each factory's returned row id is assigned to its configurations
                            // before they are inserted, so a factory has to be inserted before its
                            // configurations.
                            long insertedActionFactoryId = db.qsActionFactoryDao().insert(currentActionFactory);
                            // we insert the action factory related action config
                            for(QSActionConfiguration currentQsActionConfig: currentActionFactory.getConfigurations()){
                                currentQsActionConfig.setIdQSActionFactory(insertedActionFactoryId); // set the id of the inserted action factory
                                db.qsActionConfigurationDao().insert(currentQsActionConfig);
                            }
                        }
                        // we insert the scenario related timeout group
                        if(currentScenario.getTimeoutGroups() != null){
                            // Timeout groups are optional. When present, each one is linked to the
                            // new scenario id before insertion.
                            for(int j=0; j<currentScenario.getTimeoutGroups().size();j++){
                                QSTimeoutGroup currentTimeoutGroup = currentScenario.getTimeoutGroups().get(j);
                                currentTimeoutGroup.setIdScenario(insertedScenarioId);
                                db.qsTimeoutGroupDao().insert(currentTimeoutGroup);
                            }
                        }
                        // we insert the scnario related scenario config
                        if (currentScenario.getConfiguration() != null ){
                            // A scenario carries at most one configuration, and it is linked to
                            // the new scenario id in the same way.
                            QSScenarioConfiguration currentScenarioConfig = currentScenario.getConfiguration();
                            currentScenarioConfig.setIdScenario(insertedScenarioId);
                            db.qsScenarioConfigurationDao().insert(currentScenarioConfig);
                        }
                    }
                }
                // Returning a value makes this lambda a Callable. The caller discards the result
                // of get().
                return null;
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every scenario row in one DAO call and waits for it. Any failure is printed and the
     * method still returns normally. In the erase=true fetch path it runs before recordScenarios,
     * so once the table is empty, every received scenario takes the insert branch.
     */
    public void deleteAllScenariosFromDatabase(){
        try {
            pool.submit(() ->{
                long deletedRows = db.qsScenarioDao().deleteAllScenarios();
                Log.d(TAG,"all scenarios have been deleted");
                return null;
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds complete scenario objects from the database. For each stored scenario it loads the
     * action factories, each factory's configurations, the timeout groups and the configuration,
     * all by local row id. Blocks until the pool task ends and returns null if the task failed.
     * The casts to ArrayList require the DAOs to return ArrayList instances, and any other List
     * type throws ClassCastException inside the task, which also yields null.
     */
    public ArrayList<QSScenario> getScenariosFromLocalStorage(){
        Future future = pool.submit(() ->{
            ArrayList<QSScenario> rawScenarios = (ArrayList<QSScenario>) db.qsScenarioDao().getAllScenarios();
            for(int i=0; i<rawScenarios.size();i++){
                QSScenario currentScenario = rawScenarios.get(i);

                // Child rows reference the local primary key, not the server object id.
                long scenarioId= currentScenario.getId();

                ArrayList<QSActionFactory> actions = (ArrayList<QSActionFactory>) db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(scenarioId);
                for(QSActionFactory action: actions){
                    List<QSActionConfiguration> conf = (List<QSActionConfiguration>) db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId());
                    // Configurations go into a HashSet, so entries that are equal under
                    // QSActionConfiguration's equals and hashCode collapse into one, and iteration
                    // order no longer follows the query order.
                    Set<QSActionConfiguration> actionConfigs = new HashSet<QSActionConfiguration>(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId()));
                    action.setConfigurations(actionConfigs);
                    action.setDefaultConfiguration(action.obtainDefaultConfiguration());
                }
                currentScenario.setActions(actions);
                ArrayList<QSTimeoutGroup> tog = (ArrayList<QSTimeoutGroup>) db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(scenarioId);
                currentScenario.setTimeoutGroups(tog);
                QSScenarioConfiguration config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(scenarioId);
                currentScenario.setConfiguration(config);
                rawScenarios.set(i, currentScenario);
            }
            return  rawScenarios;
        });
        try {
            return (ArrayList<QSScenario>)future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same assembly as getScenariosFromLocalStorage, but it starts from the DAO's active-scenario
     * query instead of all rows. Returns null if the task failed.
     */
    public ArrayList<QSScenario> getActiveScenariosFromLocalStorage(){
        Future future = pool.submit(() ->{
            ArrayList<QSScenario> rawScenarios = (ArrayList<QSScenario>) db.qsScenarioDao().getAllActiveScenarios();
            for(int i=0; i<rawScenarios.size();i++){
                QSScenario currentScenario = rawScenarios.get(i);

                long scenarioId= currentScenario.getId();

                ArrayList<QSActionFactory> actions = (ArrayList<QSActionFactory>) db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(scenarioId);
                for(QSActionFactory action: actions){
                    List<QSActionConfiguration> conf = (List<QSActionConfiguration>) db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId());
                    Set<QSActionConfiguration> actionConfigs = new HashSet<QSActionConfiguration>(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId()));
                    action.setConfigurations(actionConfigs);
                    action.setDefaultConfiguration(action.obtainDefaultConfiguration());
                }
                currentScenario.setActions(actions);
                ArrayList<QSTimeoutGroup> tog = (ArrayList<QSTimeoutGroup>) db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(scenarioId);
                currentScenario.setTimeoutGroups(tog);
                QSScenarioConfiguration config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(scenarioId);
                currentScenario.setConfiguration(config);
                rawScenarios.set(i, currentScenario);
            }
            return  rawScenarios;
        });
        try {
            return (ArrayList<QSScenario>)future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches on server object id after loading every scenario graph, so each call runs the full
     * load. Example: a stored scenario with local id 3 and object id 42 is found with 42, not with
     * 3. Returns null when loading failed or nothing matches.
     */
    public QSScenario getScenarioFromLocalStorage(long idScenario){
        ArrayList<QSScenario> scenarios = getScenariosFromLocalStorage();
        if(scenarios != null) {
            for (QSScenario scenario : scenarios) {
                if (scenario.getObjectId() == idScenario) {
                    return scenario;
                }

            }
        }
        return null;
    }

    /**
     * Same assembly, restricted to scenarios whose type column matches the enum constant's name. A
     * null type throws at type.name() inside the task, get() reports it as ExecutionException, and
     * the method returns null.
     */
    public ArrayList<QSScenario> getScenariosByType(QSScenarioType type){

        Future future = pool.submit(() ->{
            ArrayList<QSScenario> rawScenarios = (ArrayList<QSScenario>) db.qsScenarioDao().getScenariosByType(type.name());
            for(int i=0; i<rawScenarios.size();i++){
                QSScenario currentScenario = rawScenarios.get(i);

                long scenarioId= currentScenario.getId();

                ArrayList<QSActionFactory> actions = (ArrayList<QSActionFactory>) db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(scenarioId);
                for(QSActionFactory action: actions){
                    List<QSActionConfiguration> conf = (List<QSActionConfiguration>) db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId());
                    Set<QSActionConfiguration> actionConfigs = new HashSet<QSActionConfiguration>(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.getId()));
                    action.setConfigurations(actionConfigs);
                    action.setDefaultConfiguration(action.obtainDefaultConfiguration());
                }
                currentScenario.setActions(actions);
                ArrayList<QSTimeoutGroup> tog = (ArrayList<QSTimeoutGroup>) db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(scenarioId);
                currentScenario.setTimeoutGroups(tog);
                QSScenarioConfiguration config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(scenarioId);
                currentScenario.setConfiguration(config);
                rawScenarios.set(i, currentScenario);
            }
            return  rawScenarios;
        });
        try {
            return (ArrayList<QSScenario>)future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Variant of the fetch that prepares the table first. erase=true clears all scenario rows so
     * everything is inserted fresh. erase=false deactivates every row and lets recordScenarios
     * update the scenarios still served and pass them through activate. Returns null at once, and
     * results arrive only through the typed handler.
     */
    public ArrayList<QSScenario> getAvailableScenarios(final IApiCompletionHandler<ArrayList<QSScenario>> iCompletionHandler, boolean erase){
        // get the scenario api services
        QSScriptApiService scriptApiRequest = ServiceGenerator.createService(QSScriptApiService.class,"scenarios", ServiceGenerator.authenticator, ScenarioApiResponseDeserialiser.class);
        //scenario api call
        scriptApiRequest.getScenarios().enqueue(new Callback<QSResponseBody<List<QSScenario>>>() {
            @Override
            public void onResponse(Call<QSResponseBody<List<QSScenario>>> call, Response<QSResponseBody<List<QSScenario>>> response) {
                // Same success rule as the other fetch: only status 200.
                if (response.code() == 200) {
                    QSScenarioManager.this.scenarios = MyUtils.removeNulls(response.body().getContent());
                    // The wipe or deactivation must finish before recordScenarios. Both wait on
                    // the same single-thread pool, so this order holds. The waits happen off the
                    // main thread, which delivers this response.
                    new Thread(() -> {
                        if(erase){
                            // we destroy all the records and insert the new records
                            deleteAllScenariosFromDatabase();
                        }
                        else{
                            // we keep the records, even if they are not scenarios anymore, if so we deactivate them
                            // then we update the existing ones and insert new ones.
                            desactiveAllScenariosFromDatabase();
                        }
                        recordScenarios();
                        iCompletionHandler.onSuccess(QSScenarioManager.this.scenarios);
                    }).start();
                }
                else {
                    iCompletionHandler.onError(QSApiError.fromErrorCode((response.code())), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<List<QSScenario>>> call, Throwable t) {
                Log.d("5gmark","QSScenarioManager on error : "+t.getLocalizedMessage());
                iCompletionHandler.onError(QSApiError.serverError, t.getLocalizedMessage(), null);
            }
        });

        return null;
    }

    /**
     * Loads every scenario row, sets active to false on each object and writes each one back with
     * its own update, logging the list before and after. Blocks until done; the returned list is
     * discarded by the caller and failures are only printed. An empty table leaves the loop with
     * no updates.
     */
    public void desactiveAllScenariosFromDatabase(){
        try {
            pool.submit(() ->{
                ArrayList<QSScenario> rawScenarios = (ArrayList<QSScenario>) db.qsScenarioDao().getAllScenarios();
                Log.d("ScenarioManager"," scenarios before"+rawScenarios.toString());
                for(int i=0; i<rawScenarios.size();i++){
                    QSScenario currentScenario = rawScenarios.get(i);
                    currentScenario.setActive(false);
                    db.qsScenarioDao().update(currentScenario);
                    Log.d("ScenarioManager"," updated id =>"+currentScenario.getObjectId());
                }
                Log.d("ScenarioManager"," scenarios after"+rawScenarios.toString());
                return  rawScenarios;
            }).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
