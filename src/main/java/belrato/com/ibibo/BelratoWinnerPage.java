/*
 * Full-screen winner announcement that shows the picture and name passed in the launch extras and
 * spins the rays image. It closes itself after five seconds or on Back, both times with result
 * code 21 and an empty intent.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class BelratoWinnerPage extends Activity{
	
	private final int WINNER_ACTIVITY_REQ_CODE = 20;
	/**
	 * This result code is returned to the caller on both ways out of the screen.
	 */
	private final int WINNER_ACTIVITY_RES_CODE = 21;
	
	/*
	 * Timer that closes the winner screen after 5 sec
	 */
	
	static Timer winnerAnimTime;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.winner_anim);
		
		/*
		 * Get info from Bundle
		 */
		Bundle bundle = this.getIntent().getExtras();
		// IMAGE_ARRAY must be present because its length is read here; bytes that don't decode
		// give null and the default user picture.
		Bitmap recvbmp = BitmapFactory.decodeByteArray(bundle.getByteArray("IMAGE_ARRAY"), 
				0,bundle.getByteArray("IMAGE_ARRAY").length);
		
		/*
		 * Set Image picture
		 */
		ImageView img = (ImageView)findViewById(R.id.WinnerAnimUser);
		if(recvbmp == null)
			img.setImageResource(R.drawable.userpic);
		else
			img.setImageBitmap(recvbmp);
		
		
		/*
		 * Set winner name
		 */
		TextView winnerName = (TextView)findViewById(R.id.WinnerAnimName);
		winnerName.setText(bundle.getString("WINNER_NAME"));
				
		
		/*
		 * Load game win animation
		 */
		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.drawable.rotate);
		Animation scaleAnim = AnimationUtils.loadAnimation(this, R.drawable.scale);
		
		rotateAnim.reset();
		
		ImageView raysImage = (ImageView) findViewById(R.id.WinnerAnimView1);
		
		raysImage.startAnimation(rotateAnim); 
		
		// 5000 ms in total with 1000 ms ticks: onTick runs about once a second and does nothing,
		// and onFinish closes the screen.
		winnerAnimTime = new Timer(5000,1000);
        winnerAnimTime.start();
		
	}
	@Override
	protected void onDestroy() {
	   // Cancelling keeps onFinish from calling setResult and finish after an early exit through
	   // Back.
	   winnerAnimTime.cancel();
	   super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		Intent winnerIntent = new Intent();
    	setResult(WINNER_ACTIVITY_RES_CODE, winnerIntent);
    	finish();
	}
	
	/**
	 * An inner class, so onFinish can call the activity's setResult and finish directly.
	 */
	public class Timer extends CountDownTimer {

		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Intent winnerIntent = new Intent();
	    	setResult(WINNER_ACTIVITY_RES_CODE, winnerIntent);
	    	finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
		
	}

}
