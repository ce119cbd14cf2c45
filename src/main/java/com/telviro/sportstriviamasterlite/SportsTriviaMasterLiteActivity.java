package com.telviro.sportstriviamasterlite;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SportsTriviaMasterLiteActivity extends Activity {   
    GameView view;

    SQLiteDatabase db;					//DB used to store questions
    private SQLData trivia_database;	//Reference to SQLData to interact with database
    ContentValues values;				//Used to insert question rows into DB
    String allQuestions;				//Line string used to read in text files
    int totalquestions = 0;

    //Column names and table names
    String table_name = "questions";	//Database table
    String column0 = "_id";				//Column for ID
    String column1 = "question";		//Column for question
    String column2 = "answer1";			//Column for first answer
    String column3 = "answer2";			//Column for second answer
    String column4 = "answer3";			//Column for third answer
    String column5 = "answer4";			//Column for fourth answer
    String column6 = "correct_answer";	//Column for correct answer
    String column7 = "difficulty";		//Column for question difficulty
    String column8 = "category";		//Column for question category
    
    Toast t;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        int questionsInDB;
        trivia_database = new SQLData(this);
        SQLiteDatabase dbRead = trivia_database.getReadableDatabase();
        Cursor cursorRead = dbRead.rawQuery("SELECT * FROM questions", null);
        questionsInDB = cursorRead.getCount();
        dbRead.close();
        cursorRead.close();
        // Seeding runs only on an empty questions table: first install, or after onUpgrade dropped
        // every table. The options and high score rows are made only here, once per empty
        // database.
        if(questionsInDB == 0){
        	db = trivia_database.getWritableDatabase();
	        values = new ContentValues();

	        //Load in all question files
	        db.beginTransaction();
	        loadBaseballQuestions();
	        loadFootballQuestions();
	        loadBasketballQuestions();
	        db.setTransactionSuccessful();
	        db.endTransaction();
	        db.close();
	        
	        createGameOptionsTable();
	      	createHighScoreTable();
        } 
        
        //Creates the GameView and loads the opening screen
        view = new GameView(this);
        
        //Sets the GameView to be on the main screen
        setContentView(view); 
    }

    public void onStart(){
    	super.onStart();
    }
    
    public void onRestart(){
    	super.onRestart();
    }
    
    public void onResume(){
    	super.onResume();
    }
    
    public void onPause(){
    	super.onPause();
    	// Ending the process here means every return to the app starts again at onCreate, so no
    	// game state survives a pause.
    	System.exit(0);
    }
    
    public void onStop(){
    	super.onStop();
    }

    public void onDestroy(){
    	super.onDestroy();
    }
    
	public boolean onCreateOptionsMenu(Menu menu){
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu, menu);
	    // onCreateOptionsMenu runs only on the first showing and onPrepareOptionsMenu on each one,
	    // so both pause the timer; onOptionsMenuClosed resumes it.
	    view.menuIsUp = true;
	    view.pauseTimer();
	    return true;
	}
	
	public boolean onPrepareOptionsMenu(Menu menu){

		view.menuIsUp = true;
	    view.pauseTimer();
	    return true;
	}
	
	public void onOptionsMenuClosed(Menu menu){
		view.menuIsUp = false;
		view.unPauseTimer();
	}
	
	public void onBackPressed() {
		// Back does not close the activity; it only sets the flag GameView reads, and menu choices
		// are ignored while it is set.
		view.backKeyPressed = true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(!view.backKeyPressed){
			switch (item.getItemId()) {
				case R.id.options:
				   if(!view.mainOptionsScreen)
					   view.gameOptionsScreen = true;
				   break;
			    case R.id.mainmenu:
			    	view.returnToMainMenu("Main");
			        break;
			    case R.id.quitgame:
			       view.quitGame();
			       break;
			    default:
			    	break;
			}
		}

	    // The selection is reported as handled even when it was ignored.
	    return true;
	}
    
	public void loadBaseballQuestions(){
		//Read in question file
		InputStream root = getResources().openRawResource(R.raw.baseball);
		//Setup BufferedReader
		BufferedReader br = new BufferedReader(new InputStreamReader(root));

		//Read through whole text file and split on commas and rows
		try{
			// Each line is one question: question, four answers, correct answer, difficulty, comma
			// separated. A comma inside a field shifts the rest. Fewer than seven fields throws an
			// uncaught ArrayIndexOutOfBoundsException, and an empty trailing field counts as
			// missing because split drops it.
			while((allQuestions = br.readLine()) != null){
				// Counts lines across all three files; it is never reset.
				totalquestions++;
				String[] data = allQuestions.split(",");
				String readQ = data[0];		//Question
				String reada1 = data[1];	//Answer one
				String reada2 = data[2];	//Answer two
				String reada3 = data[3];	//Answer three
				String reada4 = data[4];	//Answer four
				String readCorrect = data[5];	//Correct answer
				String readDifficulty = data[6];	//Question difficulty

				addQuestion(readQ, reada1, reada2, reada3, reada4, readCorrect, readDifficulty, "baseball");
			}
		// An IOException ends reading of this file, but rows already inserted stay and are
		// committed with the rest.
		br.close();	}
		catch(IOException e){
			//Read errors are ignored
		}
	}
	
	public void loadFootballQuestions(){
		//Read in question file
		InputStream root = getResources().openRawResource(R.raw.football);
		//Setup BufferedReader
		BufferedReader br = new BufferedReader(new InputStreamReader(root));
		//Read through whole text file and split on commas and new lines
		try{
			while((allQuestions = br.readLine()) != null){
				totalquestions++;
				String[] data = allQuestions.split(",");
				String readQ = data[0];		//Question
				String reada1 = data[1];	//Answer one
				String reada2 = data[2];	//Answer two
				String reada3 = data[3];	//Answer three
				String reada4 = data[4];	//Answer four
				String readCorrect = data[5];	//Correct answer
				String readDifficulty = data[6];	//Question difficulty
				
				addQuestion(readQ, reada1, reada2, reada3, reada4, readCorrect, readDifficulty, "football");
			}
			br.close();
		}
		catch(IOException e){
			//Read errors are ignored
		}
	}
	
	public void loadBasketballQuestions(){
		//Read in question file
		InputStream root = getResources().openRawResource(R.raw.basketball);
		//Setup BufferedReader
		BufferedReader br = new BufferedReader(new InputStreamReader(root));
		//Read through whole text file and split on commas and new lines
		try{
			while((allQuestions = br.readLine()) != null){
				totalquestions++;
				String[] data = allQuestions.split(",");
				String readQ = data[0];		//Question
				String reada1 = data[1];	//Answer one
				String reada2 = data[2];	//Answer two
				String reada3 = data[3];	//Answer three
				String reada4 = data[4];	//Answer four
				String readCorrect = data[5];	//Correct answer
				String readDifficulty = data[6];	//Question difficulty
				
				addQuestion(readQ, reada1, reada2, reada3, reada4, readCorrect, readDifficulty, "basketball");
			}
			br.close();
		}
		catch(IOException e){
			//Read errors are ignored
		}
	}
	
	/**
	 * Needs db open and values created, which happens only during seeding. Every call overwrites
	 * all ten keys, so nothing carries over from the previous row; wrong and viewed start at 0.
	 */
	public void addQuestion(String q, String a1, String a2, String a3, String a4, String correctA, String qDifficulty, String category){
		values.put(column1, q);
		values.put(column2, a1);
		values.put(column3, a2);
		values.put(column4, a3);
		values.put(column5, a4);
		values.put(column6, correctA);
		values.put(column7, qDifficulty);
		values.put(column8, category);
		values.put("wrong", 0);
		values.put("viewed", 0);
		
		db.insertOrThrow(table_name, null, values);
	}
	
	public void createGameOptionsTable(){
		SQLiteDatabase optionsDB = trivia_database.getWritableDatabase();
		ContentValues values = new ContentValues();

			values.put("sound", 1);
			optionsDB.insertOrThrow("gameoptions", null, values);
			optionsDB.close();
	}
	
	public void createHighScoreTable(){
		SQLiteDatabase optionsDB = trivia_database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Nine rows, one per category and difficulty, each starting at score 0. Both keys are
        // overwritten on each pass, so reusing values carries nothing over.
        String[] types = new String[]{"Baseball - Easy", "Baseball - Medium", "Baseball - Hard", 
        							  "Basketball - Easy", "Basketball - Medium", "Basketball - Hard", 
        							  "Football - Easy", "Football - Medium", "Football - Hard"};
        for(int i =0; i<types.length; i++){
               values.put("type", types[i]);
               values.put("score", 0);
               optionsDB.insertOrThrow("highscores", null, values);
        }
        optionsDB.close();
	}
}
