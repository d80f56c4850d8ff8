package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest extends Phone {
    @Test
    public void aCutFromTheTopBorderToTheLeftBorderClearsTheCellsInside() {
        GameCanvas game = newGame();
        // The first ball runs from the centre to the top left corner and away again; then the
        // head goes right along the top border, down, and left to the left border.
        play(() -> GameCanvas.oneUpTicks >= 45, -4);
        play(() -> GameCanvas.headX >= 44, -2);
        play(() -> GameCanvas.headY >= 64, -3);
        play(() -> Hud.cleared > 0 || Hud.life < 5);
        // A lost life also ends the previous loop, so check that none was lost.
        assertEquals(5, Hud.life);
        // The cut should leave 9 * 8 = 72 cells counted by cells(game, 0).
        assertEquals(9 * 8, cells(game, 0));
        assertEquals(1, Hud.cleared);
    }
}
