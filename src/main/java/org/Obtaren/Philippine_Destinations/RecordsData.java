/*
 * Opens records.db, a SQLite file with one table of name, country and integer score rows keyed by
 * an autoincrement id.
 */
package org.Obtaren.Philippine_Destinations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * The local copy of the global records table, which Records replaces after each server reply.
 */
public class RecordsData extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "records.db";
	private static final int DATABASE_VERSION = 1;

	public RecordsData(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Constants.TABLE2_NAME + " (" + BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + Constants.NAME + " TEXT, "
				+ Constants.COUNTRY + " TEXT, " + Constants.SCORE + " INTEGER);");
	}

	/**
	 * Left empty, so raising DATABASE_VERSION would keep the existing table and its rows as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
