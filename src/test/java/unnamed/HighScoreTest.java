/*
 * Reaches the high-score name form from a game over on level two and checks what Ok with an empty
 * name and Cancel store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class HighScoreTest extends Phone {
    /** A game over past level one, then Save Score. */
    private static void nameForm() {
        levelTwo();
        gameOver(-6);
        until("the name form", () -> current() instanceof Form);
    }

    @Test
    public void okWithAnEmptyNameStoresNoNameInPlaceOfTheLowestScore() {
        menu();
        writeScores("a:50", "b:10", "c:40", "d:30", "e:20");
        nameForm();
        fire("Ok");
        menu();
        // The lowest score, b:10 in record two, is replaced in place by NoName with the game's
        // total; the other records keep their order.
        assertEquals(Arrays.asList("a:50", "NoName:" + Hud.totalScore, "c:40", "d:30", "e:20"), scores());
    }

    @Test
    public void cancelStoresNothing() {
        menu();
        List<String> before = scores();
        nameForm();
        fire("Cancel");
        menu();
        assertEquals(before, scores());
    }
}
