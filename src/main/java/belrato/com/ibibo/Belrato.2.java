/*
 * Runs the multiplayer card-table screen by reacting to SmartFox client events. A successful
 * connection triggers login. A room list update finds a room for QuickPlay, and joining a room
 * fills a five-slot table of other players and then sends "ready". Extension responses, parsed by
 * ibiboBelraToObj into a command name and a string map, update the turn highlight, stakes, bet
 * amount and per-seat status labels. All handling is posted to the UI thread. Shared state lives
 * in fields such as userListInCurrentRoom, highlightNextTurn and the timers, so onJoinRoom must
 * rebuild the slots and logOK must fill user and club details before game commands use them.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SFSEvent;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.Room;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import it.gotoandplay.smartfoxclient.data.SFSVariable;
import it.gotoandplay.smartfoxclient.data.User;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Belrato extends Activity implements ISFSEventListener {

	private String SFS_ZONE_NAME;
	private String SFS_FINAL_USERNAME;
	private String SFS_FINAL_PASSWORD;
	/**
	 * Name of the server-side extension that receives the "QuickPlay" and "ready" messages sent
	 * below.
	 */
	public static final String EXTENSION_NAME = new String("ZoneManager2");
	private SmartFoxClient mSFSClient;
	private ibiboBelraTo ibiboBelraToObj;
	private Room mRoom;
	private String mLoginError;
	/**
	 * Room id sent with QuickPlay. It is replaced by logOK's "defaultRoom" and by any non-zero
	 * current room id. Being static, it keeps its value across instances of the activity.
	 */
	private static int defaultConigRoom = 147;
	/**
	 * Started on logOK and cancelled by logKO, start and wait. If it runs out first, no game
	 * command arrived in time. It stays null until the first logOK, which is why every cancel call
	 * is wrapped in try.
	 */
	static InitialConnectionTimer initialConnectionTimer;
	/**
	 * Five slots for the other users at the table. A slot is free while its user id is 0. The slot
	 * index is not the seat: each entry stores its own seat and relative seat. Static, so it is
	 * shared by all instances of the activity.
	 */
	private static UserListInRoom []userListInCurrentRoom = new UserListInRoom[5];
	/**
	 * Parameters sent with QuickPlay and "ready". QuickPlay reuses whatever object is present at
	 * that time, while the joined-room path replaces it with minCreditLimit and entryAmt.
	 */
	private SFSObject mSFSObject;
	private MyUserDetails myUserDetails;
	private BelratoClubDetails  belratoClubDetails;
	static RAbuseTimer  rAbuseTimeCounter;
	private TextView MyAmountLeft;
	private TextView TotalBetAmount;
	private TextView myBetAmountDisplay;
	/**
	 * The view arrays below are indexed by relative seat, and index 0 is always the local player.
	 * playerDisplayStatus is looped over 6 entries, and each chipOfUsers row holds 3 chip views.
	 */
	private Drawable drawablesFromUrl[];
	private ImageView imgView[];
	private ImageView cardsOfUsers[];
	private ImageView chipOfUsers[][];
	private TextView playerDisplayName[];
	private TextView playerDisplayStatus[];
	private RelativeLayout userRelativeLayout[];
	/**
	 * Relative seat whose turn is highlighted, where 0 means the local player. Move and show
	 * handlers first read it as the seat that just acted, then overwrite it with the next turn.
	 */
	private static int highlightNextTurn;
	public  LinearLayout timerLinearLayoutVariable;
	/**
	 * Turn timer, cancelled when the game is over; a null value is absorbed by the surrounding
	 * try.
	 */
	static Timer turnTimeCounter;
	/**
	 * showCardsUserId1 and showCardsUserId2 hold slot indexes 0..4 into userListInCurrentRoom, not
	 * user ids. They record which players' cards and names the show dialogs refer to.
	 */
	private static int showCardsUserId1;
	private static int showCardsUserId2;
	/**
	 * Acquired at game start only if not already held, so repeated start commands do not stack
	 * acquisitions.
	 */
	private PowerManager.WakeLock wl;
	/**
	 * Container for chip animations; it is emptied and made visible at start and on wait.
	 */
	public static RelativeLayout animationOfChipLayoutJava; 
	
	/**
	 * One-shot countdown that fires a single UI event when the wait ends. Ticks are ignored, so
	 * only the total duration matters.
	 */
	public class InitialConnectionTimer extends CountDownTimer{
		public InitialConnectionTimer(long millisInFuture, long countDownInterval){
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			Log.i("ibibo", "InitialConnectionTimer onFinish");
			try {
				// handleUIEvent(2) is the timeout action. If it throws, the screen leaves the game
				// instead of staying stuck.
				handleUIEvent(2);
			} catch (Exception e) {
				leavingBelraTo();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * Receives every SmartFox event and branches on its name. Unknown names fall through with no
	 * effect. Each branch reads its parameters from event.getParams() or, for extension responses,
	 * from the parsed map.
	 */
	@Override
	public void handleEvent(SFSEvent event) {
		// The body touches views, so it is run on the Android UI thread. Events are therefore
		// handled one at a time, in posting order.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Check if the event onConnection was fired or not. 
				if(event.getName().equals("onConnection")) {
					// If the connection was successfull then log into the Server
					if(event.getParams().getBool("success")){
						// Credentials come from the fields. The outcome arrives later as an
						// onLogin event.
						mSFSClient.login(SFS_ZONE_NAME, SFS_FINAL_USERNAME, SFS_FINAL_PASSWORD);
					}
					//Else If the connection is not successfull then Show the Alert Dialogue 
					else {
						// Connection failed: clear the table first, then show dialog 2. If the
						// dialog itself fails, reset again and leave the game.
						resetUI();
						try {
							showMyDialog(2);
						} catch (Exception e) {
							resetUI();
							leavingBelraTo();
						}
					}
				}
				else if(event.getName().equals("onConnectionLost")) {
					// Losing the connection always clears the table before dialog 5 is shown.
					resetUI();
					showMyDialog(5);
				}
				else if(event.getName().equals("onLogin")) {
					// A successful onLogin does nothing here. Play continues when the extension
					// sends logOK and the room list arrives.
					if(!event.getParams().getBool("success")) {
						mLoginError = event.getParams().getString("error");
						// Only this exact message, compared case-insensitively, triggers a retry.
						// The client disconnects and connects to an alternate host and port read
						// from string resources. If the port resource is empty, no reconnect is
						// attempted and no dialog is shown.
						if(mLoginError.equalsIgnoreCase("Sorry, this zone is full!")){
							Resources res = getResources();
							mSFSClient.disconnect();
							String KathmanduServerLink = res.getString(R.string.KathmanduServer);
							String KathmanduServerIP = res.getString(R.string.BelratoPort);
							if (KathmanduServerIP.length() > 0) {
								int serverPort = Integer.parseInt(KathmanduServerIP);
								connectToServer(KathmanduServerLink, serverPort);
							}
						}
						else {
							// Any other login error clears the table and shows dialog 4.
							resetUI();
							showMyDialog(4);
						}
					}
				}
				else if (event.getName().equals("onRoomListUpdate")) { 
					try {
						// Scans every room for a variable whose toString() is "game" with value
						// "1". The first match becomes the current room, and both loops stop.
						// Example: rooms 10 (game=0) and 12 (game=1) make 12 the current room, and
						// QuickPlay is sent with 12.
						Map<Integer,Room> roomListMap = mSFSClient.getAllRooms();   
						Set<Integer> roomListKeys = roomListMap.keySet();
						Iterator<Integer> roomListIterator = roomListKeys.iterator();
						boolean lobbyFound = false;
						while(roomListIterator.hasNext()){
							Integer roomListKey = roomListIterator.next();
							Room oneRoom = roomListMap.get(roomListKey);
							final Map<String, SFSVariable> roomVars = oneRoom.getVariables();
							Set<String> roomKeys = roomVars.keySet();
							Iterator<String> roomIterator = roomKeys.iterator();
							while(roomIterator.hasNext()) {
								String roomKey = roomIterator.next();
								SFSVariable roomVariables = roomVars.get(roomKey);
								String val = roomVariables.getValue();
								if(roomVariables.toString().equalsIgnoreCase("game")){
									if(val.equalsIgnoreCase("1")){
										myUserDetails.setMyCurrentRoomId(oneRoom.getId());
										lobbyFound = true;
									}
								}
								if(lobbyFound){
									break;
								}
							}
							if(lobbyFound){
								break;
							}
						}
						// If no room matched and the current id is still 0, QuickPlay uses the
						// previous defaultConigRoom: the static initial value or logOK's
						// defaultRoom.
						if(myUserDetails.getMyCurrentRoomId()!=0){
							defaultConigRoom = myUserDetails.getMyCurrentRoomId();
						}
						// Any failure in the scan or the send is only printed, so no QuickPlay
						// goes out in that case.
						mSFSClient.sendXtMessage(EXTENSION_NAME, "QuickPlay", mSFSObject, defaultConigRoom);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				/*-------------------- Room Join -------------------------------*/
				else if(event.getName().equals("onJoinRoom")) {
					// Initializing the User Properties within the room
					for(int itr=0; itr<5; itr++){
						userListInCurrentRoom[itr] = new UserListInRoom();
					}
					mRoom = (Room) event.getParams().get("room");
					myUserDetails.setMyCurrentRoomId(mRoom.getId());
					// Other users with a player id other than -1 take the first free slot. If all
					// five slots are taken, the extra user is not recorded.
					for(User user : (mRoom.getUserList().values())) {
						if (user.getId() != myUserDetails.getUserId() && user.getPlayerId() != -1) {
							for(int itr=0; itr<5; itr++){
								if(userListInCurrentRoom[itr].getUserId() == 0){
									userListInCurrentRoom[itr].setUserId(user.getId());
									userListInCurrentRoom[itr].setUserGUID(user.getName());
									userListInCurrentRoom[itr].setSeatId(user.getPlayerId());
									// Only the score, iscore, stats and displayName variables are
									// copied, matched case-insensitively. score and iscore are
									// parsed as long.
									Map<String, SFSVariable> vars = user.getVariables();
									Set<String> keys = vars.keySet();
									Iterator<String> i = keys.iterator();
									while (i.hasNext()) {
										String key = i.next();
										SFSVariable var = vars.get(key);
										String val = var.getValue();
										if (key.equalsIgnoreCase("score")) {
											userListInCurrentRoom[itr].setUserScore(Long.parseLong(val));
										}
										else if(key.equalsIgnoreCase("iscore")){
											userListInCurrentRoom[itr].setUserIScore(Long.parseLong(val));
										}
										else if(key.equalsIgnoreCase("stats")){
											userListInCurrentRoom[itr].setUserStats(val);
										}
										else if(key.equalsIgnoreCase("displayName")){
											userListInCurrentRoom[itr].setUserDisplayName(val);
										}
									}
									break;
								}
							}
						}
						else if(user.getId() == myUserDetails.getUserId()){
							myUserDetails.setSeatId(user.getPlayerId());
							myUserDetails.setRelativeSeatId(0);
							Map<String, SFSVariable> vars = user.getVariables();
							Set<String> keys = vars.keySet();
							Iterator<String> i = keys.iterator();
							while (i.hasNext()) {
								String key = i.next();
								SFSVariable var = vars.get(key);
								String val = var.getValue();
								if (key.equalsIgnoreCase("score")) {
									myUserDetails.setUserScore(Long.parseLong(val));
								}
								else if(key.equalsIgnoreCase("iscore")){
									myUserDetails.setUserIScore(Long.parseLong(val));
								}
								else if(key.equalsIgnoreCase("stats")){
									myUserDetails.setUserStats(val);
								}
								else if(key.equalsIgnoreCase("displayName")){
									myUserDetails.setUserDisplayName(val);
								}
							}
							playerDisplayName[0].setText(myUserDetails.getUserFirstName());
							Resources res = getResources();
							// The bundled default picture is shown first; getAvatarFromIbibo may
							// replace it afterwards.
							drawablesFromUrl[0] = res.getDrawable(R.drawable.userpic);
							imgView[0].setImageResource(R.drawable.userpic);
							getAvatarFromIbibo(myUserDetails.getUserDisplayImage(),0);
						}
					}
					// A seat id of -1 after joining means no seat was given. QuickPlay is sent
					// again, preferring the room just joined.
					if(myUserDetails.getSeatId() == -1){
						if(myUserDetails.getMyCurrentRoomId()!=0){
							defaultConigRoom = myUserDetails.getMyCurrentRoomId();
						}
						mSFSClient.sendXtMessage(EXTENSION_NAME, "QuickPlay", mSFSObject, defaultConigRoom);
					} else {
						// Relative seats are computed per slot. Slots whose relative seat stays -1
						// get no UI and are left out of the GUID list. GUIDs are joined with a
						// trailing ";", e.g. "a;b;".
						String otherSmimid = "";
						for(int itr=0; itr<5; itr++){
							myUserDetails.setRelativeSeats(userListInCurrentRoom[itr]);
							if(userListInCurrentRoom[itr].getRelativeSeatId()!=-1){
								setUserInterfaceInfo(userListInCurrentRoom[itr]);
								otherSmimid += userListInCurrentRoom[itr].getUserGUID() + ";";
							}
						}
						updateFriendshipDetails(myUserDetails.getUserGUID(), otherSmimid);
						// A fresh parameter object replaces the one used for QuickPlay.
						// minCreditLimit is the entry amount plus 10, e.g. entry 100 gives 110.
						// "ready" is then sent to the current room.
						mSFSObject = new SFSObject();
						mSFSObject.putNumber("minCreditLimit", belratoClubDetails.getEntryAmount()+10);
						mSFSObject.putNumber("entryAmt", belratoClubDetails.getEntryAmount());
						mSFSClient.sendXtMessage(EXTENSION_NAME, "ready", mSFSObject, myUserDetails.getMyCurrentRoomId());
					}
				}
				else if(event.getName().equals("onUserEnterRoom")) {
					// Events for other rooms are ignored. The Integer parameter is unboxed for the
					// comparison.
					if(myUserDetails.getMyCurrentRoomId() != (Integer)event.getParams().get("roomId")){
						return;
					}
					User user=(User) event.getParams().get("user");
					// The first free slot is examined. If the user is the local one or has player
					// id -1, the loop keeps going without assigning anything, and the user is not
					// recorded.
					for(int itr=0; itr<5; itr++){
						if(userListInCurrentRoom[itr].getUserId() == 0){
							if (user.getId() != myUserDetails.getUserId() && user.getPlayerId() != -1) {
								SoundManager.playSound(1);
								userListInCurrentRoom[itr].setUserId(user.getId());
								userListInCurrentRoom[itr].setUserGUID(user.getName());
								userListInCurrentRoom[itr].setSeatId(user.getPlayerId());
								Map<String, SFSVariable> vars = user.getVariables();
								Set<String> keys = vars.keySet();
								Iterator<String> i = keys.iterator();
								while (i.hasNext()) {
									String key = i.next();
									SFSVariable var = vars.get(key);
									String val = var.getValue();
									if (key.equalsIgnoreCase("score")) {
										userListInCurrentRoom[itr].setUserScore(Long.parseLong(val));
									}
									else if(key.equalsIgnoreCase("iscore")){
										userListInCurrentRoom[itr].setUserIScore(Long.parseLong(val));
									}
									else if(key.equalsIgnoreCase("stats")){
										userListInCurrentRoom[itr].setUserStats(val);
									}
									else if(key.equalsIgnoreCase("displayName")){
										userListInCurrentRoom[itr].setUserDisplayName(val);
									}
								}
								// The relative seat must be set before setUserInterfaceInfo, which
								// places the user by it.
								myUserDetails.setRelativeSeats(userListInCurrentRoom[itr]);
								setUserInterfaceInfo(userListInCurrentRoom[itr]);
								// A newcomer starts as packed. In this handler, only a 'wait'
								// command's playing list clears that flag.
								userListInCurrentRoom[itr].setPackedCards(true);
								updateFriendshipDetails(myUserDetails.getUserGUID(), userListInCurrentRoom[itr].getUserGUID());
								break;
							}
						}
					}
				}
				else if(event.getName().equals("onUserLeaveRoom")) {
					// Same room filter as for entering users.
					if(myUserDetails.getMyCurrentRoomId() != (Integer)event.getParams().get("roomId")){
						return;
					}
					// If the leaving user is the local player, the whole table is reset and the
					// game is left.
					if(!myUserDetails.getUserGUID().equalsIgnoreCase((String)event.getParams().get("userName"))){
						for(int itr=0; itr<5; itr++){
							// The relative seat must be 1..5 so it indexes the other players'
							// views and never the local player's index 0. After the views are
							// hidden, the slot is reset: user id 0 frees it for the next
							// onUserEnterRoom.
							if(userListInCurrentRoom[itr].getRelativeSeatId()!=-1 && userListInCurrentRoom[itr].getUserGUID().equalsIgnoreCase((String)event.getParams().get("userName"))
									&& userListInCurrentRoom[itr].getRelativeSeatId() <= 5 && userListInCurrentRoom[itr].getRelativeSeatId() >= 1){
								userRelativeLayout[userListInCurrentRoom[itr].getRelativeSeatId()].setVisibility(View.INVISIBLE);
								chipOfUsers[userListInCurrentRoom[itr].getRelativeSeatId()][0].setVisibility(View.INVISIBLE);
								chipOfUsers[userListInCurrentRoom[itr].getRelativeSeatId()][1].setVisibility(View.INVISIBLE);
								chipOfUsers[userListInCurrentRoom[itr].getRelativeSeatId()][2].setVisibility(View.INVISIBLE);
								cardsOfUsers[userListInCurrentRoom[itr].getRelativeSeatId()].setVisibility(View.INVISIBLE);
								userListInCurrentRoom[itr].setUserId(0);
								userListInCurrentRoom[itr].setUserGUID("");
								userListInCurrentRoom[itr].setSeatId(-1);
								userListInCurrentRoom[itr].setRelativeSeatId(-1);
								userListInCurrentRoom[itr].setAddFriend(false);
								userListInCurrentRoom[itr].setPackedCards(true);
								break;
							}
						}
					} else {
						resetUI();
						leavingBelraTo();
					}
				}
				/*--------------- User in the room send a public Message ---------------*/
				else if(event.getName().equals("onPublicMessage")){
					User sender = (User) event.getParams().get("sender");
					String msg = event.getParams().getString("message");
					// A message from someone else is shown under the name of the matching slot. If
					// the sender is in no slot, the message is dropped. Names and text go through
					// htmlEncode, and String.valueOf turns a null into "null".
					if (!myUserDetails.getUserGUID().equalsIgnoreCase(sender.getName()) && myUserDetails.getUserId() != sender.getId()){
						for(int itr = 0; itr < 5; itr++){
							if(userListInCurrentRoom[itr].getUserGUID().equalsIgnoreCase(sender.getName()) || userListInCurrentRoom[itr].getUserId()==sender.getId()){
								appendChatMessage("<font color=\"#9ab308\">"+TextUtils.htmlEncode(String.valueOf(userListInCurrentRoom[itr].getUserFirstName()))+"</font> " + TextUtils.htmlEncode(String.valueOf(msg)) +"<br/>");
								break;
							}
						}
					} else {
						// The local player's own messages add " :" after the name; other players'
						// lines do not.
						appendChatMessage("<font color=\"#9ab308\">"+TextUtils.htmlEncode(String.valueOf(myUserDetails.getUserFirstName()))+" :</font> " + TextUtils.htmlEncode(String.valueOf(msg)) +"<br/>");
					}
				} else if (event.getName().equals("onExtensionResponse")) {
					try {
						// Fills ibiboBelraToCommand and returnVariableString, which every branch
						// below reads. A missing key or a bad number stops the branch where it
						// fails. UI changes made before that point remain, and the outer catch
						// prints the error.
						ibiboBelraToObj.getEventVariables(event);
						// Login refused by the extension: the join timer is cancelled. Codes 202
						// and 799-803 open the dialog with the same number; any other code opens
						// dialog 4.
						if(ibiboBelraToObj.ibiboBelraToCommand.equals("logKO")) {
							resetUI();
							try{
								initialConnectionTimer.cancel();
							} catch(Exception e) {
							}
							if(ibiboBelraToObj.vipLoginError == 202){
								showMyDialog(202);
							} else if(ibiboBelraToObj.vipLoginError == 799){
								showMyDialog(799);
							} else if(ibiboBelraToObj.vipLoginError == 800){
								showMyDialog(800);
							} else if(ibiboBelraToObj.vipLoginError == 801){
								showMyDialog(801);
							} else if(ibiboBelraToObj.vipLoginError == 802){
								showMyDialog(802);
							} else if(ibiboBelraToObj.vipLoginError == 803){
								showMyDialog(803);
							} else {
								showMyDialog(4);
							}
						} else if (ibiboBelraToObj.ibiboBelraToCommand.equals("logOK")) {
							// The 30 s join timer starts here, with a 10 s tick interval that is
							// ignored. The "guid" value is used as both GUID and display name.
							// defaultRoom replaces defaultConigRoom for later QuickPlay messages.
							initialConnectionTimer = new InitialConnectionTimer(30000,10000);
							initialConnectionTimer.start();
							myUserDetails.setUserGUID(ibiboBelraToObj.returnVariableString.get("guid"));
							myUserDetails.setUserDisplayName(ibiboBelraToObj.returnVariableString.get("guid"));
							myUserDetails.setUserId(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")));
							defaultConigRoom = Integer.parseInt(ibiboBelraToObj.returnVariableString.get("defaultRoom"));
							// Club properties from combinedProperties provide the entry amount and
							// the maximum bet limit used by later commands.
							belratoClubDetails.setClubVariables(ibiboBelraToObj.returnVariableString.get("combinedProperties"));
							myUserDetails.setMyNameOfClub(ibiboBelraToObj.returnVariableString.get("zone"));
							try {
								// Dialog 7 is shown only if storing the daily bonus succeeds; a
								// failure skips the dialog silently.
								myUserDetails.setDailyBonus(ibiboBelraToObj.returnVariableString.get("dailyBonus"));
								showMyDialog(7);
							} catch (Exception e) {
							}
						} 
						else if(ibiboBelraToObj.ibiboBelraToCommand.equals("start")) {
							// A game began, so the join timeout is no longer needed. The wake lock
							// keeps the device awake during play.
							try{
								initialConnectionTimer.cancel();
							} catch(Exception e) {
							}
							try {
								if(!wl.isHeld()){
									wl.acquire();
								}
							} catch (Exception e) {
								Log.e("ibibo", "Error acquiring wakelock");
							}
							// Clear the table and the chip animations, then mark the local player
							// as playing. All six status labels are set to "Ready" before the
							// fresh-game variables are set.
							resetUI();
							animationOfChipLayoutJava.removeAllViews();
							animationOfChipLayoutJava.setVisibility(View.VISIBLE);
							myUserDetails.setInGamePlayingTrue();
							for(int itr3 = 0; itr3 < 6; itr3++)
								playerDisplayStatus[itr3].setText("Ready");
							setGameVariablesForFreshGame();
							myUserDetails.setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("ranks"),ibiboBelraToObj.returnVariableString.get("suits"));
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							// nextTurn is a server seat number, which getRelativeSeatToHighLight
							// turns into a local view index.
							highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							belratoClubDetails.setStakes(Long.parseLong(ibiboBelraToObj.returnVariableString.get("tableStakes")));
							myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount")));
							// The opening bet is taken from the local score right away. Example:
							// score 5000 and betAmount 50 show "Cash In Hand: Rs. 4950".
							myUserDetails.setUserScore(myUserDetails.getUserScore()-myUserDetails.getMyBetAmount());
							MyAmountLeft.setText("Cash In Hand: Rs. " + myUserDetails.getUserScore());
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
							highlightNextTurn();
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("wait")) {
							try{
								initialConnectionTimer.cancel();
							} catch(Exception e) {
							}
							myUserDetails.setPackedCards(true);
							resetUI();
							animationOfChipLayoutJava.removeAllViews();
							animationOfChipLayoutJava.setVisibility(View.VISIBLE);
							MyAmountLeft.setText("Cash In Hand: Rs. " + myUserDetails.getUserScore());
							// usersPlaying holds "#"-separated "id&status" entries. Example:
							// "12&Chaal#34&Blind" shows "Chaal" at user 12's seat and clears that
							// slot's packed flag.
							String usersPlayingString = ibiboBelraToObj.returnVariableString.get("usersPlaying");
							String[] usersPlaying = usersPlayingString.split("#");
							String[] usersPlayingElements;
							for(int itr2 = 0; itr2 < usersPlaying.length; itr2++){
									usersPlayingElements = usersPlaying[itr2].split("&");
									if(Integer.parseInt(usersPlayingElements[0]) != myUserDetails.getUserId()){
										int j;
										for(j = 0; j < 5; j++){
											if(userListInCurrentRoom[j].getUserId() == Integer.parseInt(usersPlayingElements[0])){
												playerDisplayStatus[userListInCurrentRoom[j].getRelativeSeatId()].setText(usersPlayingElements[1]);
												userListInCurrentRoom[j].setPackedCards(false);
												break;
											}
										}
									} else {
										playerDisplayStatus[0].setText(usersPlayingElements[1]);
									}
							}
							// Waiting users are marked packed. If the local user is among them,
							// the local in-game flag is cleared as well.
							String usersWaitingString = ibiboBelraToObj.returnVariableString.get("usersWaiting");
							String[] usersWaiting = usersWaitingString.split("#");
							for(int itr2 = 0; itr2 < usersWaiting.length; itr2++){
								// An empty waiting list splits into a single empty entry
								if(usersWaiting[itr2].length() == 0){
									continue;
								}
								usersPlayingElements = usersWaiting[itr2].split("&");
								if(Integer.parseInt(usersPlayingElements[0]) != myUserDetails.getUserId()){
									int j;
									for(j = 0; j < 5; j++){
										if(userListInCurrentRoom[j].getUserId() == Integer.parseInt(usersPlayingElements[0])){
											playerDisplayStatus[userListInCurrentRoom[j].getRelativeSeatId()].setText(usersPlayingElements[1]);
											userListInCurrentRoom[j].setPackedCards(true);
											break;
										}
									}
								} else {
									playerDisplayStatus[0].setText(usersPlayingElements[1]);
									myUserDetails.setInGamePlayingFalse();
								}
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							belratoClubDetails.setStakes(Long.parseLong(ibiboBelraToObj.returnVariableString.get("tableStakes")));
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							highlightNextTurn();
							// Dialog 19 is shown only after the turn highlight and stakes are up
							// to date.
							showMyDialog(19);
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("pack")) {
							// Shows the stakes already stored; a pack does not change the pot.
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							// Next bet is betAmount times blindStatus, capped at the club's max
							// bet. Example: 20 × 2 = 40, but with a max of 30 the bet is 30. The
							// amount label changes only when the next turn is the local player's
							// (relative seat 0).
							if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightNextTurn == 0){
								myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
							}
							setUserStatusOnUI(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")), "Packed");
							packingOtherUsers(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")));
							try {
								// "unpacked" equal to 2 enables the show option. If the key is
								// missing, parseInt throws inside this inner try, so the turn
								// highlight still runs.
								if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("unpacked")) == 2){
									possibilityForShow();
									belratoClubDetails.setShow(true);
								}
							} catch (Exception e) {
							}
							highlightNextTurn();
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("updateTurns")) {
							// Moves the turn without a player action: same bet calculation as
							// pack, with no status text and no pot change.
							resetUI();
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightNextTurn == 0){
								myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
							}
							highlightNextTurn();
						}  else if(ibiboBelraToObj.ibiboBelraToCommand.equals("rAbuse")) {
							// The named user ran out of time: "Time Up" is shown and that user is
							// marked packed. The turn highlight is not changed here.
							int packedUser = Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId"));
							setUserStatusOnUI(packedUser, "Time Up");
							if(myUserDetails.getUserId() ==  packedUser){
								myUserDetails.setPackedCards(true);
							} else {
								for(int i = 0; i < 5; i++){
									if(userListInCurrentRoom[i].getUserId() ==  packedUser){
										userListInCurrentRoom[i].setPackedCards(true);
									}
								}
							}
							try {
								if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("unpacked")) == 2){
									possibilityForShow();
									belratoClubDetails.setShow(true);
								}
							} catch (Exception e) {
							}
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("move")){
							// highlightNextTurn still holds the seat that just bet, so it must be
							// saved as the last turn before being replaced below. The previous bet
							// is added to the pot, e.g. 300 + 40 = 340.
							belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
							belratoClubDetails.setLastTurn(highlightNextTurn);
							showChipAnimation(belratoClubDetails.getLastTurn());
							belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightNextTurn == 0){
								myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
							}
							// The status is the move type with its first letter uppercased, e.g.
							// "chaal" with bet 40 shows "Chaal Rs. 40". An empty type makes
							// substring throw.
							setUserStatusOnUI(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")), 
												ibiboBelraToObj.returnVariableString.get("type").substring(0,1).toUpperCase()+
												ibiboBelraToObj.returnVariableString.get("type").substring(1).toLowerCase()+" Rs. "+belratoClubDetails.getLastBetAmount());
							highlightNextTurn();
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("sUpdate")) {
							// Each field gets its own try, so a missing stats, score or bonus
							// value does not block the others. Other players get only stats and
							// score.
							if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId"))==myUserDetails.getUserId()){
								try{
									myUserDetails.resetUserStats(ibiboBelraToObj.returnVariableString.get("combinedStats"));
								}catch(Exception e){
								}
								try{
									myUserDetails.setUserScore(Long.parseLong(ibiboBelraToObj.returnVariableString.get("score")));
								}catch(Exception e){
								}
								try{
									myUserDetails.setExtraBonus(ibiboBelraToObj.returnVariableString.get("bonus"));
								}catch(Exception e){
								}
							} else {
								for(int j=0; j < 5; j++){			
									if(userListInCurrentRoom[j].getUserId() == Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId"))){
										try{
											userListInCurrentRoom[j].resetUserStats(ibiboBelraToObj.returnVariableString.get("combinedStats"));
										}catch(Exception e){
										}
										try{
											userListInCurrentRoom[j].setUserScore(Long.parseLong(ibiboBelraToObj.returnVariableString.get("score")));
										}catch(Exception e){
										}
										break;
									}
								}
							}
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("seen")){
							// Marks the named player's cards as seen, both in the slot and on the
							// seat views. Only slots with a non-zero user id are checked, so the
							// local user is not marked here.
							if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							for(int itr = 0; itr < 5; itr++){
								if(userListInCurrentRoom[itr].getUserId()!=0){	
									if(userListInCurrentRoom[itr].getUserId() == Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId"))){
										userListInCurrentRoom[itr].setCardSeen(); 
										setSeatSeen(userListInCurrentRoom[itr].getRelativeSeatId()); 
									}
								}
							}
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("show")){
							try {
								// Side-show request. If the local user is the target, the
								// initiator's slot is stored for dialog 8 and that seat shows the
								// bet. If the local user is the initiator, only the local label
								// changes.
								if(ibiboBelraToObj.returnVariableString.get("type").equals("invite")){
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("target")) == myUserDetails.getUserId()){
										for(int itr3 = 0; itr3 < 5; itr3++){
											if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == userListInCurrentRoom[itr3].getUserId()){
												showCardsUserId1 = itr3;
												playerDisplayStatus[userListInCurrentRoom[itr3].getRelativeSeatId()].setText("Chaal Rs. "+Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
												break;
											}
										}
										showMyDialog(8);
									} else {
										if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
											playerDisplayStatus[0].setText("Chaal Rs. "+Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
										}
									}
								} else if(ibiboBelraToObj.returnVariableString.get("type").equals("accept")){
									// Accepted show: the turn and bet advance as in move, and the
									// previous bet is added to the pot.
									belratoClubDetails.setLastTurn(highlightNextTurn);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightNextTurn == 0){
										myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
									}
									belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
									belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
									// The loser's cards are the other party's: if the local user
									// initiated, the loser was the target, so targetranks and
									// targetsuits are used. Local win: loser slot in
									// showCardsUserId2, loser marked packed, dialog 9.
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == myUserDetails.getUserId()){
										for(int itr3 = 0; itr3 < 5; itr3++){
											if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == userListInCurrentRoom[itr3].getUserId()){
												showCardsUserId2 = itr3;
												if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
													userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("targetranks"),ibiboBelraToObj.returnVariableString.get("targetsuits"));
												} else {
													userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("initiatorranks"),ibiboBelraToObj.returnVariableString.get("initiatorsuits"));
												}
												playerDisplayStatus[userListInCurrentRoom[itr3].getRelativeSeatId()].setText("Packed");
												userListInCurrentRoom[itr3].setPackedCards(true);
												break;
											}
										}
										showMyDialog(9);
									} else {
										// Local loss: the winner's slot and cards are stored in
										// showCardsUserId1 for dialog 10. The local user is not
										// marked packed in this branch.
										if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == myUserDetails.getUserId()){
											for(int itr3 = 0; itr3 < 5; itr3++){
												if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsUserId1 = itr3;
													if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
														userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("targetranks"),ibiboBelraToObj.returnVariableString.get("targetsuits"));
													} else {
														userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("initiatorranks"),ibiboBelraToObj.returnVariableString.get("initiatorsuits"));
													}
													break;
												}
											}
											showMyDialog(10);
										} else {
											// A show between two other players: both slots are
											// recorded, the loser is marked packed, and dialog 12
											// is shown.
											for(int itr3 = 0; itr3 < 5; itr3++){
												if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsUserId1 = itr3;
												} if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsUserId2 = itr3;
													playerDisplayStatus[userListInCurrentRoom[itr3].getRelativeSeatId()].setText("Packed");
													userListInCurrentRoom[itr3].setPackedCards(true);
												}
											}
											showMyDialog(12);
										}
									}
									try {
										if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("unpacked")) == 2){
											possibilityForShow();
											belratoClubDetails.setShow(true);
										}
									} catch (Exception e) {
									}
									highlightNextTurn();
								} else if(ibiboBelraToObj.returnVariableString.get("type").equals("reject")){
									// Rejected show: the turn, bet and pot advance exactly as for
									// an accepted one.
									belratoClubDetails.setLastTurn(highlightNextTurn);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightNextTurn == 0){
										myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
									}
									belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
									belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
									// The toast reads the display name from the slot at
									// showCardsUserId2. The loop just above sets that slot when a
									// slot's user id equals the target.
									if((Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) != myUserDetails.getUserId()) && (Integer.parseInt(ibiboBelraToObj.returnVariableString.get("target")) == myUserDetails.getUserId())){
										for(int itr3 = 0; itr3 < 5; itr3++){
											if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("target")) == userListInCurrentRoom[itr3].getUserId()){
												showCardsUserId2 = itr3;
												break;
											}
										}
										Context context = getApplicationContext();
										CharSequence text = userListInCurrentRoom[showCardsUserId2].getUserDisplayName()+" has rejected your side show request.";
										int duration = Toast.LENGTH_SHORT;
										Toast toast = Toast.makeText(context, text, duration);
										toast.show();
									}
									highlightNextTurn();
								} else if(ibiboBelraToObj.returnVariableString.get("type").equals("impossible")){
									// The show could not happen: the turn still advances and the
									// pot grows, and only the initiator sees a toast.
									belratoClubDetails.setLastTurn(highlightNextTurn);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightNextTurn = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if((Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightNextTurn == 0){
										myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
									}
									belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
									belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
										Context context = getApplicationContext();
										CharSequence text = "Impossible for Sideshow.";
										int duration = Toast.LENGTH_SHORT;
										Toast toast = Toast.makeText(context, text, duration);
										toast.show();
									}
									highlightNextTurn();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("gOver")) {
							// Game over: timer views are cleared and the turn and rAbuse timers
							// are cancelled, each in its own try because either may be null.
							resetUI();
							timerLinearLayoutVariable.removeAllViews();
							inviAllTimerViews();
							try {
								turnTimeCounter.cancel();
							} catch (Exception e) {
							}
							try {
								rAbuseTimeCounter.cancel();
							} catch (Exception e) {
							}
							belratoClubDetails.setGameOverStats(ibiboBelraToObj.returnVariableString.get("gOverStats"));
							// Winner id 0 means the local player. Otherwise the winner's slot
							// supplies the relative seat and first name. If no slot matches, the
							// previous winner values remain.
							if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")) == myUserDetails.getUserId()){
								belratoClubDetails.setwinnerId(0);
								belratoClubDetails.setWinnerName(myUserDetails.getUserFirstName());
							} else {
								for(int itr3 = 0; itr3 < 5; itr3++){
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")) == userListInCurrentRoom[itr3].getUserId()){
										belratoClubDetails.setwinnerId(userListInCurrentRoom[itr3].getRelativeSeatId());
										belratoClubDetails.setWinnerName(userListInCurrentRoom[itr3].getUserFirstName());
									}
								}
							}
							// All six labels become "Waiting" before checkForcedShow runs.
							for(int itr3 = 0; itr3 < 6; itr3++)
								playerDisplayStatus[itr3].setText("Waiting");
							checkForcedShow();
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("buy")) {
							
						}
					} catch (Exception e) {
						// Catches failures from any extension command, so one bad response does
						// not stop later events from being handled.
						e.printStackTrace();
					}

				}
			}
		});
	}
}
