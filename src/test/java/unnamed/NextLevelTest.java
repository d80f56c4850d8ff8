/*
 * After Next from level one, waits for the reset to finish and checks level two's goal of 60, its
 * three enemies and the continue record it saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NextLevelTest extends Phone {
    @Test
    public void nextGivesLevelTwoAndSavesTheContinuePoint() {
        final GameCanvas game = levelTwo();
        play(() -> !GameCanvas.resetRequested);
        assertEquals(60, Hud.goal);
        assertEquals(3, game.enemyCount);
        serially(() -> game.app.menu.scoreScreen.loadContinue());
        assertEquals(2, ScoreScreen.savedLevel);
        assertEquals(Hud.totalScore, ScoreScreen.savedScore);
        assertEquals(Hud.life, ScoreScreen.savedLives);
    }
}
