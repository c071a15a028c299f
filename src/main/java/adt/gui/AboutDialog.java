/*
 * Builds a modal or modeless about box: each entry of lines becomes a centered label in a
 * one-column grid, with an OK button below that disposes the dialog. The constructor lays out,
 * packs and positions the dialog but does not show it, so the caller has to make it visible.
 */
package adt.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the program's name and copyright as ADT.main prints them.
 */
public class AboutDialog extends JDialog {
    /**
     * GridLayout(0, 1) gives one column and as many rows as labels are added.
     */
    private JPanel panelCenter = new JPanel(new GridLayout(0, 1));
    private JPanel panelSouth = new JPanel();
    private JButton buttonOK = new JButton("OK");
    private String[] lines = {
        "ADT 2002", "Copyright Alex Example", "University of Dortmund", "Department IV"
    };

    public AboutDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        for (int i = 0; i < lines.length; i++) {
            panelCenter.add(new JLabel(lines[i], SwingConstants.CENTER));
        }
        panelCenter.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonOK_actionPerformed(e);
            }
        });
        panelSouth.add(buttonOK);
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
        // pack runs after every component is added so the size fits them all;
        // setLocationRelativeTo comes after pack because centering on the frame uses the final
        // size.
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * OK only disposes the dialog, as in ResultDialog.
     */
    void buttonOK_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
