package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Three timed bonus or hazard sprites that appear in windows of GameCanvas tick counters and react
 * when they touch the player head.
 */
public final class SpriteManager
{
    private GameCanvas owner;
    private Sprite chaserSprite;
    private Sprite wandererSprite;
    private Sprite bossSprite;
    
    private int spacing = 4;
    private int chaserIndex = 0;
    private int frameIndex = 2;
    
    private int posX = 0;
    private int posY = 0;
        
    private int wandererX = 0;
    private int wandererY = 0;
    
    private boolean chaserDone = false;
    private boolean wandererDone = false;
    private boolean bossDone = false;
    
    public static int chaserHits = 0;
    public static int wandererHits = 0;
    
    public static int bossSpawns = 0;
    
    
    public SpriteManager(GameCanvas own)
    {
        owner = own;
                
        chaserSprite = new Sprite(ImageLoader.oneImage, ImageLoader.oneImage.getWidth(), ImageLoader.oneImage.getHeight());
        wandererSprite = new Sprite(ImageLoader.twoImage, ImageLoader.twoImage.getWidth(), ImageLoader.twoImage.getHeight());
        bossSprite = new Sprite(ImageLoader.oneUpImage, ImageLoader.oneUpImage.getWidth(), ImageLoader.oneUpImage.getHeight());
        
        // Parked off screen until their time window opens.
        chaserSprite.setRefPixelPosition(-80, -80);
        wandererSprite.setRefPixelPosition(-80, -80);
        bossSprite.setRefPixelPosition(-100, -80);
        
        spacing = owner.getHeight()/8;        
        
        chaserHits = 0;
        wandererHits = 0;
    }
	
    public final void drawSprites(Graphics g)
    {
        // When a counter passes its top limit the sprite is parked, its done flag cleared, and it
        // moves to the next slot on the diagonal.
        if(GameCanvas.paintTicks > 100)
        {
            wandererSprite.setRefPixelPosition(-50, -50);
            GameCanvas.paintTicks = 0;
            wandererDone = false;
            
            frameIndex++;
            
            if(frameIndex > 6)
            {
                frameIndex = 2; 
            }
        }
        
        if(GameCanvas.frameTicks > 60)
        {
            chaserSprite.setRefPixelPosition(-50, -50);
            chaserDone = false;
            GameCanvas.frameTicks = 0;
            chaserIndex++;
            
            if(chaserIndex >= 5)
            {
                chaserIndex = 0;
            }
        }
        
        if(GameCanvas.moveTicks > 260)
        {
            bossSprite.setRefPixelPosition(-50, -50);
            GameCanvas.moveTicks = 0;
            bossDone = false;
            bossSpawns++;
        }
        
        /*-------------------------boss-------------------------*/
        if(GameCanvas.moveTicks >= 200 && GameCanvas.moveTicks <= 260)
        {
           
            posX = 90+spacing*bossSpawns;
            posY = 90+spacing*bossSpawns;
            
            // Requires x to be both at most 4 and at least width-4, so on a normal screen this
            // never holds.
            if(posX <= 0+4 && posX >= owner.getWidth() - 4 && posY <= 0+4 && posY >= owner.getHeight() - 4)
            {
                posX = owner.getWidth()/2;
                posY = owner.getHeight()/2;
            }
            
            // The boss is drawn only for its first two spawns, bossSpawns 0 and 1.
            if(bossSpawns <= 1)
            {
                bossSprite.setRefPixelPosition(posX,posY);
                bossSprite.setFrame(0);
                
                bossSprite.paint(g);
            }
            else
            {
                bossSprite.setRefPixelPosition(-50, -50);
            }
        }
        
        /*-------------------------Chaser-------------------------*/
        if(GameCanvas.frameTicks >= 20 && GameCanvas.frameTicks <= 60)
        {
            posX = 70+spacing*chaserIndex;
            posY = 70+spacing*chaserIndex;
            
            chaserSprite.setRefPixelPosition(posX,posY);
            chaserSprite.setFrame(0);
            chaserSprite.paint(g);
        }
        
        /*-------------------------Wanderer-------------------------*/
        if(GameCanvas.paintTicks >= 60 && GameCanvas.paintTicks <= 100)
        {
            wandererX = 40+spacing*frameIndex;
            wandererY = 40+spacing*frameIndex;
            
            wandererSprite.setRefPixelPosition(wandererX, wandererY);
            
            wandererSprite.setFrame(0);
            wandererSprite.paint(g);
            
        }
        
        
        
        /*-------------------------Sprite Collisions-------------------------*/
        
        if(chaserDone == false && chaserSprite.collidesWith(owner.headSprite, true))
        {
            // Pushing the counter past 60 ends the window, so next frame the chaser is parked and
            // moves on.
            GameCanvas.frameTicks = 100;
            Hud.energy -= 10;
            chaserDone = true;
            chaserHits = 2;
        }
        
        // wandererDone is not checked here, but setting paintTicks to 120 ends the window and
        // resets it on the next frame.
        if(wandererSprite.collidesWith(owner.headSprite, true))
        {
            GameCanvas.paintTicks = 120;
            wandererDone = true;
            Hud.energy += 10;
            
            
            wandererHits = 4;
        }
        
        if(bossDone == false)
        {
            if(bossSprite.collidesWith(owner.headSprite, true))
            {
                // A jump past 260 triggers the reset branch and bossSpawns++ on the next frame, so
                // one touch gives one life.
                GameCanvas.moveTicks = 800;
                
                Hud.energy += 10;
                Hud.life += 1;
                bossDone = true;
            }
        }
    }
}
