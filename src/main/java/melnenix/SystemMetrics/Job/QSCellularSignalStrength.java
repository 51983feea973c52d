/*
 * Turns an android SignalStrength into a flat snapshot of per-technology signal values, each held
 * as an Integer or as QSGenericError.undefinedValue. The static builder is the entry point. On
 * Android Q and above it walks getCellSignalStrengths and copies values from each Nr, Lte, Gsm,
 * Cdma and Tdscdma entry, treating Integer.MAX_VALUE as unavailable. On older releases it uses the
 * SignalStrength getters for gsm and cdma/evdo and takes the lte and td-scdma values from fixed
 * positions in the object's toString text, with isNumeric and getGsmDbm as helpers. Equality and
 * hashing cover only the isGsm flag and the 14 values that both paths can fill.
 */
package melnenix.SystemMetrics.Job;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.SignalStrength;

import java.util.Arrays;
import java.util.List;

import melnenix.TestModule.Model.Exceptions.QSGenericError;

/*
 * Snapshot of the cellular signal strength values read from the android SignalStrength object.
 * Values that are not available are stored as QSGenericError.undefinedValue.
 */

public class QSCellularSignalStrength implements Comparable{

    /**
     * Integer.MAX_VALUE, the value the platform's CellSignalStrength getters report when a
     * measurement is unavailable; the sdk29 path and the legacy token parser both compare against
     * it.
     */
    private static int INVALID_ = Integer.MAX_VALUE;

    //gsm
    Object gsmSignalStrength;
    /**
     * Each signal field is typed Object because it holds either a boxed Integer reading or
     * QSGenericError.undefinedValue. The legacy path treats -1 as missing for the bit error rate
     * and the cdma/evdo values, while the sdk29 path treats INVALID_ as missing.
     */
    Object gsmBitErrorRate;

    //cdma
    Object cdmaDbm;
    Object cdmaEcio;

    //evdo
    Object evdoDbm;
    Object evdoEcio;
    Object evdoSnr;

    //lte
    Object lteSignalStrength;
    /**
     * On sdk29 and above the lte values come from CellSignalStrengthLte, with lteSignalStrength
     * holding getRssi. On older releases they are tokens 8 to 12 of the split SignalStrength text.
     */
    Object lteRsrp;
    Object lteRsrq;
    Object lteRssnr;
    Object lteCqi;

    //td-scdma
    Object tdScdmaRscp;

    /**
     * Filled by two routes: on the legacy path it is derived from the gsm asu by getGsmDbm, and on
     * sdk29 and above it is read directly from CellSignalStrengthGsm.getDbm.
     */
    Object gsmDbm;
    /**
     * Only the legacy path sets this from SignalStrength.isGsm; the sdk29 path leaves the
     * builder's default of true.
     */
    Boolean isGsm;

    //read from CellSignalStrength on sdk29 and above
    Object lteDbm;
    Object lteAsu;
    Object lteLevel;
    /**
     * The nr values are filled only when a CellSignalStrengthNr entry is present on sdk29 and
     * above; on older releases they stay undefinedValue.
     */
    Object nrAsu;
    Object nrLevel;
    Object nrDbm;
    Object nrCsiRsrp;
    Object nrCsiRsrq;
    Object nrCsiSinr;
    Object nrSsRsrp;
    Object nrSsRsrq;
    Object nrSsSinr;
    /**
     * On the sdk29 path gsmAsu is also the source for gsmSignalStrength, so both usually hold the
     * same number, except that an asu of 99 leaves gsmSignalStrength undefined.
     */
    Object gsmAsu;
    Object gsmLevel;


