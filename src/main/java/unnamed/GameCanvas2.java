/*
 * Shows the screen between levels: paint draws the stage's background at (4,32), two ads and the
 * soft-key labels, and keyPressed selects or opens an ad, saves progress and leaves the screen.
 * The Next key saves a continue point and passes the finished stage to loadLevelImage, which loads
 * the next background and calls LevelManager's start method before the game canvas is shown. The
 * Main Menu key saves, checks the score table and then opens either the name form or the menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2  extends Canvas{
	 public GameCanvas game;
	 public Image levelImage;
	 /**
	  * Static, so it keeps its value across instances; once true, the Main Menu key no longer
	  * shows the menu itself.
	  */
	 public static boolean nameFormShown=false;
	 private boolean topAdSelected = false;
	 public GameCanvas2(GameCanvas g) {
	 game=g;
	 this.setFullScreenMode(true);
	 }
	 
	 public final void  paint(Graphics g){
	 g.setFont(game.font);
	  g.setColor(255,255,255);
	  g.fillRect(0,0,getWidth(), getHeight());
	  // Draw image based on current stage
		if (GameCanvas.stage == 1) {
        // Level 1 - Board background
        if (game.levelManager.levelImage != null) {
            g.drawImage(game.levelManager.levelImage, 4, 32,g.TOP|g.LEFT);
       }
		} else if (GameCanvas.stage == 2 || GameCanvas.stage == 3 || GameCanvas.stage == 4 || GameCanvas.stage == 5) {
			// Level 2+ - Level-specific background
			if (levelImage != null) {
				g.drawImage(game.loader.levelImage,4,32,g.TOP|g.LEFT);
			}
		}
      AdManager.drawTopAd(g);
      AdManager.drawBottomAd(g);
     
      // Highlight whichever ad is selected
      if (topAdSelected) {
          AdManager.setTopHighlight(true);
          AdManager.setBottomHighlight(false);
      } else {
          AdManager.setTopHighlight(false);
          AdManager.setBottomHighlight(true);
      }
      g.setColor(0);
	    // Stage 5 is the last level, so no Next label is drawn there.
	    if(GameCanvas.stage != 5){
	   g.drawString("Next" ,getWidth(),getHeight(),g.BOTTOM|g.RIGHT);
	   }
	   g.drawString("Main Menu" ,0,getHeight(),g.BOTTOM|g.LEFT);
	}
	
	/**
	 * level is the stage just finished: 1 loads two.jpg and starts level two, on up to 4, which
	 * loads five.jpg and starts level five; 5 or any other value does nothing. If the image fails
	 * to load, levelImage stays null and the level still starts.
	 */
	public final void loadLevelImage(int level) {
    if (level == 1) {
        if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			}
        levelImage = null;
        try {
        levelImage = Image.createImage("/two.jpg");
		} catch(Exception ex){
		System.out.println("Level two Image load="+ex);
        }
		game.levelManager.startLevelTwo();
    }
    
    else if (level == 2) {
        if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			}
        levelImage = null;
        try {
        levelImage = Image.createImage("/three.jpg");
		} catch(Exception ex){
		System.out.println("Level Three Image load="+ex);
        }
		game.levelManager.startLevelThree();
    }
	
    else if (level == 3) 
	{
		if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			}
        levelImage = null;
       try {
        levelImage = Image.createImage("/four.jpg");
		} catch(Exception ex){
		System.out.println("Level Four Image load="+ex);
        }
		game.levelManager.startLevelFour();
    }
	else if (level == 4) 
	{
		if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			}
        levelImage = null;
       try {
        levelImage = Image.createImage("/five.jpg");
		} catch(Exception ex){
		System.out.println("Level Five Image load="+ex);
        }
		game.levelManager.startLevelFive();
    }
	
}
	
 // Raw negative codes are the device's navigation and soft keys
 public final void keyPressed(int keyCode) {
    switch (keyCode) {
        case Canvas.KEY_NUM2:
        case -1:
            // With only two ads, up and down both just flip the selection.
            topAdSelected = !topAdSelected;
            break;
        case Canvas.KEY_NUM8:
        case -2:
            topAdSelected = !topAdSelected;
            break;
        case -5:
        case Canvas.KEY_NUM5:
            if (topAdSelected) {
                AdManager.openTopLink();
            } else {
                AdManager.openBottomLink();
            }
            break;
        case -7:
		if (GameCanvas.stage != 5) {
			if(Hud.life>0) {
			// With lives left, resume at the next stage, e.g. stage 3, score 1500 and 2 lives
			// saves (4, 1500, 2); with no lives, or after stage 5, save a fresh start at stage 1.
			game.app.menu.scoreScreen.saveContinue(GameCanvas.stage+1, Hud.totalScore,Hud.life);
			}else if(Hud.life<=0){
			game.app.menu.scoreScreen.saveContinue(1, 0,0);
			}
		}else if(GameCanvas.stage == 5){
		game.app.menu.scoreScreen.saveContinue(1, 0,0);
		}
		levelImage=null;
		 if(game.app != null && game.app.menu != null 
	        && game.app.menu.host != null &&
	        game.app.menu.host.owner != null) {
			// stage is still the level just finished, so this loads the next background and
			// switches level.
			loadLevelImage(GameCanvas.stage);
			game.startTimer();
           game.app.menu.host.owner.show(game);
          
        }
        break;
    case -6:
	levelImage = null;
	if (GameCanvas.stage != 5) {
		if(Hud.life>0) {
			game.app.menu.scoreScreen.saveContinue(GameCanvas.stage+1, Hud.totalScore, Hud.life);
			}else if(Hud.life<=0){
			game.app.menu.scoreScreen.saveContinue(1, 0,0);
			}
		} else if(GameCanvas.stage == 5){
				game.app.menu.scoreScreen.saveContinue(1, 0,0);
				
				}
		
		game.app.menu.scoreScreen.loadScores();
		// Finds the first stored score below the total: with 2000, 1200, 800 and a total of 1500,
		// 2000 is skipped and 1200 opens the name form; a total at or under every score opens
		// nothing.
		for (int i = 0; i < game.app.menu.scoreScreen.scoreValues.length; i++) {
        if (Hud.totalScore <= game.app.menu.scoreScreen.scoreValues[i]) {
            continue;
        }
		if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			levelImage = null;
			}

		game.app.menu.scoreScreen.showNameForm();
		nameFormShown = true;
        
        
		break;
		}
		if(game.levelManager!=null){
			game.levelManager.levelImage=null;
			levelImage = null;
			}
        
		// Skipped once nameFormShown is true, so the name form stays on screen.
		if(!nameFormShown) {
          game.app.menu.host.owner.show(game.app.menu);
        } 
        
	
	
        break;
    }
    repaint();
}
}
