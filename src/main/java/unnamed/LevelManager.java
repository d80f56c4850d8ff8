/*
 * Holds the level state for five levels. The constructor loads the first background. Each start
 * method moves the game on by one level by rewriting shared static fields on GameCanvas, Hud and
 * SpriteManager, and the draw methods paint a background at (4,32). GameCanvas2.loadLevelImage
 * calls the start methods after loading the new background into its own field, while drawLevelTwo
 * to drawLevelFive read game.loader's image. Every start method leaves play stopped, a reset
 * requested and menuShown set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelManager {
    private GameCanvas game;
    /**
     * Background for level one only; GameCanvas2 sets it to null when it moves on to a later
     * level.
     */
    public Image levelImage;
    /**
     * Each start method clears only the previous level's flag and sets its own, so exactly one
     * flag stays true only when levels are entered in order from two to five.
     */
    public static boolean levelOneActive=true;
    public static boolean levelTwoActive=false;
    public static boolean levelThreeActive=false;
    public static boolean levelFourActive=false;
    public static boolean levelFiveActive=false;

    public LevelManager(GameCanvas g) {
        this.game = g;
        levelImage = null;
       //////////////////////// Level1/////////////////////////////////////////////////////////////////////////////////////////
        if(game.loader!=null){
		game.loader.levelImage=null;
		}
        try {
			levelImage = Image.createImage("/one.jpg");
			} catch (Exception ex) {
			System.out.println("Imag eloading in Level="+ex);
			}
       
	   }
	   
    
     //////////////////////////// Level function Called when need to reset//////////////////////////////////////////////////
     
     public final void startLevelTwo() {
       // Switch to Level Two
        GameCanvas.level1Enabled = false;
        GameCanvas.level2Enabled = true;
        GameCanvas.stage = 2;
		  Hud.cleared=0;
		  // The goal rises by five per level: 60, 65, 70 and 75 for levels two to five, while
		  // cleared restarts at zero.
		  Hud.goal=60;
        GameCanvas.needsReset = true;
		// Head and spawn both restart at (4,32), the same point where the draw methods place the
		// background.
		GameCanvas.headX = 4;
		GameCanvas.spawnX = 4;
		GameCanvas.headY = 32;
		GameCanvas.spawnY = 32;
            game.board.fill(2);
        levelOneActive = false;
        levelTwoActive = true;
        GameCanvas.resetRequested=true;
        // Play stops and the tick, hit and 1-up spawn counters go to zero, so none of them carry
        // over from the level before.
        GameCanvas.playing = false;
         GameCanvas.gameTicks= 0;
		GameCanvas.frameCount = 0;
		GameCanvas.paused = false;
        GameCanvas.menuShown = true;
        SpriteManager.wandererHits = 0;
        SpriteManager.chaserHits= 0;
        GameCanvas.oneUpTicks= 0;
        GameCanvas.wandererTicks= 0;
        GameCanvas.chaserTicks= 0;
		SpriteManager.oneUpSpawns = 0;
		GameCanvas.gameOver = false;
    }
