package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import java.util.Random;

@SuppressWarnings("deprecation")
public class Belrato extends Activity implements ISFSEventListener {
	
	//Smartfox Params.
	public static final String EXTENSION_NAME = new String("ZoneManager2");
	private SmartFoxClient mSFSClient;
	private SFSObject mSFSObject;

	//Play and winner variables
	private static UserListInRoom userListInCurrentRoom[] = new UserListInRoom[5];	
	private Drawable drawablesFromUrl[];
	private MyUserDetails myUserDetails;
	private BelratoClubDetails belratoClubDetails;
	
	//Locator for Animation
	private static int centerX = 0, centerY = 0, finalCenterX = 0, finalCenterY = 0, startX = 0, startY = 0;
	public static RelativeLayout chipOfUserLayoutJava, animationOfChipLayoutJava;
	private static ImageView[]  chipToCopyForAnimation = new ImageView[6];
	private static ImageView  addingChipForBet, chipToAnimate;
	
	//Dynamic Random Animation.
	private static TranslateAnimation mAnimationTranslate, finalAnimation;
	private static int chipDrawableIdToShow;
	
	//Generate Random Numbers
	private static Random randomGenerator;
	
	//Chat vars.
	private ScrollView mScrollChat;
	private TextView chatTextView;
	private Button chatHandleButton;
	
	//Events Managed.
	Animation.AnimationListener chipAnimListener;
	
	Animation.AnimationListener finalAnimListener;
	
	private Dialog getGameOverDialog(){
		Dialog gameOverDialog = new Dialog(this);
		gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameOverDialog.setContentView(R.layout.winner_overlay);
		
		int inc;
		if (belratoClubDetails.getwinnerId()==0 && myUserDetails.getInGamePlaying()) {inc = 1;}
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
						if (Integer.parseInt(gOverStatsIndiPercent[1]) == 1){ belratoClubDetails.setwinnerId(itr);}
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
					belratoClubDetails.setwinnerId(0);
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

	DialogInterface.OnCancelListener leadearboardCancel;
		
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
				removeDialog(19);
			}
		});
		return pleaseWaitDialog;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 20 ) {
			if (belratoClubDetails.getwinnerId() >= 0 && belratoClubDetails.getwinnerId() <= 6) {
					finalAnimation = new TranslateAnimation(0, chipToCopyForAnimation[belratoClubDetails.getwinnerId()].getLeft()-centerX, 0, chipToCopyForAnimation[belratoClubDetails.getwinnerId()].getTop()-centerY );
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
		SoundManager.playSound(2);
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
			removeDialog(40);removeDialog(41);removeDialog(42);removeDialog(43);removeDialog(44);removeDialog(45);
		}});
		addFriendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				removeDialog(41);removeDialog(42);removeDialog(43);removeDialog(44);removeDialog(45);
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
		   removeDialog(21); // Exit Game Dialog.
	}});
	butttonQuit.setEnabled(true);
	butttonQuit.setOnClickListener(new View.OnClickListener(){
	   public void onClick(View v){
		   resetUI();
		   leavingBelraTo();
	}});
	return quitDialog;		
}
}
