/*
 * Stand-in for the Facebook SDK's session events: the listeners that hear of sign-in and sign-out.
 */
package belrato.com.ibibo;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents
{
	private static List<AuthListener> mAuthListeners = new ArrayList<AuthListener>();
	private static List<LogoutListener> mLogoutListeners = new ArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener)
	{
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener)
	{
		mLogoutListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener)
	{
		mAuthListeners.remove(listener);
	}

	public static void removeLogoutListener(LogoutListener listener)
	{
		mLogoutListeners.remove(listener);
	}

	static void onLoginSuccess()
	{
		for (AuthListener listener : new ArrayList<AuthListener>(mAuthListeners))
			listener.onAuthSucceed();
	}

	static void onLogoutBegin()
	{
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners))
			listener.onLogoutBegin();
	}

	static void onLogoutFinish()
	{
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners))
			listener.onLogoutFinish();
	}

	public static interface AuthListener
	{
		public void onAuthSucceed();

		/**
		 * No method in this stub calls onAuthFail, unlike the Facebook SDK sample's onLoginError,
		 * which passes a sign-in error to it.
		 */
		public void onAuthFail(String error);
	}

	public static interface LogoutListener
	{
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
