/*
 * Stands in for the SmartFox client library's Room, written from the app's calls: a room's id, its
 * room variables and its users (user id -> User), as the server sent them.
 */
package it.gotoandplay.smartfoxclient.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Room {

	private final int id;
	private final String name;
	private final Map<String, SFSVariable> variables;
	private final Map<Integer, User> users;

	/**
	 * Reads the wire form {"id":..,"name":..,"vars":{..},"users":[..]} (used by SmartFoxClient).
	 */
	public Room(JSONObject wire) throws JSONException {
		id = wire.getInt("id");
		name = wire.optString("name", "");
		variables = SFSVariable.fromJSON(wire.optJSONObject("vars"));
		Map<Integer, User> list = new LinkedHashMap<Integer, User>();
		JSONArray wireUsers = wire.optJSONArray("users");
		if (wireUsers != null) {
			for (int i = 0; i < wireUsers.length(); i++) {
				User user = new User(wireUsers.getJSONObject(i));
				list.put(Integer.valueOf(user.getId()), user);
			}
		}
		users = Collections.unmodifiableMap(list);
	}

	public int getId() {
		return id;
	}

	public Map<String, SFSVariable> getVariables() {
		return variables;
	}

	public Map<Integer, User> getUserList() {
		return users;
	}

	@Override
	public String toString() {
		return name + "#" + id;
	}
}
