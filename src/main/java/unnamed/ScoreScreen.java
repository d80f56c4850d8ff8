/*
 * Keeps a five-entry high score table, a saved-game slot (level, score, lives) and one settings
 * string in three RMS record stores, and draws the score table over the menu background. The
 * constructor opens the stores and seeds defaults, so later loads always find records. Each save
 * and load method reopens its store by name, writes or reads DataOutputStream-encoded fields, and
 * closes it again. savedLevel, savedScore and savedLives are static so the menu can read them
 * after loadContinue. Name entry uses an LCDUI Form whose commands come back through
 * commandAction, which saves the score and returns to the menu.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ScoreScreen extends Canvas implements CommandListener {
    private Form nameForm;
    private TextField nameField;
    private Command okCommand,  cancelCommand;
    /**
     * Starts false and only sizeChanged sets it, so the score table is drawn until the platform
     * first reports a size.
     */
    private boolean wrongOrientation;//true when the screen is not 240x320
    private static String[] landscapeWarning = {" The application does ",
            "not support Landscape mode.",
            "Please shift your device",
            " to portrait mode."};//Screen info when the screen size is not supported.
    private RecordStore scoreStore;
    private RecordStore continueStore,  settingsStore;
    private MenuCanvas menu;
    private String lastName;
    private int lastScore;
    /**
     * Filled only by loadContinue; the menu resumes a game only when savedLives is above 0 and
     * savedLevel above 1.
     */
    public static int savedLevel,  savedScore,  savedLives;
    /**
     * Read once in the constructor; it sets the top offset of the score rows.
     */
    private int canvasHeight;
    private String scoreNames[] = new String[5];
    /**
     * Both arrays hold exactly five entries, filled by loadScores in record order and then sorted
     * together by descending score; slots beyond the store's record count keep whatever they held
     * before.
     */
    public int scoreValues[] = new int[5];

    public ScoreScreen(MenuCanvas menu) {
        setFullScreenMode(true);
        this.menu = menu;
        // If opening a store fails, the field stays null; the has* checks then report it empty.
        try {
            scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            settingsStore = RecordStore.openRecordStore("SettingDetails", true);

        } catch (Exception e) {
        }
        canvasHeight = this.getHeight();
        // Runs after the stores are opened, so a fresh install gets five placeholder scores of 0,
        // a slot at level 1 with zero score and lives, and the setting "off".
        ensureDefaults();
    }

    private void ensureDefaults() {
        if (!hasScores()) {
            for (int i = 0; i < 5; ++i) {
                // Writes the names "*****0" through "*****4"; each call appends, because the store
                // holds fewer than five records here.
                saveScore("*****" + i, 0);
            }
        }
        if (!hasContinueData()) {
            saveContinue(1, 0, 0);
        }
        if (!hasSettings()) {
            saveSetting("off");
        }
    }

    /**
     * Reports true only when the store holds at least one record; any exception from the count
     * counts as empty.
     */
    private boolean hasSettings() {
        try {
            if (settingsStore.getNumRecords() <= 0) {
                return false;
            }
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean hasScores() {
        try {
            if (scoreStore.getNumRecords() <= 0) {
                return false;
            }
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean hasContinueData() {
        try {
            if (continueStore.getNumRecords() <= 0) {
                return false;
            }
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a new Form on every call, with a text field of at most 15 characters and no input
     * constraint; the answer arrives later in commandAction.
     */
    public final void showNameForm() {
        nameForm = new Form("");
        nameField = new TextField("Enter name: ", "", 15, 0);
        okCommand = new Command("Ok", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        nameForm.append(nameField);
        nameForm.addCommand(okCommand);
        nameForm.addCommand(cancelCommand);
        nameForm.setCommandListener(this);
        menu.host.owner.show(nameForm);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            String name = nameField.getString();
            // An empty entry is stored as "NoName".
            if (name.length() == 0) {
                name = "NoName";
            }
            // The score comes from Hud.totalScore at the moment Ok is pressed, not from a
            // parameter.
            saveScore(name, Hud.totalScore);
            GameCanvas2.nameFormShown = false;
            menu.host.owner.show(menu);
        } else if (c == cancelCommand) {
            GameCanvas2.nameFormShown = false;
            menu.host.owner.show(menu);
        }
        // The form is dropped after any command, so each new entry needs another showNameForm
        // call.
        nameField = null;
        nameForm = null;
    }

    /**
     * Writes the string with writeUTF and overwrites the record id that the enumeration returns
     * last; while only one record exists, that is the single setting record.
     */
    private void saveSetting(String s) {
        byte byteA[] = null;
        try {
            settingsStore = RecordStore.openRecordStore("SettingDetails", true);
            ByteArrayOutputStream boutstream = new ByteArrayOutputStream();
            DataOutputStream doutstream = new DataOutputStream(boutstream);
            doutstream.writeUTF(s);
            doutstream.flush();
            byteA = boutstream.toByteArray();
            if (settingsStore.getNumRecords() > 0) {
                RecordEnumeration keys =
                        settingsStore.enumerateRecords(null, null, true);
                // The loop runs at least once because the store has records here, so the starting
                // value of 1 is always replaced.
                int id = 1;
                while (keys.hasNextElement()) {
                    id = keys.nextRecordId();

                }
                settingsStore.setRecord(id, byteA, 0, byteA.length);
            } else {
                settingsStore.addRecord(byteA, 0, byteA.length);
            }
            boutstream.reset();
            boutstream.close();
            doutstream.close();
            settingsStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in Write Setting DB=" + ex);
        }
    }

    /**
     * Stores each entry as a UTF name followed by an int score; while fewer than five records
     * exist, the entry is appended, so the store never grows past five.
     */
    private void saveScore(String name, int score) {
        byte byteA[] = null;
        try {
            scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            ByteArrayOutputStream boutstream = new ByteArrayOutputStream();
            DataOutputStream doutstream = new DataOutputStream(boutstream);
            doutstream.writeUTF(name);
            doutstream.writeInt(score);
            doutstream.flush();
            byteA = boutstream.toByteArray();
            // Once five records exist, the new entry replaces the lowest-scoring one without
            // comparing the two scores.
            if (scoreStore.getNumRecords() < 5) {
                scoreStore.addRecord(byteA, 0, byteA.length);
            } else {
                // findLowestScoreIndex closes the store, and MicroEmulator closes it on the first
                // close however often it was opened, so it is opened again before the write.
                int lowest = findLowestScoreIndex();
                scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
                scoreStore.setRecord(lowest, byteA, 0, byteA.length);
            }
            boutstream.reset();
            boutstream.close();
            doutstream.close();
            scoreStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in Write Score DB=" + ex);
        }
    }

    /**
     * Returns the record id holding the lowest score, or 0 if the store is empty or reading fails;
     * it opens and closes the store itself.
     */
    private int findLowestScoreIndex() {
        // Any record scoring at most this starting value replaces it, so the first record read
        // normally sets the minimum.
        int lowestScore = 147483647;
        int index = 0;
        try {
            scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            int score;
            RecordEnumeration keys = scoreStore.enumerateRecords(null, null, true);
            while (keys.hasNextElement()) {
                int rid = keys.nextRecordId();
                byte[] readData = scoreStore.getRecord(rid);
                ByteArrayInputStream bstrm =
                        new ByteArrayInputStream(readData);
                DataInputStream dstrm = new DataInputStream(bstrm);
                String name = dstrm.readUTF();
                score = dstrm.readInt();
                System.out.println("UserName = " + name);
                // Using <= makes ties go to the record enumerated last; for example, scores 10, 5,
                // 5 return the id of the second 5.
                if (score <= lowestScore) {
                    lowestScore = score;
                    index = rid;
                }
            }
            scoreStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("line no 272" + ex);
            ex.printStackTrace();
        }
        return index;
    }

    /**
     * Reads records by ids 1 to getNumRecords, so it expects contiguous ids from 1, as produced by
     * appending then overwriting in place.
     */
    public final void loadScores() {
        int index = 0;
        try {
            scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            byte byteA[] = new byte[100];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteA);
            DataInputStream dis = new DataInputStream(bis);
            for (int i = 1; i <= scoreStore.getNumRecords(); ++i) {
                // One 100-byte buffer is shared by all records; a 15-character name plus the int
                // fits with room to spare.
                scoreStore.getRecord(i, byteA, 0);
                lastName = dis.readUTF();
                lastScore = dis.readInt();
                scoreNames[index] = lastName;
                scoreValues[index] = lastScore;
                ++index;
                // Rewinds the input stream to the buffer's start so the next record is decoded
                // from offset 0.
                bis.reset();
            }
            // Exchange sort, descending: each pass moves the largest remaining score into slot i;
            // for example, 3,9,1,9,0 becomes 9,9,3,1,0, and equal scores are never swapped.
            for (int i = 0; i < 4; ++i) {
                for (int j = i + 1; j < 5; ++j) {
                    if (scoreValues[i] < scoreValues[j]) {
                        int tempValue = scoreValues[i];
                        String tempName = scoreNames[i];

                        scoreValues[i] = scoreValues[j];
                        scoreNames[i] = scoreNames[j];

                        scoreValues[j] = tempValue;
                        scoreNames[j] = tempName;
                    }
                }
            }
            bis.close();
            dis.close();
            scoreStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in Read Score DB=" + ex);
        }
    }

    /**
     * Writes level, score and lives as three ints in that order and overwrites the existing record
     * the same way saveSetting does; the values are read back in the same order.
     */
    public final void saveContinue(int level, int score, int lives) {
        byte byteA[] = null;
        try {
            continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            ByteArrayOutputStream boutstream = new ByteArrayOutputStream();
            DataOutputStream doutstream = new DataOutputStream(boutstream);
            doutstream.writeInt(level);
            doutstream.writeInt(score);
            doutstream.writeInt(lives);
            byteA = boutstream.toByteArray();
            if (continueStore.getNumRecords() > 0) {
                RecordEnumeration keys =
                        continueStore.enumerateRecords(null, null, true);
                int id = 1;
                while (keys.hasNextElement()) {
                    id = keys.nextRecordId();

                }
                continueStore.setRecord(id, byteA, 0, byteA.length);
            } else {
                continueStore.addRecord(byteA, 0, byteA.length);
            }
            boutstream.reset();
            boutstream.close();
            doutstream.close();
            continueStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in Write Contiuue DB=" + ex);

        }
    }

    /**
     * With several records, the last one read wins; if reading fails, the statics keep their
     * previous values, which start at 0.
     */
    public final void loadContinue() {
        try {
            continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            byte byteA[] = new byte[200];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteA);
            DataInputStream dis = new DataInputStream(bis);
            // A 200-byte buffer easily holds the 12 bytes of one record.
            for (int i = 1; i <= continueStore.getNumRecords(); ++i) {
                continueStore.getRecord(i, byteA, 0);
                savedLevel = dis.readInt();
                savedScore = dis.readInt();
                savedLives = dis.readInt();
                bis.reset();
            }
            bis.close();
            dis.close();
            continueStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in Read Continue DB=" + ex);


        }
    }

    /**
     * Ignores its parameters and asks the canvas again; only exactly 240 by 320 clears the
     * warning.
     */
    public final void sizeChanged(int w, int h) {
        int scrWidth = this.getWidth();
        int scrHeight = this.getHeight();
        if (scrWidth == 240 && scrHeight == 320) {
            wrongOrientation = false;
        } else {//Any other screen size shows the landscape warning
            wrongOrientation = true;
        }
    }

    /**
     * loadScores runs on every repaint, so the store is reopened and the table re-sorted each time
     * the screen is drawn.
     */
    public final void paint(Graphics g) {
        if (!wrongOrientation) {
            g.setFont(menu.smallFont);
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            MenuCanvas.drawBackground(g);
            int tmpY = canvasHeight / 7;
            g.setColor(0xB22222);
            g.setFont(menu.largeFont);
            loadScores();
            tmpY += 5;
            g.setFont(menu.smallFont);
            for (int i = 0; i < 5; ++i) {
                // The step is added before drawing, so the first row sits below the offset; for
                // example, canvasHeight 320 and a 320-pixel clip give 45 + 5 + fontHeight + 20 for
                // the first row.
                tmpY = tmpY + menu.smallFont.getHeight() + g.getClipHeight() / 16;
                g.setColor(0x000000);
                g.drawString(scoreNames[i], 4, tmpY, g.LEFT | g.TOP);
                g.drawString(String.valueOf(scoreValues[i]), g.getClipWidth() - 4, tmpY, g.RIGHT | g.TOP);
            }
            AdManager.drawTopAd(g);
            AdManager.drawBottomAd(g);

            g.setColor(0x000000);
            g.drawString("Back", g.getClipWidth(), g.getClipHeight(), g.RIGHT | g.BOTTOM);

        } else {//Landscape warning on any other screen size
            int tmpY = 0;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            for (int i = 0; i < landscapeWarning.length; ++i) {
                g.setColor(255, 0, 0);
                g.drawString(landscapeWarning[i], this.getWidth() / 2,
                        this.getHeight() / 2 - 20 + tmpY, g.HCENTER | g.TOP);
                tmpY += 25;
            }
        }
    }

    /**
     * Any key other than select first clears both ad highlights; up or down then highlights one ad
     * if it is shown, so at most one is lit.
     */
    public final void keyPressed(int key) {
        if (key != Canvas.KEY_NUM5 && key != -5) {
            System.out.println("-------------key VALUE------------//" + key);
            AdManager.setTopHighlight(false);
            AdManager.setBottomHighlight(false);
        }
        switch (key) {
            case -7:
                // Key -7 returns to the menu canvas.
                menu.host.owner.show(menu);
                break;
            case -1:
                if (AdManager.topShown) {
                    AdManager.setTopHighlight(true);
                    AdManager.setBottomHighlight(false);
                }
                break;
            case -2:
                if (AdManager.bottomShown) {
                    AdManager.setTopHighlight(false);
                    AdManager.setBottomHighlight(true);
                }
                break;
            case Canvas.KEY_NUM5:
            case -5:
                // Select opens the bottom ad when it is highlighted and otherwise the top one;
                // with neither highlighted it does nothing.
                if (AdManager.bottomHighlight) {
                    AdManager.openBottomLink();
                } else if (AdManager.topHighlight) {
                    AdManager.openTopLink();
                }
                break;
        }
        repaint();
    }
}
