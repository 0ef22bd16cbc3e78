/*
 * Runs the post-login hub screen: it reads the user's identity from the launching intent, fills
 * the layout, and then starts worker threads that fetch the balance, player count, score and
 * market version, and the avatar. Each worker thread reports back through handleUIEvent. That
 * method switches to the UI thread, usually clears open dialogs with resetUI, and then shows a
 * dialog, a toast or the next activity. Dialogs are managed by id: showMyDialog asks for one,
 * onCreateDialog builds it, and removeDialog discards it so the next request builds it afresh. The
 * same ids also serve as event codes and as request codes, whose results come back in
 * onActivityResult.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.com.ibibo.contacts.ibiboContactActivity;
import app.com.ibibo.contacts.ibiboHTTPRequest;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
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

/**
 * Shown after login. Shows the user's iCoins balance, score and the number of
 * people playing, and leads to the game, the premium clubs, top-ups and invites.
 */
public class BelratoPlatformPage extends Activity {

	/**
	 * The following are defined for information acquisition of user
	 * Credentials and important information of the user from which he sent the
	 * message.
	 */
	private String SFS_USERNAME;
	/**
	 * Like SFS_USERNAME, these are read once in onCreate from the intent extras. SFS_VAR_E is sent
	 * as the e form field in the POST requests below. SFS_VAR_N is the name shown on screen and in
	 * the invite thank-you toast.
	 */
	private String SFS_VAR_U;
	private String SFS_VAR_E;
	private String SFS_VAR_N;
	/**
	 * Non-null only when the launching intent carries it. Its presence makes onCreate show the
	 * welcome dialog that prints NEWUSER_U and NEWUSER_P.
	 */
	private String NEWUSER_U;
	private String NEWUSER_P;


	/**
	 * Written by the avatar worker thread and read on the UI thread in the GET_USER_PIC branch;
	 * null there means the stock picture is shown. Because it is static, it outlives this activity
	 * instance.
	 */
	private static Drawable userImage;
	// The following objects are the buttons on the UI
	ImageButton playNow;
	ImageButton howToPlay;
	ImageButton getCash;
	ImageButton feedBackLink;
	ImageButton premiumRoom;
	ImageButton exitButtonPlatform;
	// Text Views required for showing number of users & uiser name
	TextView numUsers;
	TextView displayNameView;
	TextView userScore;
	TextView iCoinText;
	TextView logoutUserFromApp;
	/**
	 * Shared instance from getObjectInstance; here it is used only to send invites from
	 * onActivityResult.
	 */
	ibiboHTTPRequest httpRequest;
	ImageButton inviteContact;
	/**
	 * Filled from the contact picker's result extras in onActivityResult before they are sent.
	 */
	private String[] INVITE_NAMES;
	private String[] INVITE_NUM;
	ImageView iCoinImage;
	ImageView displayUserpicView;
	Bundle bundle;
	/**
	 * Header texts. onCreate sets them to placeholders before initUI copies them into the views.
	 * The getSFSData worker thread then overwrites them, and the SFS_DATA_UPDATE branch pushes
	 * them to the views.
	 */
	String strICoinsBalance;
	String strNumUsers;
	String strUserScore;
	/** Dialog, request and UI event ids */
	private final int GET_CASH = 300;
	/**
	 * Ids run 300 to 325 with no repeats, so one value can be passed to showMyDialog,
	 * handleUIEvent or startActivityForResult without clashing in the switches that read it. Ids
	 * with no case in onCreateDialog, such as SHOW_ICOINS_LIST or LINK_SUCCESS, are only ever used
	 * as events or request codes.
	 */
	private final int HELP_REQUEST = 301;
	private final int FEEDBACK_REQUEST = 302;
	private final int NETUNAVAILABLE_DIALOG = 303;
	private final int SURE_TO_QUIT_ID = 304;
	private final int VERSION_MISMATCH = 305;
	private final int DIALOG_CONNECTING_ID = 306;
	private final int SFS_DATA_UPDATE = 307;
	private final int GET_CASH_CONFIRM = 308;
	private final int GET_USER_PIC = 309;
	private final int NUMBER_UNLINKED = 310;
	private final int SHOW_ICOINS_LIST = 311;
	private final int ICOINS_UNBILLABLE = 312;
	private final int ICOIN_REQUEST = 313;
	private final int LINK_NUMBER = 314;
	private final int LINK_SUCCESS = 315;
	private final int LINK_FAIL = 316;
	private final int ICOIN_PROGRESS = 317;
	private final int GET_ICOINS = 318;
	private final int NEW_FB_USER = 319;
	private final int VIP_ZONE_PROGRESS = 320;
	private final int VIP_ZONE_SUCCESS = 321;
	private final int VIP_ZONE_FAILURE = 322;
	private final int DIALOG_LINK_PROCCESSING_ID = 323;
	private final int SMS_REQUEST = 324;
	private final int INVITE_REQUEST = 325;
	/**
	 * Last number entered in the link dialog. It is static, so it survives the dialog being
	 * removed and rebuilt, and linkNumberDialog pre-fills it; for example, after LINK_FAIL reopens
	 * the dialog, the rejected number is shown again.
	 */
	private static String numberToLink;

