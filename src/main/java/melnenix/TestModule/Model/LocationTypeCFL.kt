package melnenix.TestModule.Model

/**
 * The location types offered to a team whose name contains "cfl", in place of LocationType.
 * Stored by name; stringValue is what the cycle sends.
 */
enum class LocationTypeCFL(val stringValue: String) {
    NotSpecified("NOTSPECIFIED"),
    Train("TRAIN"),
    Station("STATION");
}
