/*
 * Stand-in for the Facebook SDK's session store: keeps the stand-in's access token in the
 * app's preferences.
 */
package belrato.com.ibibo;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore
{
	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";

	static boolean save(Facebook session, Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		// Saves only the token; the Facebook SDK's SessionStore also saves the expiry time.
		editor.putString(TOKEN, session.getAccessToken());
		return editor.commit();
	}

	public static boolean restore(Facebook session, Context context)
	{
		session.setAccessToken(context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(TOKEN, null));
		return session.isSessionValid();
	}

	static void clear(Context context)
	{
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
