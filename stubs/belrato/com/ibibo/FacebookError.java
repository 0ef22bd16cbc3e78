/*
 * Stand-in for the Facebook SDK's error: an error answer of the Graph API.
 */
package belrato.com.ibibo;

public class FacebookError extends Exception
{
	public FacebookError(String message)
	{
		super(message);
	}
}
