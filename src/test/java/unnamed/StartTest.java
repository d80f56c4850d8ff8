/*
 * Waits for the splash screen, then checks that its menu field is the same object menu() returns.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void theSplashLeadsToTheMainMenu() {
        until("the splash", () -> current() instanceof SplashCanvas);
        SplashCanvas splash = (SplashCanvas) current();
        assertSame(splash.menu, menu());
    }
}
