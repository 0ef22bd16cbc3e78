/*
 * Drives the login page and supplies helpers that other test classes import statically. submit
 * fills and sends the form, started takes the one activity a page has opened, and error waits for
 * the shared error dialog and returns its message. The tests cover a login that reaches the
 * platform and saves credentials and session values to default preferences, empty or wrong input,
 * cancel and Back, the redirect limit and a server error.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	/** Opens the login page and submits these credentials. */
	static BelratoLoginPage submit(String user, String password) {
		// setupActivity runs the page through create, start and resume, so the form is live before
		// it is filled.
		BelratoLoginPage page = Robolectric.setupActivity(BelratoLoginPage.class);
		((TextView) page.findViewById(R.id.text_username)).setText(user);
		((TextView) page.findViewById(R.id.text_password)).setText(password);
		page.findViewById(R.id.login_submit).performClick();
		return page;
	}

	/** The activity the page starts, once it has (the only one started since the last call). */
	static Intent started(Activity page) throws Exception {
		// The wait ends as soon as any start is pending. Clearing the queue afterwards means the
		// next call sees only activities started later.
		StandIns.await("an activity started by " + page.getClass().getSimpleName(),
				() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent intent = shadowOf(page).getNextStartedActivity();
		shadowOf(page).clearNextStartedActivities();
		return intent;
	}

	/** The message of the common error dialog once it shows, after checking its title. */
	static String error(String title) throws Exception {
		// Requiring a showing dialog with the cdo_title view keeps the wait from matching some
		// other dialog that happens to be the latest.
		StandIns.await(title, () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.cdo_title) != null;
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(title, text(dialog.findViewById(R.id.cdo_title)));
		return text(dialog.findViewById(R.id.cdo_message1));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void closeError() {
		ShadowDialog.getLatestDialog().findViewById(R.id.cdo_x).performClick();
	}

	@Test
	public void userReachesPlatformAndLoginIsKept() throws Exception {
		// After login, the platform header shows the display name returned for this account.
		BelratoPlatformPage platform = PlatformPageTest.platform("jane.doe", "secret1");
		assertEquals("Jane Doe", text(platform.findViewById(R.id.platfromUserName)));

		// The default preferences hold the typed credentials under the START keys and the session
		// values under the SFS keys.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("jane.doe", prefs.getString("START_U", null));
		assertEquals("secret1", prefs.getString("START_P", null));
		assertEquals("jane.doe", prefs.getString("SFS_USERNAME", null));
		assertEquals("1001", prefs.getString("SFS_VAR_U", null));
		assertEquals("9f2c41d07ab35e68", prefs.getString("SFS_VAR_E", null));
		assertEquals("Jane Doe", prefs.getString("SFS_VAR_N", null));

		// A fresh login page is prefilled from the saved START_U and START_P values.
		BelratoLoginPage next = Robolectric.setupActivity(BelratoLoginPage.class);
		assertEquals("jane.doe", text(next.findViewById(R.id.text_username)));
		assertEquals("secret1", text(next.findViewById(R.id.text_password)));
	}

	@Test
	public void missingOrWrongCredentialsShowLoginFailed() throws Exception {
		BelratoLoginPage page = submit("", "secret1");
		assertEquals("Please enter your username", error("Login Failed"));
		// Cancelling stands in for Back. Idling the main looper lets the dismissal run before the
		// next submit, so the next error dialog is a new one with its own message.
		ShadowDialog.getLatestDialog().cancel(); // left with Back: the next error has its own text
		shadowOf(Looper.getMainLooper()).idle();

		((TextView) page.findViewById(R.id.text_username)).setText("jane.doe");
		((TextView) page.findViewById(R.id.text_password)).setText("");
		page.findViewById(R.id.login_submit).performClick();
		assertEquals("Please enter your password", error("Login Failed"));
		// The second error is closed with its cdo_x control, so both ways of leaving the dialog
		// are exercised.
		closeError();

		((TextView) page.findViewById(R.id.text_password)).setText("wrong1");
		page.findViewById(R.id.login_submit).performClick();
		assertEquals("Invalid username or password", error("Login Failed"));
		// A rejected password must not start any activity.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void cancelAndBackReturnToWelcome() throws Exception {
		BelratoLoginPage page = Robolectric.setupActivity(BelratoLoginPage.class);
		page.findViewById(R.id.login_cancel).performClick();
		// Cancel and Back both start the welcome page and finish the login page.
		assertEquals(BelratoWelcomePage.class.getName(), started(page).getComponent().getClassName());
		assertTrue(page.isFinishing());

		page = Robolectric.setupActivity(BelratoLoginPage.class);
		page.onBackPressed();
		assertEquals(BelratoWelcomePage.class.getName(), started(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void followsThreeRedirectsButNotFour() throws Exception {
		// Three redirects still reach the platform page, but a fourth stops the login with the
		// redirect-limit message.
		StandIns.web.setRedirects(3);
		assertEquals(BelratoPlatformPage.class.getName(), started(submit("jane.doe", "secret1")).getComponent().getClassName());

		StandIns.web.setRedirects(4);
		submit("jane.doe", "secret1");
		assertEquals("Redirect request limits reached. Please try again later.", error("Login Failed"));
	}

	@Test
	public void serverErrorShowsLoginFailed() throws Exception {
		// A server error on login gives the could-not-connect message under the same Login Failed
		// title.
		StandIns.web.setServerError(true);
		submit("jane.doe", "secret1");
		assertEquals("Sorry, we could not connect to our server.", error("Login Failed"));
	}
}
