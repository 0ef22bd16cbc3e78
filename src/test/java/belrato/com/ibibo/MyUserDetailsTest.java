/*
 * Checks how MyUserDetails turns other players' absolute seats into seats counted from its own,
 * and that a player with no seat set gets -1.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyUserDetailsTest {

	@Test
	public void seatsAreCountedFromMineAndWrapAround() {
		MyUserDetails me = new MyUserDetails();
		me.setSeatId(4);
		// Each pair is an absolute seat and its expected relative seat from my seat 4: seat 5
		// gives 1, and seat 1 wraps round to 3.
		int[][] seatAndRelative = { { 1, 3 }, { 5, 1 } };
		for (int[] pair : seatAndRelative) {
			UserListInRoom other = new UserListInRoom();
			other.setUserId(10 + pair[0]);
			other.setSeatId(pair[0]);
			me.setRelativeSeats(other);
			assertEquals(pair[1], other.getRelativeSeatId());
			assertEquals(pair[1], me.getRelativeSeatToHighLight(pair[0]));
		}
		assertEquals(0, me.getRelativeSeatToHighLight(4));

		UserListInRoom free = new UserListInRoom();
		me.setRelativeSeats(free);
		assertEquals(-1, free.getRelativeSeatId());
	}
}
