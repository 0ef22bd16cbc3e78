/*
 * Stand-in for the Facebook SDK's sign-in button: a tap signs in at once through the Facebook
 * stand-in and tells the auth listeners; a tap while signed in, or logoutExtra, signs out.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button
{
	private Facebook mFb;

	public LoginButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void init(Activity activity, Facebook fb)
	{
		mFb = fb;
		showState();
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (mFb.isSessionValid())
				{
					logoutExtra();
				}
				else
				{
					mFb.authorize();
					SessionStore.save(mFb, getContext());
					showState();
					SessionEvents.onLoginSuccess();
				}
			}
		});
	}

	/**
	 * Signs out of Facebook and tells the logout listeners.
	 */
	public void logoutExtra()
	{
		SessionEvents.onLogoutBegin();
		mFb.logout();
		SessionStore.clear(getContext());
		showState();
		SessionEvents.onLogoutFinish();
	}

	private void showState()
	{
		setText(mFb.isSessionValid() ? "Logout from Facebook" : "Login with Facebook");
	}
}
