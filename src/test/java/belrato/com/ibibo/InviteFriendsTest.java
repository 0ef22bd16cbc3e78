/*
 * Checks the invite-friends flow end to end. A fake contacts provider supplies two people. The
 * platform's invite button starts the contact picker for result. The picker's menu action returns
 * the checked names, and the platform then posts the invitations to the web server and shows
 * toasts. The test first invites with nothing checked, then checks both rows and confirms the
 * server recorded names and numbers in matching order.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.com.ibibo.contacts.ibiboContactActivity;
import standin.WebServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	/** The phone's contacts: two people with a number. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The rows ignore the uri, selection and sort order. Each row fills the caller's
			// projection by position, so the projection must have exactly two columns, name then
			// number. Otherwise MatrixCursor.addRow throws IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "Asha Rao", "9812345670" });
			cursor.addRow(new Object[] { "Vikram Sen", "9898989898" });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	@Test
	public void pickedContactsAreInvited() throws Exception {
		StandIns.start();
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		BelratoPlatformPage platform = Robolectric.buildActivity(BelratoPlatformPage.class, StandIns.loginIntent("jane.doe")).setup().get();
		platform.findViewById(R.id.s_invite_button).performClick();
		// The captured request intent is reused both to build the picker and to route its results
		// back to the platform.
		ShadowActivity.IntentForResult pick = shadowOf(platform).getNextStartedActivityForResult();

		ibiboContactActivity contacts = Robolectric.buildActivity(ibiboContactActivity.class, pick.intent).setup().get();
		ListView list = contacts.getListView();
		// The PopupMenu only serves to inflate invit_menu, so that a real menuInvite item can be
		// passed to onOptionsItemSelected.
		PopupMenu menu = new PopupMenu(contacts, list);
		menu.inflate(R.menu.invit_menu);
		contacts.onOptionsItemSelected(menu.getMenu().findItem(R.id.menuInvite));
		shadowOf(platform).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		// With no rows checked, handing the picker's result to the platform sends nothing and
		// shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast()); // none picked: nothing sent, no thanks

		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		contacts.onOptionsItemSelected(menu.getMenu().findItem(R.id.menuInvite));
		assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
		// Names come back in row order, as a string array under CONTACT_NAME.
		assertArrayEquals(new String[] { "Asha Rao", "Vikram Sen" }, shadowOf(contacts).getResultIntent().getStringArrayExtra("CONTACT_NAME"));

		shadowOf(platform).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		// The invitation count toast arrives only after the server answers, so the test waits for
		// it before checking the thank-you toast.
		StandIns.await("the invitations' answer", () -> "2 invitations sent".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("Dear Jane Doe, Thank you for sending the invitations."));
		WebServer.Invitation sent = StandIns.web.getInvitations().get(0);
		assertEquals("jane.doe", sent.uid);
		// names and mobiles are parallel lists, and index 0 of each is the same contact.
		assertEquals(Arrays.asList("Asha Rao", "Vikram Sen"), sent.names);
		assertEquals(Arrays.asList("9812345670", "9898989898"), sent.mobiles);
	}
}
