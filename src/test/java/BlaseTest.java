import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real midlet on MicroEmulator's headless phone (a fresh one, with empty record stores,
 * for each test) and presses keys on whatever screen the program shows.
 */
public class BlaseTest {

    @Before
    public void start() throws Exception {
        midlet.m = null;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "midlet"});
        shown(Z.class);
    }

    /** Waits for the phone to show a screen of this type, and returns it. */
    static <T> T shown(Class<T> type) throws InterruptedException {
        Object current = null;
        for (int i = 0; i < 250 && !type.isInstance(current); i++) {
            Thread.sleep(20);
            current = midlet.m == null || midlet.m.display == null ? null : midlet.m.display.getCurrent();
        }
        assertTrue(type.getName() + " expected, shown: " + current, type.isInstance(current));
        return type.cast(current);
    }

    static void paint(game g) {
        g.paint(Image.createImage(g.w, g.h).getGraphics());
    }

    /** The menu on the screen, once the phone has painted it (its first paint builds its game). */
    static HeapGraph shownMenu() throws InterruptedException {
        HeapGraph menu = shown(HeapGraph.class);
        for (int i = 0; i < 250 && menu.game == null; i++)
            Thread.sleep(20);
        return menu;
    }

    static HeapGraph menu() throws InterruptedException {
        shown(Z.class).keyPressed(KEY_NUM5);
        return shownMenu();
    }

    /** Chooses menu item `index` from the top. */
    static void choose(HeapGraph menu, int index) {
        for (int i = 0; i < index; i++)
            menu.keyPressed(KEY_NUM8);
        menu.keyPressed(KEY_NUM5);
    }

    static game newGame() throws InterruptedException {
        choose(menu(), 0);
        game g = shown(game.class);
        paint(g);
        return g;
    }

    static String record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return new String(rs.getRecord(1));
        } finally {
            rs.closeRecordStore();
        }
    }

    static void saveMode(int index) throws InterruptedException {
        choose(menu(), 1);
        options o = shown(options.class);
        for (int i = 0; i < index; i++)
            o.keyPressed(KEY_NUM8);
        o.keyPressed(KEY_NUM5);
        o.keyPressed(-1);
        o.keyPressed(-4);
    }

    @Test
    public void splashKey5ShowsMenu() throws Exception {
        assertNotNull(menu());
    }

    @Test
    public void menuMovesAndAboutFormCommandsReturnToMenu() throws Exception {
        HeapGraph menu = menu();
        menu.keyPressed(KEY_NUM8);
        menu.keyPressed(KEY_NUM8);
        menu.keyPressed(KEY_NUM8);
        menu.keyPressed(KEY_NUM8);
        assertEquals(3, menu.index);
        menu.keyPressed(KEY_NUM2);
        assertEquals(2, menu.index);
        menu.keyPressed(KEY_NUM5);
        assertSame(midlet.m.f, shown(Form.class));
        midlet.m.commandAction(midlet.m.ok, midlet.m.f);
        choose(shownMenu(), 2);
        assertSame(midlet.m.f, shown(Form.class));
        midlet.m.commandAction(midlet.m.back, midlet.m.f);
        shown(HeapGraph.class);
    }

    @Test
    public void gameMovesAndHitRaisesPoints() throws Exception {
        game g = newGame();
        int x = g.x;
        g.keyPressed(KEY_NUM6);
        paint(g);
        assertTrue(g.x > x);
        g.keyPressed(KEY_NUM2);
        g.xb[0] = g.x;
        g.yb[0] = g.y;
        g.keyPressed(KEY_NUM5);
        assertEquals(1, g.points);
        paint(g);
        assertEquals(24, g.score);
    }

    @Test
    public void bonusHitClearsBubblesAndSpeedsUp() throws Exception {
        game g = newGame();
        g.bonys = 0;
        g.xb[4] = g.x;
        g.yb[4] = g.y;
        g.keyPressed(KEY_NUM5);
        assertEquals(13, g.points);
        paint(g);
        assertEquals(4, g.speed);
    }

    @Test
    public void pauseStopsFieldUntilKey5() throws Exception {
        game g = newGame();
        g.keyPressed(KEY_STAR);
        assertTrue(g.pause);
        int y = g.yb[0];
        paint(g);
        assertEquals(y, g.yb[0]);
        g.keyPressed(KEY_NUM5);
        assertFalse(g.pause);
        paint(g);
        assertNotEquals(y, g.yb[0]);
    }

    @Test
    public void leavePromptStarReturnsToMenu() throws Exception {
        game g = newGame();
        g.keyPressed(KEY_POUND);
        assertTrue(g.exit);
        g.keyPressed(KEY_POUND);
        assertFalse(g.exit);
        g.keyPressed(KEY_POUND);
        g.keyPressed(KEY_STAR);
        shown(HeapGraph.class);
    }

    @Test
    public void settingsSaveFreePlayForNextGame() throws Exception {
        saveMode(1);
        assertEquals("2", record("Blase"));
        choose(shownMenu(), 0);
        game g = shown(game.class);
        paint(g);
        assertEquals(2, g.REJG);
    }

    @Test
    public void timedEndScreenStoresBetterScore() throws Exception {
        game g = newGame();
        g.points = 3;
        g.zeit = 1;
        for (int i = 0; i < 100 && g.zeit >= -1; i++)
            Thread.sleep(50);
        paint(g);
        g.keyPressed(KEY_NUM5);
        shown(HeapGraph.class);
        assertEquals("72", record("HST"));
    }

    @Test
    public void menuExitEndsMidlet() throws Exception {
        choose(menu(), 3);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet.m; i++)
            Thread.sleep(20);
        assertNotSame(midlet.m, MIDletBridge.getCurrentMIDlet());
    }
}
