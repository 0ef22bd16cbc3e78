package belrato.com.ibibo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import standin.WebServer;

/**
 * The stand-ins of stubs/ for the tests: started once for the test JVM on the addresses the app's
 * settings name, reset before each test; and a wait that keeps the main looper running while the
 * app's background threads work.
 */
final class StandIns {

	static WebServer web;
	static GameServer lasVegas;
	static GameServer kathmandu;

	private StandIns() {
	}

	static synchronized void start() throws Exception {
		if (web == null) {
			web = new WebServer();
			web.start();
			lasVegas = new GameServer("127.0.0.1", 19339);
			lasVegas.start();
			kathmandu = new GameServer("127.0.0.2", 19339);
			kathmandu.start();
		}
		web.reset();
		lasVegas.reset();
		kathmandu.reset();
	}

	/** The intent the login page starts the platform page with, for a user of the web stand-in. */
	static Intent loginIntent(String user) {
		WebServer.Account account = web.getAccount(user);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelratoPlatformPage.class);
		intent.putExtra("SFS_USERNAME", account.getUsername());
		intent.putExtra("SFS_VAR_U", account.getU());
		intent.putExtra("SFS_VAR_E", account.getE());
		intent.putExtra("SFS_VAR_N", account.getName());
		return intent;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** The next extension message with that command the server got, while the main looper runs. */
	static GameServer.Message awaitMessage(GameServer server, String cmd) throws Exception {
		final GameServer.Message[] found = new GameServer.Message[1];
		await("\"" + cmd + "\" at the game server", () -> (found[0] = server.waitForMessage(cmd, 20)) != null);
		return found[0];
	}
}
