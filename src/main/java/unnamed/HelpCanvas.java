/*
 * Full-screen help screen that shows scrolling help text between the two ads, or a rotate-device
 * message when the canvas is not 240x320. `showHelp` must be called before the first paint or key
 * press, because both use the `HelpText` it builds. Keys scroll the text, move the highlight
 * between the ads, open the highlighted ad, or return to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas
{
	private MenuCanvas	menu;
	private boolean	wrongOrientation;
    private static String[] orientationMessages = {
        " The application does ",
        "not support Landscape mode.",
        "Please shift your device",
        " to portrait mode."
    };    
    private HelpText help;
    
	public HelpCanvas(MenuCanvas menuCanvas)
	{
		setFullScreenMode(true);
		menu = menuCanvas;
	}
	
	public final void showHelp(String text)
	{
		// One character or less counts as empty.
		if (text.length() > 1)
		{
			// The text area leaves room for an ad at the top and at the bottom, using the top
			// image's height for both, so `AdManager.topImage` must be non-null here.
			help = new HelpText(text,getWidth(),getHeight()-(2*AdManager.topImage.getHeight()));
		}
		else
		{
			help = new HelpText("No Help file found",getWidth(),getHeight()-10);
		}
	}
    public final void sizeChanged(int w, int h)
    {
    	// Only exactly 240x320 counts as portrait; any other size, including a larger portrait
    	// one, shows the rotate message.
    	if ((getWidth() == 240) && (getHeight() == 320))
    	{
    		wrongOrientation = false;	
    	}
    	else
    	{
    		wrongOrientation = true;	
    	}
    }
	
	public final void paint(Graphics g) 
	{
        if (wrongOrientation == false)
        {
            g.setFont(menu.smallFont);
    		g.setColor(0xffffff);
    		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
			g.setColor(0xffffff);
			help.paint(g);
			// `help.paint` narrows and moves the clip, so a full-canvas clip is restored before
			// the ads and the Back label are drawn.
			g.setClip(0,0,getWidth(),getHeight());
			AdManager.drawTopAd(g);
			AdManager.drawBottomAd(g);
			
			g.setColor(0x000000);
			g.drawString("Back", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
	        int x =0;
	        g.setColor(0xffffff);
    		g.fillRect(0,0, getWidth(), getHeight());
	        // Four lines are drawn 25 pixels apart, starting 20 pixels above the centre.
	        for(int i=0; i<4; i++)
	        {
	        	g.setColor(0xff0000);
	            g.drawString(orientationMessages[i], getWidth()/2, getHeight()/2-20 + x, Graphics.TOP | Graphics.HCENTER);
	            x += 25;
	        }
        }  
	}
	
	/**
	 * -5 is fire and KEY_NUM5 the '5' key; any other key first clears both ad highlights, so the up
	 * and down branches can then highlight just one.
	 */
	public final void keyPressed(int keyCode)
	{
		if(keyCode != -5)
        {
            if(keyCode != Canvas.KEY_NUM5)
            {
            	System.out.println("-------------key VALUE------------//"+keyCode+"");
                AdManager.setTopHighlight(false);
                AdManager.setBottomHighlight(false);
            }
        }
		  // Every key reaches the help text first, which scrolls by 25 on -1 and -2; the branches
		  // below then also try to move the ad highlight for those keys.
		  help.keyPressed(keyCode);
		if (keyCode == -7)
		{
			menu.host.owner.show(menu);
		}
        else if(keyCode == -1)
        {
            if(AdManager.topShown == true)
            {
                AdManager.setTopHighlight(true);
                AdManager.setBottomHighlight(false);
            }
        }
        else if(keyCode == -2)
        {
           if(AdManager.bottomShown)
            {
                AdManager.setTopHighlight(false);
                AdManager.setBottomHighlight(true);
            }
        }
        else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5)
        {
            // The bottom highlight is checked first; the up and down branches set at most one
            // highlight at a time.
            if(AdManager.bottomHighlight )
            {
                AdManager.openBottomLink();
            }
            else if(AdManager.topHighlight )        
            {
                AdManager.openTopLink(); 
            }
        }
		repaint();
	}
	
}
