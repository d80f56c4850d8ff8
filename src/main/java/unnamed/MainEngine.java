/*
 * Session object that loads the logo, sets up the ad system and creates the splash screen when
 * constructed. Order matters: `AdManager` must be constructed before `init`, the background task
 * and any static ad drawing. `show` swaps the current displayable, and `destroy` calls `shutdown`
 * and prints any exception.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import migitalEngine.DisplayProvider;
import migitalEngine.EngineMidlet;
import migitalEngine.EngineSession;

public final class MainEngine extends EngineSession
{
    public Display					display;
    public Image					logo;
    private EngineMidlet			midlet;
    public	SplashCanvas			splash;

    public MainEngine(EngineMidlet m)
    {
    	super();
        midlet = m;
        display = DisplayProvider.getDisplay();

        try 
        {
            System.gc();
            logo = Image.createImage("/logo.png");
        } 
        catch (Exception e) 
        {
        	System.out.println("Exception in StartMid="+e);
        }
        
         // The `Startup` object is not kept; any effect comes from its constructor.
         new Startup(this);
         new AdManager(m,"YOUR_PUBLISHER_ID","YOUR_APP_ID").startParser(AdManager.baseUrl);
         AdManager.init(240,320,0,320);
         AdManager.startBackgroundTask();
        
        
         splash = new SplashCanvas(this);    	
    }

    public final void show(Displayable d)
    {
        display.setCurrent(d);
    }
    
    
    public final void destroy()
    {
        try
        {
            System.gc();
            shutdown();
        }
        catch (Exception t) 
        {
            System.out.println("In Destroy="+t);
        }
    }
}
