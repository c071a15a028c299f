/*
 * Drives the paragraph table of a frame with the sample opened: a cell editor's combo box is
 * opened, an item is selected, and the label or environment is read back through the table model.
 * The combo listeners store the choice, so the model's empty setValueAt plays no part.
 */
package adt;

import static org.junit.Assert.*;

import adt.gui.MainFrame;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The label and environment columns, as a user picks from their combo boxes.
 */
public class LabelingTest {

    /**
     * editCellAt has to succeed first so that the column's DefaultCellEditor holds the combo box
     * for this cell.
     */
    private static JComboBox edit(JTable table, int row, int column) {
        assertTrue(table.editCellAt(row, column));
        return (JComboBox) ((DefaultCellEditor) table.getColumnModel().getColumn(column).getCellEditor()).getComponent();
    }

    @Test
    public void labelComboSetsRemovesAndAddsLabels() {
        MainFrame mf = Ui.opened(true);
        JTable table = (JTable) Ui.field(mf, "tableWest");
        edit(table, 1, 1).setSelectedItem("<p>");
        assertEquals("<p>", table.getValueAt(1, 1));
        edit(table, 1, 1).setSelectedItem(">remove<");
        assertNull(table.getValueAt(1, 1));
        // The answer thread starts before the modal input dialog opens; it types the new label
        // name and confirms.
        Ui.onDialog(JTextField.class, c -> {
            ((JTextField) c).setText("quote");
            JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, c);
            Ui.button(pane, "OK").doClick();
        });
        JComboBox combo = edit(table, 2, 1);
        combo.setSelectedItem(">new...<");
        // The typed name comes back wrapped in angle brackets as the last combo item, while row 2
        // itself stays unlabeled.
        assertEquals("<quote>", combo.getItemAt(combo.getItemCount() - 1));
        assertNull(table.getValueAt(2, 1));
        mf.dispose();
    }

    @Test
    public void environmentComboOpensClosesAndRemoves() {
        MainFrame mf = Ui.opened(true);
        JTable table = (JTable) Ui.field(mf, "tableWest");
        edit(table, 2, 2).setSelectedItem("<ul>");
        edit(table, 4, 2).setSelectedItem("</ul>");
        edit(table, 4, 2).setSelectedItem("<ol>");
        assertEquals("<ul>", table.getValueAt(2, 2));
        // Row 4 shows the new <ol> before its earlier </ul> because the column lists opening
        // environments first.
        assertEquals("<ol></ul>", table.getValueAt(4, 2));
        edit(table, 4, 2).setSelectedItem(">remove<");
        // Removing on row 4 clears both of its environments and leaves row 2's <ul> untouched.
        assertEquals("", table.getValueAt(4, 2));
        assertEquals("<ul>", table.getValueAt(2, 2));
        mf.dispose();
    }
}
