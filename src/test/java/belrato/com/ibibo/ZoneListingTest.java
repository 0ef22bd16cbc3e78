package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ZoneListingTest {

	@Test
	public void premiumClubStartsTheGameThereAsVip() throws Exception {
		// These tests have no @Before, so each starts the servers itself, and StandIns.loginIntent
		// builds the login extras directly, so no login page is needed.
		StandIns.start();
		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, StandIns.loginIntent("jane.doe")).setup().get();
		platform.findViewById(R.id.VIPButton).performClick();
		// The club list arrives in the background, and the listing activity is started only after
		// that.
		StandIns.await("the club list", () -> shadowOf(platform).peekNextStartedActivity() != null);
		BelratoZoneListing clubs = Robolectric.buildActivity(BelratoZoneListing.class, shadowOf(platform).getNextStartedActivity()).setup().get();

		ListView list = (ListView) clubs.findViewById(R.id.zone_list);
		// The web server lists two clubs. getView with a null convertView builds the first row as
		// the list would.
		assertEquals(2, list.getAdapter().getCount());
		View gold = list.getAdapter().getView(0, null, list);
		assertEquals("Gold Club (3 playing)", ((TextView) gold.findViewById(R.id.zone_option_text)).getText().toString());
		gold.findViewById(R.id.zone_option_text).performClick();

		Intent play = shadowOf(clubs).getNextStartedActivity();
		assertEquals("Gold Club", play.getStringExtra("CLUB_NAME"));
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		Belrato game = Robolectric.buildActivity(Belrato.class, play).setup().get();
		assertEquals(View.VISIBLE, game.findViewById(R.id.vipshowcase).getVisibility());
		StandIns.await("the VIP login", () -> !StandIns.lasVegas.getLogins().isEmpty());
		// The game's login carries the club as its zone, and its password does not start with
		// auto#.
		GameServer.Login login = StandIns.lasVegas.getLogins().get(0);
		assertEquals("Gold Club", login.zone);
		assertFalse(login.password.startsWith("auto#"));
		game.finish();
	}

	@Test
	public void noClubListShowsPremiumClubsDialog() throws Exception {
		StandIns.start();
		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, StandIns.loginIntent("jane.doe")).setup().get();
		// With the web server stopped, the club list request fails. finally starts the server
		// again because later tests in the same JVM share it.
		StandIns.web.stop();
		try {
			platform.findViewById(R.id.VIPButton).performClick();
			StandIns.await("the failure dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.cdo_title) != null);
			assertEquals("Premium Clubs", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cdo_title)).getText().toString());
		} finally {
			StandIns.web.start();
		}
	}
}
