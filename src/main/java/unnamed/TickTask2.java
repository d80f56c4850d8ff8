package unnamed;

import java.util.TimerTask;

/**
 * The game's timer task, as TickTask is the splash's: each run asks the game to repaint, and the
 * repaint moves it one step.
 */
final class TickTask2 extends TimerTask {

    private GameCanvas owner;

    public TickTask2(GameCanvas g) {
        owner = g;
    }

    public final void run() {
        // This runs on the timer's thread. The game step itself happens in the paint that follows.
        owner.requestRepaint();
    }
}
