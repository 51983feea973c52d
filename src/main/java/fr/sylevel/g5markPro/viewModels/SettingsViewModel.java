/*
 * Backs the settings screen: it reads and stores the bitrate unit through SessionManager, counts
 * the cycles, monitoring sessions and screenshots waiting to be sent, and starts their upload.
 * Each count method submits its query to the shared pool and blocks on the Future, then returns
 * the count the task wrote into an instance field. Each upload method passes the collector's
 * progress values to an IProgressUpdate. It maps the collector's finish to
 * ICompletionHandler.onSuccess and its error to onError with QSTestError.unknownError. The pool is
 * created only in the constructor, so a count method called before any instance exists would find
 * it null.
 */
package fr.sylevel.g5markPro.viewModels;

import android.content.Context;
import android.util.Log;

import fr.sylevel.g5markPro.interfaces.IProgressUpdate;
import fr.sylevel.g5markPro.util.SessionManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import melnenix.Collector.QSDataCollector;
import melnenix.Database.room.QSDatabaseHelper;
import melnenix.QOSI;
import melnenix.SystemMetrics.Interfaces.IProgressResult;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSBitrateUnit;

public class SettingsViewModel{
        public static final String TAG = "SettingsVM";
        /**
         * Shared by every instance. The first constructor call creates a single-thread executor,
         * so the count queries run one at a time and off the calling thread.
         */
        static ExecutorService pool = null;
        private SessionManager sessionManager;
        private QSDataCollector dataCollector;
        private QSBitrateUnit unit;
        /**
         * unitName reads this array by position, so 0 gives kbps, 1 mbps, 2 kops and 3 mops; any
         * other index throws ArrayIndexOutOfBoundsException.
         */
        public QSBitrateUnit units[] = {QSBitrateUnit.kbps, QSBitrateUnit.mbps, QSBitrateUnit.kops, QSBitrateUnit.mops};

        /**
         * The counters are written on the pool thread and read by the caller after future.get()
         * returns, which makes the task's write visible to the caller.
         */
        private int nbResultToSend = 0;
        private int nbSessionsToSend = 0;
        private int nbScreenshotsToSend = 0;

        public SettingsViewModel() {
            // If SessionManager.getInstance throws, the exception is only logged and
            // sessionManager stays null; getUnit retries the lookup, setUnit does not.
            initSessionManager();
            if (pool == null) pool = Executors.newFixedThreadPool(1);
        }

        private void initSessionManager(){
            try {
                sessionManager = SessionManager.getInstance();
            } catch (QSGenericException e) {
                e.printStackTrace();
                Log.e(TAG, "error :" + e.getMessage());
            }
        }

        public String unitName(int index){
            return units[index].getStringValue();
        }

        public QSBitrateUnit getUnit() {
            // Retries the lookup in case it failed in the constructor.
            if(sessionManager == null) initSessionManager();
            return sessionManager.getUnit();
        }

        public void setUnit(QSBitrateUnit unit) {
            this.unit = unit;
            // Stores the unit as its string value, while getUnit returns the session manager's
            // QSBitrateUnit.
            sessionManager.setUnit(unit.getStringValue());
        }

        //pour la gestion de résultats
        public int getSizeOfDataToSend(Context context){
            // Reset first so that a failed or interrupted query returns 0 rather than an earlier
            // count.
            nbResultToSend = 0;
            try {
                // The Callable returns null; the count reaches the caller through nbResultToSend
                // instead of through the Future.
                Future future = pool.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        nbResultToSend = QSDatabaseHelper
                                .getInstance(QOSI.getApplicationContext())
                                .qsCycleDao()
                                .getAllCyclesToSend().size();
                        return null;
                    }
                });
                // Blocks the calling thread until the query has run on the pool thread. A query
                // exception arrives as ExecutionException and is only printed, so the method then
                // returns 0.
                future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            return nbResultToSend;
        }

        public void sendResults(ICompletionHandler iCompletionHandler, IProgressUpdate<Integer> delegate){
             // Each progress value goes to the delegate unchanged; completion reports success with
             // a null result, and an error message is wrapped as unknownError with no further
             // detail.
             QSDataCollector.INSTANCE.sendCyclesToServer(true, new IProgressResult<Integer>() {
                 @Override
                 public void didUploadResults(Integer data) {
                     delegate.didProgress(data);
                 }

                 @Override
                 public void didFinished() {
                     iCompletionHandler.onSuccess(null);
                 }

                 @Override
                 public void didFinishedWithError(String aMsg) {
                    iCompletionHandler.onError(QSTestError.unknownError, aMsg,null);
                 }
             });
        }

        public void sendSessions(ICompletionHandler iCompletionHandler, IProgressUpdate<Integer> delegate){
            QSDataCollector.INSTANCE.sendMonitoringSessionsToServer(new IProgressResult<Integer>() {
                @Override
                public void didUploadResults(Integer data) {
                    delegate.didProgress(data);
                }

                @Override
                public void didFinished() {
                    iCompletionHandler.onSuccess(null);
                }

                @Override
                public void didFinishedWithError(String aMsg) {
                    iCompletionHandler.onError(QSTestError.unknownError, aMsg,null);
                }
            });
        }

        //pour la gestion de sessions
        public int getSizeOfSessionsToSend(Context context){
            // Same pattern as getSizeOfDataToSend: reset, query on the pool thread, wait, and
            // return 0 on any failure.
            nbSessionsToSend = 0;
            try {
                Future future = pool.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        nbSessionsToSend = QSDatabaseHelper
                                .getInstance(QOSI.getApplicationContext())
                                .qsMonitoringSessionDao()
                                .getAllMonitoringCyclesToSend().size();
                        return null;
                    }
                });
                future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            return nbSessionsToSend;
        }

        public int getSizeOfScreenshotsToSend(Context mContext) {
            // Counts screenshots through the collector rather than a DAO, but still runs on the
            // single pool thread and waits for it.
            nbScreenshotsToSend = 0;
            try {
                Future future = pool.submit(new Callable<Integer>() {
                   @Override
                   public Integer call() throws Exception {
                       nbScreenshotsToSend = QSDataCollector.INSTANCE.getAllScreenshots().size();
                       return null;
                   }
               });
                future.get();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } catch (ExecutionException ee) {
                ee.printStackTrace();
            }
            return nbScreenshotsToSend;
        }

        public void sendScreenShots(ICompletionHandler iCompletionHandler, IProgressUpdate<Integer> delegate){
            // Relays progress, success and error exactly as sendResults and sendSessions do.
            QSDataCollector.INSTANCE.sendscreenshots(new IProgressResult<Integer>() {
                @Override
                public void didUploadResults(Integer data) {
                    delegate.didProgress(data);
                }

                @Override
                public void didFinished() {
                    iCompletionHandler.onSuccess(null);
                }

                @Override
                public void didFinishedWithError(String aMsg) {
                    iCompletionHandler.onError(QSTestError.unknownError, aMsg,null);
                }
            });
        }
    }
