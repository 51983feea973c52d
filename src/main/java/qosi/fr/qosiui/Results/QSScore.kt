/*
 * Reduces a list of test results and the scenario that produced them to one integer quality score,
 * or null when a score cannot be formed. Results are split by action type into download, upload,
 * web and streaming groups. Download and upload contribute average bitrates in kbps, while web and
 * streaming contribute time-based fractions measured against each scenario action's timeout. The
 * score is computed on first read of value and then kept in cachedValue until the setter replaces
 * it.
 */
package qosi.fr.qosiui.Results

import qosi.fr.qosiui.History.QSHistoryDetailsViewModel
import qosi.fr.qosiui.Test.QSTestResultItem
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSScenario
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSBitrateUnit
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Webservices.Managers.QSScenarioManager

class QSScore {

    /**
     * Once non-null, the getter returns this without recomputing, so later changes to resultQS or
     * scenario do not change value.
     */
    private var cachedValue: Int? = null
    private val TAG = "QSScore"

    var resultQS : ArrayList<QSTestResultItem> = arrayListOf()
    var scenario : QSScenario?

    var value : Int?
        get() : Int? {

            if (cachedValue != null) {
                return cachedValue
            }

            val results_dl = resultQS.filter { it.actionType == QSActionType.download }
            val results_ul = resultQS.filter { it.actionType == QSActionType.uploadGenerated || it.actionType == QSActionType.uploadEmbedded }
            val results_web = resultQS.filter { it.actionType == QSActionType.web }
            val results_stream = resultQS.filter { it.actionType == QSActionType.stream || it.actionType == QSActionType.youtube || it.actionType == QSActionType.streaming }
            // Null is returned and nothing is cached unless there is at least one download, one
            // upload and one web result and a scenario; streaming results may be absent.
            if (results_dl.size == 0 || results_ul.size == 0 || results_web.size == 0 || scenario == null){
                return null
            }

            //download
            var cpt_dl = 0
            // Only ok and timeout results add bitrate, but every result is counted, so one 1000
            // kbps run plus one failed run averages to 500.
            val download_tot = results_dl.fold(0.0) { acc,it ->
                cpt_dl += 1
                when (it.status) {
                    QSTestStatus.ok,QSTestStatus.timeout -> {
                        acc + it.metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)
                    }
                    else -> {
                        acc
                    }
                }
            }


            //upload
            var cpt_ul = 0
            val upload_tot = results_ul.fold(0.0) { acc,it ->
                cpt_ul += 1
                when (it.status) {
                    QSTestStatus.ok,QSTestStatus.timeout -> {
                        acc + it.metrics.averageBitrate.intoUnit(QSBitrateUnit.kbps)
                    }
                    else -> {
                        acc
                    }
                }
            }




            //browsing
            val timeouts_web = scenario!!.actions.filter { it.type == QSActionType.web }.map { it.defaultConfiguration?.timeout }
            var cpt_web = 0
            var index_web = 0
            val browsing_tot = results_web.fold(0.0) { acc,it ->
                cpt_web += 1
                val timeout = if (index_web >= timeouts_web.size) timeouts_web.last() else timeouts_web[index_web]
                when (timeout) {
                    null -> {
                        index_web += 1
                        acc
                    }
                    else -> {
                        index_web += 1
                        when (it.status) {
                            QSTestStatus.ok -> {
                                // A successful page scores 1 - elapsedTime/(1000*timeout), so
                                // elapsedTime 2000 with timeout 10 adds 0.8. A null timeout or
                                // non-ok status adds nothing but still counts toward the average.
                                acc + 1 - ((it.metrics.elapsedTime*1.0)/(1000* timeout))
                            }
                            else -> {
                                acc
                            }
                        }

                    }
                }
            }

            //streaming
            val timeouts_stream = scenario!!.actions.filter { it.type == QSActionType.stream || it.type == QSActionType.youtube || it.type == QSActionType.streaming}
                .map { it.defaultConfiguration?.timeout }
            var cpt_stream = 0
            var index_stream = 0
            val stream_tot = results_stream.fold(0.0) { acc,it ->
                cpt_stream += 1
                // When timeouts_stream is empty, last() throws and the lambda yields 0.0, which
                // becomes the running total for this step.
                val timeout = if (index_stream >= timeouts_stream.size) {
                    try {
                        timeouts_stream.last()
                    } catch (e: Exception) {
                        System.out.print(e.message)
                        return@fold 0.0
                    }

                }
                else timeouts_stream[index_stream]

                when (timeout) {
                    null -> {
                        index_stream += 1
                        acc
                    }
                    else -> {
                        index_stream += 1
                        when (it.status) {
                            QSTestStatus.ok -> {
                                acc + 1 - ((it.metrics.elapsedTime*1.0)/(1000* timeout))
                            }
                            else -> {
                                acc
                            }
                        }

                    }
                }
            }

            // Since the null check above guarantees download, upload and web results, only the
            // streaming count can be zero here.
            val download_score = if (cpt_dl > 0) {download_tot / cpt_dl} else {0.0}
            val upload_score = if (cpt_ul > 0) {upload_tot / cpt_ul} else {0.0}
            val web_score = if (cpt_web > 0) {browsing_tot / cpt_web} else {0.0}
            val stream_score = if (cpt_stream > 0) {stream_tot / cpt_stream} else {0.0}

            // Throughput weighted 2/3 download, 1/3 upload, scaled by the web/streaming scores (averaged when streaming counts)
            if (cpt_stream == 0) {
                cachedValue = (((2*download_score / 3) + upload_score / 3) * (web_score + stream_score)).toInt()
            } else {
                cachedValue = (((2*download_score / 3) + upload_score / 3) * (web_score + stream_score) / 2).toInt()
            }
            return cachedValue
        }

        set(value) {
            // Assigning null clears the cache so the next read recomputes from the current
            // results.
            cachedValue = value
        }


    constructor(resultQS: ArrayList<QSTestResultItem>, scenario: QSScenario?) {
        this.resultQS = resultQS
        this.scenario = scenario
    }

    /**
     * The scenario is loaded from local storage by the cycle's scenarioId, and !! throws if that
     * id is null. resultQS stays an empty list when the view model has no items, which makes value
     * null.
     */
    constructor(cycle: QSCycle) {

        val scenario_manager = QSScenarioManager.newInstance()
        this.scenario = scenario_manager.getScenarioFromLocalStorage(cycle.scenarioId!!)
        val qollecViewModel: QSHistoryDetailsViewModel = QSHistoryDetailsViewModel(cycle)

        qollecViewModel.itemQS?.let {
            this.resultQS = it
        }
    }


}
