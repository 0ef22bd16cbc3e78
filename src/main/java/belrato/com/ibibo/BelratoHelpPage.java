/*
 * A help screen that pages through the views of a ViewFlipper from the game_tour1 layout. The next
 * and previous buttons share this activity's onClick, while the close image and the back key both
 * finish the activity.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class BelratoHelpPage extends Activity implements View.OnClickListener{

	ImageButton howToPlay, getCash;
	ViewFlipper vf;
	ImageButton next,previous;
	ImageView closeButton;
	private final int HOW_TO_PLAY = 201, GET_CASH = 202;
	private String SFS_USERNAME,SFS_VAR_E,SFS_VAR_N,SFS_VAR_U;

	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initUI() {
		setContentView(R.layout.game_tour1);
		vf = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		next = (ImageButton) findViewById(R.id.Button01);
		previous = (ImageButton) findViewById(R.id.Button02);
		closeButton = (ImageView)findViewById(R.id.TextxBtn);
		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		// The close image has its own listener, so the shared onClick only has to tell next from
		// previous.
		closeButton.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) { 
                finish(); 
            } 
        }); 
	}

	public void onClick(View v) {

		// Views are compared by reference against the stored buttons; any other view passed in
		// does nothing.
		if(v == next)
			vf.showNext();
		if(v == previous)
			vf.showPrevious();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
