/*
 * Drives BelratoPlatformPage under Robolectric against the servers of StandIns, which are reset
 * before each test. The tests cover the player's data, refetching it, a version mismatch,
 * quitting, the cash top-up by SMS, linking a phone number and signing out. Each test logs in
 * through the login page with platform(). It then waits with StandIns.await, which keeps the main
 * looper running until the page's background work shows on screen. alert() and dialogWith() wait
 * for a dialog to show and return it, and selectMenu() feeds a menu item straight to the
 * activity's menu callbacks.
 */
package belrato.com.ibibo;

import static belrato.com.ibibo.LoginPageTest.started;
import static belrato.com.ibibo.LoginPageTest.submit;
import static belrato.com.ibibo.LoginPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformPageTest {

	/**
	 * The servers start only once for the JVM and are reset here, so account changes such as a
	 * linked number do not carry into the next test.
	 */
	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	/** Logs in through the login page and opens the platform page it starts. */
	static BelratoPlatformPage platform(String user, String password) throws Exception {
		// started() and submit() come from LoginPageTest. The intent the login page started, with
		// its login extras, becomes the platform page's intent, and setup() takes the page through
		// create, start and resume.
		return Robolectric.buildActivity(BelratoPlatformPage.class, started(submit(user, password))).setup().get();
	}

	/** The alert dialog with this title, once it shows. */
	static AlertDialog alert(String title) throws Exception {
		// Waits until the latest alert dialog is both showing and has this title, so an earlier
		// alert that is still on record is not returned by mistake.
		StandIns.await(title, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The dialog holding this view, once it shows. */
	static Dialog dialogWith(int viewId) throws Exception {
		// Matches the dialog by a view inside its layout rather than by a title.
		StandIns.await("a dialog", () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	private static void selectMenu(BelratoPlatformPage platform, int itemId) {
		// The PopupMenu only supplies an empty Menu for the activity's own onCreateOptionsMenu to
		// fill, so the item ids resolve as in the app's options menu. No menu is shown.
		Menu menu = new PopupMenu(platform, platform.findViewById(R.id.playnow)).getMenu();
		platform.onCreateOptionsMenu(menu);
		platform.onOptionsItemSelected(menu.findItem(itemId));
	}

	@Test
	public void showsPlayerDataOrScoreAfterGame() throws Exception {
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		// The player data comes in the background, so the test waits on the iCoins text; once it
		// shows, the other fields can be read directly.
		StandIns.await("player data", () -> text(platform.findViewById(R.id.TextiCoins)).equals("120 iCoins"));
		assertEquals("Jane Doe", text(platform.findViewById(R.id.platfromUserName)));
		assertEquals("3", text(platform.findViewById(R.id.userNum)));
		assertEquals("Rs.25000", text(platform.findViewById(R.id.TextCash)));

		// As the game comes back to it: the login's extras and the player's score.
		Intent afterGame = new Intent(platform.getIntent()).putExtra("TP_SCORE_AFTER_GAME", 2500L);
		// A second page built from that intent, as the game would start it when it comes back.
		BelratoPlatformPage back = Robolectric.buildActivity(BelratoPlatformPage.class, afterGame).setup().get();
		// With TP_SCORE_AFTER_GAME set, the cash shows the score passed in, 2500 as "Rs. 2500"
		// with a space, instead of the server's Rs.25000.
		StandIns.await("player data", () -> text(back.findViewById(R.id.TextCash)).equals("Rs. 2500"));
		selectMenu(back, R.id.menuUpdate); // only once: then the server's score again
		StandIns.await("the server's score", () -> text(back.findViewById(R.id.TextCash)).equals("Rs.25000"));
	}

	@Test
	public void updateRefetchesAndNewerMarketVersionAsksToUpdate() throws Exception {
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		StandIns.await("player data", () -> text(platform.findViewById(R.id.TextiCoins)).equals("120 iCoins"));
		// Until the web server's market version is raised to 2, the app counts as compatible.
		assertTrue(platform.versionCompatible());

		StandIns.web.setMarketVersion(2);
		// Update refetches the data, so the new market version reaches the page only through this
		// menu item.
		selectMenu(platform, R.id.menuUpdate);
		StandIns.await("the market version", () -> !platform.versionCompatible());

		// With an incompatible version, Play now shows the mismatch dialog instead of starting the
		// game. Its negative button still starts the game.
		platform.findViewById(R.id.playnow).performClick();
		AlertDialog mismatch = alert("Version Mismatch");
		assertEquals("Market", mismatch.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Back to Game", mismatch.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		mismatch.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// started() reads the next activity this page started; the game gets the logged-in user's
		// name as SFS_USERNAME.
		Intent game = started(platform);
		assertEquals(Belrato.class.getName(), game.getComponent().getClassName());
		assertEquals("jane.doe", game.getStringExtra("SFS_USERNAME"));
	}

	@Test
	public void backAsksBeforeQuittingAndExitCloses() throws Exception {
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		// Back does not finish the page at once: it shows the quit dialog, which is found by its
		// qd_bye button.
		platform.onBackPressed();
		dialogWith(R.id.qd_bye).findViewById(R.id.qd_bye).performClick();
		assertTrue(platform.isFinishing());

		// A fresh page is built because the first one is finishing; the Exit menu item finishes
		// the page without asking.
		BelratoPlatformPage other = Robolectric.buildActivity(BelratoPlatformPage.class, platform.getIntent()).setup().get();
		selectMenu(other, R.id.menuExit);
		assertTrue(other.isFinishing());
	}

	@Test
	public void linkedNumberGetsCashBySmsOrInstructions() throws Exception {
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		// jane.doe's number is linked, so Get Cash asks to confirm the SMS top-up.
		platform.findViewById(R.id.GetCash).performClick();
		AlertDialog confirm = alert("BelraTo TopUp");
		assertEquals("Click OK to get BelraTo Cash 10,000. SMS Charge INR 3", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK starts an SMS compose intent, typed vnd.android-dir/mms-sms, rather than sending the
		// message itself.
		Intent sms = started(platform);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("5676746", sms.getStringExtra("address"));
		assertEquals("TP", sms.getStringExtra("sms_body"));

		// With no SMS app to take the intent, the static top-up instructions show instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		platform.findViewById(R.id.GetCash).performClick();
		alert("BelraTo TopUp").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Need more cash?", text(dialogWith(R.id.cashTitle).findViewById(R.id.cashTitle)));
	}

	@Test
	public void unlinkedNumberIsLinkedByCall() throws Exception {
		// sam.lee has no linked number, so Get Cash shows a toast and the number dialog instead of
		// the top-up confirmation.
		BelratoPlatformPage platform = platform("sam.lee", "secret3");
		platform.findViewById(R.id.GetCash).performClick();
		Dialog link = dialogWith(R.id.nd_edit);
		assertEquals("Sorry! Your number is not linked to ibibo", ShadowToast.getTextOfLatestToast());

		TextView number = (TextView) link.findViewById(R.id.nd_edit);
		number.setText("987654321");
		link.findViewById(R.id.nd_submit).performClick();
		// Nine digits are refused in the dialog itself, which stays open with the ten-digit rule
		// shown.
		assertEquals("Invalid Number. It should be 10 digit mobile number", text(link.findViewById(R.id.nd_Txt2)));

		number.setText("9876501234");
		link.findViewById(R.id.nd_submit).performClick();
		// The link is checked in the web server's records, and then the toast says a call will
		// follow.
		StandIns.await("the link", () -> "9876501234".equals(StandIns.web.getLinkedNumbers().get("sam.lee")));
		StandIns.await("the call toast", () -> ShadowToast.getTextOfLatestToast().startsWith("You will shortly receive a call"));
	}

	@Test
	public void signOutForgetsLoginAndOpensWelcome() throws Exception {
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		// Sign out removes the four login keys from default shared preferences, opens the welcome
		// page with FROM_PLATFORM set and finishes this page.
		platform.findViewById(R.id.logoutUser).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		for (String key : new String[] { "SFS_USERNAME", "SFS_VAR_U", "SFS_VAR_E", "SFS_VAR_N" }) {
			assertFalse(key, prefs.contains(key));
		}
		Intent welcome = started(platform);
		assertEquals(BelratoWelcomePage.class.getName(), welcome.getComponent().getClassName());
		assertTrue(welcome.getBooleanExtra("FROM_PLATFORM", false));
		assertTrue(platform.isFinishing());
	}
}
