/*
 * Ends a new game with no lives, paints a frame and checks the lose image's pixel at (60, 30)
 * lands at the screen's centre, then that -7 returns to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest extends Phone {
    @Test
    public void noLivesLeftShowsTheLoseScreenWhoseMainMenuKeyShowsTheMenu() {
        final GameCanvas game = newGame();
        gameOver();
        serially(() -> game.paint(screen.getGraphics()));
        int[] shown = new int[1], lose = new int[1];
        screen.getRGB(shown, 0, 1, 120, 160, 1, 1);
        ImageLoader.loseImage.getRGB(lose, 0, 1, 60, 30, 1, 1);
        assertEquals(lose[0], shown[0]);
        press(-7);
        menu();
    }
}
