/*
 * Drives a MainFrame through its toolbar, its menu and a window-closing event, and checks what
 * becomes visible or is shown. Each test builds its own frame, reaches its private parts by field
 * name through Ui.field, and disposes the frame at the end. The dialog tests give Ui.onDialog a
 * callback that records what the dialog shows and then clicks a button to close it, so the later
 * assertion can read the recorded text.
 */
package adt;

import static org.junit.Assert.*;

import adt.gui.AboutDialog;
import adt.gui.MainFrame;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The control-word table and pruning check boxes, the about dialog and quitting.
 */
public class WindowJobsTest {

    /**
     * The cast lets doClick toggle a toolbar check box, and the name must match a field of the
     * toolbar object.
     */
    private static AbstractButton toolBarButton(MainFrame mf, String name) {
        return (AbstractButton) Ui.field(Ui.field(mf, "toolBar"), name);
    }

    @Test
    public void controlWordTableHidesAndShows() {
        MainFrame mf = new MainFrame();
        JPanel table = (JPanel) Ui.field(mf, "panelCenterEast");
        JSplitPane split = (JSplitPane) Ui.field(mf, "splitPaneTables");
        AbstractButton box = toolBarButton(mf, "cwTable");
        // Each click toggles the table, so two clicks return it to its starting state; the divider
        // is expected to go from 10 down to 0 and back.
        box.doClick();
        assertFalse(table.isVisible());
        assertEquals(0, split.getDividerSize());
        box.doClick();
        assertTrue(table.isVisible());
        assertEquals(10, split.getDividerSize());
        mf.dispose();
    }

    @Test
    public void pruningOffHidesTheConfidence() {
        MainFrame mf = new MainFrame();
        Component slider = (Component) Ui.field(Ui.field(mf, "toolBar"), "slider");
        Component label = (Component) Ui.field(Ui.field(mf, "toolBar"), "label");
        // The slider and label must hide together when pruning is off, and both must show again
        // after the second click.
        toolBarButton(mf, "pruning").doClick();
        assertFalse(slider.isVisible() || label.isVisible());
        toolBarButton(mf, "pruning").doClick();
        assertTrue(slider.isVisible() && label.isVisible());
        mf.dispose();
    }

    @Test
    public void aboutShowsNameAndCopyright() {
        MainFrame mf = new MainFrame();
        final StringBuffer shown = new StringBuffer();
        Ui.onDialog(JLabel.class, c -> {
            AboutDialog about = (AboutDialog) SwingUtilities.getWindowAncestor(c);
            // Title and modality are appended with no separator between them, which gives the
            // "Abouttrue" prefix expected below.
            shown.append(about.getTitle()).append(about.isModal());
            // Every sibling of the found label is cast to JLabel, so the panel must hold only
            // labels, and each text is added after a bar.
            for (Component l : ((JLabel) c).getParent().getComponents())
                shown.append('|').append(((JLabel) l).getText());
            Ui.button(about, "OK").doClick();
        });
        // The first item of the third menu opens the about dialog.
        mf.getJMenuBar().getMenu(2).getItem(0).doClick();
        assertEquals("Abouttrue|ADT 2002|Copyright Alex Example|University of Dortmund|Department IV",
            shown.toString());
        mf.dispose();
    }

    @Test
    public void closingAsksAndCancelKeepsTheWindow() {
        MainFrame mf = new MainFrame();
        mf.setVisible(true);
        final String[] message = new String[1];
        Ui.onDialog(JOptionPane.class, c -> {
            message[0] = String.valueOf(((JOptionPane) c).getMessage());
            Ui.button((JOptionPane) c, "Cancel").doClick();
        });
        // The closing event is sent directly, and choosing Cancel in the confirmation must leave
        // the frame visible.
        mf.dispatchEvent(new WindowEvent(mf, WindowEvent.WINDOW_CLOSING));
        assertEquals("Exit ADT?", message[0]);
        assertTrue(mf.isVisible());
        mf.dispose();
    }
}
