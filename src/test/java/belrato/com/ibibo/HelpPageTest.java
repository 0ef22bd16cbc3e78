/*
 * Checks the how-to-play flow from the platform page. The platform page's howplay click starts an
 * activity for result, and that captured intent is used to build the help page. Clicks on the help
 * page's buttons then move a ViewFlipper between pages, and the help page's close control finishes
 * it.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {

	@Test
	public void howToPlayFlipsPagesAndCloses() throws Exception {
		StandIns.start();
		// The platform page gets its login intent from StandIns, after StandIns.start() has been
		// called.
		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, StandIns.loginIntent("jane.doe")).setup().get();
		platform.findViewById(R.id.howplay).performClick();
		// getNextStartedActivityForResult shows that the help page is opened for a result, not
		// with a plain startActivity.
		Intent howToPlay = shadowOf(platform).getNextStartedActivityForResult().intent;
		BelratoHelpPage help = Robolectric.buildActivity(BelratoHelpPage.class, howToPlay).setup().get();

		ViewFlipper pages = (ViewFlipper) help.findViewById(R.id.ViewFlipper01);
		// The flipper is expected to start at child 0, so two Button01 clicks land on child 2 and
		// one Button02 click then steps back to child 1.
		help.findViewById(R.id.Button01).performClick();
		help.findViewById(R.id.Button01).performClick();
		assertEquals(2, pages.getDisplayedChild());
		help.findViewById(R.id.Button02).performClick();
		assertEquals(1, pages.getDisplayedChild());

		help.findViewById(R.id.TextxBtn).performClick();
		assertTrue(help.isFinishing());
	}
}
