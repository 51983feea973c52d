package qosi.fr.qosiui.Results

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import qosi.fr.qosiui.R
import qosi.fr.qosiui.Test.QSTestResultItem

import melnenix.Benchmark.QSBenchmarkLevel
import melnenix.Benchmark.QSBenchmarkPerformance
import melnenix.Benchmark.QSBenchmarkRelativePerfScore
import melnenix.Benchmark.RequestScope
import melnenix.Collector.QSDataCollector
import melnenix.Collector.QSDataCollectorDefaults
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSServer
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationYoutube
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.LocationType
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSBitrate
import melnenix.TestModule.Model.QSBitrateUnit
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSScenarioType
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Utils.StreamingUtils.QSQualityTag
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.Managers.QSBenchmarkManager
import melnenix.Webservices.QSApiError

/**
 * Results view model is used to transform business data to the useful strings, numbers and enums for the UI
 * And as LiveData
 *
 * @property systemMetricsManager SystemMetricsManager instance
 * @property TAG : tag of the class
 * @property mApp The application
 * @property resultsMutableLiveData Results
 * @property levelsLiveDatas The levels list
 * @property performancesLiveDatas performances
 * @property relativePerformancesLiveDatas Performances App and networks
 * @constructor
 *
 * @param app Application
 */
class QSResultsViewModel(app: Application) : AndroidViewModel( app ) {

    /**
     * Colors returned by Feeling.getColor for good, neutral and bad.
     */
    companion object {
        val COLOR_GOOD: Int = Color.rgb(92, 154, 114)
        val COLOR_NEUTRAL: Int = Color.rgb(246, 166, 85)
        val COLOR_BAD: Int = Color.rgb(214, 46, 47)
    }
    var cycle: QSCycle? = null

    /**
     * Enum app
     */
    enum class AppName {
        DEFAULT,
        UFC
    }

    /**
     * Enum icon for each category
     */

    enum class ResultCategory {
        global {
            override fun getIconName(): String = "results-global-icon"
            override fun getIconRes(): Int = R.drawable.results_global_icon
            override fun getToString(): String = "GLOBAL"
            override fun getStringId() = R.string.QosiUI_Results_Global
        },
        transfer {
            override fun getIconName(): String = "results-transert-icon"
            override fun getIconRes(): Int = R.drawable.results_transert_icon
            override fun getToString(): String = "TRANSFER TEST"
            override fun getStringId() = R.string.QosiUI_Results_TransferTest
        },
        streaming {
            override fun getIconName(): String = "results-youtube-icon"
            override fun getIconRes(): Int = R.drawable.results_youtube_icon
            override fun getToString(): String = "STREAMING"
            override fun getStringId() = R.string.QosiUI_Results_Streaming
        },
        web {
            override fun getIconName(): String = "results-web-icon"
            override fun getIconRes(): Int = R.drawable.results_web_icon
            override fun getToString(): String = "WEB"
            override fun getStringId() = R.string.QosiUI_Results_Web
        };

        private var iconName: String = ""
        internal fun setIconName(iconName: String) {
            this.iconName = iconName
        }

        internal open fun getIconName(): String {
            return iconName
        }

        private var iconRes: Int = 0
        internal fun setIconRes(iconRes: Int) {
            this.iconRes = iconRes
        }

        @DrawableRes
        internal open fun getIconRes(): Int {
            return iconRes
        }

        private var toStringLabel: String = ""
        fun setToString(toString: String) {
            this.toStringLabel = toString
        }

        open fun getToString(): String {
            return toStringLabel
        }

        @StringRes
        private var stringId: Int = 0
        internal fun setStringId(stringId: Int) {
            this.stringId = stringId
        }

        @StringRes
        internal open fun getStringId(): Int {
            return stringId
        }

        fun getLocalizedName(_context: Context): String {
            val res: Resources = _context.resources
            val identifier = when (this) {
                global -> "QosiUI.Results.Global"
                transfer -> "QosiUI.Results.TransferTest"
                streaming -> "QosiUI.Results.Streaming"
                web -> "QosiUI.Results.Web"
            }
            // getIdentifier returns 0 when no string has that name, and getString then throws
            // Resources.NotFoundException.
            return res.getString(res.getIdentifier(identifier, "string", _context.packageName))
        }
    }


    // MARK: Results grouping and order
    private var resultsCategories: Array<ResultCategory> = arrayOf()
    private var details: HashMap<ResultCategory, Array<Pair<String, String>>>? = null
    private var detailWithStringIdentifier: HashMap<ResultCategory, Array<Pair<String, String>>>? = null
    private var detailWithString: HashMap<ResultCategory, Array<Pair<String, String>>>? = null

    // MARK: Properties
    val TAG: String = "QSResultsViewModel"
    protected val mApp: Application = app
    internal var systemMetricsManager: QSSystemMetricsManager? = null
    private val noValue: String = "-"
    /**
     * Null until getResults is first called. Every result helper reads this value.
     */
    var resultsMutableLiveData: MutableLiveData<List<QSTestResultItem>>? = null
    private var levelsLiveDatas: MutableLiveData<ArrayList<QSBenchmarkLevel>>? = null
    private var performancesLiveDatas: MutableLiveData<ArrayList<QSBenchmarkPerformance>>? = null
    private var relativePerformancesLiveDatas: MutableLiveData<QSBenchmarkRelativePerfScore>? = null

    /**
     * Bitrate pairs are in kbps: below first is bad, and at or above second is good. The web
     * boundary is a count of failed pages plus an average in seconds. Lag is a count, and
     * initialisation time is in milliseconds.
     */
    private class Boundaries {
        companion object {
            val webFailedPageBoundary = 1
            val webElapsedTimeBoundary = 5.0
            val streamLagBoundary = 1
            val streamInitializationTimeBoundary = 10000
            val dlBitrate = Pair(2000.0, 5000.0)
            val ulBitrate = Pair(400.0, 2000.0)

        }
    }

    val estimatedMaxDlBitrate: QSBitrate = QSBitrate( 300.0, QSBitrateUnit.mbps)
    val estimatedMaxUlBitrate: QSBitrate = QSBitrate( 50.0, QSBitrateUnit.mbps)
    val estimatedMaxScoreValue: Int = 200000

//    cycle result
    var scenario: QSScenario? = null
    var server: QSServer? = null
    /**
     * Read at call time, so changing it changes every bitrate string, maxBitrate's unit and the
     * feeling messages.
     */
    var bitrateUnit: QSBitrateUnit = QSBitrateUnit.mbps
    val latencyUnitString: String = "ms"
    val webUnitString: String = "s"
    val youtubeUnitString: String = "s"

    // Streaming data
    var streamingConnexionDelay : Long? = 0L
    var streamingLoadingDuration : Long? = 0L
    var streamingLagDuration : Long? = 0L

    /**
     * Get the download unit string
     * Depends on bitrateUnit
     * @return The download unit string
     */
    fun getDlUnitString(): String {
        // DL and UL both return bitrateUnit's text, so the two always share a unit.
        return this.bitrateUnit.toString()
    }

    /**
     * Get the DL value
     * @return the Download bitrate
     */
    fun getDlBitrate(): QSBitrate? {
        return maxBitrate( listOf(QSActionType.download))
    }

    /**
     * Get the DL value String
     * @return the Download bitrate String format
     */
    fun getDlBitrateString(): String? {
        return this.getDlBitrate()?.let {
            // Two decimals in bitrateUnit. The result is null rather than noValue when nothing was
            // measured.
            String.format("%.2f", it.intoUnit(this.bitrateUnit))
        }
    }

