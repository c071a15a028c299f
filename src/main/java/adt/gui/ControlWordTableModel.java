package adt.gui;

import javax.swing.table.DefaultTableModel;

class ControlWordTableModel extends DefaultTableModel {
	
        private final MainFrame frame;
        
	/**
	 * All three columns report Object. The table therefore uses its Object renderer for each
	 * column, which MainFrame sets to ColoredTableCellRenderer.
	 */
	Class[] types = {
                MainFrame.objectClass == null ? (MainFrame.objectClass = MainFrame.classForName("java.lang.Object")) : MainFrame.objectClass, MainFrame.objectClass == null ? (MainFrame.objectClass = MainFrame.classForName("java.lang.Object")) : MainFrame.objectClass, MainFrame.objectClass == null ? (MainFrame.objectClass = MainFrame.classForName("java.lang.Object")) : MainFrame.objectClass
	};
        
	/**
	 * No cell is editable. Only column indexes 0 to 2 are valid, and any other index throws.
	 */
	boolean[] canEdit = {
		false, false, false
	};
        
        ControlWordTableModel(MainFrame frame, Object[][] data, Object[] columnNames) {
            super(data, columnNames);
            this.frame = frame;
        }

	public Class getColumnClass(int columnIndex) {
		return types [columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return canEdit [columnIndex];
	}
}
