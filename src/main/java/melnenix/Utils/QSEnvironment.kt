package melnenix.Utils

/**
 * The backend a build talks to; ServiceGenerator maps each one to its base URL.
 */
enum class QSEnvironment {
    local_home,
    local_4gmark,
    development,
    production
}
