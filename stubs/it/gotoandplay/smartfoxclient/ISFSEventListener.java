/*
 * Stands in for the SmartFox client library's ISFSEventListener, written from the app's calls:
 * whatever registers with SmartFoxClient.addEventListener gets each event through handleEvent.
 */
package it.gotoandplay.smartfoxclient;

public interface ISFSEventListener {

	/**
	 * Called on the client's reader thread (onConnection: on the thread that called connect).
	 */
	void handleEvent(SFSEvent event);
}
