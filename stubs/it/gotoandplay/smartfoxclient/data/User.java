/*
 * Stands in for the SmartFox client library's User, written from the app's calls: a user's id,
 * login name, seat (player id 0-5, -1 for none) and user variables, as the server sent them.
 */
package it.gotoandplay.smartfoxclient.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	private final int id;
	private final String name;
	private final int playerId;
	private final Map<String, SFSVariable> variables;

	/**
	 * Reads the wire form {"id":..,"name":..,"playerId":..,"vars":{..}} (used by SmartFoxClient).
	 */
	public User(JSONObject wire) throws JSONException {
		id = wire.getInt("id");
		name = wire.getString("name");
		playerId = wire.optInt("playerId", -1);
		variables = SFSVariable.fromJSON(wire.optJSONObject("vars"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPlayerId() {
		return playerId;
	}

	public Map<String, SFSVariable> getVariables() {
		return variables;
	}

	@Override
	public String toString() {
		return name + "#" + id + "@" + playerId;
	}
}
