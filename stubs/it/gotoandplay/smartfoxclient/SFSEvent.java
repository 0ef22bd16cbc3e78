/*
 * Stands in for the SmartFox client library's SFSEvent, written from the app's calls: an event
 * name and its parameters, made by SmartFoxClient from one server message.
 */
package it.gotoandplay.smartfoxclient;

import it.gotoandplay.smartfoxclient.data.SFSObject;

public class SFSEvent {

	private final String name;
	private final SFSObject params;

	public SFSEvent(String name, SFSObject params) {
		this.name = name;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	public SFSObject getParams() {
		return params;
	}

	@Override
	public String toString() {
		return name + " " + params;
	}
}