	/** The following constants used for version check */
	private int installedVersion;
	/**
	 * -1 means no market version has been read yet; getSFSData sets it from the optional
	 * androidApp key, and versionCompatible treats -1 as compatible.
	 */
	private int marketVersion = -1;
	/**
	 * Body of the cash top-up SMS. sendMessageForTopUp also compares the body with this value to
	 * choose which fallback dialog to show.
	 */
	private final String SEND_TP_TEXT = "TP";
	/** This is for sending texts */
	private String sendTo = null;
	/**
	 * The iCoins SMS always goes to this fixed destination with this body. The cash top-up instead
	 * goes to sendTo, which stays null until checkNumberLinking gets a success reply carrying a
	 * destination.
	 */
	private final String SEND_ICOIN_TEXT = "iCoins";
	private final String SEND_ICOIN_DESTINATION = "5676746";
	/**
	 * -1 means the balance is not known yet; the header then shows "---". The value is passed as
	 * ICOINS_QUANTITY to the zone listing even while it is still -1.
	 */
	private static int icoins_quantity = -1;
	/**
	 * In this file it is assigned only here; both goToGameActivity and goToZoneListing pass it on
	 * as CLUB_NAME.
	 */
	private static String clubNameToEnter = "BelraTo DummyClub-1";
	/**
	 * Score handed back by a finished game; 0 means none. The first SFS_DATA_UPDATE shows it
	 * instead of the fetched score and then resets it to 0.
	 */
	private long TP_SCORE_AFTER_GAME = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The invite request later uses this object together with myhandler.
		httpRequest = ibiboHTTPRequest.getObjectInstance();
		PackageManager manager = this.getPackageManager();
		try {
			// If the lookup throws, installedVersion stays 0. That is below any positive market
			// version, so versionCompatible reports a mismatch once getSFSData has read one.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			installedVersion = info.versionCode;
		} catch (Exception e) {

		}

