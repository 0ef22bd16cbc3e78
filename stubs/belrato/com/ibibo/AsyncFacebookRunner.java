/*
 * Stand-in for the Facebook SDK's asynchronous request runner; the welcome page only creates one.
 */
package belrato.com.ibibo;

public class AsyncFacebookRunner
{
	private Facebook fb;

	public AsyncFacebookRunner(Facebook fb)
	{
		this.fb = fb;
	}
}
