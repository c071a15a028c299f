/*
 * Tests the prediction toolbar. labeled() gives the sample's eight paragraphs labels and a list
 * environment through GUIHandler; the tests then pick an algorithm in the cbox combo, may toggle
 * pruning, click predict, and read the classified labels from the paragraphs and the table. The
 * toolbar's result field holds the model text that the tree button shows in a ResultDialog. Modal
 * dialogs are answered by Ui.onDialog threads that start before the click that opens them.
 */
package adt;

import static org.junit.Assert.*;

import adt.business.GUIHandler;
import adt.data.parser.Paragraph;
import adt.gui.MainFrame;
import adt.gui.ResultDialog;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The predict and tree buttons, on the sample with its paragraphs labeled.
 */
public class LearnTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The second and third list items look alike but are labeled <p> and <li>, so one of them is
     * always classified otherwise.
     */
    private static MainFrame labeled() {
        MainFrame mf = Ui.opened(true);
        GUIHandler h = mf.getGUIHandler();
        // Index i labels paragraph i; the list runs from paragraph 2, which opens <ul>, to
        // paragraph 4, which closes it.
        String[] labels = {"<h1>", "<p>", "<li>", "<p>", "<li>", "<p>", "<h2>", "<p>"};
        for (int i = 0; i < labels.length; i++)
            h.setLabel(i, labels[i]);
        h.setEnvOpen(2, "<ul>");
        h.setEnvClose(4, "</ul>");
        return mf;
    }

    private static Object toolBar(MainFrame mf, String name) {
        return Ui.field(Ui.field(mf, "toolBar"), name);
    }

    private static Paragraph par(MainFrame mf, int i) {
        return (Paragraph) mf.getGUIHandler().getParagraphVector().get(i);
    }

    @Test
    public void predictClassifiesWithEachAlgorithm() {
        String[] algos = {"J4.8", "KStar", "IBk", "OneR"};
        for (int a = 0; a < algos.length; a++) {
            // Every algorithm gets a fresh frame, so a model from an earlier run cannot carry
            // over.
            MainFrame mf = labeled();
            ((JComboBox) toolBar(mf, "cbox")).setSelectedItem(algos[a]);
            ((AbstractButton) toolBar(mf, "pruning")).doClick();
            ((AbstractButton) toolBar(mf, "predictionButton")).doClick();
            // All eight paragraphs must receive a complete classified label, whatever the
            // algorithm.
            for (int i = 0; i < 8; i++)
                assertNotNull(algos[a], par(mf, i).getCompleteClassifiedLabel());
            // The </ul> of the paragraph after the list lands on the last item.
            assertEquals(algos[a], "[</ul>]", String.valueOf(par(mf, 4).getClassifiedEnvClose()));
            assertEquals(algos[a], "<p>", par(mf, 5).getClassifiedLabel());
            // OneR's single rule on the first word gives every list item the same class.
            if (!algos[a].equals("OneR")) {
                assertEquals(algos[a], "<li>", par(mf, 2).getClassifiedLabel());
                assertEquals(algos[a], "[<ul>]", String.valueOf(par(mf, 2).getClassifiedEnvOpen()));
            }
            JTable table = (JTable) Ui.field(mf, "tableWest");
            // Column 3 of tableWest shows the complete classified label, and the heading comes out
            // as plain <h1>.
            assertEquals("<h1>", table.getValueAt(0, 3));
            String third = par(mf, 3).getCompleteClassifiedLabel();
            String last = par(mf, 4).getCompleteClassifiedLabel();
            // Because paragraphs 3 and 4 look alike but are labeled differently, at least one of
            // their complete labels must start with the marker of a class that differs from the
            // label.
            assertTrue(algos[a], third.startsWith("\u2715") || last.startsWith("\u2715"));
            // Whichever of rows 3 and 4 carries the marker must be rendered red, while row 0 stays
            // black.
            int red = last.startsWith("\u2715") ? 4 : 3;
            assertEquals(Color.RED, table.prepareRenderer(table.getCellRenderer(red, 3), red, 3).getForeground());
            assertEquals(Color.BLACK, table.prepareRenderer(table.getCellRenderer(0, 3), 0, 3).getForeground());
            // A finished prediction enables the tree button.
            assertTrue(algos[a], ((AbstractButton) toolBar(mf, "treeButton")).isEnabled());
            mf.dispose();
        }
    }

    @Test
    public void pruningSendsConfidenceOrUnpruned() {
        MainFrame mf = labeled();
        AbstractButton predict = (AbstractButton) toolBar(mf, "predictionButton");
        predict.doClick();
        // Without touching the pruning toggle, J4.8 builds a pruned tree; one click switches the
        // next prediction to an unpruned one.
        assertTrue(((String) toolBar(mf, "result")).startsWith("J48 pruned tree"));
        ((AbstractButton) toolBar(mf, "pruning")).doClick();
        predict.doClick();
        assertTrue(((String) toolBar(mf, "result")).startsWith("J48 unpruned tree"));
        mf.dispose();
    }

    @Test
    public void predictWithoutLabelsShowsAnError() {
        MainFrame mf = Ui.opened(true);
        final String[] message = new String[1];
        // The answer thread records the error text and presses OK so that the predict click can
        // return.
        Ui.onDialog(JOptionPane.class, c -> {
            message[0] = String.valueOf(((JOptionPane) c).getMessage());
            Ui.button((JOptionPane) c, "OK").doClick();
        });
        ((AbstractButton) toolBar(mf, "predictionButton")).doClick();
        assertEquals("No paragraphs are labeled!", message[0]);
        // With nothing labeled, no paragraph may receive a classified label.
        Vector v = mf.getGUIHandler().getParagraphVector();
        for (int i = 0; i < v.size(); i++)
            assertNull(((Paragraph) v.get(i)).getCompleteClassifiedLabel());
        mf.dispose();
    }

    @Test
    public void treeButtonShowsTheModel() {
        MainFrame mf = labeled();
        ((JComboBox) toolBar(mf, "cbox")).setSelectedItem("OneR");
        ((AbstractButton) toolBar(mf, "predictionButton")).doClick();
        final String[] shown = new String[1];
        final boolean[] scrolls = new boolean[1];
        // The handler runs on the event thread while the result dialog is modal. It grows the text
        // by 60 lines and revalidates, so the scroll pane has to show its vertical bar.
        Ui.onDialog(JTextArea.class, c -> {
            shown[0] = ((JTextArea) c).getText();
            // A model longer than the dialog can be scrolled.
            ResultDialog d = (ResultDialog) SwingUtilities.getWindowAncestor(c);
            d.setResult(shown[0] + String.join("", Collections.nCopies(60, "\nrule")));
            d.validate();
            scrolls[0] = ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, c))
                .getVerticalScrollBar().isVisible();
            Ui.button(((JTextArea) c).getRootPane(), "OK").doClick();
        });
        ((AbstractButton) toolBar(mf, "treeButton")).doClick();
        // The dialog shows exactly the model text kept in the toolbar's result field, and OneR's
        // rule is on firstWord.
        assertEquals(toolBar(mf, "result"), shown[0]);
        assertTrue(shown[0].contains("firstWord:"));
        assertTrue(scrolls[0]);
        mf.dispose();
    }

    /**
     * Each "Note" after a closing "Item" is labeled with that closing, so OneR's first-word rule
     * also gives the first paragraph, a "Note", a closing class. It has no paragraph before it to
     * take the closing, and the paragraphs after it are still classified.
     */
    @Test
    public void closingClassOfTheFirstParagraphIsDropped() throws Exception {
        // The RTF is written by hand: five paragraphs whose first words alternate Note and Item,
        // each followed by its index.
        File f = dir.newFile("notes.rtf");
        StringBuffer rtf = new StringBuffer("{\\rtf1\\ansi\\deff0\n{\\fonttbl{\\f0 Times;}}\n{\\*\\pnseclvl1\\pnucrm}\n");
        String[] words = {"Note", "Item", "Note", "Item", "Note"};
        for (int i = 0; i < words.length; i++)
            rtf.append("\\pard\\plain \\f0\\fs24 {" + words[i] + " " + i + "\\par }\n");
        Files.write(f.toPath(), rtf.append("}").toString().getBytes("UTF-8"));
        MainFrame mf = new MainFrame();
        GUIHandler h = mf.getGUIHandler();
        h.setFilename(f.getPath());
        mf.process();
        // Paragraph 0 stays unlabeled, so only paragraphs 1 to 4 are training data.
        for (int i = 1; i < words.length; i++)
            h.setLabel(i, "<p>");
        h.setEnvClose(1, "</ul>");
        h.setEnvClose(3, "</ul>");
        final String[] error = new String[1];
        // The thread is kept so that it can be stopped when no error dialog appears.
        Thread answer = Ui.onDialog(JOptionPane.class, c -> {
            error[0] = String.valueOf(((JOptionPane) c).getMessage());
            Ui.button((JOptionPane) c, "OK").doClick();
        });
        ((JComboBox) toolBar(mf, "cbox")).setSelectedItem("OneR");
        ((AbstractButton) toolBar(mf, "predictionButton")).doClick();
        // No error dialog came, so no later dialog may be answered here.
        answer.interrupt();
        assertNull(error[0]);
        // The closing part of paragraph 0's class is dropped, leaving plain <p>, while paragraph 1
        // gets the </ul> its successor's class carries.
        assertEquals("<p>", par(mf, 0).getCompleteClassifiedLabel());
        assertEquals("<p>_</ul>", par(mf, 1).getCompleteClassifiedLabel());
        // The last paragraph has no successor to hand it a closing, so its complete label stays
        // <p>.
        assertEquals("<p>", par(mf, 4).getCompleteClassifiedLabel());
        mf.dispose();
    }
}
