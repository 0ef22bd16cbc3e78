/*
 * Stands in for ibibo's web servers, which cannot be had here: one small HTTP server on
 * 127.0.0.1 that answers each URL setting of the app (strings.xml) with the JSON fields the app's
 * code reads. Written from the app's calls (BelratoLoginPage, BelratoRegistration,
 * BelratoWelcomePage, BelratoPlatformPage, BelratoIcoinPage, BelratoFeedbackPage, Belrato and the
 * invitation sender), not from any ibibo code.
 *
 * Sign-in (login, register, fbconnect, fbregister) and billing (icoinsbill, checknumber,
 * linknumber) are plain stand-ins; the rest does its work on the in-memory store below. Settings
 * and seeded data come from web-standin.properties on the class path. Tests and the start
 * command drive it through start(), stop(), reset(), the setters and the getters at the end.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class WebServer {

	/** The settings file, looked up through the class loader. */
	public static final String SETTINGS = "web-standin.properties";

	private final Properties settings;
	private final String host;
	private final int port;

	private HttpServer server;
	private ExecutorService executor;
	private final SecureRandom random = new SecureRandom();

	// The store. Everything below is guarded by "this".
	/** Accounts by lower-case user name, in the order they were made. */
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Facebook id to lower-case user name. */
	private final Map<String, String> facebookLinks = new LinkedHashMap<String, String>();
	/** Lower-case player id to the lower-case ids of its friends. */
	private final Map<String, Set<String>> friends = new LinkedHashMap<String, Set<String>>();
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	private final List<Invitation> invitations = new ArrayList<Invitation>();
	private final List<PlayerLog> playerLogs = new ArrayList<PlayerLog>();
	private final List<Bill> bills = new ArrayList<Bill>();
	/** Price in rupees to iCoins, in the order of the settings. */
	private final Map<String, String> prices = new LinkedHashMap<String, String>();
	/** Game server host to its premium clubs (club name to players). */
	private final Map<String, Map<String, Integer>> zones = new LinkedHashMap<String, Map<String, Integer>>();
	private int nextUserId;
	private int redirects;
	private int marketVersion;
	private boolean serverError;

	/** Reads web-standin.properties from the class path. */
	public WebServer() throws IOException {
		this(loadSettings());
	}

	public WebServer(Properties settings) {
		this.settings = settings;
		this.host = settings.getProperty("web.host", "127.0.0.1").trim();
		this.port = Integer.parseInt(settings.getProperty("web.port", "18080").trim());
		reset();
	}

	private static Properties loadSettings() throws IOException {
		Properties p = new Properties();
		ClassLoader loader = WebServer.class.getClassLoader();
		InputStream in = loader == null ? null : loader.getResourceAsStream(SETTINGS);
		if (in == null)
			throw new IOException(SETTINGS + " not found on the class path");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	// ---------------------------------------------------------------- driver

	public synchronized void start() throws IOException {
		if (server != null)
			return;
		HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "web-standin");
				t.setDaemon(true);
				return t;
			}
		});
		s.setExecutor(executor);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		s.start();
		server = s;
	}

	public synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		executor.shutdownNow();
		server = null;
		executor = null;
	}

	/** Back to the seeded state: accounts, links and friends from the settings, records cleared. */
	public synchronized void reset() {
		accounts.clear();
		facebookLinks.clear();
		friends.clear();
		feedback.clear();
		invitations.clear();
		playerLogs.clear();
		bills.clear();
		prices.clear();
		zones.clear();
		redirects = 0;
		serverError = false;
		marketVersion = intSetting("market.version", 1);
		nextUserId = 1;

		for (String name : list(settings.getProperty("accounts"))) {
			String k = "account." + name + ".";
			Account a = new Account(name, settings.getProperty(k + "password", ""),
					settings.getProperty(k + "first", name), settings.getProperty(k + "last", ""),
					settings.getProperty(k + "u", "").trim(),
					settings.getProperty(k + "e", "").trim());
			if (a.u.length() == 0)
				throw new IllegalArgumentException(k + "u is missing in " + SETTINGS);
			a.icoins = intSetting(k + "icoins", intSetting("player.icoins", 0));
			a.score = Long.parseLong(settings.getProperty(k + "score", settings.getProperty("player.score", "0")).trim());
			String mobile = settings.getProperty(k + "mobile", "").trim();
			a.mobile = mobile.length() > 0 ? mobile : null;
			a.unbillable = Boolean.parseBoolean(settings.getProperty(k + "unbillable", "false").trim());
			accounts.put(key(name), a);
			nextUserId = Math.max(nextUserId, Integer.parseInt(a.u) + 1);
			String facebook = settings.getProperty(k + "facebook", "").trim();
			if (facebook.length() > 0)
				facebookLinks.put(facebook, key(name));
		}
		for (String name : list(settings.getProperty("accounts")))
			for (String friend : list(settings.getProperty("account." + name + ".friends")))
				befriend(name, friend);

		for (String entry : list(settings.getProperty("icoins.prices"))) {
			String[] pair = entry.split(":");
			if (pair.length != 2)
				throw new IllegalArgumentException("icoins.prices entry is not price:icoins: " + entry);
			Integer.parseInt(pair[0].trim()); // the app reads every price as an int
			prices.put(pair[0].trim(), pair[1].trim());
		}

		for (String name : settings.stringPropertyNames()) {
			if (!name.startsWith("zones."))
				continue;
			Map<String, Integer> clubs = new LinkedHashMap<String, Integer>();
			for (String entry : list(settings.getProperty(name))) {
				int colon = entry.lastIndexOf(':');
				if (colon < 0)
					throw new IllegalArgumentException(name + " entry is not club:players: " + entry);
				clubs.put(entry.substring(0, colon).trim(), Integer.valueOf(entry.substring(colon + 1).trim()));
			}
			zones.put(name.substring("zones.".length()), clubs);
		}
	}

	/** How many times /login and /register answer 302 before answering (0: never). */
	public synchronized void setRedirects(int count) {
		redirects = count;
	}

	/** While set, every request is answered 500, as by a failing server. */
	public synchronized void setServerError(boolean on) {
		serverError = on;
	}

	/** The market version code sfsdata answers as "androidApp". */
	public synchronized void setMarketVersion(int version) {
		marketVersion = version;
	}

	public synchronized List<Feedback> getFeedback() {
		return new ArrayList<Feedback>(feedback);
	}

	public synchronized List<Invitation> getInvitations() {
		return new ArrayList<Invitation>(invitations);
	}

	public synchronized List<PlayerLog> getPlayerLogs() {
		return new ArrayList<PlayerLog>(playerLogs);
	}

	/** Every iCoins bill asked for (all of them answered unpaid). */
	public synchronized List<Bill> getBills() {
		return new ArrayList<Bill>(bills);
	}

	/** User name to linked mobile number, for every account with one. */
	public synchronized Map<String, String> getLinkedNumbers() {
		Map<String, String> linked = new LinkedHashMap<String, String>();
		for (Account a : accounts.values())
			if (a.mobile != null)
				linked.put(a.username, a.mobile);
		return linked;
	}

	/** A copy of the account with this user name (any case), or null. */
	public synchronized Account getAccount(String username) {
		Account a = username == null ? null : accounts.get(key(username));
		return a == null ? null : a.copy();
	}

	/** The user name linked to a Facebook id, or null. */
	public synchronized String getFacebookLink(String facebookId) {
		String k = facebookLinks.get(facebookId);
		return k == null ? null : accounts.get(k).username;
	}

	/** The (lower-case) ids of a player's friends. */
	public synchronized Set<String> getFriends(String player) {
		Set<String> set = friends.get(key(player));
		return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Map<String, List<String>> params = readParams(exchange);
			synchronized (this) {
				reply = serverError ? new Reply(500, json(map("result", "fail", "message", "Server error")), null)
						: answer(exchange, exchange.getRequestURI().getPath(), params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, json(map("result", "fail", "message", "Server error: " + e)), null);
		}
		try {
			if (reply.location != null) {
				exchange.getResponseHeaders().set("Location", reply.location);
				exchange.sendResponseHeaders(reply.status, -1);
			} else {
				byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(reply.status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		} finally {
			exchange.close();
		}
	}

	private Reply answer(HttpExchange exchange, String path, Map<String, List<String>> p) {
		if (path.equals("/login"))
			return login(exchange, p);
		if (path.equals("/register"))
			return register(exchange, p);
		if (path.equals("/fbconnect"))
			return fbconnect(p);
		if (path.equals("/fbregister"))
			return fbregister(p);
		if (path.equals("/sfsdata"))
			return sfsdata(p);
		if (path.equals("/checknumber"))
			return checknumber(p);
		if (path.equals("/linknumber"))
			return linknumber(p);
		if (path.equals("/icoins"))
			return icoins(p);
		if (path.equals("/icoinsbill"))
			return icoinsbill(p);
		if (path.equals("/zones"))
			return zones(p);
		if (path.equals("/feedback"))
			return feedback(p);
		if (path.equals("/findfriends"))
			return findfriends(p);
		if (path.equals("/addfriend"))
			return addfriend(p);
		if (path.equals("/logplayer"))
			return logplayer(p);
		if (path.equals("/invite"))
			return invite(p);
		return new Reply(404, json(map("result", "fail", "message", "No such page: " + path)), null);
	}

	// ---------------------------------------------------------------- sign-in

	/** POST username, password (Base64 when encr=1), encr, appusr. */
	private Reply login(HttpExchange exchange, Map<String, List<String>> p) {
		if (!exchange.getRequestMethod().equals("POST"))
			return new Reply(405, json(map("result", "fail", "message", "Credentials are posted")), null);
		Reply redirect = redirect(exchange, p);
		if (redirect != null)
			return redirect;
		String username = param(p, "username");
		String password = password(p, "password");
		Account a = username == null ? null : accounts.get(key(username));
		if (a == null || password == null || !a.password.equals(password))
			return fail("Invalid username or password");
		return signedIn(a);
	}

	/** POST fname, lname, username, password (Base64 when encr=1), encr, appusr; also repassword, gender. */
	private Reply register(HttpExchange exchange, Map<String, List<String>> p) {
		if (!exchange.getRequestMethod().equals("POST"))
			return new Reply(405, json(map("result", "fail", "message", "Credentials are posted")), null);
		Reply redirect = redirect(exchange, p);
		if (redirect != null)
			return redirect;
		String first = param(p, "fname");
		String last = param(p, "lname");
		String username = param(p, "username");
		String password = password(p, "password");
		if (accounts.containsKey(key(username)))
			return new Reply(200, json(map("result", "ibiboId already taken")), null);
		return signedIn(newAccount(username, password, first, last));
	}

	/** POST fbuid, t, hash, appusr: is this Facebook id linked to an account? */
	private Reply fbconnect(Map<String, List<String>> p) {
		String k = facebookLinks.get(param(p, "fbuid"));
		if (k == null)
			return ok(map("RESULT", 0, "RESPONSE", "NOT_LINKED"));
		Account a = accounts.get(k);
		return ok(map("RESULT", 1, "smimid", a.username, "u", a.u, "e", a.e, "name", a.getName()));
	}

	/**
	 * POST fb_username (optional), fb_id, fb_fn, fb_ln, fb_g, fb_actk, appusr: makes an account
	 * linked to the Facebook id. Its password is "facebook_" + first name, as the app tells the
	 * new user.
	 */
	private Reply fbregister(Map<String, List<String>> p) {
		String fbId = param(p, "fb_id");
		String first = param(p, "fb_fn");
		String last = param(p, "fb_ln");
		if (fbId == null || first == null)
			return fail("Missing Facebook profile");
		if (last == null)
			last = "";
		Account a;
		String linked = facebookLinks.get(fbId);
		if (linked != null) {
			a = accounts.get(linked);
		} else {
			a = newAccount(freeUsername(param(p, "fb_username"), first, last, fbId), "facebook_" + first,
					first, last);
			facebookLinks.put(fbId, key(a.username));
		}
		return ok(map("result", "success", "smimid", a.username, "u", a.u, "e", a.e, "n", a.getName(),
				"mu", a.username));
	}

	private String freeUsername(String fbUsername, String first, String last, String fbId) {
		String base = fbUsername == null ? "" : fbUsername.replaceAll("[^A-Za-z0-9._]", "");
		if (base.length() < 6)
			base = (first + "." + last).toLowerCase(Locale.US).replaceAll("[^a-z0-9._]", "");
		if (base.length() < 6)
			base = "fb" + fbId.replaceAll("[^A-Za-z0-9]", "");
		String name = base;
		for (int i = 1; accounts.containsKey(key(name)); i++)
			name = base + i;
		return name;
	}

	private Account newAccount(String username, String password, String first, String last) {
		byte[] bytes = new byte[8];
		random.nextBytes(bytes);
		StringBuilder e = new StringBuilder();
		for (byte b : bytes)
			e.append(String.format("%02x", b & 0xff));
		Account a = new Account(username, password, first, last, Integer.toString(nextUserId++),
				e.toString());
		a.icoins = intSetting("player.icoins", 0);
		a.score = Long.parseLong(settings.getProperty("player.score", "0").trim());
		accounts.put(key(username), a);
		return a;
	}

	private Reply signedIn(Account a) {
		return ok(map("result", "success", "smimid", a.username, "u", a.u, "e", a.e, "n", a.getName()));
	}

	/** While the request's hop is below the redirect count: 302 to the same path with hop + 1 as its query. */
	private Reply redirect(HttpExchange exchange, Map<String, List<String>> p) {
		int hop = 0;
		try {
			hop = Integer.parseInt(param(p, "hop"));
		} catch (Exception e) {
		}
		if (hop >= redirects)
			return null;
		String authority = exchange.getRequestHeaders().getFirst("Host");
		if (authority == null || authority.length() == 0)
			authority = host + ":" + port;
		return new Reply(302, null, "http://" + authority + exchange.getRequestURI().getPath() + "?hop=" + (hop + 1));
	}

	private String password(Map<String, List<String>> p, String name) {
		String value = param(p, name);
		if (value == null || !"1".equals(param(p, "encr")))
			return value;
		try {
			return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- billing

	/** POST uid, e, appusr: the SMS top-up destination when the user's number is linked. */
	private Reply checknumber(Map<String, List<String>> p) {
		Account a = account(p);
		if (a == null)
			return fail("Unknown user");
		if (a.mobile == null)
			return fail("not linked");
		return ok(map("result", "success", "destination", settings.getProperty("sms.destination", "").trim()));
	}

	/** POST uid, e, mobnum, appusr: links a 10-digit number to the user. */
	private Reply linknumber(Map<String, List<String>> p) {
		Account a = account(p);
		if (a == null)
			return fail("Unknown user");
		String number = param(p, "mobnum");
		if (number == null || !number.matches("[0-9]{10}"))
			return fail("Invalid number");
		a.mobile = number;
		return ok(map("result", "success"));
	}

	/** POST uid, e, pp, appusr: billing is not to be had here, so every bill stays unpaid. */
	private Reply icoinsbill(Map<String, List<String>> p) {
		bills.add(new Bill(param(p, "uid"), param(p, "pp")));
		return fail("Payment not completed");
	}

	// ---------------------------------------------------------------- store

	/** POST ?url=data?gameid=IB13&uid=<user> (encoded): the user's player data. */
	private Reply sfsdata(Map<String, List<String>> p) {
		String uid = null;
		String url = param(p, "url");
		if (url != null && url.indexOf('?') >= 0) {
			Map<String, List<String>> inner = new LinkedHashMap<String, List<String>>();
			parseForm(url.substring(url.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8, inner);
			uid = param(inner, "uid");
		}
		if (uid == null)
			uid = param(p, "uid");
		Account a = uid == null ? null : accounts.get(key(uid));
		if (a == null)
			return fail("Unknown user");
		return ok(map("icoins", a.icoins, "count", accounts.size(), "score", a.score, "androidApp", marketVersion));
	}

	/** POST uid, e, appusr: the iCoins price list, for a linked, billable user. */
	private Reply icoins(Map<String, List<String>> p) {
		Account a = account(p);
		if (a == null)
			return fail("Unknown user");
		if (a.mobile == null)
			return fail("not linked");
		if (a.unbillable)
			return fail("unbillable");
		Map<String, Object> list = map("result", "success");
		list.putAll(prices);
		return ok(list);
	}

	/** POST ?ip=<game server>: its premium clubs, club name to players. */
	private Reply zones(Map<String, List<String>> p) {
		String ip = param(p, "ip");
		Map<String, Object> clubs = new LinkedHashMap<String, Object>();
		if (ip != null && zones.containsKey(ip))
			clubs.putAll(zones.get(ip));
		return ok(clubs);
	}

	/** POST uid, brand, model, os, comments, appusr. */
	private Reply feedback(Map<String, List<String>> p) {
		String comments = param(p, "comments");
		if (comments == null || comments.trim().length() == 0)
			return fail("No comments given");
		feedback.add(new Feedback(param(p, "uid"), param(p, "brand"), param(p, "model"), param(p, "os"),
				comments, param(p, "appusr")));
		return ok(map("result", "success"));
	}

	/** POST uid, e, fuid (ids joined by ";"), appusr: 1 for each id that can be added, 0 if not. */
	private Reply findfriends(Map<String, List<String>> p) {
		String uid = param(p, "uid");
		if (uid == null)
			return fail("Missing uid");
		Set<String> mine = getFriends(uid);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (String other : list(param(p, "fuid"), ";")) {
			boolean addable = !key(other).equals(key(uid)) && !mine.contains(key(other));
			answer.put(other, addable ? 1 : 0);
		}
		return ok(answer);
	}

	/** POST uid, fuid, appusr, e: makes the two players friends. */
	private Reply addfriend(Map<String, List<String>> p) {
		String uid = param(p, "uid");
		List<String> others = list(param(p, "fuid"), ";");
		if (uid == null || others.isEmpty())
			return fail("Missing uid or fuid");
		int added = 0;
		for (String other : others)
			if (!key(other).equals(key(uid)) && befriend(uid, other))
				added++;
		if (added == 0)
			return fail("Already friends");
		return ok(map("result", "success"));
	}

	/** GET uid, e, appusr, src, imei: a player entering the game. */
	private Reply logplayer(Map<String, List<String>> p) {
		playerLogs.add(new PlayerLog(param(p, "uid"), param(p, "e"), param(p, "appusr"), param(p, "src"),
				param(p, "imei")));
		return ok(map("result", "success", "logged", playerLogs.size()));
	}

	/** POST uid, e, appusr, src and the picked friends as repeated name and mobile, paired by order. */
	private Reply invite(Map<String, List<String>> p) {
		List<String> names = all(p, "name");
		List<String> mobiles = all(p, "mobile");
		if (names.isEmpty() || names.size() != mobiles.size())
			return fail("Names and mobile numbers do not pair up");
		invitations.add(new Invitation(param(p, "uid"), param(p, "e"), param(p, "appusr"), param(p, "src"), names,
				mobiles));
		return ok(map("result", "success", "message", names.size() + " invitations sent"));
	}

	private boolean befriend(String a, String b) {
		boolean added = friendSet(a).add(key(b));
		friendSet(b).add(key(a));
		return added;
	}

	private Set<String> friendSet(String player) {
		Set<String> set = friends.get(key(player));
		if (set == null) {
			set = new LinkedHashSet<String>();
			friends.put(key(player), set);
		}
		return set;
	}

	private Account account(Map<String, List<String>> p) {
		String uid = param(p, "uid");
		return uid == null ? null : accounts.get(key(uid));
	}

	// ---------------------------------------------------------------- helpers

	private static String key(String name) {
		return name.trim().toLowerCase(Locale.US);
	}

	private int intSetting(String name, int otherwise) {
		String value = settings.getProperty(name);
		return value == null ? otherwise : Integer.parseInt(value.trim());
	}

	private static List<String> list(String value) {
		return list(value, ",");
	}

	private static List<String> list(String value, String separator) {
		List<String> items = new ArrayList<String>();
		if (value == null)
			return items;
		for (String item : value.split(java.util.regex.Pattern.quote(separator)))
			if (item.trim().length() > 0)
				items.add(item.trim());
		return items;
	}

	/** The first value of a parameter, or null. */
	private static String param(Map<String, List<String>> p, String name) {
		List<String> values = p.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static List<String> all(Map<String, List<String>> p, String name) {
		List<String> values = p.get(name);
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
	}

	/** Query and form body parameters together, repeated keys kept in order. */
	private static Map<String, List<String>> readParams(HttpExchange exchange) throws IOException {
		Map<String, List<String>> p = new LinkedHashMap<String, List<String>>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			parseForm(query.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8, p);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			body.write(buffer, 0, n);
		in.close();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.size() > 0 && (type == null || type.toLowerCase(Locale.US).contains("x-www-form-urlencoded"))) {
			// The app's form entities carry no charset: UTF-8, else ISO-8859-1 (HttpClient 4.0's default).
			Charset charset = null;
			int at = type == null ? -1 : type.toLowerCase(Locale.US).indexOf("charset=");
			if (at >= 0) {
				try {
					charset = Charset.forName(type.substring(at + 8).split(";")[0].replace("\"", "").trim());
				} catch (Exception e) {
				}
			}
			parseForm(body.toByteArray(), charset, p);
		}
		return p;
	}

	private static void parseForm(byte[] raw, Charset charset, Map<String, List<String>> into) {
		int start = 0;
		for (int i = 0; i <= raw.length; i++) {
			if (i < raw.length && raw[i] != '&')
				continue;
			if (i > start) {
				int eq = start;
				while (eq < i && raw[eq] != '=')
					eq++;
				String name = decode(raw, start, eq, charset);
				String value = eq < i ? decode(raw, eq + 1, i, charset) : "";
				List<String> values = into.get(name);
				if (values == null) {
					values = new ArrayList<String>();
					into.put(name, values);
				}
				values.add(value);
			}
			start = i + 1;
		}
	}

	private static String decode(byte[] raw, int from, int to, Charset charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = from; i < to; i++) {
			int b = raw[i];
			if (b == '+') {
				out.write(' ');
			} else if (b == '%' && i + 2 < to && Character.digit(raw[i + 1], 16) >= 0
					&& Character.digit(raw[i + 2], 16) >= 0) {
				out.write(Character.digit(raw[i + 1], 16) * 16 + Character.digit(raw[i + 2], 16));
				i += 2;
			} else {
				out.write(b);
			}
		}
		byte[] bytes = out.toByteArray();
		if (charset != null)
			return new String(bytes, charset);
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, StandardCharsets.ISO_8859_1);
		}
	}

	/** An ordered map from alternating keys and values. */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	private static Reply ok(Map<String, ?> body) {
		return new Reply(200, json(body), null);
	}

	private static Reply fail(String message) {
		return ok(map("result", "fail", "message", message));
	}

	/** The map as a JSON object, in the map's order. */
	static String json(Map<String, ?> m) {
		return new JSONObject(m).toString();
	}

	private static class Reply {
		final int status;
		final String body;
		final String location;

		Reply(int status, String body, String location) {
			this.status = status;
			this.body = body;
			this.location = location;
		}
	}

	// ---------------------------------------------------------------- records

	/** An ibibo account. The getters give what the server keeps; copies go out to drivers. */
	public static class Account {
		private final String username;
		private final String password;
		private final String first;
		private final String last;
		private final String u;
		private final String e;
		private int icoins;
		private long score;
		private String mobile;
		private boolean unbillable;

		Account(String username, String password, String first, String last, String u, String e) {
			this.username = username;
			this.password = password;
			this.first = first;
			this.last = last;
			this.u = u;
			this.e = e;
		}

		Account copy() {
			Account a = new Account(username, password, first, last, u, e);
			a.icoins = icoins;
			a.score = score;
			a.mobile = mobile;
			a.unbillable = unbillable;
			return a;
		}

		public String getUsername() { return username; }
		public String getPassword() { return password; }
		/** Display name, "First Last". */
		public String getName() { return last.length() == 0 ? first : first + " " + last; }
		/** Numeric user id. */
		public String getU() { return u; }
		/** Session key. */
		public String getE() { return e; }
	}

	public static class Feedback {
		public final String uid;
		public final String brand;
		public final String model;
		public final String os;
		public final String comments;
		public final String appusr;

		Feedback(String uid, String brand, String model, String os, String comments, String appusr) {
			this.uid = uid;
			this.brand = brand;
			this.model = model;
			this.os = os;
			this.comments = comments;
			this.appusr = appusr;
		}
	}

	public static class Invitation {
		public final String uid;
		public final String e;
		public final String appusr;
		public final String src;
		/** Names and mobile numbers of the invited friends, paired by index. */
		public final List<String> names;
		public final List<String> mobiles;

		Invitation(String uid, String e, String appusr, String src, List<String> names, List<String> mobiles) {
			this.uid = uid;
			this.e = e;
			this.appusr = appusr;
			this.src = src;
			this.names = Collections.unmodifiableList(new ArrayList<String>(names));
			this.mobiles = Collections.unmodifiableList(new ArrayList<String>(mobiles));
		}
	}

	public static class PlayerLog {
		public final String uid;
		public final String e;
		public final String appusr;
		public final String src;
		public final String imei;

		PlayerLog(String uid, String e, String appusr, String src, String imei) {
			this.uid = uid;
			this.e = e;
			this.appusr = appusr;
			this.src = src;
			this.imei = imei;
		}
	}

	public static class Bill {
		public final String uid;
		/** The price point asked for, in rupees. */
		public final String pp;

		Bill(String uid, String pp) {
			this.uid = uid;
			this.pp = pp;
		}
	}
}
