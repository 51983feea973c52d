package melnenix.TestModule.Model

enum class QSBatteryStatus {
    battery_status_unknown,
    battery_status_charging,
    battery_status_discharging,
    battery_status_not_charging,
    battery_status_full
}
