package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    
    private SplashCanvas owner;
    /**
     * Counts timer firings; nothing else updates it.
     */
    private int ticks = 0;

    public TickTask(SplashCanvas s) {
        owner = s;
    }

    // Timer calls this; we just mark progress and repaint.
    public final void run() {
        ticks++;
        // Called on the Timer thread; the splash screen is asked to repaint rather than painted
        // here.
        owner.requestRepaint();
    }
}
