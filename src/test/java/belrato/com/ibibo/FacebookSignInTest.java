package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

	@Test
	public void firstSignInCreatesLinkedAccountNextGoesStraightToPlatform() throws Exception {
		StandIns.start();
		BelratoWelcomePage welcome = Robolectric.setupActivity(BelratoWelcomePage.class);
		welcome.findViewById(R.id.login).performClick();
		Intent platformIntent = awaitPlatform(welcome);
		assertEquals("ravi.kumar", platformIntent.getStringExtra("SFS_USERNAME"));
		assertEquals("ravi.kumar", StandIns.web.getFacebookLink("100001234567890"));

		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, platformIntent).setup().get();
		Dialog credentials = ShadowDialog.getLatestDialog();
		assertEquals("Welcome to ibibo", text(credentials, R.id.cdo_title));
		assertEquals("ibibo Username: ravi.kumar", text(credentials, R.id.cdo_message1));
		assertEquals("ibibo Password: facebook_Ravi", text(credentials, R.id.cdo_message2));

		platform.findViewById(R.id.logoutUser).performClick();
		welcome = Robolectric.buildActivity(BelratoWelcomePage.class, shadowOf(platform).getNextStartedActivity()).setup().get();
		assertEquals("You have logged out from Facebook! ", ((TextView) welcome.findViewById(R.id.txt)).getText().toString());

		welcome.findViewById(R.id.login).performClick();
		platformIntent = awaitPlatform(welcome);
		assertEquals("ravi.kumar", platformIntent.getStringExtra("SFS_USERNAME"));
		assertNull(platformIntent.getStringExtra("NEWUSER_U"));
	}

	private static Intent awaitPlatform(BelratoWelcomePage welcome) throws Exception {
		StandIns.await("the platform page", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent started = shadowOf(welcome).getNextStartedActivity();
		assertEquals(BelratoPlatformPage.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
