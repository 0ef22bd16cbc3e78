/*
 * Walks one BelratoFeedbackPage through four submits in a row. Empty text sends nothing. Blank
 * text is sent and refused. With the web server stopped, the page shows the processing error. Real
 * text is stored and closes the page. The submit button is disabled while a request runs, enabled
 * again after each failure, and stays disabled after success.
 */
package belrato.com.ibibo;

import static belrato.com.ibibo.GameTableTest.awaitToast;
import static belrato.com.ibibo.LoginPageTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	@Test
	public void feedbackIsSentAndPageCloses() throws Exception {
		BelratoPlatformPage platform = PlatformPageTest.platform("jane.doe", "secret1");
		platform.findViewById(R.id.FeedbackButton).performClick();
		// started(platform) takes the intent the platform page queued when the button was clicked.
		BelratoFeedbackPage page = Robolectric.buildActivity(BelratoFeedbackPage.class, started(platform)).setup().get();
		TextView comments = (TextView) page.findViewById(R.id.feedback_comments);
		TextView submit = (TextView) page.findViewById(R.id.feedback_submit);

		// With the field empty, nothing is sent, no toast appears and the page stays open.
		submit.performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(StandIns.web.getFeedback().isEmpty());
		assertTrue(submit.isEnabled());
		assertFalse(page.isFinishing());

		// Blank text goes out but the server refuses it: the failure path.
		comments.setText("  ");
		submit.performClick();
		assertFalse(submit.isEnabled()); // the request runs off the UI thread
		awaitToast("Feedback submission unsuccessful. Please try again.");
		assertTrue(submit.isEnabled());
		assertFalse(page.isFinishing());

		comments.setText("Great game, more tables please");
		// Restarted in finally so that a failing assert does not leave the server down for the
		// steps that follow.
		StandIns.web.stop();
		try {
			submit.performClick();
			awaitToast("Unfortunately, we could not process your request.");
			assertTrue(submit.isEnabled()); // it can be sent again
		} finally {
			StandIns.web.start();
		}

		submit.performClick();
		awaitToast("Feedback successfully submited. Thank you");
		// Index 0 is the successful submit, because the earlier attempts stored nothing.
		WebServer.Feedback sent = StandIns.web.getFeedback().get(0);
		assertEquals("jane.doe", sent.uid);
		assertEquals("Great game, more tables please", sent.comments);
		assertTrue(page.isFinishing());
		assertFalse(submit.isEnabled());
	}
}
