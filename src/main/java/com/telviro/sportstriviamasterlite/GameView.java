/*
 * Runs a whole sports trivia game inside one custom View that redraws itself without pause: onDraw
 * checks a set of boolean screen flags, draws each screen whose flag is on, then calls invalidate
 * so another frame follows. Most screen methods both draw their buttons and handle taps by testing
 * the last touch point stored by onTouchEvent, clearing touchDown so that one tap acts only once.
 * A screen hands off by turning its own flag off and another one on. Questions, per-question
 * results, high scores and the sound setting live in SQLite tables reached through
 * trivia_database. Before play starts, a round of up to twelve random questions is copied into
 * in-memory arrays.
 */
package com.telviro.sportstriviamasterlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

public class GameView extends View{

	
	/**
	 * _id of the question now on screen; it is copied into currentIdDB when the question closes,
	 * so updateQuestions can write its result back to that row.
	 */
	int currentId;
	/**
	 * Question pool for the chosen difficulty and category, filled by getRandomQuestions. _id,
	 * question, answer and correctAnswer share one index, and each holds 100 entries.
	 */
	int[] _id = new int[100];
	String question[] = new String[100];
	String[][] answer = new String[100][4];
	String chosenDifficulty;
	String chosenCategory;
	String currentQuestion;
	String currentAnswer[] = new String[4];
	/**
	 * Unlike the shown answers, this keeps the stored text with "$$$" where commas belong, so the
	 * tap check turns commas back into "$$$" before comparing.
	 */
	String currentCorrectAnswer;
	String correctAnswer[] = new String[100];
	/**
	 * Row count set by getQuestions; totalQs is how many of those rows this round asks, at most
	 * 12.
	 */
	int totalQuestions;
	int totalQs;
	Cursor cursor;
	Context context;
	/**
	 * Screen code recorded by most screens as they draw, so that Back on the game options overlay
	 * can reopen the same screen.
	 */
	int currentScreen;
	String testLabel = "Test";
	/**
	 * questionNumber counts from 1 and is the question now shown, so questionNumber - 1 is the
	 * number of questions already finished.
	 */
	int questionNumber = 1, correctAnswers = 0, wrongAnswers = 0, playerScore = 0;
	int percentCorrect;
	int dbHighScore;
	/**
	 * One slot per question of the round, indexed by questionNumber - 1. isWrongDB gets 1 when
	 * that question was answered correctly and 0 otherwise, and currentIdDB gets its _id;
	 * updateQuestions reads both together.
	 */
	int[] isWrongDB = new int[12], currentIdDB = new int[12];
	/**
	 * Pool indices in play order: entry n is the question loaded by nextQuestion(n), and entry 0
	 * is loaded by getRandomQuestions.
	 */
	int[] uniqueNumbers = new int[12];
	int pointsScored;
	String pointsScoredString;
	/**
	 * timeLeft holds the seconds remaining as last drawn; the countdown sounds compare the new
	 * value against it.
	 */
	int timeLeft = 0, secondsLeft = 5;
	/**
	 * scaleX and scaleY are the ratios of the canvas to an 800-tall, 480-wide layout; canvasCenter
	 * and canvasMiddle are half the canvas width and height.
	 */
	float canvasWidth, canvasHeight, scaleX, scaleY, canvasCenter = 0, canvasMiddle = 0;
	
	boolean startGame;
	/**
	 * beginTimer makes the next game frame restart the answer clock; runTimer keeps it counting.
	 */
	boolean beginTimer = true, runTimer = false , startTimer;
	boolean startGameCommand;
	boolean questionAnswered, isCorrect, isWrong;
	/**
	 * One-shot flag: the end screen plays the crowd sound once and clears it.
	 */
	boolean playEndSound = false;
	/**
	 * Set when a game ends so that showEndGameScreen calls saveHighScore exactly once.
	 */
	boolean checkScore;
	boolean soundOn;
	boolean backKeyPressed;
	/**
	 * delayTimer starts the pause after an answer; runDelayTimer keeps that pause running until
	 * timeDelay seconds have passed.
	 */
	boolean delayTimer = false, runDelayTimer = false;
	
	
	boolean startDatabaseTest;
	
	
	/**
	 * touchX and touchY are the last touch point, and timetick and threesecondsleft are SoundPool
	 * sound IDs.
	 */
	int touchX, touchY, timetick, threesecondsleft;
	/**
	 * Set by a finger down and cleared by a finger up or by whichever screen acts on the tap.
	 */
	boolean touchDown = false;
	
	/**
	 * All clock values are whole seconds taken from System.currentTimeMillis() / 1000: each
	 * question allows timeToAnswer seconds, and a result stays up for timeDelay seconds.
	 */
	long startGameTime = 0;
	int elapsedTime, timeToAnswer = 15;
	int delayGameTime, elapsedDelayTime, timeDelay = 2, delay = 0;
	float scoreTimerPosition = 270;
	
	String[] gameDifficulty = {"Easy", "Medium", "Hard", "Main Menu"};
	String[] gameCategory = {"Baseball", "Basketball", "Football", "Main Menu"};
	/**
	 * Number of rows already tallied for the difficulty labels. It survives between frames, so the
	 * tally runs once instead of on every redraw.
	 */
	int diffCounter = 0;
	/**
	 * Per-difficulty and per-category tallies shown as "x of y" on the choice screens; they are
	 * reset by returnToMainMenu and by the Main Menu buttons.
	 */
	int easyAnswers = 0, mediumAnswers = 0, hardAnswers = 0;
	int easyQuestions = 0, mediumQuestions = 0, hardQuestions = 0;
	int baseballAnswers = 0, basketballAnswers = 0, footballAnswers = 0;
	int baseballQuestions = 0, basketballQuestions = 0, footballQuestions = 0;
	int catCounter = 0;
	
	
	int duration = Toast.LENGTH_LONG;
	
	
	SoundPool soundPool;
	float volumeLevel = 1.0f;
	/**
	 * Sound IDs returned by SoundPool.load, passed later to play.
	 */
	int rightSelection, wrongSelection, crowdcheering, endgamecelebration, makeSelection;
	
	/**
	 * Screen flags read by onDraw. More than one can be on at a time, and each one that is on
	 * draws in the order onDraw tests them.
	 */
	boolean openingScreen = false;
	boolean difficultyScreen = false;
	boolean categoryScreen = false;
	boolean gameScreen = false;
	boolean endGameScreen = false;
	boolean gameOptionsScreen = false;
	boolean databaseTestScreen = false;
	boolean scoreScreen = false;
	boolean helpScreen = false;
	boolean mainOptionsScreen = false;
	/**
	 * Confirmation dialogs drawn on top of the main options screen; while either is open, the
	 * option rows ignore taps.
	 */
	boolean resetStatsScreen = false, resetScoresScreen = false;
	boolean menuIsUp = false;
	
	Paint canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint dynamicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint scoredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint questionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint answerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	
	/**
	 * Button arrays are created in scaleImages, and their elements are rebuilt on every frame by
	 * the screen that draws them.
	 */
	ImageButton[] openingButtons;
	
	ImageButton[] catButtons;
	ImageButton[] diffButtons;
	ImageButton openingTitleButton;
	ImageButton chooseDiffTitleButton;
	ImageButton chooseCatTitleButton;
    
	ImageButton questionBox;
	ImageButton[] answerBox;
	ImageButton clockBox;
	ImageButton correctBox;
	ImageButton wrongBox;
	ImageButton statsBox;
	ImageButton startGameButton;
	ImageButton resetBox, yesBox, noBox;
	/**
	 * Bitmaps are decoded at resource size in the constructor and then replaced by scaled copies
	 * in scaleImages.
	 */
	Bitmap openingBackgroundImage;
	Bitmap openingTitleImage;
	Bitmap openingBoxImage;
	Bitmap chooseDiffTitleImage;
	Bitmap chooseCatImage;
	Bitmap questionBoxImage;
	Bitmap answerBoxImage;
	Bitmap clockBoxImage;
	Bitmap correctBoxImage;
	Bitmap wrongBoxImage;
	Bitmap statsBoxImage;
	Bitmap backgroundImage;
	Bitmap baseballBG;
	Bitmap basketballBG;
	Bitmap footballBG;
	ImageButton[] optionButtons;
	ImageButton returnMainButton;
	Bitmap endGameLeftImage;
	Bitmap endGameMiddleImage;
	Bitmap endGameRightImage;
	Bitmap resetBoxTitleImage;
	Bitmap resetBoxImage;
	Bitmap highScoreBoxTopImage;
	Bitmap highScoreBoxImage;
	Bitmap highScoreBoxBottomImage;
	
