/*
 * Sorts network technologies into families such as 2G to 5G, wifi, ethernet, unknown and mixed
 * (isho). The string and techno conversions map one value to one family. getBestFamily ORs a whole
 * set of QSNetworkTechno values into one int and reads its network-type and generation bit fields
 * through the masks declared below, so those masks must keep matching the layout of the techno
 * values. fromOrdinal indexes a cached values() array, so the order in which the constants are
 * declared fixes each ordinal.
 */
package melnenix.TestModule.Model;

import android.util.Log;

import java.util.HashSet;

public enum QSNetworkFamily {
    ethernetFamily(   0X00800000),
    isho(             0X00400000),
    cellularFamily(   0X00080000),
    wifiFamily(       0X00100000),
    unknownFamily(    0X00200000),
    notavailableFamily(0X00200001),
    _2GFamily(        0X00008000),
    _3GFamily(        0X00010000),
    _4GFamily(        0X00020000),
    _5GFamily(        0X00040000);

    /**
     * getValue returns this number. getBestFamily does not read it and instead compares against
     * its own literals and the techno values.
     */
    private int value;
    /**
     * Cached once, in declaration order: ethernetFamily is 0, isho 1, cellularFamily 2, and so on
     * up to _5GFamily at 9. Inserting or reordering constants changes which family a stored
     * ordinal decodes to.
     */
    private static QSNetworkFamily[] allValues = values();

