/*
 * Checks SoundManager through its static methods. Stopping a sound id that never played does not
 * throw, and the volume moves one step at a time between 0/4 and 4/4, reading 0/4 while muted.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void stoppingASoundThatNeverPlayedDoesNothing() {
		SoundManager.initSounds(RuntimeEnvironment.getApplication());
		SoundManager.stopSound(3);
	}

	@Test
	public void volumeStepsStayWithinZeroToFourAndReadZeroWhileMuted() {
		// The sound state is recorded here and set back in finally, so the test leaves
		// SoundManager's on/off state as it found it.
		boolean soundWasOn = SoundManager.getCurrentSoundState();
		try {
			if (!soundWasOn) {
				SoundManager.changeSoundState();
			}
			// Four increases from any level reach the top, so the fifth reads 4/4.
			for (int i = 0; i < 4; i++) {
				SoundManager.increaseSoundLevel();
			}
			assertEquals("4/4", SoundManager.increaseSoundLevel());
			assertEquals("3/4", SoundManager.decreaseSoundLevel());
			for (int i = 0; i < 2; i++) {
				SoundManager.decreaseSoundLevel();
			}
			assertEquals("0/4", SoundManager.decreaseSoundLevel());
			assertEquals("0/4", SoundManager.decreaseSoundLevel());
			assertEquals("1/4", SoundManager.increaseSoundLevel());

			SoundManager.changeSoundState();
			// While muted, an increase reads 0/4 but still raises the level. The level goes from 1
			// to 2 while muted, and after unmuting the next increase shows 3/4.
			assertEquals("0/4", SoundManager.increaseSoundLevel());
			SoundManager.changeSoundState();
			assertEquals("3/4", SoundManager.increaseSoundLevel());
		} finally {
			// Leaves the volume at its 4/4 maximum, whatever level the test started from.
			for (int i = 0; i < 4; i++) {
				SoundManager.increaseSoundLevel();
			}
			if (SoundManager.getCurrentSoundState() != soundWasOn) {
				SoundManager.changeSoundState();
			}
		}
	}
}
