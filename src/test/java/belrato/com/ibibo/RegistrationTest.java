/*
 * Drives BelratoRegistration under Robolectric. A valid form creates the account at the web server
 * of StandIns and starts the platform page. Field errors, a taken username, more than three
 * redirects and a server error each end in the Registration Error dialog. register() opens a fresh
 * page and submits it, while fill() refills and submits a page that is already open.
 */
package belrato.com.ibibo;

import static belrato.com.ibibo.LoginPageTest.error;
import static belrato.com.ibibo.LoginPageTest.started;
import static belrato.com.ibibo.LoginPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	/** Opens the registration page and submits the form filled in with these. */
	private static BelratoRegistration register(String first, String last, String user, String password, String again) {
		BelratoRegistration page = Robolectric.setupActivity(BelratoRegistration.class);
		fill(page, first, last, user, password, again);
		return page;
	}

	private static void fill(BelratoRegistration page, String first, String last, String user, String password, String again) {
		((TextView) page.findViewById(R.id.register_text_fname)).setText(first);
		((TextView) page.findViewById(R.id.register_text_lname)).setText(last);
		((TextView) page.findViewById(R.id.register_text_username)).setText(user);
		((TextView) page.findViewById(R.id.register_text_password)).setText(password);
		((TextView) page.findViewById(R.id.register_text_repassword)).setText(again);
		// The submit both checks the fields on the page and sends the form to the web server.
		page.findViewById(R.id.regSubmit).performClick();
	}

	@Test
	public void newUserGetsToastAndPlatform() throws Exception {
		// The page starts the platform page with the new account's extras. A platform page built
		// from that intent shows the first and last names joined with a space.
		Intent platform = started(register("Amy", "Lee", "amylee", "abc123", "abc123"));
		StandIns.await("the toast", () -> "Registration Successful".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abc123", StandIns.web.getAccount("amylee").getPassword());
		BelratoPlatformPage page = Robolectric.buildActivity(BelratoPlatformPage.class, platform).setup().get();
		assertEquals("Amy Lee", text(page.findViewById(R.id.platfromUserName)));
	}

	@Test
	public void fieldChecksAndTakenNameShowRegistrationError() throws Exception {
		// Every value here fails its field's check, so all five error labels show, the same
		// message appears on the page and in the dialog, and no account is made.
		BelratoRegistration page = register("Al", "Li", "amyle", "abc12", "abc13");
		for (int label : new int[] { R.id.nameErr, R.id.lnameErr, R.id.usernameErr, R.id.passwordErr, R.id.repasswordErr }) {
			assertEquals(View.VISIBLE, page.findViewById(label).getVisibility());
		}
		assertEquals("Registration form incomplete or has error.", text(page.findViewById(R.id.registerMainError)));
		assertEquals("Registration form incomplete or has error.", error("Registration Error"));
		assertNull(StandIns.web.getAccount("amyle"));
		ShadowDialog.getLatestDialog().cancel(); // left with Back: the next error has its own text

		// The form is valid this time, but the username already exists at the web server, which
		// gives the in-use message.
		fill(page, "Jane", "Doe", "jane.doe", "secret9", "secret9");
		assertEquals("Username in use.\nPlease choose another username.", error("Registration Error"));
	}

	@Test
	public void followsThreeRedirectsButNotFour() throws Exception {
		// With three redirects the submit still reaches the platform page; with four the page
		// gives up with the limit message.
		StandIns.web.setRedirects(3);
		assertEquals(BelratoPlatformPage.class.getName(),
				started(register("Amy", "Lee", "amylee", "abc123", "abc123")).getComponent().getClassName());

		StandIns.web.setRedirects(4);
		register("Bob", "Roe", "bobroe", "abc123", "abc123");
		assertEquals("Redirect request limits reached. Please try again later.", error("Registration Error"));
	}

	@Test
	public void serverErrorShowsRegistrationError() throws Exception {
		// A failed request at the web server is reported to the user as a failure to connect.
		StandIns.web.setServerError(true);
		register("Amy", "Lee", "amylee", "abc123", "abc123");
		assertEquals("Sorry, we could not connect to our server.", error("Registration Error"));
	}
}
