/*
 * Holds one scenario's launch, looping, monitoring and geocoding settings as a serializable
 * object, and flattens them into a key-value map. The launch mode is kept as its raw string, and
 * the typed property decodes it on each read, so the raw string is what counts. The map gets
 * mode-specific keys only for the matching mode, and monitoring details only when monitoring is
 * enabled.
 */
package melnenix.Database.room.Entities

import java.io.Serializable
import java.util.HashMap

import melnenix.TestModule.Model.QSLaunchMode

class QSScenarioConfiguration : Serializable {
	var id: Int = 0
	var objectId: Int? = 0
	var name: String? = null
	var askUserInput: Boolean = true
	var launchModeRaw: String? = null
	var launchMode: QSLaunchMode? = null
		get() {
			// Decoded from launchModeRaw on every read, so assigning launchModeRaw directly also
			// changes this value.
			return launchModeRaw?.let { QSLaunchMode.enumFromString(it) }
		}
		set(value) {
			// Keeps the raw string in sync with the typed value; assigning null clears it.
			launchModeRaw = value?.stringValue
			field = value
		}
	var loopCount: Int = 1
	var loopDelay: Int? = null
	var autoLaunchFirstDelay: Int? = null
	var autoLaunchNextDelay: Int? = null
	var monitoringEnabled: Boolean = false
	var monitoringFrequency: Int? = null
	var monitoringBatchSize: Int? = null
	var clockMode: Boolean = false
	var sendCycleOnFinish: Boolean = true
	var keepTraces: Boolean = true
	var reverseGeocoding: Boolean = true
	var ipGeocoding: Boolean = true
	var idScenario: Long? = 0

	// Always rebuilt from the current settings; the stored value is not read back
    var keyValues: HashMap<String, Any>? = null
		get() {
			val kv = HashMap<String, Any>(0)
			kv["askUserInput"] = askUserInput
			// Mode keys are written only when the raw string is present and decodes to a mode.
			if (launchMode != null && launchModeRaw != null) {
				kv["launchMode"] = launchModeRaw!!
				// Normal mode always adds loopCount and adds loopDelay if set; auto mode adds each
				// of its two delays if set; any other mode adds only launchMode.
				when (launchMode) {
					QSLaunchMode.normal -> {
						kv["loopCount"] = loopCount
						if (loopDelay != null)
                            kv["loopDelay"] = loopDelay!!
					}
					QSLaunchMode.auto -> {
						if (autoLaunchFirstDelay != null)
                            kv["autoLaunchFirstDelay"] = autoLaunchFirstDelay!!
						if (autoLaunchNextDelay != null)
                            kv["autoLaunchNextDelay"] = autoLaunchNextDelay!!
					}
					else -> {}
				}
			}
			kv["monitoringEnabled"] = monitoringEnabled
			// When monitoring is off, frequency and batch size are left out even if they are set.
			if (monitoringEnabled) {
				if (monitoringFrequency != null)
                    kv["monitoringFrequency"] = monitoringFrequency!!
				if (monitoringBatchSize != null)
                    kv["monitoringBatchSize"] = monitoringBatchSize!!
			}
			kv["clockMode"] = clockMode
			kv["sendCycleOnFinish"] = sendCycleOnFinish
			kv["keepTraces"] = keepTraces
			kv["reverseGeocoding"] = reverseGeocoding
			kv["ipGeocoding"] = ipGeocoding
			return kv
		}
		set(value) {
			field = value
		}
}
