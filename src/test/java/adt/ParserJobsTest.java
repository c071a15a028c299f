/*
 * Exercises the parser both through the main frame and directly. Through the frame it covers
 * opening a file in the chooser, reprocessing, the data-cleaning toggle, and row selection into
 * the text area and control-word table. Directly, Parser, Tokenizer and FormatedComponent run on
 * small inputs. Helpers reach private toolbar and status bar members by reflection. quantity looks
 * up a paragraph's hashtable with a fresh ControlWord key that must equal the stored one, and
 * largest finds the stored key itself to read its flag.
 */
package adt;

import static org.junit.Assert.*;

import adt.data.parser.ControlWord;
import adt.data.parser.FormatedComponent;
import adt.data.parser.Paragraph;
import adt.data.parser.Parser;
import adt.data.parser.Token;
import adt.data.parser.Tokenizer;
import adt.gui.MainFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Open, reprocess, data cleaning and select, on the sample file, then the parser's rules.
 */
public class ParserJobsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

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
        // The result is the quantity string stored for that word, or null when the word is absent.
        return (String) p.getHashtable().get(new ControlWord(name, value, false));
    }

    private static boolean largest(Paragraph p, String name, String value) {
        // Only the stored key carries the largest-quantity flag, so the keys are scanned instead
        // of using the probe.
        for (Object o : p.getHashtable().keySet())
            if (o.equals(new ControlWord(name, value, false)))
                return ((ControlWord) o).isLargestQuantity();
        // A missing word fails the test instead of reading as false.
        throw new AssertionError(name + value + " missing");
    }

    @Test
    public void openReadsTheParagraphsOfTheChosenFile() {
        MainFrame mf = new MainFrame();
        final boolean[] rtf = new boolean[2];
        Ui.onDialog(JFileChooser.class, c -> {
            JFileChooser fc = (JFileChooser) c;
            // The chooser's second filter must accept the .rtf sample and reject a .txt name.
            fc.setFileFilter(fc.getChoosableFileFilters()[1]);
            rtf[0] = fc.getFileFilter().accept(new java.io.File(Ui.sample()));
            rtf[1] = fc.getFileFilter().accept(new java.io.File("sample.txt"));
            fc.setSelectedFile(new java.io.File(Ui.sample()));
            fc.approveSelection();
        });
        mf.openDialog();
        assertTrue(rtf[0]);
        assertFalse(rtf[1]);
        // The frame title carries the full opened path.
        assertEquals("ADT - " + Ui.sample(), mf.getTitle());
        JTable table = (JTable) Ui.field(mf, "tableWest");
        assertEquals(8, table.getRowCount());
        assertEquals("Introduction", table.getValueAt(0, 0));
        assertEquals("The first paragraph of the text & more.", table.getValueAt(1, 0));
        assertEquals("\u2022\tFirst item of a list", table.getValueAt(2, 0));
        // Paragraph 6 starts with a numbering, which the parser keeps as its first word.
        assertEquals("10.2", par(mf, 6).getFirstWord());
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
        // Reprocessing builds a new paragraph vector, so earlier labels are gone and the tree
        // button is disabled again.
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
        // Ui.opened(true) turned cleaning on, so this click turns it off before the file is parsed
        // again.
        cleaning.doClick();
        assertFalse(mf.isDataCleaning());
        button(mf, "processButton").doClick();
        // Without cleaning, common words such as \f0 and \pard keep their quantity of 12, and no
        // indent levels are assigned.
        assertEquals("12", quantity(par(mf, 0), "f", "0"));
        assertEquals("12", quantity(par(mf, 0), "pard", ""));
        for (int i = 0; i < 8; i++)
            assertEquals(0, par(mf, i).getIndentLevel());
        cleaning.doClick();
        button(mf, "processButton").doClick();
        // With cleaning back on, those words are dropped while \fs32 keeps its quantity.
        assertNull(quantity(par(mf, 0), "f", "0"));
        assertNull(quantity(par(mf, 0), "pard", ""));
        assertEquals("12", quantity(par(mf, 0), "fs", "32"));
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
        // Selecting row 2 fills the text area with its text, and tableEast with its control words
        // sorted by name followed by the first and second words.
        table.setRowSelectionInterval(2, 2);
        assertEquals("\u2022\tFirst item of a list", ((JTextArea) Ui.field(mf, "textAreaSouth")).getText());
        JTable cw = (JTable) Ui.field(mf, "tableEast");
        // li and lin each appear twice because both their carried-over 0 values and their 720
        // values are kept.
        String[] names = {"bullet", "f", "fs", "li", "li", "lin", "lin", "par", "tab",
            "1. word: \u2022\tFirst", "2. word: item"};
        assertEquals(names.length, cw.getRowCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], cw.getValueAt(i, 0));
            if (names[i].equals("fs")) {
                // For fs the second column holds the parameter 24 and the third holds 22, the same
                // as the text length on the status bar.
                assertEquals("24", cw.getValueAt(i, 1));
                assertEquals("22", cw.getValueAt(i, 2));
            }
        }
        // The second-word row has no value in the third column.
        assertNull(cw.getValueAt(names.length - 1, 2));
        Object bar = Ui.field(mf, "statusBar");
        // The hashtable size of 11 matches the 11 rows of the control-word table.
        assertEquals("Hashtable size: 11", label(bar, "sizeHashtable"));
        assertEquals("String length: 22", label(bar, "sizeString"));
        assertEquals("Parameter ID: 2", label(bar, "parID"));
        mf.dispose();
    }

    /**
     * In the first list item the small \f2 reaches the quantity loop before \f0, and the small
     * \li0 and \lin0, carried over from the paragraph before, after \li720 and \lin720.
     */
    @Test
    public void smallerWordKeepsItsQuantityInEitherOrder() {
        // The sample is parsed without cleaning so that the small words stay in the hashtable.
        MainFrame mf = Ui.opened(false);
        Paragraph p = par(mf, 2);
        // \f2 counts 1 and \f0 counts 21, which add up to 22, the text length of this row.
        assertEquals("1", quantity(p, "f", "2"));
        assertFalse(largest(p, "f", "2"));
        assertEquals("21", quantity(p, "f", "0"));
        assertTrue(largest(p, "f", "0"));
        // The carried-over \li0 keeps quantity 0 and is not the largest, while \li720 has 22.
        assertEquals("0", quantity(p, "li", "0"));
        assertFalse(largest(p, "li", "0"));
        assertEquals("22", quantity(p, "li", "720"));
        assertTrue(largest(p, "li", "720"));
        assertEquals("22", quantity(p, "lin", "720"));
        mf.dispose();
    }

    /**
     * A bookmark group inside a bold group, texts that start with an escaped backslash or hyphen,
     * and a parser that read another file before.
     */
    @Test
    public void groupsEscapesAndASecondFile() throws Exception {
        // The first paragraph nests a bookmark destination inside a bold group; the second starts
        // with an escaped backslash and an escaped hyphen at \lin1440.
        File f = dir.newFile("rules.rtf");
        Files.write(f.toPath(), ("{\\rtf1\\ansi\\deff0\n{\\fonttbl{\\f0 Times;}}\n{\\*\\pnseclvl1\\pnucrm}\n"
            + "\\pard\\plain \\lin0\\f0\\fs24 {\\b Bold{\\*\\bkmkstart m} more}{ plain\\par }\n"
            + "\\pard\\plain \\lin1440\\f0\\fs24 {\\\\dir}{\\-name\\par }\n}").getBytes("UTF-8"));
        // The sample is parsed first so that the second parse shows a reused Parser keeps nothing
        // from the earlier file.
        Parser parser = new Parser();
        parser.parse(Ui.sample(), true);
        Vector v = parser.parse(f.getPath(), true);
        assertEquals(2, v.size());
        Paragraph p = (Paragraph) v.get(0);
        // The bookmark group adds no text, and bold counts 9 for the nine characters of "Bold
        // more".
        assertEquals("Bold more plain", p.getText());
        assertEquals("9", quantity(p, "b", ""));
        // \\ yields a backslash and \- a hyphen; lin values 0 and 1440 sort to levels 0 and 1.
        assertEquals("\\dir-name", ((Paragraph) v.get(1)).getText());
        assertEquals(1, ((Paragraph) v.get(1)).getIndentLevel());
        // A parsed paragraph can be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(p);
    }

    @Test(timeout = 10000)
    public void aFailingReadEndsTheDocument() {
        // The reader throws on every read; the tokenizer must report the end of the document, and
        // the timeout fails the test if it keeps reading instead.
        Tokenizer t = new Tokenizer(new Reader() {
            public int read(char[] buf, int off, int len) throws IOException {
                throw new IOException("read failed");
            }

            public void close() {
            }
        });
        assertEquals(Token.DOCUMENT_END, t.peekType(0));
    }

    @Test
    public void aWordWithoutParameterIsTrueAfterOneWithIt() {
        FormatedComponent fc = new FormatedComponent(new Hashtable());
        fc.addControlWord(new ControlWord("ul", "1", false));
        fc.addControlWord(new ControlWord("ul", "", false));
        assertEquals("true", fc.getHashtable().get(new ControlWord("ul", "", false)));
    }
}
