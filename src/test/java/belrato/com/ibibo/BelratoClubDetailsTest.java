/*
 * Checks three things in BelratoClubDetails: the ";"-separated property string, read by position
 * into its getters; the two-digit card code built from a suit and a rank; and getOverAllsKey,
 * which is compared with an upper-case MD5 hex of the GUID followed by the private secrectKey
 * field, read here by reflection.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class BelratoClubDetailsTest {

	@Test
	public void clubPropertiesAreReadInTheirFixedOrder() {
		BelratoClubDetails club = new BelratoClubDetails();
		// The string has ten fields, and the tenth is not checked.
		club.setClubVariables("100;3200;200;2;4;30;3;100000;7;50");
		assertEquals(100, club.getEntryAmount());
		assertEquals(3200, club.getMaxBetLimit());
		assertEquals(200, club.getMinCashInhand());
		assertEquals(2, club.getMaxSideShowReject());
		assertEquals(4, club.getMaxBlind());
		assertEquals(30, club.getChanceTimer());
		assertEquals(3, club.getNoOfCardsToBeDealt());
		assertEquals(100000, club.getMaxPotAmount());
		assertEquals(7, club.getTrioOfTheDay());
	}

	@Test
	public void cardCodesRunBySuitThenRankAndAreTwoDigits() {
		// Per the asserts, spades take 01–13, hearts 14–26, clubs 27–39 and diamonds 40–52, with
		// the ace low and case ignored; e.g. clubs ten is 26 + 10 = 36.
		assertEquals("01", BelratoClubDetails.colorAndNumber("SPADE", "ACE"));
		assertEquals("09", BelratoClubDetails.colorAndNumber("spade", "nine"));
		assertEquals("14", BelratoClubDetails.colorAndNumber("HEARTS", "ACE"));
		assertEquals("26", BelratoClubDetails.colorAndNumber("HEARTS", "KING"));
		assertEquals("36", BelratoClubDetails.colorAndNumber("CLUBS", "TEN"));
		assertEquals("41", BelratoClubDetails.colorAndNumber("DIAMONDS", "DEUCE"));
		assertEquals("52", BelratoClubDetails.colorAndNumber("Diamonds", "King"));
	}

	@Test
	public void overAllsKeyIsTheUpperCaseMd5OfGuidAndKey() throws Exception {
		Field secret = BelratoClubDetails.class.getDeclaredField("secrectKey");
		secret.setAccessible(true);
		String key = (String) secret.get(null);
		String guid = "jane.doe";
		// Appends 0, 1, 2 and so on to the guid until the digest begins with "0", so the assert
		// proves the leading zero is kept rather than dropped.
		for (int i = 0; !DigestUtils.md5Hex(guid + key).startsWith("0"); i++) {
			guid = "jane.doe" + i; // one whose digest has a leading zero, to see it kept
		}
		assertEquals(DigestUtils.md5Hex(guid + key).toUpperCase(), BelratoClubDetails.getOverAllsKey(guid));
		// The same GUID gives the same key each time, and different GUIDs give different keys.
		assertEquals(BelratoClubDetails.getOverAllsKey(guid), BelratoClubDetails.getOverAllsKey(guid));
		assertNotEquals(BelratoClubDetails.getOverAllsKey("jane.doe"), BelratoClubDetails.getOverAllsKey("raj.kumar"));
	}
}
