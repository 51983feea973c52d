package melnenix.TestModule.Model

enum class QSTestStatus(val stringValue: String) {
    ok("OK"),
    failed("FAILED"),
    offline("OFFLINE"),
    dropped("DROPPED"),
    timeout("TIMEOUT"),
    unspecified("UNSPECIFIED");
}
