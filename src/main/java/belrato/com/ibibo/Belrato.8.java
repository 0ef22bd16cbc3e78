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
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import it.gotoandplay.smartfoxclient.ISFSEventListener;
import it.gotoandplay.smartfoxclient.SmartFoxClient;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class Belrato extends Activity implements ISFSEventListener
{
	/**
	 * Zone passed to every SmartFox login made from the VIP options dialog.
	 */
	private String SFS_ZONE_NAME;
	
	/**
	 * Written only by createSFSpassword and read by login when it is called, so it must be rebuilt
	 * before each login.
	 */
	private String SFS_FINAL_PASSWORD;
	private String SFS_FINAL_USERNAME;
	/**
	 * U, E and N are joined into the login password, E also goes into both friendship requests,
	 * and all four plus SFS_USERNAME are passed back to the platform page on leaving.
	 */
	private String SFS_VAR_N,SFS_VAR_U,SFS_VAR_E, SFS_USERNAME;
	private SmartFoxClient mSFSClient;
	/**
	 * The unpackedUser fields hold indices 0 to 4 into userListInCurrentRoom, or 6 for the local
	 * player. The unpackedUserId fields hold the matching user ids, and possibilityForShow treats
	 * -1 as not yet found.
	 */
	private int unpackedUser1;
	private int unpackedUser2;
	private int unpackedUserId1;
	private int unpackedUserId2;
	/**
	 * Static, so it is shared by every instance of this activity and outlives any one of them.
	 * Every loop in this class walks all five slots and calls methods on each one.
	 */
	private static UserListInRoom [] userListInCurrentRoom = new
UserListInRoom [5];
	private MyUserDetails myUserDetails;
	/**
	 * possibilityForShow switches this button's image to the show image.
	 */
	private ImageButton mButtonSideShow;
	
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
	 * Android views may only be touched on that thread. Only code 2 does anything: it resets the
	 * UI and shows dialog 2. Any other code is ignored.
	 */
	public void handleUIEvent(final int whichFunction)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				if(whichFunction==2)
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
					String friendCheck = res.getString(R.string.MOBILE_ADDFRIENDS);
					HttpPost httppost = new HttpPost(friendCheck);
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
				showMyDialog(30);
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
				showMyDialog(30);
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
				showMyDialog(30);
				mSFSClient.login(SFS_ZONE_NAME,SFS_FINAL_USERNAME,
SFS_FINAL_PASSWORD);
			}
		});
		return dialog;
	}
	/**
	 * Notice for missing user details. Unlike the other notices, its close button only resets the
	 * UI and keeps the player at the table.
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
}
