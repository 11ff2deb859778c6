/*
 * Event object that carries a tag string and one MusicLoader.MusicInfo node in public fields set
 * by the constructor.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.model.MusicLoader;

public class MusicInfoEvent implements BaseEvent{

    public String tag;
    public MusicLoader.MusicInfo node;

    public MusicInfoEvent(String tag, MusicLoader.MusicInfo nodeInfo){
        this.tag = tag;
        this.node = nodeInfo;
    }
}
