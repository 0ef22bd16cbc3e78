/*
 * Turns SmartFox extension events from a card-game server into string key/value results for an
 * Android activity. A single shared instance from getObjectInstance carries three public outputs:
 * the matched command name, a map of string values and a VIP login error code. getEventVariables
 * resets and refills all three on each call, so a caller must read them after a call and before
 * the next event overwrites them. Each event's "dataObj" parameter is parsed as JSON, its "_cmd"
 * is matched against a fixed chain of names, and the fields are copied under new keys. Absent
 * optional fields become an "error" entry or a sentinel value.
 */
package belrato.com.ibibo;

import android.util.Log;

import it.gotoandplay.smartfoxclient.SFSEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ibiboBelraTo {

	/**
	 * Holds the one instance, created lazily by getObjectInstance and kept for the life of the
	 * class.
	 */
	private static ibiboBelraTo _objectIbiboTP = null;
	
	// The returnVariableString will be used to return generic string value to calling activity with key value pairs
	public HashMap<String,String> returnVariableString = new HashMap<String,String>();
	
	// ibiboBelraTo command needs to be accessed from calling activity
	public String ibiboBelraToCommand = new String();
	
	// Error code returned by a failed VIP room login
	public int vipLoginError=-1;
	
	/**
	 * Private so that getObjectInstance is the only way to obtain an object, which makes every
	 * caller share the same output fields.
	 */
	private ibiboBelraTo () {
	}
	
	public static ibiboBelraTo getObjectInstance() {
		// The first call creates the instance and each later call returns that same object, so
		// outputs written for one caller are visible to all.
		if (_objectIbiboTP == null) {
			_objectIbiboTP = new ibiboBelraTo();
		}
		return _objectIbiboTP;
	}
	
	// The corresponding showCards response codes
	private static final int INVITE_FOR_SHOWCARDS = 0;
	private static final int ACCEPT_SHOWCARDS = 1;
	private static final int REJECT_SHOWCARDS = 2;
	/**
	 * No branch of the "show" handling tests this value, so a show event with code 3 ends with
	 * command "show" and an empty map.
	 */
	private static final int PROCESS_SHOWCARDS = 3;
	private static final int IMPOSSIBLE_FOR_SHOWCARDS = 4;
	
	/**
	 * This parses the "dataObj" parameter of a SmartFox event as JSON and dispatches on "_cmd".
	 * The parsed values are exposed as strings in returnVariableString, with the matched command
	 * in ibiboBelraToCommand, or "exception" on failure.
	 */
	public void getEventVariables(SFSEvent evt) {
		// The outputs are reset on every call, so a _cmd that matches no branch leaves an empty
		// map and an empty command, and a logKO without "code" no earlier code, rather than stale
		// values from the previous event.
		returnVariableString.clear();
		ibiboBelraToCommand="";
		vipLoginError=-1;
		try {
			// The event parameter is read through toString and re-parsed as JSON. If "dataObj" is
			// absent, the null dereference is caught by the outer handler, like any JSON parse
			// error, and the command becomes "exception".
			JSONObject jsonResponseMessage = new JSONObject(evt.getParams().get("dataObj").toString());
			
			// Log KO
			if (jsonResponseMessage.getString("_cmd").equals("logKO")) {
				ibiboBelraToCommand="logKO";
				try {
					// On success the map stays empty and only vipLoginError carries the result. If
					// "code" is absent, vipLoginError keeps its reset value of -1 and an "error"
					// entry is added instead.
					vipLoginError=jsonResponseMessage.getInt("code");
				} catch (JSONException e) {
					returnVariableString.put("error","VIP Room login not requested");
				}
			}
			
			// Log OK
			else if (jsonResponseMessage.getString("_cmd").equals("logOK")) {
				ibiboBelraToCommand="logOK";
				returnVariableString.put("guid", jsonResponseMessage.getString("name"));
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("id")));
				returnVariableString.put("defaultRoom",Integer.toString(jsonResponseMessage.getInt("ei")));
				returnVariableString.put("combinedProperties",jsonResponseMessage.getString("property"));
				// The property string must split into at least ten ";"-separated parts, and any
				// extra parts are ignored. Java's split drops trailing empty strings, so
				// "1;2;3;4;5;6;7;8;9;" yields only nine parts. Reading index 9 then throws, the
				// outer handler catches it, and the command becomes "exception".
				String [] combinedProperties=jsonResponseMessage.getString("property").split(";");
				returnVariableString.put("entryAmount",combinedProperties[0]);
				returnVariableString.put("maxBetLimit",combinedProperties[1]);
				returnVariableString.put("minCashInhand",combinedProperties[2]);
				returnVariableString.put("maxSideShowReject",combinedProperties[3]);
				returnVariableString.put("maxBlind",combinedProperties[4]);
				returnVariableString.put("chanceTimer",combinedProperties[5]);
				returnVariableString.put("noOfCardsToBeDealt",combinedProperties[6]);
				returnVariableString.put("maxPotAmount",combinedProperties[7]);
				returnVariableString.put("trioOfTheDay",combinedProperties[8]);
				returnVariableString.put("luckyBonusForTrio",combinedProperties[9]);
				returnVariableString.put("zone",jsonResponseMessage.getString("zone"));
				try {
					// The daily bonus is optional, so its absence adds an "error" entry without
					// discarding the login values already stored.
					returnVariableString.put("dailyBonus",jsonResponseMessage.getString("bonus"));
				} catch (JSONException e) {
					returnVariableString.put("error","Daily Bonus not found");
				}
			}
						
			// Game Start
			else if (jsonResponseMessage.getString("_cmd").equals("start")) {
				ibiboBelraToCommand="start";
				returnVariableString.put("ranks",jsonResponseMessage.getString("ranks"));
				returnVariableString.put("suits",jsonResponseMessage.getString("suits"));
				returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
				// Amounts are read as long and stored as decimal strings. The "wait" branch below
				// fills the same tableStakes key from "bets" instead of "stakes".
				returnVariableString.put("tableStakes", Long.toString(jsonResponseMessage.getLong("stakes")));
				returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("bet")));
			}

			// Wait
			else if (jsonResponseMessage.getString("_cmd").equals("wait")) {
				ibiboBelraToCommand="wait";
				returnVariableString.put("usersPlaying", jsonResponseMessage.getString("uPlaying"));
				returnVariableString.put("usersWaiting", jsonResponseMessage.getString("uWaiting"));
				returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
				returnVariableString.put("tableStakes", Long.toString(jsonResponseMessage.getLong("bets")));
			}
			
			// Pack
			else if (jsonResponseMessage.getString("_cmd").equals("pack")) {
				ibiboBelraToCommand="pack";
				returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
				// blindStatus is taken from the server field "snapInterval", and the
				// "updateTurns", "move", "seen" and "show" branches do the same.
				returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
				returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
				try {
					// "unpacked" is optional here and in "rAbuse". Its absence records an "error"
					// entry and the other pack values remain.
					returnVariableString.put("unpacked", Integer.toString(jsonResponseMessage.getInt("unpacked")));
				} catch (JSONException e) {
					returnVariableString.put("error","unpacked not found");
				}

			}
			
			// Updated Turns
			else if (jsonResponseMessage.getString("_cmd").equals("updateTurns")) {
				ibiboBelraToCommand="updateTurns";
				returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
				returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
				returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
			}
			
			// Removed Abuser
			else if (jsonResponseMessage.getString("_cmd").equals("rAbuse")) {
				ibiboBelraToCommand="rAbuse";
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
				try {
					returnVariableString.put("unpacked", Integer.toString(jsonResponseMessage.getInt("unpacked")));
				} catch (JSONException e) {
					returnVariableString.put("error","unpacked not found");
				}

			}
			
			// Player's Move
			else if (jsonResponseMessage.getString("_cmd").equals("move")) {
				ibiboBelraToCommand="move";
				returnVariableString.put("previousBet", Long.toString(jsonResponseMessage.getLong("pBets")));
				returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
				returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
				returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
				returnVariableString.put("type", jsonResponseMessage.getString("type"));
			}
			
			// Score Update
			else if (jsonResponseMessage.getString("_cmd").equals("sUpdate")) {
				ibiboBelraToCommand="sUpdate";
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("userId")));
				
				// Each optional field is read on its own so a missing one does not skip the others
				try {
					// All three optional reads write the same "error" key, so only the last
					// failure survives. For example, if both "s" and "stats" are missing, the map
					// ends with error = "stats not found".
					returnVariableString.put("score", Long.toString(jsonResponseMessage.getLong("s")));
				} catch (Exception e) {
					returnVariableString.put("error","Score not found");
				}
				
				try {
					returnVariableString.put("bonus",jsonResponseMessage.getString("bonus"));
				} catch (Exception e) {
					returnVariableString.put("error","Bonus not found");
				}
				
				try {
					returnVariableString.put("combinedStats",jsonResponseMessage.getString("stats"));
					// The stats string must hold seven "&"-separated parts. With "10&4&3", for
					// instance, totalGamesPlayed, totalGamesWon and totalGamesLost are stored,
					// then index 3 throws. This inner catch then records "stats not found",
					// leaving combinedStats and those three keys in place.
					String combinedStats[]=jsonResponseMessage.getString("stats").split("&");
					returnVariableString.put("totalGamesPlayed", combinedStats[0]);
					returnVariableString.put("totalGamesWon", combinedStats[1]);
					returnVariableString.put("totalGamesLost", combinedStats[2]);
					returnVariableString.put("totalGamesPacked", combinedStats[3]);
					returnVariableString.put("totalTrio", combinedStats[4]);
					returnVariableString.put("lastGiftId", combinedStats[5]);
					returnVariableString.put("userExperience", combinedStats[6]);
				} catch (Exception e) {
					returnVariableString.put("error","stats not found");
				}
			}
			
			// Cards Seen
			else if (jsonResponseMessage.getString("_cmd").equals("seen")) {
				ibiboBelraToCommand="seen";
				returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
				returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
			}
			
			// Side Show
			else if (jsonResponseMessage.getString("_cmd").equals("show")) {
				ibiboBelraToCommand="show";
				try {
					// "code" is read again for each comparison. A missing "code", or any required
					// field missing inside a sub-branch, is caught by the inner handler below.
					// That leaves the command as "show" rather than "exception", with whatever
					// keys were stored before the failure.
					if (jsonResponseMessage.getInt("code")==INVITE_FOR_SHOWCARDS) {
						returnVariableString.put("type", "invite");
						returnVariableString.put("initiator", Integer.toString(jsonResponseMessage.getInt("oppId")));
						returnVariableString.put("target", Integer.toString(jsonResponseMessage.getInt("uid")));
						returnVariableString.put("previousBet", Long.toString(jsonResponseMessage.getLong("pBets")));
					} else if (jsonResponseMessage.getInt("code")==ACCEPT_SHOWCARDS) {
						returnVariableString.put("type", "accept");
						try {
							// Within an accepted show, only "unpacked" is optional. Every later
							// field is required and, if absent, stops the branch at that point.
							returnVariableString.put("unpacked", Integer.toString(jsonResponseMessage.getInt("unpacked")));	
						} catch (Exception e) {
							returnVariableString.put("error","unpacked not found");
						}
						
						returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
						returnVariableString.put("previousBet", Long.toString(jsonResponseMessage.getLong("pBets")));
						returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
						returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
						// In an accepted show, "sid" is reported as the initiator, "oppId" as the
						// loser and "uid" as the winner. The hand of each side comes from the p1
						// and p2 rank and suit fields.
						returnVariableString.put("initiator", Integer.toString(jsonResponseMessage.getInt("sid")));
						returnVariableString.put("loserid", Integer.toString(jsonResponseMessage.getInt("oppId")));
						returnVariableString.put("winnerid", Integer.toString(jsonResponseMessage.getInt("uid")));
						returnVariableString.put("initiatorranks", jsonResponseMessage.getString("p1ranks"));
						returnVariableString.put("initiatorsuits", jsonResponseMessage.getString("p1suits"));
						returnVariableString.put("targetranks", jsonResponseMessage.getString("p2ranks"));
						returnVariableString.put("targetsuits", jsonResponseMessage.getString("p2suits"));
					} else if (jsonResponseMessage.getInt("code")==REJECT_SHOWCARDS) {
						returnVariableString.put("type", "reject");
						returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
						returnVariableString.put("previousBet", Long.toString(jsonResponseMessage.getLong("pBets")));
						returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
						returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
						// As with an invite, a rejected show reports "oppId" as the initiator and
						// "uid" as the target.
						returnVariableString.put("initiator", Integer.toString(jsonResponseMessage.getInt("oppId")));
						returnVariableString.put("target", Integer.toString(jsonResponseMessage.getInt("uid")));
					} else if (jsonResponseMessage.getInt("code")==IMPOSSIBLE_FOR_SHOWCARDS) {
						returnVariableString.put("type", "impossible");
						returnVariableString.put("nextTurn", Integer.toString(jsonResponseMessage.getInt("t")));
						returnVariableString.put("previousBet", Long.toString(jsonResponseMessage.getLong("pBets")));
						returnVariableString.put("betAmount", Long.toString(jsonResponseMessage.getLong("amt")));
						returnVariableString.put("blindStatus", Integer.toString(jsonResponseMessage.getInt("snapInterval")));
						// An impossible show reports only "uid", as the initiator, and sets no
						// target.
						returnVariableString.put("initiator", Integer.toString(jsonResponseMessage.getInt("uid")));
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			
			// Game Over
			else if (jsonResponseMessage.getString("_cmd").equals("gOver")) {
				ibiboBelraToCommand="gOver";
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
				returnVariableString.put("gOverStats", jsonResponseMessage.getString("gOverStats"));
				 
				try {
					// forcedShow is stored as 0 when the value reads as the string "false" in any
					// letter case, 1 for any other value, and 2 when the field is absent.
					if(jsonResponseMessage.getString("forcedShow").equalsIgnoreCase("false"))
						returnVariableString.put("forcedShow", Integer.toString(0));
					else
						returnVariableString.put("forcedShow", Integer.toString(1));
				
				} catch (Exception e) {
					// forcedShow is 2 when the field is absent
					returnVariableString.put("forcedShow", Integer.toString(2));
				}
				
				// Opponent id, if the server sent one
				try {
					returnVariableString.put("oppId", Integer.toString(jsonResponseMessage.getInt("oppId")));
				} catch (Exception e) {
					// opponent id is -1 when the field is absent
					returnVariableString.put("oppId", Integer.toString(-1));
				}
				
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
				// The value was stored as a decimal digit just above, so the parse cannot fail
				// here. The log prints 0, 1 or 2 between the marker lines.
				Log.i("BELRATO",Integer.toString(Integer.parseInt(returnVariableString.get("forcedShow"))));
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
				Log.i("BELRATO","##########################################");
			}
			
			// Buy
			else if (jsonResponseMessage.getString("_cmd").equals("buy")) {
				ibiboBelraToCommand="buy";
				returnVariableString.put("userId", Integer.toString(jsonResponseMessage.getInt("uid")));
				// Server keys are renamed here: "id" becomes giftId, "res" becomes result and "ct"
				// becomes currencyType. All of these fields are required, so one missing field
				// turns the whole event into "exception".
				returnVariableString.put("giftId", Integer.toString(jsonResponseMessage.getInt("id")));
				returnVariableString.put("result", Integer.toString(jsonResponseMessage.getInt("res")));
				returnVariableString.put("category", Integer.toString(jsonResponseMessage.getInt("category")));
				returnVariableString.put("code", Integer.toString(jsonResponseMessage.getInt("code")));
				returnVariableString.put("currencyType", jsonResponseMessage.getString("ct"));
				returnVariableString.put("buyForAll", jsonResponseMessage.getString("buyForAll"));
				
				// Id of the other user the item was bought for, if any
				try {
					// Unlike the fields above, "otherId" is optional, and its absence is reported
					// as -1 rather than as an error.
					returnVariableString.put("otherId", Integer.toString(jsonResponseMessage.getInt("otherId")));
				} catch (Exception e) {
					// other id is -1 when the field is absent
					returnVariableString.put("otherId", Integer.toString(-1));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// This overwrites any command set by a branch, but map entries stored before the
			// failure are not removed. For example, a "logOK" event without "zone" leaves guid
			// through luckyBonusForTrio in the map alongside the "exception" command.
			ibiboBelraToCommand="exception";
		}
		// Runs after every call, whether the event was handled, unmatched or failed.
		Log.i("ibibo","ibiboBelraTo Library accessed");
	}
}
