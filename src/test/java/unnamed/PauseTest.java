/*
 * The right soft key, -7, pauses the game: oneUpTicks, read here as a frame counter, stops while
 * paused and climbs again after a second press.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends Phone {
    @Test
    public void theRightSoftKeyPausesAndResumes() throws InterruptedException {
        newGame();
        press(-7);
        assertTrue(GameCanvas.paused);
        Thread.sleep(500); // the next frame shows the pause and stops the timer
        final int frames = GameCanvas.oneUpTicks;
        Thread.sleep(500);
        assertEquals(frames, GameCanvas.oneUpTicks);
        press(-7);
        assertFalse(GameCanvas.paused);
        until("the game to run again", () -> GameCanvas.oneUpTicks > frames);
    }
}
