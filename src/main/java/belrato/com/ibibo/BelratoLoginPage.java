/*
 * Runs a login screen: it fills the username and password fields from saved preferences, checks
 * the input, and posts a form-encoded login request on a background thread. The server's JSON
 * reply decides the outcome: on success the returned values are saved to preferences and passed as
 * extras to the platform screen, otherwise a message is stored in loginErrorDetails and shown in a
 * managed dialog. Redirect replies are followed by hand, re-posting the same form to each
 * Location, with a static counter capping the hops. Worker threads reach dialogs only through
 * handleUIEvent, which switches to the main thread first.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

/**
 * Activity whose dialogs are created lazily by id through onCreateDialog and discarded with
 * removeDialog, so each showing can be rebuilt from current state.
 */
public class BelratoLoginPage extends Activity {
	EditText editTextUserName;
	EditText editTextPassword;	
	
	/**
	 * Trimmed input captured on the last Login click; the worker thread later reads ibiboUsername
	 * and ibiboPassword to store them for prefilling.
	 */
	private String ibiboUsername;
	private String ibiboPassword;
	
    Button mButtonLogin ;
    Button mButtonCancel;
    
    /**
     * Written by the worker threads and by input validation, then read when the LOGIN_ERR dialog
     * is built, so it must be set before showMyDialog(LOGIN_ERR).
     */
    private String loginErrorDetails;
    // The login form, credentials included, posted as the body of each request.
    private String loginForm;
    private SharedPreferences prefs;
    
    /**
     * Static, so it counts redirects across every instance of this activity; the Login click
     * resets it to 0 before each attempt.
     */
    private static int httpAttempts = 0;
    /**
     * Compared after incrementing, so up to three redirects are followed: a login may make at most
     * four requests before the limit message appears.
     */
    private static final int httpMaximumAttempt = 3;
    
    /**
     * Dialog ids routed by onCreateDialog; the same id is used with showDialog and removeDialog.
     */
    private final int CONNECTING_DIALOG = 101;
    private final int NETUNAVAILABLE_DIALOG = 102;
    private final int LOGIN_ERR = 103;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Loaded before initUI, which reads START_U and START_P from it to prefill the fields.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Only a warning; the form is still built, and the check repeats on each Login click.
        if(!isOnline()){
        	showMyDialog(NETUNAVAILABLE_DIALOG);
        }
        
