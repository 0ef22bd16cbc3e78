/*
 * Stands in for the SmartFox client library's SmartFoxClient: a small working replacement written
 * from the calls the app makes. It talks to a game server (here standin.GameServer) over TCP, one
 * JSON object a line (UTF-8) both ways, and a reader thread hands each server message as an
 * SFSEvent to the listeners registered for its name.
 *
 * Client to server: {"req":"login","zone":..,"name":..,"password":..},
 * {"req":"xt","ext":..,"cmd":..,"room":..,"params":{..}}, {"req":"pubMsg","room":..,"message":..},
 * {"req":"leaveRoom","room":..}, {"req":"logout"}.
 * Server to client: {"event":"onLogin","params":{..}}; in params, "room" is read as a Room, "user"
 * and "sender" as a User, "rooms" (a list of rooms) is kept for getAllRooms, "dataObj" stays a
 * JSONObject, whole numbers become Integer (Long if too big).
 */
package it.gotoandplay.smartfoxclient;

import it.gotoandplay.smartfoxclient.data.Room;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import it.gotoandplay.smartfoxclient.data.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartFoxClient {

	// milliseconds connect(host, port) waits for the server
	private static final int CONNECT_TIMEOUT = 5000;

	// event name -> listeners, in the order they were added
	private final Map<String, List<ISFSEventListener>> listeners = new HashMap<String, List<ISFSEventListener>>();

	// the open connection, or null; guarded by this
	private Connection connection;

	// replaced, never changed, so the app may iterate it while the reader thread updates
	private volatile Map<Integer, Room> rooms = Collections.emptyMap();

	// the room the client last joined, for sendPublicMessage; -1 for none
	private volatile int joinedRoomId = -1;

	public SmartFoxClient(boolean debug) {
	}

	public void addEventListener(String event, ISFSEventListener listener) {
		synchronized (listeners) {
			List<ISFSEventListener> list = listeners.get(event);
			if (list == null) {
				list = new ArrayList<ISFSEventListener>();
				listeners.put(event, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	public void removeEventListener(String event, ISFSEventListener listener) {
		synchronized (listeners) {
			List<ISFSEventListener> list = listeners.get(event);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	/**
	 * Blocks until connected or failed. Either way onConnection (success) is dispatched on the
	 * calling thread; nothing is thrown. An open connection is closed first, as by disconnect().
	 */
	public void connect(String host, int port) {
		disconnect();
		Connection opened = null;
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			opened = new Connection(socket);
		} catch (Exception e) {
			closeQuietly(socket);
			log("connect to " + host + ":" + port + " failed: " + e);
		}
		SFSObject params = new SFSObject();
		params.put("success", Boolean.valueOf(opened != null));
		if (opened == null) {
			dispatch(new SFSEvent("onConnection", params));
			return;
		}
		synchronized (this) {
			connection = opened;
		}
		// The server says nothing before login, so onConnection comes before any server event.
		dispatch(new SFSEvent("onConnection", params));
		final Connection reading = opened;
		Thread reader = new Thread("SmartFoxClient reader " + host + ":" + port) {
			public void run() {
				read(reading);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Closes the connection without an onConnectionLost event.
	 */
	public void disconnect() {
		Connection closing;
		synchronized (this) {
			closing = connection;
			connection = null;
			rooms = Collections.emptyMap();
			joinedRoomId = -1;
		}
		if (closing != null) {
			closing.closed = true;
			closeQuietly(closing.socket);
		}
	}

	/**
	 * The answer comes as onLogin, then (on success) the server's logOK and room list.
	 */
	public void login(String zone, String name, String password) {
		JSONObject request = request("login");
		try {
			request.put("zone", zone);
			request.put("name", name);
			request.put("password", password);
		} catch (JSONException e) {
			log("login not sent: " + e);
			return;
		}
		send(request);
	}

	/**
	 * The rooms of the server's last room list (room id -> Room), plus any room joined since.
	 */
	public Map<Integer, Room> getAllRooms() {
		return rooms;
	}

	/**
	 * Sends an extension message; null params sends no parameters.
	 */
	public void sendXtMessage(String extension, String cmd, SFSObject params, int roomId) {
		JSONObject request = request("xt");
		try {
			request.put("ext", extension);
			request.put("cmd", cmd);
			request.put("room", roomId);
			if (params != null) {
				request.put("params", params.toJSON());
			}
		} catch (JSONException e) {
			log("extension message " + cmd + " not sent: " + e);
			return;
		}
		send(request);
	}

	/**
	 * Sends a chat line to the room the client last joined.
	 */
	public void sendPublicMessage(String text) {
		JSONObject request = request("pubMsg");
		try {
			request.put("room", joinedRoomId);
			request.put("message", text);
		} catch (JSONException e) {
			log("public message not sent: " + e);
			return;
		}
		send(request);
	}

	public void leaveRoom(int roomId) {
		JSONObject request = request("leaveRoom");
		try {
			request.put("room", roomId);
		} catch (JSONException e) {
			return;
		}
		if (joinedRoomId == roomId) {
			joinedRoomId = -1;
		}
		send(request);
	}

	/**
	 * Logs out of the zone; the connection stays open.
	 */
	public void logout() {
		joinedRoomId = -1;
		send(request("logout"));
	}

	private JSONObject request(String kind) {
		JSONObject request = new JSONObject();
		try {
			request.put("req", kind);
		} catch (JSONException e) {
			// a plain string key and value cannot fail
		}
		return request;
	}

	private void send(JSONObject request) {
		Connection open;
		synchronized (this) {
			open = connection;
		}
		String line = request.toString();
		if (open == null) {
			log("not connected, not sent: " + line);
			return;
		}
		synchronized (open) {
			try {
				open.out.write(line);
				open.out.write('\n');
				open.out.flush();
			} catch (IOException e) {
				// The reader thread then fails too and reports the lost connection.
				log("send failed: " + e);
				closeQuietly(open.socket);
			}
		}
	}

	private void read(Connection reading) {
		try {
			String line;
			while ((line = reading.in.readLine()) != null && !reading.closed) {
				if (line.trim().length() == 0) {
					continue;
				}
				SFSEvent event;
				try {
					event = toEvent(new JSONObject(line));
				} catch (JSONException e) {
					log("unreadable server message: " + line + " (" + e + ")");
					continue;
				}
				if (!reading.closed) {
					dispatch(event);
				}
			}
		} catch (IOException e) {
			// handled below, as the end of the stream
		}
		boolean lost;
		synchronized (this) {
			lost = !reading.closed;
			reading.closed = true;
			if (connection == reading) {
				connection = null;
				rooms = Collections.emptyMap();
				joinedRoomId = -1;
			}
		}
		closeQuietly(reading.socket);
		if (lost) {
			dispatch(new SFSEvent("onConnectionLost", new SFSObject()));
		}
	}

	/**
	 * Turns one server message into an event, and keeps what the client itself needs: the room
	 * list and the room last joined.
	 */
	private SFSEvent toEvent(JSONObject message) throws JSONException {
		String name = message.getString("event");
		SFSObject params = new SFSObject();
		JSONObject wire = message.optJSONObject("params");
		if (wire != null) {
			Iterator<String> keys = wire.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.equals("room")) {
					params.put(key, new Room(wire.getJSONObject(key)));
				} else if (key.equals("user") || key.equals("sender")) {
					params.put(key, new User(wire.getJSONObject(key)));
				} else if (key.equals("dataObj")) {
					params.put(key, wire.getJSONObject(key));
				} else if (key.equals("rooms")) {
					JSONArray list = wire.getJSONArray(key);
					Map<Integer, Room> roomList = new LinkedHashMap<Integer, Room>();
					for (int i = 0; i < list.length(); i++) {
						Room room = new Room(list.getJSONObject(i));
						roomList.put(Integer.valueOf(room.getId()), room);
					}
					rooms = Collections.unmodifiableMap(roomList);
				} else {
					params.put(key, plain(wire.get(key)));
				}
			}
		}
		if (name.equals("onJoinRoom") && params.get("room") instanceof Room) {
			Room joined = (Room) params.get("room");
			Map<Integer, Room> roomList = new LinkedHashMap<Integer, Room>(rooms);
			roomList.put(Integer.valueOf(joined.getId()), joined);
			rooms = Collections.unmodifiableMap(roomList);
			joinedRoomId = joined.getId();
		}
		return new SFSEvent(name, params);
	}

	private static Object plain(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof Number && !(value instanceof Double) && !(value instanceof Float)) {
			long whole = ((Number) value).longValue();
			if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
				return Integer.valueOf((int) whole);
			}
			return Long.valueOf(whole);
		}
		return value;
	}

	private void dispatch(SFSEvent event) {
		List<ISFSEventListener> targets;
		synchronized (listeners) {
			List<ISFSEventListener> list = listeners.get(event.getName());
			if (list == null) {
				return;
			}
			targets = new ArrayList<ISFSEventListener>(list);
		}
		for (int i = 0; i < targets.size(); i++) {
			try {
				targets.get(i).handleEvent(event);
			} catch (RuntimeException e) {
				log("listener failed on " + event.getName() + ": " + e);
				e.printStackTrace();
			}
		}
	}

	private void log(String text) {
		System.err.println("SmartFoxClient: " + text);
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * One TCP connection; closed is set when the client ends it or it is found lost.
	 */
	private static class Connection {
		final Socket socket;
		final BufferedReader in;
		final Writer out;
		volatile boolean closed;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		}
	}
}
