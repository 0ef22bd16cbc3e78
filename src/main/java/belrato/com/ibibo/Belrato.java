/*
 * Runs one card-game table screen that talks to a SmartFox server. onCreate reads the login
 * details from the launching intent, reports the player to a logging URL built from URL-encoded
 * query parameters, and prepares the SFS password, views and sound and vibration helpers. It then
 * registers this activity for the server events and connects on a background thread. Countdown
 * timers handle connection timeout, turn reporting and the end of a final show, and animation
 * listeners chain chip movement into the game-over dialog. onDestroy undoes the setup by
 * cancelling timers, unregistering listeners and releasing the wake lock if it is held.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SFSEvent;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.Room;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import it.gotoandplay.smartfoxclient.data.SFSVariable;
import it.gotoandplay.smartfoxclient.data.User;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Belrato extends Activity implements ISFSEventListener{

	/**
	 * FinalShowTimer class
	 */
	public class FinalShowTimer extends CountDownTimer {

		public FinalShowTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Clears the table before moving on, so the next step starts from an empty UI.
		 */
		@Override
		public void onFinish() {
			Log.i(I, "FinalShowTimer onFinish");
			resetUI();
			nextActivity();
		}

		/**
		 * Ticks are ignored; only expiry matters for every timer here.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Timer class
	 */
	public class RAbuseTimer extends CountDownTimer {

		public RAbuseTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The player passed in is read from belratoClubDetails when the timer expires, not
			// when it was started, so it reflects whoever holds the next turn at that moment.
			sendingReportAbuse("myTimer",belratoClubDetails.getNextTurn(),1,0);
		}

		@Override
		public void onTick(final long millisUntilFinished) {
		}
	}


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
				// Showing the connection error is the timeout action. If it throws, the screen
				// leaves the game instead of staying stuck.
				handleUIEvent(DIALOG_CONNECTION_ERROR_ID);
			} catch (Exception e) {
				leavingBelraTo();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * new String yields a distinct object, so comparisons against this name must use equals rather
	 * than ==.
	 */
	public static final String EXTENSION_NAME = new String("ZoneManager2");
	public static final String I = "ibibo";

	public final static boolean belratoDebug = false;

	/**
	 * Distinct codes for the steps of a show-cards exchange; each value must stay unique.
	 */
	public static final int INVITE_FOR_SHOWCARDS 	= 0;
	public static final int ACCEPT_SHOWCARDS 		= 1;
	public static final int REJECT_SHOWCARDS 		= 2;
	public static final int PROCESS_SHOWCARDS 		= 3;
	public static final int IMPOSSIBLE_FOR_SHOWCARDS = 4;
	
	// Constants for SFS
	/**
	 * U, E and N are joined into the login password, E also goes into both friendship requests,
	 * and all four plus SFS_USERNAME are passed back to the platform page on leaving.
	 */
	private String SFS_USERNAME;
	private String SFS_VAR_U;
	private String SFS_VAR_E;
	private String SFS_VAR_N;
	/**
	 * Static, so it is shared by every instance; onCreate overwrites it from the IS_VIP extra
	 * before passing it to createSFSpassword.
	 */
	private static int VIP_INFO;
	private int ICOINS_QUANTITY;
	/**
	 * Room id sent with QuickPlay. It is replaced by logOK's "defaultRoom" and by any non-zero
	 * current room id. Being static, it keeps its value across instances of the activity.
	 */
	private static int defaultConigRoom = 147;
	private static final int httpMaximumAttempt = 3;
	/**
	 * Static counter measured against httpMaximumAttempt; onCreate resets it to zero so each new
	 * game gets the full number of attempts.
	 */
	private static int httpAttempts = 0;
	
	/**
	 * Credentials and zone kept so the login-error dialog can retry the same login without asking
	 * again.
	 */
	private String SFS_FINAL_USERNAME;
	private String SFS_FINAL_PASSWORD;
	private String SFS_ZONE_NAME;
	/**
	 * Set from the background thread in logUserInMobile just before it is passed to handleUIEvent.
	 */
	private String logUserErrorDetails;
	
	/*
	 * UNIQUE DEVICE ID which helps in specifying the handset
	 * */
	private String deviceId = "";
	
	/*
	 * WAKELOCK
	 * */
	private PowerManager pm = null;
	/**
	 * Created in onCreate but only released in onDestroy if it is held; it stays null if creation
	 * failed.
	 */
	private PowerManager.WakeLock wl = null;
	
	// Log In Error String
	private String mLoginError = "Sorry! Could not log you in. Please re-enter your username and password.";

	/**
	 * Shared bounds for the turn-timer arc; GraphicsView.onDraw reads it, so it must hold a
	 * rectangle before any GraphicsView is drawn.
	 */
	public static RectF rectCircleTimer;
	
	private static int startX = 0;
	private static int startY = 0;

	/**
	 * Five slots for the other users at the table. A slot is free while its user id is 0. The slot
	 * index is not the seat: each entry stores its own seat and relative seat. Static, so it is
	 * shared by all instances of the activity.
	 */
	private static UserListInRoom userListInCurrentRoom[] = new UserListInRoom[5];
	
	private GiftShop giftShopObject;
	/**
	 * Owning object for the belratoClubDetails class
	 */
	private BelratoClubDetails belratoClubDetails = new BelratoClubDetails();
	/**
	 * Owning object for the myUser class
	 */
	private MyUserDetails myUserDetails = new MyUserDetails();
	//  Random generator
	private static Random randomGenerator;

	/** Private Object for SmartFox Client */
	private SmartFoxClient mSFSClient;
	private Room mRoom;
	/**
	 * Parameters sent with QuickPlay and "ready". QuickPlay reuses whatever object is present at
	 * that time, while the joined-room path replaces it with minCreditLimit and entryAmt.
	 */
	private SFSObject mSFSObject;
	//  Total Amount of money Left
	private TextView MyAmountLeft;
	//  Total Bet Amount in the game
	private TextView TotalBetAmount;

	//  See Card button
	private ImageButton mButtonSeen;
	//  Pack Card button
	private ImageButton mButtonPack;
	//  Chaal button
	private ImageButton mButtonChaal;
	//  Raise button
	private ImageButton mButtonRaise;
	//  UnRaise button
	private ImageButton mButtonUnRaise;
	/**
	 * possibilityForShow switches this button's image to the show image.
	 */
	private ImageButton mButtonSideShow;
	/**
	 * One view per seat, index 0 to 5; userOverLay maps each index to USER_OVERLAY_ID_0 to
	 * USER_OVERLAY_ID_5.
	 */
	private ImageView[] imgView = new ImageView[6];
	/**
	 * Six timer containers, one per relative seat; highlightNextTurn copies the active one into
	 * timerLinearLayoutVariable.
	 */
	public static LinearLayout[] timerLinearLayout = new LinearLayout[6];
	public LinearLayout timerLinearLayoutVariable;
	// view that shows whether a player is vip or not
	private ImageView vipView;
	public GraphicsView gView;
		
	/**
	 * Static views and animations shared with chipAnimListener and finalAnimListener, which act on
	 * whatever these hold when an animation starts or ends.
	 */
	private static ImageView addingChipForBet;

	//  Amount of my Bet
	private TextView myBetAmountDisplay;
	//  Chip to be given for Animations
	private static ImageView chipToAnimate;
	/**
	 * Container for chip animations; it is emptied and made visible at start and on wait.
	 */
	public static RelativeLayout animationOfChipLayoutJava;
	// layout of for chips on the desk, chips on desk of [0][1]..[5]
	public static RelativeLayout chipOfUserLayoutJava;
	//  Center X on the Game Screen
	private static int centerX = 0;
	//  Center Y on the Game Screen
	private static int centerY = 0;
	private static int finalCenterX = 0;
	private static int finalCenterY = 0;
	private static TranslateAnimation mAnimationTranslate;
	private static TranslateAnimation finalAnimation;
	// cards containers for displaying my cards
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;

	//  Button Container
	private RelativeLayout myButtonLayout;
	private static int chipDrawableIdToShow;
	/**
	 * Variables for vibrator
	 */
	private static Vibrator vibrateMe;

	private final String apkSource = "market";
	
	/**
	 * Relative seat whose turn is highlighted, where 0 means the local player. Move and show
	 * handlers first read it as the seat that just acted, then overwrite it with the next turn.
	 */
	private static int highlightedSeat;
	/**
	 * showCardsSlot1 and showCardsSlot2 hold slot indexes 0..4 into userListInCurrentRoom, not
	 * user ids. They record which players' cards and names the show dialogs refer to.
	 */
	private static int showCardsSlot1;
	private static int showCardsSlot2;

	/**
	 * Per-seat arrays, all sized for six seats and indexed the same way as imgView.
	 */
	private Drawable drawablesFromUrl[] = new Drawable[6];

	/**
	 * Indexed by relative seat, 0 to 5, with index 0 for the local player.
	 */
	private TextView playerDisplayName[] = new TextView[6];
	private TextView playerDisplayStatus[] = new TextView[6];
	//  Container of the Users
	private RelativeLayout userRelativeLayout[] = new RelativeLayout[6];
	//  Chips of the users to be copied for animation
	private static ImageView chipToCopyForAnimation[] = new ImageView[6];
	// player timer layout on, [0][1]...[5]
	private FrameLayout timerLayout[] = new FrameLayout[6];
	
	/**
	 * Game object whose returnVariableString map supplies the oppId, userId and forcedShow values,
	 * all parsed as integers.
	 */
	private ibiboBelraTo ibiboBelraToObj;
	/**
	 * Static timers shared across instances; onDestroy cancels three of them, each in its own try
	 * so one that was never created does not stop the others from being cancelled.
	 */
	static Timer turnTimeCounter;
	/**
	 * Started by Timer when a turn that is not the local player's runs out.
	 */
	static RAbuseTimer rAbuseTimeCounter;
	/**
	 * Started on logOK and cancelled by logKO, start and wait. If it runs out first, no game
	 * command arrived in time. It stays null until the first logOK, which is why every cancel call
	 * is wrapped in try.
	 */
	static InitialConnectionTimer initialConnectionTimer;
	/**
	 * Replaced with a new five-second timer on each forced show.
	 */
	static FinalShowTimer finalShowTimer;
	
	/**
	 * chipOfUsers holds three chip views per relative seat; cardsOfUsers holds one card view per
	 * seat.
	 */
	private ImageView chipOfUsers[][] = new ImageView[6][3];
	private ImageView cardsOfUsers[] = new ImageView[6];
	
	//  The drawer for the chat
	private SlidingDrawer chatDrawer;
	//  Chat Conversation screen on the game
	private TextView chatTextView;
	//  Type in your chat
	private EditText chatEditText;
	//  Container for the chat messages and chat input box
	private LinearLayout chatLinearLayout;
	//  Handle to show the Chat Screen Button
	private Button chatHandleButton;
	//  Handle to send your chat message
	private ImageButton chatSend;
	//  Scroller for the chat messages
	private ScrollView mScrollChat;
	//  Close Belrato Game Button
	private ImageButton closeButton;
	//  Background for Game
	private RelativeLayout backMGame;
	
	//NICE DIALOG IDs
	private static final int DIALOG_CONNECT_ID  = 0;
	private static final int DIALOG_CONNECTION_ERROR_ID  = 2;
	private static final int DIALOG_LOGIN_ID    = 3;
	private static final int DIALOG_LOGIN_ERROR_ID = 4;
	private static final int DIALOG_CONNECTION_LOST_ID = 5;
	private static final int DIALOG_DAILY_BONUS_ID = 7;
	private static final int DIALOG_GAMEOVER_ID = 18;
	private static final int SHOW_GAME_PROGRESS_ID = 19;
	private static final int SURE_TO_QUIT_ID = 21;
	private static final int USER_LOST = 22;
	private static final int DIALOG_FORCEDSHOW = 23; 
	private static final int DIALOG_GETCASH = 24; 
	private static final int DIALOG_CONNECTING_ID = 30; 
	private static final int DIALOG_EXCEPTION_ERROR = 25;
	//OVER LAY DIALOGS
	private static final int USER_OVERLAY_ID_0 = 40;
	private static final int USER_OVERLAY_ID_1 = 41;
	private static final int USER_OVERLAY_ID_2 = 42;
	private static final int USER_OVERLAY_ID_3 = 43;
	private static final int USER_OVERLAY_ID_4 = 44;
	private static final int USER_OVERLAY_ID_5 = 45;
	
	private static final int DIALOG_VIP_CHOOSE_VIP_MEMBERSHIP = 202;
	private static final int DIALOG_VIP_ICOINS_UNAVAILABLE = 800;
	private static final int DIALOG_VIP_ICOINS_MAX_DEBIT_LIMIT = 801;
	private static final int DIALOG_VIP_ICOINS_SKEY_MISMATCH = 802;
	private static final int DIALOG_VIP_API_SKEY_MISSING = 803;
	private static final int DIALOG_VIP_MISSING_DETAILS = 799;
	
	private static final int DIALOG_SHOWCARD_LOSER_ID = 10;
	private static final int DIALOG_SHOWCARD_WINNER_ID = 9;
	private static final int DIALOG_SHOWCARD_RESULT_INFO_ID = 12;
	private static final int DIALOG_SHOWCARD_MY_INVITATION_ID = 8;

	//Other IDs
	private static final int WINNER_SOUND = 5;
	private static final int WINNER_ACTIVITY_REQ_CODE = 20;
	private static final int TURN_TIME_UP = 4;
	private static final int USER_ENTERED = 1;
	private static final int CHIP_MOVEMENT = 3;
	private static final int PUBLIC_CHAT = 2;
	
	/**
	 * The unpackedUser fields hold indices 0 to 4 into userListInCurrentRoom, or 6 for the local
	 * player. The unpackedUserId fields hold the matching user ids, and possibilityForShow treats
	 * -1 as not yet found.
	 */
	private int unpackedUser1 = -1;
	private int unpackedUser2 = -1;
	private int unpackedUserId1 = -1;
	private int unpackedUserId2 = -1;
	
	private boolean forcedShow = false;


	/*
	 * Creates Teen patti details from previous data for SFS login.
	 * Provides all necessary details for SFS Login and chip value
	 * */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The superclass must run first, before any views or services are used.
        super.onCreate(savedInstanceState);
		Log.i(I, "Created BelraTo Game");
		
		/**Initializing WakeLock*/
		try{
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock (PowerManager.SCREEN_DIM_WAKE_LOCK, "BELRATO");
		}catch(Exception e){
			e.printStackTrace();
			Log.e("ibibo", "Exception for WAKELOCKS");
		}
		
		try{
			/**Getting Device Identifier*/
			TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			// Without telephony the id is null, and the empty default is kept.
			String telephonyId = tm.getDeviceId();
			if(telephonyId != null) deviceId = telephonyId;
			
			/**Resetting the counters*/
			httpAttempts = 0;

			/**Getting all intent extras for the game initialization (Log in information)*/
			Bundle bundle = getIntent().getExtras();
			// A missing key makes getString return null, and new String(null) throws; the outer
			// catch then logs and skips the rest of setup, including the connection attempt.
			SFS_USERNAME = new String(bundle.getString("SFS_USERNAME"));
			SFS_VAR_U = new String(bundle.getString("SFS_VAR_U"));
			SFS_VAR_E = new String(bundle.getString("SFS_VAR_E"));
			SFS_VAR_N = new String(bundle.getString("SFS_VAR_N"));
			SFS_ZONE_NAME = new String(bundle.getString("CLUB_NAME"));
			// getInt returns 0 for a missing key, so the game still starts with a zero value.
			VIP_INFO = bundle.getInt("IS_VIP");
			ICOINS_QUANTITY = bundle.getInt("ICOINS_QUANTITY");

			/**Initializing the username and password for SFS for SFS server handshake*/
			SFS_FINAL_USERNAME = new String(SFS_USERNAME);
			
			// Stays empty if encoding fails, and the empty string is still passed to
			// logUserInMobile.
			String urlToHit = "";
			
			try {
				/**Attaching all user details*/
				String parameters = URLEncoder.encode("uid", "UTF-8") + "=" + URLEncoder.encode(SFS_USERNAME,"UTF-8");
				parameters += "&" + URLEncoder.encode("e", "UTF-8") + "=" + URLEncoder.encode(SFS_VAR_E, "UTF-8");
				parameters += "&" + URLEncoder.encode("appusr", "UTF-8") + "=" + URLEncoder.encode(getResources().getString(R.string.LOGIN_APP_NAME), "UTF-8");
				parameters += "&" + URLEncoder.encode("src", "UTF-8") + "=" + URLEncoder.encode(apkSource, "UTF-8");	//SOURCE OF APK INSTALL
				parameters += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(deviceId, "UTF-8");
				
				/*|---Creating URL--|*/
				urlToHit = getResources().getString(R.string.LOG_PLAYERS);
				urlToHit += "?" + parameters;
				/*|---URL Created---|*/
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The player is logged before the SFS password is prepared, and both use values read
			// from the extras just above.
			logUserInMobile(urlToHit);
			
			// Must follow the extras read, since VIP_INFO is set there.
			createSFSpassword(VIP_INFO);

			/**Vibration on touch / chip movement / play certain events*/
			vibrateMe =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

			// Shared singleton instances rather than new objects per game.
			giftShopObject = GiftShop.getObjectInstance();
			ibiboBelraToObj = ibiboBelraTo.getObjectInstance();
			/**Adding layout and putting all individual in their own baskets*/
			initUI();

			/**Hides all unnecessary UIs related to game*/
			resetUI();
			
			
			// Listeners are all registered here, before connectToServer runs below, so no early
			// event is delivered while this activity is not yet listening.
			mSFSClient = new SmartFoxClient(true);
			mSFSClient.addEventListener("onConnection", this);
			mSFSClient.addEventListener("onConnectionLost", this);
			mSFSClient.addEventListener("onLogin", this);
			mSFSClient.addEventListener("onRoomListUpdate", this);
			mSFSClient.addEventListener("onJoinRoom", this);
			mSFSClient.addEventListener("onUserEnterRoom", this);
			mSFSClient.addEventListener("onUserLeaveRoom", this);
			mSFSClient.addEventListener("onExtensionResponse", this);
			mSFSClient.addEventListener("onPublicMessage", this);

			Resources res = getResources();
			String LasVegasServerIP = res.getString(R.string.LasVegasServer);
			String LasVegasServerPort = res.getString(R.string.BelratoPort);
			
			// An empty port resource skips both the connecting dialog and the connection; a
			// non-numeric one makes parseInt throw into the outer catch.
			if(LasVegasServerPort.length() > 0){
				int serverPort = Integer.parseInt(LasVegasServerPort);

				// The connecting dialog appears before the background connect starts, so it is
				// visible while the connection is made.
				showMyDialog(DIALOG_CONNECTING_ID);
				connectToServer(LasVegasServerIP,serverPort);
			}
		}catch(Exception e){
			Log.e("BELRATO","Error at Belrato onCreate");
			e.printStackTrace();
		}
    }
    
    /**
     * Cancelling the timers, removing the SFS listeners, disconnecting and releasing the wake lock
     */
    @Override
    protected void onDestroy(){
		Log.i(I, "BelraTo Destroying");

    	// Each cancel has its own try because a timer may never have been created.
    	try{initialConnectionTimer.cancel();}catch(Exception e){}
    	try{turnTimeCounter.cancel();}catch(Exception e){}
		try{rAbuseTimeCounter.cancel();}catch(Exception e){}
		try{finalShowTimer.cancel();}catch(Exception e){}

    	try{
    		// Listeners are removed so server callbacks no longer reach a destroyed activity.
    		if(mSFSClient != null){
				mSFSClient.removeEventListener("onConnection", this);
				mSFSClient.removeEventListener("onConnectionLost", this);
				mSFSClient.removeEventListener("onLogin", this);
				mSFSClient.removeEventListener("onRoomListUpdate", this);
				mSFSClient.removeEventListener("onJoinRoom", this);
				mSFSClient.removeEventListener("onUserEnterRoom", this);
				mSFSClient.removeEventListener("onUserLeaveRoom", this);
				mSFSClient.removeEventListener("onExtensionResponse", this);
				mSFSClient.removeEventListener("onPublicMessage", this);
				mSFSClient.disconnect();
			}
    	}catch(Exception e){
    		Log.e("BELRATO","Exception occurred at Belrato onDestroy");
			e.printStackTrace();
    	}
    	
    	try{
    		// Released only when held; if wl is null the exception is caught and logged below.
    		if(wl.isHeld()){
    			wl.release();
    		}
    	}catch(Exception e){
    		Log.e(I,"Error releasing wake lock");
    	}
    	
    	// The superclass is called last, after this activity's own resources are released.
    	super.onDestroy();
    }
       
    /**
     * Menu show sound and vibration toggle
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.game_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i(I,"BelraTo menu item");
		// Each toggle flips the stored state first, then chooses the icon from the new state so
		// the menu matches it.
		switch (item.getItemId()){
		case R.id.menuSound:
			SoundManager.changeSoundState();
			if(SoundManager.getCurrentSoundState()){
				item.setIcon(R.drawable.mute_icon);
			}else{
				item.setIcon(R.drawable.muted_icon);
			}
			
			return true;

		case R.id.menuVibration:
			SoundManager.changeVibrationState();
			if(SoundManager.getCurrentVibrationState()){
				item.setIcon(R.drawable.vib_icon);
			}else{
				item.setIcon(R.drawable.viboff_icon);
			}
			
			return true;
			
		default:
			// Any other item is handled by the superclass.
			return super.onOptionsItemSelected(item);
		}
	}
	
    /**
     * Connects to the SFS server on a background thread.
     */
    private void connectToServer(final String ip, final int port ){
		// The field is copied into a final local so the anonymous thread can capture it.
		final SmartFoxClient sfs = mSFSClient;
		// connect blocks, so it runs off the UI thread; onCreate returns at once while the
		// connecting dialog stays up.
		new Thread(){
			public void run(){
				try{
					sfs.connect(ip, port);
				}catch (Exception e) {
					// On failure the table is reset and the connection-error dialog is requested.
					resetUI();
					e.printStackTrace();
					handleUIEvent(DIALOG_CONNECTION_ERROR_ID);
				}
			}
		}.start();
	}
	
    private static class GraphicsView extends View {
    	/**
    	 * The one-argument constructor leaves the angle at 0, so that view draws an empty arc.
    	 */
    	private float animAngle = 0;
    	public GraphicsView(Context context) {
			super(context);
		}
		// Arc angle proportional to the given time out of the full chance timer
		public GraphicsView(Context context, long countDownInterval, BelratoClubDetails belratoClubObject) {
			super(context);
			// Sweep in degrees; with an interval of 5000 ms and a chance timer of 20 seconds, 360
			// * 5000 / 20000 gives 90 degrees.
			animAngle = 360.0F * countDownInterval / (belratoClubObject.getChanceTimer() * 1000);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#06212A"));
			paint.setAntiAlias(true);
			canvas.save();
			canvas.restore();
			// Starts at 225 degrees and sweeps animAngle clockwise; useCenter true fills a pie
			// wedge inside rectCircleTimer.
			canvas.drawArc(rectCircleTimer, 225, animAngle , true, paint);
		}
    }    
    
	// Opens the overlay dialog of the tapped player
	View.OnClickListener userOverLay = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finds which seat view was tapped; a view outside imgView opens nothing. An overlay
			// left with Back is dropped first, so it shows the seat's player of the moment.
			removeDialog(USER_OVERLAY_ID_0);removeDialog(USER_OVERLAY_ID_1);removeDialog(USER_OVERLAY_ID_2);removeDialog(USER_OVERLAY_ID_3);removeDialog(USER_OVERLAY_ID_4);removeDialog(USER_OVERLAY_ID_5);
			if(v.equals(imgView[0])){
				showMyDialog(USER_OVERLAY_ID_0);
			}else if(v.equals(imgView[1])){
				showMyDialog(USER_OVERLAY_ID_1);
			}else if(v.equals(imgView[2])){
				showMyDialog(USER_OVERLAY_ID_2);
			}else if(v.equals(imgView[3])){
				showMyDialog(USER_OVERLAY_ID_3);
			}else if(v.equals(imgView[4])){
				showMyDialog(USER_OVERLAY_ID_4);
			}else if(v.equals(imgView[5])){
				showMyDialog(USER_OVERLAY_ID_5);
			}
		}
	};	

    /**
     * Do something on the cancel dialog.
     */
    DialogInterface.OnCancelListener leadearboardCancel =
           new DialogInterface.OnCancelListener() {

        public void onCancel(DialogInterface dialog) {
           // The game-over dialog is removed so it is built again the next time, then the
           // connecting dialog is shown.
           removeDialog(DIALOG_GAMEOVER_ID);
           showMyDialog(DIALOG_CONNECTING_ID);
        }
    };
	
	/**
	 * Getting Chip for Bet Amount Animated
	 */
	Animation.AnimationListener chipAnimListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				// At the end of the flight the real chip is revealed and the moving copy is hidden
				// and detached, so copies do not build up in chipOfUserLayoutJava.
				addingChipForBet.setVisibility(View.VISIBLE);
				chipToAnimate.setVisibility(View.INVISIBLE);
				chipOfUserLayoutJava.removeView(chipToAnimate);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { 
			}
			
			@Override
			public void onAnimationStart(Animation animation) { 
				SoundManager.playSound(CHIP_MOVEMENT);
			}
	};
	
	/**
	 * Final Animation and to show User Cards
	 */
	Animation.AnimationListener finalAnimListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The animation layer is hidden first; if the game-over dialog cannot be shown,
				// the table is reset and the game is left.
				animationOfChipLayoutJava.setVisibility(View.INVISIBLE);
				try{
					showMyDialog(DIALOG_GAMEOVER_ID);
				}catch(Exception e){
					resetUI();
					leavingBelraTo();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { 
			}
			
			@Override
			public void onAnimationStart(Animation animation) {
				SoundManager.playSound(CHIP_MOVEMENT);
			}
	};

	/*
	 * Runs the multiplayer card-table screen by reacting to SmartFox client events. A successful
	 * connection triggers login. A room list update finds a room for QuickPlay, and joining a room
	 * fills a five-slot table of other players and then sends "ready". Extension responses, parsed by
	 * ibiboBelraToObj into a command name and a string map, update the turn highlight, stakes, bet
	 * amount and per-seat status labels. All handling is posted to the UI thread. Shared state lives
	 * in fields such as userListInCurrentRoom, highlightedSeat and the timers, so onJoinRoom must
	 * rebuild the slots and logOK must fill user and club details before game commands use them.
	 */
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
							showMyDialog(DIALOG_CONNECTION_ERROR_ID);
						} catch (Exception e) {
							resetUI();
							leavingBelraTo();
						}
					}
				}
				else if(event.getName().equals("onConnectionLost")) {
					// Losing the connection always clears the table before dialog 5 is shown.
					resetUI();
					showMyDialog(DIALOG_CONNECTION_LOST_ID);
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
							String KathmanduServerIP = res.getString(R.string.KathmanduServer);
							String KathmanduServerPort = res.getString(R.string.BelratoPort);
							if (KathmanduServerPort.length() > 0) {
								int serverPort = Integer.parseInt(KathmanduServerPort);
								connectToServer(KathmanduServerIP, serverPort);
							}
						}
						else {
							// Any other login error clears the table and shows dialog 4.
							resetUI();
							showMyDialog(DIALOG_LOGIN_ERROR_ID);
						}
					}
				}
				else if (event.getName().equals("onRoomListUpdate")) { 
					try {
						// Scans every room for a variable named "game" with value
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
								if(roomKey.equalsIgnoreCase("game")){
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
								SoundManager.playSound(USER_ENTERED);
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
								showMyDialog(DIALOG_VIP_CHOOSE_VIP_MEMBERSHIP);
							} else if(ibiboBelraToObj.vipLoginError == 799){
								showMyDialog(DIALOG_VIP_MISSING_DETAILS);
							} else if(ibiboBelraToObj.vipLoginError == 800){
								showMyDialog(DIALOG_VIP_ICOINS_UNAVAILABLE);
							} else if(ibiboBelraToObj.vipLoginError == 801){
								showMyDialog(DIALOG_VIP_ICOINS_MAX_DEBIT_LIMIT);
							} else if(ibiboBelraToObj.vipLoginError == 802){
								showMyDialog(DIALOG_VIP_ICOINS_SKEY_MISMATCH);
							} else if(ibiboBelraToObj.vipLoginError == 803){
								showMyDialog(DIALOG_VIP_API_SKEY_MISSING);
							} else {
								showMyDialog(DIALOG_LOGIN_ERROR_ID);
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
								showMyDialog(DIALOG_DAILY_BONUS_ID);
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
							highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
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
							highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							belratoClubDetails.setStakes(Long.parseLong(ibiboBelraToObj.returnVariableString.get("tableStakes")));
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							highlightNextTurn();
							// Dialog 19 is shown only after the turn highlight and stakes are up
							// to date.
							showMyDialog(SHOW_GAME_PROGRESS_ID);
						} else if(ibiboBelraToObj.ibiboBelraToCommand.equals("pack")) {
							// Shows the stakes already stored; a pack does not change the pot.
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							// Next bet is betAmount times blindStatus, capped at the club's max
							// bet unless that is -1 (no limit). Example: 20 × 2 = 40, but with a max of 30 the bet is 30. The
							// amount label changes only when the next turn is the local player's
							// (relative seat 0).
							if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightedSeat == 0){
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
							if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightedSeat == 0){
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
							// highlightedSeat still holds the seat that just bet, so it must be
							// saved as the last turn before being replaced below. The previous bet
							// is added to the pot, e.g. 300 + 40 = 340.
							belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
							belratoClubDetails.setLastTurn(highlightedSeat);
							showChipAnimation(belratoClubDetails.getLastTurn());
							belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
							TotalBetAmount.setText("Rs. " + belratoClubDetails.getStakes());
							if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
								myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
							} else {
								myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
							}
							belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
							highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
							if(highlightedSeat == 0){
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
							if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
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
												showCardsSlot1 = itr3;
												playerDisplayStatus[userListInCurrentRoom[itr3].getRelativeSeatId()].setText("Chaal Rs. "+Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
												break;
											}
										}
										showMyDialog(DIALOG_SHOWCARD_MY_INVITATION_ID);
									} else {
										if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
											playerDisplayStatus[0].setText("Chaal Rs. "+Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
										}
									}
								} else if(ibiboBelraToObj.returnVariableString.get("type").equals("accept")){
									// Accepted show: the turn and bet advance as in move, and the
									// previous bet is added to the pot.
									belratoClubDetails.setLastTurn(highlightedSeat);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightedSeat == 0){
										myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
									}
									belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
									belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
									// The loser's cards are the other party's: if the local user
									// initiated, the loser was the target, so targetranks and
									// targetsuits are used. Local win: loser slot in
									// showCardsSlot2, loser marked packed, dialog 9.
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == myUserDetails.getUserId()){
										for(int itr3 = 0; itr3 < 5; itr3++){
											if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == userListInCurrentRoom[itr3].getUserId()){
												showCardsSlot2 = itr3;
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
										removeDialog(DIALOG_SHOWCARD_WINNER_ID);
										showMyDialog(DIALOG_SHOWCARD_WINNER_ID);
									} else {
										// Local loss: the winner's slot and cards are stored in
										// showCardsSlot1 for dialog 10. The local user is not
										// marked packed in this branch.
										if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == myUserDetails.getUserId()){
											for(int itr3 = 0; itr3 < 5; itr3++){
												if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsSlot1 = itr3;
													if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()){
														userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("targetranks"),ibiboBelraToObj.returnVariableString.get("targetsuits"));
													} else {
														userListInCurrentRoom[itr3].setCardSeriesImage(ibiboBelraToObj.returnVariableString.get("initiatorranks"),ibiboBelraToObj.returnVariableString.get("initiatorsuits"));
													}
													break;
												}
											}
											removeDialog(DIALOG_SHOWCARD_LOSER_ID);
											showMyDialog(DIALOG_SHOWCARD_LOSER_ID);
										} else {
											// A show between two other players: both slots are
											// recorded, the loser is marked packed, and dialog 12
											// is shown.
											for(int itr3 = 0; itr3 < 5; itr3++){
												if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("winnerid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsSlot1 = itr3;
												} if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("loserid")) == userListInCurrentRoom[itr3].getUserId()){
													showCardsSlot2 = itr3;
													playerDisplayStatus[userListInCurrentRoom[itr3].getRelativeSeatId()].setText("Packed");
													userListInCurrentRoom[itr3].setPackedCards(true);
												}
											}
											removeDialog(DIALOG_SHOWCARD_RESULT_INFO_ID);
											showMyDialog(DIALOG_SHOWCARD_RESULT_INFO_ID);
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
									belratoClubDetails.setLastTurn(highlightedSeat);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightedSeat == 0){
										myBetAmountDisplay.setText("Rs. " + myUserDetails.getMyBetAmount());
									}
									belratoClubDetails.setLastBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("previousBet")));
									belratoClubDetails.setStakes(belratoClubDetails.getStakes()+belratoClubDetails.getLastBetAmount());
									// Only the initiator gets the toast. It reads the display name
									// from the slot at showCardsSlot2, which the loop below sets
									// to the slot whose user id equals the target.
									if((Integer.parseInt(ibiboBelraToObj.returnVariableString.get("initiator")) == myUserDetails.getUserId()) && (Integer.parseInt(ibiboBelraToObj.returnVariableString.get("target")) != myUserDetails.getUserId())){
										for(int itr3 = 0; itr3 < 5; itr3++){
											if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("target")) == userListInCurrentRoom[itr3].getUserId()){
												showCardsSlot2 = itr3;
												break;
											}
										}
										Context context = getApplicationContext();
										CharSequence text = userListInCurrentRoom[showCardsSlot2].getUserDisplayName()+" has rejected your side show request.";
										int duration = Toast.LENGTH_SHORT;
										Toast toast = Toast.makeText(context, text, duration);
										toast.show();
									}
									highlightNextTurn();
								} else if(ibiboBelraToObj.returnVariableString.get("type").equals("impossible")){
									// The show could not happen: the turn still advances and the
									// pot grows, and only the initiator sees a toast.
									belratoClubDetails.setLastTurn(highlightedSeat);
									showChipAnimation(belratoClubDetails.getLastTurn());
									belratoClubDetails.setNextTurn(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("nextTurn")));
									highlightedSeat = myUserDetails.getRelativeSeatToHighLight(belratoClubDetails.getNextTurn());
									if(belratoClubDetails.getMaxBetLimit() == -1 || (Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus"))) <= belratoClubDetails.getMaxBetLimit()){
										myUserDetails.setMyBetAmount(Long.parseLong(ibiboBelraToObj.returnVariableString.get("betAmount"))*Integer.parseInt(ibiboBelraToObj.returnVariableString.get("blindStatus")));
									} else {
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									if(highlightedSeat == 0){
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
							hideAllTimerViews();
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
								belratoClubDetails.setWinnerRelativeSeatId(0);
								belratoClubDetails.setWinnerName(myUserDetails.getUserFirstName());
							} else {
								for(int itr3 = 0; itr3 < 5; itr3++){
									if(Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId")) == userListInCurrentRoom[itr3].getUserId()){
										belratoClubDetails.setWinnerRelativeSeatId(userListInCurrentRoom[itr3].getRelativeSeatId());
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

	/*
	 * Maps numeric dialog ids to the dialogs this activity shows, for connection states, the quit
	 * prompt, the daily bonus, six per-user overlays, show-card results, game progress and coin or VIP
	 * errors. Android calls onCreateDialog, each branch delegates to a builder method, and the two
	 * static user ids carry which players the show-card dialogs describe.
	 */

    /**
     * Android's managed-dialog mechanism calls this only the first time an id is shown and reuses
     * the returned dialog until it is removed, so the player overlays and the side-show results
     * are removed before each show to read the players of the moment.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        try {
            Log.i("ibibo", "BelraTo dialog being created");
            switch (id) {
                case SURE_TO_QUIT_ID: {
                    dialog = areYouSureToQuit();
                    break;
                }
                case DIALOG_CONNECTING_ID: {
                    dialog = getConnectingDialog();
                    break;
                }
                case DIALOG_CONNECTION_ERROR_ID:
                    dialog = getConnectionErrorDialog();
                    break;
                case DIALOG_CONNECTION_LOST_ID:
                    dialog = getConnectionLostDialog();
                    break;
                case DIALOG_LOGIN_ERROR_ID:
                    dialog = getLoginErrorDialog();
                    break;
                case DIALOG_DAILY_BONUS_ID:
                    dialog = getDailyBonusDialog();
                    break;
                // 40-45: overlays of the six users
                case USER_OVERLAY_ID_0:
                    // Each id in 40 to 45 passes id minus 40 as the user index, so id 43 gives
                    // showUserOverlay(3).
                    dialog = showUserOverlay(0);
                    break;
                case USER_OVERLAY_ID_1:
                    dialog = showUserOverlay(1);
                    break;
                case USER_OVERLAY_ID_2:
                    dialog = showUserOverlay(2);
                    break;
                case USER_OVERLAY_ID_3:
                    dialog = showUserOverlay(3);
                    break;
                case USER_OVERLAY_ID_4:
                    dialog = showUserOverlay(4);
                    break;
                case USER_OVERLAY_ID_5:
                    dialog = showUserOverlay(5);
                    break;
                //Show Card Dialogs
                case DIALOG_SHOWCARD_MY_INVITATION_ID: {
                    dialog = getShowCardInvitationDialog();
                    break;
                }
                case DIALOG_SHOWCARD_WINNER_ID: {
                    // The winner dialog gets showCardsSlot2, the loser dialog gets
                    // showCardsSlot1, and dialog 12 gets both in that order.
                    dialog = getShowCardWinnerDialog(showCardsSlot2);
                    break;
                }
                case DIALOG_SHOWCARD_LOSER_ID: {
                    dialog = getShowCardLoserDialog(showCardsSlot1);
                    break;
                }
                case DIALOG_SHOWCARD_RESULT_INFO_ID: {
                    dialog = getShowCardOtherDialog(showCardsSlot1, showCardsSlot2);
                    break;
                }
                case DIALOG_GAMEOVER_ID: {
                    dialog = getGameOverDialog();
                    break;
                }
                case SHOW_GAME_PROGRESS_ID: {
                    dialog = getGameProgress_Wait();
                    break;
                }
                case USER_LOST: {
                    dialog = getUserLost();
                    break;
                }
                case DIALOG_FORCEDSHOW: {
                    dialog = getFinalShowCard();
                    break;
                }
                case DIALOG_GETCASH:
                    dialog = getGetCash();
                    break;
                case DIALOG_EXCEPTION_ERROR: {
                    dialog = getErrorTriggered();
                    break;
                }
                case DIALOG_VIP_CHOOSE_VIP_MEMBERSHIP:
                    dialog = showVIPMemberOptions();
                    break;
                case DIALOG_VIP_MISSING_DETAILS:
                    dialog = showVIPMissingDetails();
                    break;
                case DIALOG_VIP_ICOINS_UNAVAILABLE:
                    dialog = showICoinsUnavailable();
                    break;
                case DIALOG_VIP_ICOINS_MAX_DEBIT_LIMIT:
                    dialog = showMaxICoinsLimitReached();
                    break;
                case DIALOG_VIP_ICOINS_SKEY_MISMATCH:
                    dialog = showSecretKeyMismatch();
                    break;
                case DIALOG_VIP_API_SKEY_MISSING:
                    dialog = showSecretKeyMissing();
                    break;
                // Ids without a case here, such as 3 or 11, get whatever the base Activity
                // creates.
                default:
                    dialog = super.onCreateDialog(id);
            }// end of switch block

        } catch (Exception ex) {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }


	/**
	 * main class that implements most of the logic code of the belrato game
	 * implements ISFSEventListener of smartfox lib.
	 */
	/*
	 * Sets up the game screen, finds the views and binds the button actions
	 */ 
	private void initUI()
	{

		Log.i("ibibo","BelraTo initiated userinterface");
		setContentView(R.layout.main);

		//Sounds
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		//Find Handles to the objects by ID
		backMGame = (RelativeLayout) findViewById(R.id.mainBG);
		closeButton = (ImageButton) findViewById(R.id.exit_belrato);
		mButtonSeen = (ImageButton) findViewById(R.id.seeCard);
		mButtonChaal = (ImageButton) findViewById(R.id.Chaal);
		mButtonRaise = (ImageButton) findViewById(R.id.add);
		mButtonUnRaise = (ImageButton) findViewById(R.id.sub);
		mButtonSideShow = (ImageButton) findViewById(R.id.SideShow);
		mButtonPack = (ImageButton) findViewById(R.id.Pack);
		MyAmountLeft = (TextView) findViewById(R.id.MyLeftOver);
		TotalBetAmount = (TextView) findViewById(R.id.TotalBetOnTable);
		myBetAmountDisplay = (TextView) findViewById(R.id.MyAmount);
		playerDisplayName[0] = (TextView) findViewById(R.id.PlayerName0);
		playerDisplayName[1] = (TextView) findViewById(R.id.PlayerName1);
		playerDisplayName[2] = (TextView) findViewById(R.id.PlayerName2);
		playerDisplayName[3] = (TextView) findViewById(R.id.PlayerName3);
		playerDisplayName[4] = (TextView) findViewById(R.id.PlayerName4);
		playerDisplayName[5] = (TextView) findViewById(R.id.PlayerName5);
		//////////////////////////////////////////////////////////////////////////////
		playerDisplayStatus[0] = (TextView) findViewById(R.id.PlayerStatus0);
		playerDisplayStatus[1] = (TextView) findViewById(R.id.PlayerStatus1);
		playerDisplayStatus[2] = (TextView) findViewById(R.id.PlayerStatus2);
		playerDisplayStatus[3] = (TextView) findViewById(R.id.PlayerStatus3);
		playerDisplayStatus[4] = (TextView) findViewById(R.id.PlayerStatus4);
		playerDisplayStatus[5] = (TextView) findViewById(R.id.PlayerStatus5);
		///////////////////////////////////////////////////////////////////////////////
		imgView[0] = (ImageView) findViewById(R.id.PlayerImage0);
		imgView[1] = (ImageView) findViewById(R.id.PlayerImage1);
		imgView[2] = (ImageView) findViewById(R.id.PlayerImage2);
		imgView[3] = (ImageView) findViewById(R.id.PlayerImage3);
		imgView[4] = (ImageView) findViewById(R.id.PlayerImage4);
		imgView[5] = (ImageView) findViewById(R.id.PlayerImage5);
		userRelativeLayout[1] = (RelativeLayout) findViewById(R.id.UserContainer1);
		userRelativeLayout[2] = (RelativeLayout) findViewById(R.id.UserContainer2);
		userRelativeLayout[3] = (RelativeLayout) findViewById(R.id.UserContainer3);
		userRelativeLayout[4] = (RelativeLayout) findViewById(R.id.UserContainer4);
		userRelativeLayout[5] = (RelativeLayout) findViewById(R.id.UserContainer5);
		myButtonLayout = (RelativeLayout) findViewById(R.id.myButtonsLayout);
		cardView1 = (ImageView) findViewById(R.id.card1);
		cardView2 = (ImageView) findViewById(R.id.card2);
		cardView3 = (ImageView) findViewById(R.id.card3);
		timerLayout[0] = (FrameLayout) findViewById(R.id.UserTimer0);
		timerLayout[1] = (FrameLayout) findViewById(R.id.UserTimer1);
		timerLayout[2] = (FrameLayout) findViewById(R.id.UserTimer2);
		timerLayout[3] = (FrameLayout) findViewById(R.id.UserTimer3);
		timerLayout[4] = (FrameLayout) findViewById(R.id.UserTimer4);
		timerLayout[5] = (FrameLayout) findViewById(R.id.UserTimer5);
		timerLinearLayout[0] = (LinearLayout) findViewById(R.id.TimerBGLayout0);
		timerLinearLayout[1] = (LinearLayout) findViewById(R.id.TimerBGLayout1);
		timerLinearLayout[2] = (LinearLayout) findViewById(R.id.TimerBGLayout2);
		timerLinearLayout[3] = (LinearLayout) findViewById(R.id.TimerBGLayout3);
		timerLinearLayout[4] = (LinearLayout) findViewById(R.id.TimerBGLayout4);
		timerLinearLayout[5] = (LinearLayout) findViewById(R.id.TimerBGLayout5);
		timerLinearLayoutVariable = (LinearLayout) findViewById(R.id.TimerBGLayout0);
		chatTextView = (TextView) findViewById(R.id.chat_message_total);
		chatEditText = (EditText) findViewById(R.id.chat_message_edit);
		mScrollChat = (ScrollView) findViewById(R.id.scroll_chat);
		chatLinearLayout = (LinearLayout) findViewById(R.id.chatframeLayout);
		chatDrawer = (SlidingDrawer) findViewById(R.id.ChatSlidingDrawer);
		chatHandleButton = (Button) findViewById(R.id.slideHandleButton);
		chatSend = (ImageButton) findViewById(R.id.sendChatButton);
		chatLinearLayout.setVisibility(View.INVISIBLE);
		vipView = (ImageView) findViewById(R.id.vipshowcase);
		if (VIP_INFO  == 1 )
			vipView.setVisibility(View.VISIBLE);
		else 
			vipView.setVisibility(View.INVISIBLE);
		randomGenerator = new Random();

		//Link the Java reference to the XML RelativeLayout Element for easy handling from JAVA
		chipOfUserLayoutJava = (RelativeLayout) findViewById(R.id.chipOfUserLayout);
		animationOfChipLayoutJava = (RelativeLayout) findViewById(R.id.animationOfChipLayout);
		//Link the original chips of the user to be copied for animation

		//////////////////////////////////////////////////////////////////////////////////
		chipToCopyForAnimation[0] = (ImageView) findViewById(R.id.chipForPlayer0);
		chipToCopyForAnimation[1] = (ImageView) findViewById(R.id.chipForPlayer1);
		chipToCopyForAnimation[2] = (ImageView) findViewById(R.id.chipForPlayer2);
		chipToCopyForAnimation[3] = (ImageView) findViewById(R.id.chipForPlayer3);
		chipToCopyForAnimation[4] = (ImageView) findViewById(R.id.chipForPlayer4);
		chipToCopyForAnimation[5] = (ImageView) findViewById(R.id.chipForPlayer5);
		chipOfUsers[1][0] = (ImageView) findViewById(R.id.chipForPlayer1);
		chipOfUsers[1][1] = (ImageView) findViewById(R.id.chipForPlayer11);
		chipOfUsers[1][2] = (ImageView) findViewById(R.id.chipForPlayer12);

		cardsOfUsers[1] = (ImageView) findViewById(R.id.Player1Cards);

		chipOfUsers[2][0] = (ImageView) findViewById(R.id.chipForPlayer2);
		chipOfUsers[2][1] = (ImageView) findViewById(R.id.chipForPlayer21);
		chipOfUsers[2][2] = (ImageView) findViewById(R.id.chipForPlayer22);
		
		cardsOfUsers[2]=(ImageView) findViewById(R.id.Player2Cards);
		
		chipOfUsers[3][0] = (ImageView) findViewById(R.id.chipForPlayer3);
		chipOfUsers[3][1] = (ImageView) findViewById(R.id.chipForPlayer31);
		chipOfUsers[3][2] = (ImageView) findViewById(R.id.chipForPlayer32);
		
		cardsOfUsers[3]=(ImageView) findViewById(R.id.Player3Cards);
		
		chipOfUsers[4][0] = (ImageView) findViewById(R.id.chipForPlayer4);
		chipOfUsers[4][1] = (ImageView) findViewById(R.id.chipForPlayer41);
		chipOfUsers[4][2] = (ImageView) findViewById(R.id.chipForPlayer42);
		
		cardsOfUsers[4]=(ImageView) findViewById(R.id.Player4Cards);
		
		chipOfUsers[5][0] = (ImageView) findViewById(R.id.chipForPlayer5);
		chipOfUsers[5][1] = (ImageView) findViewById(R.id.chipForPlayer51);
		chipOfUsers[5][2] = (ImageView) findViewById(R.id.chipForPlayer52);
		
		cardsOfUsers[5]=(ImageView) findViewById(R.id.Player5Cards);
		Display display = getWindowManager().getDefaultDisplay();
		centerX = display.getWidth() / 2;
		centerY = display.getHeight() / 2;

		//Set the Click Listener for the user images
		imgView[0].setOnClickListener(userOverLay);
		imgView[1].setOnClickListener(userOverLay);
		imgView[2].setOnClickListener(userOverLay);
		imgView[3].setOnClickListener(userOverLay);
		imgView[4].setOnClickListener(userOverLay);
		imgView[5].setOnClickListener(userOverLay);
		
		// initialise the chip view to animate
		chipToAnimate = new ImageView(this);

		//Disable the player's buttons
		disableMyButtons();

		//Set the Chat Drawer Drawable Image on Opening
		chatDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
		{
			public void onDrawerOpened()
			{
				chatHandleButton.setBackgroundResource(R.drawable.chat_icon);
			}
		});

		//Set the Chat Drawer Drawable Image on Close
		chatDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
		{
			public void onDrawerClosed()
			{
				chatHandleButton.setBackgroundResource(R.drawable.chat_icon);
			}
		});

		//See Button Click Binding Action
		mButtonSeen.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				myUserDetails.setCardSeen();
				String [] cardArrayTemp = myUserDetails.getCardSeriesImage().split("#");
					cardView1.setImageResource(getResources().getIdentifier( cardArrayTemp[0] , "drawable", getPackageName()));
					cardView2.setImageResource(getResources().getIdentifier( cardArrayTemp[1], "drawable", getPackageName()));
					cardView3.setImageResource(getResources().getIdentifier( cardArrayTemp[2] , "drawable", getPackageName()));
					cardView1.setVisibility(View.VISIBLE);
					cardView2.setVisibility(View.VISIBLE);
					cardView3.setVisibility(View.VISIBLE);

						//Raise of the Chaal in case of Seen by the player
						if(belratoClubDetails.getMaxBetLimit() != -1 &&
								(belratoClubDetails.getMaxBetLimit() == -1 || myUserDetails.getMyBetAmount()*2 > belratoClubDetails.getMaxBetLimit()))
						{
							myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
						}
						else
						{
							myUserDetails.setMyBetAmount(myUserDetails.getMyBetAmount()*2);
						}
					mButtonSeen.setEnabled(false);
					mButtonSeen.setVisibility(View.INVISIBLE);
					mButtonChaal.setImageResource(R.drawable.btn_chaal);
				playerDisplayStatus[0].setText("Cards Seen");
				//send message to others that xyz user has seen his cards now
				mSFSObject = new SFSObject();
				myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
				mSFSClient.sendXtMessage(EXTENSION_NAME,"seen",mSFSObject,myUserDetails.getMyCurrentRoomId());
			}

		});

		//Chaal Button Click Bidding Action
		mButtonChaal.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(myUserDetails.getUserScore()>myUserDetails.getMyBetAmount())
				{
					mSFSObject=new SFSObject();
					if(!myUserDetails.getCardsSeen())
					{
						if(myUserDetails.getBlindPlayed()<belratoClubDetails.getMaxBlind())
						{
							if((myUserDetails.getUserScore()-myUserDetails.getMyBetAmount())>=0)
							{
								mSFSObject.put("type", "blind");
								mSFSObject.putNumber("amt", myUserDetails.getMyBetAmount());
								myUserDetails.setUserScore(myUserDetails.getUserScore()-myUserDetails.getMyBetAmount());
								MyAmountLeft.setText("Cash In Hand: Rs. "+myUserDetails.getUserScore());
								String msgToHash = myUserDetails.getMyBetAmount() + "#blind#" + myUserDetails.getUserId();
								String msgHash = new String();
								try
								{
									msgHash = getMD5(msgToHash);
								} catch (Exception e) {
								}
								mSFSObject.put("msg", msgHash);
								myUserDetails.setBlindPlayed();
								playerDisplayStatus[0].setText("Blind Rs. "+myUserDetails.getMyBetAmount());
								myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
								chatLinearLayout.setVisibility(View.VISIBLE);
								mSFSClient.sendXtMessage(EXTENSION_NAME,"move",mSFSObject,myUserDetails.getMyCurrentRoomId());
								disableMyButtons();
							}
							else
							{
								sendingReportAbuse("myTimer", myUserDetails.getSeatId(), 0, 0);
							}

						}
						else
						{
							myUserDetails.setCardSeen();
							String [] cardArrayTemp = myUserDetails.getCardSeriesImage().split("#");
							cardView1.setImageResource(   getResources().getIdentifier( cardArrayTemp[0] , "drawable", getPackageName())  	);
							cardView2.setImageResource(   getResources().getIdentifier( cardArrayTemp[1] , "drawable", getPackageName()) );
							cardView3.setImageResource(   getResources().getIdentifier( cardArrayTemp[2] , "drawable", getPackageName()) );
							cardView1.setVisibility(View.VISIBLE);
							cardView2.setVisibility(View.VISIBLE);
							cardView3.setVisibility(View.VISIBLE);

									//Raise of the Chaal in case of Seen by the Player on Chaal Button
									if(belratoClubDetails.getMaxBetLimit() != -1 &&
											(belratoClubDetails.getMaxBetLimit() == -1 || myUserDetails.getMyBetAmount()*2 > belratoClubDetails.getMaxBetLimit()))
									{
										myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
									}
									else
									{
										myUserDetails.setMyBetAmount(myUserDetails.getMyBetAmount()*2);
									}
								mButtonSeen.setEnabled(false);
								mButtonSeen.setVisibility(View.INVISIBLE);
								mButtonChaal.setImageResource(R.drawable.btn_chaal);
							playerDisplayStatus[0].setText("Cards Seen");
							//send message to others that xyz user has seen his cards now
							mSFSObject = new SFSObject();
							myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
							mSFSClient.sendXtMessage(EXTENSION_NAME,"seen",mSFSObject,myUserDetails.getMyCurrentRoomId());
							
						}
					}
					else
					{
						if((myUserDetails.getUserScore()-myUserDetails.getMyBetAmount())>=0)
						{
							myUserDetails.setUserScore(myUserDetails.getUserScore()-myUserDetails.getMyBetAmount());
							mSFSObject.put("type", "chaal");
							mSFSObject.putNumber("amt", myUserDetails.getMyBetAmount());
							MyAmountLeft.setText("Cash In Hand: Rs. "+myUserDetails.getUserScore());
							String msgToHash = myUserDetails.getMyBetAmount() + "#chaal#" + myUserDetails.getUserId();
							String msgHash = new String();
							try
							{
								msgHash = getMD5(msgToHash);
							} catch (Exception e) {
							}
							mSFSObject.put("msg", msgHash);
							playerDisplayStatus[0].setText("Chaal Rs. "+myUserDetails.getMyBetAmount());
							myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
							chatLinearLayout.setVisibility(View.VISIBLE);
							mSFSClient.sendXtMessage(EXTENSION_NAME,"move",mSFSObject,myUserDetails.getMyCurrentRoomId());
							disableMyButtons();
						}
						else
						{
							sendingReportAbuse("myTimer", myUserDetails.getSeatId(), 0, 0);
						}
					}
				}
				else
				{
					showMyDialog(DIALOG_GETCASH);
					packMessage();
				}
			}

		});

		//Raise Button Click Action
		mButtonRaise.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if((belratoClubDetails.getMaxBetLimit() == -1 ||
						(belratoClubDetails.getMaxBetLimit() != -1 && myUserDetails.getMyBetAmount()*2 <= belratoClubDetails.getMaxBetLimit())) && 
						myUserDetails.getMyBetAmount()*2 < myUserDetails.getUserScore() )
				{
					myUserDetails.setMyBetAmount(myUserDetails.getMyBetAmount()*2);
					mButtonUnRaise.setEnabled(true);
				}
				else if(belratoClubDetails.getMaxBetLimit() != -1 && belratoClubDetails.getMaxBetLimit() < myUserDetails.getUserScore())
				{
					myUserDetails.setMyBetAmount(belratoClubDetails.getMaxBetLimit());
					mButtonUnRaise.setEnabled(false);
					Context context = getApplicationContext();
					CharSequence text = "You have reached the highest amount you can bet.";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
				else
				{
					mButtonUnRaise.setEnabled(false);
					Context context = getApplicationContext();
					CharSequence text = "You are running low on amount left.";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
				mButtonRaise.setEnabled(false);
				myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
			}
		});

		//unRaise Button Click Action
		mButtonUnRaise.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mButtonUnRaise.setEnabled(false);
				mButtonRaise.setEnabled(true);
				myUserDetails.setMyBetAmount(myUserDetails.getMyBetAmount()/2);
				myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
			}
		});

		//Pack Button Click Action
		mButtonPack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(myUserDetails.getUserScore()<myUserDetails.getMyBetAmount())
				{
					showMyDialog(DIALOG_GETCASH);
				}
				packMessage();
			}
		});

		//SideShow Button Click Action
		mButtonSideShow.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(myUserDetails.getUserScore()>myUserDetails.getMyBetAmount())
				{
					if(myUserDetails.getCardsSeen())
					{
						if((myUserDetails.getUserScore() - myUserDetails.getMyBetAmount() >= 0))
						{
							myUserDetails.setUserScore(myUserDetails.getUserScore()-myUserDetails.getMyBetAmount());
							MyAmountLeft.setText("Cash In Hand: Rs. "+myUserDetails.getUserScore());
							mSFSObject = new SFSObject();
							mSFSObject.put("type", "show");
							mSFSObject.putNumber("amt", myUserDetails.getMyBetAmount());
							mSFSObject.putNumber("code", INVITE_FOR_SHOWCARDS);
							mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
							mSFSObject.putNumber("oppId", -1);
							String msgToHash = myUserDetails.getMyBetAmount() + "#" + INVITE_FOR_SHOWCARDS + "#" + belratoClubDetails.getNextTurn() + "#" + -1 + "#" + myUserDetails.getUserId();
							String msgHash = new String();
							try
							{
								msgHash = getMD5(msgToHash);
							} catch (Exception e) {
							}
							myUserDetails.setSideShowSent(true);
							
							mSFSObject.put("msg", msgHash);
							chatLinearLayout.setVisibility(View.VISIBLE);
							mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
							if(!belratoClubDetails.getShow())
							{
								Context context = getApplicationContext();
								CharSequence text = "Sideshow sent: Waiting for the player's response.";
								int duration = Toast.LENGTH_SHORT;
								Toast toast = Toast.makeText(context, text, duration);
								toast.show();
							}
							disableMyButtons();
						}
						else
						{
							sendingReportAbuse("myTimer", myUserDetails.getSeatId(), 0, 0);
						}
					}
					else
					{
						Context context = getApplicationContext();
						CharSequence text = "You cannot ask for side show when you are blind.";
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
					}
				}
				else
				{
					packMessage();
					showMyDialog(DIALOG_GETCASH);
				}

			}
		});

		//Close Belrato Button Click Action
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showMyDialog(SURE_TO_QUIT_ID);
			}
		});

		//Chat Send Button on Chat Screen Click Action
		chatSend.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String strInChat = chatEditText.getText().toString();  
				if(strInChat != null && !(strInChat.equals(null)) && strInChat.trim().length()>0)
				{
					sendMessage();
				}
			}

		});
	}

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
			showMyDialog(SURE_TO_QUIT_ID);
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
		removeDialog(DIALOG_CONNECT_ID);
		removeDialog(DIALOG_CONNECTING_ID);
		removeDialog(DIALOG_CONNECTION_ERROR_ID);
		removeDialog(DIALOG_LOGIN_ID);
		removeDialog(DIALOG_LOGIN_ERROR_ID);
		removeDialog(DIALOG_CONNECTION_LOST_ID);
		removeDialog(DIALOG_DAILY_BONUS_ID);
		removeDialog(DIALOG_SHOWCARD_MY_INVITATION_ID);
		removeDialog(DIALOG_SHOWCARD_WINNER_ID);
		removeDialog(DIALOG_SHOWCARD_LOSER_ID);
		removeDialog(DIALOG_SHOWCARD_RESULT_INFO_ID);
		removeDialog(DIALOG_GAMEOVER_ID);
		removeDialog(SHOW_GAME_PROGRESS_ID);
		removeDialog(USER_LOST);
		removeDialog(DIALOG_VIP_CHOOSE_VIP_MEMBERSHIP);

		removeDialog(DIALOG_VIP_MISSING_DETAILS);
		removeDialog(DIALOG_VIP_ICOINS_UNAVAILABLE);
		removeDialog(DIALOG_VIP_ICOINS_MAX_DEBIT_LIMIT);
		removeDialog(DIALOG_VIP_ICOINS_SKEY_MISMATCH);
		removeDialog(DIALOG_VIP_API_SKEY_MISSING);

		removeDialog(DIALOG_FORCEDSHOW);
		removeDialog(DIALOG_EXCEPTION_ERROR);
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
						removeDialog(DIALOG_LOGIN_ERROR_ID);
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
				removeDialog(DIALOG_DAILY_BONUS_ID);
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

			if (userListInCurrentRoom[k].getRelativeSeatId() == highlightedSeat) {
				userListInCurrentRoom[k].setPackedCards(false);
			}
		}
		// Everything tied to the previous turn is stopped first: dialog 22, the drawn timer views,
		// the local turn flag and both timers; cancel failures are ignored because a timer may not
		// exist yet.
		removeDialog(USER_LOST);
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

		hideAllTimerViews();
		// Chance timer is multiplied by 1000 for the first argument, so a chance timer of 30 gives
		// 30000.
		turnTimeCounter = new Timer(belratoClubDetails.getChanceTimer() * 1000, 20);
		switch (highlightedSeat) {
		case 0:
			myUserDetails.setPackedCards(false);
			// Local turn proceeds only while score is above the current bet; for example score 100
			// and bet 100 fail the test, so dialog 24 is shown and the player is packed
			// automatically.
			if (myUserDetails.getUserScore() > myUserDetails.getMyBetAmount()) {
				SoundManager.playSound(TURN_TIME_UP);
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
						timerLinearLayoutVariable.getWidth(),
						timerLinearLayoutVariable.getHeight());
				playerDisplayStatus[0].setText("Playing");
				// Turn flag and buttons are set before the timer starts so the player can act as
				// soon as the countdown runs.
				myUserDetails.setMyTurnTrue();
				enableMyButtons();
				turnTimeCounter.start();
			} else {
				// Dialog 24 is shown before packMessage, which disables the buttons and hides
				// chat.
				showMyDialog(DIALOG_GETCASH);
				packMessage();
			}
			break;
		// Other seats only get the timer and status text; no buttons are enabled for them.
		case 1:
			timerLayout[1].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[1];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getWidth(),
					timerLinearLayoutVariable.getHeight());
			playerDisplayStatus[1].setText("Playing");
			turnTimeCounter.start();
			break;
		case 2:
			timerLayout[2].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[2];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getWidth(),
					timerLinearLayoutVariable.getHeight());
			playerDisplayStatus[2].setText("Playing");
			turnTimeCounter.start();
			break;
		case 3:
			timerLayout[3].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[3];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getWidth(),
					timerLinearLayoutVariable.getHeight());
			playerDisplayStatus[3].setText("Playing");
			turnTimeCounter.start();
			break;
		case 4:
			timerLayout[4].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[4];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getWidth(),
					timerLinearLayoutVariable.getHeight());
			playerDisplayStatus[4].setText("Playing");
			turnTimeCounter.start();
			break;
		case 5:
			timerLayout[5].setVisibility(View.VISIBLE);
			timerLinearLayoutVariable = timerLinearLayout[5];
			rectCircleTimer = new RectF(0, 0,
					timerLinearLayoutVariable.getWidth(),
					timerLinearLayoutVariable.getHeight());
			playerDisplayStatus[5].setText("Playing");
			turnTimeCounter.start();
			break;
		}
	}

	// ================================================================================================
	// This method is to invisible timer
	// ================================================================================================
	private void hideAllTimerViews() {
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
		InputStream is = null;
		try {
			is = (InputStream) new URL(url).getContent();
			d = Drawable.createFromStream(is, "src name");
		} catch (Exception e) {
		}
		try { is.close(); } catch (Exception e) {}
		return d;
	}


	//Main Game Class that also controls UI
	//Getting Avatar from Url
	private void getAvatarFromIbibo(final String url,final int position)
	{
        new Thread(){
            public void run(){
                try{
                    Drawable temp = LoadImageFromWeb(url);
                    if(temp!=null){
                    	showAvatarInUI(temp,position);
                    }
                }catch (Exception e) {
					e.printStackTrace();
				}
            }
        }.start();
	}

	private void showAvatarInUI(final Drawable temp,final int position)
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				drawablesFromUrl[position]=temp;
    			imgView[position].setImageDrawable(temp);
			}
		});
	}
	
	///////////////////FOLLOWING IS FOR DIALOG FUNCTION AND ITS LISTENER////////////
	
	private Dialog getShowCardInvitationDialog()
	{
		String showCardsInvitationString=String.format(getResources().getString(R.string.SideShowInviteMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsSlot1].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);
		
	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.others_sideshow);
			TextView invitationMessage=(TextView)dialog.findViewById(R.id.SSMsg);
		    invitationMessage.setText(styledInvitationMessage);
	
		    TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
		    textUser1.setText(userListInCurrentRoom[showCardsSlot1].getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(myUserDetails.getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsSlot1].getRelativeSeatId()]);
		    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
		    imageUser2.setImageDrawable(drawablesFromUrl[0]);
		    
		    dialog.setCancelable(false);
		    
		    Button buttonAccept=(Button)dialog.findViewById(R.id.SSAButton);
		    Button buttonReject=(Button)dialog.findViewById(R.id.SSRButton);
		    Button SSO_buttonOK=(Button)dialog.findViewById(R.id.SSOKButton);
		    SSO_buttonOK.setEnabled(false);
		    SSO_buttonOK.setVisibility(View.INVISIBLE);
		    buttonAccept.setEnabled(true);
		    buttonAccept.setVisibility(View.VISIBLE);
		    buttonReject.setEnabled(true);
		    buttonReject.setVisibility(View.VISIBLE);

			//Button Accept Listener
			buttonAccept.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
						//Allow for OWN side show
							mSFSObject=new SFSObject();
							mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsSlot1].getUserId());
					    	mSFSObject.putNumber("amt", -1);
					    	mSFSObject.putNumber("code", ACCEPT_SHOWCARDS);
					    	mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());

					    	//To Be Encrypted
					    	String msgToHash="-1#1#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsSlot1].getUserId()+"#"+myUserDetails.getUserId();
					    	
					       	String msgHash=new String();
						
							try {
								msgHash=getMD5(msgToHash);
							} catch (Exception e1) {
							}
						
							mSFSObject.put("msg",msgHash);
					    	
					    	//Now we want to close the dialog (side show invitation)
					    		removeDialog(DIALOG_SHOWCARD_MY_INVITATION_ID);
					    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
					}
			});
			
			buttonReject.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	if(myUserDetails.getSideShowPlayed()<belratoClubDetails.getMaxSideShowReject())
			    	{
						myUserDetails.setSideShowPlayed();
						mSFSObject=new SFSObject();
						mSFSObject.putNumber("code", REJECT_SHOWCARDS);
						mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsSlot1].getUserId());
						mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
						mSFSObject.putNumber("amt", -1);
						
				    	//To Be Encrypted
				    	String msgToHash="-1#2#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsSlot1].getUserId()+"#"+myUserDetails.getUserId();
				    	
				       	String msgHash=new String();
					
						try {
							msgHash=getMD5(msgToHash);
						} catch (Exception e1) {
						}
					
						mSFSObject.put("msg",msgHash);
						
				    	//Now we want to close the dialog (side show invitation)
				    		removeDialog(DIALOG_SHOWCARD_MY_INVITATION_ID);
				    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
			    	}
			    	else
			    	{
			    		Toast toast=Toast.makeText(getApplicationContext(),"You cannot reject anymore Side Show hence forced to accept.",Toast.LENGTH_SHORT);
			        	toast.show();
			        	
						mSFSObject=new SFSObject();
						mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsSlot1].getUserId());
						mSFSObject.putNumber("amt", -1);
						mSFSObject.putNumber("code", ACCEPT_SHOWCARDS);
						mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
						
				    	//To Be Encrypted
						String msgToHash="-1#1#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsSlot1].getUserId()+"#"+myUserDetails.getUserId();
						
						String msgHash=new String();
						
						try {
							msgHash=getMD5(msgToHash);
						} catch (Exception e1) {
						}
						
						mSFSObject.put("msg",msgHash);
						
				    	//Now we want to close the dialog (side show invitation)
				    		removeDialog(DIALOG_SHOWCARD_MY_INVITATION_ID);
				    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
			    	}
			    }
			});
		    
		    return dialog;
			
	}
	
	private Dialog getShowCardWinnerDialog(int showCardsSlot2local)
	{
		Resources res = this.getResources(); 
		
		String showCardsInvitationString=String.format(res.getString(R.string.SideShowAcceptMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsSlot2local].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);

	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.accept_sideshow);
			TextView textSSMsg=(TextView)dialog.findViewById(R.id.SSMsg);
			textSSMsg.setText(styledInvitationMessage);

			TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
			textUser1.setText(myUserDetails.getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(userListInCurrentRoom[showCardsSlot2local].getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[0]);
		    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
		    imageUser2.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsSlot2local].getRelativeSeatId()]);
		    
		    //Also display the cards
		    String []winnerCard=myUserDetails.getCardSeriesImage().split("#");
		    String []loserCard=userListInCurrentRoom[showCardsSlot2local].getCardSeriesImage().split("#");
		    ImageView imageCardW1=(ImageView)dialog.findViewById(R.id.SSWCard1);
		    ImageView imageCardW2=(ImageView)dialog.findViewById(R.id.SSWCard2);
		    ImageView imageCardW3=(ImageView)dialog.findViewById(R.id.SSWCard3);
		    ImageView imageCardL1=(ImageView)dialog.findViewById(R.id.SSLCard1);
		    ImageView imageCardL2=(ImageView)dialog.findViewById(R.id.SSLCard2);
		    ImageView imageCardL3=(ImageView)dialog.findViewById(R.id.SSLCard3);

		    //Also show that the Player is packed.
	    	playerDisplayStatus[userListInCurrentRoom[showCardsSlot2local].getRelativeSeatId()].setText("Packed");
	    	userListInCurrentRoom[showCardsSlot2local].setPackedCards(true);	    	
		    
		    try{
			    imageCardW1.setImageResource(getResources().getIdentifier(winnerCard[0],"drawable",getPackageName()));
			    imageCardW2.setImageResource(getResources().getIdentifier(winnerCard[1],"drawable",getPackageName()));
			    imageCardW3.setImageResource(getResources().getIdentifier(winnerCard[2],"drawable",getPackageName()));
			    imageCardL1.setImageResource(getResources().getIdentifier(loserCard[0],"drawable",getPackageName()));
			    imageCardL2.setImageResource(getResources().getIdentifier(loserCard[1],"drawable",getPackageName()));
			    imageCardL3.setImageResource(getResources().getIdentifier(loserCard[2],"drawable",getPackageName()));
		    }
		    catch(Exception ex)
		    {
		    	ex.printStackTrace();
		    }
		    
		    dialog.setCancelable(true);
		    dialog.setCanceledOnTouchOutside(true);
		    
			Button SSA_buttonOK=(Button)dialog.findViewById(R.id.SSCardResultOK);

			SSA_buttonOK.setEnabled(true);
			SSA_buttonOK.setVisibility(View.VISIBLE);
			SSA_buttonOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						//Close the winner dialog
						removeDialog(DIALOG_SHOWCARD_WINNER_ID);
					}
			    });
		    
		    return dialog;
	}
	
	private Dialog getShowCardLoserDialog(int showCardsSlot1local)
	{
      try{
	     	Resources res = this.getResources(); 
		     		
		    String showCardsInvitationString=String.format(res.getString(R.string.SideShowAcceptMsg), TextUtils.htmlEncode(myUserDetails.getUserFirstName()));
		    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);

		    Dialog dialog = new Dialog(this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.accept_sideshow);
				TextView textSSMsg=(TextView)dialog.findViewById(R.id.SSMsg);
				textSSMsg.setText(styledInvitationMessage);
				
				TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
				textUser1.setText(userListInCurrentRoom[showCardsSlot1local].getUserFirstName());
			    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
			    textUser2.setText(myUserDetails.getUserFirstName());
			    
			    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
			    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsSlot1local].getRelativeSeatId()]);
			    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
			    imageUser2.setImageDrawable(drawablesFromUrl[0]);
			    
			    //Also display the cards
			    String []winnerCard=userListInCurrentRoom[showCardsSlot1local].getCardSeriesImage().split("#");
			    String []loserCard=myUserDetails.getCardSeriesImage().split("#");
			    ImageView imageCardW1=(ImageView)dialog.findViewById(R.id.SSWCard1);
			    ImageView imageCardW2=(ImageView)dialog.findViewById(R.id.SSWCard2);
			    ImageView imageCardW3=(ImageView)dialog.findViewById(R.id.SSWCard3);
			    ImageView imageCardL1=(ImageView)dialog.findViewById(R.id.SSLCard1);
			    ImageView imageCardL2=(ImageView)dialog.findViewById(R.id.SSLCard2);
			    ImageView imageCardL3=(ImageView)dialog.findViewById(R.id.SSLCard3);
			    
			    try{
			    	imageCardW1.setImageResource(getResources().getIdentifier(winnerCard[0],"drawable",getPackageName()));
				    imageCardW2.setImageResource(getResources().getIdentifier(winnerCard[1],"drawable",getPackageName()));
				    imageCardW3.setImageResource(getResources().getIdentifier(winnerCard[2],"drawable",getPackageName()));
				    imageCardL1.setImageResource(getResources().getIdentifier(loserCard[0],"drawable",getPackageName()));
				    imageCardL2.setImageResource(getResources().getIdentifier(loserCard[1],"drawable",getPackageName()));
				    imageCardL3.setImageResource(getResources().getIdentifier(loserCard[2],"drawable",getPackageName()));				    
			    }
			    catch(Exception ex)
			    {
			    	ex.printStackTrace();
			    }
			    
			    //Also show that the Player is packed.
		    	playerDisplayStatus[0].setText("Packed");
		    	myUserDetails.setPackedCards(true);
		    	
		    	//Also Display in the Avatar cards
				cardView1.setImageResource(R.drawable.c55);
				cardView2.setImageResource(R.drawable.c55);
				cardView3.setImageResource(R.drawable.c55);
				cardView1.setVisibility(View.VISIBLE);
				cardView2.setVisibility(View.VISIBLE);
				cardView3.setVisibility(View.VISIBLE);
				
				//Disable mButtonSeen
				mButtonSeen.setEnabled(false);
			    dialog.setCancelable(true);
			    dialog.setCanceledOnTouchOutside(true);
				Button buttonOK=(Button)dialog.findViewById(R.id.SSCardResultOK);

				buttonOK.setEnabled(true);
				buttonOK.setVisibility(View.VISIBLE);
				buttonOK.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
						//Close the loser dialog
						removeDialog(DIALOG_SHOWCARD_LOSER_ID);
					}
			    });
		    
			    return dialog;
      	}  
      	catch(NullPointerException e)
      	{
      		e.printStackTrace();
      	
      		return null;
      	}
	}
	
	private Dialog getShowCardOtherDialog(int showCardsSlot1local,int showCardsSlot2local)
	{
		String showCardsInvitationString=String.format(getResources().getString(R.string.SideShowAcceptMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsSlot2local].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);
		
	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.others_sideshow);
			TextView invitationMessage=(TextView)dialog.findViewById(R.id.SSMsg);
		    invitationMessage.setText(styledInvitationMessage);
	
		    TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
		    textUser1.setText(userListInCurrentRoom[showCardsSlot1local].getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(userListInCurrentRoom[showCardsSlot2local].getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsSlot1local].getRelativeSeatId()]);
		    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
		    imageUser2.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsSlot2local].getRelativeSeatId()]);
		    
		    dialog.setCancelable(true);
		    dialog.setCanceledOnTouchOutside(true);
		    
		    Button buttonAccept=(Button)dialog.findViewById(R.id.SSAButton);
		    Button buttonReject=(Button)dialog.findViewById(R.id.SSRButton);
		    Button buttonOK=(Button)dialog.findViewById(R.id.SSOKButton);
		    buttonOK.setEnabled(true);
		    buttonOK.setVisibility(View.VISIBLE);
		    buttonAccept.setEnabled(false);
		    buttonAccept.setVisibility(View.INVISIBLE);
		    buttonReject.setEnabled(false);
		    buttonReject.setVisibility(View.INVISIBLE);
		    buttonOK.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    		removeDialog(DIALOG_SHOWCARD_RESULT_INFO_ID);
				}
			});
			
		    return dialog;
	}
	
	
	//Report Abuse task
	private void sendingReportAbuse(String tName,int t,int cashAvailable,int sideShowSentOrNot)
	{
		
		mSFSObject=new SFSObject();
		mSFSObject.put("tName", tName);
		mSFSObject.putNumber("sideShowSent", sideShowSentOrNot);
		mSFSObject.putNumber("t", t);
		mSFSObject.putNumber("cashAvailable", cashAvailable);
		
    	mSFSClient.sendXtMessage(EXTENSION_NAME,"rAbuse",mSFSObject,myUserDetails.getMyCurrentRoomId());
	}


	private Dialog getGameOverDialog(){
		Dialog gameOverDialog = new Dialog(this);
		gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameOverDialog.setContentView(R.layout.winner_overlay);
		
		int inc;
		if (belratoClubDetails.getWinnerRelativeSeatId()==0 && myUserDetails.getInGamePlaying()) {inc = 1;}
		else if (myUserDetails.getInGamePlaying()){inc = 2;}
		else {inc = 1;}
		TableRow[] WORow = new TableRow[6];
		WORow[ 0 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow1);
		WORow[ 1 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow2);
		WORow[ 2 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow3);
		WORow[ 3 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow4);
		WORow[ 4 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow5);
		WORow[ 5 ] = (TableRow) gameOverDialog.findViewById(R.id.WORow6);
		
		TextView WOUser[] = new TextView[6];
		WOUser[0] = (TextView) gameOverDialog.findViewById(R.id.WOName1);
		WOUser[1] = (TextView) gameOverDialog.findViewById(R.id.WOName2);
		WOUser[2] = (TextView) gameOverDialog.findViewById(R.id.WOName3);
		WOUser[3] = (TextView) gameOverDialog.findViewById(R.id.WOName4);
		WOUser[4] = (TextView) gameOverDialog.findViewById(R.id.WOName5);
		WOUser[5] = (TextView) gameOverDialog.findViewById(R.id.WOName6);
		
		TextView WOStatus[] = new TextView[6];
		WOStatus[0] = (TextView) gameOverDialog.findViewById(R.id.WOStatus1);
		WOStatus[1] = (TextView) gameOverDialog.findViewById(R.id.WOStatus2);
		WOStatus[2] = (TextView) gameOverDialog.findViewById(R.id.WOStatus3);
		WOStatus[3] = (TextView) gameOverDialog.findViewById(R.id.WOStatus4);
		WOStatus[4] = (TextView) gameOverDialog.findViewById(R.id.WOStatus5);
		WOStatus[5] = (TextView) gameOverDialog.findViewById(R.id.WOStatus6);
		
		ImageView WOUserPic[] = new ImageView[6];
		WOUserPic[0] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic1);
		WOUserPic[1] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic2);
		WOUserPic[2] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic3);
		WOUserPic[3] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic4);
		WOUserPic[4] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic5);
		WOUserPic[5] = (ImageView) gameOverDialog.findViewById(R.id.WOUserpic6);
		
		ImageView WOCard1 = (ImageView) gameOverDialog.findViewById(R.id.WOCard1);
		ImageView WOCard2 = (ImageView) gameOverDialog.findViewById(R.id.WOCard2);
		ImageView WOCard3 = (ImageView) gameOverDialog.findViewById(R.id.WOCard3);
		
		String gOverStats = belratoClubDetails.getGameOverStats();
		String gOverStatsIndi[] = gOverStats.split(";");
		mSFSObject = new SFSObject();
		mSFSClient.sendXtMessage(EXTENSION_NAME, "restart", mSFSObject, myUserDetails.getMyCurrentRoomId());
		for (int idx=0; idx<gOverStatsIndi.length; idx++){
			WORow[idx].setVisibility(View.VISIBLE);
			String gOverStatsIndiPercent[] = gOverStatsIndi[idx].split("%");
			if (myUserDetails.getUserId() != Integer.parseInt(gOverStatsIndiPercent[0])) {
				for (int itr=0; itr<5; itr++) { if (userListInCurrentRoom[itr].getUserId() == Integer.parseInt(gOverStatsIndiPercent[0])) {
						userListInCurrentRoom[itr].setUserGain(Long.parseLong(gOverStatsIndiPercent[2]));
						userListInCurrentRoom[itr].setUserScore(Long.parseLong(gOverStatsIndiPercent[3]));
						userListInCurrentRoom[itr].setCardSeriesImage(gOverStatsIndiPercent[4],gOverStatsIndiPercent[5]);
						userListInCurrentRoom[itr].resetUserStats(gOverStatsIndiPercent[6]);
						if (Integer.parseInt(gOverStatsIndiPercent[1]) == 1){ belratoClubDetails.setWinnerRelativeSeatId(userListInCurrentRoom[itr].getRelativeSeatId());}
						if (Integer.parseInt(gOverStatsIndiPercent[1]) == 1) {
							WOUser[0].setText(userListInCurrentRoom[itr].getUserFirstName());
							WOStatus[0].setText("Rs. " + Long.toString(userListInCurrentRoom[itr].getUserGain()));
							WOUserPic[0].setImageDrawable(drawablesFromUrl[userListInCurrentRoom[itr].getRelativeSeatId()]);
							String winnser[] = myUserDetails.findCardSeriesImage(gOverStatsIndiPercent[4],gOverStatsIndiPercent[5]).split("#");
							WOCard1.setImageResource(this.getResources().getIdentifier(winnser[0], "drawable", this.getPackageName()));
							WOCard2.setImageResource(this.getResources().getIdentifier(winnser[1], "drawable", this.getPackageName()));
							WOCard3.setImageResource(this.getResources().getIdentifier(winnser[2], "drawable", this.getPackageName()));
						}
						else {
							WOUser[inc].setText(userListInCurrentRoom[itr].getUserFirstName());
							WOStatus[inc].setText("Rs. " + Long.toString(userListInCurrentRoom[itr].getUserGain()));
							WOUserPic[inc].setImageDrawable(drawablesFromUrl[userListInCurrentRoom[itr].getRelativeSeatId()]);
							inc++;
						}		
						break;
				}}}
			else {
				myUserDetails.setUserGain(Long.parseLong(gOverStatsIndiPercent[2]));
				myUserDetails.setUserScore(Long.parseLong(gOverStatsIndiPercent[3]));
				myUserDetails.resetUserStats(gOverStatsIndiPercent[6]);
				if (Integer.parseInt(gOverStatsIndiPercent[1]) == 1) {
					belratoClubDetails.setWinnerRelativeSeatId(0);
					WOUser[0].setText(myUserDetails.getUserFirstName());
					WOStatus[0].setText("Rs. " + Long.toString(myUserDetails.getUserGain()));
					WOUserPic[0].setImageDrawable(drawablesFromUrl[0]);
					String winnser[] = myUserDetails.findCardSeriesImage(gOverStatsIndiPercent[4],gOverStatsIndiPercent[5]).split("#");
					WOCard1.setImageResource(this.getResources().getIdentifier(winnser[0], "drawable", this.getPackageName()));
					WOCard2.setImageResource(this.getResources().getIdentifier(winnser[1], "drawable", this.getPackageName()));
					WOCard3.setImageResource(this.getResources().getIdentifier(winnser[2], "drawable", this.getPackageName()));
				}
				else { 
					WOUser[1].setText(myUserDetails.getUserFirstName());
					WOStatus[1].setText("Rs. " + Long.toString(myUserDetails.getUserGain()));
					WOUserPic[1].setImageDrawable(drawablesFromUrl[0]);
				}
			}
		}
		gameOverDialog.setCancelable(true);
		gameOverDialog.setCanceledOnTouchOutside(true);
		gameOverDialog.setOnCancelListener(leadearboardCancel);
		return gameOverDialog;
	}

		
	private Dialog getGameProgress_Wait(){
		Dialog pleaseWaitDialog = new Dialog(this);
		pleaseWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pleaseWaitDialog.setContentView(R.layout.common_dialog_overlay);
		pleaseWaitDialog.setCancelable(true);
		pleaseWaitDialog.setCanceledOnTouchOutside(true);
		
		TextView dummyTitle = (TextView) pleaseWaitDialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1  = (TextView) pleaseWaitDialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2  = (TextView) pleaseWaitDialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Please Wait");
		dummyMsg1.setText("The current game in progress." );
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("Please wait for the next round.");
		dummyMsg2.setVisibility(View.VISIBLE);
	
		ImageButton buttonOK = (ImageButton) pleaseWaitDialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				removeDialog(SHOW_GAME_PROGRESS_ID);
			}
		});
		return pleaseWaitDialog;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == WINNER_ACTIVITY_REQ_CODE) {
			if (belratoClubDetails.getWinnerRelativeSeatId() >= 0 && belratoClubDetails.getWinnerRelativeSeatId() <= 6) {
					finalAnimation = new TranslateAnimation(0, chipToCopyForAnimation[belratoClubDetails.getWinnerRelativeSeatId()].getLeft()-centerX, 0, chipToCopyForAnimation[belratoClubDetails.getWinnerRelativeSeatId()].getTop()-centerY );
					finalAnimation.setDuration(3000);
					finalAnimation.reset();
					animationOfChipLayoutJava.clearAnimation();
					finalAnimation.setAnimationListener(finalAnimListener);
					animationOfChipLayoutJava.startAnimation(finalAnimation);
			}
		}
	}
	
	private void appendChatMessage(CharSequence msgStream){
		chatTextView.append(Html.fromHtml((String) msgStream));
		SoundManager.playSound(PUBLIC_CHAT);
		mScrollChat.fullScroll(ScrollView.FOCUS_DOWN);
		chatHandleButton.setBackgroundResource(R.drawable.chat_icon_unread);
	}
	
