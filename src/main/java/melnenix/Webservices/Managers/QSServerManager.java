/*
 * Fetches the test-server list for a country from the remote "servers" endpoint, replaces the
 * local server table with it and serves reads from that table. It also picks a test server
 * according to the application configuration's choice policy. Database work goes through a static
 * single-thread pool, separate from the scenario manager's pool, and each caller waits for its
 * task. The servers field holds the last fetched list and is what recordServers inserts.
 */
package melnenix.Webservices.Managers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import melnenix.Database.room.Entities.QSServer;
import melnenix.Database.room.QSDatabase;
import melnenix.Database.room.QSDatabaseHelper;
import melnenix.QOSI;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.QSServerChoicePolicy;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.APIServices.QSServerApiService;
import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.ApiResponse.ServerApiResponseDeserialiser;
import melnenix.Webservices.QSApiError;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QSServerManager {
    private static final  String TAG = "QSServerManager";

    ArrayList<QSServer> servers;
    static QSDatabase db;
    static ExecutorService pool = null;

    /**
     * Returns null instead of a manager when QSSystemMetricsManager has no context yet, so callers
     * must check the result. The database itself comes from QOSI's application context, not from
     * that one.
     */
    public static QSServerManager newInstance(){
        if(QSSystemMetricsManager.Companion.getContext() == null) {
            Log.e("QSServerManager", "QSSystemMetricsManager is null, you need to instantiate with application context first :  QSSystemMetricsManager.getInstance(Context)");
            return null;
        }
        db = QSDatabaseHelper.getInstance(QOSI.getApplicationContext());
        if (pool == null) {
            pool = Executors.newFixedThreadPool(1);
        }
        return new QSServerManager();
    }

    /**
     * Asynchronous: it always returns null and hands the fetched list to the handler.
     */
    public ArrayList<QSServer> getAvailableServers(String country, final IApiCompletionHandler iCompletionHandler){

        // get the  server api services
        QSServerApiService serverApiRequest = ServiceGenerator.createService(QSServerApiService.class,"servers",ServiceGenerator.authenticator,ServerApiResponseDeserialiser.class);
        // server api call for the given country
        serverApiRequest.getServers(country).enqueue(new Callback<QSResponseBody<List<QSServer>>>() {
            @Override
            public void onResponse(Call<QSResponseBody<List<QSServer>>> call, Response<QSResponseBody<List<QSServer>>> response) {
                if(response.code()==200){
                    QSServerManager.this.servers = response.body().getContent();
                    // The delete and the insert run inside the response callback, and each waits
                    // on the pool, so that callback thread is held until both finish. Old rows are
                    // cleared before the new ones are written; in the opposite order the fresh
                    // rows would be wiped.
                    deleteAllServersFromDatabase();
                    recordServers();
                    iCompletionHandler.onSuccess(QSServerManager.this.servers);
                }
                else{
                    iCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<QSResponseBody<List<QSServer>>> call, Throwable t) {
                iCompletionHandler.onError(QSApiError.serverError, t.getLocalizedMessage(), null);
            }
        });
        return null;
    }

    /**
     * Reads both the server list and the policy from QOSI's configuration on each call. none,
     * closest and any other value each yield a new server built from the default test server's
     * URL; only random picks from the list.
     */
    public QSServer getServerFromAppServerChoicePolicy(){
        ArrayList<QSServer> servers = QOSI.getConfiguration().getServers();
        QSServerChoicePolicy choice = QOSI.getConfiguration().getServerChoicePolicy();
        switch(choice){
            case none:
                return new QSServer(QOSI.getDefaultTestServer().getUrl());
            case random:
                return getRandomServer(servers);
            case closest:
                // TODO : to be implemented
                return getClosestServer(servers);
            default:
                return new QSServer(QOSI.getDefaultTestServer().getUrl());
        }
    }

    private QSServer getRandomServer(ArrayList<QSServer> servers){
        if(servers==null || servers.isEmpty()) {
            return new QSServer(QOSI.getDefaultTestServer().getUrl());
        }
        Random rand = new Random();
        // nextInt's bound is exclusive, so the index runs from 0 to size-1. With three servers it
        // is 0, 1 or 2, although the log text names size as the upper end.
        int randomNum = rand.nextInt((servers.size()));
        Log.d(TAG,"Random launch between 0 and "+servers.size()+" = "+randomNum);

        return servers.get(randomNum);
    }

    private QSServer getClosestServer(ArrayList<QSServer> servers){
        // TODO : to be implemented
        return new QSServer(QOSI.getDefaultTestServer().getUrl());
    }

    public ArrayList<QSServer> getServers() {
        return servers;
    }

    public void setServers(ArrayList<QSServer> servers) {
        this.servers = servers;
    }

    /**
     * Inserts the fetched servers one row at a time in a single pool task and waits for it. A
     * failure stops the loop and is only printed, which leaves the earlier rows inserted.
     */
    private void recordServers(){
        try {
            pool.submit(new Callable<Integer>(){
                @Override
                public Integer call() throws Exception {
                    for(int i=0; i<servers.size();i++){
                        QSServer qsServer = servers.get(i);
                        db.qsServerDao().insert(qsServer);
                    }
                    return null;
                }
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    private void deleteAllServersFromDatabase(){
        try {
            pool.submit(() ->{
                long deledtedRows = db.qsServerDao().deleteAllServers();
                return null;
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored rows, or null if the query task failed or the wait was interrupted.
     */
    public ArrayList<QSServer> getServersFromLocalStorage(){
        Future<ArrayList<QSServer>> future = pool.submit(new Callable<ArrayList<QSServer>>(){
            @Override
            public ArrayList<QSServer> call() throws Exception {
                return (ArrayList<QSServer>) db.qsServerDao().getAllServers();
            }
        });
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches by server object id, reloading the whole table on each call, and returns null when
     * nothing matches.
     */
    public QSServer getServerFromLocalStorage(long idServer){
        ArrayList<QSServer> servers = getServersFromLocalStorage();
        for(QSServer server : servers){
            if(server.getObjectId() == idServer){
                return server;
            }
        }
        return null;
    }
}
