/*
 * Measures UDP round-trip time, jitter and packet loss against one server, and leaves the send and
 * receive loop to a subclass's start(). initSocket() reads the action's settings and connects a
 * single DatagramSocket. The subclass then calls sendLatencyPackets() and receivedPackets(). Each
 * payload carries its send time in millis, so a reply can be matched to a recorded send. Counters
 * and the three time lists are shared by these calls and are updated under synchronized(this). At
 * the end, sendResult() or getResultData() turns the lists into one result map, which is a success
 * only if at least one RTT was accepted.
 */
package melnenix.TestModule.Engine.Testers.helper

import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import qosi.fr.melnenix.BuildConfig
import melnenix.QOSI
import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestStatus

abstract class UDPLatencyBase(private val action: QSAction) {

    val TAG = UDPLatencyBase::class.simpleName

    /**
     * sendResult() calls this with at most one onSuccess or onError; nothing is reported while it
     * is null.
     */
    var iCompletionHandler: ICompletionHandler<HashMap<String, Any>>? = null

    /**
     * Set by stop() and timedOut(); once true, isRunning() returns false and sends and receives
     * are skipped.
     */
    protected var isAbort: Boolean = false
    /**
     * Whole-test timeout in millis; initSocket() converts it from the action's seconds.
     */
    protected var timeout = 5000


    // UDP Latency
    private var serverUrl = ""
    private var serverPort: Int = 0

    private var socket: DatagramSocket? = null

    /**
     * Also the upper bound for an accepted RTT in receivedPackets(): a reply slower than this
     * counts as lost.
     */
    private var delayTimeout = 2000        // socket receive timeout (millis)
    /**
     * receivedPackets() returns this value whenever no RTT was accepted.
     */
    protected var interPacketTime = 15     // time to wait between sending a packet and receiving to next one

    protected var maxTime = 3 * 1000       // max time to send packets (in millis)
    protected var maxDatagram = 200        // max number of packet to be sent ( default 200  )


    // Statistic
    private var isTimedOut: Boolean = false
    protected var sent: Int = 0
    protected var lost: Int = 0
    /**
     * The subclass must set this before sending; at 0 the send window has already ended, so
     * nothing is sent.
     */
    protected var startTime: Long = 0
    /**
     * Arrival time of the last accepted reply; the result builders set it to the current time if
     * no reply arrived.
     */
    protected var endTime: Long = 0
    private var lastRtt: Long = 0
    private var totalRtt: Long = 0
    /**
     * Keeps the result from being reported twice.
     */
    private var resultSent: Boolean = false

    /**
     * One send timestamp per built payload; replies are matched against these values, and their
     * count is the denominator for loss.
     */
    private val sentDatagramTimes = ArrayList<Long>()
    /**
     * Send timestamps of accepted replies in arrival order, added in the same step as the matching
     * entry in rttTimes.
     */
    private val receivedDatagramTimes = ArrayList<Long>()
    private val rttTimes = ArrayList<Long>()

    val latestRtt: Long
        get() = lastRtt

    /**
     * Restores the default values only; initSocket() applies the values from the action.
     */
    fun init() {
        Log.d(TAG, "Latency resource " + action.resource)
        serverPort = 5000
        timeout = 5000
        interPacketTime = 15            // millis
        maxTime = 3000                  // millis
        maxDatagram = 200

    }


    abstract suspend fun start()

    protected fun initSocket() {

        // Throws ClassCastException if the action's extra is not the latency configuration.
        val extra = action.extra as QSExtraConfigurationLatency

        serverUrl = if (!action.resource.isNullOrEmpty()) {
            action.resource!!
        } else if (!extra.host.isNullOrEmpty()) {
            extra.host!!
        } else ""

        serverPort = QOSI.defaultTestServer?.port?.toInt() ?: 5000

        // action.timeout is in seconds, so 10 becomes 10000 ms.
        timeout = action.timeout.toInt() * 1000

        interPacketTime = if (extra.interPacketTime.isNullOrEmpty())
            15
        else
            (extra.interPacketTime).toIntOrNull() ?: 15

        // Configured in seconds; empty or non-numeric text falls back to 2, so "4" gives 4000 ms
        // and "x" gives 2000 ms.
        delayTimeout = (if (extra.delayTimeout.isNullOrEmpty())
            2
        else
            ((extra.delayTimeout).toIntOrNull() ?: 2)) * 1000

        // Seconds as well, with a default of 3, which gives 3000 ms.
        maxTime = (if (extra.maxTime.isNullOrEmpty())
            3
        else
            ((extra.maxTime).toIntOrNull() ?: 3)) * 1000

        maxDatagram = if (extra.datagrams.isNullOrEmpty())
            200
        else
            (extra.datagrams.toIntOrNull() ?: 200)


        try {
            val inet: InetAddress = InetAddress.getByName(java.net.URI(serverUrl).host ?: serverUrl)
            // The local port is chosen by the system. Connecting restricts send and receive
            // to that server.
            socket = DatagramSocket()
            if (socket!!.isConnected)
                socket!!.close()
            socket!!.connect(inet, serverPort)
            // Each receive() now waits at most delayTimeout before it throws
            // SocketTimeoutException.
            socket!!.setSoTimeout(delayTimeout)

        } catch (e: UnknownHostException) {
            socket = null
        } catch (e: SocketException) {
            socket = null
        }

    }

