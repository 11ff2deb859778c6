/*
 * Turns an event name and a type code into a statistics message, then logs the message and sends
 * it through AdApiClient. Callers reach one shared instance through getInstance. reportEvent maps
 * the name to an index, and the index plus the type to a constant from ResourceStrings. It then
 * hands that constant to reportMessage. The class holds no state beyond the singleton field.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.AdApiClient;

public class StatReporter {

    /******************************************************** common parameters and init *****************************************************/

    private static StatReporter instance = new StatReporter();

    /**
     * Returns the instance built when the class loads. The locked null check only builds a new one
     * if the field is null at call time.
     */
    public static StatReporter getInstance(){
        if(instance==null){
            synchronized (StatReporter.class) {
                if(instance==null){
                    instance = new StatReporter();
                }
            }
        }
        return instance;
    }

    /******************************************************** main methods *****************************************************/

    /**
     * Reports the message mapped to the given event name and type (1 or 2).
     */
    public void reportEvent(String name, int type){
        // A null or empty name sends nothing.
        if(!StringUtils.isEmpty(name)){
            // the event names are decoded at runtime, so they are matched by hash code first
            int index = -1;
            // A matching hash only narrows the candidates. The equals check confirms the exact
            // name, so another string with the same hash gets no index. If nothing matches, index
            // stays -1.
            switch (name.hashCode()){
                case -1857118255:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 5;
                    }
                    break;
                case -1252901180:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 3;
                    }
                    break;
                case -863160243:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 4;
                    }
                    break;
                case 367298604:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 1;
                    }
                    break;
                case 475436368:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 2;
                    }
                    break;
                case 1908534284:
                    if(name.equals(StringDecoder.decode(""))){
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            // Type 1 picks the first constant of a pair and type 2 the second; any other type, or
            // an index without a case here, sends nothing. For example, a name confirmed under
            // hash 1908534284 gets index 0, so type 2 sends stringConstant17.
            switch (index){
                case 0:
                    if(type==1){
                        reportMessage(ResourceStrings.stringConstant16);
                    }else if(type==2){
                        reportMessage(ResourceStrings.stringConstant17);
                    }
                    break;

                case 1:
                    if(type==1){
                        reportMessage(ResourceStrings.stringConstant18);
                    }else if(type==2){
                        reportMessage(ResourceStrings.stringConstant19);
                    }
                    break;

                case 2:
                    if(type==1){
                        reportMessage(ResourceStrings.stringConstant14);
                    }else if(type==2){
                        reportMessage(ResourceStrings.stringConstant15);
                    }
                    break;

                case 5:
                    if(type==1){
                        reportMessage(ResourceStrings.stringConstant20);
                    }else if(type==2){
                        reportMessage(ResourceStrings.stringConstant21);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Report a message
     */
    public void reportMessage(String message){
        // The message is written to the local log before it goes out with code 2.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+message);
        AdApiClient.reportStatistics(2, message);
    }

    /**
     * Decoded once, when the class initializes.
     */
    public static final String DEFAULT_EVENT_ID = StringDecoder.decode("");
}
