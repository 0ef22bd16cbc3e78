/*
 * Landing screen offering three ways in: an image button that opens the login screen, one that
 * opens registration, and a Facebook login button. After Facebook authentication succeeds, the
 * auth listener reads the profile into the fb_ fields. A worker thread then posts the Facebook id
 * with a timestamp and MD5 hash to a server. A linked account's credentials are saved to default
 * shared preferences and passed to the platform screen, while a NOT_LINKED reply starts a second
 * post that creates an account from the same profile fields. Errors from either thread return to
 * the UI thread through handleUIEvent, which clears the dialogs and shows a toast or the
 * new-account dialog.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
import org.json.JSONException;
import org.json.JSONObject;

public class BelratoWelcomePage extends Activity {

	Bundle bundle;

	ImageView mButtonReg, mButtonIB;

	private LoginButton mLoginButton;

	private TextView mText;

	private Facebook mFacebook;

	private AsyncFacebookRunner mAsyncRunner;

	private SampleAuthListener mAuthListener;

	private SampleLogoutListener mLogoutListener;

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Profile values filled by SampleAuthListener; preparingFbIbiboConnect and the
	 * account-creation request both read them, so they must be set first.
	 */
	private String fb_Id, fb_access_token, fb_first_name, fb_birthday,
			fb_gender, fb_last_name, fb_username;

	/**
	 * Credentials from a linked-account reply, saved to preferences and sent to the platform
	 * screen under keys with these same names.
	 */
	private String SFS_USERNAME, SFS_VAR_U, SFS_VAR_E, SFS_VAR_N;

	/**
	 * Holds either a server RESPONSE code such as NOT_LINKED or a readable message, written on
	 * worker threads and handed to handleUIEvent.
	 */
	private String fbLoginError;

	private SharedPreferences prefs;

	private String sfsUserName, sfsPassWord, sfsDisplayName;

	/**
	 * Ids of the managed dialogs built in onCreateDialog; showMyDialog, removeDialog and resetUI
	 * all refer to these same values.
	 */
	private final int NETUNAVAILABLE_DIALOG = 101;

	private final int CONNECTING_DIALOG = 102;

	private final int FB_IBIBO_LINK = 103;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		/*
		 * Facebook login requires an application id
		 */
		if (APP_ID == null) {
			Util.showAlert(this, "Warning",
					"Facebook Applicaton ID must be " + "specified");
		}

		/*
		 * Check internet connection
		 */
		if (!isOnline()) {
			// The dialog is requested before initUI builds the screen, so the buttons still exist
			// and can re-check connectivity when tapped.
			showMyDialog(NETUNAVAILABLE_DIALOG);
		}

		/*
		 * init ui elements
		 */
		initUI();
		/*
		 * Check bundle for welcome activity from other activities
		 */
		try {
			// getExtras returns null for an intent without extras, so a plain launch throws at the
			// next line and the catch below absorbs it.
			bundle = getIntent().getExtras();
			// A missing FROM_PLATFORM key reads as false; only a launch that sets it calls
			// logoutExtra on the login button.
			if (bundle.getBoolean("FROM_PLATFORM")) {
				mLoginButton.logoutExtra();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listeners were added to the shared SessionEvents registry in initUI; removing them
		// stops auth and logout callbacks from reaching this finished activity.
		SessionEvents.removeAuthListener(mAuthListener);
		SessionEvents.removeLogoutListener(mLogoutListener);
		Log.i("BELRATO", "WELCOME Welcome activity finishing");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// showDialog calls this only the first time an id is shown; the dialog is then reused
		// until removeDialog discards it, as resetUI does for all three ids.
		switch (id) {
		case NETUNAVAILABLE_DIALOG:
			dialog = getNetUnavailableDialog();
			break;
		case CONNECTING_DIALOG:
			dialog = getConnectingDialog();
			break;
		case FB_IBIBO_LINK:
			dialog = getFacebookNewMappingDialog();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/*
	 * Initialize UI stuff
	 */
	private void initUI() {
		setContentView(R.layout.landing_page);
		mButtonReg = (ImageView) findViewById(R.id.rb);
		mButtonIB = (ImageView) findViewById(R.id.ib);
		mLoginButton = (LoginButton) findViewById(R.id.login);

		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mText = (TextView) findViewById(R.id.txt);

		// Any stored session is loaded into mFacebook before the listeners are added and before
		// the login button is initialised with it.
		SessionStore.restore(mFacebook, this);
		mAuthListener = new SampleAuthListener();
		mLogoutListener = new SampleLogoutListener();
		SessionEvents.addAuthListener(mAuthListener);
		SessionEvents.addLogoutListener(mLogoutListener);
		mLoginButton.init(this, mFacebook);

		/*
		 * initiate button clik listeners
		 */

		mButtonIB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each button checks connectivity at click time and either opens its screen with
				// an empty Bundle and finishes this one, or shows the no-network dialog.
				if (isOnline()) {
					Bundle bundle = new Bundle();
					Intent myIntent = new Intent(BelratoWelcomePage.this,
							BelratoLoginPage.class);
					myIntent.putExtras(bundle);
					startActivity(myIntent);
					finish();
				} else {
					showMyDialog(NETUNAVAILABLE_DIALOG);
				}
			}
		});

		mButtonReg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOnline()) {
					Bundle bundle = new Bundle();
					Intent myIntent = new Intent(BelratoWelcomePage.this,
							BelratoRegistration.class);
					myIntent.putExtras(bundle);
					startActivity(myIntent);
					finish();
				} else {
					showMyDialog(NETUNAVAILABLE_DIALOG);
				}
			}
		});
	}

	/*
	 * Call-back for dialog creation
	 */

	private Dialog getNetUnavailableDialog() {

		// The close button calls removeDialog rather than dismiss, so the next showMyDialog builds
		// a fresh dialog through onCreateDialog.
		final Dialog dummy = new Dialog(this);
		dummy.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dummy.setContentView(R.layout.common_dialog_overlay);

		dummy.setCancelable(true);
		dummy.setCanceledOnTouchOutside(true);
		TextView dummyTitle = (TextView) dummy.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dummy.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dummy.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Connectivity Issue");
		dummyMsg1.setText("We are not able to find internet connectivity.");
		dummyMsg2
				.setText("Please check your connection and restart the application");

		ImageButton buttonOK = (ImageButton) dummy.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeDialog(NETUNAVAILABLE_DIALOG);
			}
		});

		return dummy;

	}

	/*
	 * internet connection checking
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline, as does a network that exists but is
		// not connected.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/*
	 * Call-back for back key press
	 */

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void preparingFbIbiboConnect() {

		// The request is signed with the MD5 of the millisecond timestamp followed by get_guid;
		// for a timestamp of 1000 the hashed text is 1000get_guid, and the same 1000 is posted as
		// t.
		long current_timestamp = System.currentTimeMillis();
		String requestHash = new String();
		try {
			requestHash = getMD5(Long.toString(current_timestamp)
					+ "get_guid");
			// The progress dialog is cleared by resetUI when handleUIEvent runs; the success path
			// finishes the activity instead.
			showMyDialog(CONNECTING_DIALOG);
			findFbIbiboConnect(fb_Id, Long.toString(current_timestamp),
					requestHash);
		} catch (Exception e) {
			// getMD5 runs before the dialog and the thread, so a failure there ends here without
			// either starting.
			Toast.makeText(this,
					"Could not connect to facebook-ibibo linking",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the lookup on a new thread; the parameters are copied into finals so the anonymous
	 * Thread can use them.
	 */
	private void findFbIbiboConnect(String fbuid, String timestamp, String hash) {
		final String lFbuid = fbuid;
		final String lTimestamp = timestamp;
		final String lHash = hash;

		Thread findFbIbiboConnectThread = new Thread() {
			public void run() {
				try {

					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					final String loginUrl = res
							.getString(R.string.MOBILE_FBCONNECT_URL);
					HttpPost httppost = new HttpPost(loginUrl);

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							4);
					nameValuePairs.add(new BasicNameValuePair("fbuid", lFbuid));
					nameValuePairs.add(new BasicNameValuePair("t", lTimestamp));
					nameValuePairs.add(new BasicNameValuePair("hash", lHash));
					nameValuePairs.add(new BasicNameValuePair("appusr", res
							.getString(R.string.LOGIN_APP_NAME)));
					/* Post to server and get response */
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();

					// If we have some response check and build list accordingly
					if (resEntity != null) {

						/*
						 * Convert stream into string and then to JSON object
						 */
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(
								instream);
						// The body is read one byte at a time into a growing buffer (20 is only
						// the starting capacity) and decoded with the platform default charset.
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						String textFromStream = new String(baf.toByteArray());
						Log.i("BELRATO", "findFbIbiboConnect: "
								+ textFromStream);

						JSONObject jsonResponse = new JSONObject(
								textFromStream);

						// RESULT 1 means the Facebook id is linked; a missing RESULT key throws
						// and lands in the generic catch at the end.
						int responseCode = jsonResponse.getInt("RESULT");

						if (responseCode == 1) {
							SFS_USERNAME = jsonResponse.getString("smimid");

							SFS_VAR_U = jsonResponse.getString("u");
							SFS_VAR_E = jsonResponse.getString("e");
							SFS_VAR_N = jsonResponse.getString("name");
							SharedPreferences.Editor spe = prefs.edit();
							spe.putString("SFS_USERNAME", SFS_USERNAME);
							spe.putString("SFS_VAR_U", SFS_VAR_U);
							spe.putString("SFS_VAR_E", SFS_VAR_E);
							spe.putString("SFS_VAR_N", SFS_VAR_N);

							// commit writes synchronously, so the credentials are stored before
							// goToPlatform starts the next screen.
							spe.commit();

							// response reading done
							instream.close();
							goToPlatform();
						} else {
							/*
							 * something wrong, let us find out the error
							 */
							fbLoginError = jsonResponse.getString("RESPONSE");
							instream.close();

							// NOT_LINKED first queues the new-account dialog on the UI thread,
							// then sends the account-creation request; any other code is shown as
							// an error toast.
							if (fbLoginError.equalsIgnoreCase("NOT_LINKED")) {

								handleUIEvent(fbLoginError);
								makeFbIbiboLink(fb_Id, fb_first_name,
										fb_birthday, fb_gender, fb_last_name,
										fb_username, fb_access_token);

							} else {
								handleUIEvent(fbLoginError);

							}
						}
					} else {
						fbLoginError = "Sorry, we could not receive information from our server. Please try again.";
						handleUIEvent(fbLoginError);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Network, JSON and missing-key failures all end here with one generic
					// message.
					fbLoginError = "We failed to handle your request. Please try again.";
					handleUIEvent(fbLoginError);

				}
			}
		};
		findFbIbiboConnectThread.start();
	}

	/*
	 * Creates a new ibibo account linked to the facebook profile and opens
	 * the platform on success
	 */
	private void makeFbIbiboLink(String fb_Id, String fb_first_name,
			String fb_birthday, String fb_gender, String fb_last_name,
			String fb_username, String fb_access_token) {

		final String lFbId = fb_Id;
		final String lFirstName = fb_first_name;
		final String lGender = fb_gender;
		final String lLastName = fb_last_name;
		final String lFbUsername = fb_username;
		final String lAccessToken = fb_access_token;

		Thread makeFbIbiboConnectThread = new Thread() {
			public void run() {
				try {

					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					final String registerUrl = res
							.getString(R.string.MOBILE_FBREGISTER_URL);
					HttpPost httppost = new HttpPost(registerUrl);

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							7);
					// The username is optional and its field is omitted when null; the birthday
					// parameter is accepted but never posted.
					if (lFbUsername != null)
						nameValuePairs.add(new BasicNameValuePair(
								"fb_username", lFbUsername));
					nameValuePairs.add(new BasicNameValuePair("fb_id", lFbId));
					nameValuePairs.add(new BasicNameValuePair("fb_fn",
							lFirstName));
					nameValuePairs.add(new BasicNameValuePair("fb_ln",
							lLastName));
					// The comparison ignores case, so male or Male gives fb_g 1, while female or
					// any other value gives 2.
					if (lGender.equalsIgnoreCase("male"))
						nameValuePairs.add(new BasicNameValuePair("fb_g", "1"));

					else
						nameValuePairs.add(new BasicNameValuePair("fb_g", "2"));
					nameValuePairs.add(new BasicNameValuePair("fb_actk",
							lAccessToken));
					nameValuePairs.add(new BasicNameValuePair("appusr", res
							.getString(R.string.LOGIN_APP_NAME)));
					/*
					 * Post to server and get response
					 */
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();

					/*
					 * If we have some response check and build list accordingly
					 */

					if (resEntity != null) {

						/*
						 * Convert stream into string and then to JSON object
						 */

						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(
								instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}

						String textFromStream = new String(baf.toByteArray());
						Log.i("BELRATO", "makeFbIbiboLink: " + textFromStream);
						JSONObject jsonResponse = new JSONObject(
								textFromStream);

						// This reply uses a lowercase result key holding the text success, unlike
						// the numeric RESULT of the lookup.
						String responseStatus = jsonResponse.getString("result");

						if (responseStatus.equalsIgnoreCase("success")) {

							// response reading done
							// Save new user credentials

							Bundle bundle = new Bundle();
							// The new credentials go both into the intent and into preferences
							// under the same keys a linked login uses; here SFS_VAR_N comes from
							// the reply's n field, where the lookup reads name.
							bundle.putString("SFS_USERNAME",
									jsonResponse
											.getString("smimid"));
							bundle.putString("SFS_VAR_U",
									jsonResponse.getString("u"));
							bundle.putString("SFS_VAR_E",
									jsonResponse.getString("e"));
							bundle.putString("SFS_VAR_N",
									jsonResponse.getString("n"));
							bundle.putString("NEWUSER_U",
									jsonResponse.getString("mu"));
							// The new user's password is facebook_ plus the first name, so first
							// name X gives facebook_X.
							bundle.putString("NEWUSER_P", "facebook_"
									+ lFirstName);
							Intent myIntent = new Intent(
									BelratoWelcomePage.this,
									BelratoPlatformPage.class);
							myIntent.putExtras(bundle);

							SharedPreferences.Editor spe = prefs.edit();
							spe.putString("SFS_USERNAME",
									jsonResponse
											.getString("smimid"));
							spe.putString("SFS_VAR_U",
									jsonResponse.getString("u"));
							spe.putString("SFS_VAR_E",
									jsonResponse.getString("e"));
							spe.putString("SFS_VAR_N",
									jsonResponse.getString("n"));
							spe.commit();
							instream.close();
							startActivity(myIntent);
							finish();

						} else {
							/*
							 * something wrong, let us find out the error
							 */
							instream.close();
							// On failure the result text itself becomes the error handed to
							// handleUIEvent.
							fbLoginError = jsonResponse.getString("result");
							handleUIEvent(fbLoginError);
						}
					} else {
						fbLoginError = "Sorry, we could not receive information from our server. Please try again.";
						handleUIEvent(fbLoginError);
					}

				} catch (Exception e) {
					e.printStackTrace();
					fbLoginError = "Sorry, we could not connect to our server. Please try again.";
					handleUIEvent(fbLoginError);
				}
			}
		};
		makeFbIbiboConnectThread.start();
	}

	/**
	 * Moves a result code or message onto the UI thread and clears all dialogs first. NOT_LINKED
	 * shows the new-account dialog, while anything else shows a toast and logs the Facebook
	 * session out through the login button.
	 */
	public void handleUIEvent(final String variables) {

		runOnUiThread(new Runnable() {

			public void run() {
				resetUI();
				if (variables.equalsIgnoreCase("NOT_LINKED"))
					showMyDialog(FB_IBIBO_LINK);
				else {
					Toast.makeText(
							BelratoWelcomePage.this,
							"ERROR in ibibo API after FB-Connect " + variables,
							Toast.LENGTH_LONG).show();
					mLoginButton.logoutExtra();
				}
			}
		});

	}

	/*
	 * reset UI after every click
	 */
	private void resetUI() {

		// Each id is discarded, so any later showMyDialog rebuilds its dialog through
		// onCreateDialog.
		removeDialog(NETUNAVAILABLE_DIALOG);
		removeDialog(CONNECTING_DIALOG);
		removeDialog(FB_IBIBO_LINK);
	}

	/*
	 * call-back for Progress Dialog
	 */
	private Dialog getConnectingDialog() {
		ProgressDialog dummy = new ProgressDialog(this);
		dummy.setMessage("Finding your ibibo credentials. Please wait...");
		// Back cannot dismiss the lookup dialog; it is cleared by resetUI through handleUIEvent.
		dummy.setCancelable(false);
		return dummy;
	}

	/*
	 * call-back for Progress Dialog
	 */
	private Dialog getFacebookNewMappingDialog() {
		ProgressDialog dummy = new ProgressDialog(this);
		dummy.setMessage("You are new to ibibo, Welcome!! We are creating a new ibibo account for you");
		// Unlike the lookup dialog, the new-account dialog can be dismissed with Back.
		dummy.setCancelable(true);
		dummy.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				removeDialog(CONNECTING_DIALOG);
			}
		});
		return dummy;
	}

	/*
	 * MD5 of a string as 32 uppercase hex characters
	 */
	private String getMD5(String pass) throws NoSuchAlgorithmException {
		MessageDigest md = null;
		md = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset; the digest is read as a positive BigInteger
		// through signum 1.
		byte[] data = (pass).getBytes();
		md.update(data, 0, data.length);
		BigInteger number = new BigInteger(1, md.digest());

		// BigInteger drops leading zero bytes, and %032X pads back to 32 uppercase hex digits with
		// zeros, so a digest starting with byte 0x0A still yields 32 characters beginning 0A.
		return String.format("%1$032X", number);
	}

	/*
	 * Welcome activity is called first and on sucess of log-in the platform
	 * activity is opened
	 */
	private void goToPlatform() {

		// Reads the SFS_ fields filled by the lookup reply, so it must run only after they are
		// set.
		Bundle bundle = new Bundle();

		bundle.putString("SFS_USERNAME", SFS_USERNAME);
		bundle.putString("SFS_VAR_U", SFS_VAR_U);
		bundle.putString("SFS_VAR_E", SFS_VAR_E);
		bundle.putString("SFS_VAR_N", SFS_VAR_N);

		Intent myIntent = new Intent(this, BelratoPlatformPage.class);
		myIntent.putExtras(bundle);
		startActivity(myIntent);
		finish();

	}

	public void showMyDialog(final int dialogID) {
		// Skips showDialog once the activity is finishing, as it can be when a worker thread
		// reports after the screen has closed.
		if (!this.isFinishing()) {
			showDialog(dialogID);
		}
	}

	/*
	 * Facebook UI listener
	 */

	
	public class SampleAuthListener implements SessionEvents.AuthListener {

		/**
		 * Makes a synchronous me request for the listed fields, stores the results in the fb_
		 * fields, and only then starts the link flow.
		 */
		public void onAuthSucceed() {

			Bundle newBundle = new Bundle();
			newBundle
					.putString("fields",
							"id,first_name,last_name,gender,picture,birthday,username");
			newBundle.putString("access_token", mFacebook.getAccessToken());

			try {
				JSONObject jsonResponseMessageMe = new JSONObject(
						mFacebook.request("me", newBundle));
				fb_Id = jsonResponseMessageMe.getString("id");
				fb_first_name = jsonResponseMessageMe.getString("first_name");
				// The birthday comes only with the user's permission, and linking does not need it.
				fb_birthday = jsonResponseMessageMe.optString("birthday", null);
				fb_gender = jsonResponseMessageMe.getString("gender");
				fb_last_name = jsonResponseMessageMe.getString("last_name");
				// A missing username is stored as null, which makeFbIbiboLink then leaves out; a
				// missing id, name or gender throws to the outer catch instead.
				try {
					fb_username = jsonResponseMessageMe.getString("username");
				} catch (Exception e) {
					fb_username = null;
					e.printStackTrace();
				}
				fb_access_token = mFacebook.getAccessToken();
				Log.i("BELRATO", "fb_Id: " + fb_Id);
				preparingFbIbiboConnect();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BelratoWelcomePage.this,
						"Could not connect to facebook-ibibo linking",
						Toast.LENGTH_LONG).show();
			}
		}

		public void onAuthFail(String error) {
			// Shows the failure text reported by the SDK in the status line.
			mText.setText("Login Failed: " + error);
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
		public void onLogoutBegin() {
			mText.setText("Logging out from Facebook...");

		}

		public void onLogoutFinish() {
			mText.setText("You have logged out from Facebook! ");
		}
	}

	/**
	 * Parses a response and shows a greeting with its name on the UI thread; JSON and Facebook
	 * errors are only logged.
	 */
	public class SampleRequestListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			JSONObject jsonResponse;

			try {
				jsonResponse = Util.parseJson(response);
				final String name = jsonResponse.getString("name");
				BelratoWelcomePage.this.runOnUiThread(new Runnable() {

					public void run() {
						mText.setText("Hello " + name
								+ "! Please wait while, "
								+ "we are fetching your details.");
					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Connect", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Connect",
						"Facebook Error: " + e.getMessage());
			}
		}
	}
}
