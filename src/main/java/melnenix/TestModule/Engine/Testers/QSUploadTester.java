/*
 * Runs an HTTP upload as one test step. initialize builds an OkHttp client and a POST request
 * whose body comes from a generated random file, a packaged asset, a file in app storage, or a
 * file first downloaded from a configured URL, and then reports to its handler. doTest sends that
 * request and reports timings with an ok, failed or dropped status, while the progress wrapper on
 * the body records the launch time and feeds progress and byte counts to the base tester.
 * handleTimeout and abort cancel the upload and any download through abortCall, and the timeout
 * flag keeps the resulting failure callback silent. initialize must succeed before doTest, since
 * doTest uses the client and request it sets.
 */
package melnenix.TestModule.Engine.Testers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadEmbedded;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.RequestBodyUtil;

public class QSUploadTester extends QSGenericTester {

    final static String TAG = "QSUploadTester";

    /**
     * Handler given to doTest; onResponse reports success through this field only when it is set.
     */
    private ICompletionHandler testCompletionHandler;
    private ICompletionHandler testInitialisationCompletionHandler;

    /**
     * Body built during initialize; it must be assigned before requestBodyWithProgress wraps it.
     */
    RequestBody requestBody;
    OkHttpClient client;

    Request request;
    Request downloadRequest;
    private Call mCall;
    private Call mDownloadCall;
    Context _context;
    /**
     * Copy of the asset in external storage, and the renamed copy that createFileFromAssets
     * returns.
     */
    File oldFile = null;
    File newFile = null;

    /**
     * Source file for the embedded FILE paths; it stays null for generated uploads because
     * generateFileToUpload returns null, so doTest keeps the size set by the generation task.
     */
    File fileToUpload = null;
    /**
     * Expected upload size in bytes, compared with the bytes sent to tell a dropped upload from a
     * failed one.
     */
    long fileSize = 0;
    String sendingMode = null;

    /**
     * Stream opened on the generated file in STREAM mode.
     */
    InputStream inputStream = null;

    Response originalResponse = null;

    /**
     * Set by handleTimeout before cancelling, so the failure callback of the cancelled call
     * reports nothing.
     */
    private boolean timeoutWasReached = false;
    /**
     * Outer-instance reference used inside the anonymous callbacks and the task.
     */
    final QSUploadTester that= QSUploadTester.this;

    /**
     * Last file saved by downloadFile in app storage.
     */
    File downloadedFile = null;

    /**
     * The context stays null here, while every upload source in initialize uses it for storage or
     * assets.
     */
    public  QSUploadTester(QSAction action){
        super(action);
    }

    public  QSUploadTester(QSAction action, Context context){
        super(action);
        this._context = context;
    }

