/*
 * Checks that the two debug-mode check items in the Options menu act as an exclusive pair that
 * updates Db and the status bar labels. It also checks that a debug message sent to a log file
 * that cannot be opened returns without throwing.
 */
package adt;

import static org.junit.Assert.*;

import adt.data.Db;
import adt.gui.MainFrame;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugSettingsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void optionsMenuSetsTheModeAndShowsIt() {
        MainFrame mf = new MainFrame();
        // Menu index 1 is expected to be Options, with item 0 choosing STDOUT output and item 1
        // FILE output.
        JMenu options = mf.getJMenuBar().getMenu(1);
        assertEquals("Options", options.getText());
        JCheckBoxMenuItem stdout = (JCheckBoxMenuItem) options.getItem(0);
        JCheckBoxMenuItem file = (JCheckBoxMenuItem) options.getItem(1);
        // The status bar labels are private, so they are read by reflection through Ui.field.
        JLabel mode = (JLabel) Ui.field(Ui.field(mf, "statusBar"), "debugMode");
        JLabel level = (JLabel) Ui.field(Ui.field(mf, "statusBar"), "debugLevel");
        assertTrue(stdout.isSelected());
        file.doClick();
        assertEquals("FILE", Db.getDebugMode());
        assertEquals("Debug mode: FILE", mode.getText());
        assertEquals("Debug level: " + Db.getDebugLevel(), level.getText());
        assertFalse(stdout.isSelected());
        stdout.doClick();
        assertEquals("STDOUT", Db.getDebugMode());
        assertEquals("Debug mode: STDOUT", mode.getText());
        assertFalse(file.isSelected());
        mf.dispose();
    }

    @Test
    public void aLogfileThatCannotBeOpenedLosesTheMessage() {
        // The missing subfolder under the temporary root is never created, so the log file cannot
        // be opened; the test passes as long as Db.debug returns.
        Db.setLogfile(dir.getRoot().getPath() + "/missing/parser.log");
        Db.setOutputMode(Db.FILE);
        try {
            Db.debug("message", 0);
        } finally {
            // Db keeps its settings in static state, so the finally block restores standard output
            // and the default log file for later tests.
            Db.setOutputMode(Db.STDOUT);
            Db.setLogfile("parser.log");
        }
    }
}
