/*
 * Drives BoardCleaner directly on a game that is never shown, checking which cells a cut clears,
 * how a stage's board is reset and how coverage and energy are counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class BoardRulesTest extends Phone {
    private GameCanvas game;
    private BoardCleaner cleaner;

    @Before
    public void quiet() {
        game = quietGame();
        cleaner = new BoardCleaner(game);
    }

    /** A covered level-one board, the head at a cell and one turn snapshot behind it. */
    private StateSnapshot cut(int headCol, int headRow, String direction, int col, int row, int length) {
        game.board.fill(1);
        GameCanvas.stage = 1;
        // Cells are 4 pixels wide with the board's first cell at (4, 32): column 20 is x 84, row
        // 10 is y 72.
        GameCanvas.headX = 4 + 4 * headCol;
        GameCanvas.headY = 32 + 4 * headRow;
        StateSnapshot turn = new StateSnapshot(game);
        turn.posX = 4 + 4 * col;
        turn.posY = 32 + 4 * row;
        turn.length = length;
        turn.direction = direction;
        turn.nextDirection = "";
        game.segments[0] = turn;
        GameCanvas.segmentCount = 1;
        return turn;
    }

    /**
     * Runs the clearing, then checks the rectangle is all tile 0 and that nothing else changed:
     * the count of tile-0 cells is the area plus cells cleared beforehand.
     */
    private void assertCleared(int col0, int row0, int col1, int row1, int alreadyClear) {
        cleaner.clearBlockedCells();
        int area = (col1 - col0 + 1) * (row1 - row0 + 1);
        for (int r = row0; r <= row1; r++) {
            for (int c = col0; c <= col1; c++) {
                assertEquals(0, game.board.layer.getCell(c, r));
            }
        }
        assertEquals(area + alreadyClear, cells(game, 0));
        // Cleared is counted in whole percents of 4118 cells, that is units of 41: the 5 by 10 top
        // cut clears 50 cells, giving 1.
        assertEquals((area + alreadyClear) / (MapLayer.rows * MapLayer.cols / 100), Hud.cleared);
        assertEquals(0, GameCanvas.segmentCount);
    }

    @Test
    public void eachBorderAndASlideClearTheEnclosedCells() {
        cut(20, 0, "right", 20, 10, 5); // top
        assertCleared(15, 0, 19, 9, 0);
        cut(0, 30, "down", 10, 20, 6); // left
        assertCleared(0, 15, 8, 20, 0);
        cut(57, 30, "down", 40, 20, 6); // right
        assertCleared(41, 15, 57, 20, 0);
        cut(20, 70, "right", 20, 60, 5); // bottom
        assertCleared(15, 61, 20, 70, 0);
        // Up onto a cleared cell, with the trail behind the head.
        cut(20, 30, "right", 20, 40, 5).nextDirection = "up";
        game.board.layer.setCell(20, 29, 0);
        game.board.layer.setCell(20, 31, 5);
        assertCleared(15, 30, 19, 39, 1);
        assertEquals(0, cells(game, 5));
    }

    @Test
    public void resetBoardTurnsTheStagesTrailIntoItsFill() {
        // Trail tile of each stage, indexed by stage minus one; the fill tile equals the stage
        // number.
        int[] trail = {5, 4, 2, 3, 1};
        for (int stage = 1; stage <= 5; stage++) {
            game.board.fill(stage);
            game.board.layer.setCell(3, 3, trail[stage - 1]);
            GameCanvas.stage = stage;
            cleaner.resetBoard();
            assertEquals(MapLayer.rows * MapLayer.cols, cells(game, stage));
        }
    }

    @Test
    public void coverageIsThePercentClearedAndEnergyFollowsIt() {
        game.board.fill(1);
        game.hud.computeCoverage();
        assertEquals(0, Hud.cleared);
        assertEquals(4, Hud.energy);
        for (int i = 0; i < 410; i++) {
            // Clears the first 410 cells in row order, a whole number of 41-cell units.
            game.board.layer.setCell(i % MapLayer.cols, i / MapLayer.cols, 0);
        }
        game.hud.computeCoverage();
        assertEquals(10, Hud.cleared); // 410 of 4118 cells, counted in 41s
        assertEquals(10 + 4 + 10 * 12, Hud.energy);
    }
}