    @Override
    public void initialize(final ICompletionHandler iCompletionHandler){
        this.testInitialisationCompletionHandler = iCompletionHandler;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Each timeout is the action timeout plus 10 seconds, so a timeout of 30 gives 40 s, and
        // retries are off so a failed connection is reported rather than retried.
        this.client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(this.that.getAction().getTimeout()+10, TimeUnit.SECONDS)
                .writeTimeout(this.that.getAction().getTimeout()+10, TimeUnit.SECONDS)
                .connectTimeout(this.that.getAction().getTimeout()+10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        // Generated payload: the file is built asynchronously and the task builds the request and
        // calls the handler, so initialize returns before the handler runs.
        if(this.that.getAction().getExtra() instanceof QSExtraConfigurationUploadGenerated){

            switch (((QSExtraConfigurationUploadGenerated) this.getAction().getExtra()).getSendingMode() ){
                case "FILE" :
                    // generateFileToUpload always returns null, so fileToUpload is cleared here.
                    this.fileToUpload = generateFileToUpload(((QSExtraConfigurationUploadGenerated) this.getAction().getExtra()).getFileSize(), iCompletionHandler);
                    break;
                // STREAM takes the same generation path; the task picks the body type from the
                // mode.
                case "STREAM" :
                    this.fileToUpload = generateFileToUpload(((QSExtraConfigurationUploadGenerated) this.getAction().getExtra()).getFileSize(), iCompletionHandler);
                    break;
                default:
                    // Any other mode ends initialization with an error and builds no request.
                    iCompletionHandler.onError(QSTestError.missingActionExtra, "missing sending mode",null);
                    break;
            }

        }else if(this.that.getAction().getExtra() instanceof QSExtraConfigurationUploadEmbedded) {

            switch ( ((QSExtraConfigurationUploadEmbedded)this.getAction().getExtra()).getSendingMode() ){

                case "FILE" :
                    // First source: copy the packaged asset to external storage under the
                    // configured extension; null if the asset is missing or could not be copied.
                    this.fileToUpload = this.createFileFromAssets( ((QSExtraConfigurationUploadEmbedded)getAction().getExtra()).getFilename() );
                    if(this.fileToUpload != null){
                        // The file is sent as the multipart form part "file" under its own name.
                        this.requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", this.fileToUpload.getName(),
                                        RequestBody.create(MediaType.parse("multipart/form-data"), this.fileToUpload))
                                .build();

                        this.request = new Request.Builder()
                                .url(that.getAction().getResource())
                                .post(requestBodyWithProgress())
                                .build();

                        iCompletionHandler.onSuccess(null);
                    }else{

                        // Second source: a saved copy named after the filename plus ".file" in app
                        // storage.
                        this.fileToUpload = this.getFileFromInternalMemory(
                                ((QSExtraConfigurationUploadEmbedded) this.getAction().getExtra()).getFilename() + ".file"
                        );

                        if(this.fileToUpload != null){
                            this.requestBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("file", this.fileToUpload.getName(),
                                            RequestBody.create(MediaType.parse("multipart/form-data"), this.fileToUpload))
                                    .build();

                            this.request = new Request.Builder()
                                    .url(that.getAction().getResource())
                                    .post(requestBodyWithProgress())
                                    .build();

                            iCompletionHandler.onSuccess(null);
                        }else{
                            // Last source: download from the configured URL; the request is built
                            // in the callback on OkHttp's thread, and only then does initialize's
                            // handler run.
                            this.downloadFile(((QSExtraConfigurationUploadEmbedded)getAction().getExtra()).getUrl(), new ICompletionHandler<File>() {
                                @Override
                                public void onSuccess(File data) {

                                    fileToUpload = data;

                                    requestBody = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM)
                                            .addFormDataPart("file", fileToUpload.getName(),
                                                    RequestBody.create(MediaType.parse("multipart/form-data"), fileToUpload))
                                            .build();

                                    request = new Request.Builder()
                                            .url(that.getAction().getResource())
                                            .post(requestBodyWithProgress())
                                            .build();

                                    iCompletionHandler.onSuccess(null);

                                }

                                @Override
                                public void onError(final QSTestError error, final String message, final Object reason) {
                                    // Any download failure, including a bad status code or a null
                                    // URL, is reported as a missing file.
                                    iCompletionHandler.onError(QSTestError.missingFileToUpload , "embedded file is missing",null);
                                }
                            } );
                        }
                    }

                    break;

                // STREAM sends the asset straight from its stream, named filename plus extension
                // appended as-is, with no copy on disk; fileToUpload stays null, so doTest does
                // not update fileSize.
                case "STREAM" :

                    try {
                        // This local stream, not the field of the same name, feeds the body.
                        InputStream inputStream = this._context.getAssets()
                                .open(
                                        "embedded_files/"
                                                + ((QSExtraConfigurationUploadEmbedded)this.getAction().getExtra()).getFilename()
                                                + ((QSExtraConfigurationUploadEmbedded)this.getAction().getExtra()).getFileExtension()
                                );

                        this.requestBody = RequestBodyUtil.create(MultipartBody.FORM, inputStream);
                        this.request = new Request.Builder().url(that.getAction().getResource()).post(requestBodyWithProgress()).build();
                        iCompletionHandler.onSuccess(null);

                    } catch (IOException e) {
                        // An asset that cannot be opened ends initialization without a request.
                        iCompletionHandler.onError(QSTestError.missingFileToUpload , "embedded file is missing",null);
                    }

                    break;

                default:
                    iCompletionHandler.onError(QSTestError.missingActionExtra, "missing sending mode",null);
                    break;
            }


        }else{
            // An extra of neither config type leaves nothing prepared.
            iCompletionHandler.onError(QSTestError.missingActionExtra, "missing arguments to perform test",null);

        }

    }

    /**
     * Wraps whatever requestBody holds at call time, so callers assign the body first; when the
     * library reports that the transfer starts, nanoLaunchTime and launchDate are stamped for the
     * result maps.
     */
    private RequestBody requestBodyWithProgress(){
        return ProgressHelper.withProgress(requestBody, new ProgressUIListener() {
            @Override
            public void onUIProgressStart(long totalBytes) {
                super.onUIProgressStart(totalBytes);
                that.nanoLaunchTime = System.nanoTime();
                that.launchDate = new Date();
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                // percent is scaled by 100 before it is stored, and the byte count stored here is
                // what the dropped check in doTest compares with fileSize.
                updateProgress(percent * 100);
                updateDataTransfered(numBytes);
            }
        });
    }

    /**
     * Returns the file only if it already exists in app storage, else null, which sends initialize
     * on to its next source.
     */
    private File getFileFromInternalMemory(String filename){
        File f = new File(that._context.getFilesDir(), filename);

        if(f.exists()){
             return f;
        }else{
            return null;
        }
    }

    @Override
    public void doTest(final ICompletionHandler iCompletionHandler) throws QSTestException{

        this.testCompletionHandler = iCompletionHandler;

        // Each doTest makes a new call from the same prepared request.
        this.mCall = this.client.newCall(this.request);

        // Uploads from an asset, storage or a download take their size from the file; generated
        // uploads keep the size set by the generation task.
        if(fileToUpload != null){
            this.fileSize = fileToUpload.length();
        }

        this.mCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                e.printStackTrace();
                Log.d(TAG, "onFailure " + e.toString()  );

                // Cancellation by abort or timeout reports nothing here; handleTimeout supplies
                // the result instead.
                if (call.isCanceled() || timeoutWasReached) {
                    Log.d(TAG, "onFailure ====== call was cancelled ? " + call.isCanceled() + "====== timeout reached ?" + timeoutWasReached );
                }else{

                    HashMap hashMap = new HashMap(3);

                    hashMap.put("time",System.currentTimeMillis());

                    if(that.nanoLaunchTime >0)
                        hashMap.put("nanoLaunchTime",that.nanoLaunchTime);

                    if(that.launchDate != null)
                        hashMap.put("launchDate",that.launchDate);

                    hashMap.put("nanoEndTime",System.nanoTime());
                    hashMap.put("endTimeInMillis",System.currentTimeMillis());
                    hashMap.put("calculationType",QSTimeCalculation.defaultTime);

                    hashMap.put("status",QSTestStatus.failed);

                    // Some but not all bytes sent counts as dropped: with fileSize 1000, 400 bytes
                    // sent gives dropped, while 0 or 1000 sent stays failed.
                    if(getDataTransfered()>0 && getDataTransfered()<fileSize){
                        hashMap.put("status",QSTestStatus.dropped);

                    }
                    // The cause is appended, or " - " when there is none.
                    iCompletionHandler.onError(QSTestError.failedDuringTest, "error :" + e.getMessage() + " " + (e.getCause()!=null ? e.getCause() :" - ") , hashMap);
                }

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // A non-2xx status maps to an error derived from its code; the response goes to
                // the handler and is closed right after that call returns.
                if (!response.isSuccessful()) {
                    Log.d(TAG, "error ! response code "+response.code() );
                    iCompletionHandler.onError(QSTestError.fromErrorCode(response.code()), "response code"+response.code(), response);
                    response.close();

                } else {
                    Log.d(TAG, "success ! response code :"+response.code() );
                    // The body is not read; closing releases the connection.
                    response.close();

                    // Success is reported only through the field set by doTest, with the same
                    // timing keys as the failure map and status ok.
                    if(that.testCompletionHandler != null){

                        HashMap hashMap = new HashMap(6);

                        if(that.nanoLaunchTime >0)
                            hashMap.put("nanoLaunchTime",that.nanoLaunchTime);

                        if(that.launchDate != null)
                            hashMap.put("launchDate",that.launchDate);

                        hashMap.put("nanoEndTime",System.nanoTime());
                        hashMap.put("endTimeInMillis",System.currentTimeMillis());
                        hashMap.put("time",System.currentTimeMillis());
                        hashMap.put("status",QSTestStatus.ok);
                        hashMap.put("calculationType",QSTimeCalculation.defaultTime);
                        that.testCompletionHandler.onSuccess(hashMap);
                    }

                }
            }

        });

    }

    @Override
    public void doAfterTest(QSTestStatus qsTestStatus, QSTestMetrics qsTestMetrics, ICompletionHandler iCompletionHandler) {

        // Nothing is held after the upload, so success is reported at once.
        iCompletionHandler.onSuccess(null);
    }


    @Override
    public HashMap handleTimeout(){

        // The flag must be set before cancelling, or the cancelled call's failure callback would
        // report an error.
        this.timeoutWasReached = true;
        this.abortCall();

        // Closing the response and evicting pooled connections run on a new thread, off the
        // caller's thread; errors there are only printed.
        Thread t = new Thread(() -> {
            try {
                if(originalResponse != null ) originalResponse.close();
                if(client != null ) client.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.start();

        HashMap hashMap = new HashMap(2);

        if(that.nanoLaunchTime >0)
            hashMap.put("nanoLaunchTime",that.nanoLaunchTime);

        if(that.launchDate != null)
            hashMap.put("launchDate",that.launchDate);

        // In endless mode, reaching the timeout is a normal end.
        hashMap.put("status", this.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);

        return hashMap;
    }

    @Override
    public void abort(){
        this.abortCall();
    }

    private void updateDataTransfered(long data){
        super.setDataTransfered(data);
    }

    private void updateProgress(float progress){
        super.setProgress(progress);
    }

    /**
     * Copies the asset embedded_files/<filename>.file to the external storage root, then renames
     * it, swapping the part after the last dot for the configured extension: filename report with
     * extension ".bin" turns report.file into report.bin.
     */
    private File createFileFromAssets(String filename){

        InputStream inputStream;
        try {

            inputStream = this._context.getAssets().open("embedded_files/"+filename + ".file");

            try {
                this.oldFile = this.getFileFromInputStream(inputStream,filename+ ".file");
            } finally {
                // The asset stream is closed even when the copy throws.
                inputStream.close();
            }
            if (this.oldFile == null) return null;

            int pos = oldFile.getName().lastIndexOf(".");


            File root = Environment.getExternalStorageDirectory();

            this.newFile = new File(root, this.oldFile.getName().substring(0,pos) + ((QSExtraConfigurationUploadEmbedded)this.getAction().getExtra()).getFileExtension() );

            oldFile.renameTo(newFile);

            return newFile;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public File getFileFromInputStream(InputStream _is, String _destFilename) throws IOException {

        FileOutputStream fos=null;

        File root = Environment.getExternalStorageDirectory();

        File f = new File(root, _destFilename);

        try {
            // Copies in 2048-byte chunks until read returns -1; any failure while opening or
            // writing is logged and gives null, and the output is closed in every case.
            byte[] data = new byte[2048];
            int nbread = 0;

            fos=new FileOutputStream(f);

            while((nbread=_is.read(data))>-1){
                fos.write(data, 0, nbread);
            }

            return f;

        }catch(Exception ex){
            Log.e(TAG, "Exception", ex);

        }finally{
            if (fos!=null){
                fos.close();
            }
        }
        return null;
    }

    /**
     * Always returns null; the file is made in the background, and the handler is told once the
     * request is ready.
     */
    File generateFileToUpload(long nb, ICompletionHandler iCompletionHandler){

        FileGenerationAsyncTask fileGenerationAsyncTask = new FileGenerationAsyncTask();
        fileGenerationAsyncTask.setCompletionHandler(iCompletionHandler);
        fileGenerationAsyncTask.execute();
        return null;
    }

    /**
     * Fills the configured number of random bytes in the background, then on the UI thread writes
     * them to app storage and builds the body and request.
     */
    private class FileGenerationAsyncTask extends AsyncTask< Object, Object, String > {

        ICompletionHandler iCompletionHandler;

        void setCompletionHandler(ICompletionHandler iCompletionHandler){
            this.iCompletionHandler = iCompletionHandler;
        }

        byte[] bytes;

        @Override
        protected String doInBackground(Object... args) {

            Log.d(TAG, "-- starting creating file --");

            // Sets the shared fileSize that doTest later compares with the bytes sent.
            fileSize = ((QSExtraConfigurationUploadGenerated)that.getAction().getExtra()).getFileSize();
            SecureRandom random = new SecureRandom();

            // The whole payload is held in memory as one array, with its size cast to int.
            bytes = new byte[(int) fileSize];

            random.nextBytes(bytes);

            Log.d(TAG, "-- array created --");

            return "ok";
        }

        @Override
        protected void onProgressUpdate(Object... args) {
        }

        @Override
        protected void onPostExecute(String result) {

            Log.d(TAG, "onPostExecute" );

            // f and openFileOutput name the same private file in getFilesDir, such as
            // tmpFileToUpload1048576 for 1048576 bytes, so a later run of the same size overwrites
            // it.
            File f = new File(_context.getFilesDir(), "tmpFileToUpload" + fileSize);
            FileOutputStream outputStream = null;

            try {
                outputStream = _context.openFileOutput("tmpFileToUpload" + fileSize,  Context.MODE_PRIVATE);
                outputStream.write(bytes);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) { }
                // A write failure is reported and stops before any request is built.
                iCompletionHandler.onError(QSTestError.initialisationFailed, "generated file could not be written", null);
                return;
            }

            Log.d(TAG, "generated file size = " + f.length() );
            String sending_mode;
            
            if(that.getAction().getExtra() instanceof  QSExtraConfigurationUploadGenerated)
                sending_mode = ((QSExtraConfigurationUploadGenerated)that.getAction().getExtra()).getSendingMode();
            else
                sending_mode = ((QSExtraConfigurationUploadEmbedded)that.getAction().getExtra()).getSendingMode();

            // Only FILE and STREAM reach here, since initialize starts the task for no other mode.
            switch (sending_mode){
                case "FILE" :
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f))
                            .build();
                    break;
                // STREAM sends the file's raw bytes as octet-stream, read through the inputStream
                // field.
                case "STREAM" :
                    try {
                        inputStream = new FileInputStream(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    requestBody = RequestBodyUtil.create(MediaType.parse("application/octet-stream"), inputStream);
                    break;
            }

            // The request is built last because requestBodyWithProgress wraps whatever body
            // requestBody now holds.
            request = new Request.Builder()
                    .url(that.getAction().getResource())
                    .post(requestBodyWithProgress())
                    .build();

            iCompletionHandler.onSuccess(null);

        }
    }

    /**
     * Fetches a file from the given URL into app storage and passes it to the handler; a null URL
     * gives notFound at once.
     */
    private void downloadFile(final String filename, final ICompletionHandler<File> downloadCompletionHandler){

        if(filename == null) {
            downloadCompletionHandler.onError(QSTestError.notFound , "not found",null);
            return;
        }

        this.downloadRequest = new Request.Builder()
                .url(filename)
                .build();

        Log.d(TAG, "-- starting downloading file --");
        this.mDownloadCall = this.client.newCall(downloadRequest);

        this.mDownloadCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                e.printStackTrace();
                Log.d(TAG, "onFailure " + e.toString());

                // A call cancelled by abortCall reports nothing.
                if (call.isCanceled() ) {
                    Log.d(TAG, "onFailure ====== downloadCall was cancelled ======" );
                }else{
                    Log.d(TAG, "onFailure ====== downloadCall failed ======" );
                    // The test runner posts the action's timeout only once initialize succeeds,
                    // so the failure is reported here or the scenario never goes on.
                    downloadCompletionHandler.onError(QSTestError.failedDuringTest, e.getMessage(), null);
                }

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (!response.isSuccessful()) {
                    Log.d(TAG, "error ! response code "+response.code() );
                    response.close();
                    downloadCompletionHandler.onError(QSTestError.initialisationFailed, "error ! response code "+response.code(), null);

                } else {
                    Log.d(TAG, "success ! response code :"+response.code() + "file :" +filename.substring(filename.lastIndexOf('/') + 1 ,filename.length()) );

                    downloadedFile = new File(that._context.getFilesDir(), filename.substring(filename.lastIndexOf('/') + 1 ,filename.length()) );

                    // A file already saved under that name is reused without writing, and the
                    // response is closed unread.
                    if(!downloadedFile.exists()){

                        BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            // The sink and response close even when writing fails; the exception
                            // then leaves onResponse and the handler is not called.
                            sink.close();
                            response.close();
                        }
                    } else {
                        response.close();
                    }
                    downloadCompletionHandler.onSuccess(downloadedFile);
                }
            }

        });
    }

    /**
     * Cancels the upload and download calls if they exist; a cancelled call still in flight ends
     * in onFailure, where isCanceled keeps it silent.
     */
    public void abortCall(){

        if ( mCall != null ) mCall.cancel();

        if ( mDownloadCall != null ) mDownloadCall.cancel();
    }
}
