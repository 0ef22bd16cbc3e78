/*
 * Reads every phone-number row from the contacts provider, sorted by display name, shows each row
 * as "name\nnumber" in a multiple-choice list, and returns the checked rows to the caller.
 * onCreate fills contactNames and contactNumbers in cursor order, so list position i is index i in
 * both lists; onOptionsItemSelected relies on that to map checked positions back to names and
 * numbers. onCreate also passes the invitation URL and source strings to the ibiboHTTPRequest
 * instance before anything else. Exit returns RESULT_CANCELED with no data.
 */
package app.com.ibibo.contacts;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belrato.com.ibibo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's contacts that have a number and lets the user pick several; "Send Invites"
 * returns the picks as the string arrays CONTACT_NAME and CONTACT_NUMBER, paired by index.
 */
public class ibiboContactActivity extends ListActivity {

	/**
	 * One entry per Phone row, not per contact, so a contact with two numbers appears twice, once
	 * with each number.
	 */
	private List<String> contactNames = new ArrayList<String>();
	private List<String> contactNumbers = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before sendInviteToMyFriend, which posts to whatever URL and source were
		// set last.
		ibiboHTTPRequest.getObjectInstance().setInvitationSettings(getString(R.string.SEND_INVITATION),
				getString(R.string.INVIT_SRC));

		List<String> rows = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		// With a null cursor the list stays empty, and Send Invites then returns two empty arrays.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contactNames.add(cursor.getString(0));
				contactNumbers.add(cursor.getString(1));
				rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
			}
			cursor.close();
		}
		// The multiple-choice row layout together with CHOICE_MODE_MULTIPLE gives each row a
		// checkbox whose state getCheckedItemPositions reports.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.invit_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuInvite: {
			List<String> names = new ArrayList<String>();
			List<String> numbers = new ArrayList<String>();
			// get(i) is false both for rows never touched and for rows unchecked again, so only
			// rows checked now are kept; with rows 0 and 2 of three checked, names becomes [name0,
			// name2].
			SparseBooleanArray checked = getListView().getCheckedItemPositions();
			for (int i = 0; i < contactNames.size(); i++) {
				if (checked.get(i)) {
					names.add(contactNames.get(i));
					numbers.add(contactNumbers.get(i));
				}
			}
			Intent data = new Intent();
			data.putExtra("CONTACT_NAME", names.toArray(new String[names.size()]));
			data.putExtra("CONTACT_NUMBER", numbers.toArray(new String[numbers.size()]));
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		case R.id.menuExit: {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
