/*
 * Shows a page with three actions: more opens GetTrivias, invite opens an email chooser with a
 * prefilled invitation, and exit closes the page. Every action ends in finish, so this page does
 * not stay on the back stack. Analytics tracking follows onStart and onStop.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class Ourpage extends Activity implements View.OnClickListener {
	CharSequence st = "";
	TextView title;
	TextView inviteText;
	TextView comment;
	ImageView pic;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ourpage);

		title = (TextView) findViewById(R.id.study_model);
		inviteText = (TextView) findViewById(R.id.go_score);
		comment = (TextView) findViewById(R.id.study_country);
			View exitButton = findViewById(R.id.ourpage_exit);
			exitButton.setOnClickListener(this);
			View inviteButton = findViewById(R.id.ourpage_invite);
			inviteButton.setOnClickListener(this);
			View moreButton = findViewById(R.id.ourpage_more);
			moreButton.setOnClickListener(this);

			// The title view is cleared, and only the invite text is filled, from the Invite
			// string resource.
			title.setText("");

			inviteText.setText(getString(R.string.Invite));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ourpage_more:
			// Show more trivia apps
			Intent i = new Intent(this, GetTrivias.class);
			// GetTrivias is started before this page finishes, so pressing back from it skips this
			// page.
			startActivity(i);
			finish();

			break;
		case R.id.ourpage_invite:

			// Send the invitation, then close like exit
			SendInvitation();

		case R.id.ourpage_exit:
			finish();
			break;
		}

	}

	@Override
	public void onStart()   
	{
	  super.onStart();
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

	
	
	private void SendInvitation() {
		// ACTION_SEND with EXTRA_EMAIL and EXTRA_CC given as string arrays is the form that mail
		// apps read for recipient fields.
		Intent msg = new Intent(Intent.ACTION_SEND);

		String[] recipients = { "" };
		String[] carbonCopies = { "" };

		msg.putExtra(Intent.EXTRA_EMAIL, recipients);
		msg.putExtra(Intent.EXTRA_CC, carbonCopies);

		msg.putExtra(Intent.EXTRA_TEXT,
				"Hi, \nWe would like to invite you to gamesite.example \n"
						+ "With this website you can easily create your own trivia game for android phones!!\n"
						+ "The site is very easy to use, and allows you to create and design your app.\n"
						+ "Then, in a click of a button we generate the app for you !\n"
						+ "you can use it on your phone or publish it in the Market for others to play\n"
						+ "We even show you how to make money from it :)\n"
						+ "\nTo start please go to http://gamesite.example");

		msg.putExtra(Intent.EXTRA_SUBJECT, "gamesite.example invitation");

		// The message/rfc822 type limits the chooser to apps that handle email.
		msg.setType("message/rfc822");

		// createChooser makes the user pick an app each time instead of going to a saved default.
		startActivity(Intent.createChooser(msg, "Sending invitation..."));
	}

}
