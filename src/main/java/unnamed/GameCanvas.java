/*
 * Runs a grid-based territory game on a full-screen MIDP canvas. A head sprite is steered over
 * 4-pixel cells and leaves stage-specific trail tiles; reaching a cleared cell or the border turns
 * that trail into cleared cells. Diagonally bouncing enemies, and from stage 3 border-running
 * sprites, cost a life when they touch the trail or the head. keyPressed only sets direction, step
 * and mode flags; paint both draws and advances all game state, so the game moves forward one step
 * per repaint. Shared state lives in static fields read and written together with Hud,
 * SpriteManager, BoardCleaner and LevelManager, and a Timer runs TickTask2 at a 150 ms period.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Board coordinates map a pixel (x, y) to cell ((x - 4) / 4, (y - 32) / 4), so pixel (40, 60) is
 * column 9, row 7. Each stage uses a fill tile equal to the stage number, a trail tile (5, 4, 2, 3
 * and 1 for stages 1 to 5) and 0 for a cleared cell.
 */
public final class GameCanvas extends Canvas {
   /**
    * Set by sizeChanged. While true, paint draws only the four-line message and none of the game.
    * It keeps its default false until sizeChanged runs.
    */
   private boolean portraitMismatch;
   private static String[] messages = new String[]{" The application does ", "not support Landscape mode.", "Please shift your device", " to portrait mode."};
   public AppMidlet app;
   public MapLayer board;
   /**
    * Sizes the enemies array and bounds every enemy loop. It is 2 at start and becomes 3 for
    * stages 2 and 3, or 4 for stages 4 and 5, when a reset request is handled in paint.
    */
   private static int enemyLimit;
   public int enemyCount = 0;
   /**
    * Holds at most eight StateSnapshots taken at turns. Once eight exist, slot 0's posX and posY
    * become the respawn point.
    */
   public StateSnapshot[] segments = new StateSnapshot[8];
   /**
    * Takes its length from enemyLimit's value at the moment this instance is created, before the
    * constructor body runs.
    */
   private PlayerState[] enemies = new PlayerState[enemyLimit];
   public Hud hud;
   private BoardCleaner boardCleaner = null;
   private SpriteManager spriteManager = null;
   public LevelManager levelManager = null;
   public GameCanvas2 loader = null;
   private Timer timer;
   /**
    * Frame counters that paint increments once per non-reveal frame for SpriteManager's timed
    * sprites.
    */
   public static int chaserTicks;
   public static int wandererTicks;
   public static int oneUpTicks;
   /**
    * Current stage, 1 to 5. It selects the tile values, the clear thresholds, the enemy count and
    * whether the bouncers run.
    */
   public static int stage;
   /**
    * Each flag pairs with a Hud.cleared threshold of 55, 60, 65, 70 and 75 for levels 1 to 5. Only
    * level 1 starts enabled.
    */
   public static boolean level1Enabled;
   public static boolean level2Enabled;
   public static boolean level3Enabled;
   public static boolean level4Enabled;
   public static boolean level5Enabled;
   /**
    * Consumed by the non-reveal branch of paint for stages 2 to 5 only, where it rebuilds the
    * enemy array. In stage 1 it stays set.
    */
   public static boolean resetRequested;
   /**
    * Pixels the head moves per frame. A direction key sets one axis to plus or minus 4 and the
    * other to 0.
    */
   private int stepX;
   private int stepY;
   private int screenWidth;
   private int screenHeight;
   public Font font;
   /**
    * Reference-pixel position of the head sprite. It is clamped inside the frame after every move.
    */
   public static int headX;
   public static int headY;
   /**
    * Frames of movement since the last change of direction. It is reset to 0 on each turn.
    */
   public static int moveCount;
   /**
    * Number of turn snapshots stored in segments. Reaching 8 triggers a respawn at segments[0].
    */
   public static int segmentCount;
   public static int lastHeadX;
   public static int lastHeadY;
   /**
    * Respawn point used after an enemy touches the trail and after eight segments are recorded.
    */
   public static int spawnX;
   public static int spawnY;
   /**
    * One of "up", "down", "left" or "right" after a direction key. It is compared with
    * lastDirection each frame to detect a turn.
    */
   public static String direction;
   public static String lastDirection;
   /**
    * Set when the head runs into its own trail, and cleared by the next key press. While set,
    * paint skips BoardCleaner.clearBlockedCells.
    */
   private boolean hitOwnTrail;
   public static int canvasWidth;
   public static int canvasHeight;
   public Sprite headSprite;
   private Sprite enemySprite;
   /**
    * While true, paint does not move the head or record trail. Any key press clears it, so play
    * resumes only on input.
    */
   public static boolean needsReset;
   /**
    * True during the stage-complete phase, in which paint uncovers the board and direction keys
    * are ignored. returnToMenu sets it back to false.
    */
   public static boolean playing;
   /**
    * Two sprites that circle parts of the screen border from stage 3 (A) and stage 4 (B). Touching
    * the head costs a life.
    */
   private Sprite bouncerA;
   private Sprite bouncerB;
   private int bouncerAX;
   private int bouncerAY;
   private int bouncerBX;
   private int bouncerBY;
   /**
    * Phase flags that step each bouncer through its path. Each path ends by clearing the flags so
    * the loop starts again.
    */
   private boolean bouncerAPhase1;
   private boolean bouncerAPhase2;
   private boolean bouncerAPhase3;
   private boolean bouncerAPhase4;
   private boolean bouncerBPhase4;
   private boolean bouncerBPhase3;
   private boolean bouncerBDone;
   private boolean bouncerBPhase2;
   /**
    * paused and menuShown together drive the -7 key: pressing it with menuShown set pauses the
    * game, and the pause frame clears menuShown so the next press resumes.
    */
   public static boolean paused;
   public static boolean menuShown;
   public static boolean gameOver;
   /**
    * Count of board rows uncovered so far in the reveal. The non-reveal branch of paint sets it to
    * 0 every frame.
    */
   public static int gameTicks;
   /**
    * Counts reveal-phase frames. Uncovering starts only once it passes 45.
    */
   public static int frameCount;

