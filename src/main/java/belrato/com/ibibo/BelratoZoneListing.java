/*
 * Parses the ZONE_STRING extra, a JSON object mapping club name to player count, into two lists
 * that share indices, and shows one tappable row per club. Tapping a row starts Belrato with the
 * credentials plus CLUB_NAME, IS_VIP 1 and ICOINS_QUANTITY. Back starts BelratoPlatformPage with
 * the credentials only. Both paths finish this activity. onCreate copies the four SFS_ strings and
 * the coin count from the starting intent, and credentials() carries them forward.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the premium clubs of ZONE_STRING (club name to number of players) and starts the game as
 * VIP in the club the user picks.
 */
public class BelratoZoneListing extends Activity{

	/**
	 * Read once in onCreate; credentials() forwards all four under the same keys they arrived
	 * with.
	 */
	private String SFS_USERNAME,SFS_VAR_E,SFS_VAR_N,SFS_VAR_U;
	private int ICOINS_QUANTITY;
	private List<String> clubNames = new ArrayList<String>();
	private List<String> clubStringDisplay = new ArrayList<String>();
	Bundle bundle;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zone_listing);
		// The starting intent has to carry extras; getExtras gives null when there are none, and
		// the next line would then throw.
		bundle = getIntent().getExtras();

		SFS_USERNAME = bundle.getString("SFS_USERNAME");
		SFS_VAR_U    = bundle.getString("SFS_VAR_U");
		SFS_VAR_E    = bundle.getString("SFS_VAR_E");
		SFS_VAR_N    = bundle.getString("SFS_VAR_N");
		// getInt gives 0 when ICOINS_QUANTITY is absent.
		ICOINS_QUANTITY = bundle.getInt("ICOINS_QUANTITY");
		// Making list of clubs, e.g. {"Gold Club":3} gives "Gold Club (3 playing)"
		try {
			// A missing or malformed ZONE_STRING throws here and is caught below, which leaves the
			// list empty.
			JSONObject jsonResponse = new JSONObject(bundle.getString("ZONE_STRING"));
			// Rows follow the order keys() returns them in.
			Iterator<?> keys = jsonResponse.keys();
			while (keys.hasNext()) {
				String club = (String) keys.next();
				clubNames.add(club);
				clubStringDisplay.add(club+" ("+jsonResponse.getInt(club)+" playing)");
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}

		ListView list = (ListView) findViewById(R.id.zone_list);
		list.setAdapter(new ListItemsAdapter(clubStringDisplay));
	}

	/**
	 * Back returns to the platform page, as leaving the game does.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(this, BelratoPlatformPage.class);
			// Only the four credential strings go back; the coin count is not passed on this path.
			myIntent.putExtras(credentials());
			startActivity(myIntent);
			finish();
			return true;
		}
		return false;
	}

	/**
	 * A new Bundle is built on every call, so goToGameActivity can add keys to it without changing
	 * what Back sends.
	 */
	private Bundle credentials() {
		Bundle bundle = new Bundle();
		bundle.putString("SFS_USERNAME", SFS_USERNAME);
		bundle.putString("SFS_VAR_U", SFS_VAR_U);
		bundle.putString("SFS_VAR_E", SFS_VAR_E);
		bundle.putString("SFS_VAR_N", SFS_VAR_N);
		return bundle;
	}

	/**
	 * Starts the game in the chosen club as a VIP, the way the platform page starts it.
	 */
	private void goToGameActivity(String clubName) {
		Bundle bundle = credentials();
		bundle.putString("CLUB_NAME", clubName);
		bundle.putInt("IS_VIP", 1);
		bundle.putInt("ICOINS_QUANTITY", ICOINS_QUANTITY);
		Intent myIntent = new Intent(BelratoZoneListing.this, Belrato.class);
		myIntent.putExtras(bundle);
		startActivity(myIntent);
		finish();
	}

	private class ListItemsAdapter extends ArrayAdapter<String> {

		public ListItemsAdapter(List<String> listItems) {

			// The row layout passed to super is never used, because getView inflates its own row.
			super(BelratoZoneListing.this, android.R.layout.simple_list_item_1, listItems);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused. Because position
			// is final, each row's listener keeps its own index.
			View view = getLayoutInflater().inflate(R.layout.zone_options, null);
			TextView text = (TextView) view.findViewById(R.id.zone_option_text);
			text.setText(clubStringDisplay.get(position));
			text.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// The two lists share indices, so the club's raw name is sent, not its display
					// text: "Gold Club", not "Gold Club (3 playing)".
					goToGameActivity(clubNames.get(position));
				}
			});
			return view;
		}
	}
}
