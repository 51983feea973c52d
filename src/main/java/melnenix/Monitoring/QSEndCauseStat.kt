package melnenix.Monitoring

/**
 * Share of each voice call end cause (normal, error, unknown) over the whole session.
 */
data class QSEndCauseStat(
    val distribution: ArrayList<Pair<QSEndCause, Double>>
)