private void showChipAnimation( int lastTurn ){
	
	if (lastTurn>=0 && lastTurn<=6 ){
		/* Finish off any chip animation still on screen. */
		try{
			chipToAnimate.clearAnimation();
			addingChipForBet.setVisibility(ImageView.VISIBLE);
			chipToAnimate.setVisibility(ImageView.INVISIBLE);
			chipOfUserLayoutJava.removeView(chipToAnimate);			
		}
		catch(Exception e) {/* Nothing to do here. */}
		finalCenterX = (centerX+25) - (randomGenerator.nextInt(50));
		finalCenterY = (centerY+5) - (randomGenerator.nextInt(30));
		startX = chipToCopyForAnimation[lastTurn].getLeft();
		startY = chipToCopyForAnimation[lastTurn].getTop();
		mAnimationTranslate = new TranslateAnimation(0, finalCenterX-startX, 0, finalCenterY-startY );
		mAnimationTranslate.setDuration(1000);
		chipDrawableIdToShow = oneOfFour();
		chipToAnimate.setImageResource(chipDrawableIdToShow);
		chipToAnimate.setPadding(startX, startY, 0, 0);
		chipToAnimate.setAdjustViewBounds(true);
		chipToAnimate.setVisibility(ImageView.VISIBLE);
		chipOfUserLayoutJava.addView(chipToAnimate);
		addingChipForBet = new ImageView(this);
		addingChipForBet.setImageResource(chipDrawableIdToShow);
		addingChipForBet.setVisibility(ImageView.INVISIBLE);
		addingChipForBet.setPadding(finalCenterX, finalCenterY, 0, 0);
		addingChipForBet.setAdjustViewBounds(true);
		animationOfChipLayoutJava.addView(addingChipForBet);
		mAnimationTranslate.reset();
		chipToAnimate.clearAnimation();
		mAnimationTranslate.setAnimationListener(chipAnimListener);
		chipToAnimate.startAnimation(mAnimationTranslate);
}}

