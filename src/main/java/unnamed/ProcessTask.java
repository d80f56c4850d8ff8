/*
 * A timer task whose run logs a marker and starts AdManager's background task; the constructor
 * ignores its menu.
 */
package unnamed;

import java.util.TimerTask;

 final class ProcessTask extends TimerTask {
   
    public ProcessTask(MenuCanvas menu) {
        
    }

    public final void run() {
        System.out.println("--------------TPROCESS METHOD CALLED-----------");
        AdManager.startBackgroundTask();
    }
}
