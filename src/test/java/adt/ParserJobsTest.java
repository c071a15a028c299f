package adt;

import static org.junit.Assert.*;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;
import adt.gui.MainFrame;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Open, reprocess, data cleaning and select, on the sample file.
 */
public class ParserJobsTest {

    private static String label(Object bar, String name) {
        return ((JLabel) Ui.field(bar, name)).getText();
    }

    private static AbstractButton button(MainFrame mf, String name) {
        return (AbstractButton) Ui.field(Ui.field(mf, "toolBar"), name);
    }

    private static Paragraph par(MainFrame mf, int i) {
        return (Paragraph) mf.getGUIHandler().getParagraphVector().get(i);
    }

    private static String quantity(Paragraph p, String name, String value) {
        return (String) p.getHashtable().get(new ControlWord(name, value, false));
    }

    private static boolean largest(Paragraph p, String name, String value) {
        for (Object o : p.getHashtable().keySet())
            if (o.equals(new ControlWord(name, value, false)))
                return ((ControlWord) o).isLargestQuantity();
        throw new AssertionError(name + value + " missing");
    }

    @Test
    public void openReadsTheParagraphsOfTheChosenFile() {
        MainFrame mf = new MainFrame();
        final boolean[] rtf = new boolean[2];
        Ui.onDialog(JFileChooser.class, c -> {
            JFileChooser fc = (JFileChooser) c;
            fc.setFileFilter(fc.getChoosableFileFilters()[1]);
            rtf[0] = fc.getFileFilter().accept(new java.io.File(Ui.sample()));
            rtf[1] = fc.getFileFilter().accept(new java.io.File("sample.txt"));
            fc.setSelectedFile(new java.io.File(Ui.sample()));
            fc.approveSelection();
        });
        mf.openDialog();
        assertTrue(rtf[0]);
        assertFalse(rtf[1]);
        assertEquals("ADT - " + Ui.sample(), mf.getTitle());
        JTable table = (JTable) Ui.field(mf, "tableWest");
        assertEquals(8, table.getRowCount());
        assertEquals("Introduction", table.getValueAt(0, 0));
        assertEquals("The first paragraph of the text & more.", table.getValueAt(1, 0));
        assertEquals("\u2022\t First item of a list", table.getValueAt(2, 0));
        assertEquals("1.2", par(mf, 6).getFirstWord());
        assertEquals("Results", par(mf, 6).getSecondWord());
        assertEquals("Vector size: 8", label(Ui.field(mf, "statusBar"), "sizeVector"));
        assertTrue(button(mf, "processButton").isEnabled());
        assertTrue(button(mf, "predictionButton").isEnabled());
        assertTrue(button(mf, "saveButton").isEnabled());
        mf.dispose();
    }

    @Test
    public void processParsesAgainAndDisablesTheTree() {
        MainFrame mf = Ui.opened(true);
        Vector before = mf.getGUIHandler().getParagraphVector();
        mf.getGUIHandler().setLabel(0, "<h1>");
        ((adt.gui.ToolBar) Ui.field(mf, "toolBar")).setTreeStatus(true, "model");
        button(mf, "processButton").doClick();
        assertNotSame(before, mf.getGUIHandler().getParagraphVector());
        assertEquals(8, mf.getGUIHandler().getParagraphVector().size());
        assertFalse(par(mf, 0).isLabeled());
        assertFalse(button(mf, "treeButton").isEnabled());
        mf.dispose();
    }

    @Test
    public void cleaningDropsCommonWordsAndSetsIndentLevels() {
        MainFrame mf = Ui.opened(true);
        AbstractButton cleaning = button(mf, "dataCleaning");
        cleaning.doClick();
        assertFalse(mf.isDataCleaning());
        button(mf, "processButton").doClick();
        assertEquals("13", quantity(par(mf, 0), "f", "0"));
        assertEquals("14", quantity(par(mf, 0), "pard", ""));
        for (int i = 0; i < 8; i++)
            assertEquals(0, par(mf, i).getIndentLevel());
        cleaning.doClick();
        button(mf, "processButton").doClick();
        assertNull(quantity(par(mf, 0), "f", "0"));
        assertNull(quantity(par(mf, 0), "pard", ""));
        assertEquals("13", quantity(par(mf, 0), "fs", "32"));
        // lin values 0, 360 and 720 sort to levels 0, 1 and 2.
        int[] levels = {0, 0, 2, 2, 2, 0, 1, 0};
        for (int i = 0; i < 8; i++)
            assertEquals(levels[i], par(mf, i).getIndentLevel());
        mf.dispose();
    }

    @Test
    public void selectShowsTextAndSortedControlWords() {
        MainFrame mf = Ui.opened(true);
        JTable table = (JTable) Ui.field(mf, "tableWest");
        table.setRowSelectionInterval(2, 2);
        assertEquals("\u2022\t First item of a list", ((JTextArea) Ui.field(mf, "textAreaSouth")).getText());
        JTable cw = (JTable) Ui.field(mf, "tableEast");
        String[] names = {"bullet", "f", "fs", "li", "li", "lin", "lin", "par", "tab",
            "1. word: \u2022", "2. word: First"};
        assertEquals(names.length, cw.getRowCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], cw.getValueAt(i, 0));
            if (names[i].equals("fs")) {
                assertEquals("24", cw.getValueAt(i, 1));
                assertEquals("26", cw.getValueAt(i, 2));
            }
        }
        assertNull(cw.getValueAt(names.length - 1, 2));
        Object bar = Ui.field(mf, "statusBar");
        assertEquals("Hashtable size: 11", label(bar, "sizeHashtable"));
        assertEquals("String length: 23", label(bar, "sizeString"));
        assertEquals("Parameter ID: 2", label(bar, "parID"));
        mf.dispose();
    }

    /**
     * In the first list item the small \f2 reaches the quantity loop before \f0, and the small
     * \li0 and \lin0, carried over from the paragraph before, after \li720 and \lin720.
     */
    @Test
    public void smallerWordKeepsItsQuantityInEitherOrder() {
        MainFrame mf = Ui.opened(false);
        Paragraph p = par(mf, 2);
        assertEquals("1", quantity(p, "f", "2"));
        assertFalse(largest(p, "f", "2"));
        assertEquals("25", quantity(p, "f", "0"));
        assertTrue(largest(p, "f", "0"));
        assertEquals("3", quantity(p, "li", "0"));
        assertFalse(largest(p, "li", "0"));
        assertEquals("23", quantity(p, "li", "720"));
        assertTrue(largest(p, "li", "720"));
        assertEquals("23", quantity(p, "lin", "720"));
        mf.dispose();
    }
}
