/*
 * Shows three sprites on timers and checks them against the player's head sprite on each call to
 * `drawSprites`. The tick counters live in `GameCanvas`. Once a counter passes its limit, the
 * sprite is parked off-screen at negative coordinates, its counter is reset and its position index
 * advances. Each sprite is drawn only inside its own tick window. On a collision, `Hud` energy or
 * life changes and the counter is pushed past its limit, so the next call parks the sprite again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteManager
{
    private GameCanvas owner;
    private Sprite chaserSprite;
    private Sprite wandererSprite;
    private Sprite oneUpSprite;
    
    private int spacing = 4;
    private int chaserIndex = 0;
    private int wandererIndex = 2;
    
    private int posX = 0;
    private int posY = 0;
        
    private int wandererX = 0;
    private int wandererY = 0;
    
    private boolean chaserDone = false;
    private boolean wandererDone = false;
    private boolean oneUpDone = false;
    
    /**
     * These are set to fixed values on a hit and reset to 0 in the constructor; nothing in this
     * class reads them.
     */
    public static int chaserHits = 0;
    public static int wandererHits = 0;
    
    /**
     * Static and not reset by the constructor, so the count carries over to a new `SpriteManager`.
     */
    public static int oneUpSpawns = 0;
    
    
    public SpriteManager(GameCanvas own)
    {
        owner = own;
                
        chaserSprite = new Sprite(ImageLoader.oneImage, ImageLoader.oneImage.getWidth(), ImageLoader.oneImage.getHeight());
        wandererSprite = new Sprite(ImageLoader.twoImage, ImageLoader.twoImage.getWidth(), ImageLoader.twoImage.getHeight());
        oneUpSprite = new Sprite(ImageLoader.oneUpImage, ImageLoader.oneUpImage.getWidth(), ImageLoader.oneUpImage.getHeight());
        
        chaserSprite.setRefPixelPosition(-80, -80);
        wandererSprite.setRefPixelPosition(-80, -80);
        oneUpSprite.setRefPixelPosition(-100, -80);
        
        // The step between successive positions; a 320-high canvas gives 40.
        spacing = owner.getHeight()/8;        
        
        chaserHits = 0;
        wandererHits = 0;
    }
	
    public final void drawSprites(Graphics g)
    {
        // Passing 100 ends the wanderer's cycle: it is parked, re-armed and moved to the next
        // index in the range 2 to 6.
        if(GameCanvas.wandererTicks > 100)
        {
            wandererSprite.setRefPixelPosition(-50, -50);
            GameCanvas.wandererTicks = 0;
            wandererDone = false;
            
            wandererIndex++;
            
            if(wandererIndex > 6)
            {
                wandererIndex = 2; 
            }
        }
        
        if(GameCanvas.chaserTicks > 60)
        {
            chaserSprite.setRefPixelPosition(-50, -50);
            chaserDone = false;
            GameCanvas.chaserTicks = 0;
            chaserIndex++;
            
            // The chaser index cycles through 0 to 4.
            if(chaserIndex >= 5)
            {
                chaserIndex = 0;
            }
        }
        
        if(GameCanvas.oneUpTicks > 260)
        {
            oneUpSprite.setRefPixelPosition(-50, -50);
            GameCanvas.oneUpTicks = 0;
            oneUpDone = false;
            oneUpSpawns++;
        }
        
        /*-------------------------One-up-------------------------*/
        if(GameCanvas.oneUpTicks >= 200 && GameCanvas.oneUpTicks <= 260)
        {
           
            // The one-up moves diagonally by `spacing` for each spawn; with `spacing` 40, spawn 1
            // is placed at 130,130.
            posX = 90+spacing*oneUpSpawns;
            posY = 90+spacing*oneUpSpawns;
            
            if(posX <= 0+4 && posX >= owner.getWidth() - 4 && posY <= 0+4 && posY >= owner.getHeight() - 4)
            {
                posX = owner.getWidth()/2;
                posY = owner.getHeight()/2;
            }
            
            // The one-up is drawn only for its first two spawns, oneUpSpawns 0 and 1.
            if(oneUpSpawns <= 1)
            {
                oneUpSprite.setRefPixelPosition(posX,posY);
                oneUpSprite.setFrame(0);
                
                oneUpSprite.paint(g);
            }
            else
            {
                oneUpSprite.setRefPixelPosition(-50, -50);
            }
        }
        
        /*-------------------------Chaser-------------------------*/
        if(GameCanvas.chaserTicks >= 20 && GameCanvas.chaserTicks <= 60)
        {
            // The chaser appears at 70+spacing*index on both axes; index 4 with `spacing` 40 gives
            // 230.
            posX = 70+spacing*chaserIndex;
            posY = 70+spacing*chaserIndex;
            
            chaserSprite.setRefPixelPosition(posX,posY);
            chaserSprite.setFrame(0);
            chaserSprite.paint(g);
        }
        
        /*-------------------------Wanderer-------------------------*/
        if(GameCanvas.wandererTicks >= 60 && GameCanvas.wandererTicks <= 100)
        {
            // The wanderer starts at 40 and steps the same way; index 2 with `spacing` 40 gives
            // 120.
            wandererX = 40+spacing*wandererIndex;
            wandererY = 40+spacing*wandererIndex;
            
            wandererSprite.setRefPixelPosition(wandererX, wandererY);
            
            wandererSprite.setFrame(0);
            wandererSprite.paint(g);
            
        }
        
        
        
        /*-------------------------Sprite Collisions-------------------------*/
        
        if(chaserDone == false && chaserSprite.collidesWith(owner.headSprite, true))
        {
            // Touching the chaser costs 10 energy. Moving `chaserTicks` to 100 passes the 60
            // limit, so the next call parks and re-arms the chaser, and `chaserDone` blocks a
            // repeat hit until then.
            GameCanvas.chaserTicks = 100;
            Hud.energy -= 10;
            chaserDone = true;
            chaserHits = 2;
        }
        
        // wandererDone is not checked here, but setting wandererTicks to 120 ends the window and
        // resets it on the next frame.
        if(wandererSprite.collidesWith(owner.headSprite, true))
        {
            // The wanderer adds 10 energy instead of taking it away.
            GameCanvas.wandererTicks = 120;
            wandererDone = true;
            Hud.energy += 10;
            
            
            wandererHits = 4;
        }
        
        if(oneUpDone == false)
        {
            // The touch is tested only while `oneUpDone` is false.
            if(oneUpSprite.collidesWith(owner.headSprite, true))
            {
                // A jump past 260 triggers the reset branch and oneUpSpawns++ on the next frame, so
                // one touch gives one life.
                GameCanvas.oneUpTicks = 800;
                
                // Each touch adds 10 energy as well as one life.
                Hud.energy += 10;
                Hud.life += 1;
                oneUpDone = true;
            }
        }
    }
}
