/*
 * Opens the SQLite file events.db that holds the trivia questions, one row per question with a
 * type, a level, the question, a second text and four answers. Its schema version is
 * GenTrivia.APPVERSION, so raising that constant runs onUpgrade on the next open.
 */
package org.Obtaren.Philippine_Destinations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * The question table. Row ids count from 1 in insertion order, which PreGame relies on.
 */
public class EventsData extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "events.db";

	public EventsData(Context ctx) {
		super(ctx, DATABASE_NAME, null, GenTrivia.APPVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Constants.TABLE_NAME + " (" + BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + Constants.TYPE + " INTEGER, "
				+ Constants.LEVEL + " INTEGER, " + Constants.QUESTION + " TEXT, "
				+ Constants.TYPE2Q + " TEXT, " + Constants.ANS1 + " TEXT, " + Constants.ANS2 + " TEXT, "
				+ Constants.ANS3 + " TEXT, " + Constants.ANS4 + " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every stored question, so onCreate rebuilds the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + Constants.TABLE_NAME);
		onCreate(db);
	}
}
