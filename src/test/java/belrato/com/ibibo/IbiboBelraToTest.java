/*
 * Feeds server extension responses through the shared ibiboBelraTo instance and checks the command
 * and key/value map it leaves behind. Each response is a JSON dataObj wrapped in an
 * onExtensionResponse SFSEvent. After each call, the tests read the parser's public fields
 * ibiboBelraToCommand, returnVariableString and vipLoginError. The tests cover renamed fields,
 * fields split from packed strings, side-show fields whose meaning depends on a code, forced-show
 * defaults, and what happens when optional or required fields are absent.
 */
package belrato.com.ibibo;

import static org.junit.Assert.assertEquals;

import it.gotoandplay.smartfoxclient.SFSEvent;
import it.gotoandplay.smartfoxclient.data.SFSObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How getEventVariables maps each server response's fields to the names the table reads. */
@RunWith(RobolectricTestRunner.class)
public class IbiboBelraToTest {

	/**
	 * The instance comes from getObjectInstance, and every call in this class works on it, so each
	 * assertion must read its fields right after the parse it checks.
	 */
	private final ibiboBelraTo parser = ibiboBelraTo.getObjectInstance();

	/** Parses an extension response whose dataObj has these JSON fields. */
	private Map<String, String> parse(String fields) throws Exception {
		SFSObject params = new SFSObject();
		params.put("dataObj", new JSONObject("{" + fields + "}"));
		parser.getEventVariables(new SFSEvent("onExtensionResponse", params));
		return parser.returnVariableString;
	}

	/** Parses; checks the command and the whole map. */
	private void parses(String fields, String command, String... keysAndValues) throws Exception {
		Map<String, String> parsed = parse(fields);
		Map<String, String> expected = new HashMap<String, String>();
		// Arguments are read as key, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException before any assertion runs.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			expected.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		assertEquals(command, parser.ibiboBelraToCommand);
		// Comparing whole maps means any extra key the parser adds, such as an error entry, fails
		// the test.
		assertEquals(expected, parsed);
	}

	@Test
	public void loginAnswers() throws Exception {
		// The property string is split on semicolons into ten settings in order: 100 becomes
		// entryAmount, 3200 becomes maxBetLimit, and so on up to 50 as luckyBonusForTrio. The raw
		// string is also kept as combinedProperties. The name field becomes guid, id becomes
		// userId, ei becomes defaultRoom, and bonus becomes dailyBonus.
		parses("_cmd:'logOK',name:'jane.doe',id:7,ei:147,property:'100;3200;200;2;4;30;3;100000;8;50',zone:'Z',bonus:'100'",
				"logOK", "guid", "jane.doe", "userId", "7", "defaultRoom", "147",
				"combinedProperties", "100;3200;200;2;4;30;3;100000;8;50", "entryAmount", "100", "maxBetLimit", "3200",
				"minCashInhand", "200", "maxSideShowReject", "2", "maxBlind", "4", "chanceTimer", "30",
				"noOfCardsToBeDealt", "3", "maxPotAmount", "100000", "trioOfTheDay", "8", "luckyBonusForTrio", "50",
				"zone", "Z", "dailyBonus", "100");
		// A failed login leaves an empty map and stores the numeric code, here 202, in
		// vipLoginError.
		parses("_cmd:'logKO',code:202", "logKO");
		assertEquals(202, parser.vipLoginError);
	}

	@Test
	public void roundResponses() throws Exception {
		parses("_cmd:'start',ranks:'ACE,KING,TEN',suits:'SPADE,HEARTS,CLUBS',t:2,stakes:200,bet:50", "start",
				"ranks", "ACE,KING,TEN", "suits", "SPADE,HEARTS,CLUBS", "nextTurn", "2", "tableStakes", "200",
				"betAmount", "50");
		// The user lists keep their separators unchanged, and bets is reported as tableStakes.
		parses("_cmd:'wait',uPlaying:'1&Blind#2&Chaal',uWaiting:'3&Waiting',t:1,bets:300", "wait",
				"usersPlaying", "1&Blind#2&Chaal", "usersWaiting", "3&Waiting", "nextTurn", "1", "tableStakes", "300");
		// snapInterval is reported as blindStatus, pBets as previousBet and t as nextTurn, and the
		// same renames recur in the responses that follow.
		parses("_cmd:'move',pBets:50,amt:100,snapInterval:2,t:3,uid:7,type:'chaal'", "move", "previousBet", "50",
				"betAmount", "100", "blindStatus", "2", "nextTurn", "3", "userId", "7", "type", "chaal");
		parses("_cmd:'pack',amt:100,snapInterval:2,t:3,uid:7,unpacked:2", "pack", "betAmount", "100",
				"blindStatus", "2", "nextTurn", "3", "userId", "7", "unpacked", "2");
		parses("_cmd:'updateTurns',amt:100,snapInterval:1,t:4", "updateTurns", "betAmount", "100",
				"blindStatus", "1", "nextTurn", "4");
		parses("_cmd:'seen',amt:100,snapInterval:2,uid:7", "seen", "betAmount", "100", "blindStatus", "2",
				"userId", "7");
		parses("_cmd:'rAbuse',uid:7,unpacked:3", "rAbuse", "userId", "7", "unpacked", "3");
		// The stats string is split on ampersands into seven counters in order: 10 played, 4 won,
		// 6 lost, 2 packed, 1 trio, 0 as lastGiftId and 3 as userExperience. The raw stats string
		// is also kept as combinedStats.
		parses("_cmd:'sUpdate',userId:7,s:4800,bonus:'10',stats:'10&4&6&2&1&0&3'", "sUpdate", "userId", "7",
				"score", "4800", "bonus", "10", "combinedStats", "10&4&6&2&1&0&3", "totalGamesPlayed", "10",
				"totalGamesWon", "4", "totalGamesLost", "6", "totalGamesPacked", "2", "totalTrio", "1",
				"lastGiftId", "0", "userExperience", "3");
	}