    /**
     * Stores every argument as given, with no mapping or checks. All parameters except isGsm are
     * Object, so two swapped arguments still compile; the order must match the call at the end of
     * buildQSCellularSignalStrength.
     */
    public QSCellularSignalStrength(Object gsmSignalStrength, Object gsmBitErrorRate, Object cdmaDbm,
                                    Object cdmaEcio, Object evdoDbm, Object evdoEcio, Object evdoSnr,
                                    Object lteSignalStrength, Object lteRsrp, Object lteRsrq,
                                    Object lteRssnr, Object lteCqi, Object tdScdmaRscp, Object gsmDbm,
                                    boolean isGsm, Object lteDbm, Object lteAsu, Object lteLevel, Object nrAsu,
                                    Object nrLevel, Object nrDbm, Object nrCsiRsrp, Object nrCsiRsrq,
                                    Object nrCsiSinr, Object nrSsRsrp, Object nrSsRsrq, Object nrSsSinr,
                                    Object gsmAsu, Object gsmLevel) {
        this.gsmSignalStrength = gsmSignalStrength;
        this.gsmBitErrorRate = gsmBitErrorRate;

        this.cdmaDbm = cdmaDbm;
        this.cdmaEcio = cdmaEcio;

        this.evdoDbm = evdoDbm;
        this.evdoEcio = evdoEcio;
        this.evdoSnr = evdoSnr;

        this.lteSignalStrength = lteSignalStrength;
        this.lteRsrp = lteRsrp;
        this.lteRsrq = lteRsrq;
        this.lteRssnr = lteRssnr;
        this.lteCqi = lteCqi;

        this.tdScdmaRscp = tdScdmaRscp;

        this.gsmDbm = gsmDbm;
        this.isGsm = isGsm;


        //read from CellSignalStrength on sdk29 and above
        this.lteDbm = lteDbm;
        this.lteAsu = lteAsu;
        this.lteLevel = lteLevel;
        this.nrAsu = nrAsu;
        this.nrLevel = nrLevel;
        this.nrDbm = nrDbm;
        this.nrCsiRsrp = nrCsiRsrp;
        this.nrCsiRsrq = nrCsiRsrq;
        this.nrCsiSinr = nrCsiSinr;
        this.nrSsRsrp = nrSsRsrp;
        this.nrSsRsrq = nrSsRsrq;
        this.nrSsSinr = nrSsSinr;
        this.gsmAsu = gsmAsu;
        this.gsmLevel = gsmLevel;
    }


