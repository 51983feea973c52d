package melnenix.Legacy

/**
 * Error carried by QSLegacyMapperException. No code names a constant of it.
 */
enum class LegacyMapperError {
}
