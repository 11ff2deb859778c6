/*
 * Event object that carries only a tag string, set by the constructor.
 */
package com.welnetec.clearpro.entity;

public class PostHomeFullVideoEventStub  implements BaseEvent {
    public String tag;

    public PostHomeFullVideoEventStub(String tag){
        this.tag = tag;
    }

}
