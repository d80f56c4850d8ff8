/*
 * Menu items two and three open Form screens; each test opens one, fires its Back command and
 * waits for the same menu canvas to return.
 */
package unnamed;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class EngineScreensTest extends Phone {
    private static void opensAndGoesBack(int item) {
        final MenuCanvas menu = menu();
        choose(item);
        until("its screen", () -> current() instanceof Form);
        fire("Back");
        until("the menu", () -> current() == menu);
    }

    @Test
    public void aboutOpensAndBackReturnsToTheMenu() {
        opensAndGoesBack(3);
    }

    @Test
    public void appPowerOpensAndBackReturnsToTheMenu() {
        opensAndGoesBack(2);
    }
}
