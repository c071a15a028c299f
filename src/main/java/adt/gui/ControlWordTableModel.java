/*
 * Table model for the control-word table, with three Object-typed columns that users cannot edit;
 * the frame fills cells through setValueAt.
 */
package adt.gui;

import javax.swing.table.DefaultTableModel;

class ControlWordTableModel extends DefaultTableModel {
	
	/**
	 * Both arrays have three entries, so a column index outside 0..2 throws.
	 */
	Class[] types = {
                Object.class, Object.class, Object.class
	};
        
	boolean[] canEdit = {
		false, false, false
	};
        
        ControlWordTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

	public Class getColumnClass(int columnIndex) {
		return types [columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return canEdit [columnIndex];
	}
}
