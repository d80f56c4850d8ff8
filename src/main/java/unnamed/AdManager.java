/*
 * Holds banner-ad state in static fields and draws a top and a bottom ad on a canvas, using the ad
 * image when one is set and a text line otherwise. The constructor must run first, because it
 * stores the midlet, font and alert box that the static methods rely on. `init` then loads the
 * bundled images as default ads that point at `baseUrl`. Canvases call `drawTopAd` and
 * `drawBottomAd` on each paint, and these calls record `topShown` and `bottomShown`. Key handlers
 * read those flags to set highlights, then call `openTopLink` or `openBottomLink`, which build a
 * redirect URL from the parser's ids and pass it to the platform.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import migitalEngine.EngineMidlet;

public final class AdManager
{
	public 	Display	display;
    
    /**
     * Used by both text fallbacks and set only in the constructor, so a text ad can only be drawn
     * after an `AdManager` has been constructed.
     */
    private static Font	font;
    public static AlertBox		alertBox;
    public static Parser parser;
    
    /**
     * An image takes priority over text: the text is drawn only while the matching image is null.
     */
    public static String	topText = null;
    public static String	bottomText = null;
    public static Image   	topImage = null;
    public static Image   	bottomImage = null;
    
    public static Image   	staticTopImage;
    public static Image   	staticBottomImage;
    
    public static String   	topUrl = null;
    public static String   	bottomUrl = null;
    public static boolean	topHighlight = false;
    public static boolean	bottomHighlight = false;
    
    public static String	baseUrl = "http://wap.ads.example";
    
    private static EngineMidlet midlet;
    static int screenWidth;
    /**
     * `topY` is the top edge of the top ad and `bottomY` the bottom edge of the bottom ad, because
     * the bottom ad is anchored by its bottom.
     */
    private static int topY;
    private static int bottomY;
    /**
     * Each draw call rewrites these flags, so they describe the last paint rather than the current
     * image and text fields.
     */
    public static boolean topShown = false;
    public static boolean bottomShown = false;
    private static int highlightColor = 0xff0000;
    public static String publisherId = "";
    public static String appId;

	/**
	 * The publisher and app ids go into static fields, so a second instance overwrites them for
	 * every caller.
	 */
	public AdManager(EngineMidlet m,String publisherId,String appId)
	{
        midlet = m;
        AdManager.publisherId = publisherId;
        AdManager.appId = appId;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        display = midlet.display;
        
        alertBox = new AlertBox(this);
	}
    
    
    // the layout is fixed to a 240x320 screen; the arguments are not used
    public static void init(int width,int height,int topLocationY,int bottomLocationY)
    {
    	screenWidth = 240;
    	topY = 0;
    	bottomY = 320;
		// The images and default URLs are set only after the first successful load; if loading
		// fails, `staticTopImage` stays null and the next call tries again.
		if (staticTopImage == null)
		{
			try
			{
				staticTopImage = Image.createImage("/staticAddTop.png");
				staticBottomImage = Image.createImage("/staticAddBottom.png");
				
				// Only the top image's width is checked, but both images are scaled to
				// `screenWidth` and each keeps its own height.
				if (staticTopImage.getWidth() > screenWidth)
        		{
					staticTopImage = scaleImage(staticTopImage,screenWidth,staticTopImage.getHeight());
					staticBottomImage = scaleImage(staticBottomImage,screenWidth,staticBottomImage.getHeight());
        		}				
                
                AdManager.topImage = staticTopImage;
                AdManager.bottomImage = staticBottomImage;
                
                
                // Until other code replaces them, a click on either default ad targets `baseUrl`.
                AdManager.topUrl = baseUrl;
                AdManager.bottomUrl = baseUrl;				
			}
	    	catch (IOException e) 
	    	{
	    		// On failure `topImage` and `bottomImage` are left as they were, so drawing may
	    		// fall back to text or draw nothing.
	    		System.out.println("Exception in load static add="+e);
	    	}
		}
	}
	
	
    /**
     * Picks one source pixel for each target pixel using integer division. For example, with a
     * source 480 wide and a target 240 wide, target x 10 reads source x 10*480/240 = 20.
     */
    public static Image scaleImage(Image image, int width, int height) 
    {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int[] srcImg =  new int[srcWidth*srcHeight];
        image.getRGB(srcImg, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] rgb =  new int[width*height];
        
        // nearest-neighbour resampling to width x height
        for(int y=0; y<height; y++)
        {
                int offs = y*width;
                // This is the start of the source row in `srcImg`. For example, y 5, height 20 and
                // `srcHeight` 40 select source row 10, so the offset is 10*srcWidth.
                int srcOffs = y*srcHeight/height*srcWidth;
                for(int x=0; x<width; x++)
                        rgb[offs+x] = srcImg[srcOffs+x*srcWidth/width];
        }
        
        // Passing `true` keeps the alpha channel of the copied ARGB values.
        return Image.createRGBImage(rgb,width,height,true);
    }
    
    
	public static void drawTopAd(Graphics g)
	{
		// The flag is cleared first, so a frame with neither image nor text leaves it false.
		topShown = false;
		
	    if(topImage != null)
	    {
            if(topHighlight == true)
            {
            	g.setColor(highlightColor);
            	// The red band is painted under the image and is two pixels taller than it, so it
            	// shows as a highlight edge below the ad.
            	g.fillRect(0,topY,screenWidth,topImage.getHeight()+2);
            }
            
            topShown = true;
			g.drawImage(topImage,screenWidth/2,topY,Graphics.TOP|Graphics.HCENTER);
	    }
	    else if(topText != null )
	    {
			g.setColor(0xffffff);
			// The white strip starts at y 0 rather than `topY`; the two agree while `topY` is 0.
			g.fillRect(0,0 ,screenWidth,font.getHeight());
            
            if(topHighlight == true)
            {
            	g.setColor(highlightColor);
            	g.fillRect(0,topY,screenWidth,font.getHeight()+2);
            }
            
            topShown = true;
			g.setColor(0x000000);
			g.drawString(topText, screenWidth/2,topY, Graphics.TOP | Graphics.HCENTER);    		
	    }
	}
	
	public static void drawBottomAd(Graphics g)
	{
		bottomShown = false;
		
	    if(bottomImage != null)
        {
            if(bottomHighlight == true)
            {
                g.setColor(highlightColor);
                // The band starts two pixels above the image and is four pixels taller than it, so
                // it extends two pixels past `bottomY`.
                g.fillRect(0,bottomY-bottomImage.getHeight()-2,screenWidth,bottomImage.getHeight()+4);
            }
            
            bottomShown = true;
            g.drawImage(bottomImage,screenWidth/2,bottomY,Graphics.BOTTOM|Graphics.HCENTER);
        }
        else if(bottomText != null  )
        {
			g.setColor(0xffffff);
			g.fillRect(0,bottomY-font.getHeight() ,screenWidth,font.getHeight());
            if(bottomHighlight == true)
            {
            	g.setColor(highlightColor);
            	g.fillRect(0,bottomY-font.getHeight(),screenWidth,font.getHeight()+2);
            }
            bottomShown = true;
			g.setColor(0x000000);
			g.drawString(bottomText, screenWidth/2, bottomY, Graphics.BOTTOM | Graphics.HCENTER);
        }	
	}
    
    public static void exitApp()
    {
        System.gc();
        midlet.notifyDestroyed();
    }
	
	public static boolean isTopShown()
	{
		return topShown;
	}
	public static boolean isBottomShown()
	{ 
		return bottomShown;
	}
	
	public static void setTopHighlight(boolean flag)
	{
		topHighlight = flag;
	}
	
	public static void setBottomHighlight(boolean flag)
	{
		bottomHighlight = flag;
	}
	
	public final void startParser(String url)
	{
		try
		{
			parser = new Parser(url,alertBox,this);
		}
		catch (Exception f) 
        {
        	alertBox.showMessage("","Exception in startParser"+f);
		}
	}
	
	public static void showAlert()
	{
		alertBox.show();
	}
	
	public static void openTopLink()
	{
        String url = "";
        // An id of "0" adds the publisher and app ids to the redirect; any other id sends only the
        // id and the target. `parser` must already have been set by `startParser`.
        if(parser.topId.equals("0"))
        {
            url = "http://www.ads.example/MAPS/Redirect2URL.aspx?Id="+parser.topId+"&Duc="+publisherId+"&AppId="+appId+"&Target="+topUrl;
        }
        else
        {
            url = "http://www.ads.example/MAPS/Redirect2URL.aspx?Id="+parser.topId+"&Target="+topUrl;
        }
		openUrl(url);
	}
	
	public static void openBottomLink()
	{
        String url = "";
        if(parser.bottomId.equals("0"))
        {
            url = "http://www.ads.example/MAPS/Redirect2URL.aspx?Id="+parser.bottomId+"&Duc="+publisherId+"&AppId="+appId+"&Target="+bottomUrl;
        }
        else
        {
         url = "http://www.ads.example/MAPS/Redirect2URL.aspx?Id="+parser.bottomId+"&Target="+bottomUrl;   
        }
        
		openUrl(url);
	}

	private static void openUrl(String url) 
	{
		try {
			// A true result means the platform runs the request only after the midlet exits, so
			// the app is destroyed; false leaves it running.
			if (!midlet.platformRequest(url)) return;
    		midlet.destroyApp(true);
		} catch (ConnectionNotFoundException e) {
    		// All three kinds of failure show the same settings message.
    		alertBox.showMessage("Error Found...","Please check your settings..");
		} catch (SecurityException s) {
    		alertBox.showMessage("Error Found...","Please check your settings..");
		}catch (Exception s) {
    		alertBox.showMessage("Error Found...","Please check your settings..");
		}
	}
	
	public static void startBackgroundTask()
	{
        try 
        {
            // `UpdateTask` runs on its own thread, and no reference to it is kept here.
            new Thread(new UpdateTask()).start();
        } catch(Exception ex) 
        {
        	System.out.println("Tinvokeapp: Exception Found = " + ex);
        }		
	}
}
