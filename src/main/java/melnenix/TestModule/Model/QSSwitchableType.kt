package melnenix.TestModule.Model

/**
 * What a QSSwitchable value switches on; stored by name before its value ("TYPE###value").
 */
enum class QSSwitchableType {
    techno,
    wifi,
    location
}
