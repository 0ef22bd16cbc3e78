/*
 * Covers the iCoin purchase paths that start from the platform page. One test opens the price
 * list, checks its rows, picks a price and returns the page's result to the platform to see the
 * toast it shows. Another test drives accounts that get an SMS confirmation dialog or a
 * link-number dialog. A third test gives the page an unreadable price list.
 */
package belrato.com.ibibo;

import static belrato.com.ibibo.LoginPageTest.started;
import static belrato.com.ibibo.LoginPageTest.text;
import static belrato.com.ibibo.PlatformPageTest.alert;
import static belrato.com.ibibo.PlatformPageTest.dialogWith;
import static belrato.com.ibibo.PlatformPageTest.platform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServer;

@RunWith(RobolectricTestRunner.class)
public class IcoinPageTest {

	@Before
	public void startStandIns() throws Exception {
		StandIns.start();
	}

	@Test
	public void pricesCheapestFirstAndUnpaidBillFails() throws Exception {
		// platform(...) from PlatformPageTest gives the platform page for this account. started()
		// then returns the single activity it has opened since.
		BelratoPlatformPage platform = platform("jane.doe", "secret1");
		platform.findViewById(R.id.TextiCoins).performClick();
		Intent request = started(platform);
		BelratoIcoinPage page = Robolectric.buildActivity(BelratoIcoinPage.class, request).setup().get();

		ListView list = (ListView) page.findViewById(R.id.icoin_list_list);
		// Rows are expected cheapest first, so the Rs. 10 row sits at index 1.
		String[] rows = { "45 iCoins for Rs. 5", "100 iCoins for Rs. 10", "350 iCoins for Rs. 30" };
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], text(list.getAdapter().getView(i, null, list)));
		}

		// Clicking the Rs. 10 row makes the server record a bill with pp 10 and finishes the page.
		// The await waits for the page to finish before the bill list is read.
		list.getAdapter().getView(1, null, list).performClick();
		StandIns.await("the bill", () -> page.isFinishing());
		WebServer.Bill bill = StandIns.web.getBills().get(0);
		assertEquals("jane.doe", bill.uid);
		assertEquals("10", bill.pp);
		// Handing the page's result code and intent back to the platform is what triggers the
		// purchase toast.
		shadowOf(platform).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals("Unable to purchase iCoins", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unbillableNumberGetsSmsAndUnlinkedGetsLinkDialog() throws Exception {
		// This account's iCoin icon leads to an SMS top-up confirmation instead of the price list.
		platform("raj.kumar", "secret2").findViewById(R.id.icoinIcon).performClick();
		AlertDialog confirm = alert("BelraTo TopUp");
		assertEquals("Click OK to send the message for iCoins. SMS Charge INR 3", shadowOf(confirm).getMessage().toString());

		// For this account, a dialog with the nd_edit field is expected, along with a toast saying
		// the number is not linked.
		platform("sam.lee", "secret3").findViewById(R.id.TextiCoins).performClick();
		dialogWith(R.id.nd_edit);
		assertEquals("Sorry! Your number is not linked to ibibo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadablePriceListClosesThePage() {
		// An empty JSON object as ICOIN_STRING is enough for the page to finish during setup.
		Intent request = new Intent(RuntimeEnvironment.getApplication(), BelratoIcoinPage.class).putExtra("ICOIN_STRING", "{}");
		assertTrue(Robolectric.buildActivity(BelratoIcoinPage.class, request).setup().get().isFinishing());
	}
}
