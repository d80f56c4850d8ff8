/*
 * Backs out of a paused level-two game and checks that the main menu appears and the store holds
 * exactly one continue record with level two, the score and the lives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BackTest extends Phone {
    @Test
    public void backFromPauseAtLevelTwoSavesTheContinuePointAndShowsTheMenu() {
        final GameCanvas game = levelTwo();
        press(-7);
        // Captured after the pause and before leaving it: the saved score is the running total
        // plus the current energy.
        int score = Hud.totalScore + Hud.energy, lives = Hud.life;
        press(-6);
        menu();
        final int[] records = {0};
        serially(() -> {
            try {
                records[0] = RecordStore.openRecordStore("PrevGameDetails", true).getNumRecords();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            game.app.menu.scoreScreen.loadContinue();
        });
        assertEquals(1, records[0]);
        assertEquals(2, ScoreScreen.savedLevel);
        assertEquals(score, ScoreScreen.savedScore);
        assertEquals(lives, ScoreScreen.savedLives);
    }
}
