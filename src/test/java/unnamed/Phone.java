package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as a user does, through MicroEmulator's Headless launcher, once per test JVM,
 * and presses keys on the current screen on the emulator's event thread.
 */
abstract class Phone {
    interface Check { boolean holds() throws Exception; }

    static {
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.MainMidlet"});
    }

    static DisplayAccess access() {
        until("the MIDlet", () -> MIDletBridge.getMIDletAccess() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess() != null);
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    static void until(String what, Check check) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!check.holds()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Runs on the emulator's event thread, between paints, and waits for it. */
    static void serially(final Runnable r) {
        final boolean[] done = {false};
        access().getDisplay().callSerially(() -> { r.run(); done[0] = true; });
        until("the event thread", () -> done[0]);
    }

    static void press(final int... keys) {
        for (final int key : keys) {
            serially(() -> access().keyPressed(key));
        }
    }

    /** The main menu, with the splash hurried along by its own repaints. */
    static MenuCanvas menu() {
        until("the main menu", () -> {
            Displayable d = current();
            if (d instanceof SplashCanvas) {
                ((SplashCanvas) d).requestRepaint();
            }
            return d instanceof MenuCanvas;
        });
        return (MenuCanvas) current();
    }
}
