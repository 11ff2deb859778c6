/*
 * Settings for a packet-rain item: enable, auto-start, click and close flags, identifying strings
 * such as tag, refer, source, scene and category, and a label string for each event from start to
 * result.
 */
package com.ss.android.ad.packet.api;

public interface PacketRain {

    boolean isEnabled();

    int getType();

    /**
     * Untyped, so callers must cast to whatever type the implementation supplies.
     */
    Object getExtraObject();

    boolean isAutoStart();

    String getTag();

    String getRefer();

    String getSource();

    String getScene();

    boolean isClickable();

    boolean isCloseable();

    String getCategory();

    String getStartLabel();

    String getPauseLabel();

    String getResumeLabel();

    String getFinishLabel();

    String getCancelLabel();

    String getFailLabel();

    String getOpenLabel();

    String getInstallLabel();

    String getShowLabel();

    String getClickLabel();

    String getCloseLabel();

    String getRetryLabel();

    String getRewardLabel();

    String getExpireLabel();

    String getShareLabel();

    String getResultLabel();
}
