/*
 * Stand-in for the Facebook SDK's request listener base class.
 */
package belrato.com.ibibo;

public abstract class BaseRequestListener
{
	public abstract void onComplete(String response, Object state);
}
