/*
 * Stands in for the BelraTo game server (a SmartFox server with the "ZoneManager2" extension): a
 * plain stand-in that lets the table code run. It logs players in (logOK, room list), seats them
 * in one game room on QuickPlay, passes chat and leaves on, and records every extension message.
 * It neither deals nor judges cards: whoever drives it sends the extension responses
 * (sendExtension). It speaks the line protocol of the client stand-in
 * it.gotoandplay.smartfoxclient.SmartFoxClient. Settings: game-standin.properties.
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private static final String SETTINGS = "game-standin.properties";
	private static final int SEATS = 6;
	private static final String ZONE_FULL = "Sorry, this zone is full!";

	/**
	 * One login request as received; accepted is false when the zone was full.
	 */
	public static class Login {
		public final String zone;
		public final String name;
		public final String password;
		public final boolean accepted;

		Login(String zone, String name, String password, boolean accepted) {
			this.zone = zone;
			this.name = name;
			this.password = password;
			this.accepted = accepted;
		}

		@Override
		public String toString() {
			return "login " + zone + "/" + name + (accepted ? "" : " refused");
		}
	}

	/**
	 * One extension message as received; player is null when the sender was not logged in.
	 */
	public static class Message {
		public final String player;
		public final String cmd;
		public final JSONObject params;
		public final int roomId;
		private boolean taken;

		Message(String player, String cmd, JSONObject params, int roomId) {
			this.player = player;
			this.cmd = cmd;
			this.params = params;
			this.roomId = roomId;
		}

		@Override
		public String toString() {
			return player + " " + cmd + " " + params + " room " + roomId;
		}
	}

	private final String host;
	private final int port;
	private final Properties settings;

	// all below guarded by this
	private ServerSocket serverSocket;
	private int zoneCapacity;
	private int nextUserId = 1;
	private final List<Connection> connections = new ArrayList<Connection>();
	private final Connection[] seats = new Connection[SEATS];
	private final List<Login> logins = new ArrayList<Login>();
	private final List<Message> messages = new ArrayList<Message>();

	/**
	 * A server for host:port with the settings of game-standin.properties; start() opens it.
	 */
	public GameServer(String host, int port) {
		this.host = host;
		this.port = port;
		settings = loadSettings();
		zoneCapacity = Integer.parseInt(setting("zone.capacity"));
	}

	public synchronized void start() throws IOException {
		if (serverSocket != null) {
			return;
		}
		final ServerSocket listening = new ServerSocket();
		listening.setReuseAddress(true);
		listening.bind(new InetSocketAddress(InetAddress.getByName(host), port));
		serverSocket = listening;
		Thread acceptor = new Thread("GameServer " + host + ":" + listening.getLocalPort()) {
			public void run() {
				accept(listening);
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/**
	 * Stops listening and drops every connection; the records stay readable.
	 */
	public synchronized void stop() {
		if (serverSocket != null) {
			closeQuietly(serverSocket);
			serverSocket = null;
		}
		dropAll();
	}

	/**
	 * Drops every connection, player and record and restores the settings; keeps listening.
	 */
	public synchronized void reset() {
		dropAll();
		logins.clear();
		messages.clear();
		nextUserId = 1;
		zoneCapacity = Integer.parseInt(setting("zone.capacity"));
	}

	private int getRoomId() {
		return Integer.parseInt(setting("room.id"));
	}

	/**
	 * Players a zone may hold on this server; the next login gets "Sorry, this zone is full!".
	 */
	public synchronized void setZoneCapacity(int capacity) {
		zoneCapacity = capacity;
	}

	/**
	 * Sends onExtensionResponse with this dataObj to the logged-in player of that name (the last
	 * one to log in, if several); false when there is none.
	 */
	public synchronized boolean sendExtension(String playerName, JSONObject dataObj) {
		Connection player = findPlayer(playerName);
		if (player == null) {
			return false;
		}
		send(player, "onExtensionResponse", params("dataObj", dataObj));
		return true;
	}

	/**
	 * The user id of the logged-in player of that name, or -1.
	 */
	public synchronized int getUserId(String playerName) {
		Connection player = findPlayer(playerName);
		return player == null ? -1 : player.userId;
	}

	/**
	 * The seat (player id 0-5) of the player of that name, or -1 when not seated.
	 */
	public synchronized int getSeat(String playerName) {
		Connection player = findPlayer(playerName);
		return player == null ? -1 : player.seat;
	}

	public synchronized List<Login> getLogins() {
		return new ArrayList<Login>(logins);
	}

	/**
	 * Waits for the next extension message with this cmd from any player; see the other form.
	 */
	public Message waitForMessage(String cmd, long timeoutMillis) throws InterruptedException {
		return waitForMessage(null, cmd, timeoutMillis);
	}

	/**
	 * The earliest recorded message with this cmd (from this player, or any when null) that no
	 * earlier wait returned, waiting up to timeoutMillis for it to arrive; null on timeout. A
	 * QuickPlay is recorded after the player is seated.
	 */
	public synchronized Message waitForMessage(String playerName, String cmd, long timeoutMillis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			for (int i = 0; i < messages.size(); i++) {
				Message message = messages.get(i);
				if (!message.taken && message.cmd.equals(cmd) && (playerName == null || playerName.equals(message.player))) {
					message.taken = true;
					return message;
				}
			}
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	private void accept(ServerSocket listening) {
		while (true) {
			Socket socket;
			try {
				socket = listening.accept();
			} catch (IOException e) {
				return;
			}
			final Connection client;
			try {
				client = new Connection(socket);
			} catch (IOException e) {
				closeQuietly(socket);
				continue;
			}
			synchronized (this) {
				if (serverSocket != listening) {
					closeQuietly(socket);
					return;
				}
				connections.add(client);
			}
			Thread reader = new Thread("GameServer client " + socket.getRemoteSocketAddress()) {
				public void run() {
					read(client);
				}
			};
			reader.setDaemon(true);
			reader.start();
		}
	}

	private void read(Connection client) {
		try {
			String line;
			while ((line = client.in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				try {
					handle(client, new JSONObject(line));
				} catch (JSONException e) {
					System.err.println("GameServer: unreadable request " + line + " (" + e + ")");
				} catch (RuntimeException e) {
					System.err.println("GameServer: request failed " + line);
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// handled below, as the end of the stream
		}
		closed(client);
	}

	private synchronized void handle(Connection client, JSONObject request) throws JSONException {
		if (client.dropped) {
			return;
		}
		String kind = request.optString("req");
		if (kind.equals("login")) {
			login(client, request.optString("zone"), request.optString("name"), request.optString("password"));
		} else if (kind.equals("xt")) {
			String cmd = request.optString("cmd");
			JSONObject params = request.optJSONObject("params");
			if (cmd.equals("QuickPlay")) {
				quickPlay(client);
			}
			messages.add(new Message(client.name, cmd, params != null ? params : new JSONObject(), request.optInt("room", -1)));
			notifyAll();
		} else if (kind.equals("pubMsg")) {
			if (client.seat >= 0) {
				JSONObject chat = params("roomId", Integer.valueOf(getRoomId()));
				chat.put("sender", user(client));
				chat.put("message", request.optString("message"));
				sendToRoom("onPublicMessage", chat, null);
			}
		} else if (kind.equals("leaveRoom")) {
			if (request.optInt("room", -1) == getRoomId()) {
				leaveRoom(client);
			}
		} else if (kind.equals("logout")) {
			logout(client);
		} else {
			System.err.println("GameServer: unknown request " + request);
		}
	}

	private void login(Connection client, String zone, String name, String password) throws JSONException {
		// A second login on the same connection (the VIP retry) replaces the first.
		logout(client);
		int inZone = 0;
		for (int i = 0; i < connections.size(); i++) {
			if (connections.get(i).name != null && zone.equals(connections.get(i).zone)) {
				inZone++;
			}
		}
		boolean accepted = inZone < zoneCapacity;
		logins.add(new Login(zone, name, password, accepted));
		if (!accepted) {
			JSONObject refused = params("success", Boolean.FALSE);
			refused.put("error", ZONE_FULL);
			send(client, "onLogin", refused);
			return;
		}
		client.zone = zone;
		client.name = name;
		client.displayName = displayName(name, password);
		client.userId = nextUserId++;
		JSONObject ok = params("success", Boolean.TRUE);
		ok.put("error", "");
		send(client, "onLogin", ok);

		JSONObject logOK = new JSONObject();
		logOK.put("_cmd", "logOK");
		logOK.put("name", name);
		logOK.put("id", client.userId);
		logOK.put("ei", Integer.parseInt(setting("default.room")));
		logOK.put("property", setting("club.property"));
		logOK.put("zone", zone);
		logOK.put("bonus", setting("daily.bonus"));
		send(client, "onExtensionResponse", params("dataObj", logOK));

		JSONArray roomList = new JSONArray();
		roomList.put(room());
		send(client, "onRoomListUpdate", params("rooms", roomList));
	}

	/**
	 * Seats a logged-in player at the first free seat and tells the room; with no free seat
	 * nothing is answered.
	 */
	private void quickPlay(Connection client) throws JSONException {
		if (client.name == null) {
			return;
		}
		if (client.seat < 0) {
			for (int i = 0; i < SEATS && client.seat < 0; i++) {
				if (seats[i] == null) {
					seats[i] = client;
					client.seat = i;
				}
			}
			if (client.seat < 0) {
				return;
			}
			send(client, "onJoinRoom", params("room", room()));
			JSONObject entered = params("roomId", Integer.valueOf(getRoomId()));
			entered.put("user", user(client));
			sendToRoom("onUserEnterRoom", entered, client);
		} else {
			// Already seated: the room again, nobody else is told.
			send(client, "onJoinRoom", params("room", room()));
		}
	}

	private void leaveRoom(Connection client) throws JSONException {
		if (client.seat < 0) {
			return;
		}
		seats[client.seat] = null;
		client.seat = -1;
		JSONObject left = params("roomId", Integer.valueOf(getRoomId()));
		left.put("userName", client.name);
		sendToRoom("onUserLeaveRoom", left, null);
	}

	private void logout(Connection client) throws JSONException {
		leaveRoom(client);
		client.zone = null;
		client.name = null;
		client.displayName = null;
		client.userId = 0;
	}

	private synchronized void closed(Connection client) {
		closeQuietly(client.socket);
		if (client.dropped) {
			return;
		}
		client.dropped = true;
		try {
			logout(client);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		connections.remove(client);
	}

	private void dropAll() {
		for (int i = 0; i < connections.size(); i++) {
			connections.get(i).dropped = true;
			closeQuietly(connections.get(i).socket);
		}
		connections.clear();
		for (int i = 0; i < SEATS; i++) {
			seats[i] = null;
		}
		notifyAll();
	}

	private Connection findPlayer(String playerName) {
		for (int i = connections.size() - 1; i >= 0; i--) {
			if (connections.get(i).name != null && connections.get(i).name.equals(playerName)) {
				return connections.get(i);
			}
		}
		return null;
	}

	private JSONObject room() throws JSONException {
		JSONObject room = new JSONObject();
		room.put("id", getRoomId());
		room.put("name", setting("room.name"));
		room.put("vars", new JSONObject().put("game", "1"));
		JSONArray users = new JSONArray();
		for (int i = 0; i < SEATS; i++) {
			if (seats[i] != null) {
				users.put(user(seats[i]));
			}
		}
		room.put("users", users);
		return room;
	}

	private JSONObject user(Connection client) throws JSONException {
		JSONObject vars = new JSONObject();
		vars.put("score", setting("user.score"));
		vars.put("displayName", client.displayName);
		vars.put("stats", setting("user.stats"));
		JSONObject user = new JSONObject();
		user.put("id", client.userId);
		user.put("name", client.name);
		user.put("playerId", client.seat);
		user.put("vars", vars);
		return user;
	}

	/**
	 * The display name is the N of the password "[auto#|VIP#nnnn#]U:E:N:key", else the login name.
	 */
	static String displayName(String name, String password) {
		String rest = password != null ? password : "";
		if (rest.startsWith("auto#")) {
			rest = rest.substring("auto#".length());
		} else if (rest.startsWith("VIP#")) {
			int end = rest.indexOf('#', "VIP#".length());
			rest = end >= 0 ? rest.substring(end + 1) : "";
		}
		String[] fields = rest.split(":", -1);
		if (fields.length >= 3 && fields[2].length() > 0) {
			return fields[2];
		}
		return name;
	}

	private static JSONObject params(String key, Object value) {
		JSONObject params = new JSONObject();
		try {
			params.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return params;
	}

	/**
	 * Sends the event to every seated player but the one left out (null: nobody).
	 */
	private void sendToRoom(String event, JSONObject params, Connection leftOut) {
		for (int i = 0; i < SEATS; i++) {
			if (seats[i] != null && seats[i] != leftOut) {
				send(seats[i], event, params);
			}
		}
	}

	private void send(Connection client, String event, JSONObject params) {
		JSONObject message = new JSONObject();
		try {
			message.put("event", event);
			message.put("params", params);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		try {
			client.out.write(message.toString());
			client.out.write('\n');
			client.out.flush();
		} catch (IOException e) {
			// Its reader thread then ends and removes the player.
			closeQuietly(client.socket);
		}
	}

	private String setting(String key) {
		String value = settings.getProperty(key);
		if (value == null) {
			throw new IllegalStateException(SETTINGS + " has no " + key);
		}
		return value.trim();
	}

	private static Properties loadSettings() {
		Properties loaded = new Properties();
		InputStream in = GameServer.class.getClassLoader().getResourceAsStream(SETTINGS);
		if (in == null) {
			throw new IllegalStateException(SETTINGS + " is not on the class path");
		}
		try {
			try {
				loaded.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SETTINGS, e);
		}
		return loaded;
	}

	private static void closeQuietly(Closeable socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * One client connection and the player logged in on it (name null: not logged in).
	 */
	private static class Connection {
		final Socket socket;
		final BufferedReader in;
		final Writer out;
		boolean dropped;
		String zone;
		String name;
		String displayName;
		int userId;
		int seat = -1;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		}
	}
}
