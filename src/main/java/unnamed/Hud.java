/*
 * Keeps the game's life, coverage and score counters in static fields and draws them.
 * `computeCoverage` counts the board cells equal to 0, turns that count into a percentage in
 * `cleared`, and derives `energy` from it. `drawStatus` and `drawSummary` read the counters along
 * with the owner's font and stage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hud 
{
    private GameCanvas owner;
    
    public static int life = 5;
    public static int cleared = 0;
    public static int goal = 55;
    
    public static int energy = 0;
    public static int bonus = 0;
    public static int totalScore = 0;
    
    private int tiles;
    
    public Hud(GameCanvas own)
    {
        owner = own;
    }
    
    public final void drawStatus(Graphics g)
    {
        g.setFont(owner.font);
        g.setColor(0x000000);
        g.drawString("Level: " + owner.stage, 5, g.getClipHeight()-4, Graphics.LEFT | Graphics.BOTTOM);
        // Life is placed at a third plus a tenth of the clip width; a width of 240 gives 80+24 =
        // 104.
        g.drawString("Life: " + life, g.getClipWidth()/3 + g.getClipWidth()/10, g.getClipHeight()-4, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString(cleared +" / "+ goal, g.getClipWidth() - 4, g.getClipHeight() - 4, Graphics.RIGHT | Graphics.BOTTOM);                
    }
    
    public final void computeCoverage() 
    {
        tiles = 0;
        
        for(int y=0; y<MapLayer.rows; y++)
        {
            for(int x=0; x<MapLayer.cols; x++)
            {
                if(owner.board.layer.getCell(x, y) == 0)  
                {
                    tiles++;
                }   
            }
        }
         
         // Integer division by the number of cells per percent. For example, 50 by 60 cells gives
         // a divisor of 30, and 900 cleared cells give 900/30 = 30.
         cleared = tiles/((MapLayer.rows*MapLayer.cols)/100);
         
         // Shift binds more loosely than multiply, so this is (cleared+4) + cleared*12. For
         // example, `cleared` 30 gives 34+360 = 394.
         energy = (cleared +4) + (cleared*3<<2);
        
         if(energy <=0)
         {
        	 energy =0;
         }
    }
    
    public final void drawSummary(Graphics g) 
    {
        g.setFont(owner.font);
        g.setColor(0x000000);
        
        
        g.drawString("Bonus= "+bonus, g.getClipWidth()/3, g.getClipHeight()/2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Total Score= "+totalScore, g.getClipWidth()/3, g.getClipHeight()/2 + owner.font.getHeight()+3, Graphics.TOP | Graphics.LEFT);
        g.drawString("Total Life= "+life,  g.getClipWidth()/3, g.getClipHeight()/2 + (owner.font.getHeight()<<1) +4, Graphics.TOP | Graphics.LEFT);        
    }    
}
