/*
 * Stand-in for the maker's engine library (migitalEngine): the session that MainEngine extends.
 */
package migitalEngine;

import javax.microedition.lcdui.Displayable;

public abstract class EngineSession
{
    public static Displayable lastScreen;

    public void shutdown()
    {
        DisplayProvider.midlet.destroyApp(true);
    }
}
