/*
 * Runs the level screen and timed questions of a trivia game, and tracks score, strikes and two
 * alternating ad banners. A level tap in onClick sets the countdown and calls
 * switchToGameActivity. That call draws an unused question of the level from the events table
 * through setRandomQuestion, SetQuestioAnswer, getEvent and SetAnswers, shows the matching
 * question layout and starts mUpdateTimeTask. An answer tap or a timeout goes back through
 * onClick, which sets pointsToAdd and strikesToAdd, returns to the level screen and lets
 * respondToAns show a toast and update score and strikes. The game moves to GameOver after a third
 * strike or once every level has no questions left.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

public class PreGame extends Activity implements View.OnClickListener {
	
	/**
	 * When true, the next onResume resets score and strikes to zero and clears the flag, so it
	 * marks the first resume of a fresh game.
	 */
	public static boolean newGame = false;
	public static int puStatScore;   // current score
	/**
	 * Preferences key under which onResume stores puStatScore; respondToAns reads it back as the
	 * base for the next score.
	 */
	private static final String SCORE = "score";

	/**
	 * Points for the last answer: (CurrLEVEL+1)*100 when right, minus that amount when wrong.
	 * respondToAns adds it to the saved score and then resets it to zero.
	 */
	public static int pointsToAdd = 0;
	private static final String STRIKES = "strikes";
	/**
	 * Strikes so far in this game; at three the game ends.
	 */
	public static int strikes;
	/**
	 * An outcome code rather than a count: 1 after a wrong answer or timeout, 2 after a right one,
	 * 0 otherwise. respondToAns branches on it.
	 */
	public static int strikesToAdd = 0;
		
	public static int dbSize = 0;
		
	public static int CurrLEVEL;
    /**
     * QuestPointers[level] counts the unused questions of a level, and the first that many entries
     * of usedQarr[level] hold their ids, each one less than its row _id. setRandomQuestion shrinks
     * both by one per question, and a count of 0 marks the level as exhausted.
     */
    public static int[] QuestPointers;
    public static int[][] usedQarr;
     
	LinearLayout Layout1;
	LinearLayout Layout2;
	LinearLayout Layout3;
	LinearLayout Layout_pre;
	LinearLayout ADlayout1;
	LinearLayout ADlayout2;
	AdView adView1;
	AdView adView2;
	int currentScore;
	
	protected int CurrTimeButtonID;
	
	/**
	 * Column order of the query; the *_enum constants below are positions in this array, so
	 * reordering it breaks the cursor reads in SetQuestioAnswer.
	 */
	private static String[] FROM = { "_id", "type", "level",
		"question", "type2underq", "ans1", "ans2", "ans3", "ans4" };
	private static String ORDER_BY = "_id DESC";
	EventsData events;
		
	private boolean GlobalhasWindowFocus = true;
	/**
	 * View id of the button that holds the correct answer to the open question. SetAnswers sets it
	 * and onClick compares the tapped view against it.
	 */
	int TheCorrectAns = 0;
	
	final int Qtype_enum = 1;
	final int Qlevel_enum =2;
	final int Q_enum = 3;
	final int Q2under_enum = 4;
	final int ans1_enum = 5;
	final int ans2_enum = 6;
	final int ans3_enum = 7;
	final int ans4_enum = 8;
	int Qtype = 0;
	/**
	 * Type codes from the type column, which also index AnsOptions rows: 1, 2 and 3 select the
	 * option_1x, option_2x and option_3x buttons of Layout1, Layout2 and Layout3.
	 */
	final int Type_S_S_enum = 1;
	final int Type_S_P_enum = 3;
	final int Type_P_S_enum = 2;


    /**
     * Wires the level and answer buttons to onClick, shows the level screen, takes the database
     * helper and size from GenTrivia and builds both banners. AnsOptionsInit has to run before any
     * question is shown because SetAnswers reads its table.
     */
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pregame);     
    	Layout1 = (LinearLayout) findViewById(R.id.Game1Screen);
    	Layout2 = (LinearLayout) findViewById(R.id.Game2Screen);
    	Layout3 = (LinearLayout) findViewById(R.id.Game3Screen);
    	Layout_pre = (LinearLayout) findViewById(R.id.PreGameScreen);    
    	
		View level1Button = findViewById(R.id.level1_button);
		level1Button.setOnClickListener(this);
    	View level2Button = findViewById(R.id.level2_button);
		level2Button.setOnClickListener(this);
		View level3Button = findViewById(R.id.level3_button);
		level3Button.setOnClickListener(this);
		View level4Button = findViewById(R.id.level4_button);
		level4Button.setOnClickListener(this);
			
		Button mQuest = (Button)findViewById(R.id.strike1_button);
		// Strike icons start with no background; updateStrikes gives each one the broken drawable
		// as strikes build up.
		mQuest.setBackgroundColor(0);
		Button mQuest1 = (Button)findViewById(R.id.strike2_button);
		mQuest1.setBackgroundColor(0);
		Button mQuest2 = (Button)findViewById(R.id.strike3_button);
		mQuest2.setBackgroundColor(0);
		returnToPregameActivity();
		dbSize = GenTrivia.dbSize;
		events = GenTrivia.events;
		
 		AnsOptionsInit();
 		
 		// The first toggle is posted to the main-thread handler, so it cannot run before onCreate
 		// returns, and by then the ADlayout fields below are assigned.
 		ChangePublisherIDs();
 		
 		// Create Ad AdView1
 		ADlayout1 = (LinearLayout) findViewById(R.id.adPreGame1);
 		// Each banner gets its own ID from GenTrivia.PubIDs, index 0 for the first and 1 for the
 		// second. Both load, and PubIDsTimeTask decides which one is visible.
 		adView1 = new AdView(this,AdSize.BANNER, GenTrivia.PubIDs[0]); 
 		ADlayout1.addView(adView1);
 	    AdRequest request1 = new AdRequest();
 	    request1.setTesting(false);
 	    adView1.loadAd(request1);   
 	  
  		// Create Ad AdView2
  		ADlayout2 = (LinearLayout) findViewById(R.id.adPreGame2);
  		adView2 = new AdView(this,AdSize.BANNER, GenTrivia.PubIDs[1]); 
  		ADlayout2.addView(adView2);
  	    AdRequest request2 = new AdRequest();
  	    request2.setTesting(false);
  	    adView2.loadAd(request2); 
  	    
    }
    
    private int CurrPubIDIndex = 0;
    private void ChangePublisherIDs(){	    	 
        // Math.random()*2 cast to int gives 0 or 1, so either banner may show first after 25 ms.
        // After that the task reposts itself every 25 seconds.
        CurrPubIDIndex = (int) (Math.random()*2);
        PubIDHandler.removeCallbacks(PubIDsTimeTask);   
        PubIDHandler.postDelayed(PubIDsTimeTask, 25);
    }

    /**
     * Runnable that alternates which of the two ad banners is visible.
     */
    Handler PubIDHandler = new Handler();
    private Runnable PubIDsTimeTask = new Runnable() {
       public void run() {	
    	  // Index 0 shows the second banner and 1 shows the first; for example, a start of 0 turns
    	  // into 1, so the first banner appears first.
    	  CurrPubIDIndex = (CurrPubIDIndex +1)%2;
    	  Log.d("PubID_switch",""+CurrPubIDIndex);
       	if(CurrPubIDIndex == 0){
       		ADlayout1.setVisibility(View.GONE);
       		ADlayout2.setVisibility(View.VISIBLE);
       	}
       	else{	
       		ADlayout1.setVisibility(View.VISIBLE);
       		ADlayout2.setVisibility(View.GONE);
       	}
       	 // Removing before reposting keeps a single toggle pending, even if ChangePublisherIDs
       	 // runs again.
       	 PubIDHandler.removeCallbacks(PubIDsTimeTask);   
       	 PubIDHandler.postDelayed(PubIDsTimeTask, 25000);
        }
     };

    /**
     * Rows are indexed by question type (1 to 3) and columns by button position a to d; row 0 is
     * never filled.
     */
    private int [][]AnsOptions = new int[4][4];
    private void AnsOptionsInit(){
		AnsOptions[1][0] = R.id.option_1a; 
		AnsOptions[1][1] = R.id.option_1b; 
		AnsOptions[1][2] = R.id.option_1c; 
		AnsOptions[1][3] = R.id.option_1d;
		AnsOptions[2][0] = R.id.option_2a; 
		AnsOptions[2][1] = R.id.option_2b; 
		AnsOptions[2][2] = R.id.option_2c; 
		AnsOptions[2][3] = R.id.option_2d;
		AnsOptions[3][0] = R.id.option_3a; 
		AnsOptions[3][1] = R.id.option_3b; 
		AnsOptions[3][2] = R.id.option_3c; 
		AnsOptions[3][3] = R.id.option_3d;
		// Every answer button of the three layouts goes to onClick, which tells right from wrong
		// by comparing the tapped id with TheCorrectAns.
		for (int i=1; i<4 ; i++){
	    	for (int j=0; j<4 ; j++){
	    		View Button =findViewById(AnsOptions[i][j]);
	    		Button.setOnClickListener(this);
	    	}
		}
    }
    
    protected int updatedStrikes = 0;
  
	@Override
   public void onResume() {
       super.onResume();
       if (newGame) {
          	puStatScore=0;
          	strikes=0;
          	newGame = false;
          	// With strikes now zero, updateStrikes marks no icons.
          	updateStrikes();
       }			
       else{
	       if(seconds!=0 && GlobalhasWindowFocus){  
		       mHandler.removeCallbacks(mUpdateTimeTask);        
		       mHandler.postDelayed(mUpdateTimeTask, 10);
		       updateQuest();     
		   }
       	}
       // save the score
       getPreferences(MODE_PRIVATE).edit().putInt(SCORE, puStatScore).commit();
       
       // By now respondToAns has handled any outcome, so the code is cleared.
       strikesToAdd = 0;
       
       Button mQuest = (Button)findViewById(R.id.score_button);
	   mQuest.setBackgroundResource(0);		
	   Button mQuest1 = (Button)findViewById(R.id.fake_button);
	   mQuest1.setBackgroundResource(0);		
	   Button mQuest2 = (Button)findViewById(R.id.fake2_button);
	   mQuest2.setBackgroundResource(0);		
	   Button mQuest3 = (Button)findViewById(R.id.fake3_button);
	   mQuest3.setBackgroundResource(0);
    }
	
    private void switchToGameActivity() {
    	setRandomQuestion();
	    mHandler.removeCallbacks(mUpdateTimeTask);        
	    mHandler.postDelayed(mUpdateTimeTask, 10);
     	onResume();
    }
    
    // pick an unused question of the current level and show it
    private void setRandomQuestion() {
    	// Math.random() is in [0,1), so with 5 questions left the index is 0 to 4; the guard below
    	// only handles values outside that range.
    	int randQinThisLevel = (int) (Math.random()*QuestPointers[CurrLEVEL]);
    	if(randQinThisLevel<0 || randQinThisLevel > QuestPointers[CurrLEVEL]) randQinThisLevel = 0;
    	// The cast gives 0 to 4, and 0 turns into 3. The result, 1 to 4, picks the button a to d
    	// for the correct answer, with 3 drawn twice as often as the others.
    	int CorAnsNumber = (int)(Math.random()*5);
    	if (CorAnsNumber<1 || CorAnsNumber> 4) CorAnsNumber = 3; // Random might return zero
    	
	   // Swap-remove: once the chosen id is shown, the count drops and the last unused id moves
	   // into its slot. For example, ids [7,2,9] with count 3 and index 0 show 7, then leave [9,2]
	   // with count 2.
	   SetQuestioAnswer(usedQarr[CurrLEVEL][randQinThisLevel],CorAnsNumber);
       QuestPointers[CurrLEVEL]--;
       usedQarr[CurrLEVEL][randQinThisLevel] = usedQarr[CurrLEVEL][QuestPointers[CurrLEVEL]]; 
 
   }   
   
	private void SetQuestioAnswer(int Qid, int CorAnsNumber){
		// The stored id plus one is the row _id, so stored 0 fetches _id 1. If no row matches,
		// Qtype stays 0 and no layout is shown.
		Cursor cursor = getEvent(Qid+1);
		Qtype = 0;
		if (cursor.moveToNext())
		{
			Layout_pre.setVisibility(View.GONE);
			// Column positions follow FROM. Types S_S and S_P show text, and type P_S shows a
			// drawable named by the question.
			Qtype = cursor.getInt(Qtype_enum);
			CharSequence Quest = cursor.getString(Q_enum);
			switch(Qtype){
			case Type_S_S_enum:
				Layout1.setVisibility(View.VISIBLE);
				// updateTime writes the countdown into this button, so each question layout has
				// its own timer view.
				CurrTimeButtonID = R.id.time1;
				Button mQuest = (Button)findViewById(R.id.question1);
				mQuest.setBackgroundResource(0);
				mQuest.setText(Quest);
				break;
			case Type_P_S_enum:
				Layout2.setVisibility(View.VISIBLE);
				CurrTimeButtonID = R.id.time2;
				// The Constants folder prefix plus the question text names the drawable.
				// getIdentifier returns 0 when no such resource exists.
				final String  picSrc = Constants.piFolder+Quest;   
				final ImageView ImQuest = (ImageView)findViewById(R.id.ImageView01);
				int res = getResources().getIdentifier(picSrc,null,null); 
				ImQuest.setBackgroundResource(res);
				Button mQuest2u = (Button)findViewById(R.id.under_question2);
				// Picture questions show a caption from the type2underq column beneath the image.
				mQuest2u.setText(cursor.getString(Q2under_enum));
				break;
			case Type_S_P_enum:
				Layout3.setVisibility(View.VISIBLE);
				CurrTimeButtonID = R.id.time3;
				Button mQuest3 = (Button)findViewById(R.id.question3);
				mQuest3.setBackgroundResource(0);
				mQuest3.setText(Quest);
				break;
			default:
			 break;   
			}
			// ans1 always holds the correct answer; SetAnswers only shuffles which button it lands
			// on.
			CharSequence[] Answers = {cursor.getString(ans1_enum),cursor.getString(ans2_enum),cursor.getString(ans3_enum),cursor.getString(ans4_enum)};

	        SetAnswers(Qtype, CorAnsNumber, Answers);   
	        // save the true ans for Toasts
	        g_CorrAnswer = Answers[0];  
	        g_QType = Qtype;  
		}
	}
 
    private int g_QType;
	private CharSequence g_CorrAnswer;

	private void SetAnswers(int Qtype, int CorAnsNumber, CharSequence[] Answers){
    	Button mButton = null;
    	// place the four answers on the buttons; Answers[0] is the correct one
    	for (int i=0; i<4 ; i++){
    		// The case-to-button mapping (0 to d, 1 to a, 2 to b, 3 to c) puts Answers[i] on
    		// button (i+CorAnsNumber-1)%4. With CorAnsNumber 2, ans1 goes to b, ans2 to c, ans3 to
    		// d and ans4 to a.
    		switch ((i+CorAnsNumber)%4)
    		{
    			case 0:
    				mButton = (Button) findViewById( AnsOptions[Qtype][3]);
    				// Only i==0 is the correct answer, so that button's id is recorded.
    				if(i==0) TheCorrectAns=AnsOptions[Qtype][3];
        				break;
    			case 1:
    				mButton = (Button) findViewById( AnsOptions[Qtype][0]);
    				if(i==0) TheCorrectAns=AnsOptions[Qtype][0];
        				break;
    			case 2:
    				mButton =(Button) findViewById( AnsOptions[Qtype][1]);
    				if(i==0) TheCorrectAns=AnsOptions[Qtype][1];
        				break;
    			case 3:
    				mButton =(Button) findViewById( AnsOptions[Qtype][2]);
    				if(i==0) TheCorrectAns=AnsOptions[Qtype][2];
        				break;
    			default:
    				break;
    		}
    		// For type S_P (3) each answer is a drawable name set as the button background; the
    		// other types show the answer as text.
    		if(Qtype!=Type_S_P_enum)  mButton.setText(Answers[i]);
    		else    			
       	    {
   			  // picture answers: the answer text is a drawable name
   				final String  picSrc = Constants.piFolder+Answers[i];   
      		  int res = getResources().getIdentifier(picSrc,null,null); 

      		 mButton.setBackgroundResource(res);
       	     }
    	}
	}
	
    private Cursor getEvent(int id){
    	String idQ = "_ID = "+id; 
		SQLiteDatabase db = events.getReadableDatabase();
		Cursor cursor = db.query("events", 
				FROM , idQ	, null, null, null, ORDER_BY);
		// The activity closes the cursor with its own lifecycle, so it stays open for the caller,
		// which reads only the first row.
		startManagingCursor(cursor);
		return cursor;
	}
    
    
    @Override    
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d("onWindowFocusChanged"," "+hasWindowFocus);
        // Saved so onResume knows whether to restart the countdown itself. On regaining focus with
        // a question open, the next tick comes after a full second. Removing the task first keeps
        // two ticking tasks from counting down twice as fast.
        GlobalhasWindowFocus = hasWindowFocus;
        	if(hasWindowFocus){
        		if(seconds!=0){
        			mHandler.removeCallbacks(mUpdateTimeTask);        
        			mHandler.postDelayed(mUpdateTimeTask, 1000);
        		}
            }
     }
    
	/**
	 * Message for the short wrong-answer toast when the correct answer is not revealed.
	 */
	private String getRndBadSt() {
		return getString(R.string.stBad2);
	}

	private String getRndGoodSt() {
		return getString(R.string.stGood);
	}

    /**
     *  Clear the buttons of exhausted levels and end the game when all levels are used up.
     */
     private void updateQuest() {
    	 boolean done0 =false;
    	 boolean done1 =false;
    	 boolean done2 =false;
    	 boolean done3 =false;
 		 // A count of 0 means the level has no questions left. Its button text is cleared, and
 		 // onClick ignores further taps on it.
 		 if (QuestPointers[0] == 0) {
 			((Button) findViewById(R.id.level1_button)).setText("");
 			done0 = true;
 		 }
		 if (QuestPointers[1] == 0) {
	 		((Button) findViewById(R.id.level2_button)).setText("");  
	 		done1 = true;
		 }
	     if (QuestPointers[2] == 0) {
	 		((Button) findViewById(R.id.level3_button)).setText("");
	 		done2 = true;
	     }
	     if (QuestPointers[3] == 0) {
	 		((Button) findViewById(R.id.level4_button)).setText("");	
			done3 = true;
	     }
	     // The seconds check keeps the game from ending while a question is open, as when onResume
	     // calls this mid-question.
	     if(done0 &&  done1 &&  done2 && done3 && seconds == 0){ // No questions left in any level, none open
	    	 // Leave this activity...
	    	 PubIDHandler.removeCallbacks(PubIDsTimeTask);   
	    	 mHandler.removeCallbacks(mUpdateTimeTask);
			 finish();
		     // finish() only schedules the close, so the GameOver start that follows still runs.
		     Intent intent = new Intent(this, GameOver.class); 
		     startActivity(intent);	    	
	    	 
	     }
    }	 
            
     private void updateStrikes() {    	
 		Button mQuest1 = (Button) findViewById(R.id.strike1_button);
 		Button mQuest2 = (Button) findViewById(R.id.strike2_button);
 		Button mQuest3 = (Button) findViewById(R.id.strike3_button);
		  	// Each threshold marks one more icon as broken; for example, strikes 2 marks the first
		  	// two.
		  	if(strikes > 0 ){
	  		   mQuest1.setBackgroundResource(R.drawable.broken);
	  		   strikesToAdd=0;
	  		}	  		
	  		if(strikes > 1){
		  		mQuest2.setBackgroundResource(R.drawable.broken);
	  		    strikesToAdd=0;
	  		}
	  		if(strikes > 2){
	  			mQuest3.setBackgroundResource(R.drawable.broken);
	  			strikesToAdd=0;
	  		    // At a third strike, onClick(null) takes its first branch and ends the game.
	  		    onClick(null);
	  		}
	 }
     
 	@Override    
	public void onPause() {
		 super.onPause();
	     // Only the countdown stops here; the banner toggle keeps running until onDestroy or a
	     // back press. onResume or regained focus continues from the remaining seconds.
	     mHandler.removeCallbacks(mUpdateTimeTask);
	 }

 	@Override
	public void onDestroy() {
		super.onDestroy();
		// The banner task reposts itself, so it is removed with the activity.
		PubIDHandler.removeCallbacks(PubIDsTimeTask);
	}

 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	   // Returning false still lets the system handle the key.
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   {
		   	 // Both self-reposting tasks are removed before finishing, so neither keeps touching
		   	 // this activity's views.
		   	 PubIDHandler.removeCallbacks(PubIDsTimeTask);   
		     mHandler.removeCallbacks(mUpdateTimeTask);
		     finish();
	   }
	   if (keyCode == KeyEvent.KEYCODE_HOME)
	   {
		     // Only the countdown stops; the question stays open with its remaining seconds.
		     mHandler.removeCallbacks(mUpdateTimeTask);
	   }
	   return false;
	}
	 
	/**
	 * Also called with null by the countdown at zero and by updateStrikes at the third strike. A
	 * null view skips the level and correct-answer branches, so it either ends the game or counts
	 * as a wrong answer.
	 */
	public void onClick(View v) {
		
		if(strikes > 2){ // Lose all three Strikes
		     PubIDHandler.removeCallbacks(PubIDsTimeTask);   
		     mHandler.removeCallbacks(mUpdateTimeTask);
			 finish();
		     Intent intent = new Intent(this, GameOver.class); 
		     startActivity(intent);	
		}
		else if(v!= null && v.getId() == R.id.level1_button){ // Create a Q in level 1
			if(QuestPointers[0]!= 0){
				// The time limit for each level comes from GenTrivia.QuestionTimers.
				seconds = GenTrivia.QuestionTimers[0];
				CurrLEVEL = 0;
				switchToGameActivity();
			}

		}
		else if(v!= null && v.getId() == R.id.level2_button){ // Create a Q in level 2
			if(QuestPointers[1]!= 0){			
				seconds = GenTrivia.QuestionTimers[1];
				CurrLEVEL = 1;
				switchToGameActivity();
			}
		}
		else if(v!= null && v.getId() == R.id.level3_button){ // Create a Q in level 3
			if(QuestPointers[2]!=0){
				seconds = GenTrivia.QuestionTimers[2];
				CurrLEVEL = 2;
				switchToGameActivity();
			}
		}
		else if(v!= null && v.getId() == R.id.level4_button){ // Create a Q in level 4
			if(QuestPointers[3] != 0){
				seconds = GenTrivia.QuestionTimers[3];
				CurrLEVEL = 3;
				switchToGameActivity();
			}
		}
		else if(v!= null && v.getId() == TheCorrectAns){
		    	// seconds 0 marks no open question, which onResume, onWindowFocusChanged and
		    	// updateQuest check. A right answer earns (CurrLEVEL+1)*100, for example 300 on
		    	// the third level.
		    	seconds = 0;
		    	strikesToAdd = 2;
		    	pointsToAdd = (CurrLEVEL+1)*100;
		        mHandler.removeCallbacks(mUpdateTimeTask);
		        returnToPregameActivity();	
				respondToAns();
		}
		else{
			    seconds = 0;
			    // Any other view, or a timeout, is a wrong answer. It costs the same amount, for
			    // example -200 on the second level, and respondToAns adds one strike.
			    pointsToAdd = (CurrLEVEL+1)*-100;
		    	strikesToAdd = 1; 
		        // Vibrates for 500 ms on a wrong answer.
		        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        v1.vibrate(500);
		        mHandler.removeCallbacks(mUpdateTimeTask);
			    returnToPregameActivity();	
				respondToAns();
		}
	}


    /**
     * Countdown for the current question, ticking once a second.
     */
  // Need handler for callbacks to the UI thread
	Handler mHandler = new Handler();
	
	/**
	 * Seconds left on the open question; 0 means no question is open.
	 */
	private int seconds = 0;
   private Runnable mUpdateTimeTask = new Runnable() {
      public void run() {	
     	// Each tick takes off one second. updateTime then either posts the next tick a second
     	// later or, at zero, scores a timeout.
     	seconds--;
     	updateTime();
      }
   
    private void updateTime() {
    	 Button mQuest;
    	 String secStr = seconds+"";
    		mQuest = (Button)findViewById(CurrTimeButtonID);
     	
     	mQuest.setText(secStr);
	 	// Need to remove call backs before a new one is posted
	 	mHandler.removeCallbacks(mUpdateTimeTask);
	 	// At zero no tick is reposted, so the countdown stops once the timeout is scored.
	 	if(seconds == 0){ 
	         onClick(null);           // If View is set to null it adds a Strike    
	     }
	 	else mHandler.postDelayed(mUpdateTimeTask, 1000);
	}
   };

	// Google Analytics
	@Override
	  public void onStart()
	  {
	    super.onStart();
		    // The tracker gets this activity as its context before the start and stop calls, which
		    // bracket the time the activity is visible.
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
	
	/**
	  * Go back to the primary screen after a Q is asked.
	  */
	private void returnToPregameActivity(){
		// Hiding all three question layouts covers whichever question type was open.
		Layout1.setVisibility(View.GONE);
		Layout2.setVisibility(View.GONE);
		Layout3.setVisibility(View.GONE);
		Layout_pre.setVisibility(View.VISIBLE);
    }

	/**
	  * Displays BadSt/GoodSt and updates the score.
	  */
	private void respondToAns(){
        // A wrong answer or timeout: strikes goes up by one before updateStrikes redraws the
        // icons.
        if(strikesToAdd == 1) { // Update Strikes
	       	   strikes+=strikesToAdd ;

	       	   Toast toast = new Toast(this);
            
	       	   // With GenTrivia.ShowCorrectAnswer set, the toast names the correct answer, as text
	       	   // for types other than S_P and as an inflated image layout for picture answers.
	       	   // Otherwise it shows a short generic message.
	       	   if(GenTrivia.ShowCorrectAnswer){ 
		       	   if (g_QType !=Type_S_P_enum){ 
		       		String stBad = getString(R.string.stBad);
		        	stBad += "\n\n";
		        	stBad += g_CorrAnswer;	// add the keyword				      
		        	
		       		toast = Toast.makeText(this,stBad, Toast.LENGTH_LONG);
		       		// Resizing the message assumes the default toast view is a LinearLayout whose
		       		// first child is its message TextView.
		       		LinearLayout linearLayout = (LinearLayout) toast.getView();
		       		          View child = linearLayout.getChildAt(0);
		       		          TextView messageTextView = (TextView) child;
		       		          messageTextView.setTextSize(20);
		       		          toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
		       		          toast.show();
		       		   }
		       	   else {// p = PICTUREs
	    			final String  picSrc = Constants.piFolder+g_CorrAnswer;
	    			int res = getResources().getIdentifier(picSrc,null,null); 
	           	    
	        	    LayoutInflater inflater = getLayoutInflater();
	    	        View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));

	    	        ImageView image = (ImageView) layout.findViewById(R.id.image); 
	    	        // The image shows the correct answer's drawable, which stays empty when
	    	        // getIdentifier returned 0.
	    	        image.setImageResource(res);
	    	
	    	        TextView text = (TextView) layout.findViewById(R.id.text);
	    	        String stBad = getString(R.string.stBad);
	    	     	stBad += "\n\n";
	    	     	
	    	        text.setText(stBad);
	    	        Toast toast1 = new Toast(getApplicationContext());
	    	        toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	    	        toast1.setDuration(Toast.LENGTH_LONG);
	    	        toast1.setView(layout);
	    	        toast1.show();
	    			}
	       	   }
	       	   else {
		        	  String stBad = getRndBadSt() ; 
		        	  toast = Toast.makeText(this,stBad, Toast.LENGTH_SHORT);
		        	  LinearLayout linearLayout = (LinearLayout) toast.getView();
		        			          View child = linearLayout.getChildAt(0);
		        			          TextView messageTextView = (TextView) child;
		        			          messageTextView.setTextSize(20);
		        			          toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
		        			          toast.show();
	       	   }
	       	   updateStrikes();    
	       }
	
	        // A right answer only shows the good message and leaves strikes unchanged.
	        if(strikesToAdd == 2) { // correct answer
		          	String stGood = getRndGoodSt() ;
		       		Toast toast = Toast.makeText(this,stGood, Toast.LENGTH_SHORT);
		       		LinearLayout linearLayout = (LinearLayout) toast.getView();
		       		View child = linearLayout.getChildAt(0);
		       		TextView messageTextView = (TextView) child;		       		          
		       		messageTextView.setTextSize(20);
		       		messageTextView.setWidth(120);
		       		toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
		       		toast.show();
        }
        
		     // new score is the saved score plus this answer's points
		     puStatScore = pointsToAdd + getPreferences(MODE_PRIVATE).getInt(SCORE, 999);
		     // Update the score button
		 	 CharSequence scoreText = "Score: " + puStatScore;
		     // The score above falls back to a base of 999 when none is saved. For example, a
		     // saved 400 and a miss on the first level give 400 - 100 = 300, which the next
		     // onResume stores.
		     Button scoreButton = (Button)findViewById(R.id.score_button);
		     scoreButton.setText(scoreText);      
		     // Reset so the same points can't be added twice by a later call.
		     pointsToAdd = 0;
		     // After the last answer the game ends, unless a third strike has ended it already.
		     if (strikes < 3) updateQuest();

    }
    
}
