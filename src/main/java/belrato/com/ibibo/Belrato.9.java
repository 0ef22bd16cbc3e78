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
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Belrato extends Activity implements ISFSEventListener{
	
	/**
	 * Game object whose returnVariableString map supplies the oppId, userId and forcedShow values,
	 * all parsed as integers.
	 */
	private ibiboBelraTo ibiboBelraToObj;
	
	/**
	 * Set from the background thread in logUserInMobile just before it is passed to handleUIEvent.
	 */
	private String logUserErrorDetails;
	
	/**
	 * Profile pictures indexed by relative seat, with index 0 used for the local player;
	 * nextActivity casts the chosen entry to BitmapDrawable.
	 */
	private Drawable[] drawablesFromUrl;
	
	private MyUserDetails myUserDetails;
	
	private BelratoClubDetails belratoClubDetails;
	
	/**
	 * Static, so one redirect count is shared by every call and every instance and is never reset
	 * here; after three redirects in total, every later redirect reports the limit message.
	 */
	private static int httpAttempts = 0;
	
	private ImageButton mButtonSeen;
	
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;
	
	/**
	 * Entry 0 is the local player's status line.
	 */
	private TextView[] playerDisplayStatus;
	
	/**
	 * unpackedUser1/2 are the seat positions of the two players in a show, and unpackedUserId1/2
	 * are their user ids in the same order; seat position 6 is the local player.
	 */
	private int unpackedUser1;
	private int unpackedUser2;
	private int unpackedUserId1;
	private int unpackedUserId2;
	private boolean forcedShow;
	
	/**
	 * Indexed by seat position; the local player's position 6 is outside this array, which is why
	 * getFinalShowCard handles 6 separately.
	 */
	private static UserListInRoom[] userListInCurrentRoom = new UserListInRoom[5];
	private PowerManager.WakeLock wl;
	
	/**
	 * Started by Timer when a turn that is not the local player's runs out.
	 */
	static RAbuseTimer rAbuseTimeCounter;
	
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
			
			int winnerSeatId;
			String winnerName = new String();
			String loserName = new String();
			String winnerCardSeq = new String();
			String loserCardSeq = new String();
			int loserId;
			int winnerProfilePos;
			int loserProfilePos;
			if (winnerId == unpackedUserId1){
				winnerSeatId = unpackedUser1;
				winnerProfilePos = unpackedUser1;
				loserProfilePos = unpackedUser2;
				loserId = unpackedUserId2;
			}
			else {
				winnerSeatId = unpackedUser2;
				winnerProfilePos = unpackedUser2;
				loserProfilePos = unpackedUser1;
				loserId = unpackedUserId1;
			}
			
			// Position 6 stands for the local player
			if (winnerSeatId==6){
				winnerProfilePos = 0;
				winnerName = myUserDetails.getUserFirstName();
			}
			else {
				winnerName = userListInCurrentRoom[winnerSeatId].getUserFirstName();
				winnerProfilePos = userListInCurrentRoom[winnerSeatId].getRelativeSeatId();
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
			
			String gamePotLimitAfterMobile = "Call for Show";
			CharSequence styledGamePotLimitAfterMobile = (CharSequence) Html.fromHtml(gamePotLimitAfterMobile);
			
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.accept_sideshow);
			TextView message = (TextView) dialog.findViewById(R.id.SSMsg);
			message.setText(styledGamePotLimitAfterMobile);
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
			showMyDialog(23);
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
	 * under request code 20. On any failure, such as a drawable that is not a BitmapDrawable or an
	 * id outside the array, it releases the wake lock and calls onActivityResult(20, 0, null)
	 * directly, so the same result handling runs without the winner page; 0 is
	 * Activity.RESULT_CANCELED.
	 */
	public void nextActivity(){
		try{
			Bundle bundle = new Bundle(); 
			bundle.putString("WINNER_NAME", belratoClubDetails.getWinnerName());
			
			Drawable d = drawablesFromUrl[belratoClubDetails.getwinnerId()];
			Bitmap tempbitmap = ((BitmapDrawable)d).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			tempbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] b = baos.toByteArray();  
			bundle.putByteArray("IMAGE_ARRAY", b);
			
			Intent myIntent = new Intent(this, BelratoWinnerPage.class);
			myIntent.putExtras(bundle);
			
			SoundManager.playSound(5);
			this.startActivityForResult(myIntent, 20);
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
			onActivityResult(20, 0, null);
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
				removeDialog(24);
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
		            
		            // Redirects are followed by hand, at most three times
		            if (httpResponseCodeFound==301 
		            		|| httpResponseCodeFound==302 
		            		|| httpResponseCodeFound==300 
		            		|| httpResponseCodeFound==304
		            		|| httpResponseCodeFound==303
		            		|| httpResponseCodeFound==305){
		            	httpAttempts++;
		            	if (httpAttempts<=3){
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
	 * Bounds shared by every GraphicsView draw; they must be set before the first onDraw.
	 */
	public static RectF rectCircleTimer;
	
	public class FinalShowTimer extends CountDownTimer{
		
		public FinalShowTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.i("ibibo", "FinalShowTimer onFinish");
			resetUI();
			nextActivity();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}
	
	/**
	 * Replaced with a new five-second timer on each forced show.
	 */
	static FinalShowTimer finalShowTimer;
	
	public class RAbuseTimer extends CountDownTimer{
		
		public RAbuseTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Reports on the seat whose turn comes next, with 1 and 0 as the last two arguments.
			sendingReportAbuse("myTimer", belratoClubDetails.getNextTurn(), 1, 0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}
	
	public LinearLayout timerLinearLayoutVariable;
	
	public GraphicsView gView;
	
	/**
	 * Draws a filled wedge whose sweep is the elapsed share of the turn time. Example: a chance
	 * timer of 30 s and 15000 ms elapsed gives 360*15000/30000 = 180 degrees, starting at 225
	 * degrees.
	 */
	private static class GraphicsView extends View{
		private float animAngle=0;
		
		public GraphicsView(Context context){
			super(context);
		}
		
		public GraphicsView(Context context, long countDownInterval, BelratoClubDetails belratoClubObject){
			super(context);
			// The numerator is float, so the division is done in floating point and keeps
			// fractions of a degree.
			animAngle = 360.0F*countDownInterval/(belratoClubObject.getChanceTimer()*1000);
		}
		
		@Override
		protected void onDraw(Canvas canvas){
			super.onDraw(canvas);
			
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#06212A"));
			paint.setAntiAlias(true);
			canvas.restore();
			canvas.drawArc(rectCircleTimer, 225, animAngle, true, paint);
		}
	}
	
	/**
	 * When the timer ends it calls handleUIEvent with 2, and any exception from that leaves the
	 * game.
	 */
	public class InitialConnectionTimer extends CountDownTimer{
		
		public InitialConnectionTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.i("ibibo", "InitialConnectionTimer onFinish");
			try{
				handleUIEvent(2);
			}
			catch (Exception e) {
				leavingBelraTo();
			}
				
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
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
				showMyDialog(22);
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
