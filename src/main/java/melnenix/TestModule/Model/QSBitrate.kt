/*
 * Stores a throughput internally in bytes per second (ops) and converts it to and from bit-based
 * and byte-based units. Bit units divide by 8 and scale by 1000, while ops, kops and mops scale by
 * 1024, so a kbps and a kops do not differ only by the factor of 8.
 */
package melnenix.TestModule.Model

import kotlin.math.pow

class QSBitrate {
    var unit = QSBitrateUnit.ops //Unité interne
    var value = 0.0             //Valeur interne (Ops)

    //Le constructeur principal prend une valeur en ops/s
    constructor(value: Double) {
        unit = QSBitrateUnit.ops
        this.value = value
    }

    //Constructeur avec unité spécifique. La valeur sera représentée en ops dans la classe
    constructor(value:Double, unit:QSBitrateUnit) {
        // The stored unit is always ops; the argument only picks the scale factor.
        this.unit = QSBitrateUnit.ops //Unité par défaut
        when (unit) {
            QSBitrateUnit.bps -> {
                //8 bps = 1 bytes/s
                this.value = value / 8
            }
            QSBitrateUnit.mbps -> {
                // For example, 8 mbps becomes (8 / 8) × 1,000,000 = 1,000,000 ops.
                this.value = (value / 8) * 1000.0.pow(2)
            }
            QSBitrateUnit.kbps -> {
                this.value = (value / 8) * 1000
            }
            QSBitrateUnit.ops -> {
                this.value = value
            }
            QSBitrateUnit.kops -> {
                // 1 kops is 1024 ops, whereas 8 kbps is 1000 ops.
                this.value = value * 1024
            }
            QSBitrateUnit.mops -> {
                this.value = value * 1024.0.pow(2)
            }
        }
    }

    fun intoUnit(destinationUnit:QSBitrateUnit):Double {
        when (destinationUnit) {
            QSBitrateUnit.bps -> {
                return (this.value * 8)
            }
            QSBitrateUnit.mbps -> {
                // This reverses the constructor: 1,000,000 ops gives 8.0 mbps.
                return (this.value * 8) / 1000.0.pow(2)
            }
            QSBitrateUnit.kbps -> {
                return (this.value * 8) / 1000
            }
            QSBitrateUnit.ops -> {
                return this.value
            }
            QSBitrateUnit.kops -> {
                return this.value / 1024
            }
            QSBitrateUnit.mops -> {
                // For example, 1,048,576 ops gives 1.0 mops.
                return this.value / 1024.0.pow(2)
            }
        }
        return this.value
    }
}
