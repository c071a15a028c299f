/*
 * Draws table cell text in red when a string starts with the marker character, and drops the
 * marker; other strings are black.
 */
package adt.gui;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class ColoredTableCellRenderer extends DefaultTableCellRenderer {
	private String DIFF = "\u2715";
	protected void setValue(Object value){
		if(value instanceof String){
			String v = (String)value;
			// The marker is one character, so substring(1) removes exactly it: marker plus "bold"
			// is shown as "bold".
			if(v.startsWith(DIFF)){
				this.setForeground(Color.RED);
				v = v.substring(1); //cuts the first character
			}
			else{
				this.setForeground(Color.BLACK);
			}
			setText(v);
		}
		else
			setText((value == null)?"":value.toString());
	}
}
