/*
 * Sets level one's goal of 55 reached with energy 90, then checks the refill, the bonus and that
 * the level-complete screen reveals the picture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelCompleteTest extends Phone {
    @Test
    public void theGoalRefillsTheBoardAddsTheBonusAndRevealsThePicture() {
        GameCanvas game = newGame();
        serially(() -> {
            Hud.energy = 90;
            Hud.cleared = 55;
        });
        play(() -> GameCanvas.playing);
        assertEquals(MapLayer.rows * MapLayer.cols, cells(game, 1));
        // 90 / 3 + 5 * 4 + 1 * 3 = 53, so the total becomes 143.
        assertEquals(90 / 3 + 5 * 4 + 1 * 3, Hud.bonus);
        assertEquals(90 + Hud.bonus, Hud.totalScore);
        play(() -> current() instanceof GameCanvas2);
        assertEquals(MapLayer.rows * MapLayer.cols, cells(game, 0));
        assertTrue(game.levelManager.levelImage != null);
    }
}
