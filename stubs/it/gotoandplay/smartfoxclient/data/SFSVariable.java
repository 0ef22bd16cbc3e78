/*
 * Stands in for the SmartFox client library's SFSVariable (a room or user variable), written from
 * the app's calls: getValue() gives the value as text and toString() gives the variable's name.
 */
package it.gotoandplay.smartfoxclient.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFSVariable {

	private final String name;
	private final String value;

	SFSVariable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The name, not the value: onRoomListUpdate compares it with "game".
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Reads the wire form {"name":"value",...} into variables, keeping the order.
	 */
	static Map<String, SFSVariable> fromJSON(JSONObject wire) throws JSONException {
		Map<String, SFSVariable> vars = new LinkedHashMap<String, SFSVariable>();
		if (wire != null) {
			Iterator<String> keys = wire.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				vars.put(key, new SFSVariable(key, wire.getString(key)));
			}
		}
		return Collections.unmodifiableMap(vars);
	}
}
