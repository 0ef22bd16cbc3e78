package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;
import it.gotoandplay.smartfoxclient.data.SFSObject;

//Main Game Class that also controls UI
public class Belrato extends Activity implements ISFSEventListener {
	
  	public static final String EXTENSION_NAME=new String("ZoneManager2");
	
	private static int showCardsUserId1=0;
	private static int showCardsUserId2=0;
	
//	For sending messages
	private SFSObject mSFSObject;
	private SmartFoxClient mSFSClient;
	private MyUserDetails myUserDetails;
	private static UserListInRoom []userListInCurrentRoom= new UserListInRoom[5];
	private BelratoClubDetails belratoClubDetails;
	
	private ImageButton mButtonSeen;
	
	//Own cards shown in the avatar area
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;

	////////////////////////////////DEFINITION FOR AVATAR/////////////////////////////
	private TextView playerDisplayStatus[];
	
	//For displaying and Fetching Avatar
	private ImageView imgView[];			//To show in UI
	private Drawable drawablesFromUrl[];	// Downloaded From Url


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
		String showCardsInvitationString=String.format(getResources().getString(R.string.SideShowInviteMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsUserId1].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);
		
	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.others_sideshow);
			TextView invitationMessage=(TextView)dialog.findViewById(R.id.SSMsg);
		    invitationMessage.setText(styledInvitationMessage);
	
		    TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
		    textUser1.setText(userListInCurrentRoom[showCardsUserId1].getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(myUserDetails.getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsUserId1].getRelativeSeatId()]);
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
							mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsUserId1].getUserId());
					    	mSFSObject.putNumber("amt", -1);
					    	mSFSObject.putNumber("code", 1);
					    	mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());

					    	//To Be Encrypted
					    	String encyptedString="-1#1#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsUserId1].getUserId()+"#"+myUserDetails.getUserId();
					    	
					       	String myEncryptedString=new String();
						
							try {
								myEncryptedString=getMD5(encyptedString);
							} catch (Exception e1) {
							}
						
							mSFSObject.put("msg",myEncryptedString);
					    	
					    	//Now we want to close the dialog (side show invitation)
					    		removeDialog(8);
					    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
					}
			});
			
			buttonReject.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	if(myUserDetails.getSideShowPlayed()<belratoClubDetails.getMaxSideShowReject())
			    	{
						mSFSObject=new SFSObject();
						mSFSObject.putNumber("code", 2);
						mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsUserId1].getUserId());
						mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
						mSFSObject.putNumber("amt", -1);
						
				    	//To Be Encrypted
				    	String encyptedString="-1#2#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsUserId1].getUserId()+"#"+myUserDetails.getUserId();
				    	
				       	String myEncryptedString=new String();
					
						try {
							myEncryptedString=getMD5(encyptedString);
						} catch (Exception e1) {
						}
					
						mSFSObject.put("msg",myEncryptedString);
						
				    	//Now we want to close the dialog (side show invitation)
				    		removeDialog(8);
				    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
			    	}
			    	else
			    	{
			    		Toast toast=Toast.makeText(getApplicationContext(),"You cannot reject anymore Side Show hence forced to accept.",Toast.LENGTH_SHORT);
			        	toast.show();
			        	
						mSFSObject=new SFSObject();
						mSFSObject.putNumber("oppId", userListInCurrentRoom[showCardsUserId1].getUserId());
						mSFSObject.putNumber("amt", -1);
						mSFSObject.putNumber("code", 1);
						mSFSObject.putNumber("t", belratoClubDetails.getNextTurn());
						
				    	//To Be Encrypted
						String encyptedString="-1#1#"+belratoClubDetails.getNextTurn()+"#"+userListInCurrentRoom[showCardsUserId1].getUserId()+"#"+myUserDetails.getUserId();
						
						String myEncryptedString=new String();
						
						try {
							myEncryptedString=getMD5(encyptedString);
						} catch (Exception e1) {
						}
						
						mSFSObject.put("msg",myEncryptedString);
						
				    	//Now we want to close the dialog (side show invitation)
				    		removeDialog(8);
				    	mSFSClient.sendXtMessage(EXTENSION_NAME,"show",mSFSObject,myUserDetails.getMyCurrentRoomId());
			    	}
			    }
			});
		    
		    return dialog;
			
	}
	
	private Dialog getShowCardWinnerDialog(int showCardsUserId2local)
	{
		Resources res = this.getResources(); 
		
		String showCardsInvitationString=String.format(res.getString(R.string.SideShowAcceptMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsUserId2local].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);

	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.accept_sideshow);
			TextView textSSMsg=(TextView)dialog.findViewById(R.id.SSMsg);
			textSSMsg.setText(styledInvitationMessage);

			TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
			textUser1.setText(myUserDetails.getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(userListInCurrentRoom[showCardsUserId2local].getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[0]);
		    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
		    imageUser2.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsUserId2local].getRelativeSeatId()]);
		    
		    //Also display the cards
		    String []winnerCard=myUserDetails.getCardSeriesImage().split("#");
		    String []loserCard=userListInCurrentRoom[showCardsUserId2local].getCardSeriesImage().split("#");
		    ImageView imageCardW1=(ImageView)dialog.findViewById(R.id.SSWCard1);
		    ImageView imageCardW2=(ImageView)dialog.findViewById(R.id.SSWCard2);
		    ImageView imageCardW3=(ImageView)dialog.findViewById(R.id.SSWCard3);
		    ImageView imageCardL1=(ImageView)dialog.findViewById(R.id.SSLCard1);
		    ImageView imageCardL2=(ImageView)dialog.findViewById(R.id.SSLCard2);
		    ImageView imageCardL3=(ImageView)dialog.findViewById(R.id.SSLCard3);

		    //Also show that the Player is packed.
	    	playerDisplayStatus[userListInCurrentRoom[showCardsUserId2local].getRelativeSeatId()].setText("Packed");
	    	userListInCurrentRoom[showCardsUserId2local].setPackedCards(true);	    	
		    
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
						removeDialog(9);
					}
			    });
		    
		    return dialog;
	}
	
	private Dialog getShowCardLoserDialog(int showCardsUserId1local)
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
				textUser1.setText(userListInCurrentRoom[showCardsUserId1local].getUserFirstName());
			    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
			    textUser2.setText(myUserDetails.getUserFirstName());
			    
			    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
			    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsUserId1local].getRelativeSeatId()]);
			    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
			    imageUser2.setImageDrawable(drawablesFromUrl[0]);
			    
			    //Also display the cards
			    String []winnerCard=userListInCurrentRoom[showCardsUserId1local].getCardSeriesImage().split("#");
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
						removeDialog(10);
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
	
	private Dialog getShowCardOtherDialog(int showCardsUserId1local,int showCardsUserId2local)
	{
		String showCardsInvitationString=String.format(getResources().getString(R.string.SideShowAcceptMsg), TextUtils.htmlEncode(userListInCurrentRoom[showCardsUserId2].getUserFirstName()));
	    CharSequence styledInvitationMessage = Html.fromHtml(showCardsInvitationString);
		
	    Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.others_sideshow);
			TextView invitationMessage=(TextView)dialog.findViewById(R.id.SSMsg);
		    invitationMessage.setText(styledInvitationMessage);
	
		    TextView textUser1=(TextView)dialog.findViewById(R.id.SSusername01);
		    textUser1.setText(userListInCurrentRoom[showCardsUserId1].getUserFirstName());
		    TextView textUser2=(TextView)dialog.findViewById(R.id.SSusername02);
		    textUser2.setText(userListInCurrentRoom[showCardsUserId2].getUserFirstName());
		    
		    ImageView imageUser1=(ImageView)dialog.findViewById(R.id.SSuserpic01);
		    imageUser1.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsUserId1].getRelativeSeatId()]);
		    ImageView imageUser2=(ImageView)dialog.findViewById(R.id.SSuserpic02);
		    imageUser2.setImageDrawable(drawablesFromUrl[userListInCurrentRoom[showCardsUserId2].getRelativeSeatId()]);
		    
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
			    		removeDialog(12);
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

}
