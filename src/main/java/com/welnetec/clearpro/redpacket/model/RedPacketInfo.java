/*
 * Public mutable fields set by the constructor; amount is kept as text, not as a number.
 */
package com.welnetec.clearpro.redpacket.model;

/**
 * One red packet of a rain: the text its gift shows and the amount it holds.
 */
public class RedPacketInfo {

    public String title;

    public String amount;

    public RedPacketInfo(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }
}
