/*
 * Drives whole games through Robolectric. Each test presses the launcher menu's New Game, builds
 * the PreGame that the click started, then clicks level buttons and answer options. It checks the
 * static state that PreGame and GameOver share (QuestPointers, puStatScore, strikes and
 * Totalpoints) along with views, toasts and the vibrator. Countdown and banner timers advance only
 * when the main looper is idled, so a test's waits cost no real time. Right and wrong answers are
 * picked by looking up the shown question in the events table, whose ans1 column holds the right
 * answer.
 */
package org.Obtaren.Philippine_Destinations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.Obtaren.Philippine_Destinations.MenuTest.launch;
import static org.Obtaren.Philippine_Destinations.MenuTest.startedClass;
import static org.Obtaren.Philippine_Destinations.MenuTest.text;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Index 0 is level 1, so answer takes a zero-based level.
	 */
	static final int[] LEVELS = {R.id.level1_button, R.id.level2_button, R.id.level3_button, R.id.level4_button};
	static final int[] OPTIONS = {R.id.option_1a, R.id.option_1b, R.id.option_1c, R.id.option_1d};
	PreGame game;

	/** The menu's New Game, then the PreGame that it starts. */
	@Before
	public void newGame() throws Exception {
		Activity menu = launch();
		menu.findViewById(R.id.new_button).performClick();
		// Built with the intent the menu started, so PreGame gets what a real New Game passes it.
		game = Robolectric.buildActivity(PreGame.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static void idle(Duration duration) {
		// Runs the main looper's tasks that fall due within the duration, moving its clock forward
		// by that much.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** The answers stored for the question: the right one first. */
	static String[] answersOf(String question) {
		Cursor cursor = GenTrivia.events.getReadableDatabase().rawQuery(
				"SELECT ans1, ans2, ans3, ans4 FROM events WHERE question = ?", new String[] {question});
		cursor.moveToFirst();
		// If no row has that text, the cursor is empty and getString throws.
		String[] answers = {cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
		cursor.close();
		return answers;
	}

	/** Draws a question of the level and answers it. */
	void answer(int level, boolean right) {
		game.findViewById(LEVELS[level]).performClick();
		choose(right);
	}

	/** Clicks the right or a wrong answer of the question shown. */
	void choose(boolean right) {
		// Clicks the first option whose text matches or fails to match the right answer, as asked.
		// If none qualifies, nothing is clicked.
		String rightAnswer = answersOf(text(game, R.id.question1))[0];
		for (int option : OPTIONS)
			if (text(game, option).equals(rightAnswer) == right) {
				game.findViewById(option).performClick();
				return;
			}
	}

	/** The view lies whole within the window, below the banners. */
	static void assertInWindow(View view) {
		idle(Duration.ZERO); // lays the screen out
		Rect shown = new Rect();
		assertTrue(view.getGlobalVisibleRect(shown));
		// Equal heights mean the view is not cut off at the top or bottom of the window.
		assertEquals(view.getHeight(), shown.height());
	}

	@Test
	public void newGameFillsTheQuestionsOnceAndStartsWithNoScoreAndTurningBanners() throws Exception {
		assertEquals(11, DatabaseUtils.queryNumEntries(GenTrivia.events.getReadableDatabase(), "events"));
		// These are the questions left per level, and they sum to the 11 rows. Answering all of
		// them right gives 4×100 + 3×200 + 2×300 + 2×400 = 2400.
		assertArrayEquals(new int[] {4, 3, 2, 2}, PreGame.QuestPointers);
		assertEquals(2400, GameOver.Totalpoints, 0);
		assertEquals(0, PreGame.puStatScore);
		assertEquals(0, PreGame.strikes);
		assertEquals("Level 4", text(game, R.id.level4_button));
		for (int level : LEVELS)
			assertInWindow(game.findViewById(level));

		View banner1 = game.findViewById(R.id.adPreGame1), banner2 = game.findViewById(R.id.adPreGame2);
		idle(Duration.ofMillis(25));
		boolean firstShown = banner1.getVisibility() == View.VISIBLE;
		// Exactly one banner shows at a time, and 25 seconds later the two have swapped.
		assertEquals(firstShown, banner2.getVisibility() == View.GONE);
		idle(Duration.ofSeconds(25));
		assertEquals(!firstShown, banner1.getVisibility() == View.VISIBLE);
		assertEquals(!firstShown, banner2.getVisibility() == View.GONE);

		launch().findViewById(R.id.new_button).performClick();
		// A second New Game must not add the questions again.
		assertEquals(11, DatabaseUtils.queryNumEntries(GenTrivia.events.getReadableDatabase(), "events"));
		assertArrayEquals(new int[] {4, 3, 2, 2}, PreGame.QuestPointers);
	}

	@Test
	public void aQuestionShowsItsFourAnswersAndARightOneAddsHundredTimesTheLevel() {
		game.findViewById(R.id.level2_button).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.Game1Screen).getVisibility());
		assertInWindow(game.findViewById(R.id.question1));
		String[] answers = answersOf(text(game, R.id.question1));
		String[] shown = new String[4];
		for (int i = 0; i < 4; i++)
			shown[i] = text(game, OPTIONS[i]);
		Arrays.sort(answers);
		Arrays.sort(shown);
		assertArrayEquals(answers, shown);
		idle(Duration.ofMillis(10));
		// Level 2's countdown shows 19 just after it starts.
		assertEquals("19", text(game, R.id.time1));

		choose(true);
		// A right level-2 answer scores 100 × 2 = 200, and the level drops from 3 questions left
		// to 2.
		assertEquals(200, PreGame.puStatScore);
		assertEquals("Score: 200", text(game, R.id.score_button));
		assertEquals(game.getString(R.string.stGood), ShadowToast.getTextOfLatestToast());
		assertEquals(2, PreGame.QuestPointers[1]);
		assertEquals(View.VISIBLE, game.findViewById(R.id.PreGameScreen).getVisibility());
		assertEquals(0, PreGame.strikes);
	}

	@Test
	public void aWrongAnswerTakesThePointsOffMarksAStrikeAndVibrates() {
		answer(0, false);
		assertEquals(-100, PreGame.puStatScore);
		assertEquals(1, PreGame.strikes);
		assertEquals(R.drawable.broken, shadowOf(game.findViewById(R.id.strike1_button).getBackground()).getCreatedFromResId());
		assertEquals(game.getString(R.string.stBad2), ShadowToast.getTextOfLatestToast());
		assertEquals(500, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void runningOutOfTimeIsAStrike() {
		game.findViewById(R.id.level4_button).performClick();
		// Level 4's countdown reads 1 at 28.01 s and gives the strike within the next second,
		// costing 400.
		idle(Duration.ofMillis(28010));
		assertEquals("1", text(game, R.id.time1));
		assertEquals(0, PreGame.strikes);
		idle(Duration.ofSeconds(1));
		assertEquals(1, PreGame.strikes);
		assertEquals(-400, PreGame.puStatScore);
		assertEquals(View.VISIBLE, game.findViewById(R.id.PreGameScreen).getVisibility());
	}

	@Test
	public void theThirdStrikeEndsTheGame() throws Exception {
		answer(0, false);
		answer(0, false);
		assertFalse(game.isFinishing());
		answer(0, false);
		assertTrue(game.isFinishing());
		assertEquals(GameOver.class, startedClass(game));
		GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
		assertEquals(over.getString(R.string.Game_Over), text(over, R.id.study_model));
		// Three wrong level-1 answers leave −300, below zero, which gets the first comment.
		assertEquals(GenTrivia.ScoreComments[0], text(over, R.id.study_country));
	}

	@Test
	public void usedUpLevelsGoBlankAndAnsweringTheLastQuestionOpensTheWinScreen() throws Exception {
		for (int level = 0; level < 4 && !game.isFinishing(); level++) {
			// The last right answer can finish the game, so both loops stop as soon as it does.
			while (PreGame.QuestPointers[level] > 0 && !game.isFinishing())
				answer(level, true);
			assertEquals("", text(game, LEVELS[level]));
			if (level == 0) {
				game.findViewById(R.id.level1_button).performClick();
				// A spent level's button shows no text and no longer opens a question.
				assertEquals(View.GONE, game.findViewById(R.id.Game1Screen).getVisibility());
			}
		}
		assertTrue(game.isFinishing());
		assertEquals(GameOver.class, startedClass(game));
		// Every question answered right gives the full 2400.
		assertEquals(2400, PreGame.puStatScore);

		GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
		assertEquals(over.getString(R.string.Game_OverCon), text(over, R.id.study_model));
		assertEquals(over.getString(R.string.Game_OverMaster), text(over, R.id.go_score));
		assertEquals(over.getString(R.string.Game_OverWin), text(over, R.id.game_over_exit));
		assertEquals("", text(over, R.id.study_country));
	}

	@Test
	public void gameOverCommentsFollowTheScoreBandsOfTheTotal() {
		// Each pair holds a score and its expected comment index. The limits 840, 1320 and 2040
		// are 35%, 55% and 85% of 2400, and each pair tests one side of a limit.
		int[][] scoreToComment = {{-100, 0}, {0, 1}, {840, 1}, {841, 2}, {1320, 2}, {1321, 3}, {2040, 3}, {2041, 4}};
		for (int[] band : scoreToComment) {
			PreGame.puStatScore = band[0];
			// GameOver reads the static score, so each build shows that band's score.
			GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
			assertEquals("  " + over.getString(R.string.Game_Over2) + " " + band[0] + "\n", text(over, R.id.go_score));
			assertEquals(GenTrivia.ScoreComments[band[1]], text(over, R.id.study_country));
		}
	}
}