    QSNetworkFamily(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
    /**
     * Any string not listed, "CELLULAR" included, falls to unknownFamily. cellularFamily is only
     * produced from "DEFAULT". A null argument throws NullPointerException, because Java switches
     * on String call hashCode.
     */
    public static QSNetworkFamily getFamilyFromString(String familyStr){
        switch (familyStr){
            case "ETHERNET":
                return ethernetFamily;
            case "WIFI":
                return wifiFamily;
            case "ISHO":
                return isho;
            case "DEFAULT":
                return cellularFamily;
            case "NOTAVAILABLE":
                return notavailableFamily;
            case "2G":
                return _2GFamily;
            case "3G":
                return _3GFamily;
            case "4G":
                return _4GFamily;
            case "5G":
                return _5GFamily;

            default:
                return unknownFamily;
        }

    }

    /**
     * Unlike QSNetworkTechno.getFamily, this maps iwlan to wifiFamily, and unhandled and
     * notAvailable to notavailableFamily. A null techno throws NullPointerException.
     */
    public static QSNetworkFamily getFamilyFromTechno(QSNetworkTechno techno){
        switch (techno) {
            case gprs:      // <---- 2G
            case edge:
            case gsm:
            case cdma:
            case iden:
                return _2GFamily;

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

                return _3GFamily;

            case lte:        // <---- 4G
            case lteAdvance:
                return _4GFamily;

            case nr:        // <---- 5G
            case nr_nsa:
                return _5GFamily;

            case iwlan:
            case wifi_adsl:
            case wifi_rtc:
            case wifi_fiber:
            case wifi_other:
            case wifi:
                return wifiFamily;

            case ethernet:
                return ethernetFamily;
            case unhandled:
            case notAvailable:
                return notavailableFamily;
            default:{
                return unknownFamily;
            }
        }
    }

    /**
     * Not the inverse of getFamilyFromString for cellularFamily: this writes "CELLULAR", which
     * parses back as unknownFamily. unknownFamily reaches the default branch and yields "UNKNOWN".
     */
    public static String getStringFromFamily(QSNetworkFamily family){
        switch (family){
            case ethernetFamily:
                return "ETHERNET";

            case wifiFamily:
                return "WIFI";

            case isho:
                return "ISHO";
            case cellularFamily:
                return "CELLULAR";
            case _2GFamily:
                return "2G";
            case _3GFamily:
                return "3G";
            case _4GFamily:
                return "4G";
            case _5GFamily:
                return "5G";
            case notavailableFamily:
                return "NOTAVAILABLE";

            default:
               return "UNKNOWN";
        }

    }

    // To check if this is the ethernet family
    public boolean isEthernetFamily() {

        return (this == ethernetFamily);
    }

    // To check if this is the wifi family
    public boolean isWifiFamily() {

        return (this == wifiFamily);
    }

    // To check if this is a cellular (2g/3g/4g/5g) family
    public boolean isCellularFamily() {

        return (this == cellularFamily || this == _2GFamily || this == _3GFamily || this == _4GFamily || this == _5GFamily);
    }

    // bit mask to create a network family mask,
    // this helps creating a fix board bit for network family
    public static final int singleTechnoBitMask =      0b00000000000000001111111111111111;
    /**
     * Marks the low bits of evdo0 (0x4), evdoA (0x8) and evdoB (0x10). In a 2G value the same bits
     * mean edge, cdma and iden, which is why the checks below also require is3g.
     */
    public static final int evdoBitMask =              0b00000000000000000000000000011100;
    /**
     * Marks the low bits of hsdpa (0x20), hsupa (0x40) and hspa (0x80).
     */
    public static final int hspaBitMask =              0b00000000000000000000000011100000;
    /**
     * Generation bits 16 to 19 of a techno value: 0x10000 is 2G, 0x20000 3G, 0x40000 4G and
     * 0x80000 5G.
     */
    public static final int cellularFamilyBitMask =    0b00000000000011110000000000000000;
    /**
     * Network-type bits 20 to 24: 0x00100000 is cellular, 0x00200000 wifi, 0x00400000 unhandled or
     * not available, and 0x00800000 ethernet.
     */
    public static final int networktypeBitMask =       0b00000001111100000000000000000000;

    /**
     * Checks run in order, and the first match wins: exact single-techno quick returns, then 3G
     * sub-cases, then a single cellular generation, then the highest generation among mixed
     * cellular technos, then isho for mixed network types, and finally wifi, ethernet or unknown.
     * The set may hold any ints, but only QSNetworkTechno values give meaningful bit fields.
     */
    public static QSNetworkFamily getBestFamily(HashSet<Integer> technoSet){
        // combine all technos of the set
        int alltechno = QSNetworkFamily.computeAlltechno(technoSet);

        // get family of networks, from the network type and generation bits of the techno values
        boolean isEthernet = (alltechno & networktypeBitMask) == 0x00800000;
        // Each type flag is true only when exactly that one type bit is set. Mixing types, such as
        // wifi with lte, leaves all four false.
        boolean isCellular = (alltechno & networktypeBitMask) == 0x00100000;
        boolean isWifi = (alltechno & networktypeBitMask) == 0x00200000;
        boolean isUnknown = (alltechno & networktypeBitMask) == 0x00400000;
        // A generation flag needs exactly one generation bit. lte|umts gives generation bits
        // 0x60000, so all four flags stay false.
        boolean is5g = isCellular && (alltechno & cellularFamilyBitMask) == 0x80000;
        boolean is4g = isCellular && (alltechno & cellularFamilyBitMask) == 0x40000;
        boolean is3g = isCellular && (alltechno & cellularFamilyBitMask) == 0x20000;
        boolean is2g = isCellular && (alltechno & cellularFamilyBitMask) == 0x10000;

        // quick return for 2g
        if ((alltechno == QSNetworkTechno.edge.getValue()) ||
                (alltechno == QSNetworkTechno.gprs.getValue())) {
            return QSNetworkFamily._2GFamily;
        }
        // quick return for 3g
        if ((alltechno == QSNetworkTechno.hspap.getValue())||
                (alltechno == QSNetworkTechno.ehrpd.getValue()) ||
                (alltechno == QSNetworkTechno.umts.getValue()) ||
                (alltechno == QSNetworkTechno.xrtt.getValue())){
            return QSNetworkFamily._3GFamily;

        }
        // quick return for 4g
        if ((alltechno == QSNetworkTechno.lte.getValue()) ||
                (alltechno == QSNetworkTechno.lteAdvance.getValue())){
            return QSNetworkFamily._4GFamily;
        }

        // quick return for 5g
        if ((alltechno == QSNetworkTechno.nr.getValue()) ||
                (alltechno == QSNetworkTechno.nr_nsa.getValue())){
            return QSNetworkFamily._5GFamily;
        }

        // quick return for unhandled techno
        if ((alltechno == QSNetworkTechno.iden.getValue()) ||
                (alltechno == QSNetworkTechno.notAvailable.getValue())){
            return QSNetworkFamily.unknownFamily;
        }

        // lets check before all 3G network


        // case 3g Evdo  (0b00000000011100)   3g
        if ( isCellular && is3g && (alltechno & evdoBitMask) > 0 &&
                   (alltechno & singleTechnoBitMask & ~evdoBitMask) == 0){
            return QSNetworkFamily._3GFamily;
        }
        // case 3gspa (0b00000011100000) 3g
        if ( isCellular && is3g && (alltechno & hspaBitMask) > 0 &&
                (alltechno & singleTechnoBitMask & ~hspaBitMask) == 0 ){
            return QSNetworkFamily._3GFamily;
        }

        // cellular technos of a single generation: return that generation
        if (isCellular && is4g){
            return QSNetworkFamily._4GFamily;
        }

        if (isCellular && is2g){
            return QSNetworkFamily._2GFamily;
        }

        if (isCellular && is3g){
            return QSNetworkFamily._3GFamily;
        }

        if (isCellular && is5g){
            return QSNetworkFamily._5GFamily;
        }


        // Mixed generations resolve to the highest generation bit set. lte|umts = 0x00160003 has
        // 0x40000 but not 0x80000, so it returns _4GFamily.
        if (isCellular) {
            if ((alltechno & cellularFamilyBitMask & 0x80000) > 0) {  // 0b00000000010000000000000000000

                return QSNetworkFamily._5GFamily;
            } else if ((alltechno & cellularFamilyBitMask & 0x40000) > 0) {  // 0b00000000001000000000000000000

                return QSNetworkFamily._4GFamily;
            } else if ((alltechno & cellularFamilyBitMask & 0x20000) > 0) {  // 0b00000000000100000000000000000

                return QSNetworkFamily._3GFamily;
            } else {
                return QSNetworkFamily._2GFamily;
            }
        }
        else if(!isCellular && !isWifi && !isUnknown && !isEthernet){

           return QSNetworkFamily.isho;
        }
        else{
            // single network type or unknown techno: just return the family
            if (isWifi){
                return QSNetworkFamily.wifiFamily;
            }
            else if (isEthernet){
                return QSNetworkFamily.ethernetFamily;
            }
            else if ((alltechno == QSNetworkTechno.unhandled.getValue()) || isUnknown){
                return QSNetworkFamily.unknownFamily;
            }
            else{
                return QSNetworkFamily.unknownFamily;
            }

        }
    }


    /**
     * Integer elements are unboxed, so a null element throws NullPointerException. Duplicates have
     * no effect, since OR is idempotent.
     */
    private static int computeAlltechno(HashSet<Integer> technoSet) {
        int res = 0;
        for (int val : technoSet) {
            res |= val;

        }

        // An empty set, or one holding only zeros, is read as notAvailable (0x00400002), which
        // getBestFamily then returns as unknownFamily. The result is logged on every call.
        if (res == 0) {
            res = QSNetworkTechno.notAvailable.getValue();
        }
        Log.i("QSNetworkFamily", "computeAllTechno, res = " + res);
        return res;

    }

    /**
     * A negative or too-large ordinal throws ArrayIndexOutOfBoundsException, which is caught, so
     * it returns unknownFamily instead of failing.
     */
    public static QSNetworkFamily fromOrdinal(int ordinal) {
        try {
            return allValues[ordinal];
        }
        catch( ArrayIndexOutOfBoundsException x ) {
            return QSNetworkFamily.unknownFamily;
        }
    }
}
