/*
 * Names shared by the SQLite code: the events table holds each question's type, level, text, extra
 * text and four answers, and the records table holds a player's name, country and score. Extending
 * BaseColumns brings in _ID, which GenTrivia selects and orders by. piFolder has the package:type/
 * form that resource lookups by name take.
 */
package org.Obtaren.Philippine_Destinations;

import android.provider.BaseColumns;

public interface Constants extends BaseColumns {

	
	public static final String TABLE_NAME = "events";
	public static final String TYPE = "type";
	public static final String LEVEL = "level";
	public static final String QUESTION = "question";
	public static final String TYPE2Q = "type2underq";
	public static final String ANS1 = "ans1";
	public static final String ANS2 = "ans2";
	public static final String ANS3 = "ans3";
	public static final String ANS4 = "ans4";
	
	public static final String TABLE2_NAME = "records";
	public static final String NAME = "name";
	public static final String COUNTRY = "country";
	public static final String SCORE = "score";
	
	public static final String BEST = "bestmov";
	public static final String BESTNAME = "bestname";
	public static final String BESTCOUNTRY = "bestcountry";
	public static final String BESTPOS = "bestnpos";
	
	public static final String piFolder = "org.Obtaren.Philippine_Destinations:drawable/";
}