    /**
     * Get the UL value
     * @return the Upload bitrate
     */
    fun getUlBitrate(): QSBitrate? {
        return maxBitrate( listOf(QSActionType.uploadGenerated, QSActionType.uploadEmbedded) )
    }

    /**
     * Get the UL value String
     * @return the Upload bitrate
     */
    fun getUlBitrateString(): String? {
        return this.getUlBitrate()?.let {
            String.format("%.2f", it.intoUnit(this.bitrateUnit) )
        }
    }

    /**
     * Get the UL unit string
     * Depends on bitrateUnit
     * @return The UL unit string
     */
    fun getUlUnitString(): String {
        return this.bitrateUnit.toString()
    }

    /**
     * Get the Latency value
     * @return The Latnecy delay
     */
    fun getLatencyDelay(): Long? {
        return averageDelay(listOf(QSActionType.latency))
    }

    /**
     * Get the Latency value String
     * @return The Latnecy delay String format
     */
    fun getLatencyDelayString(): String {
        // Whole milliseconds without a unit. "-" is returned when no latency result is ok.
        return this.getLatencyDelay()?.let {
            java.lang.String.format("%d", it)
        } ?: noValue
    }

    /**
     * Get the Web value
     * @return The Web delay
     */
    fun getWebDelay(): Double? {
        // Milliseconds to seconds: 1240 ms gives 1.24, shown as "1.2".
        return averageDelay(listOf(QSActionType.web))?.let {
            it.toDouble() / 1000
        }
    }

    /**
     * Get the Web value String
     * @return The Web delay String format
     */
    fun getWebDelayString(): String {
        return this.getWebDelay()?.let { delay ->
            java.lang.String.format( "%.1f", delay  )
        } ?: noValue
    }

    /**
     * Get the Youtube value
     * @return The Youtube delay
     */

    fun getYoutubeDelay(): Double? {
        // Youtube, stream and streaming results share one average.
        return averageDelay(listOf(QSActionType.youtube, QSActionType.stream, QSActionType.streaming))?.let {
            it.toDouble() / 1000
        }
    }


    /**
     * Get the Youtube value String
     * @return The Youtube delay String format
     */
    fun getYoutubeDelayString(): String {
        return this.getYoutubeDelay()?.let { delay ->
            java.lang.String.format( "%.1f", delay )
        } ?: noValue
    }

    fun isStreamingHLS(): Boolean {
        // True only when at least one streaming result has ok status, because averageDelay returns
        // null otherwise.
        return averageDelay(listOf(QSActionType.streaming)) != null
    }


    /**
     * Get the SnS value
     * @return The SnS delay
     */
    fun getSmsDelay(): Double? {
        return this.averageDelay( listOf(QSActionType.sms))?.let {
            it.toDouble() / 1000
        }
    }

    /**
     * Get the SnS value String
     * @return The SnS delay String format
     */
    fun getSmsDelayString(): String {
        return this.getSmsDelay()?.let { delay ->
            java.lang.String.format( "%.1f", delay )
        } ?: noValue
    }

    // MARK: Location data

    /**
     * Get the operator name with the network family and the sim service provider name if there is value given
     * @return The operator name
     */
    fun getOperatorName(): String {
        // On wifi the family's name is shown. Otherwise the SIM provider name is used, or an empty
        // string when there is no cycle or no name.
        if( cycle?.family == QSNetworkFamily.wifiFamily) {
            Log.i("QSResultVM", "cycle.family = wifiFam, we call getStringFromFamily" )
            return QSNetworkFamily.getStringFromFamily(QSNetworkFamily.wifiFamily)
        } else {
            return this.cycle?.simServiceProviderName ?: ""
        }
    }

    /**
     * Bind image to the cycle tech image family
     * @return technoImage for adding image in each family case
     */
    fun getTechnoImage(): Int {
        // Returns -1 when there is no cycle or the family is not listed, so callers must check it
        // before using it as a drawable id.
        var technoImage = -1
        when(cycle?.family) {
            QSNetworkFamily.wifiFamily -> { technoImage = R.drawable.techno_wifi_icon }
            QSNetworkFamily._2GFamily -> { technoImage = R.drawable.techno_2g_icon }
            QSNetworkFamily._3GFamily -> { technoImage = R.drawable.techno_3g_icon }
            QSNetworkFamily._4GFamily -> { technoImage = R.drawable.techno_4g_icon }
            QSNetworkFamily._5GFamily -> { technoImage = R.drawable.techno_5g_icon }
            else -> {}
        }

        return technoImage
    }

    /**
     * Get the location type
     * @return The location type
     */
    fun getLocationType(): LocationType? {
        return this.cycle?.userLocationType
    }

    /**
     * Bind image to the cycle location type
     * @return locationTypeImage for adding image in each location type case
     */
    fun getLocationTypeImage(): Int {
        // An absent or unlisted location type falls back to the indoor icon, so a drawable id is
        // always returned.
        var locationTypeImage = -1
        when(cycle?.userLocationType) {
            LocationType.indoor -> locationTypeImage = R.drawable.usage_indoor
            LocationType.outdoor -> locationTypeImage = R.drawable.usage_outdoor
            LocationType.car -> locationTypeImage = R.drawable.usage_car
            LocationType.metro, LocationType.train -> locationTypeImage = R.drawable.usage_train
            else -> { locationTypeImage = R.drawable.usage_indoor
            }
        }
        return locationTypeImage
    }

    /**
     * Get the city
     * @return The city
     */
    fun getCity(): String? {
        return this.cycle?.locationCity
    }

    /**
     * Get the country
     * @return The country
     */
    fun getCountry(): String? {
        return this.cycle?.locationCountry
    }

    /**
     * Get the cycle date
     * @return The cycle date
     */
    fun getCycleDate(): String? {
        return this.cycle?.let {
            // scriptDate!! throws when a cycle is set without a script date. The result is null
            // only when there is no cycle.
            QSDataCollectorDefaults.formattedDateOnly(it.scriptDate!!)
        }
    }

    /**
     * Get the cycle time
     * @return The cycle time
     */
    fun getCycleTime(): String? {
        return this.cycle?.let {
            QSDataCollectorDefaults.formattedTimeOnly(it.scriptDate!!)
        }
    }

    /**
     * Get the Apn result
     * @return The cycle Apn result
     */
    fun getApn(): String? {
        return this.cycle?.apn
    }

    /**
     * Get the external IP
     * @return The external IP
     */
    fun getExternalIP(): String? {
        // Only the first test of the cycle is read, and every double quote is removed, not just
        // surrounding ones.
        return this.cycle?.tests?.firstOrNull()?.externalIP?.replace("\"", "")
    }

    /**
     * Get the Wifi SSID
     * @return The Wifi SSID
     */
    fun getWifiSsid(): String? {
        return this.cycle?.tests?.firstOrNull()?.wifiSSID?.replace("\"", "")
    }

    /**
     * Get the Ispip
     * @return The Ispip
     */
    fun getIspip(): String? {
        return this.cycle?.tests?.firstOrNull()?.ispIp?.replace("\"", "")
    }

    /**
     * Constructor
     * @param app Application
     */
    init {
        scenario = this.cycle?.getScenario()
        server = this.cycle?.getServer()
    }

