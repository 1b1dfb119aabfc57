/*
 * Stand-in for the desktop application that a user's tests automate: not a real application. A
 * small Swing window that shows the images it is given and a text field, and records the mouse and
 * keyboard events that reach them.
 */
package com.melvivik.common.framework.stubs;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shows one label for each image file given, named by the file's name, then a text field that
 * holds the focus. Each event is recorded as a line: "press NAME", "click NAME button B count N",
 * "hover NAME", "wheel NAME R" for each wheel step, and "drop NAME on TARGET" when a drag that
 * started on NAME is released over the image TARGET (or over the screen point "x,y").
 */
public class StubWindow {

    private final JFrame frame = new JFrame("Stub application");
    private final JTextField field = new JTextField(20);
    private final List<JLabel> labels = new ArrayList<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Robot robot;

    public StubWindow(String... imageFiles) throws Exception {
        robot = new Robot();
        SwingUtilities.invokeAndWait(() -> {
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 40, 40));
            for (String file : imageFiles) {
                JLabel label = new JLabel(new ImageIcon(file));
                label.setName(new File(file).getName());
                Recorder recorder = new Recorder();
                label.addMouseListener(recorder);
                label.addMouseMotionListener(recorder);
                label.addMouseWheelListener(recorder);
                labels.add(label);
                panel.add(label);
            }
            // A blinking caret keeps the event queue busy, which would hold up every wait for idle
            field.getCaret().setBlinkRate(0);
            panel.add(field);
            frame.setContentPane(panel);
            frame.pack();
            frame.setLocation(50, 50);
            frame.setVisible(true);
            field.requestFocusInWindow();
        });
        robot.waitForIdle();
    }

    /**
     * The events recorded so far, once every pending event has been handled
     */
    public List<String> events() {
        robot.waitForIdle();
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void clearEvents() {
        robot.waitForIdle();
        events.clear();
    }

    /**
     * The text field's text, once every pending event has been handled
     */
    public String text() {
        robot.waitForIdle();
        return field.getText();
    }

    /**
     * Centre on the screen of the first image with this file name
     */
    public Point centre(String name) {
        for (JLabel label : labels) {
            if (label.getName().equals(name)) {
                Point point = label.getLocationOnScreen();
                point.translate(label.getWidth() / 2, label.getHeight() / 2);
                return point;
            }
        }
        throw new IllegalArgumentException("No image " + name);
    }

    public void close() {
        frame.dispose();
    }

    private String nameAt(Point screenPoint) {
        for (JLabel label : labels) {
            Point point = new Point(screenPoint);
            SwingUtilities.convertPointFromScreen(point, label);
            if (label.contains(point)) {
                return label.getName();
            }
        }
        return screenPoint.x + "," + screenPoint.y;
    }

    private class Recorder extends MouseAdapter {
        private boolean dragged;

        private String name(MouseEvent e) {
            return ((Component) e.getSource()).getName();
        }

        @Override
        public void mousePressed(MouseEvent e) {
            dragged = false;
            events.add("press " + name(e));
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            dragged = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (dragged) {
                events.add("drop " + name(e) + " on " + nameAt(e.getLocationOnScreen()));
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            events.add("click " + name(e) + " button " + e.getButton() + " count " + e.getClickCount());
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            events.add("hover " + name(e));
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            events.add("wheel " + name(e) + " " + e.getWheelRotation());
        }
    }
}
