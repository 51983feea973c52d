package melnenix.TestModule.Model

/**
 * The backend sends these names as they are; the deserialiser reads them with valueOf.
 */
enum class QSScenarioType {
    CUSTOM,
    FULLTEST,
    SPEEDTEST,
    BACKGROUND
}