    /**
     * Get the LiveData of level's
     * If it is null, loadLevels from the benchmark manager and return it
     * @param qsCycle cycle result from database
     * @param scope RequestScope from benchmark module
     * @return The LiveData of levels benchmark
     */
    fun getLevels(qsCycle: QSCycle?, scope: RequestScope): LiveData<ArrayList<QSBenchmarkLevel>> {
        // The LiveData is created before loadLevels runs because the completion handler
        // dereferences levelsLiveDatas with !!. Loading happens only on the first call, and later
        // calls keep the first cycle and scope.
        if( this.levelsLiveDatas == null ) {
            this.levelsLiveDatas = MutableLiveData()
            this.loadLevels( qsCycle, scope )
        }
        return this.levelsLiveDatas!!
    }

    /**
     * Get the LiveData of performance's
     * If it is null, loadPeformances from the benchmark manager and return it
     * @param qsCycle cycle result from database
     * @return The LiveData of performance benchmark
     */
    fun getPerformances(qsCycle: QSCycle?): LiveData<ArrayList<QSBenchmarkPerformance>> {
        // Same pattern as getLevels: the LiveData must exist before loading, since the handler
        // uses performancesLiveDatas!!.
        if( this.performancesLiveDatas == null ) {
            this.performancesLiveDatas = MutableLiveData()
            this.loadPeformances( qsCycle)
        }
        return this.performancesLiveDatas!!
    }

    /**
     * Get the LiveData of performance's App and networks
     * If it is null, loadRelativePeformances from the benchmark manager and return it
     * @param qsCycle cycle result from database
     * @return The LiveData of Relative performance benchmark
     */
    fun getRelativePerformances(qsCycle: QSCycle?): LiveData<QSBenchmarkRelativePerfScore> {
        // Same pattern: relativePerformancesLiveDatas must be assigned before the request, because
        // both handlers dereference it with !!.
        if( this.relativePerformancesLiveDatas == null ) {
            this.relativePerformancesLiveDatas = MutableLiveData()
            this.loadRelativePeformances( qsCycle )
        }
        return this.relativePerformancesLiveDatas!!
    }

    /**
     * Get level count
     */
    fun getLevelCount(): Int {
        // 0 until the levels request has posted a list.
        return this.levelsLiveDatas?.value?.size ?: 0
    }

    /**
     * Index of the last level whose score is at or below the given score. With levels 0, 1000 and
     * 5000, a score of 3200 gives 1. The result is -1 when every level is above the score, and 0
     * when levels are not loaded.
     */
    fun getIndex(score: Double): Int{
        return this.levelsLiveDatas?.value?.indexOfLast{
            it.score <= score
        } ?: 0
    }

    /**
     * Get levels from the benchmark manager getLevels method
     * @param qsCycle cycle result from database
     * @param scope RequestScope from benchmark module
     */
    private fun loadLevels(qsCycle: QSCycle?, scope: RequestScope) {
        val bM = QSBenchmarkManager.newInstance()

        if( qsCycle == null ) {
            this.cycle = QSDataCollector.getLastCycle()
        }
        else {
            this.cycle = qsCycle
        }

        // Without any cycle nothing is requested, and the LiveData never receives a value. The
        // chosen cycle is also stored in this.cycle, which the location and detail getters read.
        if( this.cycle == null) {
            Log.e("ResultViewModel", "error : cannot find any result" )
            return
        }

        bM.getLevels(this.cycle!!, scope, object :
            IApiCompletionHandler<Any> {
            override fun onSuccess(data: Any?) {
                // as? checks only the ArrayList type, because element types are erased at runtime.
                // Any other payload type posts null.
                levelsLiveDatas!!.postValue( data as? ArrayList<QSBenchmarkLevel> )
            }

            // Nothing is posted here, so the LiveData keeps no value and observers are not called.
            override fun onError(e: QSApiError, message: String, o: Any?) {
                Log.e("ResultViewModel", "error :" + message )
            }


        })
    }

    /**
     * Get performance from the benchmark manager getPerformances method
     * @param qsCycle cycle result from database
     */
    fun loadPeformances(qsCycle: QSCycle?) {
        val bM = QSBenchmarkManager.newInstance()

        if( qsCycle == null ) {
            this.cycle = QSDataCollector.getLastCycle()
        }
        else {
            this.cycle = qsCycle
        }

        if( this.cycle == null) {
            Log.e("ResultViewModel", "error : cannot find any result" )
            return
        }


        bM.getPerformances(this.cycle!!, object : IApiCompletionHandler<Any>{
            override fun onSuccess(data: Any?) {
                performancesLiveDatas!!.postValue(data as? ArrayList<QSBenchmarkPerformance> )
            }

            override fun onError(e: QSApiError, message: String, o: Any?) {
                Log.e("ResultViewModel", "error :" + message )
            }
        })
    }

    /**
     * Get relativePerfo from the benchmark manager getRelativePerformances method
     * @param qsCycle cycle result from database
     */
    fun loadRelativePeformances(qsCycle: QSCycle?) {
        // This runs first so that streamingLoadingDuration, sent below as the stream value,
        // reflects the current results rather than its 0 default.
        this.setStreamingDatas()

        val bM = QSBenchmarkManager.newInstance()

        if( qsCycle == null ) {
            this.cycle = QSDataCollector.getLastCycle()
        }
        else {
            this.cycle = qsCycle
        }

        if( this.cycle == null) {
            Log.e("ResultViewModel", "error : cannot find any result" )
            return
        }

        // Bitrates are sent as whole kbps, truncated by toLong.
        val dl: Long? = this.getDlBitrate()?.let { it.intoUnit( QSBitrateUnit.kbps ).toLong() }
        val ul: Long? = this.getUlBitrate()?.let { it.intoUnit( QSBitrateUnit.kbps ).toLong() }
        // This is the web average converted back from seconds to milliseconds, for example 2345 ms
        // -> 2.345 -> 2345. The latency test average is passed separately, just before it.
        val webDelayMs: Long? = this.getWebDelay()?.let { (it * 1000).toLong() }
        val stream: Long? = this.streamingLoadingDuration
            try {
                // The score is computed from the current results. A null score is sent as null.
                bM.getRelativePerformances(this.cycle!!,
                    dl,
                    ul,
                    this.getLatencyDelay(),
                    webDelayMs,
                    stream,
                    this.getScore().value?.toLong(),
                    object : IApiCompletionHandler<QSBenchmarkRelativePerfScore> {
                        override fun onSuccess(data: QSBenchmarkRelativePerfScore) {
                            relativePerformancesLiveDatas!!.postValue(data)
                        }

                        // Posting null notifies observers of the failure instead of leaving them
                        // without a value.
                        override fun onError(e: QSApiError, message: String, o: Any?) {
                            Log.e("ResultViewModel", "error :" + message)
                            relativePerformancesLiveDatas!!.postValue(null)
                        }
                    })
            }
            catch (e: NullPointerException){
                e.printStackTrace()
                Log.e( TAG, Unit.toString() )
            }
    }

    // MARK: Results

    /**
     * Get the LiveData of results
     * If it is null, loadResults from database and return it
     * @param qsCycle cycle result from database
     * @return The LiveData of results
     */
    fun getResults(qsCycle: QSCycle?): LiveData<List<QSTestResultItem>> {
        // Loading runs only on the first call. Later calls return the same LiveData whatever cycle
        // they pass. The list arrives through postValue, so resultsMutableLiveData.value stays
        // null until the main thread delivers it. Every bitrate, delay, feeling and detail helper
        // reads that value, so until then they return null, noValue or empty results.
        if( this.resultsMutableLiveData == null ) {
            this.resultsMutableLiveData = MutableLiveData()
            this.loadResults(qsCycle)
        }
        return this.resultsMutableLiveData!!
    }

