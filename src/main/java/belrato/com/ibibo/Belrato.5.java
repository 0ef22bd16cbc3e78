/*
 * Runs the client side of a card table game played against a SmartFox server: it shows the local
 * player and up to five other seated players, sends chat and "pack" extension messages, and reacts
 * to turn changes. Seats are addressed by a relative seat index, where 0 is always the local
 * player and 1 to 5 are the others; the per-seat view arrays and the five-entry
 * userListInCurrentRoom are all indexed or filtered by it. highlightNextTurn reads the static turn
 * index, resets every turn timer and timer view, then starts a fresh countdown on the matching
 * seat, enabling the action buttons only for seat 0. The connection-problem dialogs release the
 * wake lock before building themselves, and resetUI tears down the managed dialogs before any exit
 * path.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Belrato extends Activity implements ISFSEventListener {

	/**
	 * Credentials and zone kept so the login-error dialog can retry the same login without asking
	 * again.
	 */
	private String SFS_FINAL_USERNAME, SFS_FINAL_PASSWORD, SFS_ZONE_NAME;
	/** Private Object for SmartFox Client */
	private SmartFoxClient mSFSClient;
	/** Stores the most recent login error message */
	private String mLoginError;

	// extension name which is used for extension communication
	public static final String EXTENSION_NAME = new String("ZoneManager2");
	/**
	 * Rebuilt as an empty object before each extension message, so no fields carry over from an
	 * earlier send.
	 */
	private SFSObject mSFSObject;

	/**
	 * Owning object for the myUser class
	 */
	private MyUserDetails myUserDetails;
	/**
	 * Owning object for the belratoClubDetails class
	 */
	private BelratoClubDetails belratoClubDetails;
	/**
	 * information about other players playing on Table
	 */
	private static UserListInRoom[] userListInCurrentRoom = new UserListInRoom[5];

	private ImageButton mButtonSeen;
	private ImageView cardView1, cardView2, cardView3;
	private TextView myBetAmountDisplay;
	private LinearLayout chatLinearLayout;
	private EditText chatEditText;
	private ImageButton mButtonPack, mButtonChaal, mButtonRaise,
			mButtonUnRaise, mButtonSideShow;
	private RelativeLayout myButtonLayout;

	/**
	 * passing info from called activities and dialogs
	 */
	private int unpackedUser1, unpackedUserId1, unpackedUser2, unpackedUserId2;

	/**
	 * Indexed by relative seat, 0 to 5, with index 0 for the local player.
	 */
	private TextView playerDisplayName[], playerDisplayStatus[];
	private Drawable drawablesFromUrl[];
	private ImageView imgView[];
	private RelativeLayout userRelativeLayout[];
	/**
	 * Relative seat whose turn is being shown; 0 selects the local player's branch in
	 * highlightNextTurn.
	 */
	private static int highlightNextTurn;

	private FrameLayout timerLayout[];
	public LinearLayout timerLinearLayoutVariable;
	/**
	 * Six timer containers, one per relative seat; highlightNextTurn copies the active one into
	 * timerLinearLayoutVariable.
	 */
	public static LinearLayout timerLinearLayout[] = new LinearLayout[6];

	/**
	 * Variables for vibrator
	 */
	private static Vibrator vibrateMe;

	/**
	 * Timer used For Various Timings in the Game
	 */
	public static RectF rectCircleTimer;
	/**
	 * Shared across instances; highlightNextTurn replaces this with a new timer each turn after
	 * cancelling the previous one.
	 */
	static Timer turnTimeCounter;
	static RAbuseTimer rAbuseTimeCounter;

	private PowerManager.WakeLock wl;

	/**
	 * chipOfUsers holds three chip views per relative seat; cardsOfUsers holds one card view per
	 * seat.
	 */
	private ImageView chipOfUsers[][], cardsOfUsers[];

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for back and volume keys stops the system from acting on them, so back
		// never finishes the activity directly and the device volume is not changed; only the
		// game's own sound level moves.
		boolean intercepted = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Dialogs are cleared before dialog 21 is shown so it does not stack on top of any
			// open game dialog.
			resetUI();
			showMyDialog(21);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			String value = SoundManager.decreaseSoundLevel();
			Toast t = Toast.makeText(this, "Current Volume Level " + value,
					Toast.LENGTH_SHORT);
			t.show();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			String value = SoundManager.increaseSoundLevel();
			Toast t = Toast.makeText(this, "Current Volume Level " + value,
					Toast.LENGTH_SHORT);
			t.show();
		} else {
			intercepted = false;
		}
		return intercepted;
	}

	// ====================================================================================================
	// Function to send message on press of send button.
	/**
	 * @see public message in the room
	 */
	// ====================================================================================================
	public void sendMessage() {
		// Trimmed text is used, so a message of only spaces is never sent and the field is left as
		// is.
		String myChat = chatEditText.getText().toString().trim();
		chatEditText.clearComposingText();
		if (myChat.length() > 0) {
			mSFSClient.sendPublicMessage(myChat);
			chatEditText.setText("");
		}
	}

	// =====================================================================================================
	// Function to send my SFS pack message
	// =====================================================================================================
	public void packMessage() {
		try {
			// Local UI is switched to the packed state before the server is told; an exception
			// anywhere is only printed, so a failure partway can leave the screen updated without
			// the message sent.
			playerDisplayStatus[0].setText("Packed");
			myUserDetails.setPackedCards(true);
			cardView1.setImageResource(R.drawable.c55);
			cardView2.setImageResource(R.drawable.c55);
			cardView3.setImageResource(R.drawable.c55);
			cardView1.setVisibility(View.VISIBLE);
			cardView2.setVisibility(View.VISIBLE);
			cardView3.setVisibility(View.VISIBLE);
			mButtonSeen.setEnabled(false);
			mSFSObject = new SFSObject();
			myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
			// The "pack" command carries an empty object; the room id from myUserDetails tells the
			// server which table it applies to.
			mSFSClient.sendXtMessage(EXTENSION_NAME, "pack", mSFSObject,
					myUserDetails.getMyCurrentRoomId());
			chatLinearLayout.setVisibility(View.INVISIBLE);
			disableMyButtons();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ======================================================================================
	// This method is invoked to remove the relevant dialogs
	// ======================================================================================
	private void resetUI() {
		// Removing managed dialogs makes the next show of each id build a fresh dialog instead of
		// reusing a stale one holding old values.
		removeDialog(0);
		removeDialog(30);
		removeDialog(2);
		removeDialog(3);
		removeDialog(4);
		removeDialog(5);
		removeDialog(7);
		removeDialog(8);
		removeDialog(9);
		removeDialog(10);
		removeDialog(12);
		removeDialog(18);
		removeDialog(19);
		removeDialog(22);
		removeDialog(202);

		removeDialog(799);
		removeDialog(800);
		removeDialog(801);
		removeDialog(802);
		removeDialog(803);

		removeDialog(23);
		removeDialog(25);
	}

	/**
	 * Creates a Android dialog for when we are connecting to the SFS Server
	 * 
	 */
	private Dialog getConnectingDialog() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog.setMessage("Loading the game...");
		// Cancelling the loading dialog is the user's way out: it clears dialogs and leaves the
		// game.
		connectingDialog.setCancelable(true);
		connectingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				resetUI();
				leavingBelraTo();
			}
		});
		return connectingDialog;
	}

	/**
	 * Creates a Android dialog for a connection error
	 * 
	 */
	private Dialog getConnectionErrorDialog() {
		try {
			// Releasing the wake lock here lets the screen sleep once the game cannot continue;
			// the check avoids releasing a lock that is not held.
			if (wl.isHeld()) {
				wl.release();
			}
		} catch (Exception e) {
			Log.e("ibibo", "Error releasing wake lock");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.connection_error_dialog_connection_error)
				.setCancelable(false).setNeutralButton(
						R.string.button_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								resetUI();
								leavingBelraTo();
							}
						});
		return builder.create();
	}

	/**
	 * Creates a Android dialog for a login error
	 * 
	 */
	private Dialog getLoginErrorDialog() {
		try {
			if (wl.isHeld()) {
				wl.release();
			}
		} catch (Exception e) {
			Log.e("ibibo", "Error releasing wake lock");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the only way out is the button, which retries the login.
		builder.setMessage(mLoginError).setCancelable(false)
				.setNeutralButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						removeDialog(4);
						// Repeats the login with the stored zone, user name and password; dialog 4
						// is removed first so a second failure can show it again with the new
						// message.
						mSFSClient.login(SFS_ZONE_NAME, SFS_FINAL_USERNAME,
								SFS_FINAL_PASSWORD);
					}
				});
		return builder.create();
	}

	/**
	 * Create a Android dialog for a lost connection
	 * 
	 */
	private Dialog getConnectionLostDialog() {
		try {
			if (wl.isHeld()) {
				wl.release();
			}
		} catch (Exception e) {
			Log.e("ibibo", "Error releasing wake lock");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.connection_lost_dialog_connection_lost)
				.setCancelable(false).setNeutralButton(
						R.string.button_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								resetUI();
								leavingBelraTo();
							}
						});
		return builder.create();
	}

	/**
	 * Creates a Android dialog to give user his daily bonus
	 * 
	 */
	private Dialog getDailyBonusDialog() {
		Dialog dailyBonus = new Dialog(this);
		dailyBonus.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dailyBonus.setContentView(R.layout.daily_bonus);
		dailyBonus.setCancelable(true);
		dailyBonus.setCanceledOnTouchOutside(true);
		TextView d = (TextView) dailyBonus.findViewById(R.id.dailyRS);
		// Shows the amount currently held in myUserDetails; accepting only dismisses the dialog
		// and sends nothing to the server.
		d.setText("Rs. " + myUserDetails.getDailyBonus());

		// Accept daily button
		Button btnAccept = (Button) dailyBonus.findViewById(R.id.accept_db);
		btnAccept.setEnabled(true);
		btnAccept.setVisibility(View.VISIBLE);
		btnAccept.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				removeDialog(7);
			}
		});
		return dailyBonus;
	}

	// ================================================================================================
	// This method is to highlight Next Turn
	// ================================================================================================
	private void highlightNextTurn() {
		// Marks as not packed the other player whose relative seat matches the new turn, so the
		// seat about to act is counted as active.
		for (int k = 0; k < 5; k++) {

			if (userListInCurrentRoom[k].getRelativeSeatId() == highlightNextTurn) {
				userListInCurrentRoom[k].setPackedCards(false);
			}
		}
		// Everything tied to the previous turn is stopped first: dialog 22, the drawn timer views,
		// the local turn flag and both timers; cancel failures are ignored because a timer may not
		// exist yet.
		removeDialog(22);
		timerLinearLayoutVariable.removeAllViews();
		myUserDetails.setMyTurnFalse();
		try {
			turnTimeCounter.cancel();
		} catch (Exception e) {

		}
		try {
			rAbuseTimeCounter.cancel();
		} catch (Exception e) {
		}
		chatLinearLayout.setVisibility(View.INVISIBLE);
		myUserDetails.setSideShowSent(false);

		inviAllTimerViews();
		// Chance timer is multiplied by 1000 for the first argument, so a chance timer of 30 gives
		// 30000.
		turnTimeCounter = new Timer(belratoClubDetails.getChanceTimer() * 1000, 20);
		switch (highlightNextTurn) {
		case 0:
			myUserDetails.setPackedCards(false);
			// Local turn proceeds only while score is above the current bet; for example score 100
			// and bet 100 fail the test, so dialog 24 is shown and the player is packed
			// automatically.
			if (myUserDetails.getUserScore() > myUserDetails.getMyBetAmount()) {
				SoundManager.playSound(4);
				myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
				try {
					// Hides the soft keyboard so the chat input cannot cover the action buttons
					// during the player's turn.
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
					getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				} catch (Exception e) {

				}
				chatLinearLayout.setVisibility(View.INVISIBLE);
				if (SoundManager.getCurrentVibrationState()) {
					vibrateMe.vibrate(300);
				}
				timerLayout[0].setVisibility(View.VISIBLE);
				timerLinearLayoutVariable = timerLinearLayout[0];
				// Circle bounds come from the chosen timer container's current size, so the
				// container must already be laid out for a non-zero rectangle.
				rectCircleTimer = new RectF(0, 0,
						timerLinearLayoutVariable.getHeight(),
						timerLinearLayoutVariable.getWidth());
				playerDisplayStatus[0].setText("Playing");
				// Turn flag and buttons are set before the timer starts so the player can act as
				// soon as the countdown runs.
				myUserDetails.setMyTurnTrue();
				enableMyButtons();
				turnTimeCounter.start();
			} else {
				// Dialog 24 is shown before packMessage, which disables the buttons and hides
				// chat.
				showMyDialog(24);
				packMessage();
			}
			break;
		// Other seats only get the timer and status text; no buttons are enabled for them.
		case 1:
			timerLayout[1].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[1];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getHeight(),
					timerLinearLayoutVariable.getWidth());
			playerDisplayStatus[1].setText("Playing");
			turnTimeCounter.start();
			break;
		case 2:
			timerLayout[2].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[2];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getHeight(),
					timerLinearLayoutVariable.getWidth());
			playerDisplayStatus[2].setText("Playing");
			turnTimeCounter.start();
			break;
		case 3:
			timerLayout[3].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[3];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getHeight(),
					timerLinearLayoutVariable.getWidth());
			playerDisplayStatus[3].setText("Playing");
			turnTimeCounter.start();
			break;
		case 4:
			timerLayout[4].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[4];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getHeight(),
					timerLinearLayoutVariable.getWidth());
			playerDisplayStatus[4].setText("Playing");
			turnTimeCounter.start();
			break;
		case 5:
			timerLayout[5].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[5];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getHeight(),
					timerLinearLayoutVariable.getWidth());
			playerDisplayStatus[5].setText("Playing");
			turnTimeCounter.start();
			break;
		}
	}

	// ================================================================================================
	// This method is to invisible timer
	// ================================================================================================
	private void inviAllTimerViews() {
		// Hides all six timers so only the seat chosen afterwards shows one.
		timerLayout[0].setVisibility(View.INVISIBLE);
		timerLayout[1].setVisibility(View.INVISIBLE);
		timerLayout[2].setVisibility(View.INVISIBLE);
		timerLayout[3].setVisibility(View.INVISIBLE);
		timerLayout[4].setVisibility(View.INVISIBLE);
		timerLayout[5].setVisibility(View.INVISIBLE);
	}

	// ================================================================================================
	// This method is to highlight cards seen by seat
	// ================================================================================================
	private void setSeatSeen(int tempRelativeSeat) {
		// Only seats 1 to 5 are updated; seat 0 and out-of-range values are ignored without error.
		if (tempRelativeSeat >= 1) {
			if (tempRelativeSeat <= 5) {
				playerDisplayStatus[tempRelativeSeat].setText("Cards Seen");
			}
		}
	}

	// ================================================================================================
	// This method returns the MD5 of the given text as uppercase hex
	// ================================================================================================
	private String getMD5(String pass) throws NoSuchAlgorithmException {
		// Hashes the default-charset bytes of the text; BigInteger with signum 1 keeps the digest
		// positive, and %032X pads with leading zeros, so a digest starting with 0x00 still yields
		// all 32 uppercase hex digits.
		MessageDigest m = MessageDigest.getInstance("MD5");
		byte[] data = pass.getBytes();
		m.update(data, 0, data.length);
		BigInteger i = new BigInteger(1, m.digest());
		return String.format("%1$032X", i);
	}

	// ================================================================================================
	// This method is to make buttons disabled
	// ================================================================================================
	private void disableMyButtons() {
		// Called when the local player packs so no further action can be sent.
		mButtonChaal.setEnabled(false);
		mButtonRaise.setEnabled(false);
		mButtonUnRaise.setEnabled(false);
		mButtonSideShow.setEnabled(false);
		mButtonPack.setEnabled(false);
	}

	// ================================================================================================
	// This method is to make buttons enable
	// ================================================================================================
	private void enableMyButtons() {
		mButtonSideShow.setEnabled(true);
		mButtonChaal.setEnabled(true);
		mButtonRaise.setEnabled(true);
		// Unraise always starts disabled at the start of a turn; the other four actions become
		// available together.
		mButtonUnRaise.setEnabled(false);
		mButtonPack.setEnabled(true);
	}

	// ================================================================================================
	// Private method to set User Interface of the game
	// @param userListInCurrentRoomTemp
	// the player whose seat is shown
	// ================================================================================================
	private void setUserInterfaceInfo(UserListInRoom userListInCurrentRoomTemp) {
		// Seat 0 is skipped, so this only fills the seats of other players; values outside 1 to 5
		// are ignored.
		if (userListInCurrentRoomTemp.getRelativeSeatId() >= 1) {
			if (userListInCurrentRoomTemp.getRelativeSeatId() <= 5) {
				chipOfUsers[userListInCurrentRoomTemp.getRelativeSeatId()][0]
						.setVisibility(View.VISIBLE);
				chipOfUsers[userListInCurrentRoomTemp.getRelativeSeatId()][1]
						.setVisibility(View.VISIBLE);
				chipOfUsers[userListInCurrentRoomTemp.getRelativeSeatId()][2]
						.setVisibility(View.VISIBLE);
				cardsOfUsers[userListInCurrentRoomTemp.getRelativeSeatId()]
						.setVisibility(View.VISIBLE);
				userRelativeLayout[userListInCurrentRoomTemp.getRelativeSeatId()]
						.setVisibility(View.VISIBLE);
				playerDisplayName[userListInCurrentRoomTemp.getRelativeSeatId()]
						.setText(userListInCurrentRoomTemp.getUserFirstName());
				playerDisplayStatus[userListInCurrentRoomTemp
						.getRelativeSeatId()].setText("Waiting");

				imgView[userListInCurrentRoomTemp.getRelativeSeatId()]
						.setVisibility(View.VISIBLE);
				// Default picture is set first so the seat shows an image even if the avatar
				// download fails or is slow.
				Resources res = getResources();
				drawablesFromUrl[userListInCurrentRoomTemp.getRelativeSeatId()] = res
						.getDrawable(R.drawable.userpic);
				imgView[userListInCurrentRoomTemp.getRelativeSeatId()]
						.setImageResource(R.drawable.userpic);

				// Passes the seat index so the fetched avatar replaces the picture on that seat
				// only.
				getAvatarFromIbibo(userListInCurrentRoomTemp
						.getUserDisplayImage(), userListInCurrentRoomTemp
						.getRelativeSeatId());
			}
		}
	}

	// ==============================================================================
	// This method is invoked to set User status on UI
	// ==============================================================================
	private void setUserStatusOnUI(int tempUserId, String tempStatus) {
		// Matches by user id rather than seat, so the caller needs only the id; every matching
		// entry in seats 1 to 5 gets the status text.
		for (int itr = 0; itr < 5; itr++) {
			if (userListInCurrentRoom[itr].getUserId() == tempUserId) {
				if (userListInCurrentRoom[itr].getRelativeSeatId() >= 1) {
					if (userListInCurrentRoom[itr].getRelativeSeatId() <= 5) {
						playerDisplayStatus[userListInCurrentRoom[itr]
								.getRelativeSeatId()].setText(tempStatus);
					}
				}
			}
		}
	}

	// =================================================================================================
	// This method is to invoked set game variables in fresh game
	// =================================================================================================
	private void setGameVariablesForFreshGame() {
		// Clears the local player's per-round flags and shows the face-down c55 image on all three
		// cards before the new deal.
		myUserDetails.resetBlindPlayed();
		myUserDetails.resetCardSeen();
		myUserDetails.resetSideShowPlayed();
		cardView1.setImageResource(R.drawable.c55);
		cardView2.setImageResource(R.drawable.c55);
		cardView3.setImageResource(R.drawable.c55);
		cardView1.setVisibility(View.VISIBLE);
		cardView2.setVisibility(View.VISIBLE);
		cardView3.setVisibility(View.VISIBLE);
		mButtonSeen.setVisibility(View.VISIBLE);
		mButtonSeen.setEnabled(true);
		myButtonLayout.setVisibility(View.VISIBLE);
		// Restores the side show and blind images, since a previous round may have swapped them.
		mButtonSideShow.setImageResource(R.drawable.btn_sideshow);
		mButtonChaal.setImageResource(R.drawable.btn_blind);

		for (int i = 0; i < 5; i++) {
			userListInCurrentRoom[i].resetCardSeen();
			userListInCurrentRoom[i].resetUserGain();
			// Seats with id -1 are empty, so they start the round as packed and are never treated
			// as active players.
			if (userListInCurrentRoom[i].getSeatId() != -1) {
				userListInCurrentRoom[i].setPackedCards(false);
			} else {
				userListInCurrentRoom[i].setPackedCards(true);
			}
		}
		myUserDetails.setPackedCards(false);
		myUserDetails.resetCardSeen();
		myUserDetails.resetUserGain();

		mButtonUnRaise.setEnabled(false);
		belratoClubDetails.setShow(false);
		// -1 means no unpacked player is recorded for the new round.
		unpackedUser1 = -1;
		unpackedUserId1 = -1;
		unpackedUser2 = -1;
		unpackedUserId2 = -1;
	}

	// ==============================================================================
	// This method is invoked to load an image from the given url
	// @param url
	// url of the image
	// @return Drawable returns drawable of image, or null on failure
	// ==============================================================================
	private Drawable LoadImageFromWeb(String url) {
		// Any failure, such as a bad URL or network error, is swallowed and null is returned, so
		// callers must handle a null drawable; the download runs on the calling thread.
		Drawable d = null;
		try {
			d = Drawable.createFromStream(((InputStream) new URL(url)
					.getContent()), "src name");
		} catch (Exception e) {
		}
		return d;
	}

}