    /**
     * Reports whether the text parses as a double, so it also accepts forms such as "-3", "1.5" or
     * "1e3". A null argument raises NullPointerException inside parseDouble, and that is caught
     * and returns false.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }


    //converts a gsm asu value to dBm
    public static Object getGsmDbm(Object gsmSignalStrength){

        // Folds the undefined marker into -1 so that a single comparison below handles both the
        // marker and an explicit -1.
        gsmSignalStrength = gsmSignalStrength instanceof QSGenericError ? -1 : gsmSignalStrength;
        Object gsmDbm;

        // The cast requires the argument to be an Integer once the marker has been replaced; any
        // other type throws ClassCastException.
        if((Integer)gsmSignalStrength != -1) {
            // Linear asu-to-dBm mapping: asu 20 gives 20*2-113 = -73, asu 0 gives -113, asu 31
            // gives -51.
            gsmDbm = (int)gsmSignalStrength*2 - 113;
        }else{
            gsmDbm = QSGenericError.undefinedValue;
        }

        return gsmDbm;
    }



    /**
     * Builds a snapshot from one platform reading. The API level decides the source: the
     * per-technology CellSignalStrength list on Q and above, or the legacy getters plus text
     * parsing otherwise. Any value the source does not report, or reports as its missing sentinel,
     * stays undefinedValue.
     */
    public static QSCellularSignalStrength buildQSCellularSignalStrength(SignalStrength signalStrength) {

        // Computed before the version check but used only by the legacy branch.
        String signalStrengthString = signalStrength.toString();

        // Every value starts as undefinedValue, so a technology absent from the reading, or an
        // empty strength list, leaves its fields undefined in the result.
        Object lteSignalStrength = QSGenericError.undefinedValue;
        Object lteRsrp = QSGenericError.undefinedValue;
        Object lteRsrq = QSGenericError.undefinedValue;
        Object lteRssnr = QSGenericError.undefinedValue;
        Object lteCqi = QSGenericError.undefinedValue;
        Object tdScdmaRscp = QSGenericError.undefinedValue;
        Object gsmSignalStrength = QSGenericError.undefinedValue;
        Object gsmBitErrorRate = QSGenericError.undefinedValue;
        Object gsmDbm = QSGenericError.undefinedValue;
        Object cdmaDbm = QSGenericError.undefinedValue;
        Object cdmaEcio = QSGenericError.undefinedValue;
        Object evdoDbm = QSGenericError.undefinedValue;
        Object evdoEcio = QSGenericError.undefinedValue;
        Object evdoSnr = QSGenericError.undefinedValue;
        Boolean isGsm = true; //gsm by default
        Object lteDbm = QSGenericError.undefinedValue;
        Object lteAsu = QSGenericError.undefinedValue;
        Object lteLevel = QSGenericError.undefinedValue;
        Object nrAsu = QSGenericError.undefinedValue;
        Object nrLevel = QSGenericError.undefinedValue;
        Object nrDbm = QSGenericError.undefinedValue;
        Object nrCsiRsrp = QSGenericError.undefinedValue;
        Object nrCsiRsrq = QSGenericError.undefinedValue;
        Object nrCsiSinr = QSGenericError.undefinedValue;
        Object nrSsRsrp = QSGenericError.undefinedValue;
        Object nrSsRsrq = QSGenericError.undefinedValue;
        Object nrSsSinr = QSGenericError.undefinedValue;
        Object gsmAsu = QSGenericError.undefinedValue;
        Object gsmLevel = QSGenericError.undefinedValue;


        // The sdk29 branch reads typed getters and never looks at the toString text.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {

            List<CellSignalStrength> cssList = signalStrength.getCellSignalStrengths();

            // When the list holds two entries of the same technology, the later one overwrites the
            // values taken from the earlier one.
            for(int i=0;i<cssList.size();i++) {

                // The Nr test is a separate if rather than part of the else chain below. An entry
                // matches at most one of these classes, so the result is the same.
                if(cssList.get(i) instanceof CellSignalStrengthNr) {
                    // Each getter is called once for the comparison and once more for the value,
                    // and the int is autoboxed to Integer when it is kept.
                    nrAsu = ((CellSignalStrengthNr) cssList.get(i)).getAsuLevel() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getAsuLevel() : QSGenericError.undefinedValue;

                    nrLevel = ((CellSignalStrengthNr) cssList.get(i)).getLevel() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getLevel() : QSGenericError.undefinedValue;

                    nrDbm = ((CellSignalStrengthNr) cssList.get(i)).getDbm() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getDbm() : QSGenericError.undefinedValue;

                    nrCsiRsrp = ((CellSignalStrengthNr) cssList.get(i)).getCsiRsrp() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getCsiRsrp() : QSGenericError.undefinedValue;

                    nrCsiRsrq = ((CellSignalStrengthNr) cssList.get(i)).getCsiRsrq() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getCsiRsrq() : QSGenericError.undefinedValue;

                    nrCsiSinr = ((CellSignalStrengthNr) cssList.get(i)).getCsiSinr() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getCsiSinr() : QSGenericError.undefinedValue;

                    nrSsRsrp = ((CellSignalStrengthNr) cssList.get(i)).getSsRsrp() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getSsRsrp() : QSGenericError.undefinedValue;

                    nrSsRsrq = ((CellSignalStrengthNr) cssList.get(i)).getSsRsrq() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getSsRsrq() : QSGenericError.undefinedValue;

                    nrSsSinr = ((CellSignalStrengthNr) cssList.get(i)).getSsSinr() != INVALID_ ?
                            ((CellSignalStrengthNr)cssList.get(i)).getSsSinr() : QSGenericError.undefinedValue;
                }

                // Lte, Gsm, Cdma and Tdscdma are tested as one else-if chain, so each entry fills
                // at most one group of fields.
                if(cssList.get(i) instanceof CellSignalStrengthLte) {

                    lteAsu = ((CellSignalStrengthLte) cssList.get(i)).getAsuLevel() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getAsuLevel() : QSGenericError.undefinedValue;

                    lteLevel = ((CellSignalStrengthLte) cssList.get(i)).getLevel() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getLevel() : QSGenericError.undefinedValue;

                    lteDbm = ((CellSignalStrengthLte) cssList.get(i)).getDbm() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getDbm() : QSGenericError.undefinedValue;

                    // getRssi is stored in lteSignalStrength, the same field that the legacy path
                    // fills from token 8.
                    lteSignalStrength = ((CellSignalStrengthLte) cssList.get(i)).getRssi() != INVALID_?
                            ((CellSignalStrengthLte)cssList.get(i)).getRssi() : QSGenericError.undefinedValue;

                    lteRsrp= ((CellSignalStrengthLte) cssList.get(i)).getRsrp() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getRsrp() : QSGenericError.undefinedValue;

                    lteRsrq = ((CellSignalStrengthLte) cssList.get(i)).getRsrq() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getRsrq() : QSGenericError.undefinedValue;

                    lteRssnr =  ((CellSignalStrengthLte) cssList.get(i)).getRssnr() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getRssnr() : QSGenericError.undefinedValue;

                    lteCqi = ((CellSignalStrengthLte) cssList.get(i)).getCqi() != INVALID_ ?
                            ((CellSignalStrengthLte)cssList.get(i)).getCqi() : QSGenericError.undefinedValue;

                } else if(cssList.get(i) instanceof CellSignalStrengthGsm) {

                    // Only INVALID_ is treated as missing here. The legacy path uses -1 for the
                    // bit error rate instead.
                    gsmBitErrorRate = ((CellSignalStrengthGsm) cssList.get(i)).getBitErrorRate() != INVALID_ ?
                            ((CellSignalStrengthGsm)cssList.get(i)).getBitErrorRate() : QSGenericError.undefinedValue;

                    gsmAsu = ((CellSignalStrengthGsm) cssList.get(i)).getAsuLevel() != INVALID_?
                            ((CellSignalStrengthGsm)cssList.get(i)).getAsuLevel() : QSGenericError.undefinedValue;

                    gsmLevel = ((CellSignalStrengthGsm) cssList.get(i)).getLevel() != INVALID_ ?
                            ((CellSignalStrengthGsm)cssList.get(i)).getLevel() : QSGenericError.undefinedValue;

                    // Taken as dBm straight from the platform, so getGsmDbm is not applied on this
                    // path.
                    gsmDbm = ((CellSignalStrengthGsm) cssList.get(i)).getDbm() != INVALID_ ?
                            ((CellSignalStrengthGsm)cssList.get(i)).getDbm() : QSGenericError.undefinedValue;

                    // This must run after gsmAsu is assigned above. Like the legacy path, the
                    // field holds the asu value, and the unknown asu 99 becomes undefinedValue.
                    gsmSignalStrength = Integer.valueOf(99).equals(gsmAsu) ? QSGenericError.undefinedValue : gsmAsu;

                } else if(cssList.get(i) instanceof CellSignalStrengthCdma) {
                    // The cdma and evdo values share one CellSignalStrengthCdma entry, so all five
                    // come from the same object.
                    cdmaDbm = ((CellSignalStrengthCdma) cssList.get(i)).getCdmaDbm() != INVALID_ ?
                            ((CellSignalStrengthCdma)cssList.get(i)).getCdmaDbm() : QSGenericError.undefinedValue;

                    cdmaEcio = ((CellSignalStrengthCdma) cssList.get(i)).getCdmaEcio() != INVALID_ ?
                            ((CellSignalStrengthCdma)cssList.get(i)).getCdmaEcio() : QSGenericError.undefinedValue;

                    evdoDbm = ((CellSignalStrengthCdma) cssList.get(i)).getEvdoDbm() != INVALID_ ?
                            ((CellSignalStrengthCdma)cssList.get(i)).getEvdoDbm() : QSGenericError.undefinedValue;

                    evdoEcio = ((CellSignalStrengthCdma) cssList.get(i)).getEvdoEcio() != INVALID_ ?
                            ((CellSignalStrengthCdma)cssList.get(i)).getEvdoEcio() : QSGenericError.undefinedValue;

                    evdoSnr = ((CellSignalStrengthCdma) cssList.get(i)).getEvdoSnr() != INVALID_ ?
                            ((CellSignalStrengthCdma)cssList.get(i)).getEvdoSnr() : QSGenericError.undefinedValue;

                } else if(cssList.get(i) instanceof CellSignalStrengthTdscdma) {

                    // Only the rscp value is kept from a td-scdma entry.
                    tdScdmaRscp =  ((CellSignalStrengthTdscdma) cssList.get(i)).getRscp() != INVALID_?
                            ((CellSignalStrengthTdscdma)cssList.get(i)).getRscp() : QSGenericError.undefinedValue;
                }
            }
        } else {

            // On this path 99 from getGsmSignalStrength is treated as an unknown asu and becomes
            // undefinedValue.
            gsmSignalStrength = signalStrength.getGsmSignalStrength() == 99 ? QSGenericError.undefinedValue :
                    signalStrength.getGsmSignalStrength();
            // The bit error rate and the five cdma/evdo readings use -1 as their missing value.
            gsmBitErrorRate = signalStrength.getGsmBitErrorRate() == -1 ? QSGenericError.undefinedValue :
                    signalStrength.getGsmBitErrorRate();
            cdmaDbm = signalStrength.getCdmaDbm() == -1 ? QSGenericError.undefinedValue : signalStrength.getCdmaDbm();
            cdmaEcio = signalStrength.getCdmaEcio() == -1 ? QSGenericError.undefinedValue : signalStrength.getCdmaEcio();
            evdoDbm = signalStrength.getEvdoDbm() == -1 ? QSGenericError.undefinedValue : signalStrength.getEvdoDbm();
            evdoEcio = signalStrength.getEvdoEcio() == -1 ? QSGenericError.undefinedValue : signalStrength.getEvdoEcio();
            evdoSnr = signalStrength.getEvdoSnr() == -1 ? QSGenericError.undefinedValue : signalStrength.getEvdoSnr();
            // The only place the builder sets isGsm from the platform.
            isGsm = signalStrength.isGsm();

            //lte and td-scdma values are read from the space separated toString() output
            String[] signalStrengthArray = signalStrengthString.split(" ");

            // index is the last valid array position, so "index >= 8" means the text split into at
            // least 9 tokens; shorter text leaves the later lte and td-scdma values undefined
            // instead of indexing past the end.
            int index = signalStrengthArray.length -1;

            // Token 8 is rejected when it is 99 rather than INVALID_. For example, a token "-65"
            // becomes Integer -65, while "99" becomes undefinedValue.
            lteSignalStrength = (index >= 8 && isNumeric(signalStrengthArray[8]))
                    && Integer.parseInt(signalStrengthArray[8]) != 99? Integer.parseInt(signalStrengthArray[8]) :
                    QSGenericError.undefinedValue;

            // Tokens 9 to 13 are rejected when they equal Integer.MAX_VALUE; the text "2147483647"
            // at position 9, for example, gives an undefined rsrp.
            lteRsrp = (index >=9 && isNumeric(signalStrengthArray[9]))
                    && Integer.parseInt(signalStrengthArray[9]) != QSCellularSignalStrength.getInvalid()?
                    Integer.parseInt(signalStrengthArray[9]) : QSGenericError.undefinedValue;

            lteRsrq = (index >= 10 && isNumeric(signalStrengthArray[10]))
                    && Integer.parseInt(signalStrengthArray[10]) != QSCellularSignalStrength.getInvalid() ?
                    Integer.parseInt(signalStrengthArray[10]) : QSGenericError.undefinedValue;

            lteRssnr = (index >= 11 && isNumeric(signalStrengthArray[11]))
                    && Integer.parseInt(signalStrengthArray[11]) != QSCellularSignalStrength.getInvalid()?
                    Integer.parseInt(signalStrengthArray[11]): QSGenericError.undefinedValue;

            lteCqi = (index >= 12 && isNumeric(signalStrengthArray[12]))
                    && Integer.parseInt(signalStrengthArray[12]) !=
                    QSCellularSignalStrength.getInvalid() ? Integer.parseInt(signalStrengthArray[12]) : QSGenericError.undefinedValue;

            // Token 13 is the last position read; any later tokens are ignored.
            tdScdmaRscp = (index >= 13 && isNumeric(signalStrengthArray[13]))
                    && Integer.parseInt(signalStrengthArray[13]) !=
                    QSCellularSignalStrength.getInvalid() ? Integer.parseInt(signalStrengthArray[13]) : QSGenericError.undefinedValue;

            // Runs after gsmSignalStrength has been mapped. An asu of 99 has already become
            // undefinedValue, getGsmDbm turns that into -1 and returns undefinedValue, and an asu
            // of 15 gives 15*2-113 = -83.
            gsmDbm = getGsmDbm(gsmSignalStrength);
        }

