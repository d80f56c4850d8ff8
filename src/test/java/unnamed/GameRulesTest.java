/*
 * Checks game rules on a quiet game, driving frames by calling paint directly: collisions with the
 * trail, a ball on the trail, chaser and wanderer touches, and each level's settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameRulesTest extends Phone {
    private GameCanvas game;

    @Before
    public void quiet() {
        game = quietGame();
    }

    private void assertALifeLostAndTheTrailCleared() {
        game.board.layer.setCell(3, 3, 5); // more of the trail, elsewhere
        game.paint(screen.getGraphics());
        assertEquals(4, Hud.life);
        assertEquals(0, cells(game, 5));
    }

    @Test
    public void runningIntoItsOwnTrailCostsALifeAndClearsTheTrail() {
        // Key -4 turns the head right, matching the trail placed one column to its right.
        game.keyPressed(-4);
        // Pixel (40, 100) is cell (9, 17): (40 - 4) / 4 = 9 and (100 - 32) / 4 = 17.
        GameCanvas.headX = 40;
        GameCanvas.headY = 100;
        game.board.layer.setCell(10, 17, 5); // the trail, one cell right of the head
        assertALifeLostAndTheTrailCleared();
        // After the lost life the head is back at y 32, the board's top row.
        assertEquals(32, GameCanvas.headY);
    }

    @Test
    public void runningDownIntoItsOwnTrailCostsALifeAndClearsTheTrail() {
        game.keyPressed(-2);
        GameCanvas.headX = 40;
        GameCanvas.headY = 100;
        game.board.layer.setCell(9, 18, 5); // the trail, one cell below the head
        assertALifeLostAndTheTrailCleared();
    }

    @Test
    public void withNoTurnsAClearedCellUnderTheHeadWipesTheLooseTrail() {
        GameCanvas.headX = 40;
        GameCanvas.headY = 100;
        // With no turn recorded, the cleared cell (9, 17) under the head alone must wipe the stray
        // trail at (3, 3).
        game.board.layer.setCell(9, 17, 0);
        game.board.layer.setCell(3, 3, 5);
        game.paint(screen.getGraphics());
        assertEquals(0, cells(game, 5));
    }

    @Test
    public void aBallOnTheTrailCostsALifeAndClearsTheTrail() {
        game.board.layer.setCell(29, 32, 5); // under the first ball, at the centre
        assertALifeLostAndTheTrailCleared();
    }

    @Test
    public void aWandererTouchLeavesTheChaserItsPenalty() {
        SpriteManager sprites = new SpriteManager(game);
        int energy = Hud.energy, spacing = game.getHeight() / 8;
        GameCanvas.chaserTicks = 20; // both windows open, the chaser at its first slot
        GameCanvas.wandererTicks = 60; // and the wanderer at its first
        GameCanvas.oneUpTicks = 0;
        // The first draw puts the head two spacings past (40, 40), each an eighth of the screen
        // height; the second moves it clear to (70, 70).
        game.headSprite.setRefPixelPosition(40 + 2 * spacing, 40 + 2 * spacing);
        sprites.drawSprites(screen.getGraphics());
        game.headSprite.setRefPixelPosition(70, 70);
        sprites.drawSprites(screen.getGraphics());
        // The two frames together must add 10 and take 10, leaving energy where it began.
        assertEquals(energy + 10 - 10, Hud.energy);
    }

    @Test
    public void eachLevelHasItsGoalFlagsFillAndLives() {
        for (int level = 1; level <= 5; level++) {
            if (level > 1) {
                // Level one comes from quietGame; loadLevelImage(level - 1) builds each later
                // level, as the continue path does with stage - 1.
                game.loader.loadLevelImage(level - 1);
            }
            int goal = 50 + 5 * level;
            assertEquals(level, GameCanvas.stage);
            assertEquals(goal, Hud.goal);
            assertEquals(MapLayer.rows * MapLayer.cols, cells(game, level));
            assertEquals(new int[] {5, 5, 6, 7, 7}[level - 1], Hud.life); // a life more on levels three and four
            boolean[] enabled = {GameCanvas.level1Enabled, GameCanvas.level2Enabled, GameCanvas.level3Enabled,
                GameCanvas.level4Enabled, GameCanvas.level5Enabled};
            for (int i = 0; i < 5; i++) {
                assertEquals(i == level - 1, enabled[i]);
            }
            // One short of the goal a frame leaves playing false; at the goal the next frame sets
            // it.
            Hud.cleared = goal - 1;
            game.paint(screen.getGraphics());
            assertFalse(GameCanvas.playing);
            // Enemy count by level: 2 on one, 3 on two and three, 4 on four and five.
            assertEquals(level == 1 ? 2 : level < 4 ? 3 : 4, game.enemyCount);
            Hud.cleared = goal;
            game.paint(screen.getGraphics());
            assertTrue(GameCanvas.playing);
        }
    }
}