		// All identity fields come from these extras; they are read only here and reused by every
		// request and hand-off below.
		bundle = getIntent().getExtras();
		SFS_USERNAME = bundle.getString("SFS_USERNAME");
		SFS_VAR_U = bundle.getString("SFS_VAR_U");
		SFS_VAR_E = bundle.getString("SFS_VAR_E");
		SFS_VAR_N = bundle.getString("SFS_VAR_N");
		NEWUSER_U = bundle.getString("NEWUSER_U");
		NEWUSER_P = bundle.getString("NEWUSER_P");
		// getLong returns 0 when the key is absent, which matches the "no score passed" meaning
		// used in handleUIEvent.
		TP_SCORE_AFTER_GAME = bundle.getLong("TP_SCORE_AFTER_GAME");
		// These placeholders must be set before initUI, because initUI copies strNumUsers and
		// strUserScore into the views.
		strICoinsBalance = "Waiting...";
		strNumUsers = "Counting...";
		strUserScore = "Waiting...";
		initUI();
		// Shown first, so the new user sees the generated login details even when the offline
		// dialog follows.
		if (NEWUSER_U != null)
			showMyDialog(NEW_FB_USER);
		// When offline, neither fetch starts, so the header keeps its placeholders until the
		// Update menu item calls getSFSData.
		if (!isOnline()) {
			showMyDialog(NETUNAVAILABLE_DIALOG);
		} else {
			getSFSData();
			getUserImageFromNet();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case GET_CASH:
			dialog = getCashDialog();
			break;
		case GET_ICOINS:
			dialog = getICoinsDialog();
			break;
		case NETUNAVAILABLE_DIALOG:
			dialog = getNetUnavailableDialog();
			break;
		case SURE_TO_QUIT_ID:
			dialog = areYouSureToQuit();
			break;
		case VERSION_MISMATCH:
			dialog = getVersionMisMatchDialog();
			break;
		case DIALOG_CONNECTING_ID:
			dialog = getConnectingDialog();
			break;
		case DIALOG_LINK_PROCCESSING_ID:
			dialog = getProcessingDialog();
			break;
		case VIP_ZONE_PROGRESS:
			dialog = getFetchingZoneDialog();
			break;
		case VIP_ZONE_FAILURE:
			dialog = getFailureZoneDialog();
			break;
		case GET_CASH_CONFIRM:
			dialog = confirmTextSMSForTP();
			break;
		case ICOIN_PROGRESS:
			dialog = getConnectingDialogForiCoins();
			break;
		case LINK_NUMBER:
			dialog = linkNumberDialog();
			break;
		case NEW_FB_USER:
			dialog = newFBUserInfo();
			break;
		case ICOINS_UNBILLABLE:
			dialog = confirmTextSMSForiCoins();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private void initUI() {
		// The layout must be set before the findViewById calls, which return views from it.
		setContentView(R.layout.platform);
		playNow = (ImageButton) findViewById(R.id.playnow);
		howToPlay = (ImageButton) findViewById(R.id.howplay);
		getCash = (ImageButton) findViewById(R.id.GetCash);
		feedBackLink = (ImageButton) findViewById(R.id.FeedbackButton);
		premiumRoom = (ImageButton) findViewById(R.id.VIPButton);
		exitButtonPlatform = (ImageButton) findViewById(R.id.exit_teenpattiplatform);
		numUsers = (TextView) findViewById(R.id.userNum);
		userScore = (TextView) findViewById(R.id.TextCash);
		displayNameView = (TextView) findViewById(R.id.platfromUserName);
		displayUserpicView = (ImageView) findViewById(R.id.platfromPic);
		logoutUserFromApp = (TextView) findViewById(R.id.logoutUser);
		iCoinText = (TextView) findViewById(R.id.TextiCoins);
		iCoinImage = (ImageView) findViewById(R.id.icoinIcon);
		inviteContact = (ImageButton) findViewById(R.id.s_invite_button);
		// The iCoins label and its icon share one listener, so tapping either starts the same
		// pricing request.
		iCoinText.setOnClickListener(iCoinsRequest);
		iCoinImage.setOnClickListener(iCoinsRequest);
		premiumRoom.setOnClickListener(premiumRoomClicked);
		displayNameView.setText(SFS_VAR_N);
		numUsers.setText(strNumUsers);
		userScore.setText(strUserScore);

		playNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Both checks happen on every tap: first connectivity, then the market version
				// that getSFSData may have filled in. With no market version yet, the game opens.
				if (isOnline()) {
					if (versionCompatible()) {
						goToGameActivity();
					} else {
						showMyDialog(VERSION_MISMATCH);
					}
				} else {
					showMyDialog(NETUNAVAILABLE_DIALOG);
				}
			}
		});
		howToPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoHelpPage.class);
				startActivityForResult(myIntent, HELP_REQUEST);
			}
		});
		getCash.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The progress dialog goes up before the thread starts. Every outcome of
				// checkNumberLinking ends in a handleUIEvent branch that calls resetUI, which
				// removes this dialog.
				showMyDialog(DIALOG_CONNECTING_ID);
				checkNumberLinking();
			}
		});

		exitButtonPlatform.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This closes the screen at once; the back key instead asks first through the quit
				// dialog.
				BelratoPlatformPage.this.finish();
			}
		});
		feedBackLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOnline()) {
					// The feedback page gets only the account id and the display name.
					Bundle bundle = new Bundle();
					bundle.putString("SFS_USERNAME", SFS_USERNAME);
					bundle.putString("SFS_VAR_N", SFS_VAR_N);
					Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoFeedbackPage.class);
					myIntent.putExtras(bundle);
					startActivityForResult(myIntent, FEEDBACK_REQUEST);
				} else {
					showMyDialog(NETUNAVAILABLE_DIALOG);
				}
			}
		});
		logoutUserFromApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				signingOut();
			}
		});
		inviteContact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchInvitePage();
			}
		});
	}

	View.OnClickListener iCoinsRequest = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The progress dialog stays up until getIcoinsPricing reports one of its outcomes,
			// each of which runs resetUI.
			showMyDialog(ICOIN_PROGRESS);
			getIcoinsPricing();
		}
	};

	View.OnClickListener premiumRoomClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMyDialog(VIP_ZONE_PROGRESS);
			// The server name comes from a string resource and is sent as the ip query parameter
			// of the zone request.
			String whichServer = getResources().getString(R.string.LasVegasServer);
			getZoneListingResponse(whichServer);
		}
	};

	/**
	 * Opens the iCoin page with a fixed pricing JSON instead of a fetched one. It uses
	 * startActivity, so no ICOIN_REQUEST result comes back to onActivityResult.
	 */
	private void getIcoinsPricingTemp() {
		Bundle bundle = new Bundle();
		bundle.putString("SFS_USERNAME", SFS_USERNAME);
		bundle.putString("SFS_VAR_U", SFS_VAR_U);
		bundle.putString("SFS_VAR_E", SFS_VAR_E);
		bundle.putString("SFS_VAR_N", SFS_VAR_N);
		String test = "{ \"3\": 6, \"5\": 12, \"10\": 30, \"20\": 72, \"30\": 125, \"result\": \"success\" }";
		bundle.putString("ICOIN_STRING", test);
		Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoIcoinPage.class);
		myIntent.putExtras(bundle);
		startActivity(myIntent);
	}

	/**
	 * Runs on a worker thread and posts a form with uid, e and appusr to the configured pricing
	 * URL. Success hands the raw JSON text to the iCoin page. A failure whose message is
	 * "unbillable" offers the SMS route. Any other failure asks the user to link a number. No
	 * entity, or any exception, shows the static iCoins dialog.
	 */
	private void getIcoinsPricing() {
		new Thread() {

			@SuppressWarnings({ "deprecation"})
			@Override
			public void run() {

				try {
					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					String icoinsListUrl = res.getString(R.string.MOBILE_ICOINS_LIST);
					HttpPost httppost = new HttpPost(icoinsListUrl);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("uid", SFS_USERNAME));
					nameValuePairs.add(new BasicNameValuePair("e", SFS_VAR_E));
					nameValuePairs.add(new BasicNameValuePair("appusr", res.getString(R.string.LOGIN_APP_NAME)));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					// If we get a response then we can process it.
					// Else show the iCoins dialog
					if (resEntity != null) {
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;

						// The response is read one byte at a time into a growable buffer; its
						// starting capacity of 20 is only a size hint.
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						/* Convert the Bytes read to a String. */
						String textFromStream = new String(baf.toByteArray());
						JSONObject jsonResponse = new JSONObject(textFromStream);
						// The reply must be JSON with a result key. A failure reply without a
						// message key throws JSONException here, and the catch below turns that
						// into GET_ICOINS.
						if (jsonResponse.getString("result").equals("success")) {
							handleUIEvent(SHOW_ICOINS_LIST, textFromStream);
						} else {
							if (jsonResponse.getString("message").equals("unbillable")) {
								handleUIEvent(ICOINS_UNBILLABLE, null);
							} else {
								handleUIEvent(NUMBER_UNLINKED, null);
							}
						}
						instream.close();
					} else {
						handleUIEvent(GET_ICOINS, null);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handleUIEvent(GET_ICOINS, null);
				}

			}
		}.start();
	}

	/**
	 * Carries the identity fields and the fixed club name to the game. This screen then finishes,
	 * so it is not kept behind the game.
	 */
	private void goToGameActivity() {
		Bundle bundle = new Bundle();
		bundle.putString("SFS_USERNAME", SFS_USERNAME);
		bundle.putString("SFS_VAR_U", SFS_VAR_U);
		bundle.putString("SFS_VAR_E", SFS_VAR_E);
		bundle.putString("SFS_VAR_N", SFS_VAR_N);
		bundle.putString("CLUB_NAME", clubNameToEnter);
		// A clean way to pass the user to the game
		Intent myIntent = new Intent(BelratoPlatformPage.this, Belrato.class);
		myIntent.putExtras(bundle);
		BelratoPlatformPage.this.startActivity(myIntent);
		BelratoPlatformPage.this.finish();
	}

	/**
	 * Static instructions dialog shown when the number check cannot be completed or the SMS
	 * composer cannot be opened; its OK button only removes it.
	 */
	private Dialog getCashDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.getcash_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cash_accept_db);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.removeDialog(GET_CASH);
			}
		});
		return dialog;
	}

	/**
	 * Reuses the cash overlay layout and overwrites its title and lines with iCoins wording.
	 */
	private Dialog getICoinsDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.getcash_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cash_accept_db);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		TextView topUp = (TextView) dialog.findViewById(R.id.cashTitle);
		TextView dummyRs3 = (TextView) dialog.findViewById(R.id.cashgetRS);
		TextView dummyTxt1 = (TextView) dialog.findViewById(R.id.cashprovider1Msg);
		TextView dummyTxt2 = (TextView) dialog.findViewById(R.id.cashprovider2Msg);
		topUp.setText("Need more iCoins?");
		dummyRs3.setText("Get 3 iCoins");
		dummyTxt1.setText("SMS 'ICOINS' from your mobile to 58247");
		dummyTxt2.setText("SMS 'ICOINS' from your mobile to 5676746");
		buttonOK.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.removeDialog(GET_ICOINS);
			}
		});
		return dialog;
	}

	/**
	 * If in case the internet connection is not present then the following
	 * dialog has to be shown
	 * 
	 * @return Dialog
	 */
	private Dialog getNetUnavailableDialog() {
		// Shown by onCreate and by every action that first checks isOnline; its close button
		// removes it so the next request builds it afresh.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Connectivity Issue");
		dummyMsg1.setText("We are not able to find internet connectivity.");
		dummyMsg2.setText("Please check your connection and restart the application");
		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);

		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.removeDialog(NETUNAVAILABLE_DIALOG);
			}
		});
		return dialog;
	}

	/**
	 * If in case the version is not yet the latest one then the folooing method
	 * has to be created
	 * 
	 * @return Dialog
	 */
	private Dialog getVersionMisMatchDialog() {
		// This is not using common dialog overlay as market version has to be
		// shown and
		// used
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Add the buttons
		builder.setTitle("Version Mismatch").setMessage("Please click Market to get the latest version.").setCancelable(true).setPositiveButton("Market",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
						String marketURL = getResources().getString(R.string.MARKET_APP_URL);
						Intent marketVisitIntent = new Intent(Intent.ACTION_VIEW);
						marketVisitIntent.setData(Uri.parse(marketURL));
						startActivity(marketVisitIntent);
						removeDialog(VERSION_MISMATCH);

					}
				}).setNegativeButton("Back to Game", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog, so go on to the game
				goToGameActivity();
				removeDialog(VERSION_MISMATCH);
			}
		});
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ICOIN_REQUEST, SMS_REQUEST and INVITE_REQUEST are the only request codes acted on;
		// HELP_REQUEST and FEEDBACK_REQUEST results fall to the default and are ignored.
		switch (requestCode) {
		case (ICOIN_REQUEST): {
			// RESULT_FIRST_USER is how the iCoin page signals a failed purchase. RESULT_CANCELED
			// matches neither branch, so it passes silently.
			if (resultCode == Activity.RESULT_FIRST_USER) {
				Toast.makeText(this, "Unable to purchase iCoins", Toast.LENGTH_LONG).show();
			} else if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, "iCoins successfully purchased. Updating your iCoins and score.", Toast.LENGTH_LONG).show();
				// After a purchase the header is refetched so the new balance and score appear.
				getSFSData();
			}
			break;
		}
		case (SMS_REQUEST): {
			// This toast appears whatever the result code is, because the composer does not report
			// whether the SMS was sent.
			Toast.makeText(this, "It would take 5 minutes to update the balance if you have sent the SMS.", Toast.LENGTH_LONG).show();
			break;
		}
		case (INVITE_REQUEST): {
			switch (resultCode) {
			case Activity.RESULT_OK:
				INVITE_NAMES = data.getStringArrayExtra("CONTACT_NAME");
				INVITE_NUM = data.getStringArrayExtra("CONTACT_NUMBER");
				// Invites go out, with thanks, only when at least one name was picked and names and
				// numbers pair up one to one.
				if (INVITE_NAMES.length > 0 && INVITE_NAMES.length == INVITE_NUM.length) {
					// The reply to the invite request arrives through myhandler.
					httpRequest.sendInviteToMyFriend(INVITE_NAMES, INVITE_NUM, SFS_USERNAME, SFS_VAR_E, getResources().getString(R.string.LOGIN_APP_NAME),
							myhandler);
					Toast.makeText(this, "Dear " + SFS_VAR_N + ", Thank you for sending the invitations.", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
			break;
		}

		default:
			break;
		}
	}

	public void onBackPressed() {
		// Back does not close the screen directly; only the quit dialog's bye button finishes it.
		showMyDialog(SURE_TO_QUIT_ID);
	}

	// check network connection
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so both checks are
		// needed.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public boolean versionCompatible() {
		// Example: installed 12 and market 13 gives false, so playNow shows VERSION_MISMATCH;
		// installed 13 and market 13, or market still -1, gives true.
		int installedVc = installedVersion;
		// This is taken from market
		int marketVc = marketVersion;
		// In case we could not get the market version then validated
		if (marketVc == -1) {
			return true;
		}
		if (installedVc >= marketVc) {
			return true;
		}
		return false;
	}

	private Drawable LoadImageFromWeb() {
		// The avatar address is built from the account id alone.
		String imageURL = new String("http://avatar.example/avatar/" + SFS_USERNAME + "/48.jpg");
		Drawable d = null;
		InputStream is = null;
		try {
			is = (InputStream) new URL(imageURL).getContent();
			d = Drawable.createFromStream(is, "src name");
		} catch (Exception e) {
		}
		// If opening the URL failed, is is still null, and the exception raised by close is
		// swallowed, so the method simply returns null.
		try { is.close(); } catch (Exception e) {}
		return d;
	}

	/**
	 * Built for SURE_TO_QUIT_ID. The stay button only removes it; the bye button finishes the
	 * activity.
	 */
	private Dialog areYouSureToQuit() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quit_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ImageButton buttonCancel = (ImageButton) dialog.findViewById(R.id.qd_stay);
		ImageButton butttonQuit = (ImageButton) dialog.findViewById(R.id.qd_bye);
		buttonCancel.setEnabled(true);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.removeDialog(SURE_TO_QUIT_ID);
			}
		});
		butttonQuit.setEnabled(true);
		butttonQuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.finish();
			}
		});
		return dialog;
	}

	/**
	 * Runs on a worker thread and posts uid, e and appusr to the number-check URL. There are three
	 * outcomes: result "success" stores the reply's destination in sendTo and asks to confirm the
	 * SMS. Any other result asks the user to link a number. A missing result key, no entity,
	 * unreadable JSON or any exception shows the cash instructions dialog.
	 */
	public void checkNumberLinking() {
		new Thread() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {

				try {
					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					String numberCheck = res.getString(R.string.MOBILE_CHECK_URL);
					HttpPost httppost = new HttpPost(numberCheck);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("uid", SFS_USERNAME));
					nameValuePairs.add(new BasicNameValuePair("e", SFS_VAR_E));
					nameValuePairs.add(new BasicNameValuePair("appusr", res.getString(R.string.LOGIN_APP_NAME)));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					// If we get a successful response then we can process.
					// Else give a page for number linking
					if (resEntity != null) {
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;

						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						/* Convert the Bytes read to a String. */
						String textFromStream = new String(baf.toByteArray());
						JSONObject jsonResponse = new JSONObject(textFromStream);
						String resultAPI = new String();
						boolean accessAPI = false;
						// Here the result key is optional. Its absence only leaves accessAPI
						// false, which leads to the GET_CASH branch instead of an exception.
						try {
							resultAPI = jsonResponse.getString("result");
							accessAPI = true;
						} catch (Exception e) {
						}
						if (accessAPI) {
							if (resultAPI.equals("success")) {
								// sendTo must be set before the confirm dialog appears, because
								// that dialog's OK button reads it when tapped. A success reply
								// without destination throws and ends in GET_CASH.
								sendTo = new String(jsonResponse.getString("destination"));
								handleUIEvent(GET_CASH_CONFIRM, sendTo);
							} else {
								handleUIEvent(NUMBER_UNLINKED, null);
							}
						} else {
							handleUIEvent(GET_CASH, null);
						}
						instream.close();
					} else {
						handleUIEvent(GET_CASH, null);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handleUIEvent(GET_CASH, null);
				}

			}
		}.start();
	}

	public void signingOut(){
		// Removes the four stored identity keys. commit writes synchronously, so they are gone
		// before the welcome page is started with FROM_PLATFORM set.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor spe = prefs.edit();
		spe.remove("SFS_USERNAME");
		spe.remove("SFS_VAR_U");
		spe.remove("SFS_VAR_E");
		spe.remove("SFS_VAR_N");
		spe.commit();
	    Bundle bundle = new Bundle();
	    bundle.putBoolean("FROM_PLATFORM", true);
	    Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoWelcomePage.class);
		myIntent.putExtras(bundle);
		startActivity(myIntent);
		BelratoPlatformPage.this.finish();
	}
	
	
	/** Shows the messages posted back by the invite request */
	public Handler myhandler = new Handler() {
		// Created as a field while the activity is constructed on the main thread, so messages are
		// handled there. Only RESP_TYPE 2 is acted on, showing the message text; other types are
		// dropped.
		public void handleMessage(Message msg) {
			int rT = msg.getData().getInt("RESP_TYPE");
			switch (rT) {
			case (2): {
				Toast.makeText(getApplicationContext(), msg.getData().getString("message"), Toast.LENGTH_LONG).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Worker threads call this with an event id and an optional string, such as the JSON text or a
	 * failure message. The Runnable runs on the UI thread because views and dialogs may only be
	 * touched there. Ids with no branch do nothing.
	 */
	public void handleUIEvent(final int whichFunction, final String variables) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (whichFunction == DIALOG_CONNECTING_ID) {
					// Most branches call resetUI first, so the progress dialog that started the
					// request disappears before the outcome is shown.
					resetUI();
					showMyDialog(DIALOG_CONNECTING_ID);
				} else if (whichFunction == GET_CASH) {
					resetUI();
					showMyDialog(GET_CASH);
				} else if (whichFunction == GET_CASH_CONFIRM) {
					// Check for the text confirmation
					resetUI();
					showMyDialog(GET_CASH_CONFIRM);
				} else if (whichFunction == NUMBER_UNLINKED) {
					// Show the link popup
					resetUI();
					Toast.makeText(BelratoPlatformPage.this, "Sorry! Your number is not linked to ibibo", Toast.LENGTH_LONG).show();
					showMyDialog(LINK_NUMBER);
				} else if (whichFunction == SHOW_ICOINS_LIST) {
					resetUI();
					Bundle bundle = new Bundle();
					bundle.putString("SFS_USERNAME", SFS_USERNAME);
					bundle.putString("SFS_VAR_U", SFS_VAR_U);
					bundle.putString("SFS_VAR_E", SFS_VAR_E);
					bundle.putString("SFS_VAR_N", SFS_VAR_N);
					bundle.putString("ICOIN_STRING", variables);
					Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoIcoinPage.class);
					myIntent.putExtras(bundle);
					startActivityForResult(myIntent, ICOIN_REQUEST);
				} else if (whichFunction == ICOINS_UNBILLABLE) {
					resetUI();
					showMyDialog(ICOINS_UNBILLABLE);
				} else if (whichFunction == SFS_DATA_UPDATE) {

					// The data and picture branches skip resetUI, so dialogs the user already has
					// open stay up when the header refreshes.
					numUsers.setText(strNumUsers);
					// A score carried back from a finished game wins once over the one fetched from
					// the server, e.g. 2500 shows as "Rs. 2500"; 0 means none was passed.
					if (TP_SCORE_AFTER_GAME != 0) {
						strUserScore = "Rs. " + TP_SCORE_AFTER_GAME;
						TP_SCORE_AFTER_GAME = 0;
						userScore.setText(strUserScore);
					} else {
						userScore.setText(strUserScore);
					}
					// For example, an icoins value of 40 shows "40 iCoins"; the -1 sentinel shows
					// "---".
					if (icoins_quantity == -1) {
						iCoinText.setText("---");
					} else {
						iCoinText.setText(icoins_quantity + " iCoins");
					}
				} else if (whichFunction == GET_USER_PIC) {
					/* I have the user pic in hand. Set it to the view */
					if (userImage != null && !userImage.equals(null))
						displayUserpicView.setImageDrawable(userImage);
					else
						displayUserpicView.setImageResource(R.drawable.userpic);
				} else if (whichFunction == LINK_SUCCESS) {
					resetUI();
					String bravoMessage = "You will shortly receive a call to link your number if you number is not in DND. Else visit m.example to link your number.";
					Toast.makeText(BelratoPlatformPage.this, bravoMessage, Toast.LENGTH_LONG).show();
				} else if (whichFunction == LINK_FAIL) {
					resetUI();
					// The server message, or "Connection Failed" or "Connection Interrupted", is
					// shown. The link dialog then reopens pre-filled with numberToLink.
					Toast.makeText(BelratoPlatformPage.this, "Number linking failed : " + variables, Toast.LENGTH_LONG).show();
					showMyDialog(LINK_NUMBER);
				} else if (whichFunction == GET_ICOINS) {
					resetUI();
					showMyDialog(GET_ICOINS);
				} else if (whichFunction == VIP_ZONE_SUCCESS) {
					resetUI();
					// The raw zone JSON text goes straight to the listing screen.
					goToZoneListing(variables);
				} else if (whichFunction == VIP_ZONE_FAILURE) {
					resetUI();
					showMyDialog(VIP_ZONE_FAILURE);
				}
			}
		});
	}

	/**
	 * Removing an id that has no dialog does nothing, so every branch can call this freely.
	 * GET_CASH_CONFIRM, ICOINS_UNBILLABLE and SURE_TO_QUIT_ID are not listed, so those dialogs are
	 * left as they are.
	 */
	private void resetUI() {
		this.removeDialog(GET_CASH);
		this.removeDialog(NETUNAVAILABLE_DIALOG);
		this.removeDialog(VERSION_MISMATCH);
		this.removeDialog(DIALOG_CONNECTING_ID);
		this.removeDialog(ICOIN_PROGRESS);
		this.removeDialog(LINK_NUMBER);
		this.removeDialog(GET_ICOINS);
		this.removeDialog(NEW_FB_USER);
		this.removeDialog(VIP_ZONE_PROGRESS);
		this.removeDialog(VIP_ZONE_FAILURE);
		this.removeDialog(DIALOG_LINK_PROCCESSING_ID);
	}

	/**
	 * When cancelled with back, it removes itself so the next getCash tap builds a fresh one. The
	 * worker thread keeps running and may still post its outcome later.
	 */
	private Dialog getConnectingDialog() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog.setMessage("Checking for number linking..");
		connectingDialog.setCancelable(true);
		connectingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				BelratoPlatformPage.this.removeDialog(DIALOG_CONNECTING_ID);
			}
		});
		return connectingDialog;
	}

	private Dialog getProcessingDialog() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog.setMessage("Processing number linking..");
		connectingDialog.setCancelable(true);
		connectingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				BelratoPlatformPage.this.removeDialog(DIALOG_CONNECTING_ID);
			}
		});
		return connectingDialog;
	}

	/**
	 * It cannot be cancelled, so it stays until getZoneListingResponse reports and resetUI removes
	 * it.
	 */
	private Dialog getFetchingZoneDialog() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog.setMessage("Fetching Premium Clubs");
		connectingDialog.setCancelable(false);
		return connectingDialog;
	}

	/**
	 * When cancelled, only the dialog goes away; the pricing thread still finishes and may open
	 * the next screen.
	 */
	private Dialog getConnectingDialogForiCoins() {
		ProgressDialog connectingDialog = new ProgressDialog(this);
		connectingDialog.setMessage("Checking for number linking & iCoins package for you..");
		connectingDialog.setCancelable(true);
		connectingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				BelratoPlatformPage.this.removeDialog(ICOIN_PROGRESS);
			}
		});
		return connectingDialog;
	}

	/**
	 * OK opens the SMS composer for sendTo with the "TP" body. The dialog itself is not removed on
	 * OK.
	 */
	private Dialog confirmTextSMSForTP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Add the buttons
		builder.setTitle("BelraTo TopUp").setMessage("Click OK to get BelraTo Cash 10,000. SMS Charge INR 3").setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						BelratoPlatformPage.this.removeDialog(GET_CASH_CONFIRM);

					}
				}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
						sendMessageForTopUp(sendTo, SEND_TP_TEXT);

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						BelratoPlatformPage.this.removeDialog(GET_CASH_CONFIRM);
					}
				});
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * OK opens the SMS composer for the fixed iCoins destination and body.
	 */
	private Dialog confirmTextSMSForiCoins() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Add the buttons
		builder.setTitle("BelraTo TopUp").setMessage("Click OK to send the message for iCoins. SMS Charge INR 3").setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						BelratoPlatformPage.this.removeDialog(GET_CASH_CONFIRM);

					}
				}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
						sendMessageForTopUp(SEND_ICOIN_DESTINATION, SEND_ICOIN_TEXT);

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						BelratoPlatformPage.this.removeDialog(GET_CASH_CONFIRM);
					}
				});
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * Fetches the iCoins balance, the number of players, the user's score and
	 * the market version of the app
	 */
	private void getSFSData() {
		// Runs on a worker thread; a successful parse posts SFS_DATA_UPDATE. Any failure is only
		// logged, so the header keeps its previous texts.
		new Thread() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				/* Using HttpClient to request url and get response. */
				try {
					HttpClient httpclient = new DefaultHttpClient();
					String sfsDataUrl = getResources().getString(R.string.SFS_DATA_URL);
					// The query text is appended already percent-encoded (%3F and %26 stand for ?
					// and &), so it stays part of the configured URL string instead of starting a
					// query of its own.
					sfsDataUrl = sfsDataUrl + "%3Fgameid%3DIB13%26uid%3D" + SFS_USERNAME;
					HttpPost httppost = new HttpPost(sfsDataUrl);
					HttpResponse response;
					try {
						response = httpclient.execute(httppost);
						/* Get a response from the HttpResponse object. */
						HttpEntity resEntity = response.getEntity();
						if (resEntity != null) {
							InputStream instream = resEntity.getContent();
							BufferedInputStream bis = new BufferedInputStream(instream);
							ByteArrayBuffer baf = new ByteArrayBuffer(20);
							int current = 0;
							while ((current = bis.read()) != -1) {
								baf.append((byte) current);
							}
							/* Convert the Bytes read to a String. */
							String textFromStream = new String(baf.toByteArray());
							JSONObject jsonResponse = new JSONObject(textFromStream);
							// icoins and count are required; if either is missing, the exception
							// skips the rest and no UI update is posted. androidApp and score are
							// optional.
							icoins_quantity = jsonResponse.getInt("icoins");
							strICoinsBalance = "" + jsonResponse.getString("icoins") + " iCoins";
							strNumUsers = jsonResponse.getString("count");
							try{
								marketVersion = jsonResponse.getInt("androidApp");
							}catch(Exception e) {
								
							}
							try {
								// A missing score shows "Rs. 0" instead of failing the whole
								// update.
								strUserScore = "Rs." + jsonResponse.getString("score");
							} catch (Exception e) {
								strUserScore = "Rs. 0";
							}
							handleUIEvent(SFS_DATA_UPDATE, null);
							instream.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	private void getUserImageFromNet() {
		new Thread() {
			@Override
			public void run() {
				try {
					userImage = LoadImageFromWeb();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is posted even when loading failed, so the view always settles on either
				// the fetched avatar or the stock picture.
				handleUIEvent(GET_USER_PIC, null);

			}
		}.start();
	}

	/**
	 * Opens the SMS composer with the top-up message filled in
	 */
	private void sendMessageForTopUp(String phoneNumber, String message) {
		try{
			// Uses a view intent typed for the SMS app, with the recipient and body as extras, so
			// the user still has to press send.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", phoneNumber);
			smsIntent.putExtra("sms_body", message);
			startActivityForResult(smsIntent, SMS_REQUEST);
		} catch(Exception e) {
			e.printStackTrace();
			// If no activity can open the composer, the instructions dialog matching the message
			// is shown: the "TP" body leads to GET_CASH and any other body to GET_ICOINS.
			if (message.equalsIgnoreCase(SEND_TP_TEXT)){
				// Show the tp request dialog here.
				showMyDialog(GET_CASH);
			} else {
				// Show the icoins dialog here.
				showMyDialog(GET_ICOINS);
			}
		}
	}

	/*
	 * Dialog for entering the mobile number to link to the account
	 */
	private Dialog linkNumberDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		// This is the dialog for LINK_NUMBER, reached after a NUMBER_UNLINKED or LINK_FAIL event.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.number_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Button buttonCancel = (Button) dialog.findViewById(R.id.nd_cancel);
		Button butttonSubmit = (Button) dialog.findViewById(R.id.nd_submit);
		EditText editNum = (EditText) dialog.findViewById(R.id.nd_edit);
		// Pre-fills the last submitted number. On first use numberToLink is still null.
		editNum.setText(numberToLink);
		buttonCancel.setEnabled(true);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BelratoPlatformPage.this.removeDialog(LINK_NUMBER);
			}
		});
		butttonSubmit.setEnabled(true);
		butttonSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The views are looked up again from the dialog at click time, so the input as it
				// stands then is read.
				TextView msg = (TextView) dialog.findViewById(R.id.nd_Txt2);
				EditText editNum = (EditText) dialog.findViewById(R.id.nd_edit);
				if (editNum == null) {
					Log.i("BELRATO", "Edit Num is null");
					msg.setText("The number is empty");
					msg.setTextColor(Color.RED);
				} else {
					numberToLink = editNum.getText().toString().trim();
					// Only the trimmed length is checked: "12345" (5 characters) shows the error,
					// while any 10-character entry goes through.
					if (numberToLink.length() == 10) {
						// Call the function to trigger IVR
						BelratoPlatformPage.this.removeDialog(LINK_NUMBER);
						BelratoPlatformPage.this.showMyDialog(DIALOG_CONNECTING_ID);
						linkNumberViaCall(numberToLink);
					} else {
						msg.setText("Invalid Number. It should be 10 digit mobile number");
						msg.setTextColor(Color.RED);
					}
				}
			}
		});
		return dialog;
	}

	/**
	 * Runs on a worker thread and posts uid, e, mobnum and appusr to the link URL. Result
	 * "success" posts LINK_SUCCESS; any other result posts LINK_FAIL with the reply's message. No
	 * entity or any exception posts LINK_FAIL with a fixed text.
	 */
	public void linkNumberViaCall(final String numberToLink) {
		new Thread() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				/* Using HttpClient to request url and get response. */

				try {
					HttpClient httpclient = new DefaultHttpClient();
					Resources res = getResources();
					String numberLinkUrl = res.getString(R.string.MOBILE_NUMBER_LINK);
					HttpPost httppost = new HttpPost(numberLinkUrl);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
					nameValuePairs.add(new BasicNameValuePair("uid", SFS_USERNAME));
					nameValuePairs.add(new BasicNameValuePair("e", SFS_VAR_E));
					nameValuePairs.add(new BasicNameValuePair("mobnum", numberToLink));
					nameValuePairs.add(new BasicNameValuePair("appusr", res.getString(R.string.LOGIN_APP_NAME)));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);

					/* Get a response from the HttpResponse object. */
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;

						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						/* Convert the Bytes read to a String. */
						String textFromStream = new String(baf.toByteArray());
						JSONObject jsonResponse = new JSONObject(textFromStream);
						// A failure reply without a message key throws here, and the catch turns
						// it into "Connection Interrupted".
						if (jsonResponse.getString("result").equals("success")) {
							handleUIEvent(LINK_SUCCESS, null);
						} else {
							handleUIEvent(LINK_FAIL, jsonResponse.getString("message"));
						}
						instream.close();
					} else {
						handleUIEvent(LINK_FAIL, "Connection Failed");
					}
				} catch (Exception e) {
					e.printStackTrace();
					handleUIEvent(LINK_FAIL, "Connection Interrupted");
				}
			}
		}.start();
	}

	private void goToZoneListing(String zoneList) {
		// Start belrato game Zone Listing Activity. But shift the string
		// as well.
		Bundle bundle = new Bundle();
		bundle.putString("SFS_USERNAME", SFS_USERNAME);
		bundle.putString("SFS_VAR_U", SFS_VAR_U);
		bundle.putString("SFS_VAR_E", SFS_VAR_E);
		bundle.putString("SFS_VAR_N", SFS_VAR_N);
		// The following string open which club with server value I need to
		// enter.
		bundle.putString("CLUB_NAME", clubNameToEnter);
		// This is the cached balance from the last getSFSData; it is -1 when none has arrived.
		bundle.putInt("ICOINS_QUANTITY", icoins_quantity);
		bundle.putString("ZONE_STRING", zoneList);
		// A clean way to pass the user to the game
		Intent myIntent = new Intent(BelratoPlatformPage.this, BelratoZoneListing.class);
		myIntent.putExtras(bundle);
		BelratoPlatformPage.this.startActivity(myIntent);
		// Finishing here means leaving the zone listing does not return to this screen.
		BelratoPlatformPage.this.finish();
	}

	/**
	 * Shows the generated account name and password from the launch extras. Its close button runs
	 * resetUI, which removes this dialog together with the others.
	 */
	private Dialog newFBUserInfo() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Welcome to ibibo");
		dummyMsg1.setVisibility(View.VISIBLE);
		dummyMsg1.setText("ibibo Username: " + NEWUSER_U);
		dummyMsg2.setVisibility(View.VISIBLE);
		dummyMsg2.setText("ibibo Password: " + NEWUSER_P);

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetUI();
			}
		});

		return dialog;
	}

	/**
	 * Runs on a worker thread and posts to the zone URL with the server name appended as the ip
	 * parameter. Valid JSON leads to VIP_ZONE_SUCCESS with the raw text. No entity, invalid JSON
	 * or any exception leads to VIP_ZONE_FAILURE.
	 */
	private void getZoneListingResponse(final String whichServer) {
		new Thread() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					String zonePopulation = getResources().getString(R.string.ZONE_POPULATION);
					zonePopulation = zonePopulation + "?ip=" + whichServer;
					HttpPost httppost = new HttpPost(zonePopulation);
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						InputStream instream = resEntity.getContent();
						BufferedInputStream bis = new BufferedInputStream(instream);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
						/* Convert the Bytes read to a String. */
						String textFromStream = new String(baf.toByteArray());
						// Parsed only to make sure the response is valid JSON
						JSONObject jsonResponse = new JSONObject(textFromStream);
						// This is reached only if the JSON parse above did not throw.
						handleUIEvent(VIP_ZONE_SUCCESS, textFromStream);
						instream.close();
					} else {
						handleUIEvent(VIP_ZONE_FAILURE, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handleUIEvent(VIP_ZONE_FAILURE, null);
				}
			}
		}.start();
	}

	/**
	 * Shown after a failed premium-club fetch; its close button calls resetUI, which removes this
	 * dialog as well.
	 */
	private Dialog getFailureZoneDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_overlay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView dummyTitle = (TextView) dialog.findViewById(R.id.cdo_title);
		TextView dummyMsg1 = (TextView) dialog.findViewById(R.id.cdo_message1);
		TextView dummyMsg2 = (TextView) dialog.findViewById(R.id.cdo_message2);
		dummyTitle.setText("Premium Clubs");
		dummyMsg1.setText("Failed to fetch the Premium Clubs");
		dummyMsg2.setText("Please try again or play in the common room");

		ImageButton buttonOK = (ImageButton) dialog.findViewById(R.id.cdo_x);
		buttonOK.setEnabled(true);
		buttonOK.setVisibility(View.VISIBLE);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetUI();
			}
		});

		return dialog;
	}

	/**
	 * The instantiation of menu system of the Main Page
	 * 
	 * @param menu
	 * @return boolean
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu's invite, exit and update items are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.plat_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case (R.id.menuInvite): {
			launchInvitePage();
			return true;
		}
		case (R.id.menuExit): {
			finish();
			return true;
		}
		case (R.id.menuUpdate): {
			// This refresh reruns the same fetch as onCreate, without a network check or progress
			// dialog.
			getSFSData();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void launchInvitePage() {
		// The invite flow needs a network, so when offline the connectivity dialog is shown
		// instead.
		if (isOnline()) {
			Intent myIntent = new Intent(BelratoPlatformPage.this, ibiboContactActivity.class);
			BelratoPlatformPage.this.startActivityForResult(myIntent, INVITE_REQUEST);
		} else {
			showMyDialog(NETUNAVAILABLE_DIALOG);
		}

	}

	public void showMyDialog(int dialogID) {
		// Only show dialogs while the activity is not finishing
		if (!this.isFinishing()) {
			// Worker threads can post results after finish() has begun, for example after
			// goToGameActivity; this check keeps those late results from opening dialogs on a
			// closing screen.
			showDialog(dialogID);
		}
	}
}
