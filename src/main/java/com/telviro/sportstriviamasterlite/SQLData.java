/*
 * Defines the SQLite schema for the trivia questions, game options and high scores; Android's
 * helper runs onCreate when the database file is new and onUpgrade when an older version is
 * stored.
 */
package com.telviro.sportstriviamasterlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLData extends SQLiteOpenHelper{
	/**
	 * Raising this number makes existing installs run onUpgrade, which deletes every stored
	 * question, option and score.
	 */
	private static final int database_version = 3;
	private static final String database_name = "questions.db";
	
	public SQLData(Context context) {
		super(context, database_name, null, database_version);
	}
	
	//Called when database is created
	public void onCreate(SQLiteDatabase db){
		db.execSQL(
				 "CREATE TABLE questions ("
				 +"_id integer primary key autoincrement,"
				 +"question text, "
				 +"answer1 text, "
				 +"answer2 text,"
				 +"answer3 text, "
				 +"answer4 text, "
				 +"correct_answer text,"
				 +"difficulty text, "
				 +"category text, "
				 +"wrong int, "
				 +"viewed int)");
		
		db.execSQL(
				"CREATE TABLE gameoptions ("
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"sound int)");
		
		db.execSQL(
				"CREATE TABLE highscores ("
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"type text, "
				+"score int)");
	}
	
	//Called when database is upgraded to a new version
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		db.execSQL("DROP TABLE IF EXISTS questions");
		db.execSQL("DROP TABLE IF EXISTS gameoptions");
		db.execSQL("DROP TABLE IF EXISTS highscores");
		// Recreates the three tables empty, so the activity's row-count check reloads questions.
		onCreate(db);
	}
}
