/*
 * Lists network technologies as int values that pack three fields, using the same layout as the
 * masks in QSNetworkFamily: network-type bits 20 to 24, generation bits 16 to 19, and a low bit
 * that tells techno values apart within a generation. For example, lte 0x00140001 is cellular
 * 0x00100000 plus 4G 0x40000 plus low bit 0x1. A static table built at class load maps each value
 * back to its constant for fromOrdinal. getQSTechnoFromAndroidTechno turns integer network-type
 * codes into these constants.
 */
package melnenix.TestModule.Model;

import android.util.Log;

import melnenix.Utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

public enum QSNetworkTechno {
    //2g
    gprs(  0X00110001),
    gsm(   0X00110002),
    edge(  0X00110004),
    cdma(  0X00110008),
    iden(  0X00110010),

    //3g
    xrtt(   0X00120001),
    umts(   0X00120002),
    evdo0(  0X00120004),
    evdoA(  0X00120008),
    evdoB(  0X00120010),
    hsdpa(  0X00120020),
    hsupa(  0X00120040),
    hspa(   0X00120080),
    hspap(  0X00120100),
    ehrpd(  0X00120200),
    tdcdma( 0X00120400),

    //4g
    lte(0X00140001),
    lteAdvance( 0X00140002),

    //5g
    nr(     0X00180004),
    nr_nsa( 0X00180008),

    // wifi
    wifi(      0X00200001),
    /**
     * Written in short form but equal to 0x00200002, so it carries the wifi type bit, and
     * getBestFamily counts it as wifi. isWifi and getFamily do not list it, though, so those treat
     * it as non-wifi.
     */
    iwlan(     0x200002),
    wifi_adsl( 0x200081),
    wifi_fiber(0X00200082),
    wifi_rtc(  0X00200084),
    wifi_other(0X00200088),

    //ethernet
    ethernet( 0X00800000),

    //unhandled
    unhandled(0X00400001),

    //notavailable
    notAvailable(0X00400002);

    private int value;
    /**
     * Keyed by the packed value, not by ordinal. Each value must stay distinct, because a
     * duplicate would make the later constant replace the earlier one in this map.
     */
    private static final Map<Integer, QSNetworkTechno> lookup = new HashMap<Integer, QSNetworkTechno>();
    //Populate the lookup table by value, on loading the class
    static {
        for (QSNetworkTechno techno : QSNetworkTechno.values()) {
            lookup.put(techno.getValue(), techno);
        }
    }

    QSNetworkTechno(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unlike QSNetworkFamily.getFamilyFromTechno, iwlan is not listed here, so it reaches the
     * default branch. iwlan, unhandled and notAvailable all give unknownFamily. A null techno
     * throws NullPointerException.
     */
    public static QSNetworkFamily getFamily(QSNetworkTechno techno) {
        switch (techno) {
            case gprs:      // <---- 2G
            case edge:
            case gsm:
            case cdma:
            case iden:
                return QSNetworkFamily._2GFamily;

            case umts:     // <---- 3G
            case evdo0:
            case evdoA:
            case evdoB:
            case hsupa:
            case hspa:
            case hsdpa:
            case hspap:
            case ehrpd:
            case xrtt:
            case tdcdma:

                return QSNetworkFamily._3GFamily;

            case lte:        // <---- 4G
            case lteAdvance:
                return QSNetworkFamily._4GFamily;

            case nr:        // <---- 5G
            case nr_nsa:
                return QSNetworkFamily._5GFamily;

            case wifi_adsl:
            case wifi_rtc:
            case wifi_fiber:
            case wifi_other:
            case wifi:
                return QSNetworkFamily.wifiFamily;

            case ethernet:
                return QSNetworkFamily.ethernetFamily;

            case unhandled:
            case notAvailable:{
                return QSNetworkFamily.unknownFamily;
            }
            default:{
                return QSNetworkFamily.unknownFamily;
            }
        }
    }

    // Check if the technology belongs to the cellular family
    public boolean isCellular() {
        switch (this) {
            case gprs:      // <---- 2G
            case edge:
            case gsm:
            case cdma:
            case iden:
            case xrtt:
            case umts:     // <---- 3G
            case evdo0:
            case evdoA:
            case evdoB:
            case hsupa:
            case hspa:
            case hsdpa:
            case hspap:
            case ehrpd:
            case tdcdma:

            case lte:        // <---- 4G
            case lteAdvance:

            case nr:        // <---- 5G
            case nr_nsa:
                return true;

            default:{
                return false;
            }
        }

    }

    /**
     * iwlan is not in this list, so iwlan.isWifi() is false.
     */
    public boolean isWifi() {
        switch (this) {
            case wifi_adsl:
            case wifi_rtc:
            case wifi_fiber:
            case wifi_other:
            case wifi:
                return true;

            default:{
                return false;
            }
        }

    }

    /**
     * True for every constant that is neither cellular nor wifi, which includes ethernet and iwlan
     * as well as unhandled and notAvailable.
     */
    public boolean isUnknown() {

        return !(this.isCellular() || this.isWifi());
    }

    /**
     * Code 0 maps to notAvailable and logs a message. Any code not listed maps to unhandled. Case
     * labels must be distinct constants, so MyUtils.LTE_A_NETWORK_TYPE and MyUtils.NR_NSA must
     * differ from every literal here, or the switch fails to compile.
     */
    public static QSNetworkTechno getQSTechnoFromAndroidTechno(int androidTechno) {
        switch (androidTechno) {
            case 1:
                return QSNetworkTechno.gprs;
            case 2:
                return QSNetworkTechno.edge;
            case 16:
                return QSNetworkTechno.gsm;
            case 4:
                return QSNetworkTechno.cdma;
            case 7:
                return QSNetworkTechno.xrtt;
            case 3:
                return QSNetworkTechno.umts;
            case 5:
                return QSNetworkTechno.evdo0;
            case 6:
                return QSNetworkTechno.evdoA;
            case 8:
                return QSNetworkTechno.hsdpa;
            case 9:
                return QSNetworkTechno.hsupa;
            case 10:
                return QSNetworkTechno.hspa;
            case 11:
                return QSNetworkTechno.iden;
            case 12:
                return QSNetworkTechno.evdoB;
            case 13:
                return QSNetworkTechno.lte;
            case 14:
                return QSNetworkTechno.ehrpd;
            case 15:
                return QSNetworkTechno.hspap;
            case 17:
                return QSNetworkTechno.tdcdma;
            case 18:
                return QSNetworkTechno.iwlan;
            case 19:
            case MyUtils.LTE_A_NETWORK_TYPE:
                return QSNetworkTechno.lteAdvance;

            case 20:
                return QSNetworkTechno.nr;
            case MyUtils.NR_NSA:
                return QSNetworkTechno.nr_nsa;

            case 0:{
                Log.i("getQSTechnoFromAndroid","UNKNOWN TECHNO");
                return QSNetworkTechno.notAvailable;
            }

            default:
                return QSNetworkTechno.unhandled;

        }

    }

    // Not implemented: always returns null
    public static QSNetworkFamily getBestFamilyFromAlltechnos(int alltechnos) {

        return null;
    }

    // Looks the techno up by its value
    public static QSNetworkTechno fromOrdinal(int ordinal){
        // A value that no constant carries returns null from the HashMap. For example, 13 returns
        // null, while 0x00140001 returns lte.
        return lookup.get(ordinal);
    }
}
