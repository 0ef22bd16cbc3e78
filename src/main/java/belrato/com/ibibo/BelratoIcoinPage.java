/*
 * Builds a price list from a JSON string passed in the launching intent and shows it in a
 * ListView, one row per price. The numeric keys are sorted into iCoinsIntKey, and
 * iCoinsStringDisplay is filled in the same order, so a row position indexes both. Tapping a row
 * shows a progress dialog and posts the chosen price with the user fields to a billing URL on a
 * background thread. The reply comes back through handleUIEvent on the UI thread, which removes
 * the dialog, sets the activity result and closes the page.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class BelratoIcoinPage extends Activity{

	/**
	 * These are static, so they are shared by every instance of this page and replaced by the
	 * latest onCreate.
	 */
	private static JSONObject jsonResponse;
	private static int[] iCoinsIntKey;
	private static String[] iCoinsStringDisplay;
	private String ICOIN_STRING;
	/**
	 * The same ints serve as the dialog id and as event codes for handleUIEvent.
	 */
	private final int GET_ICOIN_CONNECTING=401,GIVE_ICOINS=402,BILLING_FAILED=404;
	private String SFS_USERNAME,SFS_VAR_E,SFS_VAR_N,SFS_VAR_U;
	Bundle bundle;

	private List<Object> listItems 			= new ArrayList<Object>();;
	private ListItemsAdapter adapter = null;;
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.icoins_listing);
		// The launching intent must carry extras; the reads below run outside the try block.
		bundle = getIntent().getExtras();
		
		SFS_USERNAME = bundle.getString("SFS_USERNAME");
		SFS_VAR_U    = bundle.getString("SFS_VAR_U");
		SFS_VAR_E    = bundle.getString("SFS_VAR_E");
		SFS_VAR_N    = bundle.getString("SFS_VAR_N");
		// Making list of iCoins 
		ICOIN_STRING = bundle.getString("ICOIN_STRING");
		try {
			jsonResponse = new JSONObject(ICOIN_STRING);
			int iCoinsJSONlength = jsonResponse.length();
			// The response holds one "result" key plus one key per price point, so the arrays get
			// length minus one. An empty object gives a negative size and the page closes
			// below.
			iCoinsStringDisplay = new String[iCoinsJSONlength-1];
			iCoinsIntKey = new int[iCoinsJSONlength-1];
			JSONArray keyNames = jsonResponse.names();
			if(jsonResponse.getString("result").equals("success"))
			{	
				int i = 0, itr = 0 ;
				for (itr = 0; itr < keyNames.length(); itr++) {
					if(!(keyNames.getString(itr).equals("result")))
					{
						// Every key other than "result" must parse as an integer price, or getInt
						// throws and the page closes.
						iCoinsIntKey[i] = keyNames.getInt(itr);
						i++;
					}
				}
				// sorting the iCoinsKey array
				sortingIcoinsKeyArray();
				// Have the iCoins keys stored
				for(itr = 0 ; itr < iCoinsIntKey.length ; itr++)
				{
					// For example, key "100" holding "500" gives the row text "500 iCoins for Rs.
					// 100".
					iCoinsStringDisplay[itr] = jsonResponse.getString(Integer.toString(iCoinsIntKey[itr]))+" iCoins for Rs. "+Integer.toString(iCoinsIntKey[itr]);
				}	
			}
			else
			{
				finish();
			}
		} catch (Exception e) { 
			// No price list could be read, so there is nothing to show.
			finish();
			return;
		}

		// The list holds placeholder objects only so the adapter reports the right row count;
		// getView takes each row's text from iCoinsStringDisplay by position.
		for(int i=0; i<iCoinsStringDisplay.length;i++)
		{
			Object object = new Object();
			listItems.add(object);
		}

		ListView list = (ListView) findViewById(R.id.icoin_list_list);
		adapter = new ListItemsAdapter(listItems);
		list.setAdapter(adapter);

	}

	/**
	 * Camera and call keys are consumed so they do nothing here, and back finishes the page; other
	 * keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		if(keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_CALL) {
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return false;             
	}


	private class ViewHolder {

		TextView text;
	}

	private class ListItemsAdapter extends ArrayAdapter<Object> {

		public ListItemsAdapter(List<Object> listItems) {

			super(BelratoIcoinPage.this, android.R.layout.simple_list_item_1, listItems);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused, so the holder set
			// as the tag is never read back.
			View view = getLayoutInflater().inflate(R.layout.icoin_options, null);

			final ViewHolder holder = new ViewHolder();
			holder.text		= (TextView) view.findViewById(R.id.icoin_option_text);

			view.setTag(holder);

			holder.text.setText(iCoinsStringDisplay[position]);

			holder.text.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					showMyDialog(GET_ICOIN_CONNECTING);

					// Because both arrays were filled in sorted order, the price sent matches the
					// text on the tapped row.
					iCoinsClickedToBuy(iCoinsIntKey[position]);
				}
			});

			return view;
		}

	}

	/**
	 * Sorts the prices ascending with a bubble sort; pass k stops k places short because the
	 * largest values have already moved to the end, and the loop ends after a pass with no swaps.
	 * For {50,10,20}, pass 1 gives {10,50,20} then {10,20,50}, and pass 2 swaps nothing.
	 */
	private void sortingIcoinsKeyArray() {
		int temp,i,k;
		boolean swapped = true;

		for (k = 1; swapped; k++) {
			swapped = false;
			for ( i = 0; i < (iCoinsIntKey.length - k); i++) {
				if ( iCoinsIntKey[i] > iCoinsIntKey[i+1]) {
					temp = iCoinsIntKey[i];
					iCoinsIntKey[i] = iCoinsIntKey[i+1];
					iCoinsIntKey[i+1] = temp;
					swapped = true;
				}
			}
		}

	}

	/**
	 * The request runs on a new thread so the UI thread does not block, and each tap starts its
	 * own thread. It posts uid, e, pp and appusr as a form body.
	 */
	public void iCoinsClickedToBuy(int pricePoint){
		final int pp = pricePoint;
		Thread t = new Thread() {
			public void run() {
				try {

					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					String billingUrl = res.getString(R.string.MOBILE_ICOINS_BILL);
					HttpPost httppost = new HttpPost(billingUrl);
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

					nameValuePairs.add(new BasicNameValuePair("uid", 		SFS_USERNAME));
					nameValuePairs.add(new BasicNameValuePair("e", 			SFS_VAR_E));
					nameValuePairs.add(new BasicNameValuePair("pp", 		Integer.toString(pp)));
					nameValuePairs.add(new BasicNameValuePair("appusr", 	res.getString(R.string.LOGIN_APP_NAME)));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					//extracting the response
					if (resEntity != null) {

						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						// 20 is only the starting capacity; the buffer grows as bytes are
						// appended.
						ByteArrayBuffer baf = new ByteArrayBuffer(20);

						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}

						// convert the characters into a string and back to JSON object
						String textFromStream = new String(baf.toByteArray());
						JSONObject jsonResponse = new JSONObject(textFromStream);

						// A null entity, an unreadable reply, a missing "result" key or any value
						// other than "success" all end in BILLING_FAILED.
						if(jsonResponse.getString("result").equals("success"))
							handleUIEvent(GIVE_ICOINS);
						else
							handleUIEvent(BILLING_FAILED);
						// Close the connection
						instream.close();
					} else {
						handleUIEvent(BILLING_FAILED);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handleUIEvent(BILLING_FAILED);
				}     
			}
		};
		t.start();
	}
	public void showMyDialog(int dialog)
	{
		// Skips the dialog once the activity is already finishing.
		if(!this.isFinishing())
			showDialog(dialog);
	}

	/**
	 * Only GET_ICOIN_CONNECTING builds a dialog here; any other id goes to the superclass.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		Dialog ret = null;

		switch (id)
		{
		case GET_ICOIN_CONNECTING:
			ret = getConnectingDialog();
			break;
		default:
			ret = super.onCreateDialog(id);
			break;
		}

		return ret;
	}


	private Dialog getConnectingDialog()
	{
		ProgressDialog dialogDetails = new ProgressDialog(BelratoIcoinPage.this);

		dialogDetails.setMessage("Requesting for iCoins..");
		// Cancelling only removes the dialog; the billing thread keeps running, and its reply
		// still sets the result and closes the page.
		dialogDetails.setCancelable(true);

		dialogDetails.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) 
			{
				// removeDialog discards the managed dialog, so the next showDialog builds a fresh
				// one through onCreateDialog.
				removeDialog(GET_ICOIN_CONNECTING);
			}
		});

		return dialogDetails;
	}

	/**
	 * Called from the billing thread, so the work is posted to the UI thread, where dialogs and
	 * finish must run; codes other than the three handled do nothing.
	 */
	public void handleUIEvent(final int whichFunction)
	{
		runOnUiThread(new Runnable() {

			public void run() {
				if(whichFunction == GET_ICOIN_CONNECTING){
					removeDialog(GET_ICOIN_CONNECTING);
				}
				else if(whichFunction == GIVE_ICOINS){
					removeDialog(GET_ICOIN_CONNECTING);
					// The caller sees RESULT_OK for a granted purchase and RESULT_FIRST_USER for a failed one.
					setResult(RESULT_OK);
					finish();
				}
				else if(whichFunction == BILLING_FAILED){
					removeDialog(GET_ICOIN_CONNECTING);
					setResult(RESULT_FIRST_USER);
					finish();
				}

			}
		});

	}
}
