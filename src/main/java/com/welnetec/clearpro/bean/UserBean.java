/*
 * Carries the wallet fields of one user: the balance, the watched-video count and the newcomer
 * flag.
 */
package com.welnetec.clearpro.bean;

/**
 * The signed-in user's wallet: the balance and how many reward videos were watched.
 */
public class UserBean {

    private float amount;
    private int videocou;
    /** 1 for a user new to the wallet, who is offered the newcomer package. */
    private int isnew;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getVideocou() {
        return videocou;
    }

    public void setVideocou(int videocou) {
        this.videocou = videocou;
    }

    public int getIsnew() {
        return isnew;
    }

    @Override
    public String toString() {
        // Prints all three fields on one line for logging, for example UserBean{amount=1.5,
        // videocou=3, isnew=1}.
        return "UserBean{amount=" + amount + ", videocou=" + videocou + ", isnew=" + isnew + "}";
    }
}