   /**
    * Builds the board, the first two enemies, the helper objects and the bouncer sprites, sets the
    * head and spawn to (0, 32), then starts the timer. The helpers are built after the enemies and
    * take this canvas, so they all share its state.
    */
   public GameCanvas(AppMidlet app) {
      this.setFullScreenMode(true);
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      // The head and enemy sprites each use their whole image as a single frame.
      this.headSprite = new Sprite(ImageLoader.missileImage, ImageLoader.missileImage.getWidth(), ImageLoader.missileImage.getHeight());
      this.enemySprite = new Sprite(ImageLoader.bulletImage, ImageLoader.bulletImage.getWidth(), ImageLoader.bulletImage.getHeight());
      new Sprite(ImageLoader.line2Image, ImageLoader.line2Image.getWidth(), ImageLoader.line2Image.getHeight());
      new Sprite(ImageLoader.lineImage, ImageLoader.lineImage.getWidth(), ImageLoader.lineImage.getHeight());
      canvasWidth = this.getWidth();
      canvasHeight = this.getHeight();
      this.app = app;
      this.board = new MapLayer(this);
      new StateSnapshot(this);
      // Sets the limit back to 2 so the fill loop matches a new game's first-stage enemy count.
      enemyLimit = 2;

      for(int index = 0; index < enemyLimit; ++index) {
         this.enemies[index] = new PlayerState(this);
         ++this.enemyCount;
      }

      this.hud = new Hud(this);
      this.boardCleaner = new BoardCleaner(this);
      this.spriteManager = new SpriteManager(this);
      this.levelManager = new LevelManager(this);
      this.loader = new GameCanvas2(this);
      moveCount = 0;
      segmentCount = 0;
      headX = 0;
      spawnX = 0;
      // The head starts at x 0, outside the strict interior test in paint. The first frames
      // therefore only move and clamp it, without laying trail.
      spawnY = lastHeadY = headY = 32;
      this.stepX = this.stepY = 0;
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      this.timer = new Timer();
      level5Enabled = false;
      level4Enabled = false;
      level3Enabled = false;
      level2Enabled = false;
      level1Enabled = true;
      this.bouncerA = new Sprite(ImageLoader.redCornerImage, ImageLoader.redCornerImage.getWidth(), ImageLoader.redCornerImage.getHeight());
      this.bouncerB = new Sprite(ImageLoader.redCornerImage, ImageLoader.redCornerImage.getWidth(), ImageLoader.redCornerImage.getHeight());
      this.bouncerBY = 12;
      this.bouncerAX = 12;
      this.bouncerBX = 1;
      this.bouncerAY = 1;
      // Parks both bouncers off-screen so the collision tests in paint miss them until stage 3 or
      // 4 moves them.
      this.bouncerA.setRefPixelPosition(-50, -50);
      this.bouncerB.setRefPixelPosition(-50, -50);
      this.bouncerAPhase1 = this.bouncerAPhase2 = this.bouncerAPhase3 = this.bouncerAPhase4 = false;
      this.bouncerBPhase2 = this.bouncerBDone = this.bouncerBPhase3 = this.bouncerBPhase4 = false;
      // Schedules TickTask2 on the Timer created just above.
      this.startTimer();
   }

   /**
    * The game layout is accepted only at exactly 240 by 320. Any other size, including the same
    * size turned sideways, sets the mismatch flag. The current getWidth and getHeight are read
    * rather than the parameters.
    */
   public final void sizeChanged(int width, int height) {
      if(this.getWidth() == 240 && this.getHeight() == 320) {
         this.portraitMismatch = false;
      } else {
         this.portraitMismatch = true;
      }
   }

