/*
 * Checks BelratoWelcomePage: its two buttons start the login and registration pages, and with no
 * active network it shows the Connectivity Issue dialog and the login button starts nothing.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {

	@Test
	public void welcomeButtonsOpenLoginAndRegistration() {
		BelratoWelcomePage page = Robolectric.setupActivity(BelratoWelcomePage.class);
		page.findViewById(R.id.ib).performClick();
		assertEquals(BelratoLoginPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// A fresh page for the second button, so this getNextStartedActivity reads only that
		// page's start.
		page = Robolectric.setupActivity(BelratoWelcomePage.class);
		page.findViewById(R.id.rb).performClick();
		assertEquals(BelratoRegistration.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineShowsConnectivityIssue() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as being offline. It is set before setupActivity because
		// the dialog is already showing once setup returns.
		shadowOf(cm).setActiveNetworkInfo(null);
		BelratoWelcomePage page = Robolectric.setupActivity(BelratoWelcomePage.class);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Connectivity Issue", ((TextView) dialog.findViewById(R.id.cdo_title)).getText().toString());
		page.findViewById(R.id.ib).performClick();
		// While offline, the login button starts no activity.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}
}
