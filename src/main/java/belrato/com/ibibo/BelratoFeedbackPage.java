/*
 * Screen for sending free-text feedback: it takes the user name from the launching intent's
 * extras, shows a comment box with Submit and Cancel, and posts the comment plus device details as
 * a form to a URL from string resources. The post runs on a background thread that sets
 * feedbackSubmissionMessage; a UI-thread runnable then shows that text in a toast and re-enables
 * Submit unless the screen is closing. A success reply closes the screen, while any other reply or
 * error keeps it open for a retry. It also builds a connectivity dialog under id 701 and can
 * report whether a network is active.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONObject;

public class BelratoFeedbackPage extends Activity
{
	Bundle				bundle;
	String				SFS_USERNAME;
	String				SFS_VAR_N;
	Button 				feedbackSubmit;
	Button 				feedbackCancel;
	EditText 			eT_Comments;
	/**
	 * Written by the worker thread and read by the UI-thread runnable that follows it, so the
	 * toast shows whichever outcome was set last.
	 */
	String				feedbackSubmissionMessage;
	private String		fb_comments;
	Toast				toast;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Get the user details passed by the caller
		bundle = this.getIntent().getExtras();
		// The caller must supply these extras; SFS_USERNAME becomes the uid form field.
		SFS_USERNAME = bundle.getString("SFS_USERNAME");
		SFS_VAR_N = bundle.getString("SFS_VAR_N");
		initUI();
	}
	
	// onDestroy
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private static final int	NETUNAVAILABLE_DIALOG					= 701;

	// Dialog Decider
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The platform calls this for showDialog ids; only 701 is built here, any other id goes to
		// the default.
		Dialog dialog;
		switch (id)
		{
			case NETUNAVAILABLE_DIALOG:
				dialog = getNetUnavailableDialog();
				break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	
	private void initUI()
	{
		feedbackSubmissionMessage = "We are processing your request";
		
		// Set content view!!!
		setContentView(R.layout.feedback);

		// Get the references
		eT_Comments = (EditText) findViewById(R.id.feedback_comments);
		feedbackSubmit = (Button) findViewById(R.id.feedback_submit);
		feedbackSubmit.setEnabled(true);
		feedbackCancel = (Button) findViewById(R.id.feedback_cancel);
		feedbackCancel.setEnabled(true);
		
		feedbackSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Read the entered comments
				fb_comments = eT_Comments.getText().toString();
			
				// Empty input does nothing: no toast, no request, and Submit stays enabled.
				if(fb_comments.length()>0)
				{
					// Disable submit button to ensure no double click
					feedbackSubmit.setEnabled(false);

					// Submit stays disabled until the request has finished and the UI-thread
					// runnable runs.
					submitFeedback(fb_comments);
				}
			}
		});
		
		feedbackCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();							
			}
		});
	}

	/**********************************************************************************/
	// Submitting the feedback
	/**********************************************************************************/
	private void submitFeedback(final String fb_comments_local)
	{

		// Show a processing message
		toast = Toast.makeText(getApplicationContext(), feedbackSubmissionMessage, Toast.LENGTH_LONG);
		toast.show();
		// The request runs on its own thread, and its outcome is shown on the UI thread.
		new Thread() {
			public void run() {
		// Creating an object of httpClient
		HttpClient httpclient = new DefaultHttpClient();

		// Load resource folder
		Resources res = getResources();
        // The endpoint lives in R.string.M_IBIBO_FEEDBACK_URL, so changing it needs only a
        // resource edit.
        String feedbackUrl = res.getString(R.string.M_IBIBO_FEEDBACK_URL);
		HttpPost httppost = new HttpPost(feedbackUrl);

		try
		{
			// Six form fields: user id, manufacturer, product, OS release with SDK level, the
			// comment and the app name from resources, sent as application/x-www-form-urlencoded.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("uid", SFS_USERNAME));
			nameValuePairs.add(new BasicNameValuePair("brand", Build.MANUFACTURER));
	        nameValuePairs.add(new BasicNameValuePair("model", Build.PRODUCT));
	        nameValuePairs.add(new BasicNameValuePair("os", Build.VERSION.RELEASE + " (SDK - " + Build.VERSION.SDK + ")"));
			nameValuePairs.add(new BasicNameValuePair("comments", fb_comments_local));
			nameValuePairs.add(new BasicNameValuePair("appusr", res.getString(R.string.LOGIN_APP_NAME)));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
	
	        HttpEntity resEntity = response.getEntity(); 
	        if(resEntity!=null)
	        {  
	        	InputStream instream = resEntity.getContent();
	            BufferedInputStream bis = new BufferedInputStream(instream);
				ByteArrayBuffer baf = new ByteArrayBuffer(20);

				// Reads the body one byte at a time until read returns -1 at end of stream; the
				// buffer starts at 20 bytes and grows as needed.
				for (;;)
				{
					int current = bis.read();
					if (current == -1)
					{
						break;
					}
					baf.append((byte) current);
				}

				// Decodes with the platform default charset and expects a JSON object with a
				// string field "result"; a non-JSON body or missing field throws into the catch
				// below.
				String textFromStream = new String(baf.toByteArray());
				JSONObject jsonResponse = new JSONObject(textFromStream);
	
				// Only the exact text "success" counts; the thank-you text is set and finish is
				// called from this worker thread, which the later isFinishing check depends on.
				if (jsonResponse.getString("result").equals("success"))
				{
					feedbackSubmissionMessage = "Feedback successfully submited. Thank you";

					// Close the inputStream
					instream.close();
					
					finish();
				}
				else
				{
					feedbackSubmissionMessage = "Feedback submission unsuccessful. Please try again.";

					// Close the inputStream
					instream.close();
				}
	        }
	        else
	        {
	        	// Reached when the response carries no body.
	        	feedbackSubmissionMessage = "Unfortunately, we could not connect to our servers.";
	        }
		}
		catch(Exception e)
		{
			// Any failure in building, sending, reading or parsing ends here with a generic
			// message.
			feedbackSubmissionMessage = "Unfortunately, we could not process your request.";
			e.printStackTrace();
		}
		
		runOnUiThread(new Runnable() {
			public void run() {
				// Submit is enabled again unless the page closes on success.
				feedbackSubmit.setEnabled(!isFinishing());
				toast = Toast.makeText(getApplicationContext(), feedbackSubmissionMessage, Toast.LENGTH_LONG);
				toast.show();
			}
		});
			}
		}.start();
}

	/**
	 * The close button calls removeDialog, so the next showDialog for 701 builds a fresh dialog
	 * rather than reusing the cached one.
	 */
	private Dialog getNetUnavailableDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Connectivity Issue");
		dummyMsg1.setText("We are not able to find internet connectivity.");
		dummyMsg2.setText("Please check your connection and restart the application");

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				removeDialog(NETUNAVAILABLE_DIALOG);
			}
		});
		return dialog;
	}

	public boolean isOnline()
	{
		// True only when an active network exists and reports itself connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			return true;
		return false;
	}	
	

		@Override
		public void onBackPressed()
		{
			// Back just finishes the screen, even while a submission is in flight; the worker
			// thread still runs to its end.
			finish();
		}
		
	}