	/**
	 * Source of readable and writable databases; most methods open one per call and close it
	 * before returning.
	 */
	SQLData trivia_database;
	
	/**
	 * Decodes the bitmaps at their resource size, creates the database helper, sets the start-up
	 * flags and paints, then loads the saved sound setting and the sound effects. Scaling waits
	 * for the first onDraw, when the canvas size is known.
	 */
	public GameView(Context context) {
		super(context);
		this.context = getContext();
		
		openingBackgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.openingbg);
		openingTitleImage = BitmapFactory.decodeResource(getResources(), R.drawable.openingtitle);
		openingBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.openingboximage);
		chooseDiffTitleImage = BitmapFactory.decodeResource(getResources(), R.drawable.choosedifftitle);
		chooseCatImage = BitmapFactory.decodeResource(getResources(), R.drawable.choosecattitle);
		questionBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.questionbox);
		answerBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.answerbox);
		clockBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.clockbox);
		correctBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.correctbox);
		wrongBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.wrongbox);
		statsBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.statsbox);
		backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.openingbg);
		baseballBG = BitmapFactory.decodeResource(getResources(), R.drawable.baseballbg);
		basketballBG = BitmapFactory.decodeResource(getResources(), R.drawable.basketballbg);
		footballBG = BitmapFactory.decodeResource(getResources(), R.drawable.footballbg);
		returnMainButton = new ImageButton(answerBoxImage);
		
		endGameLeftImage = BitmapFactory.decodeResource(getResources(), R.drawable.endgameleft);
		endGameMiddleImage = BitmapFactory.decodeResource(getResources(), R.drawable.endgamemiddle);
		endGameRightImage = BitmapFactory.decodeResource(getResources(), R.drawable.endgameright);
		resetBoxTitleImage = BitmapFactory.decodeResource(getResources(), R.drawable.endgamebox);
		resetBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.resetbox);
		highScoreBoxTopImage = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboxtop);
		highScoreBoxImage = BitmapFactory.decodeResource(getResources(), R.drawable.highscorebox);
		highScoreBoxBottomImage = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboxbottom);
				
		
		trivia_database = new SQLData(context);
		openingScreen = false;
		difficultyScreen = false;
		categoryScreen = false;
		menuIsUp = false;
		checkScore = false;
		// startGame makes the first onDraw measure the canvas and scale the images.
		startGame = true;
		startTimer = false;
		startGameCommand = false;
		// getGameOptions below replaces this default with the stored setting.
		soundOn = true;
		backKeyPressed = false;
		
		canvasPaint.setColor(Color.WHITE);
		
		
		dynamicPaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(26);
		textPaint.setAntiAlias(true);
		questionPaint.setColor(Color.BLACK);
		questionPaint.setTextSize(32);
		questionPaint.setAntiAlias(true);
		questionPaint.setSubpixelText(true);
		scoredPaint.setColor(Color.GREEN);
		scoredPaint.setTextSize(50);
		answerPaint.setColor(Color.BLACK);
		answerPaint.setTextSize(30);
		scorePaint.setColor(Color.RED);
		scorePaint.setTextSize(20);
		startDatabaseTest = true;
		// getGameOptions needs trivia_database, created above. initiliazeSounds must run before
		// any screen calls soundPool.play.
		getGameOptions();	
		initiliazeSounds();
		
		
	}
	
	 /**
	  * Drawing happens once per frame. On the first frame only, it measures the canvas and scales
	  * the bitmaps; then it draws each screen whose flag is set, in the fixed order below, and
	  * calls invalidate so the view is drawn again. This constant redraw is what advances the
	  * timers and polls the touch state.
	  */
	 protected void onDraw(Canvas canvas){
		 	
				 if(startGame){	
					// Done once, because scaleImages replaces the bitmaps with scaled copies, and
					// scaling them a second time would enlarge them again.
					canvasWidth = canvas.getWidth();
					canvasHeight = canvas.getHeight();
					canvasCenter = canvasWidth /2;
					canvasMiddle = canvasHeight / 2;
					scaleImages();
					startGame = false;
				 }
				 
				 if (openingScreen == true){
					 showOpeningScreen(canvas);
				 }
				 if (gameScreen == true){
					 showGameScreen(canvas);
				 }
		         
				 if (difficultyScreen == true){
					 showDifficultyScreen(canvas);
				 }
				 
				 if(categoryScreen == true){
					 showCategoryScreen(canvas);
				 }
				 
	             if (endGameScreen == true){
	            	 showEndGameScreen(canvas);
	             }
	             
	             if(databaseTestScreen == true){
	            	 showDatabaseTestScreen(canvas);
	             }
	             
	             if (helpScreen == true){
	            	 showHelpScreen(canvas);
	             }
	             
	             if(mainOptionsScreen == true){
	            	 showMainOptionsScreen(canvas);
	             }
	            
	             if(scoreScreen == true){
	            	 showScoreScreen(canvas);
	 			   
	             }
	             if(gameOptionsScreen == true){
	 				showGameOptions(canvas);	 				
	             }
             // quitYesOrNo only clears the flag.
             if(backKeyPressed == true){
           		 quitYesOrNo(canvas);
             }
		     
		     
		     dynamicPaint.setColor(Color.rgb(200, 180, 180));
		     dynamicPaint.setTextSize(20);
		     
		   update(canvas);
		   // invalidate asks Android to redraw the view, which gives the continuous frame loop
		   // that the timers rely on.
		   invalidate();
	 }
	   
	   /**
	    * Scales every bitmap by the canvas size over a 480 by 800 layout. On a 720 by 1280 canvas,
	    * scaleX is 1.5 and scaleY is 1.6, so a 200 by 100 image becomes 300 by 160. The buttons
	    * built here are created only after their bitmaps are scaled.
	    */
	   public void scaleImages(){
		   // For this one device model, 20 pixels are taken off the height before the ratios are
		   // computed.
		   if(Build.MODEL.equals("Kindle Fire")){
			   canvasHeight = canvasHeight - 20;
		   }
			scaleX = canvasWidth / 480;
			scaleY = canvasHeight / 800;
	        
			openingBackgroundImage = Bitmap.createScaledBitmap(openingBackgroundImage, (int)(openingBackgroundImage.getWidth() * scaleX), (int) (openingBackgroundImage.getHeight() * scaleY), false);
			openingTitleImage = Bitmap.createScaledBitmap(openingTitleImage, (int)(openingTitleImage.getWidth() * scaleX), (int) (openingTitleImage.getHeight() * scaleY), false); 
			openingBoxImage = Bitmap.createScaledBitmap(openingBoxImage, (int)(openingBoxImage.getWidth() * scaleX), (int) (openingBoxImage.getHeight() * scaleY), false); 
			// Empty arrays sized for the fixed menus: four slots for each 2 by 2 grid and six for
			// the main options rows.
			openingButtons = new ImageButton[4];
			chooseDiffTitleImage = Bitmap.createScaledBitmap(chooseDiffTitleImage, (int)(chooseDiffTitleImage.getWidth() * scaleX), (int)(chooseDiffTitleImage.getHeight() * scaleY), false);
			chooseDiffTitleButton = new ImageButton(chooseDiffTitleImage);
			
			diffButtons = new ImageButton[4];
			chooseCatImage = Bitmap.createScaledBitmap(chooseCatImage, (int)(chooseCatImage.getWidth() * scaleX), (int)(chooseCatImage.getHeight() * scaleY), false);
			chooseCatTitleButton = new ImageButton(chooseCatImage);
			catButtons = new ImageButton[4];
			questionBoxImage = Bitmap.createScaledBitmap(questionBoxImage, (int)(questionBoxImage.getWidth() * scaleX), (int)(questionBoxImage.getHeight() * scaleY), false);
			answerBoxImage = Bitmap.createScaledBitmap(answerBoxImage, (int)(answerBoxImage.getWidth() * scaleX), (int)(answerBoxImage.getHeight() * scaleY), false);
			clockBoxImage = Bitmap.createScaledBitmap(clockBoxImage, (int)(clockBoxImage.getWidth() * scaleX), (int)(clockBoxImage.getHeight() * scaleY), false);
			correctBoxImage = Bitmap.createScaledBitmap(correctBoxImage, (int)(correctBoxImage.getWidth() * scaleX), (int)(correctBoxImage.getHeight() * scaleY), false);
			wrongBoxImage = Bitmap.createScaledBitmap(wrongBoxImage, (int)(wrongBoxImage.getWidth() * scaleX), (int)(wrongBoxImage.getHeight() * scaleY), false);
			statsBoxImage = Bitmap.createScaledBitmap(statsBoxImage, (int)(statsBoxImage.getWidth() * scaleX), (int)(statsBoxImage.getHeight() * scaleY), false);
			startGameButton = new ImageButton(answerBoxImage);
			questionBox = new ImageButton(questionBoxImage);
			answerBox = new ImageButton[4];
			clockBox = new ImageButton(clockBoxImage);
			correctBox = new ImageButton(correctBoxImage);
			wrongBox = new ImageButton(wrongBoxImage);
			statsBox = new ImageButton(statsBoxImage);
			
			backgroundImage = Bitmap.createScaledBitmap(backgroundImage, (int)(backgroundImage.getWidth() * scaleX), (int) (backgroundImage.getHeight() * scaleY), false); 
			baseballBG = Bitmap.createScaledBitmap(baseballBG, (int)(baseballBG.getWidth() * scaleX), (int) (baseballBG.getHeight() * scaleY), false); 
			basketballBG = Bitmap.createScaledBitmap(basketballBG, (int)(basketballBG.getWidth() * scaleX), (int) (basketballBG.getHeight() * scaleY), false); 
			footballBG = Bitmap.createScaledBitmap(footballBG, (int)(footballBG.getWidth() * scaleX), (int) (footballBG.getHeight() * scaleY), false); 	
			returnMainButton = new ImageButton(answerBoxImage);
			
			endGameLeftImage = Bitmap.createScaledBitmap(endGameLeftImage, (int)(endGameLeftImage.getWidth() * scaleX), (int) (endGameLeftImage.getHeight() * scaleY), false); 
			endGameMiddleImage = Bitmap.createScaledBitmap(endGameMiddleImage, (int)(endGameMiddleImage.getWidth() * scaleX), (int) (endGameMiddleImage.getHeight() * scaleY), false); 
			endGameRightImage = Bitmap.createScaledBitmap(endGameRightImage, (int)(endGameRightImage.getWidth() * scaleX), (int) (endGameRightImage.getHeight() * scaleY), false); 
			optionButtons = new ImageButton[6];
			resetBoxTitleImage = Bitmap.createScaledBitmap(resetBoxTitleImage, (int)(resetBoxTitleImage.getWidth() * scaleX), (int) (resetBoxTitleImage.getHeight() * scaleY), false);
			resetBoxImage = Bitmap.createScaledBitmap(resetBoxImage, (int)(resetBoxImage.getWidth() * scaleX), (int) (resetBoxImage.getHeight() * scaleY), false);
			highScoreBoxTopImage = Bitmap.createScaledBitmap(highScoreBoxTopImage, (int)(highScoreBoxTopImage.getWidth() * scaleX), (int) (highScoreBoxTopImage.getHeight() * scaleY), false);
			highScoreBoxImage = Bitmap.createScaledBitmap(highScoreBoxImage, (int)(highScoreBoxImage.getWidth() * scaleX), (int) (highScoreBoxImage.getHeight() * scaleY), false);
			highScoreBoxBottomImage = Bitmap.createScaledBitmap(highScoreBoxBottomImage, (int)(highScoreBoxBottomImage.getWidth() * scaleX), (int) (highScoreBoxBottomImage.getHeight() * scaleY), false);
			
			// onDraw tests openingScreen after calling this method, so the opening screen is
			// already drawn in the first frame.
			openingScreen = true;
	   }
	   
	   /**
	    * Draws the title and a 2 by 2 grid of menu buttons, and switches screens on a tap.
	    */
	   public void showOpeningScreen(Canvas canvas){
		    
		    currentScreen = 1;
		    
            canvas.drawBitmap(openingBackgroundImage, 0, 0, canvasPaint);        
            // Makes the opening background the one that the options screens draw, until a category
            // choice replaces it.
            backgroundImage = openingBackgroundImage;
			openingTitleButton = new ImageButton(openingTitleImage);
		    openingTitleButton.x = canvasCenter - openingTitleButton.center;
		    openingTitleButton.y = (canvasHeight / 4) / 2;
			openingTitleButton.draw(canvas);
			String[] openingText = {"Play Game", "View High Scores", "Game Options", "Quit Game"};
			int openingY = (int) canvasMiddle;
		    for (int i = 0; i < openingText.length; i++){
					openingButtons[i] = new ImageButton(openingBoxImage);
						// Buttons 0 and 2 go at x = margin, buttons 1 and 3 at margin * 2 + width.
						// Button 2 moves openingY down by its height plus 20 and button 3 keeps
						// that y, so the four buttons form two rows of two.
						int margin = (int) (canvasWidth/4 - openingButtons[i].center);
						if (i == 0 || i == 2) openingButtons[i].x = margin; else openingButtons[i].x = margin * 2 + openingButtons[i].width;
					
					if (i == 2) openingY = (int) (openingY + (openingButtons[i].height +20));
		    		openingButtons[i].y = openingY;
					openingButtons[i].draw(canvas);
					openingButtons[i].drawText(canvas, openingText[i]);
					
					// touchDown is cleared first so the same tap does not act again on the next
					// frame while the finger may still rest on the button.
					if (openingButtons[i].isPressed(touchX, touchY) && touchDown){
							 touchDown = false;
							 if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
								 
							 if (i == 0){
								 // Play Game
								 openingScreen = false;
								 difficultyScreen = true;
								 // Clearing the counter and tallies makes the difficulty screen
								 // count the stored results afresh.
								 diffCounter = 0;
								 easyAnswers = 0; mediumAnswers = 0; hardAnswers = 0;
								 easyQuestions = 0; mediumQuestions = 0; hardQuestions = 0;
								 
								
							 }
					 		
							 if (i == 1){
								 // Show High Scores
								 openingScreen = false;
								 scoreScreen = true;
							 }
							 
							 if (i == 2){
								 // Show Game Options
								 openingScreen = false;
								 mainOptionsScreen = true;
							 }
							 
							 if (i == 3){
						    	// Quit Game
						    	 quitGame();
							 }
							
					} 
		    }
	   
	   }
	   
	   /**
	    * For each difficulty, counts the stored questions and the rows marked 1 in column 9, and
	    * shows them as labels such as "Easy - 3 of 20", plus a Main Menu button.
	    */
	   public void showDifficultyScreen(Canvas canvas){
		   currentScreen = 2;
		    canvas.drawBitmap(openingBackgroundImage, 0, 0, canvasPaint);	   
            chooseDiffTitleButton.x = canvasCenter - chooseDiffTitleButton.center;
            chooseDiffTitleButton.y = (canvasHeight / 4) / 2;
			chooseDiffTitleButton.draw(canvas);
			
			SQLiteDatabase db = trivia_database.getReadableDatabase();
			
			
			
			Cursor cur = db.rawQuery("SELECT * FROM questions", null);
			int total = cur.getCount();
			
			cur.moveToFirst();
			
			// diffCounter survives between frames, so rows are tallied only on the first frame
			// after it is reset; later frames skip the loop and reuse the stored totals. Column 7
			// holds the lower-case difficulty, and column 9 equal to 1 adds to the first number in
			// the label.
			while(diffCounter < total)
			{
				String diff = cur.getString(7);
				int correct = cur.getInt(9);
				if (diff.equals("easy")) {easyQuestions++; if (correct == 1) easyAnswers++;}
				if (diff.equals("medium")) {mediumQuestions++; if(correct == 1) mediumAnswers++;}
				if (diff.equals("hard")) {hardQuestions++; if (correct == 1) hardAnswers++;}
				diffCounter++;
				cur.moveToNext();

			}
			if(diffCounter >= total){cur.close(); db.close();}
			
			int[] answersData = {easyAnswers, mediumAnswers, hardAnswers};
			int[] questionsData = {easyQuestions, mediumQuestions, hardQuestions};
			int diffY = (int) (canvasMiddle);
		
		    for (int i = 0; i < gameDifficulty.length; i++){
		    	diffButtons[i] = new ImageButton(openingBoxImage);
					int margin = (int) (canvasWidth/4 - diffButtons[i].center);
				 	if (i == 0 || i == 2) diffButtons[i].x = margin; else diffButtons[i].x = margin * 2 + diffButtons[i].width;
				 	if (i == 2) diffY = (int) (diffY + (diffButtons[i].height + 20));
                    diffButtons[i].y = diffY;
                    String fullDiff;
                    // Index 3 of gameDifficulty is the Main Menu button, which has no tally.
                    if (i < 3){
                    	 fullDiff = gameDifficulty[i] + " - " + answersData[i] + " of " + questionsData[i];
                    } else fullDiff = "Main Menu";
                    diffButtons[i].draw(canvas);
					diffButtons[i].drawText(canvas, fullDiff);
					if (diffButtons[i].isPressed(touchX, touchY) && touchDown){
						 if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
						 touchDown = false;
						 if (fullDiff.equals("Main Menu")){
							 difficultyScreen = false;
							 openingScreen = true;
							 // Clearing catCounter makes the category screen tally again on its
							 // next visit.
							 catCounter = 0;
						 }
						 else { 
						 difficultyScreen = false;
						 categoryScreen = true;
						 // Stored in title case, such as "Medium"; queries lower-case it and
						 // saveHighScore uses it as shown.
						 chosenDifficulty = gameDifficulty[i];
						 }
					}
		    }
	   }
	   /**
	    * Same tally as the difficulty screen, but limited to rows of the chosen difficulty and
	    * split by the category in column 8. A category tap loads that question set and opens the
	    * game screen.
	    */
	   public void showCategoryScreen(Canvas canvas){
		   currentScreen = 3;
		    canvas.drawBitmap(openingBackgroundImage, 0, 0, canvasPaint);	   
            chooseCatTitleButton.x = canvasCenter - chooseCatTitleButton.center;
            chooseCatTitleButton.y = canvasHeight / 8;
			chooseCatTitleButton.draw(canvas);
			
			SQLiteDatabase db = trivia_database.getReadableDatabase();
			
			// Lower-cased to match stored values such as "easy".
			String lowerCaseDiff = chosenDifficulty.toLowerCase();
			
			Cursor cur = db.rawQuery("SELECT * FROM questions WHERE difficulty='" + lowerCaseDiff + "'", null);
			
			int total = cur.getCount();
			
			cur.moveToFirst();
			
			// catCounter plays the same once-per-visit role as diffCounter.
			while(catCounter < total)
			{
				String cat = cur.getString(8);
				int correct = cur.getInt(9);
				if (cat.equals("baseball")) {baseballQuestions++; if(correct == 1) baseballAnswers++; } 
				if (cat.equals("basketball")) {basketballQuestions++; if(correct == 1) basketballAnswers++;}
				if (cat.equals("football")) {footballQuestions++; if(correct == 1) footballAnswers++;} 
				catCounter++;
				cur.moveToNext();

			}
			if(catCounter >= total){cur.close(); db.close();}
			int[] answersData = {baseballAnswers, basketballAnswers, footballAnswers};
			int[] questionsData = {baseballQuestions, basketballQuestions, footballQuestions};
			int catY = (int) (canvasMiddle);
		    for (int i = 0; i < gameCategory.length; i++){
		    	catButtons[i] = new ImageButton(openingBoxImage);
					int margin = (int) (canvasWidth/4 - catButtons[i].center);
				 	if (i == 0 || i == 2) catButtons[i].x = margin; else catButtons[i].x = margin * 2 + catButtons[i].width;
				 	if (i == 2) catY = (int) (catY + (catButtons[i].height + 20));
                    catButtons[i].y = catY;
                    
                    String fullCat;
                    if (i < 3){
                    	fullCat = gameCategory[i] + " " + answersData[i] + " of " + questionsData[i];
                    }else fullCat = "Main Menu"; 
                    catButtons[i].draw(canvas);
					catButtons[i].drawText(canvas, fullCat);
					if (catButtons[i].isPressed(touchX, touchY) && touchDown){
						if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
						touchDown = false;
						// The background is chosen before the Main Menu check; a "Main Menu" tap
						// matches none of the three categories, so the background stays unchanged.
						chosenCategory = gameCategory[i];
						if (chosenCategory.equals("Baseball")) backgroundImage = baseballBG;
						if (chosenCategory.equals("Basketball")) backgroundImage = basketballBG;
						if (chosenCategory.equals("Football")) backgroundImage = footballBG;
						 if (fullCat.equals("Main Menu")){
							 categoryScreen = false;
							 catCounter = 0;
							 baseballQuestions = 0; basketballQuestions = 0; footballQuestions = 0;
							 baseballAnswers = 0; basketballAnswers = 0; footballAnswers = 0;
							 openingScreen = true;
						 } else {
						 // The first query returns only rows whose wrong column is 0. getQuestions
						 // also sets totalQuestions, which getRandomQuestions reads, so this call
						 // must come first each time.
						 cursor = getQuestions(chosenDifficulty, chosenCategory, false);
						
						// Fall back to all questions when every question in this set has been answered correctly.
						if (cursor.getCount() > 0)getRandomQuestions(); else {cursor.close(); cursor = getQuestions(chosenDifficulty, chosenCategory, true); getRandomQuestions();}
						 categoryScreen = false;
						 gameScreen = true;
						 }
				
					}
		    }
		    // This is set on every frame the category screen draws, so the game screen that
		    // follows opens showing only the Tap Here to Start button.
		    startGameCommand = true;
	   }
	   
	  
	   
	   /**
	    * Plays one question per frame loop. Until the start button is tapped, only the background
	    * and that button show; after that it draws the wrapped question, four answers, the
	    * countdown or the result box, and the stats bar.
	    */
	   public void showGameScreen(Canvas canvas){
		   currentScreen = 4;
		   // This is the height at which we start to draw the question and possible answers.
		    int yMargin = (int)(canvasHeight / 20);
            canvas.drawBitmap(backgroundImage, 0, 0, canvasPaint); // this will store category background images.
           
            
            if (!startGameCommand){
	            questionBox.x = canvasCenter - questionBox.center;
	            	questionBox.y = yMargin;
                    questionBox.draw(canvas);
                    // Word wrap: words are appended one at a time to a line that starts with "Q:",
                    // and the line is measured with questionPaint after each word.
                    String[] brokenText = currentQuestion.split(" ");
                    int totalStrings = brokenText.length;
                    int questionBorder = (int) (canvasCenter - questionBox.center + 40);
                    
                    String lineOfText = "Q:";
                    int questionTextX = questionBorder, questionTextY = (int) (questionBox.y + 60);
     
                    
                    for(int i = 0; i < totalStrings; i++){
                    	lineOfText = lineOfText.concat(" " + brokenText[i]);
                    	Rect textBounds = new Rect();
                    	questionPaint.getTextBounds(lineOfText, 0, lineOfText.length(), textBounds);
                    	int breakPoint = (int) (canvasWidth - (questionBorder) - 30);
                    	
                    	// Each longer version of the line is drawn over the previous one at the
                    	// same y, so the last version that fits is what shows. When a word pushes
                    	// the right edge past breakPoint, y moves down 35 pixels and the line
                    	// restarts with that word alone.
                    	if (textBounds.right < breakPoint ){
                    		canvas.drawText(lineOfText, questionTextX, questionTextY, questionPaint);
                    	}
                    	else{ questionTextY += 35;
                    		   lineOfText = brokenText[i];
                    		   canvas.drawText(lineOfText, questionTextX, questionTextY, questionPaint);
                    		}
                    }
             
                    
                    // Answers start yMargin below the question box and use the same 2 by 2 grid as
                    // the menus.
                    int answerY = (int) (questionBox.y + questionBox.height + (yMargin) );
                    dynamicPaint.setColor(Color.rgb(220, 120, 175));
                    String[] choice = {"A. ", "B. ", "C. ", "D. "};
                    for (int i = 0; i < 4; i++ ){
                    	answerBox[i] = new ImageButton(openingBoxImage);
    					int margin = (int) (canvasWidth/4 - answerBox[i].center);
    				 	if (i == 0 || i == 2) answerBox[i].x = margin; else answerBox[i].x = margin * 2 + answerBox[i].width;
    				 	if (i == 2) answerY = (int) (answerY + (answerBox[i].height + 20));
                        answerBox[i].y = answerY;
                        answerBox[i].draw(canvas);
                         String finalAnswer = choice[i].concat(currentAnswer[i]);
                        answerBox[i].drawText(canvas, finalAnswer);
    					// A tap counts only while the question is still open and after the start
    					// button has been pressed.
    					if (answerBox[i].isPressed(touchX, touchY) && touchDown && questionAnswered == false && startGameCommand == false){
    						 // The shown answer has had "$$$" turned back into commas, while
    						 // currentCorrectAnswer keeps the stored form. Each comma is turned
    						 // back into "$$$" for the comparison only, so answers containing
    						 // commas still match and still show commas.
    						 if(currentAnswer[i].replace(",", "$$$").equals(currentCorrectAnswer)){ 
    							 // Points are timeLeft * 150 + 100: with 10 seconds left the
    							 // answer earns 1600, and with 0 left it earns 100.
    							 pointsScored = (timeLeft * 100) + (timeLeft * 50) + 100;
    							 playerScore = playerScore + pointsScored;
    							 touchDown = false;
    							 questionAnswered = true;
    							 isCorrect = true;
    							 delayTimer = true;
    							 if (soundOn)soundPool.play(rightSelection, volumeLevel, volumeLevel, 1, 0, 1f);
    						 } else{ playerScore = playerScore - 500;
    						 delayTimer = true;
    						 touchDown = false;
							 questionAnswered = true;
							 isWrong = true;
							 if (soundOn)soundPool.play(wrongSelection, volumeLevel, volumeLevel, 1, 0, 1f);
    						 }
    					} 
    		    }
                    // The result box stays up for the delay, drawn where the clock was last
                    // placed.
                    if(questionAnswered){
                    	int wrong = 0;
                    	if(isCorrect){ 
                    		correctBox.x = canvasCenter - correctBox.center;
     			           correctBox.y = clockBox.y;
                    		correctBox.draw(canvas);
                    		correctBox.drawText(canvas, "Correct. +" + String.valueOf(pointsScored) + " Points.");
                    		// The value stored in isWrongDB is 1 for a correct answer.
                    		// updateQuestions writes that 1 into the wrong column, and
                    		// getQuestions later skips rows where it is not 0.
                    		wrong = 1;
                    	}
                    	if(isWrong){ 
                    		wrongBox.x = canvasCenter - wrongBox.center;
      			           	wrongBox.y = clockBox.y;
                    		wrongBox.draw(canvas);
                    		wrongBox.drawText(canvas, "Wrong. -500 Points");
           		
                    	}
                    	
                    	// Written on each frame of the delay, always with the same value for this
                    	// question.
                    	isWrongDB[questionNumber - 1] = wrong;
                    	
                    	// The delay clock starts on the first frame after the answer.
                    	if (delayTimer){
    		                  delayGameTime = (int) (System.currentTimeMillis() / 1000);
    		                  delayTimer = false;
    		                  runDelayTimer = true;
                    	}
    		            if(runDelayTimer == true){
    		            	elapsedDelayTime = (int) ((System.currentTimeMillis() / 1000) - delayGameTime);
    		            	// After timeDelay seconds, this counts the result, clears the answer
    		            	// flags, records the _id and loads the next question. nextQuestion
    		            	// receives the 1-based questionNumber before it is incremented, which
    		            	// equals the 0-based index of the next question: after question 12 of
    		            	// 12, nextQuestion(12) ends the game.
    		            	if (elapsedDelayTime >= timeDelay){
    		            		questionAnswered = false;
    		            		if(isCorrect) correctAnswers++; else wrongAnswers++;
    		            		isWrong = false;
    		            		isCorrect = false;
    		            		runDelayTimer = false; 
    		            		currentIdDB[questionNumber - 1] = currentId;
    		            		nextQuestion(questionNumber);
    		            		
    		            		questionNumber++;
    		            		
    		            		beginTimer = true;
    		            		// autoPause pauses every stream still playing, such as a countdown
    		            		// tick, before the next question.
    		            		soundPool.autoPause();
    		            	}
    		            }
                    	
                    }
             // The clock runs only after the start button and only while the question is open.
             if(!startGameCommand && !questionAnswered){
    		            if(beginTimer){
    		                  startGameTime = System.currentTimeMillis() / 1000;
    		                  beginTimer = false;
    		                  runTimer = true;
    		            }
    		                
    		            if(runTimer == true){
    		            	elapsedTime = (int) ((System.currentTimeMillis() / 1000) - startGameTime);
		            		// When the time runs out, the question counts as wrong with the same
		            		// 500-point penalty and goes through the same delay.
		            		if (elapsedTime >= timeToAnswer){
		            			questionAnswered = true;
		            			isWrong = true;
		            		    playerScore -= 500;
		            		    runTimer = false;
		            		    delayTimer = true;
		            		    if (soundOn)soundPool.play(wrongSelection, volumeLevel, volumeLevel, 1, 0, 1f);
		            		}  
		            		// timeLeft still holds last frame's value here, so a sound plays only
		            		// when the whole second changes. Going from 5 to 4 plays the tick,
		            		// because 4 < 5 and 5 > 3; going from 3 to 2 plays the three-seconds
		            		// sound.
		            		if (timeToAnswer - elapsedTime < timeLeft && timeLeft >3){
		            			if (soundOn) soundPool.play(timetick, volumeLevel, volumeLevel, 1, 0, 1f);
		            		}
		            		if (timeToAnswer - elapsedTime < timeLeft && timeLeft <= 3){
		            			if (soundOn)soundPool.play(threesecondsleft, volumeLevel, volumeLevel, 1, 0, 1f);
		            		}
		            		
		            			timeLeft = timeToAnswer - elapsedTime;
		            			clockBox.x = canvasCenter - clockBox.center;
	     			   			// The clock sits two answer-box heights below the first answer
	     			   			// row, plus yMargin.
	     			   			clockBox.y = answerBox[0].y + answerBox[0].height * 2 + yMargin;
		            			clockBox.draw(canvas);
		            			clockBox.drawText(canvas, String.valueOf(timeLeft), 80);					
		            }
		  }
               
                    statsBox.x = canvasCenter - statsBox.center;
   			        statsBox.y = canvasHeight - statsBox.height;
   			        // With 3 correct after 4 finished questions (questionNumber 5), this gives 75.
   			        // On question 1 it divides 0 by 0.0f, which gives NaN, and Java casts NaN to
   			        // 0; the next line sets any result outside 0..100 to 0.
   			        percentCorrect = (int) ((correctAnswers / (float)(questionNumber-1)) * 100);
   			        if (percentCorrect > 100 || percentCorrect < 0) percentCorrect = 0;
     	            statsBox.draw(canvas);
     	            String statsText = "Score: " + playerScore + "   " + "Question: " + questionNumber + " of " + totalQs + "   " + "Correct Answers: " + correctAnswers + " " + "(" + percentCorrect + "%" + ")";
     	            statsBox.drawText(canvas, statsText);
     	            dynamicPaint.setColor(Color.rgb(200, 100, 100));
     	            dynamicPaint.setTextSize(40);
    
            	} 

              // The button is centered on the canvas, and a tap on it starts the clock on the next
              // frame.
              if(startGameCommand){
            	startGameButton.x = canvasCenter - startGameButton.center;
   			    startGameButton.y = canvasMiddle - startGameButton.middle;
    			startGameButton.draw(canvas);
    			startGameButton.drawText(canvas, "Tap Here to Start");
    		 	if (startGameButton.isPressed(touchX, touchY) && touchDown){
    		 		touchDown = false;
    		 		startGameCommand = false;
    		 	}
              }
	   }
          
	   /**
	    * Shows the score, the stored best for this category and difficulty, and the correct count,
	    * with Play Again, Main Menu and Quit below.
	    */
	   public void showEndGameScreen(Canvas canvas){
		   // checkScore is set once by nextQuestion at game end and cleared by saveHighScore, so
		   // the database is checked once per game.
		   if(checkScore)saveHighScore();
		   currentScreen = 5;
		   canvas.drawBitmap(backgroundImage, 0, 0, canvasPaint);
		   
		   String mainText = "Game Over";
		   String scoreText = "Your score: " + playerScore; 
		   String highScoreText = "High Score: " + dbHighScore;
		   String correctAnswerText = "Correct Answers: " + correctAnswers + " of " + totalQs + " - " + percentCorrect + "%";
		   
		   String[] endTexts = {mainText, scoreText, highScoreText, correctAnswerText};
		   ImageButton[] endButton = new ImageButton[endTexts.length];
		  
		   int yheight = highScoreBoxImage.getHeight();
		   // Centers a stack five box heights tall: four text boxes plus the row of options below
		   // them.
		   float ystart = canvasMiddle - (yheight * 5)/ 2;
		   
		   for(int i = 0; i < endTexts.length; i++){
			   endButton[i] = new ImageButton(highScoreBoxImage);
			   if (i == 0) endButton[i].bitmap = highScoreBoxTopImage; 
			   endButton[i].x = canvasCenter - endButton[i].center;
			   endButton[i].y = i * endButton[i].height + ystart;
			   endButton[i].draw(canvas);
			   endButton[i].drawText(canvas, endTexts[i]);
		   }
		   
		   ImageButton[] endGameOption = new ImageButton[3];
		   String[] optionTexts = {"Play Again", "Main Menu", "Quit Game" };
		   
		   for(int i = 0; i < optionTexts.length; i++){
			   
			   // The three option images start at center - W/2, center - W/6 and center + W/6,
			   // where W is the score box width, which divides that width into thirds.
			   if (i == 0) {endGameOption[i] = new ImageButton(endGameLeftImage); endGameOption[i].x = canvasCenter - highScoreBoxImage.getWidth()/2;}
			   if (i == 1) {endGameOption[i] = new ImageButton(endGameMiddleImage); endGameOption[i].x = canvasCenter - highScoreBoxImage.getWidth()/6;}
			   if (i == 2) {endGameOption[i] = new ImageButton(endGameRightImage); endGameOption[i].x = canvasCenter + highScoreBoxImage.getWidth()/6;}
			   
			   endGameOption[i].y = endButton[3].y + endGameOption[i].height;
			   endGameOption[i].draw(canvas);
			   
			   endGameOption[i].drawText(canvas, optionTexts[i]);
			   
			   if (endGameOption[i].isPressed(touchX, touchY) && touchDown){
				   touchDown = false;
				   if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
				   switch (i)
				   {
				   // Play Again resets the game state and reopens the difficulty screen.
				   case 0: returnToMainMenu("Difficulty"); break;
				   case 1: returnToMainMenu("Main"); break;
				   case 2: quitGame(); break;
				   }
				   
			   }
		   }
		   
		   if(playEndSound){
			   if (soundOn)soundPool.play(crowdcheering, volumeLevel, volumeLevel, 1, 0, 1f);
			   playEndSound = false;
		   }
		   
		   
	   }
	   /**
	    * Only records screen code 7; it draws nothing.
	    */
	   public void showHelpScreen(Canvas canvas){
		   currentScreen = 7;
		   
		   
		   
	   }
	   
	   /**
	    * Five stacked rows: a title, a sound toggle, two reset actions and Back. Each reset action
	    * opens a yes/no dialog drawn over the rows.
	    */
	   public void showMainOptionsScreen(Canvas canvas){
		   canvas.drawBitmap(backgroundImage, 0, 0, canvasPaint);
		   
		   String sound = "Turn sound effects off";
		   
		   String[] mainOptions = {"Main Options", sound, "Reset Questions", "Reset High Scores","Back to Main Menu"};
		   if(!soundOn) mainOptions[1] = "Turn sound effects on"; 
		   
		   int yheight = highScoreBoxImage.getHeight();
		   // The stack is centered on the canvas: five rows 100 high on an 800-high canvas start
		   // at y = 400 - 250 = 150.
		   float ystart = canvasMiddle - (( yheight * mainOptions.length) / 2);
		  
		   
		   for(int i = 0; i < mainOptions.length; i++){
			   optionButtons[i] = new ImageButton(highScoreBoxImage);
			   if (i == 0) optionButtons[i].bitmap = highScoreBoxTopImage;
			   if (i == mainOptions.length-1) optionButtons[i].bitmap = highScoreBoxBottomImage;
			   optionButtons[i].x = canvasCenter - optionButtons[i].center;
			   optionButtons[i].y = i * optionButtons[i].height + ystart;
			   optionButtons[i].draw(canvas);
			   optionButtons[i].drawText(canvas, mainOptions[i]);
			   
			   // While a confirmation dialog is open, taps on the rows are ignored, so the dialog
			   // receives them instead.
			   if (optionButtons[i].isPressed(touchX, touchY) && touchDown && (resetStatsScreen == false && resetScoresScreen == false)){
				   touchDown = false;
				   if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
				   // The tap is matched by the current label text, which flips between "off" and
				   // "on" with soundOn.
				   if (mainOptions[i].equals(mainOptions[1])){
					   if (soundOn){
						   soundOn = false;
					   } else{
						   soundOn = true;
					   }
						   saveOptions();
				   }

					   
				   if (mainOptions[i].equals("Reset Questions")) resetStatsScreen = true;
				   if (mainOptions[i].equals("Reset High Scores")) resetScoresScreen = true;
				   if (mainOptions[i].equals("Back to Main Menu")){
					   
					   mainOptionsScreen = false;
					   openingScreen = true;
				   }
				   
			   }
		   }
		   
		   
		   // The title and the yes/no boxes are rebuilt on every frame that the dialog stays open.
		   if(resetStatsScreen){
			 
			   resetBox = new ImageButton(resetBoxTitleImage);
			   yesBox = new ImageButton(resetBoxImage);
			   noBox = new ImageButton(resetBoxImage);
			   
			   resetBox.x = canvasCenter - resetBox.center;
			   resetBox.y = canvasMiddle - resetBox.middle - yesBox.middle;
			   
			   resetBox.draw(canvas);
			   resetBox.drawText(canvas, "Reset Questions?");
			   
			   // Yes sits just left of center, one box width wide, and No is offset to the right
			   // of it.
			   yesBox.x = canvasCenter - yesBox.width;
			   yesBox.y = canvasMiddle - yesBox.middle + resetBox.middle;
			   
			   yesBox.draw(canvas);
			   yesBox.drawText(canvas, "Yes");
			   
			   noBox.x = canvasCenter - resetBox.center + yesBox.width;
			   noBox.y = canvasMiddle - noBox.middle + resetBox.middle;
			   
			   noBox.draw(canvas);
			   noBox.drawText(canvas, "No");
			   
			   // Yes clears viewed and wrong on every question, so every question can be drawn
			   // again in a later round.
			   if (yesBox.isPressed(touchX, touchY) && touchDown){
				  
				   touchDown = false;
				   //reset stats;
				   resetStatistics();
				   Toast.makeText(context, "Questions have been reset.", duration).show();
				   resetStatsScreen = false;
			   }
			   if (noBox.isPressed(touchX, touchY) && touchDown){
				  
				   touchDown = false;
				   resetStatsScreen = false;
			   }
			   
		   }
		   
		   // Same dialog layout; Yes sets every stored high score to 0.
		   if(resetScoresScreen){
				 
			   resetBox = new ImageButton(resetBoxTitleImage);
			   yesBox = new ImageButton(resetBoxImage);
			   noBox = new ImageButton(resetBoxImage);
			   
			   resetBox.x = canvasCenter - resetBox.center;
			   resetBox.y = canvasMiddle - resetBox.middle - yesBox.middle;
			   
			   resetBox.draw(canvas);
			   resetBox.drawText(canvas, "Reset High Scores?");
			   
			   yesBox.x = canvasCenter - yesBox.width;
			   yesBox.y = canvasMiddle - yesBox.middle + resetBox.middle;
			   
			   yesBox.draw(canvas);
			   yesBox.drawText(canvas, "Yes");
			   
			   noBox.x = canvasCenter - resetBox.center + yesBox.width;
			   noBox.y = canvasMiddle - noBox.middle + resetBox.middle;
			   
			   noBox.draw(canvas);
			   noBox.drawText(canvas, "No");
			   
			   if (yesBox.isPressed(touchX, touchY) && touchDown){
				  
				   touchDown = false;
				   //reset Scores;
				   resetHighScores();
				   Toast.makeText(context, "High Scores have been reset.", duration).show();
				   resetScoresScreen = false;
			   }
			   if (noBox.isPressed(touchX, touchY) && touchDown){
				 
				   touchDown = false;
				   resetScoresScreen = false;
			   }
			   
		   }
		   
	   }

	   
	   /**
	    * Lists each highscores row between a title box and a Main Menu box, all centered as one
	    * stack.
	    */
	   public void showScoreScreen(Canvas canvas){
		   currentScreen = 6;

		   canvas.drawColor(Color.BLACK);
		   canvas.drawBitmap(openingBackgroundImage, 0, 0, canvasPaint);
		   

		   
		   SQLiteDatabase db = trivia_database.getReadableDatabase();
		   
		   Cursor cur = db.rawQuery("SELECT * FROM highscores", null);
		   
		   cur.moveToFirst();
		   
		   int total = cur.getCount();
		   // One extra row for the title and one for the "Main Menu" button.
		   total+=2;
		   // Boxes are built from the title image for row 0, the bottom image for the last row,
		   // and the middle image for the rows in between.
		   ImageButton [] highScoreButton = new ImageButton[total];

		   int yheight = highScoreBoxImage.getHeight();
		   float ystart = canvasMiddle - (( yheight * total) / 2);
		   
		   for(int i = 0; i < total; i++){
			   if (i == 0){
			   highScoreButton[i] = new ImageButton(highScoreBoxTopImage);
			   }
			   if (i == total-1){
				   highScoreButton[i] = new ImageButton(highScoreBoxBottomImage);
			   }
			   if (i != 0 && i != (total-1)){
				   highScoreButton[i] = new ImageButton(highScoreBoxImage);
				   }
			   highScoreButton[i].x = canvasCenter - highScoreButton[i].center;
			   highScoreButton[i].y = i * highScoreButton[i].height + ystart;
			   highScoreButton[i].draw(canvas);
			 
			   // Row 0 and the last row also read the cursor, but their text is replaced below.
			   String thetype = cur.getString(1);
			   int thescore = cur.getInt(2);
			   String drawme = thetype + "       " + thescore;
			   if (i == 0) drawme = "HIGH SCORES";
			   if (i == total-1) drawme = "Main Menu";
			   // The cursor advances only after rows 1 through total - 3. With 3 score rows (total
			   // 5), boxes 1, 2 and 3 show cursor rows 0, 1 and 2.
			   if (i > 0 && i < total-2){
				   cur.moveToNext();
			   }
			   // Only the last box, Main Menu, responds to a tap.
			   if ((highScoreButton[i].isPressed(touchX, touchY) && i == total-1 && touchDown)){
				   touchDown = false;
				   cur.close();
				   returnToMainMenu("Main");
			   }
			   
			   highScoreButton[i].drawText(canvas, drawme);
			   
		   }
		   cur.close();
		   
		  
		}
	   /**
	    * Overlay that turns off every other screen flag and stops the answer clock on each frame
	    * it draws. Back reopens the screen recorded in currentScreen and, for a game already
	    * started, resumes the clock.
	    */
	   public void showGameOptions(Canvas canvas){
		// If currentscreen = 1; openingscreen
		// if currentscreen = 2; difficultyscreen
		// if currentscreen = 3; categoryscreen
		 
		// if currentscreen = 4; gamescreen
		// if currentscreen = 5; endgamescreen
		   
		// if currentscreen = 6; scorescreen
		// if currentscreen = 7; helpscreen
			
				runTimer = false;
				openingScreen = false;
				difficultyScreen = false;
				categoryScreen = false;
				gameScreen = false;
				endGameScreen = false;
				databaseTestScreen = false;
				scoreScreen = false;
				helpScreen = false;
				mainOptionsScreen = false;
				resetStatsScreen = false;
				resetScoresScreen = false;
				canvas.drawBitmap(backgroundImage, 0, 0, canvasPaint);
				ImageButton[] optionButton = new ImageButton[4];
				String soundText = "Turn sound effects off";
				String[] optionTexts = {"Game Options", soundText, "Back"};
				if (!soundOn){
					optionTexts[1] = "Turn sound effects on";
				}
			
				int yheight = optionButton.length * highScoreBoxImage.getHeight();
				float ystart = canvasMiddle - (( yheight) / 2);
				
				for(int i = 0; i < optionTexts.length; i++){
					optionButton[i] = new ImageButton(highScoreBoxImage);
					
					   if (i == 0)optionButton[i].bitmap = highScoreBoxTopImage;
					   if (i == optionTexts.length-1) optionButton[i].bitmap = highScoreBoxBottomImage;	   
					  
					
					optionButton[i].x = canvasCenter - optionButton[i].center;
					optionButton[i].y = i * optionButton[i].height + ystart;
					optionButton[i].draw(canvas);
					optionButton[i].drawText(canvas, optionTexts[i], 30);
					if (optionButton[i].isPressed(touchX, touchY) && touchDown){
						// Turning sound back on plays the selection sound as confirmation; either
						// change is saved.
						if (optionTexts[i].equals(optionTexts[1])){
							touchDown = false;
							if(soundOn){ 
							soundOn = false;
							} else{
								soundOn = true;
								if(soundOn)soundPool.play(makeSelection, 1.0f, 1.0f, 0, 0, 1f);
							}
								saveOptions();
							}
						
						if (optionTexts[i].equals("Back")){
							if(soundOn)soundPool.play(makeSelection, 1.0f, 1.0f, 0, 0, 1f);
							touchDown = false;
							gameOptionsScreen = false;
							switch (currentScreen){
						  case 1: openingScreen = true; break;
						  case 2: difficultyScreen = true; break;
						  case 3: categoryScreen = true; break;
						  // unPauseTimer continues the clock from the saved elapsedTime instead of
						  // restarting it.
						  case 4: gameScreen = true; if(!startGameCommand){ unPauseTimer();} break;
						  case 5: endGameScreen = true; break;
						  case 6: scoreScreen = true; break;
						  case 7: helpScreen = true; break;
							}
						  }
						}
				   } 
	   }

	   /**
	    * Writes each gameoptions row as a text line, 30 pixels apart, starting at y 100.
	    */
	   public void showDatabaseTestScreen(Canvas canvas){
		   canvas.drawColor(Color.BLACK);
		 
		  
		   SQLiteDatabase db = trivia_database.getReadableDatabase();
		   
		   Cursor cur = db.rawQuery("SELECT * FROM gameoptions", null);
		   canvasPaint.setTextSize(20);
		   cur.moveToFirst();
		   
		   int total = cur.getCount();
		   
		   for (int i = 0; i < total; i++){
			   cur.getInt(0);
			   String thetype = cur.getString(1);
			   int thescore = cur.getInt(2);
			   String drawme = "type " + thetype + " " + "score " + thescore; 
			   canvas.drawText(drawme, 10, (i * 30 + 100), canvasPaint);
			   
			   cur.moveToNext();
	   }	 
		   cur.close();
   }
	   
	/**
	 * Copies every row of cursor into the pool arrays, then picks totalQs distinct random indices
	 * and loads the first one as the current question. It needs cursor and totalQuestions from
	 * getQuestions.
	 */
	public void getRandomQuestions() {
		
	    Random random = new Random();

			cursor.moveToFirst();
			
			for (int i = 0; i < totalQuestions; i++)
			{
				// Column 0 is the _id, 1 the question, 2 to 5 the four answers and 6 the correct
				// answer. Stored text uses "$$$" for commas, which is turned back here in the
				// question and answers only.
				_id[i] = cursor.getInt(0);
				question[i] = cursor.getString(1);
				question[i] = question[i].replace("$$$", ",");
				for(int j = 0; j < 4; j++)
				{
				answer[i][j] = cursor.getString(2+j);
				answer[i][j] = answer[i][j].replace("$$$", ",");
				}
				correctAnswer[i] = cursor.getString(6);
				cursor.moveToNext();
			}
			
		    uniqueNumbers = new int[12];
		    int chosenCount = 0;
		    boolean chooseAgain = false;
		    // totalQs is the smaller of 12 and the row count: 30 rows give 12 questions, and 7
		    // rows give 7.
		    totalQs = 12;
		    if(totalQuestions < totalQs) totalQs = totalQuestions;
		    
		    // Pick totalQs distinct question indices at random.
		    while (chosenCount < totalQs){
		    	// A drawn index that is already chosen is discarded and drawn again; picks of 4, 9
		    	// and then 4 keep only the first 4.
		    	int newRandom = random.nextInt(totalQuestions);
		    	
		    	for (int j = 0; j < chosenCount; j++){
		    		if(newRandom == uniqueNumbers[j]){ 
		    			chooseAgain = true;
		    		}
		    	}
		    	if(!chooseAgain){
		    	 uniqueNumbers[chosenCount] = newRandom;
		    	chosenCount++;
		    	}
		    	chooseAgain = false;	
		    }
		    
			// uniqueNumbers[0] is question 1; nextQuestion loads the rest.
			int ranum = uniqueNumbers[0];
			currentId = _id[ranum];
			currentQuestion = question[ranum];
			
			for (int i = 0;  i < 4; i++)
			{
				currentAnswer[i] = answer[ranum][i];
			}
			currentCorrectAnswer = correctAnswer[ranum];
		
	}
	
	/**
	 * Returns the questions of one difficulty and category, both lower-cased to match the stored
	 * values. When repeatQuestions is false, only rows with wrong = 0 are returned. It also stores
	 * the row count in totalQuestions. The caller keeps the cursor; it is closed on fallback or at
	 * game end.
	 */
	public Cursor getQuestions(String difficulty, String category, boolean repeatQuestions)
	{
		
		SQLiteDatabase db = trivia_database.getReadableDatabase();
		
		Cursor cursor;
	
		String lowerDifficulty = difficulty.toLowerCase();
		String lowerCategory = category.toLowerCase();
		
		if(repeatQuestions == false) cursor = db.rawQuery("Select * from questions WHERE difficulty='" + lowerDifficulty + "' AND category='" + lowerCategory + "' AND wrong=0", null);
		else cursor = db.rawQuery("SELECT * FROM questions WHERE difficulty='" + lowerDifficulty + "' AND category='" + lowerCategory + "'", null);
		 
		totalQuestions = cursor.getCount();
		db.close();
		return cursor;
		
		
	}
	
	/**
	 * next is a 0-based index into uniqueNumbers. Below totalQs it loads that question; otherwise
	 * it ends the game by closing the question cursor, writing the results and switching to the
	 * end screen with its sound and score check.
	 */
	public void nextQuestion(int next)
	{
		
		if (next < totalQs )
		{		
			// take question and answers 
			currentId = _id[uniqueNumbers[next]];
			currentQuestion = question[uniqueNumbers[next]];
			currentQuestion = currentQuestion.replace("$$$", ",");
			for (int i = 0; i < 4; i++)
			{
				currentAnswer[i] = answer[uniqueNumbers[next]][i];
				currentAnswer[i] = currentAnswer[i].replace("$$$", ",");
			}
			currentCorrectAnswer = correctAnswer[uniqueNumbers[next]];
			
		}else{
			cursor.close();
			updateQuestions();
			gameScreen = false; 
			playEndSound = true;
			endGameScreen = true;
			checkScore = true;
		} 
		
	}
	
	/**
	 * For each question of the round, the slot with 1 in isWrongDB sets wrong and viewed to 1 on
	 * its row; slots with 0 leave their row as it was. The same ContentValues is reused, since
	 * every update writes the same two values.
	 */
	public void updateQuestions(){
		
		SQLiteDatabase db = trivia_database.getWritableDatabase();
		 ContentValues values = new ContentValues();
		 for(int i = 0; i < totalQs; i++){
			 if(isWrongDB[i] == 1){
				 values.put("wrong", isWrongDB[i]);
				 values.put("viewed", 1);
				 db.update("questions", values, "_id=" + currentIdDB[i], null); 
			 }
		 }
		 
		 db.close();
	 }
	/**
	 * Writes 1 or 0 to the sound column of every gameoptions row, since no where clause is given.
	 */
	public void saveOptions(){
		SQLiteDatabase db = trivia_database.getWritableDatabase();
		int sound = 0;
		ContentValues values = new ContentValues();
			if (soundOn){sound = 1;}
			values.put("sound", sound);
			db.update("gameoptions", values, null, null);
			db.close();
	}
	
	/**
	 * Keys the high score by text such as "Baseball - Easy" and reads the stored best from column
	 * 2. If the player beat it, the row is updated and dbHighScore is set to the new score for
	 * display. With no matching row, dbHighScore keeps its previous value.
	 */
	public void saveHighScore(){
		SQLiteDatabase db = trivia_database.getReadableDatabase();		
		String type = chosenCategory + " - " + chosenDifficulty;
		Cursor cur = db.rawQuery("SELECT * FROM highscores WHERE type='" + type + "'", null);
		cur.moveToFirst();			   
		int total = cur.getCount();
		if(total > 0)dbHighScore = cur.getInt(2);
		db.close();
		cur.close();
		
	 if (playerScore > dbHighScore){
		 db = trivia_database.getWritableDatabase();	 
		 ContentValues values = new ContentValues();
		 values.put("score", playerScore);
		 db.update("highscores", values, "type='" + type + "'", null);
		 db.close();
		 dbHighScore = playerScore;
		 
	 }
	 checkScore = false;
	}
	/**
	 * Reads column 1 of the first gameoptions row; 1 turns sound on, and any other value turns it
	 * off.
	 */
	public void getGameOptions(){
		SQLiteDatabase db = trivia_database.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM gameoptions", null);
		cur.moveToFirst();
		int sound = cur.getInt(1);
		if (sound == 1) soundOn = true; else soundOn = false;
		cur.close();
		db.close();
	}
	
	public void pauseTimer(){
		runTimer = false;
	}
	
	/**
	 * Moves the start time back by the seconds already used: with elapsedTime 6 at second 1000,
	 * the start becomes 994, so the clock resumes at 9 left instead of 15.
	 */
	public void unPauseTimer(){
		 startGameTime = (System.currentTimeMillis() / 1000)- elapsedTime;
		 runTimer = true;
	}
	/**
	 * Ends the process at once, without going through the Activity lifecycle.
	 */
	public void quitGame(){
		System.exit(0);
	}
	
	/**
	 * Resets all per-game counters and tallies, and any answer still showing its result, so the
	 * next round starts clean. whichMenu must be "Difficulty" or "Main"; any other value leaves
	 * every screen flag off.
	 */
	public void returnToMainMenu(String whichMenu){
		// questionNumber goes back to 1 because the game screen indexes isWrongDB and nextQuestion
		// from it.
		questionNumber = 1;
		questionAnswered = false; isCorrect = false; isWrong = false; runDelayTimer = false;
		totalQuestions = 0; playerScore = 0; correctAnswers = 0; wrongAnswers = 0; touchDown = false;
		easyAnswers = 0; mediumAnswers = 0; hardAnswers = 0;
		easyQuestions = 0; mediumQuestions = 0; hardQuestions = 0;
		diffCounter = 0;
		baseballAnswers = 0; basketballAnswers = 0; footballAnswers = 0;
		baseballQuestions = 0; basketballQuestions = 0; footballQuestions = 0;
		catCounter = 0;
		// autoPause pauses every sound still playing before the menu sound below.
		soundPool.autoPause();
		beginTimer = true;
		endGameScreen = false;
		openingScreen = false;
		difficultyScreen = false;
		categoryScreen = false;
		gameScreen = false;
		endGameScreen = false;
		gameOptionsScreen = false;
		databaseTestScreen = false;
		scoreScreen = false;
		helpScreen = false;
		mainOptionsScreen = false;
		if(soundOn)soundPool.play(makeSelection, volumeLevel, volumeLevel, 1, 0, 1f);
		if (whichMenu.equals("Difficulty")) difficultyScreen = true; 
		if (whichMenu.equals("Main")) openingScreen = true;
		
	}
	/**
	 * Clears viewed and wrong on every question row, so getQuestions with repeatQuestions false
	 * returns them all again.
	 */
	public void resetStatistics(){
		
		SQLiteDatabase db = trivia_database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("viewed", 0);
		cv.put("wrong", 0);
		
		db.update("questions", cv, null, null);
		db.close();
	}
	
	/**
	 * Sets score to 0 on every highscores row; the rows themselves stay, so saveHighScore can
	 * still update them.
	 */
	public void resetHighScores(){
		
		SQLiteDatabase db = trivia_database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("score", 0);
		
		db.update("highscores", cv, null, null);
		db.close();
	}
	
	/**
	 * Called on every frame from onDraw; it has no body.
	 */
	public void update(Canvas canvas) {
		
		
	}
	
	public void initiliazeSounds(){
		// The pool allows up to 10 sounds at once on the music stream, and each load call returns
		// the ID that play uses later.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		rightSelection = soundPool.load(getContext(), R.raw.rightselection, 1);
		wrongSelection = soundPool.load(getContext(), R.raw.wrongselection, 1);
		
		crowdcheering = soundPool.load(getContext(), R.raw.crowdcheering, 1);
		endgamecelebration = soundPool.load(getContext(), R.raw.endgamecelebration, 1);
		makeSelection = soundPool.load(getContext(), R.raw.makeselection, 1);
		timetick = soundPool.load(getContext(), R.raw.timetick, 1);
		threesecondsleft = soundPool.load(getContext(), R.raw.threesecondsleft, 1);
		
	}
    /**
     * Called from onDraw when backKeyPressed is set; it only clears the flag, so nothing is drawn.
     */
    public void quitYesOrNo(Canvas canvas){
    	backKeyPressed = false;
		
  	} 
	
	/**
	 * Records the first pointer on finger down and sets touchDown for the next frame's screen to
	 * consume. A move updates only the point, and a lift resets the point to (0, 0) and clears
	 * touchDown. Returning true keeps the rest of the gesture coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int)event.getX(0);
            touchY = (int)event.getY(0);
            touchDown = true;

    	}
        
       
        // do when user moves finger (drag)
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            touchX = (int)event.getX(0);
            touchY = (int)event.getY(0);
          
        }
        
        // do code here when user lifts his finger from screen
        if(event.getAction() == MotionEvent.ACTION_UP){
            touchX = 0;
            touchY = 0;
            touchDown = false;
            
        }
        
        return true;
    }
}
