/*
 * Runs sign-in end to end under Robolectric against StandIns. A first sign-in on
 * BelratoWelcomePage creates and links an account, and the platform page shows its username and
 * password in a dialog. Logout leads to a new welcome page, and a second sign-in there goes
 * straight to the platform with no NEWUSER_U extra. The first page is destroyed once it has
 * finished, and the final check makes sure only the current page starts a platform page.
 */
package belrato.com.ibibo;

import static belrato.com.ibibo.LoginPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

	@Test
	public void firstSignInCreatesLinkedAccountNextGoesStraightToPlatform() throws Exception {
		StandIns.start();
		ActivityController<BelratoWelcomePage> first = Robolectric.buildActivity(BelratoWelcomePage.class).setup();
		BelratoWelcomePage welcome = first.get();
		welcome.findViewById(R.id.login).performClick();
		// Polls, because the sign-in completes off the test thread.
		Intent platformIntent = awaitPlatform(welcome);
		first.pause().stop().destroy(); // the finished page goes; it hears no later sign-out or sign-in
		String firstText = text(welcome.findViewById(R.id.txt));
		assertEquals("ravi.kumar", platformIntent.getStringExtra("SFS_USERNAME"));
		// The web server now maps the sign-in id to the new username.
		assertEquals("ravi.kumar", StandIns.web.getFacebookLink("100001234567890"));

		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, platformIntent).setup().get();
		Dialog credentials = ShadowDialog.getLatestDialog();
		assertEquals("Welcome to ibibo", text(credentials.findViewById(R.id.cdo_title)));
		assertEquals("ibibo Username: ravi.kumar", text(credentials.findViewById(R.id.cdo_message1)));
		assertEquals("ibibo Password: facebook_Ravi", text(credentials.findViewById(R.id.cdo_message2)));

		platform.findViewById(R.id.logoutUser).performClick();
		welcome = Robolectric.buildActivity(BelratoWelcomePage.class, shadowOf(platform).getNextStartedActivity()).setup().get();
		assertEquals("You have logged out from Facebook! ", text(welcome.findViewById(R.id.txt)));
		// The destroyed first page keeps the text it had.
		assertEquals(firstText, text(first.get().findViewById(R.id.txt)));

		welcome.findViewById(R.id.login).performClick();
		platformIntent = awaitPlatform(welcome);
		assertEquals("ravi.kumar", platformIntent.getStringExtra("SFS_USERNAME"));
		assertNull(platformIntent.getStringExtra("NEWUSER_U"));
		// Sleeps, then runs pending main-looper tasks, so a late extra start would be queued
		// before the null check.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(welcome).getNextStartedActivity()); // one platform page, not one per page
	}

	private static Intent awaitPlatform(BelratoWelcomePage welcome) throws Exception {
		// peek leaves the intent queued, so the next line can take it.
		StandIns.await("the platform page", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent started = shadowOf(welcome).getNextStartedActivity();
		assertEquals(BelratoPlatformPage.class.getName(), started.getComponent().getClassName());
		return started;
	}
}
