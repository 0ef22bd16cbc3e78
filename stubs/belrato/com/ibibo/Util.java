/*
 * Stand-in for the Facebook SDK's helpers the welcome page calls.
 */
package belrato.com.ibibo;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Util
{
	public static void showAlert(Context context, String title, String text)
	{
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}

	/**
	 * Parses a Graph API answer; an answer holding "error" throws FacebookError.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError
	{
		JSONObject json = new JSONObject(response);
		if (json.has("error"))
			throw new FacebookError(json.optJSONObject("error") != null ? json.getJSONObject("error").optString("message") : json.getString("error"));
		return json;
	}
}
