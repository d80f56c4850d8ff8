/*
 * Stand-in for the maker's engine library (migitalEngine): hands out the running MIDlet's Display.
 */
package migitalEngine;

import javax.microedition.lcdui.Display;

public final class DisplayProvider
{
    static EngineMidlet midlet;

    public static Display getDisplay()
    {
        return midlet.display;
    }
}
