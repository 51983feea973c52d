package melnenix.TestModule.Model

/**
 * Which way an action's traffic flows: received, sent, both, or none at all.
 */
enum class QSTrafficDirection {
    download,
    upload,
    bidirectional,
    stationary
}
