import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real midlet on MicroEmulator's headless phone (a fresh one, with empty record stores,
 * for each test) and presses keys on whatever screen the program shows, through the phone's own
 * event queue, as its keypad does.
 */
public class BlaseTest {

    @Before
    public void start() throws Exception {
        midlet.m = null;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "midlet"});
        shown(Splash.class);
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

    /** Runs r on the phone's event thread, between its key presses and paints, and waits for it. */
    static void serially(Runnable r) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        midlet.m.display.callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Queues a key press, as the phone's keypad does. */
    static void send(int key) {
        MIDletBridge.getMIDletAccess(midlet.m).getDisplayAccess().keyPressed(key);
    }

    static void press(int... keys) throws InterruptedException {
        for (int k : keys) {
            send(k);
            serially(() -> {});
        }
    }

    /** One frame of the game, as the phone paints it. */
    static void paint(game g) throws InterruptedException {
        Image frame = Image.createImage(g.w, g.h);
        serially(() -> g.paint(frame.getGraphics()));
    }

    static void paint(options o) throws InterruptedException {
        Image frame = Image.createImage(o.w, o.h);
        serially(() -> o.paint(frame.getGraphics()));
    }

    /** The menu on the screen, once the phone has painted it (its first paint builds its game). */
    static HeapGraph shownMenu() throws InterruptedException {
        HeapGraph menu = shown(HeapGraph.class);
        for (int i = 0; i < 250 && menu.game == null; i++)
            Thread.sleep(20);
        return menu;
    }

    static HeapGraph menu() throws InterruptedException {
        press(KEY_NUM5);
        return shownMenu();
    }

    /** From the menu on the screen, item `index` chosen. */
    static void choose(int index) throws InterruptedException {
        shownMenu();
        for (int i = 0; i < index; i++)
            press(KEY_NUM8);
        press(KEY_NUM5);
    }

    static game play() throws InterruptedException {
        choose(0);
        game g = shown(game.class);
        paint(g);
        return g;
    }

    /** Puts bubble i, and no other, under the player and fires, before the next frame moves any. */
    static void fireOn(game g, int i) throws InterruptedException {
        serially(() -> {
            for (int j = 0; j < 5; j++)
                g.xb[j] = g.x + (j == i ? 0 : 2 * g.bw);
            g.yb[i] = g.y;
            g.keyPressed(KEY_NUM5);
        });
    }

    /** Waits up to 3 s for the game's clock to tick. */
    static void ticks(game g) throws InterruptedException {
        int zeit = g.zeit;
        for (int i = 0; i < 60 && g.zeit == zeit; i++)
            Thread.sleep(50);
        assertTrue(g.zeit < zeit);
    }

    static String record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return new String(rs.getRecord(1));
        } finally {
            rs.closeRecordStore();
        }
    }

    /** From the menu: Настройки, row `index` taken and saved, back to a menu, a new game. */
    static game saveModeAndPlay(int index) throws InterruptedException {
        choose(1);
        shown(options.class);
        press(KEY_NUM2);
        for (int i = 0; i < index; i++)
            press(KEY_NUM8);
        press(KEY_NUM5, -1, -4);
        return play();
    }

    @Test
    public void splashKey5ShowsMenu() throws Exception {
        assertNotNull(menu());
    }

    @Test
    public void menuMovesAndAboutFormCommandsReturnToMenu() throws Exception {
        HeapGraph menu = menu();
        press(KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM8);
        assertEquals(3, menu.index);
        press(KEY_NUM2);
        assertEquals(2, menu.index);
        press(KEY_NUM5);
        assertSame(midlet.m.f, shown(Form.class));
        midlet.m.commandAction(midlet.m.ok, midlet.m.f);
        choose(2);
        assertSame(midlet.m.f, shown(Form.class));
        midlet.m.commandAction(midlet.m.back, midlet.m.f);
        shown(HeapGraph.class);
    }

    @Test
    public void gameMovesAndHitRaisesPoints() throws Exception {
        menu();
        game g = play();
        int x = g.x;
        press(KEY_NUM6);
        paint(g);
        assertTrue(g.x > x);
        fireOn(g, 0);
        assertEquals(1, g.points);
        paint(g);
        assertEquals(24, g.score);
    }

    @Test
    public void bonusHitClearsBubblesAndSpeedsUp() throws Exception {
        menu();
        game g = play();
        serially(() -> {
            g.bonys = 0;
            g.yb[4] = g.y; // far from where bubble 4 respawns with a new bonus
        });
        fireOn(g, 4);
        assertEquals(13, g.points);
        paint(g);
        assertEquals(4, g.speed);
    }

    @Test
    public void pauseStopsFieldUntilKey5() throws Exception {
        menu();
        game g = play();
        press(KEY_STAR);
        assertTrue(g.pause);
        int y = g.yb[0];
        paint(g);
        assertEquals(y, g.yb[0]);
        press(KEY_NUM5);
        assertFalse(g.pause);
        paint(g);
        assertNotEquals(y, g.yb[0]);
    }

    @Test
    public void clockStopsInPauseAndGoesOnAfter() throws Exception {
        menu();
        game g = play();
        press(KEY_STAR);
        int zeit = g.zeit;
        Thread.sleep(1100);
        assertEquals(zeit, g.zeit);
        press(KEY_NUM5);
        ticks(g);
    }

    @Test
    public void leavePromptStarReturnsToMenu() throws Exception {
        menu();
        game g = play();
        press(KEY_POUND);
        assertTrue(g.exit);
        press(KEY_POUND);
        assertFalse(g.exit);
        serially(() -> g.points = 2);
        paint(g);
        press(KEY_POUND, KEY_STAR);
        shown(HeapGraph.class);
        try { // a timed round left early is no free-play record
            fail(record("HSF"));
        } catch (InvalidRecordIDException expected) {
        }
    }

    @Test
    public void settingsSavedModeChoosesNextGamesClock() throws Exception {
        menu();
        game g = saveModeAndPlay(0);
        assertEquals("1", record("Blase"));
        assertTrue(g.zeit <= 60);
        serially(() -> g.zeit = -2);
        press(KEY_NUM5); // the round ends on its clock
        assertSame(g, saveModeAndPlay(1)); // the same screen, through settings' own menu
        assertEquals("2", record("Blase"));
        assertEquals(2, g.REJG);
        assertTrue(g.zeit > 60);
        ticks(g);
    }

    @Test
    public void leavingFreePlayStoresRecordThatNextSettingsVisitShows() throws Exception {
        menu();
        choose(1);
        options o = shown(options.class);
        paint(o);
        assertEquals("0", o.star);
        press(KEY_NUM8, KEY_NUM5, -1, -4); // free play saved
        game g = play();
        serially(() -> g.points = 2);
        paint(g);
        press(KEY_POUND, KEY_STAR);
        assertEquals("48", record("HSF"));
        choose(1);
        paint(shown(options.class));
        assertEquals("48", o.star);
    }

    @Test
    public void timedEndScreenStoresBetterScore() throws Exception {
        menu();
        game g = saveModeAndPlay(0);
        serially(() -> {
            g.points = 3;
            g.zeit = 1;
        });
        for (int i = 0; i < 100 && g.zeit >= -1; i++)
            Thread.sleep(50);
        paint(g);
        press(KEY_NUM5);
        shown(HeapGraph.class);
        assertEquals("72", record("HST"));
        Thread.sleep(1100); // the left round's clock ends
        int zeit = g.zeit;
        Thread.sleep(1100);
        assertEquals(zeit, g.zeit);
        assertSame(g, saveModeAndPlay(0)); // the same screen again: a lower score keeps the record
        serially(() -> {
            g.points = 2;
            g.zeit = -2;
        });
        paint(g);
        press(KEY_NUM5);
        assertEquals("72", record("HST"));
    }

    @Test
    public void menuExitEndsMidlet() throws Exception {
        menu();
        press(KEY_NUM8, KEY_NUM8, KEY_NUM8);
        send(KEY_NUM5); // the MIDlet's event queue ends with it
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet.m; i++)
            Thread.sleep(20);
        assertNotSame(midlet.m, MIDletBridge.getCurrentMIDlet());
    }
}
