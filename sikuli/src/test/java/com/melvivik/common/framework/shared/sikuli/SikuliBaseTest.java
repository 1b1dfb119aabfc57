/*
 * Opens one StubWindow for the whole class with eight images, twin.png among them twice, and
 * drives it through SikuliBase on the real screen. Events are cleared before each test. The
 * window's events() and text() wait for pending events to be handled, so each check sees only what
 * its own test caused.
 */
package com.melvivik.common.framework.shared.sikuli;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import com.melvivik.common.framework.stubs.StubWindow;

import java.awt.Point;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sikuli.script.Button;
import org.sikuli.script.Location;
import org.sikuli.script.Match;
import org.sikuli.script.Region;
import org.sikuli.script.Screen;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * Runs each SikuliBase action on the stand-in window and checks what the window saw
 */
public class SikuliBaseTest {

    /**
     * The minimum match score passed to every SikuliBase call.
     */
    private static final double SIMILARITY = 0.9;
    /**
     * The wait limit passed along with it to every call.
     */
    private static final double TIME_OUT = 0.5;

    /**
     * One instance serves every test.
     */
    private final SikuliBase sikuli = new SikuliBase();
    private StubWindow window;

    private static String image(String name) {
        // Resolved against the working directory, so the tests must run where src/test/resources
        // is found.
        return new File("src/test/resources/images/" + name).getAbsolutePath();
    }

    private static Location location(Point point) {
        return new Location(point.x, point.y);
    }

    @BeforeClass
    public void openWindow() throws Exception {
        // twin.png is shown twice so that findAllImage has two matches to count.
        window = new StubWindow(image("click.png"), image("text.png"), image("hover.png"), image("source.png"),
                image("target.png"), image("twin.png"), image("twin.png"), image("highlight.png"));
    }

    /**
     * alwaysRun closes the window even when a setup method or a test fails.
     */
    @AfterClass(alwaysRun = true)
    public void closeWindow() {
        window.close();
    }

    @BeforeMethod
    public void clearEvents() {
        // clearEvents first waits for pending events, so late ones from the previous test are
        // dropped as well.
        window.clearEvents();
    }

    @Test
    public void clicks() throws Exception {
        sikuli.clickImage(image("click.png"), SIMILARITY, TIME_OUT);
        sikuli.doubleClickImage(image("click.png"), SIMILARITY, TIME_OUT);
        sikuli.rightClickImage(image("click.png"), SIMILARITY, TIME_OUT);
        List<String> events = window.events();
        // A double click also delivers a first click of count 1, so the single and double clicks
        // together give two "count 1" events. Button 3 is the right button.
        assertEquals(Collections.frequency(events, "click click.png button 1 count 1"), 2, events.toString());
        assertTrue(events.contains("click click.png button 1 count 2"), events.toString());
        assertTrue(events.contains("click click.png button 3 count 1"), events.toString());
    }

    @Test
    public void typeAndPasteIntoTheField() throws Exception {
        // Both calls' text lands in the focused field, so the trailing space here yields "typed
        // pasted".
        sikuli.typeOnImage(image("text.png"), "typed ", SIMILARITY, TIME_OUT);
        sikuli.pasteImage(image("text.png"), "pasted", SIMILARITY, TIME_OUT);
        assertEquals(window.text(), "typed pasted");
    }

    @Test
    public void hoverAndWheel() throws Exception {
        sikuli.hoverOnImage(image("hover.png"), SIMILARITY, TIME_OUT);
        List<String> events = window.events();
        // Moving the pointer onto the label records this through mouseEntered.
        assertTrue(events.contains("hover hover.png"), events.toString());
        sikuli.wheelImage(image("hover.png"), SIMILARITY, TIME_OUT, Button.WHEEL_DOWN, 3);
        events = window.events();
        // WHEEL_DOWN with 3 steps yields three events, each with rotation 1.
        assertEquals(Collections.frequency(events, "wheel hover.png 1"), 3, events.toString());
    }

    @Test
    public void dragAndDrop() throws Exception {
        // drag presses on source.png and leaves the button down. The Screen's dropAt below
        // releases it over target.png.
        sikuli.drag(image("source.png"), SIMILARITY, TIME_OUT);
        List<String> pressed = window.events();
        assertTrue(pressed.contains("press source.png"), pressed.toString());
        new Screen().dropAt(location(window.centre("target.png")));
        // The first image is where the drag starts, so this records "drop target.png on
        // source.png".
        sikuli.dragAndDrop(image("target.png"), image("source.png"), SIMILARITY, TIME_OUT);
        // The same kind of drag, given as screen points taken from window.centre.
        sikuli.dragAndDrop(location(window.centre("source.png")), location(window.centre("target.png")), SIMILARITY, TIME_OUT);
        List<String> drops = window.events();
        // Keeps only the drop lines, since the drags also record presses, clicks and hovers.
        drops.removeIf(event -> !event.startsWith("drop"));
        assertEquals(drops, List.of("drop source.png on target.png", "drop target.png on source.png", "drop source.png on target.png"));
    }

    @Test
    public void findLocationAllMatchesAndHighlight() throws Exception {
        Location location = sikuli.getLocation(image("hover.png"), SIMILARITY, TIME_OUT);
        Point centre = window.centre("hover.png");
        // Allows a pixel either way, as the match centre and the label centre may round
        // differently.
        assertTrue(Math.abs(location.x - centre.x) <= 1 && Math.abs(location.y - centre.y) <= 1, location + " " + centre);
        int count = 0;
        // The matches are only counted, and each element is skipped.
        for (Iterator<Match> matches = sikuli.findAllImage(image("twin.png"), SIMILARITY, TIME_OUT); matches.hasNext(); matches.next()) {
            count++;
        }
        assertEquals(count, 2);
        assertNotNull(sikuli.getLocation(image("highlight.png"), SIMILARITY, TIME_OUT));
        sikuli.highlightImage(image("highlight.png"), SIMILARITY, TIME_OUT);
        // The highlight's frame now covers the match
        assertNull(sikuli.getLocation(image("highlight.png"), SIMILARITY, TIME_OUT));
        // Removes the highlight frame so that later screen searches see the window uncovered.
        Region.highlightAllOff();
    }

    @Test
    public void missingImageIsLoggedNotThrown() throws Exception {
        // A missing image is logged, not thrown, and the click does nothing.
        sikuli.clickImage(image("absent.png"), SIMILARITY, TIME_OUT);
        assertNull(sikuli.getLocation(image("absent.png"), SIMILARITY, TIME_OUT));
        // findAllImage returns null, not an empty iterator, when nothing matches.
        assertNull(sikuli.findAllImage(image("absent.png"), SIMILARITY, TIME_OUT));
        // No event reached the window from any of the three calls.
        assertEquals(window.events(), List.of());
    }
}
