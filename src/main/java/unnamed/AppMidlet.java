package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Holds the running game for the menu. A new game is set up by startNewGame; shown on its own,
 * it continues the saved game at the stage the menu restored.
 */
public final class AppMidlet extends Canvas {
   public MenuCanvas menu;
   public GameCanvas game;

   public AppMidlet(MenuCanvas menu) {
      setFullScreenMode(true);
      this.menu = menu;
   }

   /**
    * Puts the shared static state back to a new game at level one.
    */
   public final void startNewGame() {
      // Goals run 50 + 5 × level, so level one's goal is 55 and level five's is 75.
      GameCanvas.stage = 1;
      Hud.life = 5;
      Hud.cleared = 0;
      Hud.goal = 55;
      Hud.energy = 0;
      Hud.bonus = 0;
      Hud.totalScore = 0;
      LevelManager.levelOneActive = true;
      LevelManager.levelTwoActive = false;
      LevelManager.levelThreeActive = false;
      LevelManager.levelFourActive = false;
      LevelManager.levelFiveActive = false;
      GameCanvas.playing = false;
      GameCanvas.paused = false;
      GameCanvas.gameOver = false;
      GameCanvas.resetRequested = false;
      GameCanvas.menuShown = true;
      GameCanvas.needsReset = true;
      GameCanvas.gameTicks = 0;
      GameCanvas.frameCount = 0;
   }

   /**
    * Continue: builds the game at the saved stage and shows it.
    */
   protected final void showNotify() {
      // A new GameCanvas each time, so continuing does not reuse the previous game object.
      game = new GameCanvas(this);
      GameCanvas.level1Enabled = false;
      // Stages count from one and the loader's index from zero, so stage 3 loads image 2.
      game.loader.loadLevelImage(GameCanvas.stage - 1);
      // The saved lives already hold the bonus life that building level three or four adds.
      Hud.life = ScoreScreen.savedLives;
      menu.host.owner.show(game);
   }

   public final void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
   }
}
