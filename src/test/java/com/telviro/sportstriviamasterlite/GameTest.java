/*
 * Drives the game through a GameLauncher, tapping fixed points of its 480x800 screen and reading
 * the texts captured in the last frame, while checking the game's SQLite database through a second
 * handle. Each test gets a freshly launched game from the @Before method, so no screen or frame
 * text carries over. Helpers change the database directly to set up a state, such as questions
 * already answered right, before the taps that show its effect. In the questions table the column
 * wrong holds 1 for a question answered right, as the end-of-round test confirms against the ids
 * served.
 */
package com.telviro.sportstriviamasterlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Plays the game through GameLauncher, tapping where GameView draws its buttons on 480x800. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	// The 2x2 grid of the opening, difficulty and category screens.
	static final int[] PLAY = {120, 445}, HIGH_SCORES = {340, 445}, OPTIONS = {120, 555}, QUIT = {340, 555};
	/**
	 * The difficulty and category screens reuse the opening grid, with the fourth cell leading
	 * back to the main menu on both.
	 */
	static final int[] EASY = PLAY, MEDIUM = HIGH_SCORES, HARD = OPTIONS, GRID_MAIN_MENU = QUIT;
	static final int[] BASEBALL = PLAY, BASKETBALL = HIGH_SCORES, FOOTBALL = OPTIONS;
	static final int[] START = {240, 400};
	/**
	 * Listed in the same order as GameView.currentAnswer, which answer() relies on when it turns
	 * an answer index into a tap.
	 */
	static final int[][] ANSWERS = {{120, 385}, {340, 385}, {120, 495}, {340, 495}};
	/**
	 * One row of buttons on the game over screen.
	 */
	static final int[] PLAY_AGAIN = {140, 528}, END_MAIN_MENU = {240, 528}, END_QUIT = {340, 528};
	/**
	 * The options screen's buttons, stacked 64 pixels apart.
	 */
	static final int[] SOUND = {240, 336}, RESET_QUESTIONS = {240, 400}, RESET_SCORES = {240, 464}, OPTIONS_MAIN_MENU = {240, 528};
	static final int[] YES = {140, 445}, NO = {340, 445};
	static final int[] SCORES_MAIN_MENU = {240, 720};
	/**
	 * Closes the options screen opened from the options menu.
	 */
	static final int[] MENU_BACK = {240, 432};

	GameLauncher game;
	SQLiteDatabase db;

	@Before
	public void launch() {
		game = new GameLauncher();
		game.launch();
		// Opened on the launched activity, so it reads and writes the same database the game uses.
		db = new SQLData(game.activity).getWritableDatabase();
	}

	/**
	 * Taps in order; each tap redraws after its down and up events, so the texts afterwards belong
	 * to the screen the last tap led to.
	 */
	void tap(int[]... places) {
		for (int[] place : places) game.tap(place[0], place[1]);
	}

	/**
	 * Counts the rows the query returns, so callers write SELECT * rather than COUNT(*).
	 */
	int count(String sql, String... args) {
		try (Cursor cursor = db.rawQuery(sql, args)) {
			return cursor.getCount();
		}
	}

	/** Marks the first n questions of a set as answered right. */
	void markRight(String category, String difficulty, int n) {
		// The subquery with LIMIT picks n rows of the set; an n of 12 or more marks the whole set,
		// and 11 leaves a single question unanswered.
		db.execSQL("UPDATE questions SET wrong=1 WHERE _id IN (SELECT _id FROM questions WHERE category=? AND difficulty=? LIMIT ?)",
				new Object[] {category, difficulty, n});
	}

	Set<Integer> ids(String where, String... args) {
		Set<Integer> ids = new HashSet<>();
		// The where text is joined into the SQL as given; only the args are bound to its
		// placeholders.
		try (Cursor cursor = db.rawQuery("SELECT _id FROM questions WHERE " + where, args)) {
			while (cursor.moveToNext()) ids.add(cursor.getInt(0));
		}
		return ids;
	}

	Set<Integer> rightIds() {
		return ids("wrong=1");
	}

	int highScore(String type) {
		try (Cursor cursor = db.rawQuery("SELECT score FROM highscores WHERE type=?", new String[] {type})) {
			// Expects one row per type; a type with no row makes getInt throw rather than give 0.
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}

	/** Cursors, windows and databases opened and not yet closed, as Robolectric's CloseGuard holds them. */
	static int openResources() throws ReflectiveOperationException {
		// The set is a private static field, so it is read by reflection; callers compare two
		// readings rather than trust an absolute count.
		Field open = ShadowCloseGuard.class.getDeclaredField("openCloseGuards");
		open.setAccessible(true);
		return ((Set<?>) open.get(null)).size();
	}

	String stats() {
		// Null when no stats line was drawn, as before a round's start is tapped.
		for (String text : game.texts) if (text.startsWith("Score: ")) return text;
		return null;
	}

	void startRound(int[] difficulty, int[] category) {
		tap(PLAY, difficulty, category, START);
	}

	/** Taps the right answer of the question shown, or the one after it. */
	void answer(boolean right) {
		GameView view = game.activity.view;
		int correct = 0;
		while (!view.currentAnswer[correct].replace(",", "$$$").equals(view.currentCorrectAnswer)) correct++;
		// A wrong answer is the next one round, so a correct index of 3 taps ANSWERS[0].
		tap(ANSWERS[right ? correct : (correct + 1) % 4]);
	}

	/** Answers every question of the round, right or wrong as given in turn; gives the ids served. */
	List<Integer> playRound(boolean... right) {
		List<Integer> ids = new ArrayList<>();
		for (boolean r : right) {
			// The id is read before answering, since the view moves on to the next question; the
			// two-second wait lets that question appear.
			ids.add(game.activity.view.currentId);
			answer(r);
			game.waitSeconds(2);
		}
		return ids;
	}

	@Test
	public void firstLaunchSeedsTheQuestionsOnceAndShowsTheOpeningScreen() throws IOException {
		List<String> expected = new ArrayList<>(), seeded = new ArrayList<>();
		for (String category : new String[] {"baseball", "basketball", "football"}) {
			for (String line : Files.readAllLines(Paths.get("src/main/res/raw", category + ".txt"))) {
				expected.add(line + "," + category);
			}
		}
		try (Cursor cursor = db.rawQuery("SELECT * FROM questions", null)) {
			while (cursor.moveToNext()) {
				List<String> fields = new ArrayList<>();
				// Columns 1 to 8 rebuild a raw file line with its category appended; column 9, the
				// answered flag, starts at 0.
				for (int i = 1; i <= 8; i++) fields.add(cursor.getString(i));
				assertEquals(0, cursor.getInt(9));
				seeded.add(String.join(",", fields));
			}
		}
		Collections.sort(expected);
		Collections.sort(seeded);
		// Three categories, each with three difficulties of twelve questions.
		assertEquals(108, expected.size());
		assertEquals(expected, seeded);
		assertEquals(1, count("SELECT * FROM gameoptions WHERE sound=1"));
		assertEquals(9, count("SELECT * FROM highscores WHERE score=0"));
		assertEquals(9, count("SELECT DISTINCT type FROM highscores"));
		for (String button : new String[] {"Play Game", "View High Scores", "Game Options", "Quit Game"}) {
			assertTrue(button, game.shows(button));
		}

		// A second launch on the same data must add no rows.
		game.launch();
		assertEquals(108, count("SELECT * FROM questions"));
		assertEquals(1, count("SELECT * FROM gameoptions"));
		assertEquals(9, count("SELECT * FROM highscores"));
	}

	@Test
	public void playGameShowsTheDifficultiesWithTheirCounts() {
		// The difficulty tallies sum over the three categories, so two easy baseball and one hard
		// football give "2 of 36" and "1 of 36".
		markRight("baseball", "easy", 2);
		markRight("football", "hard", 1);
		tap(PLAY);
		assertTrue(game.shows("Easy - 2 of 36"));
		assertTrue(game.shows("Medium - 0 of 36"));
		assertTrue(game.shows("Hard - 1 of 36"));
		tap(GRID_MAIN_MENU);
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void aDifficultyShowsItsCategoriesWithTheirCounts() {
		// The easy row must not leak into the medium screen's counts.
		markRight("basketball", "medium", 3);
		markRight("basketball", "easy", 1);
		tap(PLAY, MEDIUM);
		assertTrue(game.shows("Baseball 0 of 12"));
		assertTrue(game.shows("Basketball 3 of 12"));
		assertTrue(game.shows("Football 0 of 12"));
		tap(GRID_MAIN_MENU);
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void aCategoryStartsARoundOfTwelveDistinctQuestionsOfItsSet() {
		tap(PLAY, HARD, FOOTBALL);
		assertEquals(0xFF5A1E2A, game.screen.getPixel(5, 5));
		assertTrue(game.shows("Tap Here to Start"));
		assertNull(stats());
		tap(START);
		assertTrue(stats().contains("Question: 1 of 12"));
		// An all-false array answers all twelve wrong.
		List<Integer> served = playRound(new boolean[12]);
		assertEquals(12, new HashSet<>(served).size());
		assertEquals(ids("category=? AND difficulty=?", "football", "hard"), new HashSet<>(served));
		assertTrue(game.shows("Game Over"));
	}

	@Test
	public void answersScoreByTimeLeftAndTheNextQuestionFollowsTwoSecondsLater() {
		startRound(EASY, BASEBALL);
		// The clock starts at 15, so three seconds later it shows 12.
		game.waitSeconds(3);
		assertTrue(game.shows("12"));
		answer(true);
		assertTrue(game.shows("Correct. +1900 Points."));
		// The correct-answer tally lags until the next question is shown, as the next check at
		// question 2 confirms.
		assertEquals("Score: 1900   Question: 1 of 12   Correct Answers: 0 (0%)", stats());
		game.waitSeconds(1);
		assertTrue(game.shows("Correct. +1900 Points."));
		game.waitSeconds(1);
		assertEquals("Score: 1900   Question: 2 of 12   Correct Answers: 1 (100%)", stats());

		answer(false);
		assertTrue(game.shows("Wrong. -500 Points"));
		game.waitSeconds(2);
		assertEquals("Score: 1400   Question: 3 of 12   Correct Answers: 1 (50%)", stats());

		// Letting the clock reach 0 counts as a wrong answer: 1400 - 500 = 900, and 1 right of 3
		// gives 33%.
		game.waitSeconds(15);
		assertTrue(game.shows("0"));
		game.frame();
		assertTrue(game.shows("Wrong. -500 Points"));
		game.waitSeconds(2);
		assertEquals("Score: 900   Question: 4 of 12   Correct Answers: 1 (33%)", stats());
	}

	@Test
	public void theEndOfARoundKeepsTheBestScoreAndMarksTheRightAnswers() {
		startRound(EASY, BASEBALL);
		// Five right answers given at once score 2350 each and seven wrong ones cost 500 each:
		// 11750 - 3500 = 8250, and 5 of 12 truncates to 41%.
		List<Integer> served = playRound(true, true, true, true, true, false, false, false, false, false, false, false);
		assertTrue(game.shows("Game Over"));
		assertTrue(game.shows("Your score: 8250"));
		assertTrue(game.shows("High Score: 8250"));
		assertTrue(game.shows("Correct Answers: 5 of 12 - 41%"));
		assertEquals(8250, highScore("Baseball - Easy"));
		assertEquals(1, count("SELECT * FROM highscores WHERE score<>0"));
		Set<Integer> right = new HashSet<>(served.subList(0, 5));
		assertEquals(right, rightIds());

		tap(PLAY_AGAIN);
		assertTrue(game.shows("Easy - 5 of 36"));
		tap(EASY);
		assertTrue(game.shows("Baseball 5 of 12"));
		tap(BASEBALL, START);
		// Twelve minus the five already right leaves seven questions, none of them served again.
		assertTrue(stats().contains("Question: 1 of 7"));
		for (int id : playRound(new boolean[7])) assertFalse(right.contains(id));
		// A lower score leaves the stored high score as it was.
		assertTrue(game.shows("Your score: -3500"));
		assertTrue(game.shows("High Score: 8250"));
		assertEquals(8250, highScore("Baseball - Easy"));

		tap(END_MAIN_MENU);
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void highScoresListsEveryCategoryAndDifficulty() throws ReflectiveOperationException {
		db.execSQL("UPDATE highscores SET score=? WHERE type=?", new Object[] {2500, "Football - Hard"});
		tap(HIGH_SCORES);
		assertTrue(game.shows("HIGH SCORES"));
		int open = openResources();
		game.waitSeconds(3);
		// The high score screen redraws each second; the count of open resources must stay the
		// same across those redraws.
		assertEquals("the screen's redraws leave nothing open", open, openResources());
		for (String category : new String[] {"Baseball", "Basketball", "Football"}) {
			for (String difficulty : new String[] {"Easy", "Medium", "Hard"}) {
				String type = category + " - " + difficulty;
				// Each line joins the type and its score with seven spaces.
				assertTrue(type, game.shows(type + "       " + (type.equals("Football - Hard") ? 2500 : 0)));
			}
		}
		tap(SCORES_MAIN_MENU);
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void aButtonTooNarrowForItsLabelStillDrawsIt() throws InterruptedException {
		game.texts.clear();
		// Drawing runs on a daemon thread joined with a five-second limit, so a label that never
		// fits fails the test instead of hanging it.
		Thread draw = new Thread(() -> new ImageButton().drawText(game.canvas, "Main Menu"));
		draw.setDaemon(true);
		draw.start();
		draw.join(5000);
		assertFalse("the label is still shrinking", draw.isAlive());
		assertTrue(game.shows("Main Menu"));
	}

	@Test
	public void gameOptionsSwitchSoundAndResetOnlyWhenConfirmed() {
		tap(OPTIONS);
		assertTrue(game.shows("Turn sound effects off"));
		tap(SOUND);
		assertTrue(game.shows("Turn sound effects on"));
		assertEquals(1, count("SELECT * FROM gameoptions WHERE sound=0"));

		ShadowSoundPool sounds = shadowOf(game.activity.view.soundPool);
		// Played sounds are cleared after sound is turned off, so the check further on sees only
		// what was played while it was off.
		sounds.clearPlayed();
		markRight("football", "easy", 4);
		tap(RESET_QUESTIONS);
		assertTrue(game.shows("Reset Questions?"));
		tap(NO);
		assertFalse(game.shows("Reset Questions?"));
		assertEquals(4, rightIds().size());
		tap(RESET_QUESTIONS, YES);
		assertEquals(0, rightIds().size());
		assertEquals("Questions have been reset.", ShadowToast.getTextOfLatestToast());

		db.execSQL("UPDATE highscores SET score=? WHERE type=?", new Object[] {900, "Baseball - Hard"});
		tap(RESET_SCORES);
		assertTrue(game.shows("Reset High Scores?"));
		tap(NO);
		assertEquals(900, highScore("Baseball - Hard"));
		tap(RESET_SCORES, YES);
		assertEquals(0, highScore("Baseball - Hard"));
		assertEquals("High Scores have been reset.", ShadowToast.getTextOfLatestToast());
		assertFalse(sounds.wasResourcePlayed(R.raw.makeselection));

		// The sound setting outlives a relaunch through the gameoptions table, and turning it back
		// on makes the main menu button play its sound.
		game.launch();
		tap(OPTIONS);
		assertTrue(game.shows("Turn sound effects on"));
		tap(SOUND);
		assertTrue(game.shows("Turn sound effects off"));
		tap(OPTIONS_MAIN_MENU);
		assertTrue(shadowOf(game.activity.view.soundPool).wasResourcePlayed(R.raw.makeselection));
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void theOptionsMenuPausesTheClockOpensOptionsAndEndsARound() {
		startRound(EASY, BASEBALL);
		game.waitSeconds(2);
		assertTrue(game.shows("13"));
		game.openMenu();
		// The clock stands still while the menu is open, so it still shows 13 after five seconds.
		game.waitSeconds(5);
		game.closeMenu();
		assertTrue(game.shows("13"));
		game.waitSeconds(1);
		assertTrue(game.shows("12"));

		game.menu("options");
		assertTrue(game.shows("Game Options"));
		game.waitSeconds(4);
		tap(MENU_BACK);
		assertTrue(game.shows("12"));
		game.waitSeconds(1);
		assertTrue(game.shows("11"));

		game.menu("mainmenu");
		assertTrue(game.shows("Play Game"));
		tap(PLAY);
		game.menu("options");
		tap(MENU_BACK);
		assertTrue(game.shows("Easy - 0 of 36"));
		tap(EASY, BASEBALL, START);
		// A wrong answer still pending when the round is left must not reach the next round, which
		// starts at score 0.
		answer(false);
		game.menu("mainmenu");
		startRound(EASY, BASEBALL);
		assertFalse(game.shows("Wrong. -500 Points"));
		game.waitSeconds(2);
		assertEquals("Score: 0   Question: 1 of 12   Correct Answers: 0 (0%)", stats());

		game.menu("mainmenu");
		tap(OPTIONS);
		// From the options screen, the menu's options item leads to the main options rather than
		// the game options.
		game.menu("options");
		assertTrue(game.shows("Main Options"));
		assertFalse(game.shows("Game Options"));
	}

	@Test
	public void theBackKeyKeepsTheScreenAndVoidsAMenuChoiceMadeWithIt() {
		tap(PLAY);
		// Back leaves the screen as it is; a back press voids the next menu choice, and only the
		// choice after that takes effect.
		game.back();
		game.frame();
		assertTrue(game.shows("Easy - 0 of 36"));
		game.back();
		game.select("mainmenu");
		game.frame();
		assertTrue(game.shows("Easy - 0 of 36"));
		game.select("mainmenu");
		game.frame();
		assertTrue(game.shows("Play Game"));
	}

	@Test
	public void quitGameEndsTheProcessWithStatusZero() {
		// untilExit turns the game's System.exit into a status, so the test process carries on.
		assertEquals(Integer.valueOf(0), GameLauncher.untilExit(() -> tap(QUIT)));
		assertEquals(Integer.valueOf(0), GameLauncher.untilExit(() -> game.select("quitgame")));
		// With 11 of 12 marked, the round holds one question and a single answer ends it.
		markRight("basketball", "hard", 11);
		startRound(HARD, BASKETBALL);
		playRound(true);
		assertTrue(game.shows("Game Over"));
		assertEquals(Integer.valueOf(0), GameLauncher.untilExit(() -> tap(END_QUIT)));
	}

	@Test
	public void aRoundServesTheUnansweredQuestionsThenTheWholeSetAgain() {
		// Nine of twelve marked leave three to serve; once all twelve are right, the next round
		// serves the whole set again.
		markRight("baseball", "medium", 9);
		startRound(MEDIUM, BASEBALL);
		assertTrue(stats().contains("Question: 1 of 3"));
		playRound(true, true, true);
		assertEquals(12, count("SELECT * FROM questions WHERE wrong=1"));
		tap(PLAY_AGAIN, MEDIUM);
		assertTrue(game.shows("Baseball 12 of 12"));
		tap(BASEBALL, START);
		assertTrue(stats().contains("Question: 1 of 12"));
	}

	@Test
	public void commasStoredAsDollarsShowAsCommasAndStillMatch() {
		// Leaves unanswered only the two questions whose text holds a comma, so the round serves
		// just those.
		db.execSQL("UPDATE questions SET wrong=1 WHERE category='baseball' AND difficulty='medium' AND question NOT LIKE ? AND question NOT LIKE ?",
				new Object[] {"In 1941%", "How far%"});
		startRound(MEDIUM, BASEBALL);
		for (int i = 0; i < 2; i++) {
			String question = game.activity.view.currentQuestion;
			assertTrue(question, question.startsWith("In 1941, who") || question.startsWith("How far"));
			answer(true);
			assertTrue(game.shows("Correct. +2350 Points."));
			assertTrue(game.shows("Q: In 1941,") || game.shows("B. 60 feet, 6 inches"));
			for (String text : game.texts) assertFalse(text, text.contains("$$$"));
			game.waitSeconds(2);
		}
		assertTrue(game.shows("Correct Answers: 2 of 2 - 100%"));
	}

	@Test
	public void theTalliesStartAfreshEachTimeTheirScreenIsEntered() {
		// Entering a screen again must not add to its tallies, which stay at 0.
		tap(PLAY, GRID_MAIN_MENU, PLAY);
		assertTrue(game.shows("Easy - 0 of 36"));
		tap(EASY, GRID_MAIN_MENU, PLAY, EASY);
		assertTrue(game.shows("Baseball 0 of 12"));
		game.menu("mainmenu");
		tap(PLAY);
		assertTrue(game.shows("Medium - 0 of 36"));
		tap(MEDIUM);
		assertTrue(game.shows("Football 0 of 12"));
	}
}