        initUI();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();    	
    }
    
    /**
     * This method will called by dialog related methods, like showDialog, 
     * removeDialog etc..
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
        // Called only when no cached dialog exists for the id, so the builders below run again
        // only after a removeDialog for that id.
        switch(id){
	        case CONNECTING_DIALOG:
	        	dialog = getConnectingDialog();
	            break;
	        case NETUNAVAILABLE_DIALOG:
	        	dialog = getNetUnavailableDialog();
	        	break;
	        case LOGIN_ERR:
	        	dialog = getLoginErrDialog();
	        	break;
	        default:
	            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

   
    private void initUI() {
    	
        // Display the Android layout for this activity
        setContentView(R.layout.login_dialog);
        
        // These lookups need setContentView to have run first, or they return null.
        editTextUserName = (EditText) findViewById(R.id.text_username);
        editTextPassword = (EditText) findViewById(R.id.text_password);
        mButtonLogin = (Button) findViewById(R.id.login_submit);
        mButtonCancel = (Button) findViewById(R.id.login_cancel);
        
        
        //Setting the preferences to the username and password ...
        editTextUserName.setText(new String(prefs.getString("START_U",""))); 
        editTextPassword.setText(new String(prefs.getString("START_P","")));
        
        // Cancel and the back key share goToWelcome, so both leave this screen the same way.
        mButtonCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {        
                goToWelcome();
            }
        });
         
        mButtonLogin.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {  
            	// Resets the redirect count so every click starts with a full allowance of hops.
            	httpAttempts  = 0;
            	if(isOnline()){
            	
            		editTextUserName = (EditText) findViewById(R.id.text_username);
                	editTextPassword = (EditText) findViewById(R.id.text_password);
            	
            		ibiboUsername=editTextUserName.getText().toString().trim();
                	ibiboPassword=editTextPassword.getText().toString().trim();
                		
                	// Validation runs after trimming, so a name of only spaces counts as empty and
                	// shows "Please enter your username" without any network call.
                	if(ibiboUsername.length()==0) {
    					loginErrorDetails = "Please enter your username";
    					showMyDialog(LOGIN_ERR);
    				}
                	else if(ibiboPassword.length()==0) {
    					loginErrorDetails = "Please enter your password";
    					showMyDialog(LOGIN_ERR);
    				}else {
    					// The progress dialog is shown before the thread starts; handleUIEvent
    					// removes it on every error path.
    					showMyDialog(CONNECTING_DIALOG);
    					String userName = ibiboUsername;
    					// The password is sent Base64-encoded with encr=1; for example "pw"
    					// becomes "cHc=", which URLEncoder turns into "cHc%3D" in the form.
    					byte[] encoded = Base64.encodeBase64(ibiboPassword.getBytes());
    					String passWord = new String(encoded);
    					String urltoHit = "";
    					try {
    						// Builds the body by hand as key=value pairs joined by '&', each part
    						// URL-encoded; a username "a b" becomes username=a+b.
    						String data = URLEncoder.encode("username", "UTF-8")+ "=" + URLEncoder.encode(userName, "UTF-8");
    						data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(passWord, "UTF-8");
    						data += "&" + URLEncoder.encode("encr", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");
    						data += "&" + URLEncoder.encode("appusr", "UTF-8") + "=" + URLEncoder.encode(getResources().getString(R.string.LOGIN_APP_NAME), "UTF-8");
    						
    					
    						urltoHit = getResources().getString(R.string.M_IBIBO_LOGIN_URL);
    						loginForm = data;
    					} catch (UnsupportedEncodingException e) {
    						e.printStackTrace();
    					}    					
    					// Starts the first hop; the form is read from loginForm, and only the URL
    					// changes on later hops.
    					newRedirectFunctionUsingPost(urltoHit);
    				}
            	}else{
            		showMyDialog(NETUNAVAILABLE_DIALOG);
            	}
            }
        });

        
    }
    
    
   
    /**
     * Create the Connecting dialog object and return it
     * 
     * @return the {@link ProgressDialog} object
     */
    private Dialog getConnectingDialog() {
        ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage(getString(R.string.connecting_dialog_connecting));
        // Cancelling the progress dialog only removes it; the worker thread keeps running and may
        // still show an error or open the next screen.
        progDialog.setCancelable(true);
        progDialog.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                removeDialog(CONNECTING_DIALOG);
            }
        });
        return progDialog;

    }
   
   
    /**
     * Posts the credentials as a name-value form with a client built with default parameters, so
     * it sets no timeouts and does not turn off automatic redirects as
     * newRedirectFunctionUsingPost does.
     */
    private void tryingLogin(final String userName, final String passWord) {
    	 
        Thread tryLogin = new Thread() {
            public void run() {
                try {
                	
                	HttpClient httpclient = new DefaultHttpClient();
                	
                	Resources res = getResources();
            		String loginUrl = res.getString(R.string.M_IBIBO_LOGIN_URL);
            		
            		HttpPost httppost = new HttpPost(loginUrl);
            		 
            		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
            		nameValuePairs.add(new BasicNameValuePair("username", userName));
            		nameValuePairs.add(new BasicNameValuePair("password", passWord));
            		nameValuePairs.add(new BasicNameValuePair("encr", "1"));
            		nameValuePairs.add(new BasicNameValuePair("appusr", res.getString(R.string.LOGIN_APP_NAME)));
            		
            		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                	
            		HttpResponse response = httpclient.execute(httppost);
            		HttpEntity resEntity = response.getEntity();
            		
                	if(resEntity != null){	
                							
	                	InputStream instream = resEntity.getContent();     	
	                	
	                	BufferedInputStream bis = new BufferedInputStream(instream);
	                	// The buffer starts at 20 bytes and grows as bytes are appended; the whole
	                	// body is read one byte at a time until read returns -1.
	                	ByteArrayBuffer baf = new ByteArrayBuffer(20);
	
	        			//Now reading the byte stream we get from server
	        			int current = 0;
	        			while (((current = bis.read()) != -1)) {
	        				baf.append((byte) current);
	        			}
	                	
	                	String textFromStream = new String(baf.toByteArray());
	                	
	                	JSONObject jsonResponse = new JSONObject(textFromStream);
	                	
	                	
	                	// Checks run in order: result=success, then result=fail, then access=fail;
	                	// a reply matching none of them ends the thread with no UI change.
	                	if (jsonResponse.has("result") && jsonResponse.getString("result").equals("success")) {
	                		//we have successfully authenticated.
	                		
	                		final Bundle bundle = new Bundle();
	                		
	                		// getString throws JSONException when a key is missing, so a success
	                		// reply without smimid, u, e or n falls into the generic catch below.
	                		bundle.putString("SFS_USERNAME", jsonResponse.getString("smimid")); 
	                		bundle.putString("SFS_VAR_U", jsonResponse.getString("u"));
	                		bundle.putString("SFS_VAR_E", jsonResponse.getString("e"));
	                		bundle.putString("SFS_VAR_N", jsonResponse.getString("n"));
	                		
	    					// set Intent
	    					Intent myIntent = new Intent(BelratoLoginPage.this,
	    							BelratoPlatformPage.class);
	    					myIntent.putExtras(bundle);
	    					
	    					//storing values to shared pref for quick login
	    					SharedPreferences.Editor spe = prefs.edit();
	    					
	    					spe.putString("SFS_USERNAME", jsonResponse.getString("smimid")); 
	    					spe.putString("SFS_VAR_U", jsonResponse.getString("u"));
	    					spe.putString("SFS_VAR_E", jsonResponse.getString("e"));
	    					spe.putString("SFS_VAR_N", jsonResponse.getString("n"));
	    					spe.putString("START_U",userName);
	    					// Stores the plain trimmed field value from ibiboPassword, not the
	    					// Base64 passWord parameter, so the field is refilled as typed.
	    					spe.putString("START_P",ibiboPassword);
	    					
	    			        spe.commit();
	                		
	                		instream.close();
	                		startActivity(myIntent);
	                		finish();
	                    }
	                	else if (jsonResponse.has("result") && jsonResponse.getString("result").equals("fail")){
	                		instream.close();
	                		loginErrorDetails = jsonResponse.getString("message");
	                		handleUIEvent(loginErrorDetails);
	                    } 
	                	else if (jsonResponse.has("access") && jsonResponse.getString("access").equals("fail")){
	                		instream.close();
	                		loginErrorDetails = "Access failed for the login request.";
	                		handleUIEvent(loginErrorDetails);
	                    }                
                	} //resEntity if ends
                	else {
                		loginErrorDetails = "Sorry, we could not connect to our server.";
                		handleUIEvent(loginErrorDetails);
                	}
                	
                } catch (SocketTimeoutException e) {
                	e.printStackTrace();
                	loginErrorDetails = "Unable to process your request due to timeout.";
            		handleUIEvent(loginErrorDetails);
            		
                } catch (SocketException e) {
                	e.printStackTrace();
                	loginErrorDetails = "Unable to create a connection to our servers.";
            		handleUIEvent(loginErrorDetails);
            		
                } catch (Exception e) {
                	e.printStackTrace();
            		loginErrorDetails = "Unable to process your request";
            		handleUIEvent(loginErrorDetails);            		
            	}
            }
        };
        tryLogin.start();
    }
    
    
    private Dialog getNetUnavailableDialog() {
    	final Dialog android_custom_dialog;
    	android_custom_dialog = new Dialog(this);
    	// The title bar must be turned off before setContentView, or requestWindowFeature throws.
    	android_custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	android_custom_dialog.setContentView(R.layout.common_dialog_overlay);
    	android_custom_dialog.setCancelable(true);
    	android_custom_dialog.setCanceledOnTouchOutside(true);
    	
    	TextView dummyTitle = (TextView)android_custom_dialog.findViewById(R.id.cdo_title); 
    	TextView dummyMsg1 = (TextView)android_custom_dialog.findViewById(R.id.cdo_message1);
    	TextView dummyMsg2 = (TextView)android_custom_dialog.findViewById(R.id.cdo_message2);
      	  
      	dummyTitle.setText("Connectivity Issue");
      	dummyMsg1.setText("We are not able to find internet connectivity.");
      	dummyMsg2.setText("Please check your connection and restart the application");
      	
      	ImageButton buttonOK = (ImageButton)android_custom_dialog.findViewById(R.id.cdo_x);
      	buttonOK.setEnabled(true); 
      	buttonOK.setVisibility(View.VISIBLE); 
      	buttonOK.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// Removing, not just dismissing, makes the next showing build a fresh dialog.
        		removeDialog(NETUNAVAILABLE_DIALOG);
        	} 
        });
    	
    	return android_custom_dialog;
    }
    
    private Dialog getLoginErrDialog() {
    	final Dialog android_custom_dialog;
    	android_custom_dialog = new Dialog(this);
    	android_custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	android_custom_dialog.setContentView(R.layout.common_dialog_overlay);
    	android_custom_dialog.setCancelable(true);
    	android_custom_dialog.setCanceledOnTouchOutside(true);
    	// Both the cancel listener and the close button remove the dialog, so the next LOGIN_ERR
    	// showing rebuilds it with the current loginErrorDetails instead of reusing an old
    	// message.
    	android_custom_dialog.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                removeDialog(LOGIN_ERR);
            }
        });
    	
    	TextView dummyTitle = (TextView)android_custom_dialog.findViewById(R.id.cdo_title); 
    	TextView dummyMsg1 = (TextView)android_custom_dialog.findViewById(R.id.cdo_message1);
    	TextView dummyMsg2 = (TextView)android_custom_dialog.findViewById(R.id.cdo_message2);
      	  
      	dummyTitle.setText("Login Failed");
      	// Falls back to a generic line when no detail text was set or it is empty.
      	if(loginErrorDetails !=null && !loginErrorDetails.equals(null) && !loginErrorDetails.equals("")){
    	  dummyMsg1.setText(loginErrorDetails);
      	}else{
    	  dummyMsg1.setText("Sorry, the login failed.");
    	}
      	dummyMsg2.setText("Please try again.");
      	
      	ImageButton buttonOK = (ImageButton)android_custom_dialog.findViewById(R.id.cdo_x);
      	buttonOK.setEnabled(true); 
        buttonOK.setVisibility(View.VISIBLE); 
        buttonOK.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		removeDialog(LOGIN_ERR);
        	} 
        });
    	
    	return android_custom_dialog;
    }
   
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no network at all
        // gives null and false.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

	@Override
	public void onBackPressed() { 
		goToWelcome();		
	}
	
	/**
	 * Opens the welcome screen with an empty bundle and finishes this activity, so back from there
	 * does not return here.
	 */
	private void goToWelcome(){		
			 final Bundle bundle = new Bundle(); 
	         // set Intent
	         Intent myIntent = new Intent(BelratoLoginPage.this,
	         BelratoWelcomePage.class);
	         myIntent.putExtras(bundle);
	         startActivity(myIntent);
	         finish();
	}
	
	
	public void showMyDialog(final int dialogID) {
		// Skips the dialog when the activity is closing, for example after finish() on success,
		// since a dialog cannot be shown on a window being torn down.
		if (!isFinishing()) {
			this.showDialog(dialogID);
		}
	}
	
	/**
	 * Called from worker threads; dialogs may only be touched on the main thread, so the work is
	 * posted there.
	 */
	public void handleUIEvent(final String variables){
		this.runOnUiThread(new Runnable() {
    		public void run() {
    			// Sets the message again on the main thread just before the dialog is built, so
    			// the dialog reads the value passed in.
    			loginErrorDetails = variables;
    			// Drops the progress dialog before showing the error so the two are not stacked.
    			removeDialog(CONNECTING_DIALOG);
    	        showMyDialog(LOGIN_ERR);
    		    }
    	    });
	}
	
	/**
	 * Posts loginForm to the login URL on a background thread, following
	 * redirects manually up to httpMaximumAttempt times.
	 * 
	 * @param urlToHit the URL to request
	 */
	private void newRedirectFunctionUsingPost(final String urlToHit) {
		Thread t = new Thread() {
			public void run() {
				try {
					// The credentials go in the body on every hop, never in the URL.
					HttpPost httppost = new HttpPost(urlToHit);
					// StringEntity sends loginForm as-is; the Content-Type header is set by hand
					// because the entity is not a form entity.
					httppost.setEntity(new StringEntity(loginForm));
					httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

					HttpParams httpParameters = new BasicHttpParams();
					// Waits up to 60 seconds to connect and 300 seconds between reads; exceeding
					// either raises SocketTimeoutException, handled below.
					int timeoutConnection = 60000;// 60sec
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					int timeoutSocket = 300000;// 300 sec
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);

					// Turning off automatic redirects makes the client return 3xx replies to this
					// code, which re-posts the form to the new location itself.
					HttpClientParams.setRedirecting(httpParameters, false);

					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpResponse response = client.execute(httppost);
					HttpEntity resEntity = response.getEntity();

					int httpResponseCodeFound = response.getStatusLine()
							.getStatusCode();

					// Only status 200 parses the body; every branch inside ends by reporting an
					// error or opening the next screen, and the return stops the thread.
					if (httpResponseCodeFound == 200) {
						if (resEntity != null) {
							InputStream instream = resEntity.getContent();
							BufferedInputStream bis = new BufferedInputStream(
									instream);
							ByteArrayBuffer baf = new ByteArrayBuffer(20);

							int current = 0;
							while (((current = bis.read()) != -1)) {
								baf.append((byte) current);
							}
							String textFromStream = new String(
									baf.toByteArray());// this has all the
														// content of
														// HttpResponse in a
														// String format

							JSONObject jsonResponse = new JSONObject(
									textFromStream);
							if (jsonResponse.has("result")
									&& jsonResponse.getString("result").equals(
											"success")) {
								// we have successfully authenticated.

								final Bundle bundle = new Bundle();

								bundle.putString("SFS_USERNAME",
										jsonResponse.getString("smimid"));
								bundle.putString("SFS_VAR_U",
										jsonResponse.getString("u"));
								bundle.putString("SFS_VAR_E",
										jsonResponse.getString("e"));
								bundle.putString("SFS_VAR_N",
										jsonResponse.getString("n"));

								// set Intent
								Intent myIntent = new Intent(
										BelratoLoginPage.this,
										BelratoPlatformPage.class);
								myIntent.putExtras(bundle);

								// storing values to shared pref for quick
								// login
								SharedPreferences.Editor spe = prefs.edit();

								spe.putString("SFS_USERNAME",
										jsonResponse.getString("smimid"));
								spe.putString("SFS_VAR_U",
										jsonResponse.getString("u"));
								spe.putString("SFS_VAR_E",
										jsonResponse.getString("e"));
								spe.putString("SFS_VAR_N",
										jsonResponse.getString("n"));
								spe.putString("START_U", ibiboUsername);
								spe.putString("START_P", ibiboPassword);

								spe.commit();

								instream.close();
								startActivity(myIntent);
								finish();
							} else if (jsonResponse.has("result")
									&& jsonResponse.getString("result").equals(
											"fail")) {
								instream.close();
								loginErrorDetails = jsonResponse.getString("message");
								handleUIEvent(loginErrorDetails);
							} else if (jsonResponse.has("access")
									&& jsonResponse.getString("access").equals(
											"fail")) {
								instream.close();
								loginErrorDetails = "Access failed for the login request.";
								handleUIEvent(loginErrorDetails);
							} else {
								instream.close();
								loginErrorDetails = "Unable to process your request.";
								handleUIEvent(loginErrorDetails);
							}

						} else {
							loginErrorDetails = "Sorry, we could not connect to our server.";
    						handleUIEvent(loginErrorDetails);
						}
						return;
					}
					// Redirect response: follow the last Location header

					else if (httpResponseCodeFound == 301
							|| httpResponseCodeFound == 302
							|| httpResponseCodeFound == 300
							|| httpResponseCodeFound == 304
							|| httpResponseCodeFound == 303
							|| httpResponseCodeFound == 305) {
						// The count is shared with later hops through the static field; for
						// example, with a fourth redirect the count reaches 4, which exceeds 3, so
						// the limit message is shown.
						httpAttempts = httpAttempts + 1;
						if (httpAttempts <= httpMaximumAttempt) {
							Header[] headers = response
									.getHeaders("Location");
							// When several Location headers are present, the last one wins.
							if (headers != null && headers.length != 0) {
								String newUrl = headers[headers.length - 1]
										.getValue();
								// Each hop starts a new thread with the same loginForm, and the
								// current thread then ends.
								newRedirectFunctionUsingPost(newUrl);
							} else {
								loginErrorDetails = "Unable to find the redirect URL.";
								handleUIEvent(loginErrorDetails);
							}
						} else {
							loginErrorDetails = "Redirect request limits reached. Please try again later.";
							handleUIEvent(loginErrorDetails);
						}
					} else {
						loginErrorDetails = "Sorry, we could not connect to our server.";
						handleUIEvent(loginErrorDetails);
					}

				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					loginErrorDetails = "Unable to process your request due to timeout.";
					handleUIEvent(loginErrorDetails);
				} catch (SocketException e) {
					e.printStackTrace();
					loginErrorDetails = "Unable to create a connection to our servers.";
					handleUIEvent(loginErrorDetails);
				} catch (Exception e) {
					e.printStackTrace();
					loginErrorDetails = "Unable to process your request.";
					handleUIEvent(loginErrorDetails);
				}
			}
		};
		t.start();
	}
}