        // Arguments follow the constructor's parameter order exactly; isGsm unboxes to the
        // primitive parameter.
        return new QSCellularSignalStrength(gsmSignalStrength, gsmBitErrorRate, cdmaDbm, cdmaEcio, evdoDbm,
                evdoEcio, evdoSnr, lteSignalStrength, lteRsrp, lteRsrq, lteRssnr, lteCqi, tdScdmaRscp,
                gsmDbm, isGsm, lteDbm, lteAsu, lteLevel, nrAsu, nrLevel, nrDbm, nrCsiRsrp,
                nrCsiRsrq, nrCsiSinr,  nrSsRsrp, nrSsRsrq, nrSsSinr, gsmAsu, gsmLevel);
    }

    /**
     * Setters store the value as given, without the sentinel-to-undefinedValue mapping that the
     * builder applies.
     */
    public void setGsmSignalStrength(Object gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public void setGsmBitErrorRate(Object gsmBitErrorRate) {
        this.gsmBitErrorRate = gsmBitErrorRate;
    }

    public void setCdmaDbm(Object cdmaDbm) {
        this.cdmaDbm = cdmaDbm;
    }

    public void setCdmaEcio(Object cdmaEcio) {
        this.cdmaEcio = cdmaEcio;
    }

    public void setEvdoDbm(Object evdoDbm) {
        this.evdoDbm = evdoDbm;
    }

    public void setEvdoEcio(Object evdoEcio) {
        this.evdoEcio = evdoEcio;
    }

    public void setEvdoSnr(Object evdoSnr) {
        this.evdoSnr = evdoSnr;
    }

    public void setLteSignalStrength(Object lteSignalStrength) {
        this.lteSignalStrength = lteSignalStrength;
    }

    public void setLteRsrp(Object lteRsrp) {
        this.lteRsrp = lteRsrp;
    }

    public void setLteRsrq(Object lteRsrq) {
        this.lteRsrq = lteRsrq;
    }

    public void setLteRssnr(Object lteRssnr) {
        this.lteRssnr = lteRssnr;
    }

    public void setLteCqi(Object lteCqi) {
        this.lteCqi = lteCqi;
    }

    public void setTdScdmaRscp(Object tdScdmaRscp) {
        this.tdScdmaRscp = tdScdmaRscp;
    }

    public void setGsmDbm(Object gsmDbm) {
        this.gsmDbm = gsmDbm;
    }

    public void setGsm(Boolean gsm) {
        isGsm = gsm;
    }

    public void setLteDbm(Object lteDbm) {
        this.lteDbm = lteDbm;
    }

    public void setLteAsu(Object lteAsu) {
        this.lteAsu = lteAsu;
    }

    public void setLteLevel(Object lteLevel) {
        this.lteLevel = lteLevel;
    }

    public void setNrAsu(Object nrAsu) {
        this.nrAsu = nrAsu;
    }

    public void setNrLevel(Object nrLevel) {
        this.nrLevel = nrLevel;
    }

    public void setNrDbm(Object nrDbm) {
        this.nrDbm = nrDbm;
    }

    public void setNrCsiRsrp(Object nrCsiRsrp) {
        this.nrCsiRsrp = nrCsiRsrp;
    }

    public void setNrCsiRsrq(Object nrCsiRsrq) {
        this.nrCsiRsrq = nrCsiRsrq;
    }

    public void setNrCsiSinr(Object nrCsiSinr) {
        this.nrCsiSinr = nrCsiSinr;
    }

    public void setNrSsRsrp(Object nrSsRsrp) {
        this.nrSsRsrp = nrSsRsrp;
    }

    public void setNrSsRsrq(Object nrSsRsrq) {
        this.nrSsRsrq = nrSsRsrq;
    }

    public void setNrSsSinr(Object nrSsSinr) {
        this.nrSsSinr = nrSsSinr;
    }

    public void setGsmAsu(Object gsmAsu) {
        this.gsmAsu = gsmAsu;
    }

    public void setGsmLevel(Object gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    /**
     * Getters return the stored object, which may be QSGenericError.undefinedValue rather than an
     * Integer, so callers need to check the type before using it as a number.
     */
    public Object getLteDbm() {
        return lteDbm;
    }

    public Object getLteAsu() {
        return lteAsu;
    }

    public Object getLteLevel() {
        return lteLevel;
    }

    public Object getNrAsu() {
        return nrAsu;
    }

    public Object getNrLevel() {
        return nrLevel;
    }

    public Object getNrDbm() {
        return nrDbm;
    }

    public Object getNrCsiRsrp() {
        return nrCsiRsrp;
    }

    public Object getNrCsiRsrq() {
        return nrCsiRsrq;
    }

    public Object getNrCsiSinr() {
        return nrCsiSinr;
    }

    public Object getNrSsRsrp() {
        return nrSsRsrp;
    }

    public Object getNrSsRsrq() {
        return nrSsRsrq;
    }

    public Object getNrSsSinr() {
        return nrSsSinr;
    }

    public Object getGsmAsu() {
        return gsmAsu;
    }

    public Object getGsmLevel() {
        return gsmLevel;
    }

    /**
     * Returns 0 for any argument, so every pair of objects compares as equal.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares isGsm and the 14 values that both builder paths fill; the
        // lteDbm/lteAsu/lteLevel, nr and gsmAsu/gsmLevel fields are not compared. The receiver's
        // fields are dereferenced with equals, so they must not be null, while the argument's
        // fields may be. isGsm is compared with ==, which compares the Boolean references.
        return (obj instanceof QSCellularSignalStrength &&
                this.isGsm == ((QSCellularSignalStrength)obj).isGsm &&
                this.gsmSignalStrength.equals(((QSCellularSignalStrength)obj).gsmSignalStrength) &&
                this.gsmBitErrorRate.equals(((QSCellularSignalStrength)obj).gsmBitErrorRate) &&
                this.cdmaDbm.equals(((QSCellularSignalStrength)obj).cdmaDbm) &&
                this.cdmaEcio.equals(((QSCellularSignalStrength)obj).cdmaEcio) &&
                this.evdoDbm.equals(((QSCellularSignalStrength)obj).evdoDbm) &&
                this.evdoEcio.equals(((QSCellularSignalStrength)obj).evdoEcio) &&
                this.evdoSnr.equals(((QSCellularSignalStrength)obj).evdoSnr) &&
                this.lteSignalStrength.equals(((QSCellularSignalStrength)obj).lteSignalStrength) &&
                this.lteRsrp.equals(((QSCellularSignalStrength)obj).lteRsrp) &&
                this.lteRsrq.equals(((QSCellularSignalStrength)obj).lteRsrq) &&
                this.lteRssnr.equals(((QSCellularSignalStrength)obj).lteRssnr) &&
                this.lteCqi.equals(((QSCellularSignalStrength)obj).lteCqi) &&
                this.tdScdmaRscp.equals(((QSCellularSignalStrength)obj).tdScdmaRscp) &&
                this.gsmDbm.equals(((QSCellularSignalStrength)obj).gsmDbm));
    }

    @Override
    public String toString() {
        // Lists all 29 stored values, including the sdk29-only ones that equals and hashCode leave
        // out.
        return "QSCellularSignalStrength{" +
                "gsmSignalStrength=" + gsmSignalStrength +
                ", gsmBitErrorRate=" + gsmBitErrorRate +
                ", cdmaDbm=" + cdmaDbm +
                ", cdmaEcio=" + cdmaEcio +
                ", evdoDbm=" + evdoDbm +
                ", evdoEcio=" + evdoEcio +
                ", evdoSnr=" + evdoSnr +
                ", lteSignalStrength=" + lteSignalStrength +
                ", lteRsrp=" + lteRsrp +
                ", lteRsrq=" + lteRsrq +
                ", lteRssnr=" + lteRssnr +
                ", lteCqi=" + lteCqi +
                ", tdScdmaRscp=" + tdScdmaRscp +
                ", gsmDbm=" + gsmDbm +
                ", isGsm=" + isGsm +
                ", lteDbm=" + lteDbm +
                ", lteAsu=" + lteAsu +
                ", lteLevel=" + lteLevel +
                ", nrAsu=" + nrAsu +
                ", nrLevel=" + nrLevel +
                ", nrDbm=" + nrDbm +
                ", nrCsiRsrp=" + nrCsiRsrp +
                ", nrCsiRsrq=" + nrCsiRsrq +
                ", nrCsiSinr=" + nrCsiSinr +
                ", nrSsRsrp=" + nrSsRsrp +
                ", nrSsRsrq=" + nrSsRsrq +
                ", nrSsSinr=" + nrSsSinr +
                ", gsmAsu=" + gsmAsu +
                ", gsmLevel=" + gsmLevel +
                '}';
    }

    /**
     * Two snapshots that differ only in the sdk29-only fields are equal and get the same hash.
     * Arrays.hashCode accepts null elements, so this method does not throw on an unset field.
     */
    @Override
    public int hashCode() {
        // Built from the same fields that equals compares.
        return Arrays.hashCode(new Object[]{isGsm, gsmSignalStrength, gsmBitErrorRate, cdmaDbm, cdmaEcio,
                evdoDbm, evdoEcio, evdoSnr, lteSignalStrength, lteRsrp, lteRsrq, lteRssnr, lteCqi,
                tdScdmaRscp, gsmDbm});
    }

    /**
     * Holds the asu-style value, not dBm; the dBm form is in gsmDbm.
     */
    public Object getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public Object getGsmBitErrorRate() {
        return gsmBitErrorRate;
    }

    public Object getCdmaDbm() {
        return cdmaDbm;
    }

    public Object getCdmaEcio() {
        return cdmaEcio;
    }

    public Object getEvdoDbm() {
        return evdoDbm;
    }

    public Object getEvdoEcio() {
        return evdoEcio;
    }

    public Object getEvdoSnr() {
        return evdoSnr;
    }

    public Object getLteSignalStrength() {
        return lteSignalStrength;
    }

    public Object getLteRsrp() {
        return lteRsrp;
    }

    public Object getLteRsrq() {
        return lteRsrq;
    }

    public Object getLteRssnr() {
        return lteRssnr;
    }

    public Object getLteCqi() {
        return lteCqi;
    }

    public Object getTdScdmaRscp() {
        return tdScdmaRscp;
    }

    public Object getGsmDbm() {
        return gsmDbm;
    }

    /**
     * From the builder this returns true for every reading on sdk29 and above, because only the
     * legacy path assigns it.
     */
    public Boolean getGsm() {
        return isGsm;
    }

    /**
     * Exposes INVALID_ so the legacy token parser can compare against the platform's missing
     * sentinel.
     */
    public static int getInvalid() {
        return INVALID_;
    }


}