    /**
     * Get result from database
     * @param qsCycle cycle result from database
     */
    private fun loadResults(qsCycle: QSCycle?) {

        // A null argument falls back to the collector's last cycle. Scenario and server are
        // replaced only when the cycle carries them, so values from an earlier cycle survive
        // otherwise. A null cycle still posts a value: an empty list.
        if( qsCycle == null ) {
            this.cycle = QSDataCollector.getLastCycle()
            val cycle = this.cycle

            if(cycle?.getScenario() != null)
                this.scenario = cycle.getScenario()

            if(cycle?.getServer() != null)
                this.server = cycle.getServer()

            this.resultsMutableLiveData?.postValue(
                this.cycle.let { cycle: QSCycle? ->
                    getResultsFromCycle(cycle)
                }
            )
        }
        else {
            this.cycle = qsCycle
            val cycle = this.cycle

            if(cycle?.getScenario() != null)
                this.scenario = cycle.getScenario()

            if(cycle?.getServer() != null)
                this.server = cycle.getServer()

            this.resultsMutableLiveData?.postValue(
                qsCycle.let { cycle: QSCycle? ->
                    getResultsFromCycle(cycle)
                }
            )
        }
    }

    /**
     * Get the QOSi score from ScoreData class
     * @return The score
     */
    fun getScore(): QSScore {
        // A results value that is a List but not an ArrayList is scored as an empty list.
        val listResult = ( this.resultsMutableLiveData?.value as? ArrayList<QSTestResultItem> ) ?: arrayListOf<QSTestResultItem>()
        return QSScore( listResult, this.scenario )
    }

    /**
     * Check if the scenario is a speed test
     *
     * @return isSpeed : true if the scenario is a speed test
     */
    fun isSpeedTest(): Boolean {
        return this.scenario?.type == QSScenarioType.SPEEDTEST
    }

    /**
     * Check if the scenario is a full test
     *
     * @return isFull : true if the scenario is a full test
     */
    fun isFullTest(): Boolean {
        return this.scenario?.type == QSScenarioType.FULLTEST
    }

    /**
     * Get the CycleResult
     *
     * @param qsCycle cycle result from database
     * @return The CycleResult
     */
    private fun getResultsFromCycle(qsCycle: QSCycle?): List<QSTestResultItem> {
        // Tests lacking an action or a status are dropped. A null cycle or null test list gives an
        // empty list.
        val tests = qsCycle?.tests

        return tests?.mapNotNull {
            val action = it.action
            val status = it.status
            if (action != null && status != null) {
                QSTestResultItem(action, status, it.finalMetrics)
            } else {
                null
            }
        } ?: emptyList()
    }

    // MARK: Results helper functions

    /**
     * Search for max bitrate regarding the actionType given
     * @param actionTypes List of type Action
     * @return The max bitrate
     */
    private fun maxBitrate(actionTypes:List<QSActionType>): QSBitrate? {
        // Each matching result is converted into bitrateUnit before the comparison, and every
        // matching result counts whatever its status. The fold starts at 0.0, so the maximum is
        // never below 0. Null is returned when results are not loaded or no result has one of the
        // types.
        val filtered = this.resultsMutableLiveData?.value?.filter { actionTypes.contains(it.actionType) } ?: return null

        val count = filtered.size
        if( count > 0 ) {
            // Sur list results, exécuter result qui prend actions et filtres et fait un fold avec comme valeur départ 0.0
            // Elle définit variable nouvelle et prend nouvelle value Max entre cette valeur à partir de départ et résultat fold
            val maxValue = filtered.fold( 0.0 ) { max, result ->
                val bitrate = result.metrics.averageBitrate.intoUnit(bitrateUnit)
                if( bitrate > max) {
                    bitrate
                }
                else {
                    max
                }
            }
            return QSBitrate( maxValue, this.bitrateUnit)
        }
        else {
            return null
        }
    }

    /**
     * Get the average delay regarding the actionType given
     * @param actionTypes List of type Action
     * @return The average delay
     */
    private fun averageDelay(actionTypes: List<QSActionType>): Long? {
        // Call filtred with actionTypes
        val filtered = this.resultsMutableLiveData?.value?.filter { actionTypes.contains(it.actionType) } ?: return null
        val count = filtered.size

        if (count > 0) {
            var nb: Int = 0
            val sum = filtered.fold(0L) { sum, result ->
                if (result.status == QSTestStatus.ok) {
                    nb++
                    sum + result.metrics.elapsedTime
                } else {
                    sum
                }
            }
            if (nb > 0) {
                return sum / nb
            } else {
                return null
            }
        } else {
            return null
        }
    }

    // MARK: Details

    /**
     * Set Results category
     * @param resultsCategories category's
     */
    fun setResultsCategories(resultsCategories: Array<ResultCategory>) {
        this.resultsCategories = resultsCategories
    }

    /**
     * Get Results category
     * @return results category's array
     */
    fun getResultsCategories(): Array<ResultCategory> {
        // The categories depend only on the scenario type: a full test gives all four, a speed
        // test gives global and transfer, and anything else or no scenario gives global only.
        if (this.isFullTest())
            return arrayOf(
                ResultCategory.global,
                ResultCategory.transfer,
                ResultCategory.streaming,
                ResultCategory.web
            )
        else if (this.isSpeedTest())
            return arrayOf(ResultCategory.global, ResultCategory.transfer)
        else
            return arrayOf(ResultCategory.global)
    }

    /**
     * Get the iconName regarding category given
     * @param category the category
     * @return icon name
     */
    fun iconName(category: ResultCategory): String {
        return category.getIconName()
    }

    /**
     * Get the localizedName regarding category given
     * @param category the category
     * @return the localize name
     */
    fun localizedName(category: ResultCategory): String {
        // Uses the compile-time string id, with no lookup by name.
        return mApp.getString(category.getStringId())
    }

    /**
     * Get the icon name regarding category given
     * @param category the category
     * @return the icon
     */
    fun iconDrawable(category: ResultCategory): Drawable? {
        return mApp.getDrawable(category.getIconRes())
    }

    /**
     * Set details
     */
    fun setDetails(details: HashMap<ResultCategory, Array<Pair<String, String>>>?) {
        this.details = details
    }

