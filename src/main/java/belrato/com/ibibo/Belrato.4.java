package belrato.com.ibibo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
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
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.SFSObject;
import java.util.Random;

/**
 * main class that implements most of the logic code of the belrato game
 * implements ISFSEventListener of smartfox lib.
 */

public class Belrato extends Activity implements ISFSEventListener
{
	public final static String EXTENSION_NAME = new String("ZoneManager2");

	// all variable used for sfs
	private SmartFoxClient  mSFSClient;
	private MyUserDetails   myUserDetails;
	private SFSObject 	    mSFSObject;
	private BelratoClubDetails 	belratoClubDetails;

	// vars for game			
	private static ImageView[] chipToCopyForAnimation = new ImageView[6];		//  Chips of the users to be copied for animation
	private static int centerX = 0;			//  Center X on the Game Screen
	private static int centerY = 0;			//  Center Y on the Game Screen
	private static Random randomGenerator;	//  Random generator
	public static LinearLayout[] timerLinearLayout = new LinearLayout[6];

	// refernces for all game objects
	private TextView[] playerDisplayName;		//  Name of the Players
	private TextView[] playerDisplayStatus;		//  Player Status Like (Packed/Chal/9To9 etc)	
	private ImageView[]  imgView;					//  Image View of the User Image
	private RelativeLayout[] userRelativeLayout;		//  Container of the Users  
	private FrameLayout[] timerLayout;				// player timer layout on, [0][1]...[5]
	private ImageView[][] chipOfUsers;				//  List of Users with chips of that user....
	private ImageView[] cardsOfUsers;				//  List of Users with cards of that user....
	public  LinearLayout timerLinearLayoutVariable;		
	public static RelativeLayout animationOfChipLayoutJava;		// layout of for all the animation of chips of users
	public static RelativeLayout chipOfUserLayoutJava;			// layout of for chips on the desk, chips on desk of [0][1]..[5]
	private RelativeLayout backMGame;		//  Background for Game
	private RelativeLayout myButtonLayout;			//  Button Container
	private ImageButton closeButton; 		//  Close Belrato Game Button
	private Button chatHandleButton;		//  Handle to show the Chat Screen Button
	private static ImageView chipToAnimate;			//  Chip to be given for Animations 
	View.OnClickListener userOverLay;				//  Click listener for the user images

	//Text View and Button
	private TextView TotalBetAmount;				//  Total Bet Amount in the game
	private TextView MyAmountLeft;				//  Total Amount of money Left
	private TextView myBetAmountDisplay;   	//  Amount of my Bet
	private TextView chatTextView;					//  Chat Conversation screen on the game
	private EditText chatEditText;					//  Type in your chat
	private ImageButton chatSend;					//  Handle to send your chat message
	private ScrollView mScrollChat;				//  Scroller for the chat messages
	private LinearLayout chatLinearLayout;				//  Container for the chat messages and chat input box
	private SlidingDrawer chatDrawer;			//  The drawer for the chat

	//Various Buttons of the Game
	private ImageButton mButtonSeen;				//  See Card button
	private ImageButton mButtonChaal;				//  Chaal button
	private ImageButton mButtonPack;				//  Pack Card button
	private ImageButton mButtonRaise;				//  Raise button
	private ImageButton mButtonUnRaise;			//  UnRaise button
	private ImageButton mButtonSideShow;			//  Sideshow button

	// card views
	private ImageView cardView1;					// cards containers for displaying my cards
	private ImageView cardView2;
	private ImageView cardView3;

	//VIP of Login user is vip or not: show flag view 
	private ImageView vipView;						// view that shows whether a player is vip or not

	private static int VIP_INFO;				// vip flag of the user, 1 means vip

	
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
		chatLinearLayout.setVisibility(4);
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
					mButtonSeen.setVisibility(4);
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
								String encrypLevel = new StringBuilder(String.valueOf(Long.toString(myUserDetails.getMyBetAmount()))).append("#blind#").append(Integer.toString(myUserDetails.getUserId())).toString();
								String markeMSG = new String();
								try
								{
									markeMSG = getMD5(encrypLevel);
								} catch (Exception e) {
								}
								mSFSObject.put("msg", markeMSG);
								myUserDetails.setBlindPlayed();
								playerDisplayStatus[0].setText("Blind Rs. "+myUserDetails.getMyBetAmount());
								myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
								chatLinearLayout.setVisibility(0);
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
								mButtonSeen.setVisibility(4);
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
							String encrypLevel = new StringBuilder(String.valueOf(Long.toString(myUserDetails.getMyBetAmount()))).append("#chaal#").append(Integer.toString(myUserDetails.getUserId())).toString();
							String markeMSG = new String();
							try
							{
								markeMSG = getMD5(encrypLevel);
							} catch (Exception e) {
							}
							mSFSObject.put("msg", markeMSG);
							playerDisplayStatus[0].setText("Chaal Rs. "+myUserDetails.getMyBetAmount());
							myBetAmountDisplay.setText("Rs. "+myUserDetails.getMyBetAmount());
							chatLinearLayout.setVisibility(0);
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
					showMyDialog(24);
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
				else if(belratoClubDetails.getMaxBetLimit() < myUserDetails.getUserScore())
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
					showMyDialog(24);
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
							mSFSObject.putNumber("code", 0);
							mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
							mSFSObject.putNumber("oppId", -1);
							String encrypLevel = new StringBuilder(String.valueOf(Long.toString(myUserDetails.getMyBetAmount()))).append("#").append(0).append("#").append(belratoClubDetails.getNextTurn()).append("#").append(-1).append("#").append(myUserDetails.getUserId()).toString();
							String markeMSG = new String();
							try
							{
								markeMSG = getMD5(encrypLevel);
							} catch (Exception e) {
							}
							myUserDetails.setSideShowSent(true);
							
							mSFSObject.put("msg", markeMSG);
							chatLinearLayout.setVisibility(0);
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
					showMyDialog(24);
				}

			}
		});

		//Close Belrato Button Click Action
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showMyDialog(21);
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
}