	@Test
	public void sideShowFieldsChangeMeaningWithTheCode() throws Exception {
		// The turn fields are shared by every side-show outcome except the invite, which carries
		// only previousBet.
		String turn = ",t:3,pBets:100,amt:50,snapInterval:2";
		// Code 0 is an invite: oppId becomes the initiator and uid the target.
		parses("_cmd:'show',code:0,oppId:5,uid:7,pBets:100", "show", "type", "invite", "initiator", "5",
				"target", "7", "previousBet", "100");
		// Code 1 is an accept. sid becomes the initiator, oppId the loserid and uid the winnerid,
		// the p1 cards become the initiator's cards and the p2 cards become the target's cards.
		parses("_cmd:'show',code:1,sid:5,oppId:6,uid:7,unpacked:2,p1ranks:'ACE,KING,TEN',p1suits:'SPADE,HEARTS,CLUBS',"
				+ "p2ranks:'NINE,FOUR,SIX',p2suits:'CLUBS,CLUBS,HEARTS'" + turn, "show", "type", "accept",
				"unpacked", "2", "nextTurn", "3", "previousBet", "100", "betAmount", "50", "blindStatus", "2",
				"initiator", "5", "loserid", "6", "winnerid", "7", "initiatorranks", "ACE,KING,TEN",
				"initiatorsuits", "SPADE,HEARTS,CLUBS", "targetranks", "NINE,FOUR,SIX", "targetsuits", "CLUBS,CLUBS,HEARTS");
		parses("_cmd:'show',code:2,oppId:5,uid:7" + turn, "show", "type", "reject", "nextTurn", "3",
				"previousBet", "100", "betAmount", "50", "blindStatus", "2", "initiator", "5", "target", "7");
		// Code 4 only names the initiator, taken from uid, and has no target.
		parses("_cmd:'show',code:4,uid:5" + turn, "show", "type", "impossible", "nextTurn", "3",
				"previousBet", "100", "betAmount", "50", "blindStatus", "2", "initiator", "5");
	}

	@Test
	public void gameOverForcedShowAndOpponent() throws Exception {
		String stats = "7%1%200%5150%ACE,KING,TEN%SPADE,HEARTS,CLUBS%11&5&6&2&1&0&3";
		String over = "_cmd:'gOver',uid:7,gOverStats:'" + stats + "'";
		// forcedShow is read case-insensitively: FALSE gives 0 and true gives 1. When oppId is
		// present it is passed through.
		parses(over + ",forcedShow:'FALSE',oppId:5", "gOver", "userId", "7", "gOverStats", stats, "forcedShow", "0", "oppId", "5");
		parses(over + ",forcedShow:'true'", "gOver", "userId", "7", "gOverStats", stats, "forcedShow", "1", "oppId", "-1");
		// With no forcedShow the value is 2, and a missing oppId is reported as -1. gOverStats is
		// always kept as its raw string.
		parses(over, "gOver", "userId", "7", "gOverStats", stats, "forcedShow", "2", "oppId", "-1");
	}

	@Test
	public void missingOptionalFieldsAreRecordedMissingRequiredOnesFail() throws Exception {
		// A missing unpacked still returns every other field, plus an error entry naming the
		// missing field.
		parses("_cmd:'pack',amt:100,snapInterval:2,t:3,uid:7", "pack", "betAmount", "100", "blindStatus", "2",
				"nextTurn", "3", "userId", "7", "error", "unpacked not found");
		assertEquals("Daily Bonus not found", parse("_cmd:'logOK',name:'j',id:7,ei:1,property:'1;2;3;4;5;6;7;8;9;10',zone:'Z'").get("error"));
		assertEquals("logOK", parser.ibiboBelraToCommand);
		// When the score is missing, the stats are still split, so userExperience is 3 next to the
		// Score not found error.
		assertEquals("Score not found", parse("_cmd:'sUpdate',userId:7,bonus:'10',stats:'10&4&6&2&1&0&3'").get("error"));
		assertEquals("3", parser.returnVariableString.get("userExperience"));
		// A missing amt turns the command into exception. Only previousBet, read before amt, is
		// left in the map.
		parses("_cmd:'move',pBets:50,snapInterval:2,t:3,uid:7,type:'chaal'", "exception", "previousBet", "50");
		// An unrecognised command leaves an empty command string and an empty map.
		parses("_cmd:'nothing'", "");
	}
}
