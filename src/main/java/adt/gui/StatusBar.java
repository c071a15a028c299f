package adt.gui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Status line. Each setter replaces a label's text with its fixed prefix plus the number, e.g.
 * "Vector size: 12".
 */
public class StatusBar extends JToolBar {
    private JLabel status;

    private JLabel sizeVector;

    private JLabel sizeHashtable;

    private JLabel sizeString;

    private JLabel parID;

    private JLabel debugMode;

    private JLabel debugLevel;

    private String stat = "Status: ";

    private String vSize = "Vector size: ";

    private String hSize = "Hashtable size: ";

    private String sLength = "String length: ";

    private String pID = "Parameter ID: ";

    public StatusBar() {
        super("ADT - Status bar");

        status = new JLabel(stat);
        sizeVector = new JLabel(vSize);
        sizeHashtable = new JLabel(hSize);
        sizeString = new JLabel(sLength);
        parID = new JLabel(pID);
        // 3-pixel gap before the first label. The later separators use the default size.
        addSeparator(new Dimension(3, 0));
        add(status);
        addSeparator();
        add(sizeVector);
        addSeparator();
        add(sizeHashtable);
        addSeparator();
        add(sizeString);
        addSeparator();
        add(parID);
        // The bar cannot be dragged out of the window.
        setFloatable(false);
    }

    public void setVectorSize(int s) {
        sizeVector.setText(vSize + s);
    }

    public void setHashtableSize(int s) {
        sizeHashtable.setText(hSize + s);
    }

    public void setStringLength(int s) {
        sizeString.setText(sLength + s);
    }

    public void setDebugMode(String s) {
    }

    public void setDebugLevel(int s) {
    }

    public void setParID(int s) {
        parID.setText(pID + s);
    }
}
