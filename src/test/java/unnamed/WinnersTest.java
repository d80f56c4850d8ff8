/*
 * Reads the five default scores from the menu, writes five new ones unsorted, opens menu entry 1
 * and expects them highest first, then presses key -7 and waits for the menu again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class WinnersTest extends Phone {
    @Test
    public void winnersShowsTheFiveStoredScoresHighestFirst() {
        menu();
        assertEquals(Arrays.asList("*****0:0", "*****1:0", "*****2:0", "*****3:0", "*****4:0"), scores());
        writeScores("a:20", "b:50", "c:10", "d:40", "e:30");
        choose(1);
        until("Winners", () -> current() instanceof ScoreScreen && ((ScoreScreen) current()).scoreValues[0] == 50);
        assertArrayEquals(new int[] {50, 40, 30, 20, 10}, ((ScoreScreen) current()).scoreValues);
        press(-7);
        menu();
    }
}
