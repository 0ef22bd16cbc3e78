/*
 * Keeps one shared instance that holds the invitation URL and source, and each send posts a form
 * on a new thread. setInvitationSettings has to be called before sendInviteToMyFriend, which the
 * contacts page does in onCreate. Each send delivers one Message to the caller's Handler, with a
 * Bundle whose RESP_TYPE is 2 plus a "message" string on success, or 1 on any failure or when the
 * response has no body.
 */
package app.com.ibibo.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

/**
 * Sends the invitations picked on the contacts page. It has no Context, so the contacts page hands
 * it the invitation URL and source from the app's settings.
 */
public class ibiboHTTPRequest {

	/**
	 * Created on first use by getObjectInstance. Because the settings live in this one object,
	 * every caller shares the URL and source that were set last.
	 */
	private static ibiboHTTPRequest _objectHTTPRequest = null;

	// Response types posted to the caller's handler; only RESP_INVITE carries a message
	private static final int RESP_FAILED = 1;
	private static final int RESP_INVITE = 2;

	private String invitationUrl;
	private String invitationSource;

	private ibiboHTTPRequest() {
	}

	public static ibiboHTTPRequest getObjectInstance() {
		if (_objectHTTPRequest == null) {
			_objectHTTPRequest = new ibiboHTTPRequest();
		}
		return _objectHTTPRequest;
	}

	void setInvitationSettings(String url, String source) {
		invitationUrl = url;
		invitationSource = source;
	}

	/**
	 * Posts one invitation per picked friend on a background thread, names[i] paired with
	 * numbers[i], and posts the server's message to the handler as RESP_TYPE 2.
	 */
	public void sendInviteToMyFriend(final String[] names, final String[] numbers, final String uid, final String e,
			final String appusr, final Handler handler) {
		// The network call runs on this thread; the Handler then delivers the result on its own
		// looper's thread.
		new Thread() {
			public void run() {
				Bundle data = new Bundle();
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(invitationUrl);
					// The capacity is four fixed fields plus one name/mobile pair per friend, so
					// three friends need 10 entries.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4 + 2 * names.length);
					nameValuePairs.add(new BasicNameValuePair("uid", uid));
					nameValuePairs.add(new BasicNameValuePair("e", e));
					nameValuePairs.add(new BasicNameValuePair("appusr", appusr));
					nameValuePairs.add(new BasicNameValuePair("src", invitationSource));
					// Keys repeat in pair order, e.g. name=A&mobile=1&name=B&mobile=2. The loop is
					// bounded by names.length, so a shorter numbers array throws inside the try
					// and ends as RESP_FAILED.
					for (int i = 0; i < names.length; i++) {
						nameValuePairs.add(new BasicNameValuePair("name", names[i]));
						nameValuePairs.add(new BasicNameValuePair("mobile", numbers[i]));
					}
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						// The buffer starts at 20 bytes and grows as each byte read is appended.
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						instream.close();
						// The body has to be a JSON object with a "message" string; otherwise a
						// JSONException reaches the catch below and the result is RESP_FAILED.
						JSONObject jsonResponse = new JSONObject(new String(baf.toByteArray()));
						data.putInt("RESP_TYPE", RESP_INVITE);
						data.putString("message", jsonResponse.getString("message"));
					} else {
						data.putInt("RESP_TYPE", RESP_FAILED);
					}
				} catch (Exception ex) {
					// Network, encoding and JSON errors all end here, so the code below still
					// sends exactly one message.
					ex.printStackTrace();
					data.putInt("RESP_TYPE", RESP_FAILED);
				}
				Message msg = handler.obtainMessage();
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
