package melnenix.TestModule.Model

enum class QSScenarioDeviceType {
    master,
    slave
}
