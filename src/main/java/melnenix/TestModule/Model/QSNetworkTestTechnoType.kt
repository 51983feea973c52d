package melnenix.TestModule.Model

/**
 * How a test's techno was reached: one family all along, or a handover between families (isho).
 */
enum class QSNetworkTestTechnoType {
    family,
    isho
}
