/*
 * Word-wraps a help string into lines when constructed, then draws them in a bordered box below
 * the top ad, with a scroll thumb on the right. `keyPressed` calls `scroll`, which clamps
 * `scrollOffset` to the content and moves the thumb in proportion. `scrollOffset` and `thumbY` are
 * static, so all instances share them and building a new one resets both. All drawing is shifted
 * down by the top ad image's height, so that image must be loaded.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class HelpText 
{
	private int	thumbWidth;
	private int thumbHeight;
	public static int thumbY;
	private int	thumbColor;
	private int	margin;
    private int	bgColor;
	private Font font;
    private int	gapUnused;
	private int padding;
	private int lineSpacing;
	
	private int	viewWidth;
	private int	viewHeight;
	private int	textWidth;
	private int viewBodyHeight;
	
	public static int	scrollOffset;
	private int	contentHeight;
	private int shadowOffset;
	private String[] lines;
	
    public HelpText(String str, int width, int height)
    {
        gapUnused = 0;
        bgColor = 0xffffff;
        margin = 1;
        padding = 1;
        lineSpacing = 2;
        viewWidth = 0;
        viewHeight = 0;
        textWidth = 0;        
        viewBodyHeight = 0;
        contentHeight = 0;
        shadowOffset = 0;
        lines = null;
        thumbWidth = 4;
        thumbHeight = 0;
        thumbColor = 255;
        
        
        viewWidth = width;
        viewHeight = height;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The margin becomes one small-font line height, replacing the 1 set above.
        margin = font.getHeight();
        shadowOffset = margin-1;
        // This is the width left for text after margins, padding, the thumb and ten more pixels.
        // For example, width 240 and font height 12 give 240-24-2-4-10 = 200.
        textWidth = (width - (2 * margin) - (2 * padding) - thumbWidth - 5-5);
        viewBodyHeight = height - (2 * margin) - (2 * padding);
        
        try 
        {
            lines = wrapText(str, font, textWidth);
            // Each line takes font height plus `lineSpacing`, and 20 pixels are added below the
            // last line.
            contentHeight = (lines.length * (lineSpacing + font.getHeight()))+20;
            // The thumb length is the visible share of the content, capped at the body height. For
            // example, body 200 and content 400 give 100.
            thumbHeight = Math.min(viewBodyHeight, (viewBodyHeight * viewBodyHeight) / contentHeight);
            thumbY = AdManager.topImage.getHeight();
            scrollOffset = 0;
        } 
        catch(Exception t) 
        {
        	// If wrapping throws, `lines` stays null and `paint` draws only the box and a
        	// zero-height thumb.
        	System.out.println("Exception in SetText = "+t);
        }   	
    }

    private void scroll(int delta)
    {
        scrollOffset += delta;
        if(scrollOffset < 0) 
        {
            scrollOffset = 0;
        } 
        else if(scrollOffset > contentHeight - viewBodyHeight) 
        {
            // The upper bound is content minus body height; when the content is shorter than the
            // body, `max` keeps the offset at 0.
            scrollOffset = Math.max(0, contentHeight - viewBodyHeight);
        }
        // The thumb moves in proportion to the scroll. For example, body 200, content 400 and
        // offset 100 put it 50 pixels below the top ad.
        thumbY = ((viewBodyHeight * scrollOffset) / contentHeight)+AdManager.topImage.getHeight();
    }

    /**
     * Splits on single spaces and fills each line greedily while the summed word widths, plus one
     * space between words, stay within `width`. Empty tokens from double spaces still add a space.
     */
    private static String[] wrapText(String s, Font f, int width) {
        Vector vl = new Vector();
        StringBuffer ln = new StringBuffer();
        int curp = 0;
        String toprint = null;
        int end;
        
        if((end =s.indexOf(' ',curp))==-1)
        {
        	end = s.length();
        }
        
        int tempWidth = 0;
        int widthTotal = 0, spaceWidth = f.stringWidth(" ");
        while(end != -1) 
        {        	
            toprint = s.substring(curp, end);
            tempWidth = f.stringWidth(toprint);
            
            // a lone ">" token ends the current line
            if (toprint.equals(">")) 
            {
            	// After the current line is flushed, the token becomes empty and `end` jumps three
            	// characters further, so the next token starts four characters past the space
            	// after the marker.
            	toprint = s.substring(curp+1, end);
            	end+= 3;
            	vl.addElement(ln.toString());
            	ln.delete(0,ln.length());
            	ln.setLength(0);
            	widthTotal = 0;
            }
            
            widthTotal += tempWidth;
            
            if (ln.length() > 0)
            {
                widthTotal += spaceWidth;
            }
            
            // A line is broken only when it already holds text, so a word wider than `width` still
            // gets a line of its own.
            if ((ln.length() > 0) && (widthTotal > width)) 
            {
                vl.addElement(ln.toString());
                ln.setLength(0);
                ln.append(toprint);
                widthTotal = tempWidth;
            } else {
                if(ln.length() > 0)
                {
                    ln.append(' ');
                }
                ln.append(toprint);
            }
            // Checked before the next search so the last word, which has no trailing space, or a
            // closing ">" whose skip runs past the end, ends the loop.
            if (end >= s.length()) 
            {
                break;
            }
            curp = end + 1;
            if((end =s.indexOf(' ',curp))==-1)
            {
            	end = s.length();
            }
        }
        if(ln.length() > 0)
        {
            vl.addElement(ln.toString());
        }
        String[] strList = new String[vl.size()];
        vl.copyInto(strList);
        return strList;
    }
    
    
    /**
     * `shadowOffset` is one less than `margin`, so the magenta rectangle shows as a one-pixel
     * border around the white box; both are pushed down by the top image's height.
     */
    public final void paint(Graphics g) 
    {
        g.setColor(0xff, 0x00, 0xff);
        g.fillRect(shadowOffset, shadowOffset+AdManager.topImage.getHeight(), (viewWidth - (shadowOffset << 1)),(viewHeight - (shadowOffset << 1)));
        g.setColor(bgColor);
        g.fillRect(margin, margin+AdManager.topImage.getHeight(), (viewWidth - (2*margin)), (viewHeight - (2*margin)));
        g.setColor(0x000000);
        g.setFont(font);
        // This makes text coordinates relative to the inner corner of the box; the translation is
        // undone at the end.
        g.translate(margin+padding, margin+padding);
        // Clips text to the body area below the top ad, so scrolled lines stay inside the box.
        g.setClip(0,AdManager.topImage.getHeight(),textWidth+10, viewBodyHeight);
        if(lines != null)
		{
			for(int i = 0; i < lines.length; i++) 
			{
			    // Each line sits font height plus `lineSpacing` below the previous one and is
			    // moved up by `scrollOffset`.
			    g.drawString(lines[i], 0, (i * (font.getHeight()+lineSpacing)) -scrollOffset+AdManager.topImage.getHeight(),Graphics.TOP | Graphics.LEFT);
			}
		}
        //draw thumb
        g.setClip(0,0,viewWidth,viewHeight);
        g.setColor(thumbColor);
        // The thumb sits 10 pixels right of the text column; `thumbY` already includes the top
        // image's height.
        g.fillRect(textWidth+10,thumbY, thumbWidth, thumbHeight);
        
        g.translate(-(margin+padding), -(margin+padding));
    }
    
    protected final void keyPressed(int keyCode)
    {
        switch(keyCode)
        {
            case -1:
                scroll(-25);
                break;
            case -2:
                scroll(25);
                break;
        }
    }  
    
    
}
