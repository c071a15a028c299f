package adt.gui;

import adt.data.parser.Paragraph;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the paragraph table, one row a paragraph: text, label, environments and the complete
 * classified label. A null vector gives no rows.
 */
public class MyTableModel extends AbstractTableModel {
    private Vector paragraphVector;
    private String[] columnNames = {
        "plain text", "label", "environment", "classification"
    };

    public MyTableModel(Vector paragraphVector) {
        this.paragraphVector = paragraphVector;
    }

    public int getRowCount() {
        if (paragraphVector == null)
            return 0;
        return paragraphVector.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        Paragraph par = (Paragraph)paragraphVector.get(row);
        switch (column) {
            case 0:
                return par.getText();
            case 1:
                return par.getLabel();
            case 2:
                // The opening environments, then the closing ones.
                StringBuffer sb = new StringBuffer();
                append(sb, par.getEnvOpen());
                append(sb, par.getEnvClose());
                return sb.toString();
            default:
                return par.getCompleteClassifiedLabel();
        }
    }

    /**
     * The label and environment columns are editable so that their combo boxes open.
     */
    public boolean isCellEditable(int row, int column) {
        return column == 1 || column == 2;
    }

    /**
     * Stores nothing: the combo box listeners in MainFrame already set label and environments
     * through GUIHandler, and ">new...<" or ">remove<" must never become a label.
     */
    public void setValueAt(Object value, int row, int column) {
    }

    private void append(StringBuffer sb, Vector v) {
        if (v != null)
            for (int i = 0; i < v.size(); i++)
                sb.append(v.get(i));
    }
}
