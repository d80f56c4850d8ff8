/*
 * Starting from the menu must give level one, five lives, goal 55 and no score, and again after a
 * game over reached from level two.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class NewGameTest extends Phone {
    private static void assertLevelOneWithFiveLives() {
        assertEquals(1, GameCanvas.stage);
        assertEquals(5, Hud.life);
        assertEquals(55, Hud.goal);
        assertEquals(0, Hud.totalScore);
    }

    @Test
    public void startGivesLevelOneWithFiveLivesAlsoAfterAGameOver() {
        GameCanvas first = newGame();
        assertLevelOneWithFiveLives();
        nextLevel();
        gameOver(-7);
        // A fresh GameCanvas, not the finished one.
        assertNotSame(first, newGame());
        assertLevelOneWithFiveLives();
    }
}
