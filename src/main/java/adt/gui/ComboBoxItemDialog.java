/*
 * Asks the user for a new label and, unless they cancel, adds it to the frame's label combo box in
 * angle brackets.
 */
package adt.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ComboBoxItemDialog {
	
	ComboBoxItemDialog(final MainFrame mf){
		
		Icon edit = new ImageIcon(mf.getURL("Edit24.gif"));
		String ret = (String)JOptionPane.showInputDialog(mf, "Enter a new label...", "New label...",
							    JOptionPane.WARNING_MESSAGE, edit,
							    null, null);
		if(ret != null)
			mf.setNewComboBoxLabel("<"+ ret +">");
	}
}
