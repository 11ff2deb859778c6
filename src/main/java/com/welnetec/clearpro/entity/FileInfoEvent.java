/*
 * Message object with two public fields, both set once in the constructor: the tag and the
 * FileInfo it refers to.
 */
package com.welnetec.clearpro.entity;

// Posted when a leftover root path has been measured (or removed): the page tag and its entry.
public class FileInfoEvent {
    public String tag;
    public FileInfo node;

    public FileInfoEvent(String tag, FileInfo node) {
        this.tag = tag;
        this.node = node;
    }
}
