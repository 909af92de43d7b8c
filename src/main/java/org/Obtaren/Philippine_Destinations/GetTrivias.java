package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists other trivias fetched through HttpInsert. Each list button opens either a market page or a
 * web page for its title.
 */
public class GetTrivias extends Activity implements View.OnClickListener {

	public static RecordsData records;
	private static String[] FROM = {BaseColumns._ID, Constants.NAME, Constants.COUNTRY, Constants.SCORE };
	private static String ORDER_BY_DESC = Constants.SCORE+" DESC";
	public static String name;
	public static String country;
	public static boolean isRecord = false;
	public static boolean isRecord2 = false;
	private String mypos;
	public static String AnsStringFromInsert;
	public static String AnsStringFromRecords;
	public static String recName;
	private boolean done;
	private boolean wasRecord = false;
	int len;
	String triviaSearchUrl;
	private boolean firstTime;
	TextView[][] texVarr = new TextView[10][4];
	private SQLiteDatabase db;
	final int SUPPORTED_TRIVIAS = 200;
	final int NUM_OF_BUTTONS = 50;
	Button[] ButtonArr = new Button[SUPPORTED_TRIVIAS];
	String[] ButtonLink = new String[SUPPORTED_TRIVIAS];
	/*
	 * Trivias pattern:
	 * 1) TriviaName
	 * 2) UserName
	 * 3) InMarket ("1" when in the market)
	 * */
	String[][] Trivias = new String[SUPPORTED_TRIVIAS][3];
	int currButtonIndex = 0;
	int actualTriviaAmount = 0;
	private int fiftyCounter = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.other_trivias);
        
		View exitButton = findViewById(R.id.other_exit);
		exitButton.setOnClickListener(this);

		View moreButton = findViewById(R.id.other_more);
		moreButton.setOnClickListener(this);
        
		// Binds 70 buttons from consecutive ids starting at game1 and hides them all. Only the
		// first NUM_OF_BUTTONS ever get text.
		for (int i = 0; i < NUM_OF_BUTTONS + 20; i++){
			ButtonArr[i] = (Button) findViewById(R.id.game1+i);
			ButtonArr[i].setOnClickListener(this);
			ButtonArr[i].setVisibility(View.GONE);
		}
		
        	firstTime = true;
            AnsStringFromRecords = "";
            AnsStringFromInsert = "";
            mypos = "";
            done = false;
    }
	 
	  @Override
	  public void onResume() {
	    super.onResume();
	    
	    Log.d("onResume", "onResume ");
	    // The first resume starts HttpInsert. Each later resume takes the second branch and reads
	    // the reply from AnsStringFromInsert.
	    if (!done){
	            prepareInsert();
	            
	            try {
	            	Intent intent = new Intent(this, HttpInsert.class);
	            	startActivity(intent);
	            	
	            } catch (Exception e) {Log.e("Exception Records", " " , e);}
	            Log.d("one time rec" , "one time rec");
	            done = true;
	    	}
	    else{//done
	    	//Get answer
	    	ShowTriviaList();   	
	    	}
	    
	  }

	
	  private void prepareInsert() {
		
		  String st = HttpInsert.urlBaseForGetTrivias;
		  HttpInsert.url = st;
		  HttpInsert.caller = 1;//comming from trivia list
		  Log.d("st", st);
	  }

	  private void ShowTriviaList() {
		
		// An empty reply or an HTML page means there is no list. The screen closes only if this
		// happens on the first show, so a later empty reply keeps the current buttons.
		if(AnsStringFromInsert.compareTo("") != 0 && !AnsStringFromInsert.contains("!DOCTYPE") )
		{//ParseJson
			parseTriviasJson();
			SetButtons();
		}
		else{//empty or html answer
		
			if(firstTime){
				 Toast toast = Toast.makeText(this, "No Connection...", Toast.LENGTH_SHORT);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
					finish();
				}
		}
		firstTime = false;
	}

	private void parseTriviasJson() {
			String toparse = AnsStringFromInsert;
			// Cleared so that a later resume does not parse the same reply again.
			AnsStringFromInsert = "";
	        
		  if(toparse.compareTo("") !=0){
			  int count = 0;
	  	    String trivianame,username;
	  	    
	  	    try {
	  	    	JSONObject mJSONObject = new JSONObject();
	  	    	//each pass parses the first array and cuts it off the text
					if(toparse.length() > 5)
					{	while(toparse.length()> 5 && count < SUPPORTED_TRIVIAS){
						// Each pass takes the first object and then drops as many leading
						// characters as the reparsed array serializes to. The loop stops when 5 or
						// fewer characters remain or after SUPPORTED_TRIVIAS entries. On
						// JSONException, actualTriviaAmount keeps its old value.
						JSONArray mJsonArray= new JSONArray(toparse);
						int oldLen = mJsonArray.toString().length();
						mJSONObject = mJsonArray.getJSONObject(0);
						trivianame = mJSONObject.getString("trivianame");
						username = mJSONObject.getString("username");
						
			            Trivias[count][0] = trivianame;
						Trivias[count][1] = username;
				        Trivias[count][2] = mJSONObject.getString("inmarket");
			            
			            count++;
			        	
			            toparse = toparse.substring(oldLen, toparse.length());
			            
					}
					}
					actualTriviaAmount = count;
					
	  	            } catch (JSONException e) {
	  	                e.printStackTrace();
	  	            }

	      	 
	  
	      }
		//end of parse Trivias
		
	}

	/**
	 * Set the Trivias in pages of NUM_OF_BUTTONS titled: "x.   trivia name"
	 * when clicking on a trivia name, will open to you the page of
	 * the trivia in the market/google play of this user 
	 * (or on the trivia website if it is not in the market)
	 * 
	 * Each call shows the next page; after the last page
	 * it starts from the first one again.
	 */
	private void SetButtons() {
			int actualIndex=0;
			for(int k=0;k<NUM_OF_BUTTONS;k++)
			{
				// fiftyCounter is the page index. Page 1 shows entries 50..99, labelled 51..100.
				actualIndex = fiftyCounter*NUM_OF_BUTTONS+k;
				if(actualIndex < actualTriviaAmount)
				{
					//set to be shown
					ButtonArr[k].setText((actualIndex+1) + ".   "+Trivias[actualIndex][0]);
					ButtonArr[k].setVisibility(View.VISIBLE);
					//set link data: if InMarket (Trivias[][2] == "1") ->
					//					market link of userName.triviaName
					//	otherwise set -> web page of triviaName and userName
					if(Trivias[actualIndex][2].compareTo("1") == 0){
						// The market id is "org." + user name + "." + trivia name with spaces
						// replaced by underscores. For example, user "dev01" with "Capital cities"
						// gives org.dev01.Capital_cities.
						ButtonLink[k] = "market://details?id=org." + Trivias[actualIndex][1] +"." +
						Trivias[actualIndex][0].replaceAll(" ", "_");
						}
					else{
						ButtonLink[k] = "http://www.trivia-site.example/GetTrivia.php?triviaName="+
						Trivias[actualIndex][0]+
						"&userName="+Trivias[actualIndex][1];
						
					}
				}
				else//not exists
					ButtonArr[k].setVisibility(View.GONE);
			}
			// actualIndex is the last slot checked. If that slot was filled, the next call shows
			// the following page; otherwise it wraps to page 0. With exactly 50 entries, the
			// second page is empty before the list wraps.
			if(actualIndex < actualTriviaAmount)
				fiftyCounter++;
			else
				fiftyCounter = 0;
			
			                            
	}

	@Override
	public void onClick(View v) {
		
		// index is used only in the default branch, which handles the list buttons.
		int index = v.getId()-R.id.game1; 
		
		switch(v.getId()){
		
		case R.id.other_exit:
			finish();
			break;

		case R.id.other_more:
			SetButtons();
			break;

		default:
			triviaSearchUrl = ButtonLink[index];
			Search();//search in google play/trivia website
		
		
		}
		
	}
	private void Search() {

		  // Both kinds of link open through ACTION_VIEW; only the target differs.
		  if(triviaSearchUrl.contains("market")){
			  SearchInGooglePlay();
		  }
		  else//not in market; try search on the trivia website
			  SearchInTrivialy();//prefix is the trivia website address + name
		
	}

	private void SearchInGooglePlay() {

		//Create the search intent
	    Intent webIntent = new Intent(Intent.ACTION_VIEW);
	    webIntent.setData(Uri.parse(triviaSearchUrl));
	    try {
	        startActivity(webIntent);
	    } catch (ActivityNotFoundException e) { // no store app on the device
	    }
	}
	
	private void SearchInTrivialy() {

	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(triviaSearchUrl));
	    startActivity(i);
	}
	

}