   /**
    * Performs one frame of game logic as well as drawing. In the reveal phase it uncovers the
    * board and may hand over to the loader. Otherwise it handles stage setup, then head movement
    * and trail, then each enemy, then the post-enemy checks. The order matters: collisions use
    * positions written earlier in the same call.
    */
   public final void paint(Graphics graphics) {
      if(this.portraitMismatch) {
         int offset = 0;

         graphics.setColor(255, 255, 255);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         int line = 0;

         while(true) {
            if(line >= 4) {
               return;
            }

            graphics.setColor(255, 0, 0);
            // Each line is centred on the screen; the first starts 20 pixels above the middle.
            graphics.drawString(messages[line], this.getWidth() / 2, this.getHeight() / 2 - 20 + offset, Graphics.TOP | Graphics.HCENTER);
            // With a 320-pixel height the four lines start at y 140, 165, 190 and 215.
            offset += 25;
            ++line;
         }
      } else {
         graphics.setColor(255, 255, 255);
         graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
         graphics.setFont(this.font);
         // Every normal frame starts from a white screen with the top ad drawn and highlighted.
         AdManager.drawTopAd(graphics);
         AdManager.setTopHighlight(true);
         AdManager.setBottomHighlight(false);
         int col;
         // Reveal phase, entered once the non-reveal branch finds a clear threshold reached.
         if(playing) {
            ++frameCount;
            this.board.layer.setPosition(4, 32);
            this.board.layer.paint(graphics);
            this.hud.drawSummary(graphics);
            // For frames 1 to 45 of the reveal only the board and the summary are drawn, and the
            // method falls through to its end without running any game logic.
            if(frameCount > 45) {
               if(stage == 1) {
                  if(this.levelManager.levelImage != null) {
                     graphics.drawImage(this.levelManager.levelImage, 4, 32, Graphics.TOP | Graphics.LEFT);
                  }
               } else if((stage == 2 || stage == 3 || stage == 4 || stage == 5) && this.loader.levelImage != null) {
                  graphics.drawImage(this.loader.game.loader.levelImage, 4, 32, Graphics.TOP | Graphics.LEFT);
               }

               // The board is painted before this frame's row is cleared, so the newly cleared row
               // appears on the next repaint and lets the level image show through.
               this.board.layer.setPosition(4, 32);
               this.board.layer.paint(graphics);
               ++gameTicks;

               // Uncover the board one more row per frame
               for(int row = 0; row <= gameTicks; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
                        this.board.layer.setCell(col, row, 0);
                     }
                  }
               }

               // Once every row is uncovered, the stages are tested in order 1 to 5 and the first
               // enabled one at its threshold sets stage and hands over. With level 1 enabled, any
               // count of 55 or more picks stage 1 before a higher stage is tested.
               if(gameTicks >= MapLayer.rows) {
                  if(level1Enabled && Hud.cleared >= 55) {
                     stage = 1;
                     this.returnToMenu();
                     return;
                  }

                  if(level2Enabled && Hud.cleared >= 60) {
                     stage = 2;
                     this.returnToMenu();
                     return;
                  }

                  if(level3Enabled && Hud.cleared >= 65) {
                     stage = 3;
                     this.returnToMenu();
                     return;
                  }

                  if(level4Enabled && Hud.cleared >= 70) {
                     stage = 4;
                     this.returnToMenu();
                     return;
                  }

                  if(level5Enabled && Hud.cleared >= 75) {
                     stage = 5;
                     this.returnToMenu();
                     return;
                  }
               }

               // The reveal branch never continues into movement, enemies or game-over handling.
               return;
            }
         } else if(!playing) {
            // Draws the intro screen for the current stage while its LevelManager flag is active.
            if(level1Enabled && stage == 1 && LevelManager.levelOneActive) {
               this.levelManager.drawLevelOne(graphics);
            } else if(level2Enabled && stage == 2 && LevelManager.levelTwoActive) {
               this.levelManager.drawLevelTwo(graphics);
            } else if(level3Enabled && stage == 3 && LevelManager.levelThreeActive) {
               this.levelManager.drawLevelThree(graphics);
            } else if(level4Enabled && stage == 4 && LevelManager.levelFourActive) {
               this.levelManager.drawLevelFour(graphics);
            } else if(level5Enabled && stage == 5 && LevelManager.levelFiveActive) {
               this.levelManager.drawLevelFive(graphics);
            }

            // Each case drops the old enemies and builds a fresh array. The new limit must be set
            // before the array is allocated, because both the allocation and the fill loop read
            // it.
            if(resetRequested) {
               if(stage == 2 && resetRequested) {
                  resetRequested = false;

                  for(int index = 0; index < enemyLimit; ++index) {
                     if(this.enemies[index] != null) {
                        this.enemies[index] = null;
                     }
                  }

                  this.enemyCount = 0;
                  enemyLimit = 3;
                  this.enemies = new PlayerState[enemyLimit];

                  for(int index = 0; index < enemyLimit; ++index) {
                     this.enemies[index] = new PlayerState(this);
                     ++this.enemyCount;
                  }
               } else if(stage == 3 && resetRequested) {
                  resetRequested = false;

                  for(int index = 0; index < enemyLimit; ++index) {
                     if(this.enemies[index] != null) {
                        this.enemies[index] = null;
                     }
                  }

                  this.enemyCount = 0;
                  enemyLimit = 3;
                  this.enemies = new PlayerState[enemyLimit];

                  for(int index = 0; index < enemyLimit; ++index) {
                     this.enemies[index] = new PlayerState(this);
                     ++this.enemyCount;
                  }
               } else if(stage == 4 && resetRequested) {
                  resetRequested = false;

                  for(int index = 0; index < enemyLimit; ++index) {
                     if(this.enemies[index] != null) {
                        this.enemies[index] = null;
                     }
                  }

                  this.enemyCount = 0;
                  enemyLimit = 4;
                  this.enemies = new PlayerState[enemyLimit];

                  for(int index = 0; index < enemyLimit; ++index) {
                     this.enemies[index] = new PlayerState(this);
                     ++this.enemyCount;
                  }
               } else if(stage == 5 && resetRequested) {
                  resetRequested = false;

                  for(int index = 0; index < enemyLimit; ++index) {
                     if(this.enemies[index] != null) {
                        this.enemies[index] = null;
                     }
                  }

                  this.enemyCount = 0;
                  enemyLimit = 4;
                  this.enemies = new PlayerState[enemyLimit];

                  for(int index = 0; index < enemyLimit; ++index) {
                     this.enemies[index] = new PlayerState(this);
                     ++this.enemyCount;
                  }
               }
            }

            // The fill tile equals the stage number. A stage outside 1 to 5 leaves it 0.
            int fillTile = 0;
            if(stage == 1) {
               fillTile = 1;
            } else if(stage == 2) {
               fillTile = 2;
            } else if(stage == 3) {
               fillTile = 3;
            } else if(stage == 4) {
               fillTile = 4;
            } else if(stage == 5) {
               fillTile = 5;
            }

            // Kept at 0 during normal play so a reveal starts from row 0.
            gameTicks = 0;
            int row;
            // When the enabled level's clear count reaches its threshold, the board is reset,
            // refilled with the fill tile and the reveal phase starts. Only the first matching
            // level runs, so the bonus is added once per switch into the reveal.
            if(level1Enabled && Hud.cleared >= 55) {
               this.boardCleaner.resetBoard();

               for(row = 0; row < MapLayer.rows; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     this.board.layer.setCell(col, row, fillTile);
                  }
               }

               // The fill loop exits with row equal to MapLayer.rows, so this test holds whenever
               // the loop runs.
               if(row >= MapLayer.rows) {
                  this.board.layer.setPosition(4, 4);
                  this.board.layer.paint(graphics);
                  playing = true;
                  // Bonus is energy / 3 plus life times 4 plus stage times 3. With energy 30, life
                  // 3 and stage 1 that is 10 + 12 + 3 = 25, so energy becomes 55 and 55 is added
                  // to totalScore.
                  Hud.bonus = Hud.energy / 3 + (Hud.life << 2) + stage * 3;
                  Hud.energy += Hud.bonus;
                  Hud.totalScore += Hud.energy;
               }
            } else if(level2Enabled && Hud.cleared >= 60) {
               this.boardCleaner.resetBoard();

               for(row = 0; row < MapLayer.rows; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     this.board.layer.setCell(col, row, fillTile);
                  }
               }

