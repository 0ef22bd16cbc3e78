/*
 * Stand-in for the Facebook SDK's session object. No Facebook server is called: signing in
 * succeeds at once as the profile in facebook-standin.properties, and "me" answers that profile.
 */
package belrato.com.ibibo;

import android.os.Bundle;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook
{
	private String appId;
	private String accessToken = null;

	public Facebook(String appId)
	{
		this.appId = appId;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	void setAccessToken(String token)
	{
		accessToken = token;
	}

	boolean isSessionValid()
	{
		return accessToken != null;
	}

	/**
	 * Signs in as the profile of the settings.
	 */
	void authorize()
	{
		accessToken = appId + "|" + profile().getProperty("id") + "|" + System.currentTimeMillis();
	}

	void logout()
	{
		accessToken = null;
	}

	/**
	 * Answers "me" with the fields of the profile that the "fields" parameter asks for.
	 */
	public String request(String graphPath, Bundle parameters) throws JSONException
	{
		if (!"me".equals(graphPath) || !isSessionValid())
			throw new IllegalStateException("Only \"me\" of a signed-in user is served: " + graphPath);
		Properties profile = profile();
		JSONObject me = new JSONObject();
		for (String field : parameters.getString("fields").split(","))
		{
			if (profile.getProperty(field) != null)
				me.put(field, profile.getProperty(field));
		}
		return me.toString();
	}

	static Properties profile()
	{
		Properties profile = new Properties();
		try
		{
			InputStream in = Facebook.class.getClassLoader().getResourceAsStream("facebook-standin.properties");
			profile.load(in);
			in.close();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("facebook-standin.properties is missing", e);
		}
		return profile;
	}
}
