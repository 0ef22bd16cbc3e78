/*
 * Runs a registration screen that checks the form fields on submit, builds a URL-encoded form body
 * with a Base64-encoded password, and posts it from a background thread. The worker handles
 * redirects itself and re-posts the same body to each Location, up to three hops. On a 200
 * response it reads a JSON reply. A "success" result saves four returned values to the default
 * shared preferences and opens the platform page with them as extras. Reported failures go through
 * handleUIEvent, which on the UI thread shows the message inline and in an error dialog built
 * through onCreateDialog by integer id.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class BelratoRegistration extends Activity {

	/**
	 * Dialog ids passed to showDialog and removeDialog and matched in onCreateDialog to pick the
	 * builder.
	 */
	private final int REG_CONNECTING_ID = 901;
	private final int NETUNAVAILABLE_DIALOG = 902;
	private final int REG_ERROR = 903;

	/**
	 * Redirect budget. httpAttempts is reset to 0 on each submit and incremented before the check,
	 * so three Location hops are followed and a fourth redirect reports the limit message.
	 */
	private final static int httpMaximumAttempt = 3;
	/**
	 * Static, so the count belongs to the class rather than to one screen instance; every hop of
	 * one submit reads and bumps this same value.
	 */
	private static int httpAttempts = 0;

	/**
	 * Mode flags for handleUIEvent: 0 shows the error text and dialog, 1 shows the success toast.
	 */
	private final int REG_HANDLE_ERR = 0;
	private final int REG_HANDLE_SUCC = 1;

	Bundle bundle;
	SharedPreferences prefs;
	
	/**
	 * Last error text. handleUIEvent writes it before REG_ERROR is shown, and getRegEfforDialog
	 * reads it while building that dialog.
	 */
	private String regErrorDetails;
	// The registration form, credentials included, posted as the body of each request.
	private String registrationForm;

	TextView regMainErr;

	TextView regNameErr;
	TextView regLNameErr;
	TextView regUNameErr;
	TextView regPwdErr;
	TextView regRPwdErr;

	RadioButton regM;
	RadioButton regF;

	Button regSubmit;
	Button regCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The check here only warns; the UI is still built, and submit checks connectivity again.
		if (!isOnline()) {
			showMyDialog(NETUNAVAILABLE_DIALOG);
		}

		initUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Each case builds a new dialog. The dialogs are discarded with removeDialog, so the next
		// showDialog for the same id calls back here, and a new error dialog picks up the current
		// regErrorDetails.
		switch (id) {
		case REG_CONNECTING_ID:
			dialog = getConnectingDialog();
			break;
		case NETUNAVAILABLE_DIALOG:
			dialog = getNetUnavailableDialog();
			break;
		case REG_ERROR:
			dialog = getRegEfforDialog();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/************************* Common Methods ********************************/

	/**
	 * Initialize the UI
	 */
	private void initUI() {

		setContentView(R.layout.register_page);

		regMainErr = (TextView) findViewById(R.id.registerMainError);

		regNameErr = (TextView) findViewById(R.id.nameErr);
		regLNameErr = (TextView) findViewById(R.id.lnameErr);
		regUNameErr = (TextView) findViewById(R.id.usernameErr);
		regPwdErr = (TextView) findViewById(R.id.passwordErr);
		regRPwdErr = (TextView) findViewById(R.id.repasswordErr);

		regM = (RadioButton) findViewById(R.id.registerMale);
		regF = (RadioButton) findViewById(R.id.registerFemale);

		regSubmit = (Button) findViewById(R.id.regSubmit);
		regCancel = (Button) findViewById(R.id.regCancel);

		// Cancel starts the welcome page and finishes this screen.
		regCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToWelcome();
			}
		});

		regSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Gives each submit a fresh redirect budget.
				httpAttempts = 0;

				if (isOnline()) {
					// All error labels are hidden first, so only failures from this attempt stay
					// visible.
					regMainErr.setVisibility(View.INVISIBLE);

					regNameErr.setVisibility(View.INVISIBLE);
					regUNameErr.setVisibility(View.INVISIBLE);
					regPwdErr.setVisibility(View.INVISIBLE);
					regRPwdErr.setVisibility(View.INVISIBLE);
					regLNameErr.setVisibility(View.INVISIBLE);

					// Every check below runs even after one fails, so each bad field shows its own
					// label at once.
					boolean variableCorrect = true;

					EditText etFName = (EditText) findViewById(R.id.register_text_fname);
					final String strFName = etFName.getText().toString().trim();

					EditText etLName = (EditText) findViewById(R.id.register_text_lname);
					final String strLName = etLName.getText().toString().trim();

					EditText etUName = (EditText) findViewById(R.id.register_text_username);
					final String strUName = etUName.getText().toString().trim();

					EditText etPWord = (EditText) findViewById(R.id.register_text_password);
					final String strPWord = etPWord.getText().toString().trim();

					EditText etRPWord = (EditText) findViewById(R.id.register_text_repassword);
					final String strRPWord = etRPWord.getText().toString().trim();

					// "1" is sent unless the female button is checked, so an unselected gender
					// also sends "1".
					String strGender = "1"; // gender param string
					if (regF.isChecked()) {
						strGender = "2";
					}

					/************* Data Validate ************/
					if (strFName.length() < 3) {

						regNameErr.setVisibility(View.VISIBLE);
						variableCorrect = false;
					}
					if (strLName.length() < 3) {

						regLNameErr.setVisibility(View.VISIBLE);
						variableCorrect = false;
					}
					// Lengths are measured after trim. For example, "  abc12 " becomes "abc12",
					// which is 5 characters and fails the 6-character username minimum.
					if (strUName.length() < 6) {

						regUNameErr.setVisibility(View.VISIBLE);
						variableCorrect = false;
					}
					if (strPWord.length() < 6) {

						regPwdErr.setVisibility(View.VISIBLE);
						variableCorrect = false;
					}
					// Both values were trimmed when read, so "secret1" and "secret1 " count as
					// matching.
					if (!strPWord.trim().equals(strRPWord.trim())) {

						regRPwdErr.setVisibility(View.VISIBLE);
						variableCorrect = false;
					}

					if (variableCorrect) {

						// The progress dialog stays up until handleUIEvent removes it on an error,
						// or until the activity finishes on success.
						showMyDialog(REG_CONNECTING_ID); // 901

						/**
						 * The password is sent Base64-encoded.
						 */
						byte[] encoded = Base64.encodeBase64(strPWord
								.getBytes());

						// Base64 output is plain ASCII, for example "abc" gives "YWJj". Padding
						// "=" is later URL-encoded to "%3D".
						String encodedString = new String(encoded);

						String registrationUrl = "";

						try {

							// Each key and value is URL-encoded and joined with "&" into one form
							// body. The encoded password is sent as both password and repassword,
							// and encr is fixed to 1.
							String data = URLEncoder.encode("fname", "UTF-8")
									+ "="
									+ URLEncoder.encode(strFName, "UTF-8");
							data += "&" + URLEncoder.encode("lname", "UTF-8")
									+ "="
									+ URLEncoder.encode(strLName, "UTF-8");
							data += "&" + URLEncoder.encode("username", "UTF-8")
									+ "="
									+ URLEncoder.encode(strUName, "UTF-8");
							data += "&" + URLEncoder.encode("password", "UTF-8")
									+ "="
									+ URLEncoder.encode(encodedString, "UTF-8");
							data += "&"
									+ URLEncoder.encode("repassword", "UTF-8")
									+ "="
									+ URLEncoder.encode(encodedString, "UTF-8");
							data += "&" + URLEncoder.encode("gender", "UTF-8")
									+ "="
									+ URLEncoder.encode(strGender, "UTF-8");
							data += "&" + URLEncoder.encode("encr", "UTF-8")
									+ "="
									+ URLEncoder.encode("1", "UTF-8");
							data += "&" + URLEncoder.encode("appusr", "UTF-8")
									+ "="
									+ URLEncoder.encode(getResources().getString(
											R.string.LOGIN_APP_NAME), "UTF-8");

							registrationUrl = getResources().getString(
									R.string.M_IBIBO_REGISTER_URL);
							// Kept in a field so the worker thread and every redirect hop post the
							// same body.
							registrationForm = data;

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						newRedirectFunctionUsingPost(registrationUrl);

					} else {

						// A validation failure also opens the error dialog, through handleUIEvent
						// with a fixed message.
						regMainErr.setVisibility(View.VISIBLE);
						regMainErr.setText("Error in some fields");
						handleUIEvent(
								"Registration form incomplete or has error.",
								REG_HANDLE_ERR);
					}

				} else {

					showMyDialog(NETUNAVAILABLE_DIALOG); // 902
				}
			}
		});
	}

	/**
	 * Makes one POST on a new thread. On a redirect it calls itself from that thread, which starts
	 * another thread for the next hop, so hops run one after another and share httpAttempts.
	 */
	private void newRedirectFunctionUsingPost(String urlToHit) {
		
		final String fUrlToHit = urlToHit;
		
		/**
		 * @Steps to check for redirection
		 * @1. Post the registration form to the URL to get the server response.
		 * @2. If status code is 200, process it.
		 * @3. If status code is a redirect (3XX), proceed to the next step.
		 * @4. Increment httpAttempts. If httpAttempts <= httpMaximumAttempt then
		 * hit the URL from the Location header. Else return with an error
		 * message.
		 */
		
		new Thread() {
			
			@Override
			public void run() {

				try {

					// The credentials go in the body on every hop, never in the URL.
					HttpPost httppost = new HttpPost(fUrlToHit);
					httppost.setEntity(new StringEntity(registrationForm));
					// Set explicitly because a StringEntity built from a String carries a
					// text/plain type by default.
					httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
					
					HttpParams httpParameters = new BasicHttpParams();
					// Connect timeout is 60000 ms (60 s). The socket read timeout below is
					// 5*60*1000 = 300000 ms, which is 5 minutes.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					int timeoutSocket = 5*60*1000;
					HttpConnectionParams
							.setSoTimeout(httpParameters, timeoutSocket);
					// Automatic redirects are off, so 3xx responses reach the branch below, which
					// re-posts the body to the new location.
					HttpClientParams.setRedirecting(httpParameters, false);
					DefaultHttpClient httpClient = new DefaultHttpClient(
							httpParameters);

					HttpResponse response = httpClient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					/* Get the response code returned from server */
					int httpResponseCodeFound = response.getStatusLine()
							.getStatusCode();
					
					
					// Only exactly 200 is processed as a reply. Codes such as 201 or 404 fall to
					// the final else.
					if (httpResponseCodeFound == 200) {
						/* Status code 200 means success */

						if (resEntity != null) {
							InputStream instream = resEntity.getContent();
							BufferedInputStream bis = new BufferedInputStream(
									instream);
							// The buffer starts at 20 bytes and grows. The body is read one byte
							// at a time until read returns -1 at end of stream.
							ByteArrayBuffer baf = new ByteArrayBuffer(20);

							int current = 0;
							while ((current = bis.read()) != -1) {
								baf.append((byte) current);
							}

							// Decoded with the platform default charset.
							String textFromStream = new String(
									baf.toByteArray());

							JSONObject jsonResponse = new JSONObject(
									textFromStream);

							if (jsonResponse.has("result")) {

								// For "success" the toast is posted first, then smimid, u, e and n
								// are read. getString throws if any key is missing, and the
								// catch-all below reports that as a generic failure.
								if (jsonResponse.getString("result").equals(
										"success")) {

									// Handling registration success
									handleUIEvent(null, REG_HANDLE_SUCC);

									String userName = null;
									String u = null;
									String e = null;
									String n = null;

									// This local Bundle shadows the bundle field; only the local
									// one goes into the Intent.
									Bundle bundle = new Bundle();

									userName = jsonResponse.getString("smimid");
									u = jsonResponse.getString("u");
									e = jsonResponse.getString("e");
									n = jsonResponse.getString("n");

									bundle.putString("SFS_USERNAME", userName);
									bundle.putString("SFS_VAR_U", u);
									bundle.putString("SFS_VAR_E", e);
									bundle.putString("SFS_VAR_N", n);

									Intent myIntent = new Intent(
											BelratoRegistration.this,
											BelratoPlatformPage.class);
									myIntent.putExtras(bundle);

									/**
									 * Saving to SharedPreferences
									 */
									SharedPreferences.Editor spe = prefs
											.edit();
									// The same four values are stored under the same keys as the
									// extras, so they stay available after this activity finishes.
									spe.putString("SFS_USERNAME",
											jsonResponse.getString("smimid"));
									spe.putString("SFS_VAR_U",
											jsonResponse.getString("u"));
									spe.putString("SFS_VAR_E",
											jsonResponse.getString("e"));
									spe.putString("SFS_VAR_N",
											jsonResponse.getString("n"));

									// commit writes synchronously. Here that runs on the worker
									// thread, not the UI thread.
									spe.commit();

									instream.close();

									startActivity(myIntent);
									finish();

								} else if (jsonResponse.getString("result")
										.equals("fail")) {

									// Registration error handled here
									instream.close();

									// For "fail" the server's own message text is shown.
									regErrorDetails = jsonResponse
											.getString("message");

									handleUIEvent(regErrorDetails, REG_HANDLE_ERR);

								} else if (jsonResponse.getString("result")
										.equals("ibiboId already taken")) {

									// uname error handle here
									instream.close();

									// A result of exactly "ibiboId already taken" maps to a fixed
									// username message instead of a server message.
									regErrorDetails = "Username in use.\nPlease choose another username.";
									handleUIEvent(regErrorDetails, REG_HANDLE_ERR);

								} else {
									instream.close();
									regErrorDetails = "Unable to process your request.";
									handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
								}
								
							} else if (jsonResponse.has("access")) {

								if (jsonResponse.getString("access").equals(
										"fail")) {

									// Access error handled here
									instream.close();
									
									regErrorDetails = "Access failed for the registration request.";
									handleUIEvent(regErrorDetails, REG_HANDLE_ERR);

								} else {
									instream.close();
									regErrorDetails = "Unable to process your request.";
									handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
								}
								
							}

						} else {

							/* No Data found from connection */
							regErrorDetails = "Sorry, we could not connect to our server.";
							handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
						}

					} else if (httpResponseCodeFound == 301
							|| httpResponseCodeFound == 302
							|| httpResponseCodeFound == 300
							|| httpResponseCodeFound == 304
							|| httpResponseCodeFound == 303
							|| httpResponseCodeFound == 305) {

						// Redirection case is found, Processing request to find
						// the new redirected location
						httpAttempts = httpAttempts + 1;

						// Trace: the first redirect sets httpAttempts to 1, the third sets it to 3
						// and is still followed, and the fourth sets it to 4, which exceeds 3 and
						// reports an error.
						if (httpAttempts <= httpMaximumAttempt) {
							
							Header[] headers = response.getHeaders("Location");
							if (headers != null && ((headers.length) != 0)) {
								
								// When several Location headers are present, the last one is used.
								String newUrl = headers[(headers.length) - 1]
										.getValue();
								newRedirectFunctionUsingPost(newUrl);
								
							} else {

								regErrorDetails = "Unable to find the redirect URL.";
								handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
							}
						} else {

							regErrorDetails = "Redirect request limits reached. Please try again later.";
							handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
						}
					} else {
						// Any other status, such as 404 or 500, gets the generic connection
						// message.
						regErrorDetails = "Sorry, we could not connect to our server.";
						handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
					}
					
				} catch (SocketTimeoutException e) {
					
					e.printStackTrace();
					
					// The 5-minute socket timeout set above surfaces here.
					regErrorDetails = "Unable to process your request due to timeout.";
					handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
					
				} catch (SocketException se) {
					
					se.printStackTrace();
					
					regErrorDetails = "Unable to create a connection to our servers.";
					handleUIEvent(regErrorDetails, REG_HANDLE_ERR);

				} catch (Exception e) {

					// Catches JSON parsing errors and other I/O errors, including a missing key in
					// a success reply.
					e.printStackTrace();

					regErrorDetails = "Unable to process your request.";
					handleUIEvent(regErrorDetails, REG_HANDLE_ERR);
					
				}
			}

		}.start();
	}

	/**
	 * Get connection dialog
	 * 
	 * @return dialog instance
	 */
	private Dialog getConnectingDialog() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog
				.setMessage(getString(R.string.connecting_dialog_connecting));
		// Cancelling removes the progress dialog, but the worker thread keeps running and may
		// still report a result.
		connectingDialog.setCancelable(true);
		connectingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				removeDialog(REG_CONNECTING_ID);
			}
		});

		return connectingDialog;
	}

	/**
	 * Get network unavailable dialog
	 * 
	 * @return dialog instance
	 */
	private Dialog getNetUnavailableDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		// The dialog can be closed with the back key, a touch outside it, or its close button.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		final TextView dummyTitle = (TextView) dialog
				.findViewById(R.id.cdo_title);
		final TextView dummyMsg1 = (TextView) dialog
				.findViewById(R.id.cdo_message1);
		final TextView dummyMsg2 = (TextView) dialog
				.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Connectivity Issue");
		dummyMsg1.setText("We are not able to find internet connectivity.");
		dummyMsg2.setText("Please check your connection and restart the application");

		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);

		buttonOK.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// removeDialog also drops the cached instance, so the next show builds the dialog
				// again.
				removeDialog(NETUNAVAILABLE_DIALOG);
			}
		});

		return dialog;
	}

	/**
	 * Get registration error dialog
	 * 
	 * @return dialog instance
	 */
	private Dialog getRegEfforDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				removeDialog(REG_ERROR);
			}
		});

		final TextView dummyTitle = (TextView) dialog
				.findViewById(R.id.cdo_title);
		final TextView dummyMsg1 = (TextView) dialog
				.findViewById(R.id.cdo_message1);
		final TextView dummyMsg2 = (TextView) dialog
				.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Registration Error");
		// Null or empty text falls back to the generic message.
		if (regErrorDetails != null && !regErrorDetails.equals(null) && !regErrorDetails.equals("")) {
			dummyMsg1.setText(regErrorDetails);
		} else {
			dummyMsg1.setText("Sorry, we are unable to register you.");
		}
		dummyMsg2.setText("Please try again.");

		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);

		buttonOK.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				removeDialog(REG_ERROR);
			}
		});

		return dialog;
	}

	/**
	 * Method to find out whether internet is connected to phone or not.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active. That case, and a network
		// that is present but not connected, both return false.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	private void goToWelcome() {

		// Starts the welcome page and finishes this activity, so this screen is not left on the
		// back stack.
		Intent myIntent = new Intent(this, BelratoWelcomePage.class);
		startActivity(myIntent);
		finish();
	}

	/**
	 * Back key returns to the welcome page
	 */
	@Override
	public void onBackPressed() {

		// Back always goes through goToWelcome, so the welcome page is started explicitly rather
		// than relying on whatever is below this screen.
		goToWelcome();
	}

	/**
	 * Called from both the UI thread (validation) and the worker thread. runOnUiThread runs the
	 * block at once on the UI thread and otherwise posts it there, so views are touched only on
	 * the UI thread.
	 */
	public void handleUIEvent(final String variables, final int conditionShow) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (conditionShow == REG_HANDLE_ERR) {

					// Registration error
					regErrorDetails = variables;
					regMainErr.setText(variables);
					regMainErr.setVisibility(View.VISIBLE);
					
					// The progress dialog is removed before the error dialog is shown, so the two
					// are not stacked.
					removeDialog(REG_CONNECTING_ID);
					showMyDialog(REG_ERROR);

				} else {

					/***
					 * Registration succeeded, notify the user
					 */

					Context context = getApplicationContext();
					CharSequence text = "Registration Successful";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});
	}

	public void showMyDialog(int dialogID) {

		// Skips showing a dialog once the activity is finishing, for example after goToWelcome or
		// a successful registration has called finish.
		if (!isFinishing()) {

			showDialog(dialogID);
		}
	}
}
