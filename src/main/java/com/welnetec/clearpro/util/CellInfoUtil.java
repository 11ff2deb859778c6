/*
 * Reads the serving cell's location from TelephonyManager and reports either an area code or a
 * cell identifier, for both GSM and CDMA networks. Each method gets the telephony service from the
 * application context and needs two permission checks to pass. It then branches on the
 * CellLocation subtype. Any exception is swallowed, so callers always receive the method's default
 * value instead of an error.
 */
package com.welnetec.clearpro.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.longbo.wsclean.StringDecoder;

public class CellInfoUtil {

    /**
     * Returns the GSM location area code, or the CDMA network id, as a decimal string. The initial
     * decoded default is kept when a permission is denied, when the location is null or of another
     * subtype (instanceof is false for null), or when an exception is thrown.
     */
    public static String getLac2() {
        String returnValue = StringDecoder.decode("");
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) AppUtils.getAppContext().getSystemService(StringDecoder.decode(""));
            if (ContextCompat.checkSelfPermission(AppUtils.getAppContext(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AppUtils.getAppContext(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED) {
                CellLocation cl = mTelephonyManager.getCellLocation();
                if (cl instanceof GsmCellLocation) {
                    // Concatenating with "" turns the int into text; a LAC of 4660 becomes "4660".
                    // The location is fetched a second time here rather than reusing cl.
                    returnValue = "" + ((GsmCellLocation) mTelephonyManager.getCellLocation()).getLac();
                } else if (cl instanceof CdmaCellLocation) {
                    returnValue = "" + ((CdmaCellLocation) mTelephonyManager.getCellLocation()).getNetworkId();
                }
            }
        } catch (Exception ex) {
        }
        return returnValue;
    }

    /**
     * Returns the GSM cell id, or the CDMA base station id. It stays 0 under the same failure
     * cases as getLac2.
     */
    public static int getCellId() {
        int cellId = 0;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) AppUtils.getAppContext().getSystemService(StringDecoder.decode(""));
            if (ContextCompat.checkSelfPermission(AppUtils.getAppContext(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AppUtils.getAppContext(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED) {
                CellLocation cl = mTelephonyManager.getCellLocation();
                if (cl instanceof GsmCellLocation) {
                    cellId = ((GsmCellLocation) mTelephonyManager.getCellLocation()).getCid();
                } else if (cl instanceof CdmaCellLocation) {
                    cellId = ((CdmaCellLocation) mTelephonyManager.getCellLocation()).getBaseStationId();
                }
            }
        } catch (Exception ex) {
        }
        return cellId;
    }

}
