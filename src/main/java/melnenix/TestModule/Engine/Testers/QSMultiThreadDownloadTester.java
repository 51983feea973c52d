/*
 * Measures a download by fetching the action's resource over several HttpURLConnection connections
 * at once, one task per configured thread. initialize opens one connection per thread into
 * downloadEntityList and sizes a fixed thread pool, and doTest submits one DownloadTask per
 * entity. Each task reads its whole body, adding to the shared byte count and progress, then adds
 * a result map to resultMapList under the lock on that. runningTestsNumber counts unfinished
 * tasks, and the task that brings it to zero calls computeResults, which picks one map by status
 * priority for the completion handler. handleTimeout disconnects every connection and picks a map
 * with a similar priority instead.
 */
package melnenix.TestModule.Engine.Testers;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSMultiThreadDownloadTester extends QSGenericTester {


    interface ProgressListener{
        /**
         * @param bytesRead
         *            the number of bytes read from the Files's input stream
         * @param contentLength
         *            the size of the original pre-compression
         * @param done
         *            a boolean indicating that this is the final call to the
         *            update method
         */
        void update(final long bytesRead, final long contentLength, final boolean done);


    }

    /**
     * Idle pool threads, including core threads, exit after this many seconds because
     * allowCoreThreadTimeOut is enabled.
     */
    private static final int KEEP_ALIVE_TIME = 3;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;


    private List<DownloadEntity> downloadEntityList ;

    private BlockingQueue<Runnable> downloadWorkQueue = null;


    ThreadPoolExecutor downloadThreadPool = null;



    private ICompletionHandler testCompletionHandler;
    private boolean timeoutWasReached = false;

    // on rendre accessible la reference dans des environnements async
    final QSMultiThreadDownloadTester that = this;
    /**
     * Overwritten by each task with its response's content length, so after several tasks start it
     * holds whichever length was written last.
     */
    private long fileLength = Long.MAX_VALUE;

    OkHttpClient client;
    Request request;

    /**
     * Replaced in initialize by the thread count from the action's download extra.
     */
    int NUMBER_OF_THREADS = 1;

    /**
     * Result maps written by the tasks, read under the same lock by getResultMapByStatus during
     * computeResults and handleTimeout.
     */
    private ArrayList<HashMap> resultMapList= new ArrayList<HashMap>();
    /**
     * Tasks submitted but not yet ended; only ever changed while holding the lock on that.
     */
    private int runningTestsNumber=0;
    static final String TAG = "MultiDownloadTester";
    private URL url;
    /**
     * Bytes read across all tasks, kept under the lock on that and published with
     * setDataTransfered.
     */
    private long totalReadBytes=0;


    public QSMultiThreadDownloadTester(QSAction action){

        super(action);

        downloadEntityList = new ArrayList<DownloadEntity>(0);

    }
    @Override
    public void initialize(ICompletionHandler completion) {


        QSExtraConfigurationDownload extra = (QSExtraConfigurationDownload) super.getAction().getExtra();
        NUMBER_OF_THREADS = extra.getThreadNumber();

        downloadWorkQueue = new LinkedBlockingQueue<Runnable>();

        // Core and maximum sizes are equal and the queue is unbounded, so at most
        // NUMBER_OF_THREADS tasks run at once and any extra task waits in the queue.
        downloadThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_THREADS,       // Initial pool size
                NUMBER_OF_THREADS,       // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                downloadWorkQueue);
        downloadThreadPool.allowCoreThreadTimeOut(true);


        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();


        int i=0;
        while(i < NUMBER_OF_THREADS ){
            // one request per thread

            Request request = new Request.Builder()
                    .url(super.getAction().getResource())
                    .build();

            HttpURLConnection urlC = null;
            try {
                // openConnection does not connect yet; the connection is made in DownloadTask.run,
                // so these settings apply to that later connect.
                url = new URL(super.getAction().getResource());
                 urlC = (HttpURLConnection) url.openConnection();
                urlC.setRequestProperty("Connection", "Close");
                urlC.setUseCaches(false);
                urlC.setConnectTimeout(30000);
            }
            catch (IOException e){
                e.printStackTrace();
                HashMap resultMap = null;

                    resultMap = new HashMap(3);
                    resultMap.put("status", QSTestStatus.failed);
                    completion.onError(QSTestError.failedDuringTest, e.getMessage(), resultMap);
                    return;

            }

            downloadEntityList.add(new DownloadEntity(request,urlC, i));

            i++;

        }

        completion.onSuccess(null);

    }

    @Override
    public void doTest(final ICompletionHandler completion) {

        nanoLaunchTime = System.nanoTime();
        launchDate = new Date();
        testCompletionHandler = completion;

        int i=0;
        while(i < downloadEntityList.size()){
            // Each task is counted under the same lock the tasks use to decrement the counter.
            synchronized (that) { runningTestsNumber++; }
            DownloadEntity downloadEntity = downloadEntityList.get(i);
            DownloadTask downloadTask = new DownloadTask(downloadEntity);
            downloadThreadPool.execute(downloadTask);

            i++;
        }
    }


    @Override
    public void doAfterTest(QSTestStatus result, QSTestMetrics testMetrics, ICompletionHandler completion){

        completion.onSuccess(null);

    }
    /**
     * Runs on timeout and reports instead of computeResults, because tasks that fail after
     * timeoutWasReached is set return without ending their count.
     */
    @Override
    public HashMap handleTimeout(){
        timeoutWasReached = true;
        this.abortCall();


        HashMap resultMap;

        resultMap = new HashMap(1);

        resultMap.put("status", QSTestStatus.unspecified);

        // In endless mode the last ok or the last timeout counts as ok, before the first dropped,
        // failed or offline result. Otherwise the first offline, failed, dropped, timeout or ok
        // result is taken, in that priority.
        if(resultMapList.size() > 0){ // threads exec has already started
            if(getAction().isEndlessMode()) {
                if((resultMap = getResultMapByStatus(QSTestStatus.ok, true)) != null)  // on veut sortir le dernier ok dispo.
                    resultMap.put("status", QSTestStatus.ok);
                else if((resultMap = getResultMapByStatus(QSTestStatus.timeout,true)) != null)  // on veut sortir le dernier timeout dispo.
                    resultMap.put("status", QSTestStatus.ok);
                else if((resultMap = getResultMapByStatus(QSTestStatus.dropped)) != null)
                    resultMap.put("status", QSTestStatus.dropped);
                else if((resultMap = getResultMapByStatus(QSTestStatus.failed)) != null)
                    resultMap.put("status", QSTestStatus.failed);
                else if((resultMap = getResultMapByStatus(QSTestStatus.offline)) != null)
                    resultMap.put("status", QSTestStatus.offline);


                if(that.nanoLaunchTime > 0)
                    resultMap.put("nanoLaunchTime",that.nanoLaunchTime);

                if(that.launchDate != null)
                    resultMap.put("launchDate", that.launchDate);

                return resultMap;
            }
            else{
                if((resultMap = getResultMapByStatus(QSTestStatus.offline)) != null)
                    resultMap.put("status", QSTestStatus.offline);
                else if((resultMap = getResultMapByStatus(QSTestStatus.failed)) != null)
                    resultMap.put("status", QSTestStatus.failed);
                else if((resultMap = getResultMapByStatus(QSTestStatus.dropped)) != null)
                    resultMap.put("status", QSTestStatus.dropped);
                else if((resultMap = getResultMapByStatus(QSTestStatus.timeout)) != null)
                    resultMap.put("status", QSTestStatus.timeout);
                else if((resultMap = getResultMapByStatus(QSTestStatus.ok)) != null)
                    resultMap.put("status", QSTestStatus.ok);
            }


            if(that.nanoLaunchTime > 0)
                resultMap.put("nanoLaunchTime",that.nanoLaunchTime);

            if(that.launchDate != null)
                resultMap.put("launchDate", that.launchDate);

            return resultMap;

        }

        // When no task has recorded a result, the launch time is returned with timeout, or with ok
        // in endless mode.
        resultMap = new HashMap(2);
        resultMap.put("nanoLaunchTime",that.nanoLaunchTime);
        if(that.launchDate != null)
            resultMap.put("launchDate", that.launchDate);

        // no thread executed (defaut)
        resultMap.put("status", this.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);

        return resultMap;
    }

    @Override
    public void abort(){
        this.abortCall();
    }

    /**
     * Pairs the request, the prepared connection and the thread index built for one task.
     */
    class DownloadEntity {
        private Request request;
        private HttpURLConnection urlC;
        private int id;

        public DownloadEntity(final Request request, final HttpURLConnection urlC, final int id) {
           this.request = request;
            this.urlC = urlC;
            this.id = id;
        }
        public Request getRequest() {
            return request;
        }
        public void setRequest(Request request) {
            this.request = request;
        }

        public HttpURLConnection getUrlC() {
            return urlC;
        }

        public void setUrlC(HttpURLConnection urlC) {
            this.urlC = urlC;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * file data will be read in DownloadTask's run method
     */
    class DownloadTask implements Runnable {
        InputStream inputStream ;

        /**
         * Each read pulls up to 2048 bytes from the response stream.
         */
        byte buffer [] = new byte[2048];

        private int id ;
        private HttpURLConnection urlC;
        private Request request;
        public DownloadTask(final DownloadEntity downloadEntity) {
            this.id = downloadEntity.getId();
            urlC = downloadEntity.getUrlC();
            request = downloadEntity.getRequest();

        }


        @Override
        public void run() {


            try {
                Log.d(TAG, "id of task = "+id);
                urlC.connect();
                inputStream = urlC.getInputStream();

                // A negative length means the server sent no Content-Length, and that case is
                // reported as a failed result.
                long responseContentLegnth = urlC.getContentLengthLong();
                that.fileLength = responseContentLegnth;
                int totalRead = 0;
                int readByte = 0;
                Log.d("dl", "responseContentLegnth :" + responseContentLegnth);


                if(responseContentLegnth < 0){
                    Log.e("dl", "no file found for dl or too big file");

                    HashMap resultEntityMap = new HashMap(3);
                    resultEntityMap.put("status", QSTestStatus.failed);
                    resultEntityMap.put("time", System.currentTimeMillis());
                    resultEntityMap.put("calculationType", QSTimeCalculation.defaultTime);
                    resultEntityMap.put("threadId", id);
                    resultEntityMap.put("completion", "error");
                    resultEntityMap.put("errorType",QSTestError.failedDuringTest);
                    resultEntityMap.put("errorMsg", "no file found for dl");

                    taskEnded(resultEntityMap);
                    return;
                }

                //read over stream
                if(inputStream != null && buffer != null){
                    while((readByte = inputStream.read(buffer)) != -1){

                        totalRead = totalRead + readByte;
                        synchronized (that) {
                            totalReadBytes = totalReadBytes + readByte;
                            that.updateDataTransfered(totalReadBytes);
                        }

                        // Progress is this task's share of its own length; for example, 512000 of
                        // 1024000 bytes gives 50. With several tasks, the value set last wins.
                        that.setProgress(totalRead * 100.0f / responseContentLegnth);

                    }
                }

                //handle success
                HashMap resultEntityMap = new HashMap<>();

                resultEntityMap.put("time", System.currentTimeMillis());

                if(that.nanoLaunchTime > 0)
                    resultEntityMap.put("nanoLaunchTime",that.nanoLaunchTime);

                if(that.launchDate != null)
                    resultEntityMap.put("launchDate", that.launchDate);

                // Compares this task's own bytes with the response's length, so one task cut short
                // gives dropped.
                if(totalRead <= 0)
                    resultEntityMap.put("status", QSTestStatus.failed);
                else if(totalRead > 0 && totalRead < that.fileLength)
                    resultEntityMap.put("status", QSTestStatus.dropped);
                else
                    resultEntityMap.put("status", QSTestStatus.ok);


                resultEntityMap.put("calculationType", QSTimeCalculation.defaultTime);


                resultEntityMap.put("threadId", id);
                resultEntityMap.put("completion","success");

                boolean last;
                synchronized (that) {
                    runningTestsNumber--;

                    // The list is replaced rather than appended to, so earlier results, including
                    // failures, are dropped and only this success remains for computeResults.
                    resultMapList = new ArrayList<HashMap>(); // on ne veut pas que plusieur succes se passent
                    resultMapList.add(resultEntityMap);
                    last = runningTestsNumber == 0;
                }
                if (last) computeResults();

            } catch (IOException | RuntimeException e){
                // After a timeout, disconnecting makes the read throw. The task then returns
                // without recording a result or decrementing the counter, which leaves the outcome
                // to handleTimeout.
                if(timeoutWasReached){
                    Log.d("DL", "call cancelled because timeout was reached");
                    return;
                }
                e.printStackTrace();
                HashMap resultEntityMap = new HashMap(3);
                resultEntityMap.put("status", QSTestStatus.failed);
                resultEntityMap.put("time", System.currentTimeMillis());
                resultEntityMap.put("calculationType", QSTimeCalculation.defaultTime);
                resultEntityMap.put("threadId", id);
                resultEntityMap.put("completion","error");
                resultEntityMap.put("errorType",QSTestError.failedDuringTest);
                resultEntityMap.put("errorMsg", "unknown error");

                taskEnded(resultEntityMap);

            } finally {
                // Runs on every exit path, including the early returns, so each task releases its
                // connection.
                urlC.disconnect();
            }
        }

        /** Adds this task's result; the last task to end computes the results, outside the lock. */
        private void taskEnded(HashMap resultEntityMap) {
            boolean last;
            synchronized (that) {
                runningTestsNumber--;
                resultMapList.add(resultEntityMap);
                last = runningTestsNumber == 0;
            }
            if (last) computeResults();
        }


    }

    private void updateDataTransfered(long bytesRead) {

        super.setDataTransfered(bytesRead);
    }

    private void updateProgress(float v) {
        Log.d(TAG, "dl progress :"+v);
        super.setProgress(v);
    }

    /**
     * The disconnects run on a single-thread executor that is shut down right after the submit, so
     * the caller does not block and the executor's thread ends after this one job. Disconnecting
     * makes blocking reads in running tasks throw into their catch block.
     */
    public void abortCall(){

        ExecutorService exec = Executors.newFixedThreadPool(1);
        exec.submit(() -> {

            for(DownloadEntity downloadEntity : downloadEntityList){

                if(downloadEntity.getUrlC() != null){
                    downloadEntity.getUrlC().disconnect();
                }
            }
        });
        exec.shutdown();

    }


    /**
     * Endless mode reports the last ok map, otherwise the first dropped, failed or offline one,
     * all through onSuccess. Otherwise the priority is offline, failed, dropped, timeout, ok, and
     * a failed map whose completion is "error" goes to onError with its stored errorType and
     * errorMsg. If no map matches, the handler is not called.
     */
    private void computeResults(){


        if(runningTestsNumber > 0){
            Log.d(TAG, runningTestsNumber+" test(s) still running...");
            return;
        }

        Log.d(TAG, "everything is finishing, computing results...");


        if(getAction().isEndlessMode()) {

            HashMap finalResult;

            //priorité en endless mode :
            /*-------------ok puis dropped puis failed puis offline-------------*/
           if((finalResult = getResultMapByStatus(QSTestStatus.ok, true)) != null){
                testCompletionHandler.onSuccess(finalResult);
                return;
            }
           else if((finalResult = getResultMapByStatus(QSTestStatus.dropped)) != null){
                testCompletionHandler.onSuccess(finalResult);
                return;
            }else if((finalResult = getResultMapByStatus(QSTestStatus.failed)) != null){
                testCompletionHandler.onSuccess(finalResult);
                return;
            }
            else if((finalResult = getResultMapByStatus(QSTestStatus.offline)) != null){
                testCompletionHandler.onSuccess(finalResult);
                return;
            }
        }
        else {

            // en mode onde on sort la premiere couche d'erreur dispo
            // sinon le premier timeout si aucune donnees
            // sinon le premier success

            HashMap finalResult;

            if((finalResult = getResultMapByStatus(QSTestStatus.offline)) != null){
                testCompletionHandler.onSuccess(finalResult);
                return;
            } else if((finalResult = getResultMapByStatus(QSTestStatus.failed)) != null) {

                if(finalResult.get("completion") != null){
                    if(finalResult.get("completion") == "error")
                        testCompletionHandler.onError((QSTestError) finalResult.get("errorType"),(String)finalResult.get("errorMsg"), finalResult);
                    else
                        testCompletionHandler.onSuccess(finalResult);
                }

                else
                    testCompletionHandler.onSuccess(finalResult);
                return;
            } else if((finalResult = getResultMapByStatus(QSTestStatus.dropped)) != null) {
                testCompletionHandler.onSuccess(finalResult);
                return;
            }else if((finalResult = getResultMapByStatus(QSTestStatus.timeout)) != null) {
                testCompletionHandler.onSuccess(finalResult);
                return;
            } else if((finalResult = getResultMapByStatus(QSTestStatus.ok)) != null) {
                testCompletionHandler.onSuccess(finalResult);
                return;
            }

        }


    }

    /**
     * Synchronized on this, which is the same object as that, so it excludes the tasks' updates.
     * It searches a clone, so reversing never reorders the shared list. Statuses are compared with
     * ==. For example, with failed, ok#1, ok#2 recorded, true returns ok#2 and false returns ok#1.
     */
    private synchronized HashMap getResultMapByStatus(QSTestStatus status, boolean returnLastResult){

        ArrayList<HashMap> cloneOfResultMap =  (ArrayList<HashMap>)resultMapList.clone();
        if(returnLastResult)
            Collections.reverse(cloneOfResultMap ); // on inverse pour le returnLastResult

        for(HashMap hashMap : cloneOfResultMap){
            if(hashMap.containsKey("status")){
                if(hashMap.get("status") == status)
                    return hashMap;
            }
        }

        return null;
    }

    private HashMap getResultMapByStatus(QSTestStatus status){
        return getResultMapByStatus(status, false);
    }


}
