/*
 * Saves a continue point of level three, score 120 and four lives, then starts from the menu and
 * checks the game resumes there with goal 65, the level-three flag and its picture loaded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueTest extends Phone {
    @Test
    public void startResumesAtTheSavedLevelWithTheSavedLives() {
        final MenuCanvas menu = menu();
        serially(() -> menu.scoreScreen.saveContinue(3, 120, 4));
        GameCanvas game = newGame();
        assertEquals(3, GameCanvas.stage);
        assertEquals(4, Hud.life);
        assertEquals(120, Hud.energy);
        assertEquals(65, Hud.goal);
        assertTrue(GameCanvas.level3Enabled && !GameCanvas.level1Enabled);
        assertFalse(game.loader.levelImage == null);
    }
}
