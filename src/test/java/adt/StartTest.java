/*
 * Runs ADT.main and checks the shown main frame. The splash is gone, the menu bar runs from File
 * to Help, the toolbar and status bar are present, the paragraph table has four columns and no
 * rows, the control-word table has three columns, and an icon is set.
 */
package adt;

import static org.junit.Assert.*;

import adt.gui.MainFrame;
import adt.gui.SplashScreen;
import adt.gui.StatusBar;
import adt.gui.ToolBar;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JMenuBar;
import javax.swing.JTable;

import org.junit.Test;

public class StartTest {

    @Test
    public void mainShowsTheWindowAfterTheSplash() {
        ADT.main(new String[0]);
        MainFrame mf = null;
        // main returns nothing, so the frame is looked up among all showing frames.
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && f.isShowing())
                mf = (MainFrame) f;
        assertNotNull(mf);
        for (Window w : Window.getWindows())
            assertFalse(w instanceof SplashScreen && w.isDisplayable());
        JMenuBar bar = mf.getJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Help", bar.getMenu(bar.getMenuCount() - 1).getText());
        assertNotNull(Ui.find(mf.getContentPane(), ToolBar.class));
        assertNotNull(Ui.find(mf.getContentPane(), StatusBar.class));
        JTable table = (JTable) Ui.field(mf, "tableWest");
        assertEquals(4, table.getColumnCount());
        // No file is open yet, so the paragraph table has no rows.
        assertEquals(0, table.getRowCount());
        assertEquals(3, ((JTable) Ui.field(mf, "tableEast")).getColumnCount());
        assertNotNull(mf.getIconImage());
        mf.dispose();
    }
}
