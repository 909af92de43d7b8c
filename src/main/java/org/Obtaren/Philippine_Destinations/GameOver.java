/*
 * Ends a game by showing PreGame.puStatScore and a rating line that getMsg picks from
 * GenTrivia.ScoreComments. The rating is scaled by the static Totalpoints, which GenTrivia.fillDB
 * sets before play. When isComplete finds all four level pointers at zero with fewer than three
 * strikes, setWinner swaps in the winning title, button and score texts, and the rating line is
 * cleared. The exit button opens Records.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GameOver extends Activity implements View.OnClickListener {

	TextView title;
	TextView score;
	TextView comment;
	ImageView pic;
	CharSequence st = "";
	static double Totalpoints;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		 	setContentView(R.layout.gameover);
		    
			title = (TextView) findViewById(R.id.study_model);
			score = (TextView) findViewById(R.id.go_score);
			comment = (TextView) findViewById(R.id.study_country);
			
			View game_over_exitButton = findViewById(R.id.game_over_exit);
			game_over_exitButton.setOnClickListener(this);
		    
			title.setText(getString(R.string.Game_Over));
			
			String rr = "  "+getString(R.string.Game_Over2)+" "+PreGame.puStatScore+"\n";
				
			score.setText(rr);
	
			String ans = getMsg(PreGame.puStatScore);
				
			comment.setText(ans);
			
			
			if(isComplete()){
				setWinner();
				comment.setText("");
			}
			
		
	}

	/*
	 * Set the endgame screen as a winning one
	 */
	private void setWinner() {
		
		Button game_over_exitButton = (Button)findViewById(R.id.game_over_exit);
		game_over_exitButton.setText(getString(R.string.Game_OverWin));
		
		TextView game_over_study_model = (TextView)findViewById(R.id.study_model);
		game_over_study_model.setText(getString(R.string.Game_OverCon));
		
		score.setText(getString(R.string.Game_OverMaster));
		
	}

	/*
	 * Checks if user has won
	 */
	private boolean isComplete(){
		
		boolean done0=false,done1=false,done2=false,done3=false;
		
		if(PreGame.QuestPointers[0]==0)done0=true;
		if(PreGame.QuestPointers[1]==0)done1=true;
		if(PreGame.QuestPointers[2]==0)done2=true;
		if(PreGame.QuestPointers[3]==0)done3=true;
		
		// True only if the QuestPointers entry for each of the four levels is 0 and
		// PreGame.strikes is below 3.
		return done0&&done1&&done2&&done3&&PreGame.strikes<3;
		
	}
	
private String getMsg(int puStatScore) {
		String ans = "";
		if (puStatScore < 0)
			ans = GenTrivia.ScoreComments[0];

		if (puStatScore >= 0)
			ans = GenTrivia.ScoreComments[1];

		// Later checks override earlier ones, so the highest cut-off passed wins. With fillDB's
		// questions Totalpoints is 2400, giving cut-offs of 840, 1320 and 2040. A score of 1000
		// gets comment 2, and a score of exactly 840 stays at comment 1 because the tests are
		// strict.
		if (puStatScore > (0.35 * Totalpoints))
			ans = GenTrivia.ScoreComments[2];

		if (puStatScore > (0.55 * Totalpoints))
			ans = GenTrivia.ScoreComments[3];

		if (puStatScore > (0.85 * Totalpoints))
			ans = GenTrivia.ScoreComments[4];

		return ans;
	}

@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.game_over_exit:	
			// finish does not stop this method, so Records still starts.
			finish();
			Intent intent = new Intent(this, Records.class);
			startActivity(intent);
			break;
			}
		
	}
	
	

}