//Random Animation Functionality.
public static int oneOfFour(){
	int ChipID[]= new int[]{	R.drawable.ic_blackchip,
			R.drawable.ic_gerychip,
			R.drawable.ic_redchip,
			R.drawable.ic_voletchip}; 
	int RandomNumb = randomGenerator.nextInt(4); 
return  ChipID[RandomNumb];
}

private Dialog showUserOverlay(int userNumber){
	Dialog userOverlay;
	try {
		final String selfGUID = myUserDetails.getUserGUID();
		String otherGUIDtemp = "";
		userOverlay = new Dialog(this);
		userOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		userOverlay.setContentView(R.layout.user_overlay);
		userOverlay.setCancelable(true);
		userOverlay.setCanceledOnTouchOutside(true);
		ImageView userImage = (ImageView) userOverlay.findViewById(R.id.overlayUserPic);
		Button addFriendButton = (Button) userOverlay.findViewById(R.id.overlayUseradd);
		TextView userName = (TextView) userOverlay.findViewById(R.id.overlayUserName);
		TextView userLevel = (TextView) userOverlay.findViewById(R.id.overlayUserLevel);
		TextView userGamePlay = (TextView) userOverlay.findViewById(R.id.overlayUserGamePlay);
		TextView userGameWon = (TextView) userOverlay.findViewById(R.id.overlayUserGameWon);
		TextView userGameLost = (TextView) userOverlay.findViewById(R.id.overlayUserGameLost);
		TextView userGameLuck = (TextView) userOverlay.findViewById(R.id.overlayUserGameLuck);
		if (drawablesFromUrl[userNumber] == null) {
			userImage.setImageResource(R.drawable.userpic);
		} else {userImage.setImageDrawable(drawablesFromUrl[userNumber]);}
		if (userNumber != 0){
			for (int itr=0; itr<5; itr++){
				if (userListInCurrentRoom[itr].getRelativeSeatId() == userNumber){
					if (userListInCurrentRoom[itr].getAddFriend()) {
						addFriendButton.setVisibility(View.VISIBLE);
						addFriendButton.setEnabled(true);
						otherGUIDtemp = userListInCurrentRoom[itr].getUserGUID();
					} else {addFriendButton.setVisibility(View.INVISIBLE);addFriendButton.setEnabled(false);}
					userName.setText(userListInCurrentRoom[itr].getUserDisplayName());
					userLevel.setText("Level: " + userListInCurrentRoom[itr].getUserExperience());
					userGamePlay.setText("Played: " + userListInCurrentRoom[itr].getTotalGamesPlayed());
					userGameWon.setText("Won: " + userListInCurrentRoom[itr].getTotalGamesWon());
					userGameLost.setText("Lost: " + userListInCurrentRoom[itr].getTotalGamesLost());;
					userGameLuck.setText("Lucky: " + userListInCurrentRoom[itr].getTotalTrio());;
					break;
				}
			}
		}
		else {
			userName.setText(myUserDetails.getUserDisplayName());
			userLevel.setText("Level: " + myUserDetails.getUserExperience());
			userGamePlay.setText("Played: " + myUserDetails.getTotalGamesPlayed());
			userGameWon.setText("Won: " + myUserDetails.getTotalGamesWon());
			userGameLost.setText("Lost: " + myUserDetails.getTotalGamesLost());;
			userGameLuck.setText("Lucky: " + myUserDetails.getTotalTrio());;
		}
		final String otherGUID = new String(otherGUIDtemp);
		ImageButton buttonAccept = (ImageButton) userOverlay.findViewById(R.id.overlayUseraccept_db);
		buttonAccept.setEnabled(true);buttonAccept.setVisibility(View.VISIBLE);
		buttonAccept.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			removeDialog(USER_OVERLAY_ID_0);removeDialog(USER_OVERLAY_ID_1);removeDialog(USER_OVERLAY_ID_2);removeDialog(USER_OVERLAY_ID_3);removeDialog(USER_OVERLAY_ID_4);removeDialog(USER_OVERLAY_ID_5);
		}});
		addFriendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				removeDialog(USER_OVERLAY_ID_1);removeDialog(USER_OVERLAY_ID_2);removeDialog(USER_OVERLAY_ID_3);removeDialog(USER_OVERLAY_ID_4);removeDialog(USER_OVERLAY_ID_5);
				addFriendBelraTo(selfGUID,otherGUID);	
			}});
		return userOverlay;
	}
	catch(Exception e) {
		e.printStackTrace();
		userOverlay = getErrorTriggered();
		return userOverlay;
	}
}
	