    /**
     * Closing the socket unblocks a pending receive(), which then throws and is counted as lost in
     * receivedPackets().
     */
    fun stop() {
        isAbort = true
        socket?.close()
    }

    /**
     * Does not close the socket; sendResult() then reports nothing, and getResultData() gives
     * status timeout when no RTT was accepted.
     */
    fun timedOut() {
        isAbort = true
        isTimedOut = true
    }

    /**
     * A null socket still counts as running; only an abort or a socket that is not connected stops
     * it.
     */
    fun isRunning(): Boolean {
        if (isAbort || (socket != null && !socket!!.isConnected))
            return false
        else
            return true
    }

    protected fun sendLatencyPackets() {


        if (startTime + maxTime < System.currentTimeMillis()) { //check if time is over then dont send packet
            return
        }

        if (!isRunning())
            return

        val sendData = getSampleData()
        val sendPacket = DatagramPacket(sendData, sendData.size)
        try {

            // Checked again after the payload is built, at which point its timestamp is already in
            // sentDatagramTimes.
            if (startTime + maxTime < System.currentTimeMillis()) { //check if time is over then dont send packet
                return
            }

            socket?.send(sendPacket)

            // sent counts packets handed to the socket, while sentDatagramTimes counts built
            // payloads; the result reports sent but computes loss from the list.
            synchronized(this) {
                sent++
            }



        } catch (e: IOException) {
            if (BuildConfig.DEBUG) e.printStackTrace()
        }

    }


    /**
     * Builds 20 longs: the send time in millis, then 0 through 18 as filler; 20 × 8 bytes equals
     * PACKET_SIZE of 160.
     */
    private fun getSampleData(): ByteArray {
        val data = LongArray(20)
        val time = System.currentTimeMillis()
        data[0] = time
        for (i in 0..18) {
            data[i + 1] = i.toLong()
        }
        synchronized(this) {
            sentDatagramTimes.add(time)
        }
        return longArrayToByteArray(data)
    }

    /**
     * Returns either a measured RTT in millis or interPacketTime, with no flag to tell them apart.
     */
    @Throws(IOException::class)
    protected fun receivedPackets(): Long {
        if (isAbort || (socket != null && !socket!!.isConnected))
            return interPacketTime.toLong()

        val receiveData = ByteArray(PACKET_SIZE)
        val receivePacket = DatagramPacket(receiveData, receiveData.size)
        try {
            socket?.receive(receivePacket)
        } catch (e: Exception) {
            synchronized(this) {
                lost++
            }
            return interPacketTime.toLong()
        }


        val receivedData = byteArrayToLongArray(receiveData)

        if (receivedData.size == 20) {
            val sentTime = receivedData[0]

            // Only a timestamp this instance sent is accepted; an unknown timestamp returns
            // interPacketTime without changing lost.
            if (sentDatagramTimes.contains(sentTime)) {
                val rtt = System.currentTimeMillis() - sentTime
                // For example, a packet sent at t that arrives at t+2500 with delayTimeout 2000
                // counts as lost even though it arrived.
                if (rtt < delayTimeout) {
                    synchronized(this) {
                        lastRtt = rtt
                        totalRtt += rtt
                        rttTimes.add(rtt)
                        endTime = System.currentTimeMillis()
                        receivedDatagramTimes.add(sentTime)
                    }
                    return rtt

                } else synchronized(this) {
                    lost++
                }

            }
        } else synchronized(this) {
            lost++
        }

        return interPacketTime.toLong()
    }


    // Latency Statistical calculation

    val currentAverageRtt: Long
        get() {
            // Integer mean of the accepted RTTs, so 10 and 13 give 11; the value is 0 before any
            // reply.
            return if (receivedDatagramTimes.size == 0) 0 else totalRtt / receivedDatagramTimes.size
        }

