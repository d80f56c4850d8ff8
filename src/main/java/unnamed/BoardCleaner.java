/*
 * Clears cells of the shared map layer when the head ends a trail, either by reaching a board edge
 * or by standing next to the stage's marker cell. clearBlockedCells tests the four edges and then
 * the four canSlide checks in a fixed order, and only the first true case runs. That case copies
 * the head position into the spawn point, sets to 0 a block of cells beside every stored segment
 * according to the segment's direction, recomputes HUD coverage and calls resetBoard. Pixel
 * positions map to cells as col = (x - 4) / 4 and row = (y - 32) / 4, and all state lives in
 * GameCanvas statics, the game's segment array and its board layer.
 */
package unnamed;

public final class BoardCleaner {

 /**
  * Supplies the segment array, board layer, HUD, head sprite and canvas size used by every method
  * here.
  */
 private GameCanvas game;
 /**
  * Static flag that this class only ever sets to true, in resetBoard.
  */
 public static boolean cleared = false;

 public BoardCleaner(GameCanvas game) {
  this.game = game;
 }

 /**
  * Order matters: edges are tested top, left, right, bottom, then the slides up, left, right,
  * down, and only the first match clears anything. When no case matches, the board, segments and
  * spawn point are left untouched.
  */
 public final void clearBlockedCells() {
  // Top edge: for each horizontal segment, clears every row above the segment's row across the
  // columns it spans. Example: posX 44, posY 72, length 3, "right" gives segment cell (10, 10), so
  // rows 0..9 and columns 9 down to 7 become 0.
  if (GameCanvas.headY <= 32) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      // Walks every slot below segmentCount, skipping null slots.
      int i = 0;
   while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
        int clearLength = game.segments[i].length;
        int clearPosX = game.segments[i].posX;
        int clearPosY = game.segments[i].posY;

        // Only "right" and "left" segments clear anything in this case; vertical segments are
        // ignored.
        String dir = game.segments[i].direction;
        if (dir.equals("right")) {
         for (int row = 0; row < (clearPosY - 32) / 4; row++) {
          for (int col = (clearPosX - 4) / 4 - 1; col >= (clearPosX - 4) / 4 - clearLength; col--) {
           // Every write is bounds-checked, so cells computed off the board, such as negative
           // columns from a long segment near the left side, are skipped.
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        } else if (dir.equals("left")) {
         for (int row = 0; row < (clearPosY - 32) / 4; row++) {
          for (int col = (clearPosX - 4) / 4 + 1; col <= (clearPosX - 4) / 4 + clearLength + 1; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        }
       }
       i++;
      }
   // Coverage is computed before resetBoard, so the marker cells still hold the stage's marker
   // value when it is measured.
   game.hud.computeCoverage();
   resetBoard();
  } else if (GameCanvas.headX <= 4) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
   int i = 0;
   while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
        int clearLength = game.segments[i].length;
        int clearPosX = game.segments[i].posX;
        int clearPosY = game.segments[i].posY;

        String dir = game.segments[i].direction;
        if (dir.equals("down")) {
         // A "down" segment covers rows ending at its own row. Example: posY 72, length 3 gives
         // row 10, so rows 8..10 are cleared.
         for (int row = (clearPosY - 32) / 4 - clearLength + 1; row <= (clearPosY - 32) / 4; row++) {
          for (int col = 0; col < (clearPosX - 4) / 4 - 1; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        } else if (dir.equals("up")) {
         // An "up" segment covers rows after its own row. Example: row 10, length 3 clears rows
         // 11..14.
         for (int row = (clearPosY - 32) / 4 + 1; row <= (clearPosY - 32) / 4 + clearLength + 1; row++) {
          for (int col = 0; col < (clearPosX - 4) / 4 - 1; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        }
       }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (GameCanvas.headX >= game.getWidth() - (4 + game.headSprite.getWidth())) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      int i = 0;
      while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
        int clearLength = game.segments[i].length;
        int clearPosX = game.segments[i].posX;
        int clearPosY = game.segments[i].posY;

        String dir = game.segments[i].direction;
        if (dir.equals("down")) {
         // Counts downward from the segment's row. Example: row 10, length 3 visits rows 10, 9 and
         // 8.
         for (int row = (clearPosY - 32) / 4; row > (clearPosY - 32) / 4 - clearLength; row--) {
          // Clears from the column after the segment up to the last column of the layer.
          for (int col = (clearPosX - 4) / 4 + 1; col < MapLayer.cols; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        } else if (dir.equals("up")) {
         for (int row = (clearPosY - 32) / 4 + 1; row <= (clearPosY - 32) / 4 + clearLength + 1; row++) {
          for (int col = (clearPosX - 4) / 4 + 1; col < MapLayer.cols; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        }
       }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (GameCanvas.headY >= game.getHeight() - (4 + game.headSprite.getWidth())) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
   int i = 0;
   while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
        int clearLength = game.segments[i].length;
        int clearPosX = game.segments[i].posX;
        int clearPosY = game.segments[i].posY;

        String dir = game.segments[i].direction;
        if (dir.equals("right")) {
         // Clears every row below the segment's row, down to the last row.
         for (int row = (clearPosY - 32) / 4 + 1; row < MapLayer.rows; row++) {
          // Includes the segment's own column. Example: column 10, length 3 visits columns 10 down
          // to 7.
          for (int col = (clearPosX - 4) / 4; col >= (clearPosX - 4) / 4 - clearLength; col--) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        } else if (dir.equals("left")) {
         for (int row = (clearPosY - 32) / 4 + 1; row < MapLayer.rows; row++) {
          // Example: column 10, length 3 clears columns 11..13.
          for (int col = (clearPosX - 4) / 4 + 1; col < (clearPosX - 4) / 4 + clearLength + 1; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        }
       }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (canSlideUp()) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      int i = 0;
      while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
        int clearLength = game.segments[i].length;
        int clearPosX = game.segments[i].posX;
        int clearPosY = game.segments[i].posY;

        String dir = game.segments[i].direction;
        if (dir.equals("right")) {
         for (int row = (GameCanvas.headY - 32) / 4; row < (clearPosY - 32) / 4; row++) {
          for (int col = (clearPosX - 4) / 4 - 1; col >= (clearPosX - 4) / 4 - clearLength; col--) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        } else if (dir.equals("left")) {
         for (int row = (GameCanvas.headY - 32) / 4; row < (clearPosY - 32) / 4; row++) {
          for (int col = (clearPosX - 4) / 4 + 1; col <= (clearPosX - 4) / 4 + clearLength + 1; col++) {
           if (col >= 0 && col < MapLayer.cols && row >= 0 && row < MapLayer.rows) {
            game.board.layer.setCell(col, row, 0);
           }
          }
         }
        }
       }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (canSlideLeft()) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      int i = 0;
      while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
    int clearLength = game.segments[i].length;
    int clearPosX = game.segments[i].posX;
    int clearPosY = game.segments[i].posY;

    String dir = game.segments[i].direction;
    if (dir.equals("down")) { 
      for (int yL = (clearPosY - 32) / 4 - clearLength + 1; yL <= (clearPosY - 32) / 4; yL++) { 
       for (int xL = (GameCanvas.headX - 4) / 4; xL < (clearPosX - 4) / 4 - 1; xL++) { 
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     } else if (dir.equals("up")) {
      for (int yL = (clearPosY - 32) / 4 + 1; yL <= (clearPosY - 32) / 4 + clearLength + 1; yL++) { 
       for (int xL = (GameCanvas.headX - 4) / 4; xL < (clearPosX - 4) / 4 - 1; xL++) { 
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     }
    }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (canSlideRight()) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      int i = 0;
      while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
    int clearLength = game.segments[i].length;
    int clearPosX = game.segments[i].posX;
    int clearPosY = game.segments[i].posY;

    String dir = game.segments[i].direction;
    if (dir.equals("down")) {
      for (int yL = (clearPosY - 32) / 4; yL > (clearPosY - 32) / 4 - clearLength; yL--) {
       for (int xL = (clearPosX - 4) / 4 + 1; xL < (GameCanvas.headX - 4) / 4 + 1; xL++) {
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     } else if (dir.equals("up")) {
      for (int yL = (clearPosY - 32) / 4 + 1; yL <= (clearPosY - 32) / 4 + clearLength + 1; yL++) { 
       for (int xL = (clearPosX - 4) / 4 + 1; xL < (GameCanvas.headX - 4) / 4 + 1; xL++) {
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     }
    }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  } else if (canSlideDown()) {
   GameCanvas.spawnX = GameCanvas.headX;
   GameCanvas.spawnY = GameCanvas.headY;
      int i = 0;
      while (i < GameCanvas.segmentCount) {
    if (game.segments[i] != null) {
    int clearLength = game.segments[i].length;
    int clearPosX = game.segments[i].posX;
    int clearPosY = game.segments[i].posY;

    String dir = game.segments[i].direction;
    if (dir.equals("right")) {
      for (int yL = (clearPosY - 32) / 4 + 1; yL < (GameCanvas.headY - 32) / 4 + 1; yL++) { 
       for (int xL = (clearPosX - 4) / 4; xL >= (clearPosX - 4) / 4 - clearLength; xL--) {
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     } else if (dir.equals("left")) { 
      for (int yL = (clearPosY - 32) / 4 + 1; yL < (GameCanvas.headY - 32) / 4 + 1; yL++) {
       for (int xL = (clearPosX - 4) / 4 + 1; xL < (clearPosX - 4) / 4 + clearLength + 1; xL++) { 
        if (xL >= 0 && xL < MapLayer.cols && yL >= 0 && yL < MapLayer.rows) {
         game.board.layer.setCell(xL, yL, 0);
        }
       }
      }
     }
    }
       i++;
      }
   game.hud.computeCoverage();
   resetBoard();
  }
 }

 /**
  * True when the cell above the head is empty (0), the last segment's nextDirection is "up" and
  * the cell behind the head holds the stage marker. The segment index must lie in 0..7, which fits
  * an 8-slot segment array.
  */
 public final boolean canSlideUp() {
  // Head cell shifted one row up. Example: headX 44, headY 72 gives head cell (10, 10), so cell
  // (10, 9) is tested.
  int headCellX = (GameCanvas.headX - 4) / 4;
  int headCellY = (GameCanvas.headY - 32) / 4 - 1;

  if (headCellX >= 0 && headCellX < MapLayer.cols && headCellY >= 0 && headCellY < MapLayer.rows) {
   // Guards the index segmentCount - 1, so with no segments (count 0) the method returns false
   // before touching the array.
   if (GameCanvas.segmentCount - 1 >= 0 && GameCanvas.segmentCount - 1 < 8) {
    // The cell ahead must be empty (0) for a slide.
    if (game.board.layer.getCell(headCellX, headCellY) == 0) {
     if (game.segments[GameCanvas.segmentCount - 1] != null) {
      if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("up")) {
       if (hasMatchingNeighbor()) {
        return true;
       }
      }
     }
    }
   }
  }
  return false;
 }

 /**
  * Mirror of canSlideUp, checking the cell below the head with nextDirection "down".
  */
 public final boolean canSlideDown() {
  int headCellX = (GameCanvas.headX - 4) / 4;
  int headCellY = (GameCanvas.headY - 32) / 4 + 1;

  if (headCellX >= 0 && headCellX < MapLayer.cols && headCellY >= 0 && headCellY < MapLayer.rows) {
   if (GameCanvas.segmentCount - 1 >= 0 && GameCanvas.segmentCount - 1 < 8) {
    if (game.board.layer.getCell(headCellX, headCellY) == 0) {
     if (game.segments[GameCanvas.segmentCount - 1] != null) {
      if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("down")) {
       if (hasMatchingNeighbor()) {
        return true;
       }
      }
     }
    }
   }
  }
  return false;
 }

 /**
  * Mirror of canSlideUp, checking the cell right of the head with nextDirection "right".
  */
 public final boolean canSlideRight() {
  int headCellX = (GameCanvas.headX - 4) / 4 + 1;
  int headCellY = (GameCanvas.headY - 32) / 4;

  if (headCellX >= 0 && headCellX < MapLayer.cols && headCellY >= 0 && headCellY < MapLayer.rows) {
   if (GameCanvas.segmentCount - 1 >= 0 && GameCanvas.segmentCount - 1 < 8) {
    if (game.board.layer.getCell(headCellX, headCellY) == 0) {
     if (game.segments[GameCanvas.segmentCount - 1] != null) {
      if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("right")) {
       if (hasMatchingNeighbor()) {
        return true;
       }
      }
     }
    }
   }
  }
  return false;
 }

 /**
  * Mirror of canSlideUp, checking the cell left of the head with nextDirection "left".
  */
 public final boolean canSlideLeft() {
  int headCellX = (GameCanvas.headX - 4) / 4 - 1;
  int headCellY = (GameCanvas.headY - 32) / 4;

  if (headCellX >= 0 && headCellX < MapLayer.cols && headCellY >= 0 && headCellY < MapLayer.rows) {
   if (GameCanvas.segmentCount - 1 >= 0 && GameCanvas.segmentCount - 1 < 8) {
    if (game.board.layer.getCell(headCellX, headCellY) == 0) {
     if (game.segments[GameCanvas.segmentCount - 1] != null) {
      if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("left")) {
       if (hasMatchingNeighbor()) {
        return true;
       }
      }
     }
    }
   }
  }
  return false;
 }

 // Checks whether the cell behind the head, opposite to the last segment's direction,
 // holds the current stage's marker value.
 private boolean hasMatchingNeighbor() {
  // Marker value per stage; a stage outside 1..5 leaves it at 0, so the check then matches an
  // empty cell.
  int matchValue = 0;

  if (GameCanvas.stage == 1) {
   matchValue = 5;
  } else if (GameCanvas.stage == 2) {
   matchValue = 4;
  } else if (GameCanvas.stage == 3) {
   matchValue = 2;
  } else if (GameCanvas.stage == 4) {
   matchValue = 3;
  } else if (GameCanvas.stage == 5) {
   matchValue = 1;
  }

        // Precondition: segments[segmentCount - 1] is not bounds- or null-checked here, so callers
        // must have checked both, as the canSlide methods do. Since nextDirection holds one
        // string, at most one of the four checks below applies; "left" tests the cell right of the
        // head.
        if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("left")) {
   int checkX = (GameCanvas.headX - 4) / 4 + 1;
   int checkY = (GameCanvas.headY - 32) / 4;

   if (checkX >= 0 && checkX < MapLayer.cols && checkY >= 0 && checkY < MapLayer.rows) {
    if (game.board.layer.getCell(checkX, checkY) == matchValue) {
     return true;
    }
   }
  }

  // "right" tests the cell left of the head.
  if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("right")) {
   int checkX = (GameCanvas.headX - 4) / 4 - 1;
   int checkY = (GameCanvas.headY - 32) / 4;

   if (checkX >= 0 && checkX < MapLayer.cols && checkY >= 0 && checkY < MapLayer.rows) {
    if (game.board.layer.getCell(checkX, checkY) == matchValue) {
     return true;
    }
   }
  }

  // "up" tests the cell below the head.
  if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("up")) {
   int checkX = (GameCanvas.headX - 4) / 4;
   int checkY = (GameCanvas.headY - 32) / 4 + 1;

   if (checkX >= 0 && checkX < MapLayer.cols && checkY >= 0 && checkY < MapLayer.rows) {
    if (game.board.layer.getCell(checkX, checkY) == matchValue) {
     return true;
    }
   }
  }  

  // "down" tests the cell above the head.
  if (game.segments[GameCanvas.segmentCount - 1].nextDirection.equals("down")) {
   int checkX = (GameCanvas.headX - 4) / 4;
   int checkY = (GameCanvas.headY - 32) / 4 - 1;

   if (checkX >= 0 && checkX < MapLayer.cols && checkY >= 0 && checkY < MapLayer.rows) {
    if (game.board.layer.getCell(checkX, checkY) == matchValue) {
     return true;
    }
   }
  }

  return false;
 }

 /**
  * Ends a trail: drops all segments, raises the reset flags and turns the stage's marker cells
  * into its settled value.
  */
 public final void resetBoard() {
  // RESET HIT COUNTERS
  SpriteManager.wandererHits = 0;
  SpriteManager.chaserHits = 0;
  // Runs through segmentCount inclusive; the i < 8 test keeps the index below 8.
  for (int i = 0; i <= GameCanvas.segmentCount; i++) {
   if (i < 8) {
    game.segments[i] = null;
   }
  }
  // Zeroing the count makes the canSlide checks fail until new segments are stored.
  GameCanvas.segmentCount = 0;
  GameCanvas.needsReset = true;
  cleared = true;

  // Stage table of marker to settled value. Example: stage 2 turns every 4 into 2. For a stage
  // outside 1..5 both stay 0, so the scan rewrites 0 as 0 and changes nothing.
  int targetCell = 0;
  int newCell = 0;

  if (GameCanvas.stage == 1) {
   targetCell = 5;
   newCell = 1;
  } else if (GameCanvas.stage == 2) {
   targetCell = 4;
   newCell = 2;
  } else if (GameCanvas.stage == 3) {
   targetCell = 2;
   newCell = 3;
  } else if (GameCanvas.stage == 4) {
   targetCell = 3;
   newCell = 4;
  } else if (GameCanvas.stage == 5) {
   targetCell = 1;
   newCell = 5;
  }

   // Replace the stage's marker cells with its settled value
   int i = 0;
   // Scans the whole layer, rows outer and columns inner, since marker cells may lie anywhere.
   while (i < MapLayer.rows) {
   int j = 0;
   while (j < MapLayer.cols) {
    if (game.board.layer.getCell(j, i) == targetCell) {
     game.board.layer.setCell(j, i, newCell);
    }
    j++;
   }
   i++;
  }
  // Only a request to the VM to collect garbage; it has no effect on the board.
  System.gc();
 }
}
