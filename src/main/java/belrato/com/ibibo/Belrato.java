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
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.Room;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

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
	 * InitialConnectionTimer class
	 */
	public class InitialConnectionTimer extends CountDownTimer {

		public InitialConnectionTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.i(I, "InitialConnectionTimer onFinish");
			// If the error dialog itself cannot be shown, the game is left instead, so the user is
			// never stuck on a dead connection screen.
			try{
				handleUIEvent(DIALOG_CONNECTION_ERROR_ID);
			}catch(Exception e){
				leavingBelraTo();
			}
		}

		@Override
		public void onTick(final long millisUntilFinished) {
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
	private String SFS_USERNAME;
	private String SFS_VAR_U;
	private String SFS_VAR_E;
	private String SFS_VAR_N;
	private String SFS_ZONE_NAME;
	/**
	 * Static, so it is shared by every instance; onCreate overwrites it from the IS_VIP extra
	 * before passing it to createSFSpassword.
	 */
	private static int VIP_INFO;
	private int ICOINS_QUANTITY;
	private static int defaultConigRoom = 147;
	private static final int httpMaximumAttempt = 3;
	/**
	 * Static counter measured against httpMaximumAttempt; onCreate resets it to zero so each new
	 * game gets the full number of attempts.
	 */
	private static int httpAttempts = 0;
	
	/**
	 * SFS Username and Password used for the Login Handshake with SFS.
	 */
	private String SFS_FINAL_USERNAME;
	private String SFS_FINAL_PASSWORD;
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

	private static UserListInRoom userListInCurrentRoom[] = new UserListInRoom[5];
	
	private GiftShop giftShopObject;
	private BelratoClubDetails belratoClubDetails = new BelratoClubDetails();
	private MyUserDetails myUserDetails = new MyUserDetails();
	private static Random randomGenerator;

	private SmartFoxClient mSFSClient;
	private Room mRoom;
	private SFSObject mSFSObject;
	private TextView MyAmountLeft;
	private TextView TotalBetAmount;

	private ImageButton mButtonSeen;
	private ImageButton mButtonPack;
	private ImageButton mButtonChaal;
	private ImageButton mButtonRaise;
	private ImageButton mButtonUnRaise;
	private ImageButton mButtonSideShow;
	/**
	 * One view per seat, index 0 to 5; userOverLay maps each index to USER_OVERLAY_ID_0 to
	 * USER_OVERLAY_ID_5.
	 */
	private ImageView[] imgView = new ImageView[6];
	public static LinearLayout[] timerLinearLayout = new LinearLayout[6];
	public LinearLayout timerLinearLayoutVariable;
	private ImageView vipView;
	public GraphicsView gView;
		
	/**
	 * Static views and animations shared with chipAnimListener and finalAnimListener, which act on
	 * whatever these hold when an animation starts or ends.
	 */
	private static ImageView addingChipForBet;

	private TextView myBetAmountDisplay;
	private static ImageView chipToAnimate;
	public static RelativeLayout animationOfChipLayoutJava;
	public static RelativeLayout chipOfUserLayoutJava;
	private static int centerX = 0;
	private static int centerY = 0;
	private static int finalCenterX = 0;
	private static int finalCenterY = 0;
	private static TranslateAnimation mAnimationTranslate;
	private static TranslateAnimation finalAnimation;
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;

	private RelativeLayout myButtonLayout;
	private static int chipDrawableIdToShow;
	private static Vibrator vibrateMe;

	private final String apkSource = "market";
	
	private static int highlightNextTurn;
	private static int showCardsUserId1;
	private static int showCardsUserId2;

	/**
	 * Per-seat arrays, all sized for six seats and indexed the same way as imgView.
	 */
	private Drawable drawablesFromUrl[] = new Drawable[6];

	private TextView playerDisplayName[] = new TextView[6];
	private TextView playerDisplayStatus[] = new TextView[6];
	private RelativeLayout userRelativeLayout[] = new RelativeLayout[6];
	private static ImageView chipToCopyForAnimation[] = new ImageView[6];
	private FrameLayout timerLayout[] = new FrameLayout[6];
	
	private ibiboBelraTo ibiboBelraToObj;
	/**
	 * Static timers shared across instances; onDestroy cancels three of them, each in its own try
	 * so one that was never created does not stop the others from being cancelled.
	 */
	static Timer turnTimeCounter;
	static RAbuseTimer rAbuseTimeCounter;
	static InitialConnectionTimer initialConnectionTimer;
	static FinalShowTimer finalShowTimer;
	
	/**
	 * Three chip views for each of the six seats.
	 */
	private ImageView chipOfUsers[][] = new ImageView[6][3];
	private ImageView cardsOfUsers[] = new ImageView[6];
	
	private SlidingDrawer chatDrawer;
	private TextView chatTextView;
	private EditText chatEditText;
	private LinearLayout chatLinearLayout;
	private Button chatHandleButton;
	private ImageButton chatSend;
	private ScrollView mScrollChat;
	private ImageButton closeButton;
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
	 * -1 marks that no user is recorded in that slot.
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
			deviceId = tm.getDeviceId();
			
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
			// LasVegasServerIP holds the BelratoPort resource, which is parsed as the port
			// number.
			String LasVegasServerLink = res.getString(R.string.LasVegasServer);
			String LasVegasServerIP = res.getString(R.string.BelratoPort);
			
			// An empty port resource skips both the connecting dialog and the connection; a
			// non-numeric one makes parseInt throw into the outer catch.
			if(LasVegasServerIP.length() > 0){
				int serverPort = Integer.parseInt(LasVegasServerIP);

				// The connecting dialog appears before the background connect starts, so it is
				// visible while the connection is made.
				showMyDialog(DIALOG_CONNECTING_ID);
				connectToServer(LasVegasServerLink,serverPort);
			}
		}catch(Exception e){
			Log.e("BELRATO","Error at Belrato onCreate");
			e.printStackTrace();
		}
    }
    
    /**
     * Cancelling the timers, removing the SFS listeners and releasing the wake lock
     */
    @Override
    protected void onDestroy(){
		Log.i(I, "BelraTo Destroying");

    	// Each cancel has its own try because a timer may never have been created.
    	try{initialConnectionTimer.cancel();}catch(Exception e){}
    	try{turnTimeCounter.cancel();}catch(Exception e){}
		try{rAbuseTimeCounter.cancel();}catch(Exception e){}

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
			// Finds which seat view was tapped; a view outside imgView opens nothing.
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
}