    /**
     * Mean absolute difference of consecutive RTTs in arrival order: RTTs 10, 14, 11 give (4 + 3)
     * / 2 = 3.5; fewer than two RTTs give 0.
     */
    private fun getJitter(): Float {
        if (rttTimes == null)
            return 0f

        if (rttTimes.size < 2)
            return 0f

        val nonNullRttTimes = ArrayList<Long>()

        try {
            for (rtt in rttTimes) {
                try {
                    nonNullRttTimes.add(rtt)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0f
        }

        if (nonNullRttTimes.size < 2)
            return 0f

        var jitter = 0f
        for (i in 1 until nonNullRttTimes.size) {
            var next: Long = nonNullRttTimes.get(i)
            val prev = nonNullRttTimes.get(i - 1)
            next -= prev
            next = Math.abs(next)
            jitter += next.toFloat()
        }

        jitter /= (nonNullRttTimes.size - 1)

        return jitter
    }

    /**
     * Percent of built payloads with no accepted reply: 200 sent and 150 received give 25.0; no
     * sends or no replies give 100.
     */
    private fun getPacketsLoss(): Float {

        if (sentDatagramTimes.size == 0 || receivedDatagramTimes.size == 0)
            return 100f

        val lost = sentDatagramTimes.size - receivedDatagramTimes.size

        return (lost.toFloat() / sentDatagramTimes.size.toFloat() * 100)

    }

    /**
     * Truncating mean, so 10 and 11 give 10.
     */
    private fun getAverageRtt(): Long {
        if (rttTimes.size == 0) return 0
        if (rttTimes.size == 1) return rttTimes[0]
        var total: Long = 0
        for (aLong in rttTimes) {
            total += aLong
        }

        total /= rttTimes.size.toLong()

        return total
    }


    /**
     * Reports once and does nothing after timedOut() or getResultData(); with no accepted RTT it
     * calls onError with the failure map.
     */
    protected fun sendResult() {
        if (resultSent || isTimedOut) return

        resultSent = true
        if (rttTimes.size <= 0) {
            iCompletionHandler?.onError(QSTestError.failedDuringTest, "INTERNAL ERROR", getFailureResult())
        } else {
            iCompletionHandler?.onSuccess(getResult())
        }
    }

    /**
     * Marks the result as sent, so a later sendResult() stays silent.
     */
    fun getResultData(): HashMap<String, Any> {
        resultSent = true
        return if (rttTimes.size <= 0) {
            getFailureResult()
        } else getResult()
    }

    /**
     * Loss is fixed at 100%, and the status is timeout only if timedOut() was called.
     */
    private fun getFailureResult(): HashMap<String, Any> {
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
        }
        val result = HashMap<String, Any>()
        result["nanoEndTime"] = System.nanoTime()
        result["endTimeInMillis"] = System.currentTimeMillis()
        result["time"] = endTime - startTime
        result["packetLoss"] = 100f
        result["calculationType"] = QSTimeCalculation.defaultTime
        result["status"] = if (isTimedOut) QSTestStatus.timeout else QSTestStatus.failed

        return result
    }


    private fun getResult(): HashMap<String, Any> {
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
        }

        val rtt = getAverageRtt()
        val packetLoss = getPacketsLoss()
        val jitter = getJitter()
        // Counts only accepted replies, at 160 bytes each.
        val dataTransferred = receivedDatagramTimes.size * PACKET_SIZE

        Log.d(TAG, "Packet Sent: " + sentDatagramTimes.size)
        Log.d(TAG, "Packet Received: " + receivedDatagramTimes.size)
        Log.d(TAG, "Packet Loss: $packetLoss")
        Log.d(TAG, "Average RTT: $rtt seconds")
        Log.d(TAG, "jitter: $jitter")

        //API Key for Latency
        val result = HashMap<String, Any>()

        result["packetSize"] = PACKET_SIZE
        result["numberOfPacketSent"] = sent
        result["numberOfPacketReceived"] = receivedDatagramTimes.size
        result["packetLoss"] = packetLoss
        result["dataTransferred"] = dataTransferred.toLong()
        // Integer division happens before toFloat: 150 replies give 24000 bytes, and over 3000 ms
        // that is 8.0 bytes per ms with the fraction dropped; elapsed time is floored at 1 ms.
        result["throughput"] = (dataTransferred / (endTime - startTime).coerceAtLeast(1L)).toFloat()
        result["jitter"] = jitter
        result["rtt"] = rtt.toInt()

        result["time"] = endTime - startTime
        result["status"] = QSTestStatus.ok
        result["latency_total_time"] = endTime - startTime
        result["calculationType"] = QSTimeCalculation.specificTime

        return result
    }


    /**
     * ByteBuffer is big-endian by default, so 20 longs become 160 bytes in network order.
     */
    private fun longArrayToByteArray(longArray: LongArray): ByteArray {
        val byteBuffer = ByteBuffer.allocate(longArray.size * 8)
        val longBuffer = byteBuffer.asLongBuffer()
        longBuffer.put(longArray)

        return byteBuffer.array()
    }

    /**
     * Reads size / 8 big-endian longs into a 20-slot array, which the 160-byte receive buffer
     * fills exactly.
     */
    private fun byteArrayToLongArray(byteArray: ByteArray): LongArray {
        if (byteArray.size == 0)
            return LongArray(PACKET_SIZE)

        val count = byteArray.size / 8
        val longArray = LongArray(20)

        val byteBuffer = ByteBuffer.wrap(byteArray)
        var i = 0
        while (i < count) {
            longArray[i] = byteBuffer.long
            i++
        }

        return longArray
    }
}
