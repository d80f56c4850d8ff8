/*
 * Stand-in for the maker's engine library (migitalEngine), which is served nowhere: only the
 * members the game calls, enough for the game to run on MicroEmulator.
 */
package migitalEngine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public abstract class EngineMidlet extends MIDlet
{
    public Display display;

    public EngineMidlet()
    {
        display = Display.getDisplay(this);
        DisplayProvider.midlet = this;
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    protected void pauseApp()
    {
    }

    /** The engine's "App Power !" screen: the app services live on the maker's server. */
    public static void showScreen(Displayable back)
    {
        Form form = new Form("App Power !");
        form.append("These app services come from the maker's server, which this program does not include.");
        showForm(form, back);
    }

    public static void showAbout(Displayable back)
    {
        EngineMidlet m = DisplayProvider.midlet;
        Form form = new Form("About");
        form.append(m.getAppProperty("MIDlet-Name") + "\nVersion " + m.getAppProperty("MIDlet-Version")
                + "\n" + m.getAppProperty("MIDlet-Vendor"));
        showForm(form, back);
    }

    private static void showForm(Form form, final Displayable back)
    {
        form.addCommand(new Command("Back", Command.BACK, 1));
        form.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                DisplayProvider.getDisplay().setCurrent(back);
            }
        });
        DisplayProvider.getDisplay().setCurrent(form);
    }
}
