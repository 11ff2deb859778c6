/*
 * Works out once which ROM family and version the device runs, and caches the result in static
 * fields. matchesRomBrand does the detection on its first call. It probes shell output through
 * readShellOutput, then the build's manufacturer and display strings, and each later call only
 * compares against the cached brand. The isRom checks and getRomVersion all go through that
 * method, so whichever is called first pays for starting the shell processes.
 */
package com.ss.android.downloadlib.rom;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Stays null until detection finds a known ROM, and the manufacturer fallback leaves it null.
     */
    public static String romVersion  ;
    /**
     * Holds the output or build string of the last probe tried during detection.
     */
    private static String uiStr ;
    /**
     * The cached brand. Once it is non-null, detection never runs again.
     */
    private static String romBrand ;


    /**
     * Compares a decoded brand name with the cached brand, running detection first if nothing is
     * cached yet.
     */
    public static boolean isRomOne(){
        String brand = com.longbo.wsclean.StringDecoder.decode("");
        return matchesRomBrand(brand);
    }
    public static boolean isRomTwo(){
        String brand = com.longbo.wsclean.StringDecoder.decode("");
        return matchesRomBrand(brand);
    }
    public static boolean isRomThree(){
        String brand = com.longbo.wsclean.StringDecoder.decode("");
        return matchesRomBrand(brand);
    }
    /**
     * Calls matchesRomBrand only to fill the caches and ignores the comparison. If detection ended
     * on the manufacturer fallback, romVersion stays null. Because romBrand is then set, later
     * calls return null without probing again.
     */
    public static String getRomVersion(){
        if (romVersion==null){
            matchesRomBrand("");
        }
        return romVersion ;
    }
    // Detects the ROM brand and version once, caches them, then compares the brand
    public static boolean matchesRomBrand(String str){
        if (romBrand!=null){
            return romBrand.equals(str);
        }else {
            // Each probe runs one shell command. A null result, from a failed start or no output,
            // counts as empty just like an empty line, and moves on to the next probe. The first
            // non-empty output fixes both brand and version.
            uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
            if (!TextUtils.isEmpty(uiStr)){
                romBrand = com.longbo.wsclean.StringDecoder.decode("");
                romVersion = com.longbo.wsclean.StringDecoder.decode("");
            }else {
                uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                if (!TextUtils.isEmpty(uiStr)) {
                    romBrand = com.longbo.wsclean.StringDecoder.decode("");
                    romVersion = com.longbo.wsclean.StringDecoder.decode("");
                }else{
                    uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(uiStr)) {
                        romBrand = com.longbo.wsclean.StringDecoder.decode("");
                        romVersion = com.longbo.wsclean.StringDecoder.decode("");
                    }else{
                        uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(uiStr)) {
                            romBrand = com.longbo.wsclean.StringDecoder.decode("");
                            romVersion = com.longbo.wsclean.StringDecoder.decode("");
                        }else{
                            uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(uiStr)) {
                                romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                romVersion = com.longbo.wsclean.StringDecoder.decode("");
                            }else{
                                uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                                if (!TextUtils.isEmpty(uiStr)) {
                                    romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                    romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                }else{
                                    uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                                    if (!TextUtils.isEmpty(uiStr)) {
                                        romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                        romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                    }else{
                                        uiStr = readShellOutput(com.longbo.wsclean.StringDecoder.decode(""));
                                        if (!TextUtils.isEmpty(uiStr)) {
                                            romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                            romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                        }else{
                                            // When all eight shell probes come back empty, the
                                            // manufacturer is checked next. getManufacturer keeps
                                            // these checks from failing on a null manufacturer.
                                            if (getManufacturer().toUpperCase().contains(com.longbo.wsclean.StringDecoder.decode(""))) {
                                                romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                                romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                            } else if (getManufacturer().toUpperCase().contains(com.longbo.wsclean.StringDecoder.decode(""))) {
                                                romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                                romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                            } else if (getManufacturer().toLowerCase().contains(com.longbo.wsclean.StringDecoder.decode(""))) {
                                                romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                                romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                            }else{
                                                // The last probe before the fallback is the build
                                                // display string, upper-cased.
                                                uiStr= Build.DISPLAY;
                                                if (uiStr.toUpperCase().contains(com.longbo.wsclean.StringDecoder.decode(""))){
                                                    romBrand = com.longbo.wsclean.StringDecoder.decode("");
                                                    romVersion = com.longbo.wsclean.StringDecoder.decode("");
                                                } else {
                                                    uiStr = com.longbo.wsclean.StringDecoder.decode("");
                                                    // The fallback uses the raw manufacturer,
                                                    // upper-cased and untrimmed, with no version. For
                                                    // example, manufacturer Foo gives romBrand FOO, so
                                                    // matchesRomBrand("FOO") is true but
                                                    // matchesRomBrand("Foo") is false, because equals is
                                                    // case-sensitive.
                                                    romBrand = Build.MANUFACTURER.toUpperCase();
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return romBrand.equals(str);
        }
    }




    // Runs the decoded command prefix plus the argument and returns the first output line
    public static  String readShellOutput( String shellCmd ) {
        Process process = null;
        BufferedReader reader = null;
        String lastLine = null;
        try {
            // Runtime.exec with a single string splits it on whitespace into program and
            // arguments, so the argument is appended to the prefix to form one command line.
            process = Runtime.getRuntime().exec( com.longbo.wsclean.StringDecoder.decode("") + shellCmd );
            reader = new BufferedReader(new InputStreamReader( process.getInputStream() ), 1024 );
            // Only one line is read, and readLine gives null if the command prints nothing.
            lastLine = reader.readLine();
            reader.close();
        } catch( IOException e ) {
            // Null tells the caller the probe failed, and detection treats it the same as empty
            // output.
            return null;
        } finally {
            // Closing again after the close in the try is harmless, and it covers the path where
            // readLine throws.
            if( reader != null ) {
                try {
                    reader.close();
                } catch( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        return lastLine;
    }

    /**
     * Trimmed, and empty instead of null, so callers can upper-case or lower-case it directly.
     */
    public static final String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();

    }


}
