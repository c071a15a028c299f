/*
 * Shows a fixed row of captioned read-outs (status, vector and hashtable sizes, string length,
 * parameter ID, debug mode and level) in a tool bar that cannot be dragged off. Each label starts
 * with only its caption, and each setter rebuilds the whole text from that caption plus the new
 * value, so repeated calls never pile up text.
 */
package adt.gui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JToolBar;

public class StatusBar extends JToolBar {
    private JLabel status;

    private JLabel sizeVector;

    private JLabel sizeHashtable;

    private JLabel sizeString;

    private JLabel parID;

    private JLabel debugMode;

    private JLabel debugLevel;

    /**
     * Captions are kept as fields so the setters can prefix them again; changing one here changes
     * both the first text and every later update.
     */
    private String stat = "Status: ";

    private String vSize = "Vector size: ";

    private String hSize = "Hashtable size: ";

    private String sLength = "String length: ";

    private String pID = "Parameter ID: ";

    private String dMode = "Debug mode: ";

    private String dLevel = "Debug level: ";

    public StatusBar() {
        super("ADT - Status bar");

        status = new JLabel(stat);
        sizeVector = new JLabel(vSize);
        sizeHashtable = new JLabel(hSize);
        sizeString = new JLabel(sLength);
        parID = new JLabel(pID);
        debugMode = new JLabel(dMode);
        debugLevel = new JLabel(dLevel);
        // A small 3-pixel gap before the first label; the later separators use the default size.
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
        addSeparator();
        add(debugMode);
        addSeparator();
        add(debugLevel);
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
        debugMode.setText(dMode + s);
    }

    public void setDebugLevel(int s) {
        debugLevel.setText(dLevel + s);
    }

    public void setParID(int s) {
        parID.setText(pID + s);
    }
}
