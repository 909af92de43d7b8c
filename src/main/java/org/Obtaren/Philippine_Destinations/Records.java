/*
 * Compares the last game's score with a best score kept in this activity's preferences. When the
 * score is beaten, it asks for a player name, stores the new best, sends that best entry to a
 * remote service through HttpInsert, and finally shows a ten-row table plus the player's own row.
 * The work is spread over several resumes, driven by the negame and done flags. When the server
 * answer left in the static AnsStringFromInsert is usable, it replaces the local SQLite table;
 * otherwise the table last stored in SQLite is shown. The static name and country fields feed
 * InsertNewRecord, and the static HttpInsert.url carries the request.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.StringTokenizer;

public class Records extends Activity implements View.OnClickListener {
	public static RecordsData records = null;
	private SQLiteDatabase db;
	private boolean done;
	private boolean negame;
	private boolean wasRecord;
	public static boolean isRecord;
	public static boolean isRecord2;
	public static String recName;
	public static String name;
	public static String country;
	public static String AnsStringFromRecords;
	public static String AnsStringFromInsert;
	private static String[] FROM = { "_id", "name",
		"country", "score", };
	private static String ORDER_BY_DESC = "score DESC";
	/**
	 * Row i holds the name, country, score and position views of table row i+1; setViews must fill
	 * it before showOldReccoords or parseRecords touch it.
	 */
	TextView texVarr[][] = new TextView[10][4];
	private String mypos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records);
		records = new RecordsData(this);
		View exitButton = findViewById(R.id.srec_ok);
		exitButton.setOnClickListener(this);
		isRecord = false;
		isRecord2 = false;
		negame = true;
		AnsStringFromRecords = "";
		AnsStringFromInsert = "";
		mypos = "";
		done = false;
		// The table is not shown here: with a record, GetName opens and the table appears only on
		// a later resume.
		if(TestIfRecord(PreGame.puStatScore))
		{
			
			getName();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("onResume", "onResume ");
		// Sequence with a record: the first resume (right after onCreate) only clears negame, and
		// the resume after GetName saves and uploads. Without a record, the first resume uploads
		// at once. In both cases done becomes true, so the resume after HttpInsert shows the
		// table.
		if (!done) {
			if (negame) {
				if (TestIfRecord(PreGame.puStatScore)) {
					negame = false;

				} else {
					
					prepareInsert();
					Intent i4 = new Intent(Records.this, HttpInsert.class);
					startActivity(i4);

					Log.d("one time no rec", "one time no rec");
					done = true;
					wasRecord = false; // There was no new record
				}
			} else { // We know that there was a record
				// Must come before prepareInsert, which reads the best entry back from
				// preferences.
				InsertNewRecord(PreGame.puStatScore);
				isRecord2 = false;
				prepareInsert();
				try {
					Intent i4 = new Intent(Records.this, HttpInsert.class);
					startActivity(i4);
				} catch (Exception e) {
					Log.e("Exception Records", " ", e);
				}
				Log.d("one time rec", "one time rec");
				done = true;
				wasRecord = true; // There was a new record
			}
		} else { // Show the records

			ShowRecords();
		}

	}

	private void ShowRecords() {
		// An empty answer, or an HTML page (one containing "!DOCTYPE"), falls back to the locally
		// stored table.
		if (AnsStringFromInsert.compareTo("") == 0
				|| AnsStringFromInsert.contains("!DOCTYPE")) {
			setViews();
			showOldReccoords();
		} else {
			// Clearing first leaves only the latest server list in the local table.
			deleteOldRecords();
			setViews();
			parseRecords();
		}

		

		TextView place11 = (TextView) findViewById(R.id.records_name11);
		TextView country11 = (TextView) findViewById(R.id.records_country11);
		TextView score11 = (TextView) findViewById(R.id.records_score11);
		TextView pos11 = (TextView) findViewById(R.id.records_pos11);

		
		// When nothing is stored, the defaults are -1000 and empty strings; row 11 always shows
		// the player's own best and the position last saved under "bestnpos".
		int best = getPreferences(MODE_PRIVATE).getInt("bestmov",
		-1000);
		String bestc = getPreferences(MODE_PRIVATE).getString("bestcountry",
		"");
		String bestn = getPreferences(MODE_PRIVATE).getString("bestname",
		"");
		place11.setText(bestn);
		country11.setText(bestc);
		score11.setText(best + "");
		pos11.setText(mypos + "");

	}



	private void showOldReccoords() {

		Cursor cur1;
		db = records.getReadableDatabase();

		cur1 = db.query("records", FROM, null, null, null, null,
				ORDER_BY_DESC);
		startManagingCursor(cur1);

		// i counts filled rows. With 3 stored rows, rows 0–2 are filled and, for kk 3..9, only the
		// position cell is cleared.
		int i = 0;
		for (int kk = 0; kk < 10; kk++) {
			if (cur1.moveToNext() && i < 10) {
				String temp1 = cur1.getString(1) + " "; // Nick
				texVarr[i][0].setText(temp1);
				String temp2 = cur1.getString(2) + " "; // Country
				texVarr[i][1].setText(temp2);
				String temp3 = Integer.toString(cur1.getInt(3)); // Score
				texVarr[i][2].setText(temp3);
				i++;
			} else {
				texVarr[kk][3].setText("");
			}
		}
		mypos = getPreferences(MODE_PRIVATE).getString("bestnpos",
		"");

		stopManagingCursor(cur1);
		cur1.close();
		db.close();
	}

	private void deleteOldRecords() {
		Cursor cur1;
		db = records.getReadableDatabase();

		cur1 = db.query("records", FROM, null, null, null, null,
				ORDER_BY_DESC);
		startManagingCursor(cur1);
		// Each row is removed one at a time through its _id.
		while (cur1.moveToNext()) {
			deleteByiD(cur1.getInt(0));
		}
		stopManagingCursor(cur1);
		cur1.close();
		db.close();

	}

	private void deleteByiD(int id) {
		String idQ = "_ID = " + id;
		SQLiteDatabase db = records.getReadableDatabase();
		db.delete("records", idQ, null);

	}

	private void parseRecords() {
		String toparse = AnsStringFromInsert;
		Log.d("AnsStringFromInsert", "AnsStringFromInsert:  "+ AnsStringFromInsert);
		if (toparse.compareTo("") == 0 || toparse.contains("!DOCTYPE"))
			return;
		// Tokens are separated by whitespace: first the player's position, then name, country and
		// score for each row. For example, "5 ann PH 120 bob US 90" gives mypos "5", fills two
		// rows, and clears the position cell of rows 3–10.
		StringTokenizer Tok = new StringTokenizer(toparse);
		// The first token is the player's own position
		if (Tok.hasMoreElements()) {
			mypos = (String) Tok.nextElement();
			getPreferences(MODE_PRIVATE).edit().putString("bestnpos",
			mypos).commit();
		}
			

		int i = 0;
		String temp1, temp2 = "";
		int t3 = 0;
		for (int kk = 0; kk < 10; kk++)

		{
			if (Tok.hasMoreElements()) {
				temp1 = (String) Tok.nextElement(); // Nick
				texVarr[i][0].setText(temp1);
				if (Tok.hasMoreElements()) {
					temp2 = (String) Tok.nextElement(); // Country
					texVarr[i][1].setText(temp2);
				}
				if (Tok.hasMoreElements()) {
					String temp3 = (String) Tok.nextElement(); // Score
					texVarr[i][2].setText(temp3);
					try {
						t3 = Integer.parseInt(temp3);
					} catch (NumberFormatException e) { // a name or country with a space shifts the tokens
						t3 = 0;
					}
				}
				// If a row runs out of tokens, temp2 and t3 still hold the previous row's country
				// and score, and those are stored.
				addRecord(temp1, temp2, t3);
				i++;
			} else {
				texVarr[kk][3].setText("");
			}
		}
	}

	private void addRecord(String temp1, String temp2, int temp3) {

		SQLiteDatabase db = records.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", temp1);
		values.put("country", temp2);
		values.put("score", temp3);
		// insertOrThrow raises an SQLException if the insert fails, rather than returning -1.
		db.insertOrThrow("records", null, values);
		db.close();

	}

	private void prepareInsert() {

		int bests = getPreferences(MODE_PRIVATE).getInt("bestmov",
				-1000);
		String best = (bests + "");
		String bestc = getPreferences(MODE_PRIVATE).getString("bestcountry",
				"");
		String bestn = getPreferences(MODE_PRIVATE).getString("bestname",
				"");
		// Worked example in int arithmetic: a score of 100, country "PH" and name "ann" give 700 +
		// 2 + 132787*3*3 + 3 + 10 = 1195798.
		int auth = (bests * 7)+ (bestc.length()) + 132787 * bestn.length() * best.length() + 3 + 10;
		String st = HttpInsert.urlBase;
		// Uri.encode keeps spaces and '&' in the name or country from breaking the query string;
		// the score is only digits and an optional minus sign.
		st += ("n=" + Uri.encode(bestn));
		st += ("&c=" + Uri.encode(bestc));
		st += ("&s=" + best);
		st += ("&a=" + auth);
		HttpInsert.url = st;
		HttpInsert.caller = 0;
		Log.d("st", st);
	}

	/**
	 * Writes the static name and country with the new score, so later TestIfRecord and
	 * prepareInsert calls see this entry.
	 */
	private void InsertNewRecord(int puStatScore) {

		getPreferences(MODE_PRIVATE).edit().putString("bestname",
				name).commit();
		getPreferences(MODE_PRIVATE).edit().putString("bestcountry",
				country).commit();
		getPreferences(MODE_PRIVATE).edit().putInt("bestmov",
				puStatScore).commit();
	}

	private boolean TestIfRecord(int puStatScore) {
		int best = getPreferences(MODE_PRIVATE).getInt("bestmov",
		-1000);
		// Strictly greater, so tying the best is not a record; with nothing stored, any score
		// above -1000 counts.
		return puStatScore > best;
	}

	@Override
	public void onClick(View v) {
		// finish removes this screen, so going back from Ourpage does not return to it.
		Intent i3 = new Intent(Records.this, Ourpage.class);
		startActivity(i3);
		finish();
	}

	private void getName() {
		
		Intent i4 = new Intent(Records.this, GetName.class);
		startActivity(i4);
	}


	/**
	 * Looks up all forty table views; each call overwrites the whole array, so calling it again is
	 * harmless.
	 */
	private void setViews() {

		// Row 1
		texVarr[0][0] = (TextView) findViewById(R.id.records_name1);
		texVarr[0][1] = (TextView) findViewById(R.id.records_country1);
		texVarr[0][2] = (TextView) findViewById(R.id.records_score1);
		texVarr[0][3] = (TextView) findViewById(R.id.records_pos1);

		// /Row 2
		texVarr[1][0] = (TextView) findViewById(R.id.records_name2);
		texVarr[1][1] = (TextView) findViewById(R.id.records_country2);
		texVarr[1][2] = (TextView) findViewById(R.id.records_score2);
		texVarr[1][3] = (TextView) findViewById(R.id.records_pos2);
		// /Row 3
		texVarr[2][0] = (TextView) findViewById(R.id.records_name3);
		texVarr[2][1] = (TextView) findViewById(R.id.records_country3);
		texVarr[2][2] = (TextView) findViewById(R.id.records_score3);
		texVarr[2][3] = (TextView) findViewById(R.id.records_pos3);
		// /Row 4
		texVarr[3][0] = (TextView) findViewById(R.id.records_name4);
		texVarr[3][1] = (TextView) findViewById(R.id.records_country4);
		texVarr[3][2] = (TextView) findViewById(R.id.records_score4);
		texVarr[3][3] = (TextView) findViewById(R.id.records_pos4);
		// /Row 5
		texVarr[4][0] = (TextView) findViewById(R.id.records_name5);
		texVarr[4][1] = (TextView) findViewById(R.id.records_country5);
		texVarr[4][2] = (TextView) findViewById(R.id.records_score5);
		texVarr[4][3] = (TextView) findViewById(R.id.records_pos5);
		// /Row 6
		texVarr[5][0] = (TextView) findViewById(R.id.records_name6);
		texVarr[5][1] = (TextView) findViewById(R.id.records_country6);
		texVarr[5][2] = (TextView) findViewById(R.id.records_score6);
		texVarr[5][3] = (TextView) findViewById(R.id.records_pos6);
		// /Row 7
		texVarr[6][0] = (TextView) findViewById(R.id.records_name7);
		texVarr[6][1] = (TextView) findViewById(R.id.records_country7);
		texVarr[6][2] = (TextView) findViewById(R.id.records_score7);
		texVarr[6][3] = (TextView) findViewById(R.id.records_pos7);
		// /Row 8
		texVarr[7][0] = (TextView) findViewById(R.id.records_name8);
		texVarr[7][1] = (TextView) findViewById(R.id.records_country8);
		texVarr[7][2] = (TextView) findViewById(R.id.records_score8);
		texVarr[7][3] = (TextView) findViewById(R.id.records_pos8);
		// /Row 9
		texVarr[8][0] = (TextView) findViewById(R.id.records_name9);
		texVarr[8][1] = (TextView) findViewById(R.id.records_country9);
		texVarr[8][2] = (TextView) findViewById(R.id.records_score9);
		texVarr[8][3] = (TextView) findViewById(R.id.records_pos9);
		// /Row 10
		texVarr[9][0] = (TextView) findViewById(R.id.records_name10);
		texVarr[9][1] = (TextView) findViewById(R.id.records_country10);
		texVarr[9][2] = (TextView) findViewById(R.id.records_score10);
		texVarr[9][3] = (TextView) findViewById(R.id.records_pos10);

	} // setViews
}
