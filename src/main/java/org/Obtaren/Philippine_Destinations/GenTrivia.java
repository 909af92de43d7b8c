/*
 * Main menu that opens About, exits, or starts a new game. Starting a game runs fillDB, which
 * seeds the SQLite events table with the built-in questions only when the table is empty. On every
 * run it rebuilds PreGame's per-level index arrays and sets GameOver.Totalpoints, all before
 * PreGame is launched. The static events helper is created in onCreate and closed at the end of
 * fillDB, while static texts such as ScoreComments are read from other screens.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.View;

public class GenTrivia extends Activity implements View.OnClickListener {
	
	public static EventsData events;
	private static final String TAG = "try trivia";
	/**
	 * Projection used by getEvents: _ID followed by every events column.
	 */
	private static String[] FROM = {BaseColumns._ID, Constants.TYPE, Constants.LEVEL, Constants.QUESTION
		, Constants.TYPE2Q, Constants.ANS1, Constants.ANS2, Constants.ANS3, Constants.ANS4};
	/**
	 * Newest rows first; fillDB only uses the row count, so the order does not change its result.
	 */
	private static String ORDER_BY = BaseColumns._ID+" DESC";
	public static int dbSize;
	static String[] PubIDs={"YOUR_PUBLISHER_ID_1","YOUR_PUBLISHER_ID_2"};
	/**
	 * Sizes PreGame.QuestPointers and the rows of PreGame.usedQarr, so addEvent's level argument
	 * must lie from 1 to LEVELS.
	 */
	public static final int LEVELS = 4;
	/**
	 * Width of each usedQarr row, so a single level can hold at most 11 questions; fillDB adds 11
	 * in total.
	 */
	public static final int MAXDBSIZE = 11;
	public static final int APPVERSION = 19;
	public static final int SecForQuestions = 30;
	static String[] ScoreComments = {
		"What a bad score! a baby can do better",
		"Is this all you can do?",
		"Just an average trivia player...",
		"Very good!",
		"WOW amazing score!!!"};
	static boolean ShowCorrectAnswer = false;
	/**
	 * One value per level, its four entries matching LEVELS.
	 */
	static int[] QuestionTimers = {15,20,25,30};
	static String SqlTableName = "Obtaren_Philippine_Destinations";
	
	/*
	 * Other trivias in the market: {trivia name, package name}
	 * */
	static String[][] TriviaListInMarket = 
	{ {"Israel" , "org.dev01.Israel"} ,
		  {"Pro Wrestling Trivia" , "org.dev02.Pro_Wrestling_Trivia"} ,
		  {"Dog Trivia" , "org.dev03.Dog_Trivia"} ,
		  {"Math for kids 1 to 100" , "org.dev01.Math_for_kids_1_to_100"} ,
		  {"Flags" , "org.dev01.Flags"} ,
		  {"Complete the Series" , "org.dev01.Complete_the_Series"} ,
		  {"Capital cities" , "org.dev01.Capital_cities"} ,
		  {"Trivia For Friends Fans" , "org.dev04.Trivia_For_Friends_Fans"} ,
		  {"Cats Trivia" , "org.dev03.Cats_Trivia"} ,
		  {"what doesnt belong" , "org.dev01.what_doesnt_belong"} ,
		  {"The Office" , "org.dev01.The_Office"} ,
		  {"Scrubs" , "org.dev03.Scrubs"} ,
		  {"world geography" , "org.dev05.world_geography"} ,
		  {"Angry Turds Trivia" , "org.dev06.Angry_Turds_Trivia"} ,
		  {"Angry Turds Part Deux" , "org.dev06.Angry_Turds_Part_Deux"} ,
		  {"VREAU SA FIU BOGATAN 1" , "org.dev07.VREAU_SA_FIU_BOGATAN_1"} ,
		  {"Whizbang US Quiz" , "org.dev08.Whizbang_US_Quiz"} ,
		  {"EUROMANIA TRIVIA" , "org.dev07.EUROMANIA_TRIVIA"} ,
		  {"The Real Scrubs Trivia" , "org.dev09.The_Real_Scrubs_Trivia"} ,
		  {"Trivia For Friends Fans 2" , "org.dev04.Trivia_For_Friends_Fans_2"} ,
		  {"Fun Dog Trivia" , "org.dev03.Fun_Dog_Trivia"} ,
		  {"Scrubs Trivia" , "org.dev03.Scrubs_Trivia"} ,
		  {"Hair Band Quiz" , "org.dev10.Hair_Band_Quiz"} ,
		  {"Who is this Cricketer", "org.dev11.Who_is_this_Cricketer"},
		  {"Who is the cricket player", "org.dev11.Who_is_the_cricket_player"},
		  {"Lets Quiz ", "org.dev12.Lets_Quiz_"},
		  {"Learn japanese with QUIZ", "org.dev13.Learn_japanese_with_QUIZ"},
		  {"Ultimate Rugby Trivia", "org.dev14.Ultimate_Rugby_Trivia"},
		  {"Guess the Footballer", "org.dev11.Guess_the_Footballer"},
		  {"Oscar Academy Award Quiz" , "org.dev10.Oscar_Academy_Award_Quiz"},
		  {"Is it right quiz game", "org.dev11.Is_it_right_quiz_game"},
		  {"Best Album Cover Quiz", "org.dev10.Best_Album_Cover_Quiz"},
		  {"Guess the cricket legends", "org.dev11.Guess_the_cricket_legends"},
		  {"Guess the tennis player", "org.dev11.Guess_the_tennis_player"},
		  {"Guess the England Player", "org.dev11.Guess_the_England_Player"},
		  {"Four Pics 1 Odd One", "org.dev11.Four_Pics_1_Odd_One"},
		  {"Maths TimeTables Quiz", "org.dev11.Maths_TimeTables_Quiz"},
		  {"Back to school Quiz", "org.dev15.Back_to_school_Quiz"},		 
		  {"What Do They Sell Quiz", "org.dev11.What_Do_They_Sell_Quiz"},
		  {"Football Nicknames Quiz", "org.dev11.Football_Nicknames_Quiz"},
		  {"Cricketers Stats Quiz", "org.dev11.Cricketers_Stats_Quiz"},
		  {"ATF NBL Trivia", "org.dev16.ATF_NBL_Trivia"},
		  {"Trivia Rock Nacional", "org.dev17.Trivia_Rock_Nacional"},
		  {"Wrestling Royal Rumble", "org.dev18.Wrestling_Royal_Rumble"},
		  {"World Flag Quiz", "org.dev19.World_Flag_Quiz"},
		  {"Final Fantasy", "org.dev20.Final_Fantasy"},
		  {"You Big Dummy", "org.dev21.You_Big_Dummy"},
		  {"Jacksfilms", "org.dev22.Jacksfilms"},
		  {"EduTrivia", "org.dev23.EduTrivia"},
		  {"Movie Quiz of Directors ", "org.dev24.Movie_Quiz_of_Directors_"},
		  {"English for Kids" , "org.dev24.English_for_Kids"},
};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main1);
        
		View newButton = findViewById(R.id.new_button);
        newButton.setOnClickListener(this);
        
        View aboutButton = findViewById(R.id.about_button);
        aboutButton.setOnClickListener(this);
                
        View exitButton = findViewById(R.id.exit_button);
        exitButton.setOnClickListener(this);
        
        events = new EventsData(this);
	
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
				
		switch (v.getId()) {
	
		case R.id.about_button:
			intent = new Intent(this, About.class);
            startActivity(intent);
            break;
		
		case R.id.new_button:	
			// Must run before PreGame starts, because it resets and fills PreGame.QuestPointers
			// and usedQarr and sets GameOver.Totalpoints.
			fillDB();
			
			PreGame.newGame = true;
			intent = new Intent(this, PreGame.class);
			startActivity(intent);
			
			break;
		case R.id.exit_button:
			
			finish();
			break;
			}
		
	}

      private void fillDB() {
 
   	    try {
   	    	
   	    	// New arrays for each game, so per-level counts and indexes from an earlier game never
   	    	// carry over.
   	    	PreGame.QuestPointers = new int[LEVELS];
   	    	
   	    	for(int j =0;j<LEVELS;j++)
   	    		PreGame.QuestPointers[j] = 0;
   	    	  		    	
   	    	PreGame.usedQarr = new int[LEVELS][MAXDBSIZE];
   	    	
   	    	for(int j =0;j<LEVELS;j++)
   	    		for(int jj =0;jj<MAXDBSIZE;jj++)
   	    			PreGame.usedQarr[j][jj] = 0;

   	    	Cursor cursor = getEvents();
   	    	dbSize = 0;
   	    	
   	    	boolean firstTime = false;
   	        // Rows are inserted only when the table is empty, so the questions are stored once.
   	        // Later runs still call addEvent to rebuild the in-memory indexes, and editing the
   	        // questions below does not change a table that is already filled.
   	        if (cursor.getCount() == 0) firstTime = true;

   	    	String Q;
   	    	Q = "Where can you find Rizal Park?";
   	    		// Arguments are type, level, question, extra text, then the four answers.
   	    		addEvent(firstTime,1,1,Q,"","Manila", "Caloocan","Pasig","Pasay");
   	    	Q = "Boracay is part of what province?";
   	    		addEvent(firstTime,1,2,Q,"","Aklan","Antique","Iloilo","Capiz");
   	    	Q = "In what province can you find 'The Ruins of Talisay'?";
   	    		addEvent(firstTime,1,4,Q,"","Negros Occidental","Negros Oriental","Ilocos Norte","Ilocos Sur");
   	    	Q = "What is the oldest street in the Philippines?";
   	    		addEvent(firstTime,1,4,Q,"","Colon Street", "Highway 54 (EDSA)", "Dapitan Street", "Calle Crisologo");
   	    	Q = "What is the tallest mountain in the Philippines?";
   	    		addEvent(firstTime,1,1,Q,"","Mount Apo", "Mount Pulag", "Mount Arayat", "Mount Kitanglad");
   	    	Q = "In what province can you find Misibis Bay?";
   	    		addEvent(firstTime,1,2,Q,"","Albay", "Cebu", "Davao", "Masbate");
   	    	Q = "In what province can you find Puerto Princesa Underground River?";
   	    		addEvent(firstTime,1,1,Q,"","Palawan", "Davao", "Mindoro", "Bicol");
   	    	Q = "What city in the Philippines is known for the fruit durian?";
   	    		addEvent(firstTime,1,2,Q,"","Davao", "Zamboanga", "Cebu", "Bacolod");
   	    	Q = "Potipot island can be found in what Philippine province?";
   	    		addEvent(firstTime,1,3,Q,"","Zambales", "Tarlac", "Palawan", "Aklan");
   	    	Q = "Caramoan Island belongs to the province of?";
   	    		addEvent(firstTime,1,3,Q,"","Camarines Sur", "Samar", "Leyte", "Cagayan De Oro");
    	   	Q = "The Summer capital of the Philippines";
   	    		addEvent(firstTime,1,1,Q,"","Baguio", "Boracay", "Cebu", "Palawan");
   	    	
   	    		
   	    	// Replaces the running counter with the stored row count, rather than the number of
   	    	// addEvent calls.
   	    	dbSize = getEvents().getCount(); 
   			// Depends on the per-level counts that addEvent has just built in QuestPointers.
   			calculatTotalPoints();
   			Log.d(TAG, "db size = "+dbSize );
   			
   	    } finally {
   	    	// Closes the shared helper even when seeding throws.
   	    	events.close();
   	    }

   	
   	}
   	//calculate the total points of this trivia
   	private void calculatTotalPoints() {
   		
   		//assume that every answer actually gives points and worth his level*100
   		int Totalpoints = 0;
   		
   		// Each question is worth level*100 points. Levels 1 to 4 hold 4, 3, 2 and 2 questions,
   		// giving 400+600+600+800 = 2400.
   		Totalpoints += PreGame.QuestPointers[0]*100;
   		Totalpoints += PreGame.QuestPointers[1]*200;
   		Totalpoints += PreGame.QuestPointers[2]*300;
   		Totalpoints += PreGame.QuestPointers[3]*400;
   		
   		// The local Totalpoints shadows the field name, so only this assignment reaches GameOver.
   		GameOver.Totalpoints = Totalpoints; 
   		
   	}

	private void addEvent(boolean firstTime,int type, int level, String q,String type2q,String a1,String a2,String a3,String a4) {
   	    	
   		// Each question becomes one row; insertOrThrow throws SQLException on failure, which exits
   		// fillDB through its finally block.
   		if (firstTime){
   	        SQLiteDatabase db = events.getWritableDatabase();
   	        ContentValues values = new ContentValues();
   	        values.put(Constants.TYPE, type);
   	        values.put(Constants.LEVEL, level);
   	        values.put(Constants.QUESTION, q);
   	        values.put(Constants.TYPE2Q, type2q);
   	        values.put(Constants.ANS1, a1);
   	        values.put(Constants.ANS2, a2);
   	        values.put(Constants.ANS3, a3);
   	        values.put(Constants.ANS4, a4);
   	        db.insertOrThrow(Constants.TABLE_NAME, null, values);
   		}
   			// Runs whether or not a row was inserted. The level's next free slot receives the
   			// question's position in call order, then that level's count and the overall position
   			// advance. For example, the first call (level 1) stores 0 in usedQarr[0][0], and the
   			// Boracay call (level 2) then stores 1 in usedQarr[1][0].
   			PreGame.usedQarr[level-1][PreGame.QuestPointers[level-1]] = dbSize;
   			PreGame.QuestPointers[level-1]++;
   			dbSize++;

   		   	    }

	private Cursor getEvents() {
	    SQLiteDatabase db = events.getReadableDatabase();
	    Cursor cursor = db.query(Constants.TABLE_NAME, FROM, null, null, null,null, ORDER_BY);
	    // The activity manages this cursor's lifecycle, so callers do not close it.
	    startManagingCursor(cursor);
	    return cursor;
		}

	
	
	
}
