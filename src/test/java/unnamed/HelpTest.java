/*
 * Checks the help screen's scrolling from menu item four and, through reflection on its private
 * lines array, how HelpText breaks text into lines.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class HelpTest extends Phone {
    @Test
    public void helpOpensAtTheTopAndScrollsBetweenItsEnds() {
        choose(4);
        until("Help", () -> current() instanceof HelpCanvas);
        // Up at the top keeps the offset at 0; each down step adds 25.
        press(-1);
        assertEquals(0, HelpText.scrollOffset);
        press(-2);
        assertEquals(25, HelpText.scrollOffset);
        int end = 0;
        // Presses down until the offset stops changing, at most 100 times, to find the bottom end.
        for (int i = 0; i < 100 && end != HelpText.scrollOffset; i++) {
            end = HelpText.scrollOffset;
            press(-2);
        }
        assertTrue(end > 25 && end == HelpText.scrollOffset);
        // -7 leaves help for the menu.
        press(-7);
        choose(4);
        until("Help", () -> current() instanceof HelpCanvas);
        // Reopening help starts at the top again.
        assertEquals(0, HelpText.scrollOffset);
        press(-7);
    }

    @Test
    public void aLoneMarkEndsALineAndWordsWrapAtTheWidth() throws Exception {
        menu();
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The text column is this wide less two font lines and 16: "one two" fits, "three" does not.
        HelpText help = new HelpText("one two three >    four", font.stringWidth("one two") + 2 * font.getHeight() + 16, 200);
        Field lines = HelpText.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertArrayEquals(new String[] {"one two", "three", "four"}, (String[]) lines.get(help));
        // A trailing mark adds no empty line after the last one.
        help = new HelpText("one two >", font.stringWidth("one two") + 2 * font.getHeight() + 16, 200);
        assertArrayEquals(new String[] {"one two"}, (String[]) lines.get(help)); // a mark at the very end
    }
}
