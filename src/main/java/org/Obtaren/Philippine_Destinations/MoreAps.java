package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

public class MoreAps extends Activity implements View.OnClickListener {
	int len;
	String url;
	int currIndex = 0;
	/**
	 * Arr and st are parallel arrays: st[i] holds the store link for the label shown on Arr[i].
	 */
	Button Arr[] = new Button[5];
	String st[] = new String[5];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_trivias_old);

		len = GenTrivia.TriviaListInMarket.length;
		// Math.random() * (len - 1) gives a start from 0 to len - 2. With len 7 that is 0 to 5,
		// and with len 1 it is always 0.
		currIndex = (int) (Math.random() * (len - 1));

		View moreButton = findViewById(R.id.other_more);
		moreButton.setOnClickListener(this);
		View exitButton = findViewById(R.id.other_exit);
		exitButton.setOnClickListener(this);
		Arr[0] = (Button) findViewById(R.id.game1);
		Arr[0].setOnClickListener(this);
		Arr[1] = (Button) findViewById(R.id.game2);
		Arr[1].setOnClickListener(this);
		Arr[2] = (Button) findViewById(R.id.game3);
		Arr[2].setOnClickListener(this);
		Arr[3] = (Button) findViewById(R.id.game4);
		Arr[3].setOnClickListener(this);
		Arr[4] = (Button) findViewById(R.id.game5);
		Arr[4].setOnClickListener(this);

		SetButtons();
		
		

	}

	/**
	 * Indices wrap modulo len, so fewer than five entries repeat and an empty list throws
	 * ArithmeticException. With len 7 and currIndex 3 the buttons show 3,4,5,6,0, then currIndex
	 * becomes 1.
	 */
	private void SetButtons() {
		int ii=0;
		
		
		for (int i = 0; i < 5; i++) {
			 ii = (currIndex + i) % len;
			Arr[i].setText(GenTrivia.TriviaListInMarket[ii][0]);
		st[i] = "market://details?id="
				+ GenTrivia.TriviaListInMarket[ii][1];
		}

        // currIndex can equal len here, and the modulo in the next call folds it back: with len 5
        // and a start of 0 it becomes 5, and the next page starts at 5 % 5 = 0.
        currIndex=ii+1;
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game1:
			url = st[0];
			Search();
			break;
		case R.id.game2:
			url = st[1];
			Search();
			break;
		case R.id.game3:
			url = st[2];
			Search();
			break;
		case R.id.game4:
			url = st[3];
			Search();
			break;
		case R.id.game5:
			url = st[4];
			Search();
			break;
		case R.id.other_more:
			SetButtons();
			break;
		case R.id.other_exit:
			finish();
			break;
		}

	}

	@Override
	public void onStart()   
	{
	  super.onStart();
	  // The tracker gets this activity as context before each start or stop call, so it records
	  // when the page becomes visible and when it is hidden.
	  EasyTracker.getInstance().setContext(this);
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
	  super.onStop();
	  EasyTracker.getInstance().setContext(this);
	  EasyTracker.getInstance().activityStop(this);
	}

	
	private void Search() {
		// ACTION_VIEW on a market: URI leaves the system to choose the app that opens it.
		Intent search = new Intent(Intent.ACTION_VIEW);
		search.setData(Uri.parse(url));
		try {
			startActivity(search);
		} catch (ActivityNotFoundException e) { // no store app on the device
		}
	}

}
