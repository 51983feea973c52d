package melnenix.TestModule.Model.Exceptions

enum class QSActionFactoryError {
    noConfigurationFound,
    unreadableConfiguration
}
