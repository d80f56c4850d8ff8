/*
 * Starts a game, plays key presses until the head passes a set row and then a column, and expects
 * exactly one stored segment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TurnTest extends Phone {
    @Test
    public void aTurnInTheBottomRowsStoresItsSnapshot() {
        newGame();
        play(() -> true, -2); // down the left border
        play(() -> GameCanvas.headY >= 32 + 4 * 66, -4);
        play(() -> GameCanvas.headX > 4);
        assertEquals(1, GameCanvas.segmentCount);
    }
}
