/*
 * Choosing menu item five must make the MIDlet call notifyDestroyed.
 */
package unnamed;

import org.junit.Test;

public class ExitTest extends Phone {
    @Test
    public void exitEndsTheMidlet() {
        choose(5);
        until("the MIDlet to end", () -> platform.toString().contains("notifyDestroyed"));
    }
}