private Dialog areYouSureToQuit(){
	Dialog quitDialog = new Dialog(this);
	quitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	quitDialog.setContentView(R.layout.quit_dialog);
	quitDialog.setCancelable(true);
	quitDialog.setCanceledOnTouchOutside(true);
	ImageButton buttonCancel = (ImageButton) quitDialog.findViewById(R.id.qd_stay);
	ImageButton butttonQuit = (ImageButton) quitDialog.findViewById(R.id.qd_bye);
	buttonCancel.setEnabled(true);
	buttonCancel.setOnClickListener(new View.OnClickListener(){
	   public void onClick(View v)	{
		   removeDialog(SURE_TO_QUIT_ID); // Exit Game Dialog.
	}});
	butttonQuit.setEnabled(true);
	butttonQuit.setOnClickListener(new View.OnClickListener(){
	   public void onClick(View v){
		   resetUI();
		   leavingBelraTo();
	}});
	return quitDialog;		
}

	/*
	 * Runs the in-game side of a card table. It keeps a static five-slot array of the other players in
	 * the room plus the local player's details, tracks who has packed and which two players a show
	 * would be between, and talks to two servers. A SmartFoxClient carries the game session: the VIP
	 * iCoin dialog builds a login password with createSFSpassword and then logs in, and
	 * leavingBelraTo leaves the room, logs out and returns to the platform page with the credentials
	 * and final score. Friendship checks and requests are HTTP form POSTs on background threads that
	 * write their results back into the shared player array. The notice dialogs share one overlay
	 * layout, and most of them call resetUI and then leavingBelraTo when closed.
	 */
	/**
	 * Leaving the room and logging out are in separate try blocks, so logout still runs if leaving
	 * the room fails; both failures are ignored. Sound is released before the platform page
	 * starts, and finish() takes this activity off the back stack. The bundle carries the
	 * credentials and the local player's score under TP_SCORE_AFTER_GAME.
	 */
	private void leavingBelraTo()
	{
		try {
			mSFSClient.leaveRoom(myUserDetails.getMyCurrentRoomId());
		} catch (Exception e) {
		}
		//Disconnect the connection.
		try 
		{
			mSFSClient.logout();
		} catch (Exception e) 
		{
		}
		SoundManager.cleanup();
		Bundle bundle1 = new Bundle();
		bundle1.putString("SFS_USERNAME",SFS_USERNAME);
		bundle1.putString("SFS_VAR_U",SFS_VAR_U);
		bundle1.putString("SFS_VAR_E",SFS_VAR_E);
		bundle1.putString("SFS_VAR_N",SFS_VAR_N);
		bundle1.putLong("TP_SCORE_AFTER_GAME", myUserDetails.getUserScore());
		Intent intent1 = new Intent(this, BelratoPlatformPage.class);
		intent1.putExtras(bundle1);
		startActivity(intent1);
		finish();
	}
	/**
	 * Lets callers that are not on the UI thread ask for UI work; runOnUiThread is needed because
	 * Android views may only be touched on that thread. Only DIALOG_CONNECTION_ERROR_ID does
	 * anything: it resets the UI and shows that dialog. Any other code is ignored.
	 */
	public void handleUIEvent(final int whichFunction)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				if(whichFunction==DIALOG_CONNECTION_ERROR_ID)
				{
					resetUI();
					showMyDialog(whichFunction);;
				}
			}
		});
	}
	
	/**
	 * Check with server is this is a friend or not
	 */
	public void updateFriendshipDetails(final String selfSmimid,final
String othersSmimid)
	{
		// The request runs on a new thread because blocking network I/O is not allowed on the
		// Android UI thread. Results reach the UI only through the flags set on the shared array.
		new Thread()
		{
			public void run()
			{
				try
				{
					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					// The endpoint URL comes from a string resource, not from code.
					String friendCheck = res.getString(R.string.MOBILE_FINDFRIENDS);
					HttpPost httppost = new HttpPost(friendCheck);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);;
					nameValuePairs.add(new BasicNameValuePair("e",SFS_VAR_E));  
					nameValuePairs.add(new BasicNameValuePair("uid",selfSmimid));
					nameValuePairs.add(new BasicNameValuePair("fuid",othersSmimid));
					nameValuePairs.add(new BasicNameValuePair("appusr",res.getString(R.string.LOGIN_APP_NAME))); 
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					//Send the request to the HTTP Server.
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity(); 
					if (resEntity != null)
					{
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						// The buffer starts at 20 bytes and grows as bytes are appended. The loop
						// reads one byte at a time until read returns -1 at end of stream.
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while((current = bis.read()) != -1)
							baf.append((byte)current);
						// Bytes are decoded with the platform default charset before JSON parsing.
						String textFromStream = new String(baf.toByteArray());
						JSONObject jsonResponse = new JSONObject(textFromStream);
						// The response is a JSON object keyed by player GUID. A value of 1 sets
						// that slot's add-friend flag to true, and any other int sets it to false.
						// For example, with {"g7":1}, the slot whose GUID is g7 gets true.
						for(int itr=0;itr<5;itr++)
						{
							// Each slot has its own try block, so a GUID missing from the response
							// (getInt throws JSONException) skips only that player.
							try 
							{
								if(jsonResponse.getInt(userListInCurrentRoom[itr].getUserGUID())==1)
									userListInCurrentRoom[itr].setAddFriend(true);
								else
									userListInCurrentRoom[itr].setAddFriend(false);
							} 
							catch (Exception e) 
							{
							}
						}
					}
				} 
				catch (Exception e)
				{
					// Any failure of the request or the parse ends the thread after printing the
					// stack trace, and no flags change.
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Make a friend in belrato game.
	 */
	public void addFriendBelraTo(final String selfSmimid,final String
othersSmimid)
	{
		// The toast is shown on the calling thread before the request starts, so this method must
		// be called on the UI thread.
		Toast.makeText(this, "Friendship request Sent",
Toast.LENGTH_SHORT).show();
		new Thread()
		{
			public void run()
			{
				try 
				{
					// Clears the add-friend flag of the first slot whose GUID matches, ignoring
					// case. This happens before the request is sent, so the offer is gone even if
					// the request later fails.
					for(int itr=0;itr<5;itr++)
					{
						if(userListInCurrentRoom[itr].getUserGUID().equalsIgnoreCase(othersSmimid))
						{
							userListInCurrentRoom[itr].setAddFriend(false);
							break;
						}
					}	
					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					String addFriendUrl = res.getString(R.string.MOBILE_ADDFRIENDS);
					HttpPost httppost = new HttpPost(addFriendUrl);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);;
					nameValuePairs.add(new BasicNameValuePair("uid",selfSmimid));
					nameValuePairs.add(new BasicNameValuePair("fuid",othersSmimid));
					nameValuePairs.add(new BasicNameValuePair("appusr",res.getString(R.string.LOGIN_APP_NAME)));
					nameValuePairs.add(new BasicNameValuePair("e",SFS_VAR_E)); 
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					//Send the request to the HTTP Server.
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity(); 

					if (resEntity != null) 
					{
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while((current = bis.read()) != -1)
							baf.append((byte)current);
						String textFromStream = new String(baf.toByteArray());
						// Parsed only to validate the response
						new JSONObject(textFromStream);
					}
				}
				catch (Exception e) 
				{
					// Failures are only printed; the cleared flag is not restored.
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Builds a wait notice for a lost player connection. The close button is INVISIBLE, so it
	 * keeps its layout space but cannot be tapped. Cancelability is left at the Dialog default.
	 */
	private Dialog getUserLost()
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		
		TextView dummyTitle;
		TextView dummyMsg1;
		TextView dummyMsg2;

		dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Please Wait");
		dummyMsg1.setText("We lost the sync with one of the user.");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("Please wait for reconnection.");
		dummyMsg2.setVisibility(View.VISIBLE);
		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setVisibility(View.INVISIBLE);
		return dialog;
	}
	
	/**
	 * Builds the SFS login password for the given criteria.
	 */
	private void createSFSpassword(int criteria) 
	{   
		// The password is U:E:N:key, where key comes from BelratoClubDetails.getOverAllsKey for
		// SFS_USERNAME. Criteria 1 adds no prefix, 11, 12 and 13 each add their own VIP prefix,
		// and any other value adds auto#. For example, criteria 12 with U=a, E=b, N=c and key=k
		// gives VIP#2109#a:b:c:k. On an exception the error is logged and the previous password is
		// kept.
		try {
			if(criteria==1)
				SFS_FINAL_PASSWORD = SFS_VAR_U+":"+SFS_VAR_E+":"+SFS_VAR_N+":"+BelratoClubDetails.getOverAllsKey(SFS_USERNAME); 
			else if(criteria==11)
				SFS_FINAL_PASSWORD = "VIP#2108#"+SFS_VAR_U+":"+SFS_VAR_E+":"+SFS_VAR_N+":"+BelratoClubDetails.getOverAllsKey(SFS_USERNAME);
			else if(criteria==12)
				SFS_FINAL_PASSWORD = "VIP#2109#"+SFS_VAR_U+":"+SFS_VAR_E+":"+SFS_VAR_N+":"+BelratoClubDetails.getOverAllsKey(SFS_USERNAME);
			else if(criteria==13)
				SFS_FINAL_PASSWORD = "VIP#2110#"+SFS_VAR_U+":"+SFS_VAR_E+":"+SFS_VAR_N+":"+BelratoClubDetails.getOverAllsKey(SFS_USERNAME);
			else
				SFS_FINAL_PASSWORD = "auto#"+SFS_VAR_U+":"+SFS_VAR_E+":"+SFS_VAR_N+":"+BelratoClubDetails.getOverAllsKey(SFS_USERNAME);
		} catch (Exception e) {
			Log.e("BELRATO","Found Exception while securing and sterilizing the password");
		}      
	}

	/**
	 * Providing the options to VIP members to select more iCoins
	 */
	private Dialog showVIPMemberOptions() 
	{
		// Option dialog for VIP members to choose an iCoin amount.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vip_icoins_options);

		// Back and outside taps are disabled, so the player must pick an option or press the close
		// button, which leaves the game.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false );

		RadioButton icoin_one =(RadioButton)
dialog.findViewById(R.id.vio_one);
		RadioButton icoin_two =(RadioButton)
dialog.findViewById(R.id.vio_two);
		RadioButton icoin_three =(RadioButton)
dialog.findViewById(R.id.vio_three);
		ImageButton buttonCancel = (ImageButton)
dialog.findViewById(R.id.vio_x);
		buttonCancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				leavingBelraTo();
			}
		});
		icoin_one.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				// Order matters: the password for criteria 11 must be built before login reads
				// SFS_FINAL_PASSWORD, and dialog 30 is shown while the login is in progress.
				createSFSpassword(11);
				showMyDialog(DIALOG_CONNECTING_ID);
				mSFSClient.login(SFS_ZONE_NAME,SFS_FINAL_USERNAME,
SFS_FINAL_PASSWORD);
			}
		});
		icoin_two.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				// Same flow as the first option, with criteria 12.
				createSFSpassword(12);
				showMyDialog(DIALOG_CONNECTING_ID);
				mSFSClient.login(SFS_ZONE_NAME,SFS_FINAL_USERNAME,
SFS_FINAL_PASSWORD);
			}
		});
		icoin_three.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				// Same flow, with criteria 13.
				createSFSpassword(13);
				showMyDialog(DIALOG_CONNECTING_ID);
				mSFSClient.login(SFS_ZONE_NAME,SFS_FINAL_USERNAME,
SFS_FINAL_PASSWORD);
			}
		});
		return dialog;
	}
	/**
	 * Notice for missing user details. Closing it leaves the game.
	 */
	private Dialog showVIPMissingDetails() 
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true );

		TextView dummyTitle;
		TextView dummyMsg1;
		TextView dummyMsg2;

		dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Missing User Details");
		dummyMsg1.setText("Your user details is missing and hence transaction could not proceed.");
		dummyMsg1.setVisibility(View.VISIBLE);		
		dummyMsg2.setText("Please try again.");
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				leavingBelraTo();
			}
		});
		return dialog;
	}
	/**
	 * Notice for too few iCoins to enter the room. Closing it resets the UI and leaves the game.
	 */
	private Dialog showICoinsUnavailable() 
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true );

		TextView dummyTitle;
		TextView dummyMsg1;
		TextView dummyMsg2;

		dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);

		dummyTitle.setText("iCoins Low");
		dummyMsg1.setText("There are not enough iCoins with you.");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("Please buy iCoins to enter into the room.");
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				leavingBelraTo();
			}
		});
		return dialog;
	}
	/**
	 * Notice that the iCoin debit limit is reached. Closing it leaves the game.
	 */
	private Dialog showMaxICoinsLimitReached() 
	{
		
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true );

		TextView dummyTitle;
		TextView dummyMsg1;
		TextView dummyMsg2;

		dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);

		dummyTitle.setText("Limit Reached");
		dummyMsg1.setText("Maximum limit for the debit of iCoins reached.");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("No more iCoins converstion allowed.");
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				leavingBelraTo();
			}
		});
		return dialog;
	}
	/**
	 * Notice for an iCoin transaction mismatch. Closing it resets the UI and leaves the game.
	 */
	private Dialog showSecretKeyMismatch() 
	{
		
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true );

		TextView dummyTitle;
		TextView dummyMsg1;
		TextView dummyMsg2;

		dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);

		dummyTitle.setText("ERROR");
		dummyMsg1.setText("Variables mismatch for iCoins transaction.");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("Please try again.");
		dummyMsg2.setVisibility(View.VISIBLE);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				resetUI();
				leavingBelraTo();
			}
		});
		return dialog;
	}
		/**
		 * Shows the same title, text and close behaviour as showSecretKeyMismatch.
		 */
		private Dialog showSecretKeyMissing() 
		{
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.common_dialog_overlay);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true );
	
			TextView dummyTitle;
			TextView dummyMsg1;
			TextView dummyMsg2;
	
			dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
			dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
			dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
	
			dummyTitle.setText("ERROR");
			dummyMsg1.setText("Variables mismatch for iCoins transaction.");
			dummyMsg1.setVisibility(View.VISIBLE);
			dummyMsg2.setText("Please try again.");
			dummyMsg2.setVisibility(View.VISIBLE);
	
			ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
			buttonOK.setEnabled(true);
			buttonOK.setVisibility(View.VISIBLE);
			buttonOK.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					resetUI();
					leavingBelraTo();
				}
			});
			return dialog;
		}
	/**
	 * Finds the players who have not packed their cards, for a show.
	 */
	public void possibilityForShow()
	{
		// The button image is switched to show on every call. If the local player has not packed,
		// they become the first side (6) and the first unpacked other slot becomes the second. For
		// example, if slot 2 is the first unpacked slot, unpackedUser1=6 and unpackedUser2=2.
		mButtonSideShow.setImageResource(R.drawable.btn_show);
		if(myUserDetails.getPackedCards()==false)//user is unpacked
		{
			unpackedUser1 = 6;
			unpackedUserId1 = myUserDetails.getUserId();
			for(int i=0;i<5;i++)
			{
				if(userListInCurrentRoom[i].getPackedCards()==false)
				{
					unpackedUser2 = i;
					unpackedUserId2 = userListInCurrentRoom[i].getUserId();
					break;
				}
			}
		}
		else//user is packed
		{
			// When the local player has packed, the loop fills unpackedUser1 and then
			// unpackedUser2 with the first unpacked slots it finds. A field is written only while
			// it still holds -1, so both fields must be set to -1 before this call for this branch
			// to choose fresh players.
			for(int i=0;i<5;i++)
			{
				if(userListInCurrentRoom[i].getPackedCards()==false)
				{
					if(unpackedUser1==-1)
					{
						unpackedUser1 = i;
						unpackedUserId1 = userListInCurrentRoom[i].getUserId();
					}
					else 
						if(unpackedUser2 == -1)
						{
							unpackedUser2 = i;
							unpackedUserId2 = userListInCurrentRoom[i].getUserId();
						}
				}
			}
		}
	}
	/**
	 * Marks the cards of the user with the given id as packed.
	 */
	public void packingOtherUsers(int tempId)
	{
		// The id is checked against the local player first. Otherwise every slot with that id is
		// marked packed, because the loop does not stop at the first match. An id that matches no
		// one changes nothing.
		if(myUserDetails.getUserId()==tempId)//given id is self id
		{
			myUserDetails.setPackedCards(true);
		}
		else
		{
			for(int i=0;i<5;i++)
			{
				if(userListInCurrentRoom[i].getUserId()==tempId)
				{
					userListInCurrentRoom[i].setPackedCards(true);
				}
			}
		}
	}

	/*
	 * Runs the teen patti table screen. It reads show results from the game object's
	 * returnVariableString map and the club details, then builds dialogs that pair the winner and
	 * loser with their names, profile pictures and card images. checkForcedShow chooses between two
	 * paths: showing the show-result dialog (id 23) for five seconds through FinalShowTimer, or going
	 * straight to nextActivity, which hands the winner's name and PNG-encoded picture to the winner
	 * page. A wake lock is taken on resume and released on pause, on errors and on the failure path of
	 * nextActivity. CountDownTimer subclasses run the turn clock: Timer redraws an arc on each tick,
	 * and when it ends it either reports the local player's expired turn or shows dialog 22 and starts
	 * RAbuseTimer, which then reports on the next turn.
	 */
	/**
	 * Builds the show-result dialog. The winner is the player whose id equals userId, and any
	 * other userId makes player 1 the loser. Example: userId == unpackedUserId2 and unpackedUser2
	 * == 6 gives the local name and picture index 0 for the winner. Any exception outside the
	 * card-image block returns the error dialog instead.
	 */
	private Dialog getFinalShowCard(){
		Dialog dialog = null;
		try{
			// The parsed oppId is discarded; the parse only makes a missing or non-numeric oppId
			// throw into the outer catch.
			Integer.parseInt(ibiboBelraToObj.returnVariableString.get("oppId"));
			int winnerId = Integer.parseInt(ibiboBelraToObj.returnVariableString.get("userId"));
			
			int winnerSlot;
			String winnerName = new String();
			String loserName = new String();
			String winnerCardSeq = new String();
			String loserCardSeq = new String();
			int loserId;
			int winnerProfilePos;
			int loserProfilePos;
			if (winnerId == unpackedUserId1){
				winnerSlot = unpackedUser1;
				winnerProfilePos = unpackedUser1;
				loserProfilePos = unpackedUser2;
				loserId = unpackedUserId2;
			}
			else {
				winnerSlot = unpackedUser2;
				winnerProfilePos = unpackedUser2;
				loserProfilePos = unpackedUser1;
				loserId = unpackedUserId1;
			}
			
			// Position 6 stands for the local player
			if (winnerSlot==6){
				winnerProfilePos = 0;
				winnerName = myUserDetails.getUserFirstName();
			}
			else {
				winnerName = userListInCurrentRoom[winnerSlot].getUserFirstName();
				winnerProfilePos = userListInCurrentRoom[winnerSlot].getRelativeSeatId();
			}
			
			// At this point loserProfilePos still holds a seat position; it becomes a relative
			// seat on the lines below.
			if (loserProfilePos == 6){
				loserProfilePos = 0;
				loserName = myUserDetails.getUserFirstName();
			}
			else{
				loserName = userListInCurrentRoom[loserProfilePos].getUserFirstName();
				loserProfilePos = userListInCurrentRoom[loserProfilePos].getRelativeSeatId();
			}
			
			String gOverStatsIndividual[];
			
			// Records are separated by ';' and fields by '%'. Field 0 is the user id, and fields 4
			// and 5 go to findCardSeriesImage. Records that match neither player are skipped, so a
			// player with no record keeps an empty card string.
			String gameOverStats[] = belratoClubDetails.getGameOverStats().split(";");
			
			for (int i=0; i<gameOverStats.length; i++){
				gOverStatsIndividual = gameOverStats[i].split("%");
				if (Integer.parseInt(gOverStatsIndividual[0]) == winnerId){
					winnerCardSeq = myUserDetails.findCardSeriesImage(gOverStatsIndividual[4], gOverStatsIndividual[5]);
				}
				else if (Integer.parseInt(gOverStatsIndividual[0]) == loserId){
					loserCardSeq = myUserDetails.findCardSeriesImage(gOverStatsIndividual[4], gOverStatsIndividual[5]);
				}
			}
			
			String showMessage = "Call for Show";
			CharSequence styledShowMessage = Html.fromHtml(showMessage);
			
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.accept_sideshow);
			TextView message = (TextView) dialog.findViewById(R.id.SSMsg);
			message.setText(styledShowMessage);
			TextView username01 = (TextView) dialog.findViewById(R.id.SSusername01);
			username01.setText(winnerName);
			TextView username02 = (TextView) dialog.findViewById(R.id.SSusername02);
			username02.setText(loserName);
			ImageView userpic01 = (ImageView) dialog.findViewById(R.id.SSuserpic01);
			userpic01.setImageDrawable(drawablesFromUrl[winnerProfilePos]);
			ImageView userpic02 = (ImageView) dialog.findViewById(R.id.SSuserpic02);
			userpic02.setImageDrawable(drawablesFromUrl[loserProfilePos]);
			ImageView displaySSwinnerCard1 = (ImageView) dialog.findViewById(R.id.SSWCard1);
			ImageView displaySSwinnerCard2 = (ImageView) dialog.findViewById(R.id.SSWCard2);
			ImageView displaySSwinnerCard3 = (ImageView) dialog.findViewById(R.id.SSWCard3);
			ImageView displaySSloserCard1 = (ImageView) dialog.findViewById(R.id.SSLCard1);
			ImageView displaySSloserCard2 = (ImageView) dialog.findViewById(R.id.SSLCard2);
			ImageView displaySSloserCard3 = (ImageView) dialog.findViewById(R.id.SSLCard3);
			try{
				// Card strings are split on '#' into three drawable names, each looked up by name
				// at runtime. An empty string splits into one element, so index 1 throws; this
				// inner catch keeps the dialog with the remaining card views left unset.
				String[] winnerCardResources =  winnerCardSeq.split("#");
				displaySSwinnerCard1.setImageResource(getResources().getIdentifier(winnerCardResources[0], "drawable", getPackageName()));
				displaySSwinnerCard2.setImageResource(getResources().getIdentifier(winnerCardResources[1], "drawable", getPackageName()));
				displaySSwinnerCard3.setImageResource(getResources().getIdentifier(winnerCardResources[2], "drawable", getPackageName()));
				String[] loserCardResources =  loserCardSeq.split("#");
				displaySSloserCard1.setImageResource(getResources().getIdentifier(loserCardResources[0], "drawable", getPackageName()));
				displaySSloserCard2.setImageResource(getResources().getIdentifier(loserCardResources[1], "drawable", getPackageName()));
				displaySSloserCard3.setImageResource(getResources().getIdentifier(loserCardResources[2], "drawable", getPackageName()));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// The local player is marked packed and their three card views switch to the c55 image
			// with Seen disabled, whoever won.
			playerDisplayStatus[0].setText("Packed");
			myUserDetails.setPackedCards(true);
			
			cardView1.setImageResource(R.drawable.c55);
			cardView2.setImageResource(R.drawable.c55);
			cardView3.setImageResource(R.drawable.c55);
			cardView1.setVisibility(View.VISIBLE);
			cardView2.setVisibility(View.VISIBLE);
			cardView3.setVisibility(View.VISIBLE);
			mButtonSeen.setEnabled(false);
			// The OK button is hidden and disabled, so FinalShowTimer's onFinish is what moves
			// play on.
			Button buttonOK = (Button) dialog.findViewById(R.id.SSCardResultOK);
			buttonOK.setEnabled(false);
			buttonOK.setVisibility(View.INVISIBLE);
		}
		catch (Exception e) {
			e.printStackTrace();
			dialog = getErrorTriggered();
		}
		
		return dialog;
	}
	
	
	/**
	 * Both values default to -1 if parsing fails. forcedShow 0 together with a parsed oppId means
	 * a two-player show: the flag is set, the timer started and dialog 23 shown. Values 1 and 2
	 * show a reason toast and go to the winner page, as does any other value. The else-if branches
	 * parse forcedShow again rather than using forcedShowVar.
	 */
	public void checkForcedShow(){
		int forcedShowVar = -1;
		int oppId = -1;
		try{
			forcedShowVar = Integer.parseInt(ibiboBelraToObj.returnVariableString.get("forcedShow"));
			oppId = Integer.parseInt(ibiboBelraToObj.returnVariableString.get("oppId"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (forcedShowVar == 0 && oppId != -1){
			forcedShow = true;
			// The interval equals the duration, so only onFinish does any work, five seconds
			// later.
			finalShowTimer = new FinalShowTimer(5000, 5000);
			finalShowTimer.start();
			showMyDialog(DIALOG_FORCEDSHOW);
		}
		else if (Integer.parseInt(ibiboBelraToObj.returnVariableString.get("forcedShow"))==1){
			Toast.makeText(this, "FORCED-SHOW: Pot limit reached.", Toast.LENGTH_SHORT).show();
			nextActivity();
		}
		else if (Integer.parseInt(ibiboBelraToObj.returnVariableString.get("forcedShow"))==2){
			Toast.makeText(this, "FORCED-SHOW: Only one is playing.", Toast.LENGTH_SHORT).show();
			nextActivity();
		}
		else {
			nextActivity();
		}
	}
	
	/**
	 * Compresses the winner's picture to PNG at quality 100 and passes it with the winner name
	 * under WINNER_ACTIVITY_REQ_CODE. On any failure, such as a drawable that is not a
	 * BitmapDrawable or an id outside the array, it releases the wake lock and calls
	 * onActivityResult directly, so the same result handling runs without the winner page.
	 */
	public void nextActivity(){
		try{
			Bundle bundle = new Bundle(); 
			bundle.putString("WINNER_NAME", belratoClubDetails.getWinnerName());
			
			Drawable d = drawablesFromUrl[belratoClubDetails.getWinnerRelativeSeatId()];
			Bitmap tempbitmap = ((BitmapDrawable)d).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			tempbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] b = baos.toByteArray();  
			bundle.putByteArray("IMAGE_ARRAY", b);
			
			Intent myIntent = new Intent(this, BelratoWinnerPage.class);
			myIntent.putExtras(bundle);
			
			SoundManager.playSound(WINNER_SOUND);
			this.startActivityForResult(myIntent, WINNER_ACTIVITY_REQ_CODE);
		}
		catch (Exception e) {
			e.printStackTrace();
			try{
				if (wl.isHeld()){
					wl.release();
				}
			}
			catch (Exception ex){
				ex.printStackTrace();
				Log.i("ibibo", "Wake lock exception in nextActivity Exception part");
			}
			onActivityResult(WINNER_ACTIVITY_REQ_CODE, RESULT_CANCELED, null);
		}
	}
	
	/**
	 * The dialog cannot be cancelled by back or outside touch, so OK is its only exit; OK removes
	 * dialog 24 and leaves the game.
	 */
	private Dialog getGetCash(){
		Log.i("ibibo", "Lesser Money. Sending Pack");
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.getcash_overlay);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cashTitle);
		
		dummyTitle.setText("You need more cash to play");

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cash_accept_db);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeDialog(DIALOG_GETCASH);
				leavingBelraTo();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Sends a GET on a new thread and never reads the body. Automatic redirects are turned off, so
	 * statuses 300 to 305 are handled here by following the last Location header. Any other status
	 * ends quietly, and errors are mapped to a message for handleUIEvent.
	 */
	private void logUserInMobile(final String urlToHit){
		Log.i("ibibo", "Logging user entry");
		Thread downloadThread = new Thread() {
	        public void run() {
	        	try{
		        	HttpGet httpget = new HttpGet(urlToHit);
		        	HttpParams httpParameters = new BasicHttpParams();
		            // Set the timeout in milliseconds until a connection is established.
		            int timeoutConnection = 60000;
		            // Connecting may take up to 60 s, and waiting for data up to 300 s (five
		            // minutes).
		            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		            // Set the default socket timeout (SO_TIMEOUT) 
		            // in milliseconds which is the timeout for waiting for data.
		            int timeoutSocket = 300000;
		            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		            HttpClientParams.setRedirecting(httpParameters, false);
		            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		            HttpResponse response = httpClient.execute(httpget);
		            response.getEntity();
		            int httpResponseCodeFound = response.getStatusLine().getStatusCode();
		            httpClient.getConnectionManager().shutdown();
		            
		            // Redirects are followed by hand, at most three times
		            if (httpResponseCodeFound==301 
		            		|| httpResponseCodeFound==302 
		            		|| httpResponseCodeFound==300 
		            		|| httpResponseCodeFound==304
		            		|| httpResponseCodeFound==303
		            		|| httpResponseCodeFound==305){
		            	httpAttempts++;
		            	if (httpAttempts<=httpMaximumAttempt){
		            		Header[] headers = response.getHeaders("Location");
		            		
		            		if (headers != null && headers.length != 0){
		            		    String newUrl = headers[headers.length - 1].getValue();
		            		    // The recursive call starts another thread of its own for the new
		            		    // URL, and this thread then ends.
		            		    logUserInMobile(newUrl);
		            		} else {
		            		    // 0-length header array
		            			logUserErrorDetails = "Unable to find the redirect URL.";
		            			handleUIEvent(logUserErrorDetails);
		            		}
		            	}
		            	else{
		            		logUserErrorDetails = "Redirect request limits reached. Please try again later.";
		            		handleUIEvent(logUserErrorDetails);
		            	}
		            }
	        	} catch (SocketTimeoutException e) {
	        		e.printStackTrace();
	        		logUserErrorDetails = "Unable to process your request due to timeout.";
	        		handleUIEvent(logUserErrorDetails);
	        	}
	        	catch (SocketException e) {
	        		e.printStackTrace();
	        		logUserErrorDetails = "Unable to create a connection to our servers.";
	        		handleUIEvent(logUserErrorDetails);
	        	}
	        	catch (Exception e){
	        		e.printStackTrace();
	        		logUserErrorDetails = "Unable to process your request.";
	        		handleUIEvent(logUserErrorDetails);
	        	}
	        }
	    };
	    downloadThread.start();
	}
	
	public void handleUIEvent(String variables){
		runOnUiThread(new Runnable() {
            public void run() {
            	
            }
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("ibibo", "BelraTo Pause");
		try{
			if (wl.isHeld()){
				wl.release();
			}
		}
		catch (Exception e) {
			Log.e("ibibo", "Error releasing wake lock");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ibibo", "BelraTo Resume");
		try{
			if (!wl.isHeld()){
				wl.acquire();
			}
		}
		catch (Exception e) {
			Log.e("ibibo", "BelraTo Resume Error for acquiring wake lock");
		}
	}
	
	/**
	 * Skips the dialog once the activity is finishing, since its window is being torn down.
	 */
	public void showMyDialog(int dialogID){
		if (!this.isFinishing()){
			showDialog(dialogID);
		}
	}
	
	/**
	 * Releases the wake lock and returns a dialog whose close button is hidden and disabled, so
	 * nothing in this dialog dismisses it.
	 */
	private Dialog getErrorTriggered(){
		try{
			if (wl.isHeld()){
				wl.release();
			}
		}
		catch (Exception e) {
			Log.e("ibibo", "Error releasing wake lock on getErrorTriggered");
		}
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Please Wait");
		dummyMsg1.setText("We got some unwanted error but you game credentials are safe.");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg2.setText("Your game will be continued.");
		dummyMsg2.setVisibility(View.VISIBLE);
		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setVisibility(View.INVISIBLE);
		buttonOK.setEnabled(false);
		return dialog;
	}
	
	/**
	 * Turn clock. Its length is expected to match getChanceTimer in seconds, because onTick
	 * computes elapsed time from that value.
	 */
	public class Timer extends CountDownTimer {
		
		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			// For the local turn, the report's last argument is 1 if a side show was sent and 0
			// otherwise; only the no-side-show path marks "Time Up" and switches the cards to c55.
			// Both paths then disable the controls and clear the turn flag.
			if (myUserDetails.getMyTurn()) {
				if (myUserDetails.getSideShowSent()){
					sendingReportAbuse("myTimer",myUserDetails.getSeatId(), 1,1);
				}
				else {
					sendingReportAbuse("myTimer",myUserDetails.getSeatId(), 1,0);
					if (myUserDetails.getMyTurn()){
						playerDisplayStatus[0].setText("Time Up");
						cardView1.setImageResource(R.drawable.c55);
						cardView2.setImageResource(R.drawable.c55);
						cardView3.setImageResource(R.drawable.c55);
						cardView1.setVisibility(View.VISIBLE);
						cardView2.setVisibility(View.VISIBLE);
						cardView3.setVisibility(View.VISIBLE);
						mButtonSeen.setEnabled(false);
					}
				}
				mButtonSeen.setEnabled(false);
				disableMyButtons();
				myUserDetails.setMyTurnFalse();
			} 
			else {
				// For another player's turn it shows dialog 22 and starts a 15 s RAbuseTimer; the
				// 5 s ticks do nothing.
				showMyDialog(USER_LOST);
				rAbuseTimeCounter = new RAbuseTimer(15000, 5000);
				rAbuseTimeCounter.start();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			// Redraw the turn timer arc for the elapsed time
			timerLinearLayoutVariable.removeView(gView);
			long millisGone = belratoClubDetails.getChanceTimer()*1000 - millisUntilFinished;
			gView = new GraphicsView(Belrato.this, millisGone, belratoClubDetails);
			timerLinearLayoutVariable.addView(gView);
		}
	}

}