    /**
     * Get details
     * @return map category with array
     */
    fun getDetails() : HashMap<ResultCategory, Array<Pair<String, String>>> {

        // The streaming fields are refreshed first. When no streaming result exists they keep
        // their previous or 0 values.
        this.setStreamingDatas()

        // Traffic in bytes is divided by 1024 * 1024, so 5,242,880 gives "5.00". getTotalTraffic
        // returns 0 without a cycle, so this row shows "0.00" rather than "-". Speed is multiplied
        // by 3.6, so 10 gives "36". Math.rint rounds halves to even, so an accuracy of 2.5 gives
        // "2m". Latitude and longitude show "null" when absent.
        val globalArray: Array<Pair<String, String>> = arrayOf( // (Stringres, String)
            Pair(mApp.getString(R.string.QosiUI_Results_ConsumedData), this.getTotalTraffic()?.let {
                "${String.format( "%.2f", it.toFloat() / ( 1024 * 1024 ) )}${mApp.getString(R.string.QosiUI_Results_Mo)}"
            } ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_Speed), this.getSpeed()?.let {
                "${String.format( "%.0f", it * 3.6 )}${mApp.getString(R.string.QosiUI_Results_Kmps)}"
            } ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_Latitude), "${this.getLatitude()}"),
            Pair(mApp.getString(R.string.QosiUI_Results_Longitude), "${this.getLongitude()}"),
            Pair(mApp.getString(R.string.QosiUI_Results_Accuracy), this.getAccuracy()?.let { "${Math.rint(it).toInt() }m" } ?: noValue),
            if( this.cycle?.family == QSNetworkFamily.wifiFamily ) {
                // The last global row is the SSID on wifi and the APN otherwise. Either shows
                // "null" when absent.
                Pair(mApp.getString(R.string.QosiUI_Results_Ssid), "${this.getWifiSsid()}")
            }
            else {
                Pair(mApp.getString(R.string.QosiUI_Results_Apn), "${this.getApn()}")
            }
        )

        // The latency row always appends the unit, so a missing value reads "-ms".
        val transferArray: Array<Pair<String, String>> = arrayOf(
            Pair(mApp.getString(R.string.QosiUI_Results_Server), this.getServerName() ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_Latency), "${String.format( "%s%s",
                this.getLatencyDelayString(), this.latencyUnitString
            )}"),
            Pair(mApp.getString(R.string.QosiUI_Results_FileType), this.getFileType() ?: noValue)
        )

        // Streaming durations go from milliseconds to seconds with two decimals: 1500 gives
        // "1.50s".
        val streamingArray: Array<Pair<String, String>> = arrayOf(
            Pair(mApp.getString(R.string.QosiUI_Results_Quality), this.getStreamQuality() ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_StreamingDelay), this.streamingLoadingDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_StreamingInitialisationDelay), this.streamingConnexionDelay?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair(mApp.getString(R.string.QosiUI_Results_Lags), this.streamingLagDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue)
        )

        val webArray: Array<Pair<String, String>> = this.getWebDelays()?.toTypedArray() ?: arrayOf(Pair(noValue, noValue))
        // All four categories are always present, regardless of getResultsCategories.
        return hashMapOf(
            ResultCategory.global to globalArray,
            ResultCategory.transfer to transferArray,
            ResultCategory.streaming to streamingArray,
            ResultCategory.web to webArray
        )
    }

    fun setDetailWithStringIdentifier(detailWithStringIdentifier: HashMap<ResultCategory, Array<Pair<String, String>>>?){
        this.detailWithStringIdentifier = detailWithStringIdentifier
    }
    /**
     * Get details
     * @return map category with array
     */
    fun getDetailWithStringIdentifier() : HashMap<ResultCategory, Array<Pair<String, String>>> {

        this.setStreamingDatas()

        // Same rows as getDetails, but the first element is the string resource name rather than
        // localized text, and there is no SSID or APN row. Units in the values are still
        // localized.
        val globalArray: Array<Pair<String, String>> = arrayOf( // (Stringres, String)
            Pair("QosiUI_Results_ConsumedData", this.getTotalTraffic()?.let {
                "${String.format( "%.2f", it.toFloat() / ( 1024 * 1024 ) )}${mApp.getString(R.string.QosiUI_Results_Mo)}"
            } ?: noValue),
            Pair("QosiUI_Results_Speed", this.getSpeed()?.let {
                "${String.format( "%.0f", it * 3.6 )}${mApp.getString(R.string.QosiUI_Results_Kmps)}"
            } ?: noValue),
            Pair("QosiUI_Results_Latitude", "${this.getLatitude()}"),
            Pair("QosiUI_Results_Longitude", "${this.getLongitude()}"),
            Pair("QosiUI_Results_Accuracy", this.getAccuracy()?.let { "${Math.rint(it).toInt() }m" } ?: noValue)
        )

        val transferArray: Array<Pair<String, String>> = arrayOf(
            Pair("QosiUI_Results_Server", this.getServerName() ?: noValue),
            Pair("QosiUI_Results_Latency", "${String.format( "%s%s",
                this.getLatencyDelayString(), this.latencyUnitString
            )}"),
            Pair("QosiUI_Results_FileType", this.getFileType() ?: noValue)
        )

        val streamingArray: Array<Pair<String, String>> = arrayOf(
            Pair("QosiUI_Results_Quality", this.getStreamQuality() ?: noValue),
            Pair("QosiUI_Results_StreamingDelay", this.streamingLoadingDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair("QosiUI_Results_StreamingInitialisationDelay", this.streamingConnexionDelay?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair("QosiUI_Results_Lags", this.streamingLagDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue)
        )

        val webArray: Array<Pair<String, String>> = this.getWebDelays()?.toTypedArray() ?: arrayOf(Pair(noValue, noValue))
        return hashMapOf(
            ResultCategory.global to globalArray,
            ResultCategory.transfer to transferArray,
            ResultCategory.streaming to streamingArray,
            ResultCategory.web to webArray
        )
    }

    fun setDetailWithString(detailWithString: HashMap<ResultCategory, Array<Pair<String, String>>>?){
         this.detailWithString = detailWithString
    }

    /**
     * Get details
     * @return map category with array
     */
    fun getDetailWithString() : HashMap<ResultCategory, Array<Pair<String, String>>> {

        // The manager is refreshed on every call. If getInstance throws, the previous manager,
        // possibly null, is kept.
        try { this.systemMetricsManager = QSSystemMetricsManager.getInstance() }   catch (e: QSGenericException) { e.printStackTrace() }

        this.setStreamingDatas()

        // The GPS rows come from the system metrics manager's current GPS data, not from the
        // cycle. The manager and its qsgpsData must be non-null, and the accuracy text must parse
        // as an integer. Otherwise NullPointerException or NumberFormatException is thrown.
        val globalArray: Array<Pair<String, String>> = arrayOf( // (Stringres, String)
            Pair("QosiUI_Results_ConsumedData", this.getTotalTraffic()?.let {
                "${String.format( "%.2f", it.toFloat() / ( 1024 * 1024 ) )}${mApp.getString(R.string.QosiUI_Results_Mo)}"
            } ?: noValue),
            Pair("QosiUI_Results_Speed", this.getSpeed()?.let {
                "${String.format( "%.0f", it * 3.6 )}${mApp.getString(R.string.QosiUI_Results_Kmps)}"
            } ?: noValue),
            Pair("QosiUI_Results_Latitude", "${this.systemMetricsManager!!.qsgpsData!!.formatedLatitude()}"),
            Pair("QosiUI_Results_Longitude", "${this.systemMetricsManager!!.qsgpsData!!.formatedLongitude()}"),
            Pair("QosiUI_Results_Accuracy", this.systemMetricsManager!!.qsgpsData!!.formatedAccuracy()?.let { "${Integer.parseInt(this.systemMetricsManager!!.qsgpsData!!.formatedAccuracy()!!)}m" } ?: noValue)
        )

        val transferArray: Array<Pair<String, String>> = arrayOf(
            Pair("QosiUI_Results_Server", this.getServerName() ?: noValue),
            Pair("QosiUI_Results_Latency", "${String.format( "%s%s",
                this.getLatencyDelayString(), this.latencyUnitString
            )}"),
            Pair("QosiUI_Results_FileType", this.getFileType() ?: noValue)
        )

        val streamingArray: Array<Pair<String, String>> = arrayOf(
            Pair("QosiUI_Results_Quality", this.getStreamQuality() ?: noValue),
            Pair("QosiUI_Results_StreamingDelay", this.streamingLoadingDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair("QosiUI_Results_StreamingInitialisationDelay", this.streamingConnexionDelay?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue),
            Pair("QosiUI_Results_Lags", this.streamingLagDuration?.let {
                String.format( "%.2fs", it.toFloat()/1000  )
            } ?: noValue)
        )

        val webArray: Array<Pair<String, String>> = this.getWebDelays()?.toTypedArray() ?: arrayOf(Pair(noValue, noValue))
        return hashMapOf(
            ResultCategory.global to globalArray,
            ResultCategory.transfer to transferArray,
            ResultCategory.streaming to streamingArray,
            ResultCategory.web to webArray
        )
    }

    /**
     * Get category content
     * @param category
     * @return pair's array
     */
    fun getCategoryContent(category: ResultCategory): Array<Pair<String, String>>? {
        // The whole detail map, including the streaming refresh, is rebuilt on each call to return
        // one category.
        return this.getDetails()[category]
    }

    // MARK: Details helper functions

    /**
     * Get total traffic
     * @return Data transferred during the cycle, 0 if unknown
     */
    fun getTotalTraffic(): Long? {
        return try {
            // Returns 0 when there is no cycle or traffic value, never null.
            this.cycle?.totalTraffic ?: 0L
        }catch (e: Exception){
            e.printStackTrace()
            0L
        }
    }

    /**
     * Get speed
     * @return Speed of the cycle
     */
    fun getSpeed(): Double? {
        return this.cycle?.speed
    }

    /**
     * Get accuracy
     * @return Accuracy of the cycle
     */
    fun getAccuracy(): Double? {
        return this.cycle?.locationAccuracy
    }

    /**
     * Get latitude
     * @return latitude of the cycle
     */
    fun getLatitude(): Double? {
        return this.cycle?.location?.latitude
    }

    /**
     * Get longitude
     * @return longitude of the cycle
     */
    fun getLongitude(): Double? {
        return this.cycle?.location?.longitude
    }

    /**
     * Get the server name
     * Server name will be get from server object in the cycle
     * @return The server name either none
     */
    fun getServerName(): String {
        return this.cycle?.getServer()?.name ?: noValue
    }

    /**
     * Get the file type
     *
     * @return The file type either null
     */
    fun getFileType(): String? {
        // Takes the first download action in scenario order. It reads scenario, set during
        // loadResults, not cycle.scenario.
        val extraConfigData = scenario?.actions?.mapNotNull {
            it.defaultConfiguration.extra as? QSExtraConfigurationDownload
        }
        return extraConfigData?.firstOrNull()?.fileExtension
    }

    /**
     * Get the Stream quality return the quality in string
     *
     * @return The stream quality
     */
    fun getStreamQuality(): String? {
        val extraConfigData = scenario?.actions?.mapNotNull {
            it.defaultConfiguration.extra as? QSExtraConfigurationYoutube
        }
        // Takes the first youtube configuration in scenario order. The result is null when none
        // exists or its quality is null.
        return extraConfigData?.firstOrNull()?.quality?.let {
            QSQualityTag(it).stringValue()
        }
    }

    /**
     * Set streaming data from streaming result
     * If streaming exist and similar youtube and streaming test,
     * it will set streamingLoadingDuration, streamingConnexionDelay and streamingLagDuration
     */
    internal fun setStreamingDatas(){
        // Uses the first streaming-type result whatever its status. With no results, or no
        // streaming result, the fields keep their previous values.
        val dataStreaming = this.resultsMutableLiveData?.value ?: return
        val streams = dataStreaming.filter { item ->
            item.actionType == QSActionType.stream || item.actionType == QSActionType.youtube || item.actionType == QSActionType.streaming
        }

        if (streams.isEmpty()) return
        val stream = streams[0]
        this.streamingLagDuration = stream.metrics.lagDuration
        this.streamingConnexionDelay = stream.metrics.initialisationDelay
        this.streamingLoadingDuration = stream.metrics.elapsedTime
    }

    /**
     * Get all web result firstly and after to get tests from cycle to verify url not null
     * After to put these datas in a pair list from these found and return them
     */
    fun getWebDelays(): List<Pair<String, String>>? {
        val web = this.resultsMutableLiveData?.value?.filter { it.actionType == QSActionType.web } ?: return null
        val tests = this.cycle?.tests?.filter { it.action == QSActionType.web } ?: return null
        val list = arrayListOf<Pair<String, String>>()

        // Web results and the cycle's web tests are paired by position, so the n-th web result is
        // matched with the n-th web test's URL. zip stops at the shorter list. A single web test
        // without a URL makes the whole method return null, and the detail maps then show one
        // ("-", "-") row.
        for( (v, test) in web.zip(tests) ){
            val url = test.url ?: return null
            val webString = String.format( "%.2fs", v.metrics.elapsedTime.toFloat()/1000  )
            list.add( Pair(url,webString) )
        }
        return list
    }

    /**
     * Get metrics given the action given
     * With map it returns list of metrics
     * @param actionTypes List of type Action
     * @return Array of QSTestMetrics
     */
    private fun testMetrics(actionTypes:Array<QSActionType>): Array<QSTestMetrics> {
        // Empty when results are not loaded yet.
        val results = this.resultsMutableLiveData?.value ?: return arrayOf()
        return results
            .filter { actionTypes.contains(it.actionType) }
            .map { it.metrics }
            .toTypedArray()
    }
    private fun testMetrics(actionType:QSActionType): Array<QSTestMetrics> {
        val results = this.resultsMutableLiveData?.value ?: return arrayOf()
        return results
            .filter { it.actionType == actionType }
            .map { it.metrics }
            .toTypedArray()
    }

    /**
     * Get the status given the action given
     * With map it returns list of statuses
     * @param actionTypes List of type Action
     * @return Array of QSTestStatus
     */
    private fun testStatuses(actionTypes:Array<QSActionType>): Array<QSTestStatus?> {
        val results = this.resultsMutableLiveData?.value ?: return arrayOf()
        return results
            .filter { actionTypes.contains(it.actionType) }
            .map { it.status }
            .toTypedArray()
    }

    // MARK: Explanations

    /**
     * Get explanations regarding the action type given
     * @param actionType type of action
     * @return String explanations as the action
     */
    @SuppressLint("StringFormatMatches")
    fun getExplanations(actionType: QSActionType): String? {
        // Download and upload explanations use only the first result of the exact type passed.
        when(actionType) {
            QSActionType.download -> {
                val metrics: QSTestMetrics? = this.testMetrics(actionType).firstOrNull()
                metrics?.let {
                    // The file size is expressed in the same unit as mops. Time is size / rate, so
                    // at 2.5 the text gets 10.0 and 4.0, and per minute is rate * 60 = 150.0.
                    val dlFileSizeMo = 10.0F // 10 Mo = taille fichier --> Temps pr télécharger le fichier
                    val mobitrate = metrics.averageBitrate.intoUnit(QSBitrateUnit.mops) // D/L en ko/s mais ici en Mo/s
                    var dataExplanations = ""
                    var bandwidthExplanations = ""
                    // A zero or negative rate gives "" instead of a division. No download result
                    // at all gives null.
                    if(mobitrate > 0.0) {
                        dataExplanations = String.format(mApp.getString(R.string.QosiUI_Results_Explanations_Download_Timing),
                            dlFileSizeMo,
                            dlFileSizeMo / mobitrate
                        )
                        bandwidthExplanations =
                            String.format(mApp.getString(R.string.QosiUI_Results_Explanations_Download_Bandwith),
                                mobitrate * 60
                            )
                        return "${dataExplanations}\n${bandwidthExplanations}"
                    }
                    return ""
                }
                return null
            }

            QSActionType.uploadGenerated, QSActionType.uploadEmbedded -> {
                val metrics: QSTestMetrics? = this.testMetrics(actionType).firstOrNull()
                metrics?.let {
                    val mobitrate = metrics.averageBitrate.intoUnit(QSBitrateUnit.mops)
                    // Upload uses a size of 5: at 0.5 the text gets 10.0, and 30.0 per minute.
                    val ulFileSizeMo = 5.0F
                    if(mobitrate > 0.0) {
                        var dataExplanations = String.format(mApp.getString(R.string.QosiUI_Results_Explanations_Upload_Timing),
                            ulFileSizeMo,
                            ulFileSizeMo / mobitrate
                        )

                        val bandwidthExplanations = String.format(mApp.getString(R.string.QosiUI_Results_Explanations_Upload_Bandwith),
                            mobitrate * 60
                        )
                        return "${dataExplanations}\n${bandwidthExplanations}"
                    }
                    return ""
                }
                return null
            }

            QSActionType.web -> {
                // No web result gives a null feeling, and the method then returns null.
                val feeling: Feeling? = this.getFeeling(actionType)
                when(feeling) {
                    is Feeling.good -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Web_Best)
                    }
                    is Feeling.neutral -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Web_Average)
                    }
                    is Feeling.bad -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Web_Bad)
                    }
                    else -> { mApp.getString(R.string.QosiUI_Results_Explanations_Web_Bad)
                            return null
                    }
                }
            }

            QSActionType.stream, QSActionType.youtube, QSActionType.streaming -> {
                // Unlike web, a null feeling here still returns the Bad text.
                val feeling: Feeling? = this.getFeeling(actionType)
                when(feeling) {
                    is Feeling.good -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Stream_Best)
                    }
                    is Feeling.neutral -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Stream_Average)
                    }
                    is Feeling.bad -> {
                        return mApp.getString(R.string.QosiUI_Results_Explanations_Stream_Bad)
                    }
                    else -> { return mApp.getString(R.string.QosiUI_Results_Explanations_Stream_Bad)
                    }
                }
            }
            else -> { return null}
        }
    }

    /**
     * Get feeling regarding the score given
     * @param score The score either null
     * @return Feeling
     */
    fun getFeeling(score: QSScore): Feeling {
        // Below 500 is bad, 500 through 5000 inclusive is neutral, and above 5000 is good. A null
        // score is bad. All messages are empty.
        val score = score.value ?: return Feeling.bad("")
        if( score < 500 )
            return Feeling.bad("")
        if( score <= 5000 )
            return Feeling.neutral("")
        return Feeling.good("")
    }

    /**
     * Get feeling regarding the type Action given
     * from the bitrate of the first metrics found
     * @param actionType type of action
     * @return Feeling
     */
    private fun getFeelingDownloadAndRequest(actionType: QSActionType): Feeling? {
        // Only the first result of the exact type is used. Below 2000 kbps is bad, 2000 to under
        // 5000 is neutral, and 5000 or more is good, so 3500 kbps is neutral. The message shows
        // the bitrate in bitrateUnit with its localized short name.
        val metrics = this.testMetrics(actionType).firstOrNull()
        metrics?.let {
            val msg = String.format(mApp.getString(R.string.QosiUI_Results_Feeling_Download), metrics.averageBitrate.intoUnit(this.bitrateUnit), this.bitrateUnit.getLocalizedShortName(mApp.applicationContext))
            if( metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)  < Boundaries.dlBitrate.first )
                return Feeling.bad(msg)
            if( metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)  < Boundaries.dlBitrate.second )
                return Feeling.neutral(msg)
            return Feeling.good(msg)
        }
        return null
    }

    /**
     * Get feeling regarding the type Action given
     * @param actionType type of action
     * @return Feeling
     */
    private fun getFeelingUploadGeneratedAndUploadEmbedded(actionType: QSActionType): Feeling? {
        // Below 400 kbps is bad, 400 to under 2000 is neutral, and 2000 or more is good, so 1500
        // kbps is neutral.
        val metrics = this.testMetrics(actionType).firstOrNull()
        metrics?.let {
            val msg = String.format(mApp.getString(R.string.QosiUI_Results_Feeling_Upload), metrics.averageBitrate.intoUnit(this.bitrateUnit), this.bitrateUnit.getLocalizedShortName(mApp.applicationContext))
            if( metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)  < Boundaries.ulBitrate.first )
                return Feeling.bad(msg)
            if( metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)  < Boundaries.ulBitrate.second )
                return Feeling.neutral(msg)
            return Feeling.good(msg)
        }
        return null
    }

    /**
     * Get feeling regarding the type Action given
     * @param actionType type of action
     * @return Feeling
     */
    private fun getFeelingWeb(actionType: QSActionType): Feeling? {

        val results = this.resultsMutableLiveData?.value ?: return null
        val web = results.filter { it.actionType == actionType }
        // Null when results are not loaded or none has this type.
        if( web?.isEmpty() ?: return null ) return null
        var feeling: Feeling
        val ok = web.filter { it.status == QSTestStatus.ok }
        val sumTime = ok.fold( 0L ) { result , value -> result + value.metrics.elapsedTime }
        val nok = web.size - ok.size

        if( ok.isEmpty() ) {
            feeling = Feeling.bad( mApp.getString(R.string.QosiUI_Results_Feeling_Web_NoneLoaded) )
        }
        else {
            val averageElapsedTime: Double = ( sumTime.toDouble() / ok.size ) / 1000
            val msg = mApp.getString( R.string.QosiUI_Results_Feeling_Web_AverageTime, averageElapsedTime )
            // Failures are checked before time: more than one non-ok page is bad however fast the
            // rest were. Next, an ok average over 5.0 s is neutral. For example, 2 ok pages at
            // 4000 and 7000 ms plus 1 failure average 5.5 s and give neutral.
            if( nok > Boundaries.webFailedPageBoundary )
                return Feeling.bad(msg)
            if( averageElapsedTime > Boundaries.webElapsedTimeBoundary )
                return Feeling.neutral(msg)
            feeling = Feeling.good(msg)
        }
        return feeling
    }

    /**
     * Get feeling regarding the actiontype and appName given
     * present in QSActionType and AppName
     * @param actionType type of action
     * @param appName app whose messages are used
     * @return Feeling value ok, off, initialized, lag
     */
    private fun getFeelingStreamAndYoutubeAndStreaming(actionType: QSActionType, appName: AppName): Feeling? {

        // Only the first result of this exact type is judged. Null is returned when results are
        // not loaded or none has the type.
        val results = this.resultsMutableLiveData?.value ?: return null
        val stream = results
            .filter { it.actionType == actionType }
            .firstOrNull()
        if (stream == null) return null

        val status = stream.status
        val metrics = stream.metrics
        var feeling: Feeling

        //        constraints for each appName or default value for item
        val streamLagText: Int
        val streamNoLagText: Int
        val streamDidNotPlay: Int
        val streamDidNotPlayEntirely: Int

        when( appName ){
            AppName.UFC -> { streamLagText = R.string.QosiUI_Results_Feeling_Stream_Lags_UFC
                streamNoLagText = R.string.QosiUI_Results_Feeling_Stream_NoProblem_UFC
                streamDidNotPlay = R.string.QosiUI_Results_Feeling_Stream_DidNotPlay_UFC
                streamDidNotPlayEntirely = R.string.QosiUI_Results_Feeling_Stream_DidNotPlayEntirely_UFC
            }
            AppName.DEFAULT -> { streamLagText = R.string.QosiUI_Results_Feeling_Stream_Lags
                streamNoLagText = R.string.QosiUI_Results_Feeling_Stream_NoProblem
                streamDidNotPlay = R.string.QosiUI_Results_Feeling_Stream_DidNotPlay
                streamDidNotPlayEntirely = R.string.QosiUI_Results_Feeling_Stream_DidNotPlayEntirely
            }
        }

        // Timeout means the stream started but did not finish. Any status other than ok or timeout
        // means it did not play.
        when( status ) {
            QSTestStatus.timeout -> {
//                stream did not play entirely
                feeling = Feeling.bad(mApp.getString(streamDidNotPlayEntirely))
            }
            QSTestStatus.ok -> {
                val lagCount = metrics.lagCount
                // A single lag is enough to be bad, and lags are checked before the start delay.
                if ( lagCount >= Boundaries.streamLagBoundary )
                feeling = Feeling.bad(mApp.getString(streamLagText, lagCount)) //lag
                else {
                    // initialisationDelay is in milliseconds and compared with 10000. A value of
                    // 12000 gives neutral, with 12.0 seconds in the text.
                    if (metrics.initialisationDelay > Boundaries.streamInitializationTimeBoundary)
                        feeling = Feeling.neutral(mApp.getString(R.string.QosiUI_Results_Feeling_Stream_Initialized, metrics.initialisationDelay/1000.0F)) //initializing delay/connecting time
                    else
                        feeling = Feeling.good(mApp.getString(streamNoLagText)) //ok
                }
            }
            else -> {
//                stream did not play
                feeling = Feeling.bad(mApp.getString(streamDidNotPlay))
            }
        }
        return feeling
    }


    /**
     * Differs from getFeeling only in the stream texts. Types without a feeling throw
     * NotImplementedError, so callers may pass only the listed types.
     */
    fun getUFCFeeling(actionType: QSActionType): Feeling? {
        when( actionType ) {
            QSActionType.download, QSActionType.request -> return this.getFeelingDownloadAndRequest(actionType)
            QSActionType.uploadGenerated, QSActionType.uploadEmbedded -> return this.getFeelingUploadGeneratedAndUploadEmbedded(actionType)
            QSActionType.web -> return this.getFeelingWeb(actionType)
            QSActionType.stream, QSActionType.youtube, QSActionType.streaming -> return this.getFeelingStreamAndYoutubeAndStreaming(actionType, AppName.UFC)
            QSActionType.latency,
            QSActionType.wait,
            QSActionType.twitterPost,
            QSActionType.tvLive,
            QSActionType.audioLive,
            QSActionType.call,
            QSActionType.sms,
            QSActionType.ping,
            QSActionType.pingTCP,
            QSActionType.zoom,
            QSActionType.unhandled -> { throw NotImplementedError() }
        }
    }

    /**
     * Get the feeling regarding the type action given
     * @param actionType type of action
     * @property getFeelingStreamAndYoutubeAndStreaming checks each the status and return message with constraint
     * @return Feeling value
     */
    fun getFeeling(actionType: QSActionType): Feeling? {
        // Types without a feeling throw NotImplementedError. getExplanations calls this only for
        // web and streaming types.
        when( actionType ) {
            QSActionType.download, QSActionType.request -> return this.getFeelingDownloadAndRequest(actionType)
            QSActionType.uploadGenerated, QSActionType.uploadEmbedded -> return this.getFeelingUploadGeneratedAndUploadEmbedded(actionType)
            QSActionType.web -> return this.getFeelingWeb(actionType)
            QSActionType.stream, QSActionType.youtube, QSActionType.streaming -> return this.getFeelingStreamAndYoutubeAndStreaming(actionType, AppName.DEFAULT)
            QSActionType.latency,
            QSActionType.wait,
            QSActionType.twitterPost,
            QSActionType.tvLive,
            QSActionType.audioLive,
            QSActionType.call,
            QSActionType.sms,
            QSActionType.ping,
            QSActionType.pingTCP,
            QSActionType.zoom,
            QSActionType.unhandled -> { throw NotImplementedError() }
        }
    }

    // MARK: Feeling

    sealed class Feeling {

        /**
         * The icon is fixed by the subclass.
         */
        fun getIconDrawable(app: Application): Drawable? {
            return when (this) {
                is Feeling.good -> {
                    app.getDrawable(R.drawable.emoji_smile)
                }
                is Feeling.neutral -> {
                    app.getDrawable(R.drawable.emoji_neutral)
                }
                is Feeling.bad -> {
                    app.getDrawable(R.drawable.emoji_sad)
                }
            }
        }

        private var colorValue: Int = 0

        fun setColor(color: Int) {
            this.colorValue = color
        }

        /**
         * The color is fixed by the subclass.
         */
        fun getColor(): Int {
            return when (this) {
                is Feeling.good -> {
                    QSResultsViewModel.COLOR_GOOD
                }
                is Feeling.neutral -> {
                    QSResultsViewModel.COLOR_NEUTRAL
                }
                is Feeling.bad -> {
                    QSResultsViewModel.COLOR_BAD
                }
            }
        }

        private var messageText: String? = null

        fun setMessage(message: String?) {
            this.messageText = message
        }

        /**
         * Returns the msg given at construction.
         */
        fun getMessage(): String {
            return when (this) {
                is Feeling.good -> {
                    this.msg
                }
                is Feeling.neutral -> {
                    this.msg
                }
                is Feeling.bad -> {
                    this.msg
                }
            }
        }

        class bad(val msg: String) : Feeling()
        class good(val msg: String) : Feeling()
        class neutral(val msg: String) : Feeling()
    }

    // MARK: Convenience

    override fun toString(): String {
        val desc = mutableListOf<String>()
        desc.add("bitrateUnit:${this.bitrateUnit}")
        desc.add("dlUnitString:${this.getDlUnitString()}")
        desc.add("dlBitrate:${this.getDlBitrate()?.value}")
        desc.add("dlBitrateString:${this.getDlBitrateString()}")
        desc.add("ulBitrate:${this.getUlBitrate()?.value}")
        desc.add("ulBitrateString:${this.getUlBitrateString()}")
        desc.add("ulUnitString:${this.getUlUnitString()}")
        desc.add("latencyDelay:${this.getLatencyDelay()}")
        desc.add("latencyDelayString:${this.getLatencyDelayString()}")
        desc.add("latencyUnitString:${this.latencyUnitString}")
        desc.add("webDelay:${this.getWebDelay()}")
        desc.add("webDelayString:${this.getWebDelayString()}")
        desc.add("webUnitString:${this.webUnitString}")
        desc.add("youtubeDelay:${this.getYoutubeDelay()}")
        desc.add("youtubeDelayString:${this.getYoutubeDelayString()}")
        desc.add("youtubeUnitString:${this.youtubeUnitString}")
        desc.add("smsDelay:${this.getSmsDelay()}")
        desc.add("smsDelayString:${this.getSmsDelayString()}")
        desc.add("operatorName:${this.getOperatorName()}")
        desc.add("locationType:${this.getLocationType()}")
        desc.add("city:${this.getCity()}")
        desc.add("country:${this.getCountry()}")
        desc.add("cycleDate:${this.getCycleDate()}")
        desc.add("cycleTime:${this.getCycleTime()}")
        desc.add("score:${this.getScore().value}")
        desc.add("totalTraffic:${this.getTotalTraffic()}")
        desc.add("speed:${this.getSpeed()}")
        desc.add("accuracy:${this.getAccuracy()}")
        desc.add("latitude:${this.getLatitude()}")
        desc.add("longitude:${this.getLongitude()}")
        desc.add("serverName:${this.getServerName()}")
        desc.add("fileType:${this.getFileType()}")
        desc.add("streamQuality:${this.getStreamQuality()}")
        desc.add("streamingConnexionDelay:${this.streamingConnexionDelay}")
        desc.add("streamingLoadingDuration:${this.streamingLoadingDuration}")
        desc.add("streamingLagDuration:${this.streamingLagDuration}")

        return desc.joinToString(separator = "\n", prefix = "", postfix = "")
    }
}
