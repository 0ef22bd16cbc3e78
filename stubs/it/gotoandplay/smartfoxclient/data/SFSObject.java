/*
 * Stands in for the SmartFox client library's SFSObject, written from the app's calls: a map of
 * named values, used both for the parameters the app sends with sendXtMessage and for the
 * parameters of each event.
 */
package it.gotoandplay.smartfoxclient.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFSObject {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public SFSObject() {
	}

	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * The number keeps its type (Integer, Long, ...).
	 */
	public synchronized void putNumber(String key, Number value) {
		values.put(key, value);
	}

	public synchronized Object get(String key) {
		return values.get(key);
	}

	/**
	 * True for Boolean.TRUE or the text "true"; false otherwise, also when the key is missing.
	 */
	public synchronized boolean getBool(String key) {
		Object value = values.get(key);
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return value != null && "true".equalsIgnoreCase(value.toString());
	}

	/**
	 * The value as text, or null when the key is missing.
	 */
	public synchronized String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * The wire form of these values (used by SmartFoxClient to send them); nested objects are
	 * written as JSON objects.
	 */
	public synchronized JSONObject toJSON() throws JSONException {
		JSONObject wire = new JSONObject();
		Iterator<Map.Entry<String, Object>> entries = values.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Object> entry = entries.next();
			Object value = entry.getValue();
			if (value instanceof SFSObject) {
				value = ((SFSObject) value).toJSON();
			}
			wire.put(entry.getKey(), value == null ? JSONObject.NULL : value);
		}
		return wire;
	}

	@Override
	public synchronized String toString() {
		return values.toString();
	}
}
