package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the game as a user does, through MicroEmulator's Headless launcher, once per test JVM,
 * and presses keys on the current screen on the emulator's event thread.
 */
abstract class Phone {
    interface Check { boolean holds(); }

    /** The platform requests and exits the MIDlet asked the emulator for. */
    static final List<String> platform = new Vector<String>();
    /** Frames the tests paint themselves land here, as the display's would. */
    static final Image screen;

    static {
        // The system class loader lets the tests and the MIDlet share classes, so the static
        // fields the tests read are the game's own.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.MainMidlet"});
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        // Every call passes through to the emulator. platformRequest and notifyDestroyed are
        // recorded first.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, m, args) -> {
                    if (m.getName().equals("platformRequest") || m.getName().equals("notifyDestroyed")) {
                        platform.add(m.getName() + " " + args[0]);
                    }
                    return m.invoke(emulator, args);
                }));
        // Frames the tests paint themselves are drawn here instead of on the display.
        screen = Image.createImage(240, 320);
    }

    static DisplayAccess access() {
        // The MIDlet starts on another thread, so its display may not exist yet.
        until("the MIDlet", () -> MIDletBridge.getMIDletAccess() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess() != null);
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    static void until(String what, Check check) {
        // Waits up to 20 seconds and checks every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!check.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs on the emulator's event thread, between paints, and waits for it. */
    static void serially(final Runnable r) {
        final Throwable[] failed = {null};
        final boolean[] done = {false};
        // callSerially runs r between paints on the event thread, so game state never changes in
        // the middle of a frame.
        access().getDisplay().callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                // Caught here and rethrown on the test thread, where JUnit reports it.
                failed[0] = t;
            }
            done[0] = true;
        });
        until("the event thread", () -> done[0]);
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    static void press(final int... keys) {
        for (final int key : keys) {
            // One serial call per key, so each key is handled before the next one.
            serially(() -> access().keyPressed(key));
        }
    }

    /** Fires the current screen's command with this label, as its soft key does. */
    static void fire(final String label) {
        serially(() -> {
            for (Object ui : access().getCurrentUI().getCommandsUI()) {
                if (((CommandUI) ui).getCommand().getLabel().equals(label)) {
                    access().commandAction(((CommandUI) ui).getCommand(), access().getCurrent());
                    return;
                }
            }
            throw new AssertionError("no command " + label);
        });
    }

    /** The main menu, with the splash hurried along by its own repaints. */
    static MenuCanvas menu() {
        until("the main menu", () -> {
            Displayable d = current();
            // The splash advances only when repainted, so asking for a repaint hurries it to the
            // menu.
            if (d instanceof SplashCanvas) {
                ((SplashCanvas) d).requestRepaint();
            }
            return d instanceof MenuCanvas;
        });
        return (MenuCanvas) current();
    }

    /**
     * Chooses menu item n: up onto the top banner, then down n + 1 times, then select (not for -1).
     * The first key makes the highlight follow the menu again: the game's frames set it too.
     */
    static void choose(int n) {
        menu();
        press(-2);
        // At most nine presses up to reach the top banner.
        for (int i = 0; i < 9 && !AdManager.topHighlight; i++) {
            press(-1);
        }
        for (int i = 0; i <= n; i++) {
            press(-2);
        }
        if (n >= 0) {
            press(-5);
        }
    }

    /**
     * Paints the current game frame by frame, beside its own timer, until the check holds; then
     * presses the keys before another frame can run.
     */
    static void play(final Check check, final int... keys) {
        final boolean[] held = {false};
        // Fails after 1000 frames.
        for (int frame = 0; frame < 1000 && !held[0]; frame++) {
            serially(() -> {
                // The check and the keys share one serial call, so no frame runs between them.
                held[0] = check.holds();
                if (held[0]) {
                    for (int key : keys) {
                        access().keyPressed(key);
                    }
                } else if (current() instanceof GameCanvas) {
                    ((GameCanvas) current()).paint(screen.getGraphics());
                }
            });
        }
        assertTrue("the game never got there", held[0]);
    }

    static GameCanvas newGame() {
        choose(0);
        until("the game", () -> current() instanceof GameCanvas);
        return (GameCanvas) current();
    }

    /** Plays the current level to its goal, up to the level-complete screen. */
    static GameCanvas2 levelComplete() {
        // Set on the event thread, so that no frame runs while it changes.
        serially(() -> Hud.cleared = Hud.goal);
        play(() -> current() instanceof GameCanvas2);
        return (GameCanvas2) current();
    }

    static GameCanvas levelTwo() {
        GameCanvas game = newGame();
        nextLevel();
        return game;
    }

    /** From level one: to its goal, then Next. */
    static void nextLevel() {
        levelComplete();
        press(-7);
        until("level two", () -> current() instanceof GameCanvas && GameCanvas.stage == 2);
    }

    /** No lives left; the keys go to the lose screen as soon as it is there. */
    static void gameOver(int... keys) {
        serially(() -> Hud.life = 0);
        play(() -> GameCanvas.gameOver, keys);
    }

    /** A new game built beside the menu and never shown, so only the test's calls move it. */
    static GameCanvas quietGame() {
        final MenuCanvas menu = menu();
        final GameCanvas[] game = {null};
        serially(() -> {
            AppMidlet app = new AppMidlet(menu);
            // Resets the shared static fields left behind by earlier tests before the game is
            // built.
            app.startNewGame();
            game[0] = new GameCanvas(app);
        });
        return game[0];
    }

    static int cells(GameCanvas game, int tile) {
        int n = 0;
        for (int r = 0; r < MapLayer.rows; r++) {
            for (int c = 0; c < MapLayer.cols; c++) {
                n += game.board.layer.getCell(c, r) == tile ? 1 : 0;
            }
        }
        return n;
    }

    /** The high-score store's rows, in record order, as "name:score". */
    static List<String> scores() {
        final List<String> rows = new ArrayList<String>();
        serially(() -> {
            try {
                RecordStore store = RecordStore.openRecordStore("ScoreDetails", true);
                // Record ids start at 1.
                for (int id = 1; id <= store.getNumRecords(); id++) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                    // Each record is a UTF name followed by an int score.
                    rows.add(in.readUTF() + ":" + in.readInt());
                }
                store.closeRecordStore();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return rows;
    }

    static void writeScores(final String... rows) {
        serially(() -> {
            try {
                RecordStore store = RecordStore.openRecordStore("ScoreDetails", true);
                for (int id = 1; id <= rows.length; id++) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytes);
                    out.writeUTF(rows[id - 1].split(":")[0]);
                    out.writeInt(Integer.parseInt(rows[id - 1].split(":")[1]));
                    // setRecord only overwrites, so the store must already hold records 1 to n.
                    store.setRecord(id, bytes.toByteArray(), 0, bytes.size());
                }
                store.closeRecordStore();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
