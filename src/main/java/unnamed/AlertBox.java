package unnamed;

import javax.microedition.lcdui.Alert;

/**
 * Puts the ad manager's messages up as an Alert over the current screen.
 */
public final class AlertBox
{
    private AdManager adManager;
    private String title;
    private String text;

    public AlertBox(AdManager m)
    {
        adManager = m;
    }

    public final void showMessage(String title, String text)
    {
        // Stores the message before showing it, so show() can put it up and then mark it as shown.
        this.title = title;
        this.text = text;
        show();
    }

    /**
     * Puts up the last message not yet shown; does nothing when there is none.
     */
    public final void show()
    {
        if (text == null)
        {
            return;
        }
        // The current screen is passed as the screen to return to when the Alert is dismissed.
        adManager.display.setCurrent(new Alert(title, text, null, null), adManager.display.getCurrent());
        // Cleared so that a second show() without a new message puts nothing up twice.
        text = null;
    }
}
