/*
 * A dialog with a read-only, scrolling text area and an OK button that disposes it. The
 * constructors build the layout in jbInit, pack the dialog and center it on the owner frame.
 * Callers pass the text through setResult.
 */
package adt.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel panelSouth = new JPanel();
  JButton buttonOK = new JButton();
  JScrollPane scrollPane = new JScrollPane();
  private JTextArea textArea = new JTextArea();
  private JPanel panelNorth = new JPanel();
   
  public ResultDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // If the layout fails, the stack trace is printed and the dialog is still created.
    try {
      jbInit();
      pack();
      setLocationRelativeTo(frame);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public ResultDialog() {
    // With no owner frame, setLocationRelativeTo centers the dialog on the screen.
    this(null, "", false);
  }

  void jbInit() throws Exception {
    mainPanel.setLayout(borderLayout1);
    buttonOK.setActionCommand("buttonOK");
    buttonOK.setText("OK");
    buttonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOK_actionPerformed(e);
      }
    });
    this.setModal(true);
    this.setTitle("Result");
    scrollPane.setMinimumSize(new Dimension(3, 3));
    scrollPane.setPreferredSize(new Dimension(400, 400));
    textArea.setMinimumSize(new Dimension(30, 40));
    textArea.setEditable(false);
    // The north panel has zero size, so it takes up no space.
    panelNorth.setMinimumSize(new Dimension(0, 0));
    panelNorth.setPreferredSize(new Dimension(0, 0));
    this.getContentPane().add(mainPanel);
    mainPanel.add(panelSouth,  BorderLayout.SOUTH);
    panelSouth.add(buttonOK, null);
    mainPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(textArea, null);
    mainPanel.add(panelNorth,  BorderLayout.NORTH);
  }


  /**
   * Replaces the whole text. jbInit makes the dialog modal, so setResult must be called before the
   * dialog is shown, because showing it blocks until OK.
   */
  public void setResult(String r) {
    textArea.setText(r);
  }

  void buttonOK_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}
