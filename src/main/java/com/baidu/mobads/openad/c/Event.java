/*
 * Holds one event for the IOAdEvent interface: a type string, an integer code, a map of extra data
 * and a target object that can be set later. Every constructor ends in the three-argument one,
 * with code defaulting to 0 and data to a new empty map. The message constructors put the message
 * into that map, and getMessage reads the entry stored under EVENT_MESSAGE.
 */
package com.baidu.mobads.openad.c;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class Event implements IOAdEvent {
	
	public final static String EVENT_MESSAGE = StringDecoder.decode("");

	private final String type;
	private final int code;
	private final HashMap<String, Object> data;
	/**
	 * The target is the only field that can change after construction, and only through setTarget.
	 */
	private Object target;
	
	public final static String COMPLETE = StringDecoder.decode("");
	
	public Event(String type) {
		this(type, 0, new HashMap<String, Object>());
	}

	public Event(String type, String message) {
		this(type, 0, message);
	}
	
	public Event(String type, int code) {
		this(type, code, new HashMap<String, Object>());
	}
	
	public Event(String type, HashMap<String, Object> data) {
		this(type, 0, data);
	}
	
	/**
	 * The map is kept by reference, so later changes the caller makes to it show through getData.
	 */
	public Event(String type, int code, HashMap<String, Object> data) {
		this.type = type;
		this.code = code;
		this.data = data;
	}
	
	public Event(String type, int code, String message) {
		this(type, code, new HashMap<String, Object>());
		data.put(StringDecoder.decode(""), message);
	}
	
	
	@Override
	public String getType() {
		return type;
	}

	@Override
	public int getCode() {
		return code;
	}
	
	@Override
	public HashMap<String, Object> getData() {
		// Returns the live map, so callers can add entries to this event.
		return data;
	}
	
	@Override
	public void setTarget(Object target) {
		this.target = target;
	}
	
	@Override
	public Object getTarget() {
		return target;
	}
	
	@Override
	public String getMessage() {
		String m = "";
		try {
			// A missing key gives null. A null map or a non-String value throws inside the try, so
			// "" is returned instead.
			m = (String) this.data.get(EVENT_MESSAGE);
		} catch (Exception e) {
		}
		
		return m;
	}

}
