/*
 * Carries a single reward amount for one task, set at construction and changeable through its
 * setter.
 */
package com.welnetec.clearpro.bean;

/**
 * A task of the earn page and the reward it gives.
 */
public class PartTimeJob {

    private float rewardNum;

    public PartTimeJob(float rewardNum) {
        this.rewardNum = rewardNum;
    }

    public float getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(float rewardNum) {
        this.rewardNum = rewardNum;
    }
}
