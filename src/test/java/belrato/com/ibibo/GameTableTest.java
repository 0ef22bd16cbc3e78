/*
 * Plays the table activity Belrato under Robolectric against StandIns' game servers (lasVegas, and
 * kathmandu as the second) and its web server. Each test logs JANE in through
 * BelratoPlatformPage's play button. Bot clients then take seats over real SmartFoxClient
 * connections, or send() pushes extension responses straight to JANE. Server events arrive on
 * other threads, so checks poll through StandIns.await, while idle() moves the main looper's clock
 * forward to fire turn and result timers. tearDown disconnects the bots and finishes and destroys
 * the activities, so one test's events cannot reach the next test.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SFSEvent;
import it.gotoandplay.smartfoxclient.SmartFoxClient;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameTableTest {

	private static final String JANE = "jane.doe";
	/**
	 * Splitting a password on ':' or space puts the seat's first name at index 2, e.g. "Raj" here;
	 * bot() waits for that name.
	 */
	private static final String RAJ = "auto#1002:3b8e0c5d21f7a946:Raj Kumar:KEY";
	private static final String SAM = "auto#1003:c6a1f4e98d20b573:Sam Lee:KEY";
	private static final String TOM = "auto#1004:5d0e7a2c9b13f846:Tom Ray:KEY";

	private ActivityController<BelratoPlatformPage> platform;
	private ActivityController<Belrato> controller;
	private Belrato game;
	private final List<Bot> bots = new CopyOnWriteArrayList<Bot>();

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id, which joinsTable later finds in the player log's imei field.
		shadowOf(tm).setDeviceId("356938035643809");
	}

	@After
	public void tearDown() {
		for (Bot bot : bots) {
			bot.sfs.disconnect();
		}
		if (controller != null) {
			game.finish(); // events still on their way then show no dialog
			controller.pause().stop().destroy();
		}
		if (platform != null) {
			platform.pause().stop().destroy();
		}
	}

	private Belrato startGame() throws Exception {
		platform = Robolectric.buildActivity(BelratoPlatformPage.class, StandIns.loginIntent(JANE)).setup();
		// Robolectric does not launch the queued intent, so the test builds Belrato from it.
		platform.get().findViewById(R.id.playnow).performClick();
		Intent play = shadowOf(platform.get()).getNextStartedActivity();
		controller = Robolectric.buildActivity(Belrato.class, play).setup();
		return game = controller.get();
	}

	/** Jane at the table: logged in, seated, "ready" sent; returns the "ready". */
	private GameServer.Message join() throws Exception {
		startGame();
		// A "ready" from JANE means login, seating and joining are done on the server.
		GameServer.Message ready = StandIns.awaitMessage(StandIns.lasVegas, "ready");
		assertEquals(JANE, ready.player);
		return ready;
	}

	/** A bot player, seated (and, when Jane is at the table, shown at its seat). */
	private Bot bot(String name, String password) throws Exception {
		Bot bot = new Bot(name, password);
		bots.add(bot);
		String first = password.split("[: ]")[2];
		int[] names = { R.id.PlayerName1, R.id.PlayerName2, R.id.PlayerName3, R.id.PlayerName4, R.id.PlayerName5 };
		StandIns.await(name + " seated", () -> {
			// When no table exists yet, e.g. bots seated before join(), only the server's seat
			// counts.
			boolean shown = game == null;
			for (int i = 0; i < names.length && !shown; i++) {
				shown = first.equals(text(names[i]));
			}
			return seat(name) >= 0 && shown;
		});
		return bot;
	}

	/** Sends Jane an extension response given as the fields of a JSON object. */
	private void send(String fields) throws Exception {
		// org.json accepts unquoted keys and single quotes, so "_cmd:'logKO',code:500" becomes
		// {"_cmd":"logKO","code":500}.
		assertTrue(StandIns.lasVegas.sendExtension(JANE, new JSONObject("{" + fields + "}")));
	}

	private void start() throws Exception {
		// Deals ace of spades, king of hearts and ten of clubs, with stakes 200 and bet 50, and
		// gives the turn to JANE's seat. A pot showing "Rs. 200" proves the start was handled.
		send("_cmd:'start',ranks:'ACE,KING,TEN',suits:'SPADE,HEARTS,CLUBS',stakes:200,bet:50,t:" + seat(JANE));
		StandIns.await("start", () -> "Rs. 200".equals(text(R.id.TotalBetOnTable)));
	}

	private static int id(String name) {
		return StandIns.lasVegas.getUserId(name);
	}

	private static int seat(String name) {
		return StandIns.lasVegas.getSeat(name);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private int card(int id) {
		return card(game.getWindow().getDecorView(), id);
	}

	private static int card(View root, int id) {
		// The resource id the ImageView's drawable was made from, compared with R.drawable ids.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void click(int id) {
		game.findViewById(id).performClick();
	}

	static void awaitToast(String text) throws Exception {
		StandIns.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits for a dialog shown after the given one (the latest before the step), and returns it.
	 * Robolectric's removeDialog forgets a dialog without dismissing it, so "showing" tells nothing.
	 */
	private static Dialog awaitDialog(Dialog previous) throws Exception {
		// Compared by identity with the dialog that was latest before the step.
		StandIns.await("a new dialog", () -> ShadowDialog.getLatestDialog() != previous);
		return ShadowDialog.getLatestDialog();
	}

	private static void awaitAlert(String message) throws Exception {
		StandIns.await("alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	private static String md5(String text) {
		// Upper-case hex, as the "msg" field of a move carries it, e.g. md5("50#blind#" + id).
		return DigestUtils.md5Hex(text).toUpperCase();
	}

	private static void idle(int seconds) {
		// Advances the looper clock and runs the timers that fall due, so a 30-second turn passes
		// at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static final class Bot implements ISFSEventListener {
		final SmartFoxClient sfs = new SmartFoxClient(false);
		final List<String> heard = new CopyOnWriteArrayList<String>();

		Bot(String name, String password) {
			sfs.addEventListener("onPublicMessage", this);
			// Connects, logs in and asks for a quick-play seat in room 12 without waiting for
			// replies, which is why bot() polls for the seat.
			sfs.connect("127.0.0.1", 19339);
			sfs.login("BelraTo DummyClub-1", name, password);
			sfs.sendXtMessage("ZoneManager2", "QuickPlay", null, 12);
		}

		@Override
		public void handleEvent(SFSEvent event) {
			heard.add(event.getParams().getString("message"));
		}
	}

	// Join a table

	@Test
	public void joinsTable() throws Exception {
		assertEquals(100, join().params.getInt("entryAmt")); // the club's rules from logOK
		StandIns.await("player log", () -> !StandIns.web.getPlayerLogs().isEmpty());
		assertEquals(JANE, StandIns.web.getPlayerLogs().get(0).uid);
		assertEquals("356938035643809", StandIns.web.getPlayerLogs().get(0).imei);
		// The latest dialog after login shows the daily amount in dailyRS.
		assertEquals("Rs. 100", text(ShadowDialog.getLatestDialog(), R.id.dailyRS));
		GameServer.Message quickPlay = StandIns.awaitMessage(StandIns.lasVegas, "QuickPlay");
		assertEquals(JANE, quickPlay.player);
		assertEquals(12, quickPlay.roomId); // the room whose variable "game" is 1, not logOK's default

		bot("raj.kumar", RAJ);
		assertEquals("Raj", text(R.id.PlayerName1));
		assertEquals(View.VISIBLE, game.findViewById(R.id.UserContainer1).getVisibility());
	}

	@Test
	public void tableWithoutDeviceIdJoinsAndLeavingDisconnects() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(null);
		join();
		StandIns.await("player log", () -> !StandIns.web.getPlayerLogs().isEmpty());
		// A null device id is logged as an empty imei.
		assertEquals("", StandIns.web.getPlayerLogs().get(0).imei);

		// Destroying the table disconnects JANE, so the server drops her id.
		controller.pause().stop().destroy();
		controller = null;
		StandIns.await("Jane gone", () -> id(JANE) < 0);
	}

	@Test
	public void refusedConnectionShowsConnectionError() throws Exception {
		StandIns.lasVegas.stop();
		try {
			startGame();
			awaitAlert(game.getString(R.string.connection_error_dialog_connection_error));
		} finally {
			StandIns.lasVegas.start();
		}
	}

	@Test
	public void lostConnectionShowsConnectionLost() throws Exception {
		join();
		// Resetting the server cuts the live connection, and the table reports it as lost, not
		// refused.
		StandIns.lasVegas.reset();
		awaitAlert(game.getString(R.string.connection_lost_dialog_connection_lost));
	}

	@Test
	public void loginErrorOkLogsInAgain() throws Exception {
		join();
		send("_cmd:'logKO',code:500");
		awaitAlert("Sorry! Could not log you in. Please re-enter your username and password.");
		// The neutral button logs in again, which the server counts as a second login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIns.await("second login", () -> StandIns.lasVegas.getLogins().size() == 2);
	}

	@Test
	public void fullZoneLogsInOnSecondServer() throws Exception {
		// With zone capacity 0, lasVegas refuses the login and the table logs in on kathmandu,
		// where "ready" arrives; the first login is recorded as not accepted.
		StandIns.lasVegas.setZoneCapacity(0);
		startGame();
		assertEquals(JANE, StandIns.awaitMessage(StandIns.kathmandu, "ready").player);
		assertFalse(StandIns.lasVegas.getLogins().get(0).accepted);
	}

	// Play a round

	@Test
	public void playsARound() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		for (int id : new int[] { R.id.card1, R.id.card2, R.id.card3 }) {
			// All three cards show c55 until seeCard.
			assertEquals(R.drawable.c55, card(id));
		}
		assertEquals("Cash In Hand: Rs. 4950", text(R.id.MyLeftOver));
		idle(1);
		ViewGroup timer = (ViewGroup) game.findViewById(R.id.TimerBGLayout0);
		// Draws into a 60x60 bitmap so that the timer's arc-drawing code actually runs.
		timer.getChildAt(timer.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888))); // the turn's arc
		for (int id : new int[] { R.id.Chaal, R.id.add, R.id.SideShow, R.id.Pack }) {
			assertTrue(game.findViewById(id).isEnabled());
		}

		click(R.id.Chaal);
		JSONObject blind = StandIns.awaitMessage(StandIns.lasVegas, "move").params;
		assertEquals("blind", blind.getString("type"));
		assertEquals(50, blind.getLong("amt"));
		assertEquals(md5("50#blind#" + id(JANE)), blind.getString("msg"));

		// Raj's blind with t set to JANE's seat hands the turn back to her.
		send("_cmd:'move',pBets:50,amt:50,snapInterval:1,type:'blind',uid:" + id("raj.kumar") + ",t:" + seat(JANE));
		StandIns.await("turn back", () -> game.findViewById(R.id.Chaal).isEnabled());
		click(R.id.seeCard);
		// Codes as in BelratoClubDetails: ace of spades 01, king of hearts 26, ten of clubs 36.
		assertEquals(R.drawable.c01, card(R.id.card1));
		assertEquals(R.drawable.c26, card(R.id.card2));
		assertEquals(R.drawable.c36, card(R.id.card3));
		StandIns.awaitMessage(StandIns.lasVegas, "seen");

		click(R.id.Chaal);
		JSONObject chaal = StandIns.awaitMessage(StandIns.lasVegas, "move").params;
		assertEquals("chaal", chaal.getString("type"));
		// Once the cards are seen, a chaal is 100 where the blind was 50.
		assertEquals(100, chaal.getLong("amt"));
		assertEquals(md5("100#chaal#" + id(JANE)), chaal.getString("msg"));
		// 4950 minus the blind of 50 and the chaal of 100 gives 4800.
		assertEquals("Cash In Hand: Rs. 4800", text(R.id.MyLeftOver));

		click(R.id.Pack);
		StandIns.awaitMessage(StandIns.lasVegas, "pack");
	}

	@Test
	public void raiseAndUnraiseStayWithinTheMaxBet() throws Exception {
		join();
		start();
		click(R.id.add);
		// add doubles 50 to 100 and then disables itself; sub brings the amount back to 50 and
		// re-enables add.
		assertEquals("Rs. 100", text(R.id.MyAmount));
		assertFalse(game.findViewById(R.id.add).isEnabled());
		assertTrue(game.findViewById(R.id.sub).isEnabled());
		click(R.id.sub);
		assertEquals("Rs. 50", text(R.id.MyAmount));
		assertTrue(game.findViewById(R.id.add).isEnabled());
		assertFalse(game.findViewById(R.id.sub).isEnabled());

		// A 2000 move by uid 99, which no player has, raises the current bet to 2000.
		send("_cmd:'move',pBets:50,amt:2000,snapInterval:1,type:'chaal',uid:99,t:" + seat(JANE));
		StandIns.await("bet 2000", () -> "Rs. 2000".equals(text(R.id.MyAmount)));
		click(R.id.add);
		// Doubling 2000 would give 4000, but the amount stops at the club's maximum bet of 3200,
		// the second property field.
		assertEquals("Rs. 3200", text(R.id.MyAmount));
		assertEquals("You have reached the highest amount you can bet.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void raiseWithoutMaxBetStopsAtTheCash() throws Exception {
		join();
		// -1 in the max-bet field removes the limit, so the raise from 3000 is checked against
		// cash and refused.
		send("_cmd:'logOK',name:'" + JANE + "',id:" + id(JANE) + ",ei:147,property:'100;-1;200;2;4;30;3;100000;0;50',zone:'Z',bonus:'100'");
		start();
		send("_cmd:'move',pBets:50,amt:3000,snapInterval:1,type:'chaal',uid:99,t:" + seat(JANE));
		StandIns.await("bet 3000", () -> "Rs. 3000".equals(text(R.id.MyAmount)));
		click(R.id.add);
		assertEquals("Rs. 3000", text(R.id.MyAmount));
		assertEquals("You are running low on amount left.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeoutsReportAbuse() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		// After 30 seconds with no move, the table reports its own timeout as rAbuse with t set to
		// its seat, and shows Time Up.
		idle(30);
		GameServer.Message mine = StandIns.awaitMessage(StandIns.lasVegas, "rAbuse");
		assertEquals(seat(JANE), mine.params.getInt("t"));
		assertEquals("Time Up", text(R.id.PlayerStatus0));
		send("_cmd:'move',pBets:50,amt:50,snapInterval:1,type:'blind',uid:" + id(JANE) + ",t:" + seat("raj.kumar"));
		StandIns.await("Raj's turn", () -> "Playing".equals(text(R.id.PlayerStatus1)));
		Dialog before = ShadowDialog.getLatestDialog();
		// With the turn at Raj's seat, 30 seconds with no move bring the sync-lost dialog.
		idle(30);
		assertEquals("We lost the sync with one of the user.", text(awaitDialog(before), R.id.cdo_message1));
		// Another 15 seconds send rAbuse for Raj's seat.
		idle(15);
		assertEquals(seat("raj.kumar"), StandIns.awaitMessage(StandIns.lasVegas, "rAbuse").params.getInt("t"));
	}

	@Test
	public void waitAndUpdatesShowOnTheTable() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		bot("sam.lee", SAM);
		Dialog before = ShadowDialog.getLatestDialog();
		// Entries are "id&status" joined by "#". Sam holds the turn, so his row shows Playing
		// instead of Blind.
		send("_cmd:'wait',uPlaying:'" + id("raj.kumar") + "&Chaal#" + id("sam.lee") + "&Blind',uWaiting:'" + id(JANE)
				+ "&Waiting',bets:300,t:" + seat("sam.lee"));
		assertEquals("Please Wait", text(awaitDialog(before), R.id.cdo_title));
		assertEquals("Rs. 300", text(R.id.TotalBetOnTable));
		assertEquals("Waiting", text(R.id.PlayerStatus0));
		assertEquals("Chaal", text(R.id.PlayerStatus1));
		assertEquals("Playing", text(R.id.PlayerStatus2));
		// rAbuse, seen and updateTurns each rewrite Raj's status line in turn.
		send("_cmd:'rAbuse',uid:" + id("raj.kumar"));
		StandIns.await("Raj timed out", () -> "Time Up".equals(text(R.id.PlayerStatus1)));
		send("_cmd:'seen',amt:50,snapInterval:2,uid:" + id("raj.kumar"));
		StandIns.await("Raj saw", () -> "Cards Seen".equals(text(R.id.PlayerStatus1)));
		send("_cmd:'updateTurns',amt:50,snapInterval:1,t:" + seat("raj.kumar"));
		StandIns.await("Raj's turn", () -> "Playing".equals(text(R.id.PlayerStatus1)));
	}

	// Side show

	@Test
	public void sideShowRequestAndInvitation() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		click(R.id.SideShow);
		// A player still blind is refused with a toast; after seeCard the request goes out as code
		// 0.
		assertEquals("You cannot ask for side show when you are blind.", ShadowToast.getTextOfLatestToast());
		click(R.id.seeCard);
		click(R.id.SideShow);
		assertEquals(0, StandIns.awaitMessage(StandIns.lasVegas, "show").params.getInt("code"));

		Dialog invitation = invite();
		assertEquals("Raj asks you for a side show.", text(invitation, R.id.SSMsg));
		invitation.findViewById(R.id.SSAButton).performClick();
		// Accepting answers with code 1.
		assertEquals(1, StandIns.awaitMessage(StandIns.lasVegas, "show").params.getInt("code"));
	}

	@Test
	public void thirdRejectInARoundIsForcedToAccept() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		// The first two rejects go out as code 2; the third is sent as code 1, with a toast.
		for (int expected : new int[] { 2, 2, 1 }) {
			invite().findViewById(R.id.SSRButton).performClick();
			assertEquals(expected, StandIns.awaitMessage(StandIns.lasVegas, "show").params.getInt("code"));
		}
		assertEquals("You cannot reject anymore Side Show hence forced to accept.", ShadowToast.getTextOfLatestToast());
	}

	/** Raj asks Jane for a side show; the invitation dialog. */
	private Dialog invite() throws Exception {
		Dialog previous = ShadowDialog.getLatestDialog();
		// Code 0 from Raj to JANE is an invitation, with accept and reject buttons.
		send("_cmd:'show',code:0,pBets:100,oppId:" + id("raj.kumar") + ",uid:" + id(JANE));
		Dialog invitation = awaitDialog(previous);
		assertEquals(View.VISIBLE, invitation.findViewById(R.id.SSAButton).getVisibility());
		return invitation;
	}

	@Test
	public void rejectedAndImpossibleSideShowsTellTheInitiator() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		String turn = ",pBets:100,amt:100,snapInterval:1,t:" + seat("raj.kumar");
		// Code 2 tells JANE that Raj rejected her request; code 4 says a side show is not
		// possible.
		send("_cmd:'show',code:2,oppId:" + id(JANE) + ",uid:" + id("raj.kumar") + turn);
		awaitToast("Raj Kumar has rejected your side show request.");
		send("_cmd:'show',code:4,uid:" + id(JANE) + turn);
		awaitToast("Impossible for Sideshow.");
	}

	/** An accepted side show: initiator, loser and winner by name, then the turn. */
	private Dialog accepted(String initiator, String loser, String winner, String next) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		// Queens for p1 and low cards for p2; sid names the initiator, oppId the loser and uid the
		// winner.
		send("_cmd:'show',code:1,pBets:100,amt:50,snapInterval:1,p1ranks:'QUEEN,QUEEN,QUEEN',p1suits:'SPADE,HEARTS,CLUBS',"
				+ "p2ranks:'DEUCE,THREE,FIVE',p2suits:'SPADE,SPADE,HEARTS',sid:" + id(initiator) + ",oppId:" + id(loser)
				+ ",uid:" + id(winner) + ",t:" + seat(next));
		return awaitDialog(before);
	}

	@Test
	public void sideShowResultsForWinnerLoserAndOthers() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		bot("sam.lee", SAM);
		start();
		Dialog won = accepted(JANE, "raj.kumar", JANE, "sam.lee");
		assertEquals("Jane", text(won, R.id.SSusername01));
		assertEquals("Raj", text(won, R.id.SSusername02));
		assertEquals(R.drawable.c01, card(won.getWindow().getDecorView(), R.id.SSWCard1));
		// c02 is p2's deuce of spades, the target's first card.
		assertEquals(R.drawable.c02, card(won.getWindow().getDecorView(), R.id.SSLCard1)); // the target's cards
		// The loser is marked Packed.
		assertEquals("Packed", text(R.id.PlayerStatus1));

		Dialog lost = accepted("sam.lee", JANE, "sam.lee", "raj.kumar");
		assertEquals("Sam", text(lost, R.id.SSusername01));
		assertEquals("Jane", text(lost, R.id.SSusername02));
		// c12 is p1's queen of spades, the initiator's first card.
		assertEquals(R.drawable.c12, card(lost.getWindow().getDecorView(), R.id.SSWCard1)); // the initiator's cards
		assertEquals("Packed", text(R.id.PlayerStatus0));

		Dialog others = accepted("raj.kumar", "sam.lee", "raj.kumar", "raj.kumar");
		// Players not in the side show see the loser's first name.
		assertEquals("Side show result with Sam", text(others, R.id.SSMsg));
		assertEquals("Raj", text(others, R.id.SSusername01));
		assertEquals("Packed", text(R.id.PlayerStatus2));

		others.cancel(); // left with Back; the next result of the round names its own players
		others = accepted("sam.lee", "raj.kumar", "sam.lee", "sam.lee");
		assertEquals("Side show result with Raj", text(others, R.id.SSMsg));
		assertEquals("Sam", text(others, R.id.SSusername01));
	}

	// Game over

	private String gameOverStats() {
		// Entries are joined by ";", with fields split by "%": id first, gain third (shown in
		// WOStatus), then ranks, suits and the "&" stats.
		return "gOverStats:'" + id("raj.kumar") + "%1%200%5150%ACE,KING,TEN%SPADE,HEARTS,CLUBS%11&5&6&2&1&0&3;"
				+ id(JANE) + "%0%-100%4900%DEUCE,FOUR,SIX%CLUBS,CLUBS,HEARTS%11&4&7&2&1&0&3',uid:" + id("raj.kumar");
	}

	private ShadowActivity.IntentForResult awaitWinnerPage() throws Exception {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// One-element array, because a lambda cannot assign a local variable.
		StandIns.await("winner page", () -> (started[0] = shadowOf(game).getNextStartedActivityForResult()) != null);
		assertEquals(BelratoWinnerPage.class.getName(), started[0].intent.getComponent().getClassName());
		assertEquals(20, started[0].requestCode);
		assertEquals("Raj", started[0].intent.getStringExtra("WINNER_NAME"));
		return started[0];
	}

	@Test
	public void gameOverShowsWinnerPageThenBoard() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		start();
		send("_cmd:'gOver'," + gameOverStats());
		awaitToast("FORCED-SHOW: Only one is playing.");
		ShadowActivity.IntentForResult started = awaitWinnerPage();

		ActivityController<BelratoWinnerPage> winner = Robolectric.buildActivity(BelratoWinnerPage.class, started.intent).setup();
		assertEquals("Raj", ((TextView) winner.get().findViewById(R.id.WinnerAnimName)).getText().toString());
		idle(5);
		// The winner page finishes itself after 5 seconds.
		assertTrue(winner.get().isFinishing());
		winner.pause().stop().destroy();

		Dialog bonus = ShadowDialog.getLatestDialog();
		// Delivers the winner page's result, code 21, to the table; the board dialog follows after
		// 4 seconds.
		shadowOf(game).receiveResult(started.intent, 21, new Intent());
		idle(4);
		Dialog board = awaitDialog(bonus);
		assertEquals("Raj", text(board, R.id.WOName1));
		assertEquals("Rs. 200", text(board, R.id.WOStatus1));
		assertEquals(R.drawable.c01, card(board.getWindow().getDecorView(), R.id.WOCard1));
		assertEquals("Rs. -100", text(board, R.id.WOStatus2));
		StandIns.awaitMessage(StandIns.lasVegas, "restart");
	}

	/** Sam packs, then a forced show between Raj and Jane; returns its result dialog. */
	private Dialog forcedShow() throws Exception {
		join();
		bot("raj.kumar", RAJ);
		bot("sam.lee", SAM);
		start();
		// unpacked:2 leaves two players in the round for the forced show.
		send("_cmd:'pack',amt:50,snapInterval:1,unpacked:2,uid:" + id("sam.lee") + ",t:" + seat("raj.kumar"));
		StandIns.await("Sam packed", () -> "Packed".equals(text(R.id.PlayerStatus2)));
		Dialog bonus = ShadowDialog.getLatestDialog();
		send("_cmd:'gOver',forcedShow:'false',oppId:" + id(JANE) + "," + gameOverStats());
		return awaitDialog(bonus);
	}

	@Test
	public void forcedShowShowsResultThenWinnerPage() throws Exception {
		Dialog result = forcedShow();
		assertEquals("Call for Show", text(result, R.id.SSMsg));
		assertEquals("Raj", text(result, R.id.SSusername01));
		assertEquals("Jane", text(result, R.id.SSusername02));
		// The queued start is from startActivity, so its requestCode is -1; the winner page starts
		// only after 5 seconds.
		assertEquals(-1, shadowOf(game).peekNextStartedActivityForResult().requestCode); // the table's own start
		idle(5);
		awaitWinnerPage();
	}

	@Test
	public void forcedShowTimerStopsWithTheTable() throws Exception {
		forcedShow();
		controller.pause().stop().destroy();
		controller = null;
		idle(5);
		// Drains every queued start and checks that none is the winner page.
		for (ShadowActivity.IntentForResult started; (started = shadowOf(game).getNextStartedActivityForResult()) != null;) {
			assertFalse(BelratoWinnerPage.class.getName().equals(started.intent.getComponent().getClassName()));
		}
	}

	// Chat

	@Test
	public void chatReachesOthersAndShowsTheirs() throws Exception {
		join();
		Bot raj = bot("raj.kumar", RAJ);
		((EditText) game.findViewById(R.id.chat_message_edit)).setText("Hello Raj");
		click(R.id.sendChatButton);
		StandIns.await("Raj hears Jane", () -> raj.heard.contains("Hello Raj"));
		raj.sfs.sendPublicMessage("Namaste");
		// A bot's public message shows as its first name followed by the text.
		StandIns.await("Raj's line", () -> text(R.id.chat_message_total).contains("Raj Namaste"));
	}

	// Players and friends

	/** Taps a seat's picture until its overlay matches the condition; returns the overlay. */
	private Dialog overlay(int picture, boolean addable) throws Exception {
		Dialog[] shown = new Dialog[1];
		// Taps the picture. If the add button's visibility does not match yet, closes the overlay
		// and taps again on the next poll.
		StandIns.await("overlay", () -> {
			click(picture);
			shown[0] = ShadowDialog.getLatestDialog();
			if ((shown[0].findViewById(R.id.overlayUseradd).getVisibility() == View.VISIBLE) == addable) {
				return true;
			}
			shown[0].findViewById(R.id.overlayUseraccept_db).performClick();
			return false;
		});
		return shown[0];
	}

	@Test
	public void playerStatsAndAddFriend() throws Exception {
		Bot rajBot = bot("raj.kumar", RAJ);
		bot("sam.lee", SAM);
		join(); // seat 2: Raj (seat 0) and Sam (seat 1) are relative seats 4 and 5

		Dialog sam = overlay(R.id.PlayerImage5, true);
		assertEquals("Sam Lee", text(sam, R.id.overlayUserName));
		assertEquals("Played: 10", text(sam, R.id.overlayUserGamePlay));
		assertEquals("Won: 4", text(sam, R.id.overlayUserGameWon));
		assertEquals("Lost: 6", text(sam, R.id.overlayUserGameLost));
		assertEquals("Level: 3", text(sam, R.id.overlayUserLevel));
		sam.findViewById(R.id.overlayUseradd).performClick();
		StandIns.await("friends", () -> StandIns.web.getFriends(JANE).contains("sam.lee"));

		sam.findViewById(R.id.overlayUseraccept_db).performClick();
		Dialog raj = overlay(R.id.PlayerImage4, false);
		assertEquals("Raj Kumar", text(raj, R.id.overlayUserName));

		raj.cancel(); // left with Back; Raj leaves and Tom takes his seat
		rajBot.sfs.disconnect();
		StandIns.await("Raj gone", () -> seat("raj.kumar") < 0);
		// Tom takes Raj's freed seat, and the overlay has to show Tom.
		bot("tom.ray", TOM);
		click(R.id.PlayerImage4);
		assertEquals("Tom Ray", text(ShadowDialog.getLatestDialog(), R.id.overlayUserName));
	}

	// Game menu and keys

	@Test
	public void menuKeysAndQuit() throws Exception {
		join();
		start();
		// PopupMenu is used only to get a Menu to inflate game_menu into.
		Menu menu = new PopupMenu(game, game.findViewById(R.id.mainBG)).getMenu();
		game.getMenuInflater().inflate(R.menu.game_menu, menu);
		int[][] icons = { { R.id.menuSound, R.drawable.muted_icon, R.drawable.mute_icon },
				{ R.id.menuVibration, R.drawable.viboff_icon, R.drawable.vib_icon } };
		for (int[] item : icons) {
			MenuItem toggle = menu.findItem(item[0]);
			// The first selection switches the icon; the second switches it back.
			assertTrue(game.onOptionsItemSelected(toggle));
			assertEquals(item[1], shadowOf(toggle.getIcon()).getCreatedFromResId());
			game.onOptionsItemSelected(toggle);
			assertEquals(item[2], shadowOf(toggle.getIcon()).getCreatedFromResId());
		}

		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals("Current Volume Level 3/4", ShadowToast.getTextOfLatestToast());
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("Current Volume Level 4/4", ShadowToast.getTextOfLatestToast());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog quit = ShadowDialog.getLatestDialog();
		quit.findViewById(R.id.qd_bye).performClick();
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(BelratoPlatformPage.class.getName(), back.getComponent().getClassName());
		// Cash after the start's bet of 50, i.e. 4950.
		assertEquals(4950, back.getLongExtra("TP_SCORE_AFTER_GAME", 0));
		assertTrue(game.isFinishing());
	}

	// VIP login errors

	@Test
	public void vipICoinOptionsLogInAgainAsVip() throws Exception {
		join();
		Dialog bonus = ShadowDialog.getLatestDialog();
		send("_cmd:'logKO',code:202");
		Dialog options = awaitDialog(bonus);
		options.findViewById(R.id.vio_one).performClick();
		StandIns.await("VIP login", () -> StandIns.lasVegas.getLogins().size() == 2);
		assertTrue(StandIns.lasVegas.getLogins().get(1).password.startsWith("VIP#2108#"));
	}

	@Test
	public void vipLoginNoticesShowTheirTitles() throws Exception {
		join();
		String[] titles = { "Missing User Details", "iCoins Low", "Limit Reached", "ERROR", "ERROR" };
		// Codes 799 to 803 map in order to titles[code - 799].
		for (int code = 799; code <= 803; code++) {
			Dialog previous = ShadowDialog.getLatestDialog();
			send("_cmd:'logKO',code:" + code);
			assertEquals(titles[code - 799], text(awaitDialog(previous), R.id.cdo_title));
		}
		send("_cmd:'logKO'"); // no code: the login error, not the last notice
		awaitAlert("Sorry! Could not log you in. Please re-enter your username and password.");

		Dialog previous = ShadowDialog.getLatestDialog();
		send("_cmd:'logKO',code:799");
		// Closing a VIP notice leaves the table for the platform page.
		awaitDialog(previous).findViewById(R.id.cdo_x).performClick();
		assertEquals(BelratoPlatformPage.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