               if(row >= MapLayer.rows) {
                  this.board.layer.setPosition(4, 4);
                  this.board.layer.paint(graphics);
                  playing = true;
                  Hud.bonus = Hud.energy / 3 + (Hud.life << 2) + stage * 3;
                  Hud.energy += Hud.bonus;
                  Hud.totalScore += Hud.energy;
               }
            } else if(level3Enabled && Hud.cleared >= 65) {
               this.boardCleaner.resetBoard();

               for(row = 0; row < MapLayer.rows; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     this.board.layer.setCell(col, row, fillTile);
                  }
               }

               if(row >= MapLayer.rows) {
                  this.board.layer.setPosition(4, 4);
                  this.board.layer.paint(graphics);
                  playing = true;
                  Hud.bonus = Hud.energy / 3 + (Hud.life << 2) + stage * 3;
                  Hud.energy += Hud.bonus;
                  Hud.totalScore += Hud.energy;
               }
            } else if(level4Enabled && Hud.cleared >= 70) {
               this.boardCleaner.resetBoard();

               for(row = 0; row < MapLayer.rows; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     this.board.layer.setCell(col, row, fillTile);
                  }
               }

               if(row >= MapLayer.rows) {
                  this.board.layer.setPosition(4, 4);
                  this.board.layer.paint(graphics);
                  playing = true;
                  Hud.bonus = Hud.energy / 3 + (Hud.life << 2) + stage * 3;
                  Hud.energy += Hud.bonus;
                  Hud.totalScore += Hud.energy;
               }
            } else if(level5Enabled && Hud.cleared >= 75) {
               this.boardCleaner.resetBoard();

               for(row = 0; row < MapLayer.rows; ++row) {
                  for(col = 0; col < MapLayer.cols; ++col) {
                     this.board.layer.setCell(col, row, fillTile);
                  }
               }

               if(row >= MapLayer.rows) {
                  this.board.layer.setPosition(4, 4);
                  this.board.layer.paint(graphics);
                  playing = true;
                  Hud.bonus = Hud.energy / 3 + (Hud.life << 2) + stage * 3;
                  Hud.energy += Hud.bonus;
                  Hud.totalScore += Hud.energy;
               }
            }

            // The board is drawn at its play position and framed with a black rectangle 4 pixels
            // in from each side below the 32-pixel top strip.
            this.board.layer.setPosition(4, 32);
            this.board.layer.paint(graphics);
            graphics.setColor(0);
            graphics.drawRect(4, 32, graphics.getClipWidth() - 8, graphics.getClipHeight() - 36);
            graphics.setColor(255, 255, 255);
            this.headSprite.setRefPixelPosition(headX, headY);
            this.headSprite.setFrame(0);
            this.headSprite.paint(graphics);
            // Movement runs only after a key press has cleared needsReset, and only while the head
            // has a nonzero step.
            if(!needsReset) {
               // The test is strict, so a head on the clamp boundary neither lays trail nor looks
               // ahead. Starting from x 0 and moving right, the frame steps go 0 to 4, then 4 to
               // 8, and only at x 8 does marking begin.
               if((this.stepX != 0 || this.stepY != 0) && headX > 4 && headX < this.screenWidth - ImageLoader.missileImage.getWidth() - 4 && headY > 32 && headY < this.screenHeight - ImageLoader.missileImage.getHeight() - 4) {
                  ++moveCount;
                  col = (headX - 4) / 4;
                  row = (headY - 32) / 4;
                  // Mark the cell under the head with the stage's trail tile
                  if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows && this.board.layer.getCell(col, row) != 0) {
                     if(stage == 1) {
                        this.board.layer.setCell(col, row, 5);
                     } else if(stage == 2) {
                        this.board.layer.setCell(col, row, 4);
                     } else if(stage == 3) {
                        this.board.layer.setCell(col, row, 2);
                     } else if(stage == 4) {
                        this.board.layer.setCell(col, row, 3);
                     } else if(stage == 5) {
                        this.board.layer.setCell(col, row, 1);
                     }
                  }

                  // Looks one cell ahead in the direction of travel. If that cell already holds
                  // trail, consumeCell treats it as a self-collision.
                  if(direction.equals("right")) {
                     col = (headX - 4) / 4 + 1;
                     row = (headY - 32) / 4;
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
                        this.consumeCell(col, row);
                     }
                  }

                  if(direction.equals("left")) {
                     col = (headX - 4) / 4 - 1;
                     row = (headY - 32) / 4;
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
                        this.consumeCell(col, row);
                     }
                  }

                  if(direction.equals("down")) {
                     col = (headX - 4) / 4;
                     row = (headY - 32) / 4 + 1;
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
                        this.consumeCell(col, row);
                     }
                  }

                  if(direction.equals("up")) {
                     col = (headX - 4) / 4;
                     row = (headY - 32) / 4 - 1;
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
                        this.consumeCell(col, row);
                     }
                  }
               }

               // The head moves by its step, and while a hit counter is nonzero the step is
               // shortened by chaserHits or lengthened by wandererHits. chaserHits wins when both
               // are set. Moving up with chaserHits 2 gives -4 + 2 = -2 pixels.
               if(direction.equals("up")) {
                  headX += this.stepX;
                  if(SpriteManager.chaserHits == 0 && SpriteManager.wandererHits == 0) {
                     headY += this.stepY;
                  } else if(SpriteManager.chaserHits != 0) {
                     headY += this.stepY + SpriteManager.chaserHits;
                  } else if(SpriteManager.wandererHits != 0) {
                     headY += this.stepY - SpriteManager.wandererHits;
                  }
               }

               if(direction.equals("down")) {
                  headX += this.stepX;
                  if(SpriteManager.chaserHits == 0 && SpriteManager.wandererHits == 0) {
                     headY += this.stepY;
                  } else if(SpriteManager.chaserHits != 0) {
                     headY += this.stepY - SpriteManager.chaserHits;
                  } else if(SpriteManager.wandererHits != 0) {
                     headY += this.stepY + SpriteManager.wandererHits;
                  }
               }

               if(direction.equals("left")) {
                  headY += this.stepY;
                  if(SpriteManager.chaserHits == 0 && SpriteManager.wandererHits == 0) {
                     headX += this.stepX;
                  } else if(SpriteManager.chaserHits != 0) {
                     headX += this.stepX + SpriteManager.chaserHits;
                  } else if(SpriteManager.wandererHits != 0) {
                     headX += this.stepX - SpriteManager.wandererHits;
                  }
               }

               if(direction.equals("right")) {
                  headY += this.stepY;
                  if(SpriteManager.chaserHits == 0 && SpriteManager.wandererHits == 0) {
                     headX += this.stepX;
                  } else if(SpriteManager.chaserHits != 0) {
                     headX += this.stepX - SpriteManager.chaserHits;
                  } else if(SpriteManager.wandererHits != 0) {
                     headX += this.stepX + SpriteManager.wandererHits;
                  }
               }

               // Clamps the head to the frame: x between 4 and the screen width less the image
               // width and 4, y between 32 and the screen height less the image height and 4.
               if(headX <= 4) {
                  headX = 4;
               }

               if(headX >= this.screenWidth - ImageLoader.missileImage.getWidth() - 4) {
                  headX = this.screenWidth - ImageLoader.missileImage.getWidth() - 4;
               }

               if(headY <= 32) {
                  headY = 32;
               }

               if(headY >= this.screenHeight - ImageLoader.missileImage.getHeight() - 4) {
                  headY = this.screenHeight - ImageLoader.missileImage.getHeight() - 4;
               }

               // A turn records a new trail segment
               if(!lastDirection.equals(direction)) {
                  if(segmentCount < 8) {
                     col = (headX - 4) / 4;
                     row = (headY - 32) / 4;
                     if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows && this.board.layer.getCell(col, row) != 0) {
                        this.segments[segmentCount] = new StateSnapshot(this);
                        ++segmentCount;
                     }
                  } else {
                     segmentCount = 0;
                  }

                  lastDirection = direction;
                  moveCount = 0;
               }

               // Records the position at the end of this frame's movement step.
               lastHeadX = headX;
               lastHeadY = headY;
            }

            // Runs once per enemy below, through the code after this termination check. When the
            // index reaches enemyLimit the post-enemy checks run and paint returns.
            int enemyIndex = 0;

            while(true) {
               if(enemyIndex >= enemyLimit) {
                  // With turns recorded, reaching the border or any position where BoardCleaner
                  // reports a possible slide stores the current snapshot in the next free slot
                  // without advancing the count, or resets the board once eight exist.
                  if(segmentCount > 0) {
                     if(headX <= 4 || headY <= 32 || headX >= canvasWidth - (4 + ImageLoader.missileImage.getWidth()) || headY >= canvasHeight - (4 + ImageLoader.missileImage.getWidth()) || this.boardCleaner.canSlideDown() || this.boardCleaner.canSlideUp() || this.boardCleaner.canSlideLeft() || this.boardCleaner.canSlideRight()) {
                        if(segmentCount < 8) {
                           this.segments[segmentCount] = new StateSnapshot(this);
                        } else {
                           this.boardCleaner.resetBoard();
                        }

                        // Blocked cells are cleared at most once per life: hitOwnTrail is set by a
                        // self-collision and cleared is reset on the next key press.
                        if(!this.hitOwnTrail && !BoardCleaner.cleared) {
                           this.boardCleaner.clearBlockedCells();
                        }
                     }
                  } else {
                     // With no turns recorded, reaching a cleared cell or the border converts
                     // every trail tile on the board to 0, claiming the cells the trail covered.
                     col = (headX - 4) / 4;
                     row = (headY - 32) / 4;
                     boolean onEmptyCell = col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows && this.board.layer.getCell(col, row) == 0;
                     if((onEmptyCell || headX <= 4 || headY <= 32 || headX >= canvasWidth - (4 + ImageLoader.missileImage.getWidth()) || headY >= canvasHeight - (4 + ImageLoader.missileImage.getWidth())) && segmentCount == 0) {
                        int trailTile = 0;
                        if(stage == 1) {
                           trailTile = 5;
                        } else if(stage == 2) {
                           trailTile = 4;
                        } else if(stage == 3) {
                           trailTile = 2;
                        } else if(stage == 4) {
                           trailTile = 3;
                        } else if(stage == 5) {
                           trailTile = 1;
                        }

                        for(int clearRow = 0; clearRow < MapLayer.rows; ++clearRow) {
                           for(int clearCol = 0; clearCol < MapLayer.cols; ++clearCol) {
                              if(this.board.layer.getCell(clearCol, clearRow) == trailTile) {
                                 this.board.layer.setCell(clearCol, clearRow, 0);
                              }
                           }
                        }
                     }
                  }

                  // The time windows of SpriteManager's chaser, wanderer and one-up; they are never
                  // reset here.
                  ++chaserTicks;
                  ++wandererTicks;
                  ++oneUpTicks;
                  // SpriteManager draws its sprites after the counters advance, so it sees this
                  // frame's tick values.
                  this.spriteManager.drawSprites(graphics);
                  // Bouncer A moves 4 pixels a frame right along the top edge, then down and back
                  // up the right edge, then left along the top. After that it resets to (4, 1) and
                  // repeats. Each corner snaps its coordinates to fixed offsets from the edge.
                  if(stage >= 3) {
                     this.bouncerA.setRefPixelPosition(this.bouncerAX, this.bouncerAY);
                     this.bouncerA.setFrame(0);
                     this.bouncerA.paint(graphics);
                     if(this.bouncerAX < this.getWidth() - 4 && !this.bouncerAPhase2) {
                        this.bouncerAX += 4;
                     } else if(!this.bouncerAPhase2) {
                        this.bouncerAX = this.getWidth() - 5;
                        this.bouncerAPhase2 = true;
                        this.bouncerAY = 0;
                     }

                     if(this.bouncerAY < this.getHeight() - 4 && this.bouncerAPhase2 && !this.bouncerAPhase3) {
                        this.bouncerAY += 4;
                     } else if(this.bouncerAY >= this.getHeight() - 4 && this.bouncerAPhase2 && !this.bouncerAPhase3) {
                        this.bouncerAPhase3 = true;
                        this.bouncerAY = this.getHeight() - 4;
                        this.bouncerAX = this.getWidth() - 6;
                     }

                     if(this.bouncerAY > 4 && this.bouncerAPhase3 && this.bouncerAPhase2 && !this.bouncerAPhase4) {
                        this.bouncerAY -= 4;
                     } else if(this.bouncerAY <= 4 && !this.bouncerAPhase4 && this.bouncerAPhase2 && this.bouncerAPhase3) {
                        this.bouncerAPhase4 = true;
                        this.bouncerAY = 2;
                        this.bouncerAX = this.getWidth() - 4;
                     }

                     if(this.bouncerAX > 4 && this.bouncerAPhase4) {
                        this.bouncerAX -= 4;
                     } else if(this.bouncerAPhase2 && this.bouncerAPhase4 && this.bouncerAPhase3) {
                        this.bouncerAPhase3 = false;
                        this.bouncerAPhase4 = false;
                        this.bouncerAPhase1 = false;
                        this.bouncerAPhase2 = false;
                        this.bouncerAX = 4;
                        this.bouncerAY = 1;
                     }
                  }

                  // Bouncer B moves 4 pixels a frame down the left edge, then right and back left
                  // along the bottom, then up the left edge. After that it resets to (1, 4) and
                  // repeats.
                  if(stage >= 4) {
                     this.bouncerB.setRefPixelPosition(this.bouncerBX, this.bouncerBY);
                     this.bouncerB.setFrame(0);
                     this.bouncerB.paint(graphics);
                     if(this.bouncerBY < this.getHeight() - 4 && !this.bouncerBPhase2) {
                        this.bouncerBY += 4;
                     } else if(this.bouncerBY >= this.getHeight() - 4 && !this.bouncerBPhase2) {
                        this.bouncerBPhase2 = true;
                        this.bouncerBY = this.getHeight() - 6;
                        this.bouncerBX = 4;
                     }

                     if(this.bouncerBX < this.getWidth() - 4 && this.bouncerBPhase2 && !this.bouncerBPhase3) {
                        this.bouncerBX += 4;
                     } else if(this.bouncerBX >= this.getWidth() - 4 && this.bouncerBPhase2 && !this.bouncerBPhase3) {
                        this.bouncerBPhase3 = true;
                        this.bouncerBX = this.getWidth() - 4;
                        this.bouncerBY = this.getHeight() - 7;
                     }

                     if(this.bouncerBX > 4 && this.bouncerBPhase2 && this.bouncerBPhase3 && !this.bouncerBPhase4) {
                        this.bouncerBX -= 4;
                     } else if(this.bouncerBX <= 4 && !this.bouncerBPhase4 && this.bouncerBPhase2 && this.bouncerBPhase3) {
                        this.bouncerBPhase4 = true;
                        this.bouncerBX = 2;
                        this.bouncerBY = this.getHeight() - 6;
                     }

                     if(this.bouncerBY > 4 && this.bouncerBPhase4 && this.bouncerBPhase3 && this.bouncerBPhase2) {
                        this.bouncerBY -= 4;
                     } else if(this.bouncerBY <= 4 && this.bouncerBPhase3 && this.bouncerBPhase2 && this.bouncerBPhase4) {
                        this.bouncerBY = 4;
                        this.bouncerBX = 1;
                        this.bouncerBPhase2 = false;
                        this.bouncerBDone = false;
                        this.bouncerBPhase3 = false;
                        this.bouncerBPhase4 = false;
                     }
                  }

                  // Pixel-level collision with the head. The test runs at every stage, but below
                  // stage 3 the bouncers stay wherever they were last placed, off-screen from the
                  // constructor at the start.
                  if(this.bouncerA.collidesWith(this.headSprite, true)) {
                     --Hud.life;
                     Hud.energy -= 5;
                     this.boardCleaner.resetBoard();
                  }

                  if(this.bouncerB.collidesWith(this.headSprite, true)) {
                     --Hud.life;
                     Hud.energy -= 5;
                     this.boardCleaner.resetBoard();
                  }

                  if(!paused) {
                     // Game over stops the timer, resets the saved continue to stage 1, covers the
                     // board with the fill tile and draws the lose screen. The labels match the
                     // key handler: -7 returns to the menu, and -6 offers score saving outside
                     // stage 1.
                     if(Hud.life <= 0) {
                        this.stopTimer();
                        this.app.menu.scoreScreen.saveContinue(1, 0, 0);
                        gameOver = true;
                        this.boardCleaner.resetBoard();
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
                        int coverTile = 0;
                        if(stage == 1) {
                           coverTile = 1;
                        } else if(stage == 2) {
                           coverTile = 2;
                        } else if(stage == 3) {
                           coverTile = 3;
                        } else if(stage == 4) {
                           coverTile = 4;
                        } else if(stage == 5) {
                           coverTile = 5;
                        }

                        for(row = 0; row < MapLayer.rows; ++row) {
                           for(col = 0; col < MapLayer.cols; ++col) {
                              this.board.layer.setCell(col, row, coverTile);
                           }
                        }

                        this.board.layer.setPosition(4, 32);
                        this.board.layer.paint(graphics);
                        // The stage pictures are released so the next game loads them again.
                        if(this.levelManager != null && this.loader != null) {
                           this.levelManager.levelImage = null;
                           this.loader.levelImage = null;
                        }

                        graphics.drawImage(ImageLoader.loseImage, graphics.getClipWidth() / 2, graphics.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        AdManager.drawTopAd(graphics);
                        graphics.setColor(0);
                        graphics.drawString("Main Menu", graphics.getClipWidth() - 4, graphics.getClipHeight() - 4, Graphics.BOTTOM | Graphics.RIGHT);
                        if(stage != 1) {
                           graphics.drawString("Save Score", 4, graphics.getClipHeight() - 4, Graphics.BOTTOM | Graphics.LEFT);
                        }
                     }
                  }

                  // The status bar is drawn only in normal play, not over the pause or lose
                  // screens.
                  if(!paused && !gameOver) {
                     this.hud.drawStatus(graphics);
                  }

                  // The pause frame clears menuShown and stops the timer, so the game stays frozen
                  // until -7 restarts the timer or -6 leaves for the menu.
                  if(paused && !gameOver) {
                     graphics.drawImage(ImageLoader.pauseImage, graphics.getClipWidth() / 2, graphics.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                     graphics.setColor(0);
                     graphics.drawString("Continue", graphics.getClipWidth() - 4, graphics.getClipHeight() - 4, Graphics.BOTTOM | Graphics.RIGHT);
                     graphics.drawString("Back", 4, graphics.getClipHeight() - 4, Graphics.BOTTOM | Graphics.LEFT);
                     menuShown = false;
                     this.stopTimer();
                  }

                  // Eight recorded turns send the head back to the first turn's position, after
                  // resetting the board. Without a first snapshot the old spawn point is kept.
                  if(segmentCount >= 8) {
                     if(this.segments[0] != null) {
                        spawnX = this.segments[0].posX;
                        spawnY = this.segments[0].posY;
                     }

                     this.boardCleaner.resetBoard();
                     headX = spawnX;
                     headY = spawnY;
                  }

                  return;
               }

               // Draws the enemy, then tests its cell against the trail, bounces it off the frame,
               // moves it one diagonal step, pushes it out of cleared cells and finally reverses
               // it if the next diagonal cell is cleared.
               if(this.enemies[enemyIndex] != null) {
                  this.enemySprite.setRefPixelPosition(this.enemies[enemyIndex].x, this.enemies[enemyIndex].y);
                  this.enemySprite.setFrame(0);
                  this.enemySprite.paint(graphics);
                  col = (this.enemies[enemyIndex].x - 4) / 4;
                  row = (this.enemies[enemyIndex].y - 32) / 4;
                  // Trail and restore tiles per stage. The restore tile equals the stage's fill
                  // tile, so undoing the trail turns it back into uncleared board.
                  int trailTile = 0;
                  int restoreTile = 0;
                  if(stage == 1) {
                     trailTile = 5;
                     restoreTile = 1;
                  } else if(stage == 2) {
                     trailTile = 4;
                     restoreTile = 2;
                  } else if(stage == 3) {
                     trailTile = 2;
                     restoreTile = 3;
                  } else if(stage == 4) {
                     trailTile = 3;
                     restoreTile = 4;
                  } else if(stage == 5) {
                     trailTile = 1;
                     restoreTile = 5;
                  }

                  // An enemy touching the unfinished trail costs a life
                  if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows && this.enemies[enemyIndex].game.board.layer.getCell(col, row) == trailTile && (headX > 4 || headY > 32 || headX < this.enemies[enemyIndex].game.getWidth() - 8 || headY < this.enemies[enemyIndex].game.getHeight() - 8)) {
                     // Reuses row and col as loop variables. They are recomputed from the enemy
                     // position before their next use.
                     for(row = 0; row < MapLayer.rows; ++row) {
                        for(col = 0; col < MapLayer.cols; ++col) {
                           if(this.enemies[enemyIndex].game.board.layer.getCell(col, row) == trailTile) {
                              this.enemies[enemyIndex].game.board.layer.setCell(col, row, restoreTile);
                           }
                        }
                     }

                     // Drops the recorded turn snapshots but leaves segmentCount unchanged.
                     // Setting needsReset freezes the head until a key press resets the count.
                     for(int segment = 0; segment < segmentCount; ++segment) {
                        if(segment < 8) {
                           this.enemies[enemyIndex].game.segments[segment] = null;
                        }
                     }

                     --Hud.life;
                     Hud.energy -= 5;
                     SpriteManager.chaserHits = 0;
                     headX = spawnX;
                     headY = spawnY;
                     needsReset = true;
                  }

                  // Reverses the enemy at the frame edges. The bottom limit uses the bullet
                  // image's width, and the top limit is the 32-pixel strip.
                  if(this.enemies[enemyIndex].x >= canvasWidth - ImageLoader.bulletImage.getWidth() - 4) {
                     this.enemies[enemyIndex].movingLeft = true;
                     this.enemies[enemyIndex].movingRight = false;
                  } else if(this.enemies[enemyIndex].x <= 4) {
                     this.enemies[enemyIndex].movingRight = true;
                     this.enemies[enemyIndex].movingLeft = false;
                  }

                  if(this.enemies[enemyIndex].y >= canvasHeight - ImageLoader.bulletImage.getWidth() - 4) {
                     this.enemies[enemyIndex].movingUp = true;
                     this.enemies[enemyIndex].movingDown = false;
                  } else if(this.enemies[enemyIndex].y <= 32) {
                     this.enemies[enemyIndex].movingDown = true;
                     this.enemies[enemyIndex].movingUp = false;
                  }

                  // Each moving flag moves the enemy 4 pixels a frame its way. diagonal only
                  // records which of the four diagonals is in use.
                  if(this.enemies[enemyIndex].movingLeft && this.enemies[enemyIndex].movingUp) {
                     this.enemies[enemyIndex].x -= 4;
                     this.enemies[enemyIndex].y -= 4;
                     this.enemies[enemyIndex].diagonal = "right";
                  } else if(this.enemies[enemyIndex].movingLeft && this.enemies[enemyIndex].movingDown) {
                     this.enemies[enemyIndex].x -= 4;
                     this.enemies[enemyIndex].y += 4;
                     this.enemies[enemyIndex].diagonal = "up";
                  } else if(this.enemies[enemyIndex].movingRight && this.enemies[enemyIndex].movingUp) {
                     this.enemies[enemyIndex].x += 4;
                     this.enemies[enemyIndex].y -= 4;
                     this.enemies[enemyIndex].diagonal = "down";
                  } else if(this.enemies[enemyIndex].movingRight && this.enemies[enemyIndex].movingDown) {
                     this.enemies[enemyIndex].x += 4;
                     this.enemies[enemyIndex].y += 4;
                     this.enemies[enemyIndex].diagonal = "left";
                  }

                  // An enemy that ended up on a cleared cell is pushed away
                  col = (this.enemies[enemyIndex].x - 4) / 4;
                  row = (this.enemies[enemyIndex].y - 32) / 4;
                  if(col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows && this.enemies[enemyIndex].game.board.layer.getCell(col, row) == 0) {
                     // Moves the enemy 20 pixels down and right, and pulls back 40 if that crosses
                     // the right or bottom edge. On a 240-wide screen, x 230 becomes 250 and then
                     // 210.
                     this.enemies[enemyIndex].x += 20;
                     this.enemies[enemyIndex].y += 20;
                     if(this.enemies[enemyIndex].x > this.enemies[enemyIndex].game.getWidth() - 4) {
                        this.enemies[enemyIndex].x -= 40;
                     }

                     if(this.enemies[enemyIndex].y > this.enemies[enemyIndex].game.getHeight() - 4) {
                        this.enemies[enemyIndex].y -= 40;
                     }

                     if(this.enemies[enemyIndex].x < 0) {
                        this.enemies[enemyIndex].x += 20;
                     }

                     if(this.enemies[enemyIndex].y < 32) {
                        this.enemies[enemyIndex].y += 20;
                     }
                  }

                  // Picks the diagonal cell one step ahead from the recorded label. "right" looks
                  // up-left and "left" looks down-right, matching the moves above.
                  int aheadCol = 0;
                  int aheadRow = 0;
                  if(this.enemies[enemyIndex].diagonal.equals("right")) {
                     aheadCol = (this.enemies[enemyIndex].x - 4) / 4 - 1;
                     aheadRow = (this.enemies[enemyIndex].y - 32) / 4 - 1;
                  } else if(this.enemies[enemyIndex].diagonal.equals("up")) {
                     aheadCol = (this.enemies[enemyIndex].x - 4) / 4 - 1;
                     aheadRow = (this.enemies[enemyIndex].y - 32) / 4 + 1;
                  } else if(this.enemies[enemyIndex].diagonal.equals("down")) {
                     aheadCol = (this.enemies[enemyIndex].x - 4) / 4 + 1;
                     aheadRow = (this.enemies[enemyIndex].y - 32) / 4 - 1;
                  } else if(this.enemies[enemyIndex].diagonal.equals("left")) {
                     aheadCol = (this.enemies[enemyIndex].x - 4) / 4 + 1;
                     aheadRow = (this.enemies[enemyIndex].y - 32) / 4 + 1;
                  }

                  // Bounce off cleared cells ahead
                  if(aheadCol >= 0 && aheadCol < MapLayer.cols && aheadRow >= 0 && aheadRow < MapLayer.rows && this.board.layer.getCell(aheadCol, aheadRow) == 0) {
                     // Each case flips both components, so a cleared cell ahead sends the enemy
                     // straight back along its own diagonal. An enemy moving left and up turns to
                     // right and down.
                     if(this.enemies[enemyIndex].movingLeft && this.enemies[enemyIndex].movingUp) {
                        this.enemies[enemyIndex].movingRight = true;
                        this.enemies[enemyIndex].movingLeft = false;
                        this.enemies[enemyIndex].movingUp = false;
                        this.enemies[enemyIndex].movingDown = true;
                     } else if(this.enemies[enemyIndex].movingRight && this.enemies[enemyIndex].movingDown) {
                        this.enemies[enemyIndex].movingRight = false;
                        this.enemies[enemyIndex].movingLeft = true;
                        this.enemies[enemyIndex].movingUp = true;
                        this.enemies[enemyIndex].movingDown = false;
                     } else if(this.enemies[enemyIndex].movingDown && this.enemies[enemyIndex].movingLeft) {
                        this.enemies[enemyIndex].movingRight = true;
                        this.enemies[enemyIndex].movingLeft = false;
                        this.enemies[enemyIndex].movingUp = true;
                        this.enemies[enemyIndex].movingDown = false;
                     } else if(this.enemies[enemyIndex].movingUp && this.enemies[enemyIndex].movingRight) {
                        this.enemies[enemyIndex].movingRight = false;
                        this.enemies[enemyIndex].movingLeft = true;
                        this.enemies[enemyIndex].movingUp = false;
                        this.enemies[enemyIndex].movingDown = true;
                     }
                  }
               }

               ++enemyIndex;
            }
         }
      }
   }

   /**
    * Leaves the reveal phase by showing the loader screen, after stopping the timer and zeroing
    * gameTicks. If any link in the app chain is null, nothing changes and the next reveal frame
    * tries again.
    */
   private void returnToMenu() {
      if(this.app != null && this.app.menu != null && this.app.menu.host != null && this.app.menu.host.owner != null) {
         playing = false;
         gameTicks = 0;
         this.stopTimer();
         this.app.menu.host.owner.show(this.loader);
      }
   }

   /**
    * Called with the cell just ahead of the moving head. If it holds this stage's trail tile, the
    * whole trail is undone and the head is sent back.
    */
   private void consumeCell(int col, int row) {
      int trailTile = 0;
      int restoreTile = 0;
      if(stage == 1) {
         trailTile = 5;
         restoreTile = 1;
      } else if(stage == 2) {
         trailTile = 4;
         restoreTile = 2;
      } else if(stage == 3) {
         trailTile = 2;
         restoreTile = 3;
      } else if(stage == 4) {
         trailTile = 3;
         restoreTile = 4;
      } else if(stage == 5) {
         trailTile = 1;
         restoreTile = 5;
      }

      // Running into its own trail costs the player a life
      if(this.board.layer.getCell(col, row) == trailTile) {
         // Every trail cell returns to the stage's fill tile, so the area the trail would have
         // claimed stays uncovered.
         for(int y = 0; y < MapLayer.rows; ++y) {
            for(int x = 0; x < MapLayer.cols; ++x) {
               if(this.board.layer.getCell(x, y) == trailTile) {
                  this.board.layer.setCell(x, y, restoreTile);
               }
            }
         }

         // The bound includes segmentCount itself, so the slot a border snapshot may have filled
         // without advancing the count is cleared too. The segment < 8 test keeps the index inside
         // the eight-slot array.
         for(int segment = 0; segment <= segmentCount; ++segment) {
            if(segment < 8) {
               this.segments[segment] = null;
            }
         }

         --Hud.life;
         Hud.energy -= 5;
         needsReset = true;
         // Returns to spawnX, but on the top row at y 32 rather than at spawnY.
         headX = spawnX;
         headY = 32;
         segmentCount = 0;
         // Set so the post-enemy step skips clearBlockedCells until the next key press clears it.
         this.hitOwnTrail = true;
         SpriteManager.wandererHits = 0;
         SpriteManager.chaserHits = 0;
      }

   }

   /**
    * Raw key codes: -6 and -7 are the soft keys and -1 to -5 the navigation keys; the number keys
    * 2, 4, 5, 6 and 8 do the same.
    */
   public final void keyPressed(int keyCode) {
      // Soft key -7 pauses, resumes or leaves the lose screen. Soft key -6 leaves the pause screen
      // or offers score entry after a game over. Direction keys set the step only during normal
      // play.
      switch(keyCode) {
      case -7:
         // The first press during play only sets paused. The following pause frame clears
         // menuShown, so the second block below does not also run on that press.
         if(menuShown && !playing && !gameOver) {
            paused = true;
         }

         // Resumes from the pause screen: the timer is restarted and a repaint is requested at
         // once.
         if(!menuShown && !gameOver) {
            paused = false;
            menuShown = true;
            this.startTimer();
            this.repaint();
         }

         // Leaving the lose screen resets the saved continue to stage 1, drops the stage pictures
         // and shows the menu.
         if(gameOver) {
            gameOver = false;
            this.app.menu.scoreScreen.saveContinue(1, 0, 0);
            this.stopTimer();
            if(this.levelManager != null && this.loader != null) {
               this.levelManager.levelImage = null;
               this.loader.levelImage = null;
            }

            if(this.app != null && this.app.menu != null && this.app.menu.host != null && this.app.menu.host.owner != null) {
               this.app.menu.host.owner.show(this.app.menu);
            }
         }
         break;
      case -6:
         // From the pause screen outside stage 1, saves the stage, score and lives so the game can
         // be continued, or a fresh stage-1 entry if no lives remain.
         if(!playing && !gameOver && paused) {
            this.stopTimer();
            if(stage != 1 && this.app != null && this.app.menu != null && this.app.menu.scoreScreen != null) {
               if(Hud.life > 0) {
                  this.app.menu.scoreScreen.saveContinue(stage, Hud.totalScore + Hud.energy, Hud.life);
               } else if(Hud.life <= 0) {
                  this.app.menu.scoreScreen.saveContinue(1, 0, 0);
               }
            }

            if(this.levelManager != null && this.loader != null) {
               this.levelManager.levelImage = null;
               this.loader.levelImage = null;
            }

            if(this.app != null && this.app.menu != null && this.app.menu.host != null && this.app.menu.host.owner != null) {
               paused = false;
            }

            this.app.menu.host.owner.show(this.app.menu);
         }

         // After a game over outside stage 1, opens the name form if the total score beats any
         // loaded score. The loop stops at the first such score.
         if(gameOver && stage != 1) {
            this.stopTimer();
            this.app.menu.scoreScreen.loadScores();

            for(int index = 0; index < this.app.menu.scoreScreen.scoreValues.length; ++index) {
               if(Hud.totalScore > this.app.menu.scoreScreen.scoreValues[index]) {
                  this.levelManager.levelImage = null;
                  this.loader.levelImage = null;
                  this.app.menu.scoreScreen.showNameForm();
                  break;
               }
            }
         }
         break;
      case -5:
      case Canvas.KEY_NUM5:
         AdManager.openTopLink();
         break;
      case -4:
      case Canvas.KEY_NUM6:
         // Each direction key sets a 4-pixel step on one axis and zeroes the other. Keys are
         // ignored while paused, during the reveal or after a game over.
         if(!paused && !playing && !gameOver) {
            this.stepX = 4;
            this.stepY = 0;
            direction = "right";
         }
         break;
      case -3:
      case Canvas.KEY_NUM4:
         if(!paused && !playing && !gameOver) {
            this.stepX = -4;
            this.stepY = 0;
            direction = "left";
         }
         break;
      case -2:
      case Canvas.KEY_NUM8:
         if(!paused && !playing && !gameOver) {
            this.stepY = 4;
            this.stepX = 0;
            direction = "down";
         }
         break;
      case -1:
      case Canvas.KEY_NUM2:
         if(!paused && !playing && !gameOver) {
            this.stepY = -4;
            this.stepX = 0;
            direction = "up";
         }
      }

      // Any key press, not only a direction key, ends the frozen state. Copying direction into
      // lastDirection keeps the first frame from counting as a turn, and the counters and hit
      // flags start fresh.
      if(needsReset) {
         needsReset = false;
         lastDirection = direction;
         segmentCount = 0;
         this.hitOwnTrail = false;
         BoardCleaner.cleared = false;
         SpriteManager.wandererHits = 0;
         SpriteManager.chaserHits = 0;
      }

      // While paused the timer is stopped, so no repaint is requested here.
      if(!paused) {
         this.repaint();
      }

   }

   public final void requestRepaint() {
      this.repaint();
   }

   /**
    * Starts the tick task after 500 ms and repeats it every 150 ms. A new Timer is made when
    * stopTimer has dropped the old one, since a cancelled java.util.Timer cannot accept new tasks.
    */
   public final void startTimer() {
      if(this.timer == null) {
         this.timer = new Timer();
      }

      this.timer.schedule(new TickTask2(this), 500L, 150L);
   }

   /**
    * Cancels every scheduled tick and drops the Timer, so the next startTimer builds a new one.
    */
   private void stopTimer() {
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

   }

   static {
      // Starting values for a new game. direction "player" matches none of the four direction
      // strings and differs from lastDirection, and needsReset is true. The head therefore stays
      // still until the first key press.
      enemyLimit = 2;
      chaserTicks = 0;
      wandererTicks = 0;
      oneUpTicks = 0;
      stage = 1;
      resetRequested = false;
      headX = 0;
      headY = 0;
      moveCount = 0;
      segmentCount = 0;
      lastHeadX = 0;
      lastHeadY = 0;
      spawnX = 0;
      spawnY = 0;
      direction = "player";
      lastDirection = "player123";
      canvasWidth = 0;
      canvasHeight = 0;
      needsReset = true;
      playing = false;
      paused = false;
      menuShown = true;
      gameOver = false;
      gameTicks = 0;
      frameCount = 0;
   }
}
