package belrato.com.ibibo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): chooses Robolectric's native graphics where they run (x86_64),
 * so the screen can be saved as a PNG, and runs StartScreen.
 */
public class StartApp {

	@Test
	public void start() {
		String arch = System.getProperty("os.arch");
		if (arch.equals("amd64") || arch.equals("x86_64")) {
			System.setProperty("robolectric.graphicsMode", "NATIVE");
		}
		Result result = JUnitCore.runClasses(StartScreen.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		assertTrue(result.wasSuccessful());
	}
}
