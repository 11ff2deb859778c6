/*
 * Pairs a tag string with a ResidueEvent, so both can travel as a BaseEvent.
 */
package com.welnetec.clearpro.entity;

public class ResidueEventStub implements BaseEvent {
	public String tag;
	public ResidueEvent event;
	public ResidueEventStub(String tag,ResidueEvent event){
		this.tag = tag;
		this.event = event;
	}
}