///Level3////////////////////////////////////////////////////////////////////////////////

     public final void startLevelThree() {
       // Switch to Level three
        GameCanvas.level2Enabled = false;
        GameCanvas.level3Enabled = true;
        GameCanvas.stage = 3;
		 
		Hud.cleared=0;
		Hud.goal=65;
        GameCanvas.needsReset = true;
			// The Y values are set twice; the later 32 wins, so head and spawn end at (4,32) as in
			// startLevelTwo.
			GameCanvas.headX
			= 4;
        
			GameCanvas.headY = 4;
			GameCanvas.spawnY = 4;
			GameCanvas.spawnX = 4;
			GameCanvas.headY = 32;
			GameCanvas.spawnY = 32;
            game.board.fill(3);
         SpriteManager.wandererHits = 0;
         SpriteManager.chaserHits= 0;
        levelTwoActive = false;
        levelThreeActive = true;
        GameCanvas.resetRequested=true;
        GameCanvas.playing = false;
         GameCanvas.gameTicks= 0;
		GameCanvas.frameCount = 0;
		GameCanvas.paused = false;
        GameCanvas.menuShown = true;
		// Levels three and four each add a life on entry; levels two and five do not.
		Hud.life++;
       GameCanvas.oneUpTicks= 0;
        GameCanvas.wandererTicks= 0;
        GameCanvas.chaserTicks= 0;
		SpriteManager.oneUpSpawns = 0;
		GameCanvas.gameOver = false;
		
    }
	/////Level4//////////////////////////////////////////////////////////////////////////////////
	
	public final void startLevelFour() {
       // Switch to Level four
        GameCanvas.level3Enabled = false;
        GameCanvas.level4Enabled = true;
        GameCanvas.stage = 4;
		 
		Hud.cleared=0;
		Hud.goal=70;
        GameCanvas.needsReset = true;
		GameCanvas.resetRequested=true;
			GameCanvas.headX
			= 4;
        
			// As in level three, the later assignments leave head and spawn at (4,32).
			GameCanvas.headY = 4;
			GameCanvas.spawnY = 4;
			GameCanvas.spawnX = 4;
			GameCanvas.headY = 32;
			GameCanvas.spawnY = 32;
            game.board.fill(4);
        GameCanvas.playing = false;
        levelThreeActive = false;
        levelFourActive = true;
        GameCanvas.resetRequested=true;
        GameCanvas.playing = false;
         GameCanvas.gameTicks= 0;
		GameCanvas.frameCount = 0;
		GameCanvas.paused = false;
        GameCanvas.menuShown = true;
         SpriteManager.wandererHits = 0;
         SpriteManager.chaserHits= 0;
		Hud.life++;
		GameCanvas.oneUpTicks= 0;
		GameCanvas.wandererTicks= 0;
		GameCanvas.chaserTicks= 0;
		SpriteManager.oneUpSpawns = 0;
		GameCanvas.gameOver = false;
		
    }
	/////Level5////////////////////////////////////////////////////////////////////////////////////////////
	
			public final void startLevelFive() {
       // Switch to Level five
        GameCanvas.level4Enabled = false;
        GameCanvas.level5Enabled = true;
        GameCanvas.stage = 5;
		 
		Hud.cleared=0;
		Hud.goal=75;
        GameCanvas.needsReset = true;
		GameCanvas.resetRequested=true;
		GameCanvas.headX
			= 4;
        
		// Again, the later Y assignments win, giving (4,32).
		GameCanvas.headY = 4;
		GameCanvas.spawnY = 4;
		GameCanvas.spawnX = 4;
		GameCanvas.headY = 32;
		GameCanvas.spawnY = 32;
            game.board.fill(5);
        GameCanvas.playing = false;
        levelFourActive = false;
        levelFiveActive = true;
        GameCanvas.resetRequested=true;
        GameCanvas.playing = false;
        GameCanvas.gameTicks= 0;
		GameCanvas.frameCount = 0;
		GameCanvas.paused = false;
        GameCanvas.menuShown = true;
        SpriteManager.wandererHits = 0;
         SpriteManager.chaserHits= 0;
		GameCanvas.oneUpTicks= 0;
		GameCanvas.wandererTicks= 0;
		GameCanvas.chaserTicks= 0;
		SpriteManager.oneUpSpawns = 0;
		GameCanvas.gameOver = false;
		
    }
////// Draw Levels////////////////////////////////////////////////////////////////////////	
	
	public final void drawLevelOne(Graphics g) {
        // Draws this object's own image; levels two and later are drawn from game.loader's image
        // instead.
        if (levelImage != null) {
            g.drawImage(levelImage, 4, 32, g.TOP|g.LEFT);
        } else {
        System.out.println("levelImage=null Level One");
        }
    }

    public final void drawLevelTwo(Graphics g) {
        // Levels two to five share this body and all read game.loader's image, so the background
        // shown depends on what the loader holds, not on which method is called.
        if (game.loader.levelImage != null) {
            g.drawImage(game.loader.levelImage, 4, 32, g.TOP|g.LEFT);
        } else {
        System.out.println("levelImage=null Level Two");
        }
    }
	
	public final void drawLevelThree(Graphics g) {
        if (game.loader.levelImage != null) {
            g.drawImage(game.loader.levelImage, 4, 32, g.TOP|g.LEFT);
        } else {
        System.out.println("levelImage=null Level three");
        }
    }
	
	public final void drawLevelFour(Graphics g) {
        if (game.loader.levelImage != null) {
            g.drawImage(game.loader.levelImage, 4, 32, g.TOP|g.LEFT);
        } else {
        System.out.println("levelImage=null Level four");
        }
    }
	
	public final void drawLevelFive(Graphics g) {
        // As in the other draw methods, a missing image only logs a line, so the frame shows no
        // background.
        if (game.loader.levelImage != null) {
            g.drawImage(game.loader.levelImage, 4, 32, g.TOP|g.LEFT);
        } else {
        System.out.println("levelImage=null Level five");
        }
    }
}
