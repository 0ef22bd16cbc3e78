/*
 * Stands in for the SmartFox client library's SFSVariable (a room or user variable), written from
 * the app's calls: getValue() gives the value as text.
 */
package it.gotoandplay.smartfoxclient.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFSVariable {

	private final String value;

	SFSVariable(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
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
				vars.put(key, new SFSVariable(wire.getString(key)));
			}
		}
		return Collections.unmodifiableMap(vars);
	}
}
