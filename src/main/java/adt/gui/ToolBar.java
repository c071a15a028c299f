/*
 * Builds the main tool bar: file, process, learn, result and quit buttons, an algorithm chooser,
 * and check boxes for the table view, data cleaning and pruning with a confidence slider. Every
 * control passes its click on to the main frame, except the learn button. That button turns the
 * chosen algorithm, the pruning state and the slider value into option flags for the frame's GUI
 * handler. The frame switches the process, learn, save and result buttons through the set...Status
 * methods, and setTreeStatus also stores the text that the result button later shows.
 */
package adt.gui;

import adt.business.GUIHandler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JToolBar;

public class ToolBar extends JToolBar {
    private GUIHandler handler;

    private JSlider slider;

    private JButton openButton;

    private JButton predictionButton;

    private JButton processButton;

    private JButton quitButton;

    private JButton saveButton;

    private JButton treeButton;

    private JCheckBox cwTable;

    private JCheckBox pruning;

    private JCheckBox dataCleaning;

    private JLabel label;


    /**
     * Owning frame; it supplies the icon resources, the GUI handler and every action the buttons
     * trigger.
     */
    private MainFrame mf;

    private URL url;
    private JComboBox cbox;
    /**
     * Text passed in by setTreeStatus and shown by the result button; null until the first call.
     */
    private String result;

    public ToolBar(MainFrame mainFrame) {
        super("ADT - Tool bar");

        setRollover(true);

        mf = mainFrame;

        openButton = new JButton();
        saveButton = new JButton();
        processButton = new JButton();
        predictionButton = new JButton();
        treeButton = new JButton();
        quitButton = new JButton();
        cbox = new JComboBox();
        cwTable = new JCheckBox();
        pruning = new JCheckBox("pruning");
        dataCleaning = new JCheckBox("data cleaning");
        label = new JLabel("  confidence: ");
        // The range 1 to 999 is read as thousandths of the pruning confidence, so the value passed
        // on stays strictly between 0 and 1.
        slider = new JSlider(1, 999);

        Icon unchecked = new ImageIcon(mf.getURL("not.png"));
        Icon checked = new ImageIcon(mf.getURL("ok.png"));
        Icon unchecked2 = new ImageIcon(mf.getURL("NoInformation24.gif"));
        Icon checked2 = new ImageIcon(mf.getURL("Information24.gif"));

        openButton.setIcon(new ImageIcon(mf.getURL("Open24.gif")));
        saveButton.setIcon(new ImageIcon(mf.getURL("Save24.gif")));
        processButton.setIcon(new ImageIcon(mf.getURL("Refresh24.gif")));
        predictionButton.setIcon(new ImageIcon(mf.getURL("Play24.gif")));
        treeButton.setIcon(new ImageIcon(mf.getURL("Tree24.gif")));
        quitButton.setIcon(new ImageIcon(mf.getURL("Exit24.png")));

        // setSelected fires no action events, and init registers the listeners only afterwards, so
        // these defaults reach the frame only when the user clicks.
        dataCleaning.setSelected(true);
        dataCleaning.setIcon(unchecked);
        dataCleaning.setSelectedIcon(checked);
        cwTable.setIcon(unchecked2);
        cwTable.setSelectedIcon(checked2);
        pruning.setSelected(true);
        pruning.setIcon(unchecked);
        pruning.setSelectedIcon(checked);

        init();

    }

    public void setPredictionStatus(boolean b) {
        predictionButton.setEnabled(b);
    }

    public void setSaveStatus(boolean b) {
        saveButton.setEnabled(b);
    }

    public void setProcessStatus(boolean b) {
        processButton.setEnabled(b);
    }

    /**
     * Stores the result text in the same call that toggles the result button, so the button and
     * the text it shows are updated together.
     */
    public void setTreeStatus(boolean b, String result) {
        treeButton.setEnabled(b);
        this.result = result;
    }

    private void datacleaningClicked(ActionEvent evt) {
        if (dataCleaning.isSelected()) {
            mf.setCleaning(true);
        } else {
            mf.setCleaning(false);
        }

    }

    /**
     * Hides the slider and its caption while pruning is off, because the unpruned options carry no
     * confidence value.
     */
    private void pruningClicked(ActionEvent evt) {
        if (pruning.isSelected()) {
            slider.setVisible(true);
            label.setVisible(true);
        } else {
            slider.setVisible(false);
            label.setVisible(false);
        }
    }

    private void init() {
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openButtonClicked(evt);
            }
        });
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonClicked(evt);
            }
        });
        processButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                processButtonClicked(evt);
            }
        });
        predictionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                predictionButtonClicked(evt);
            }
        });
        treeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                treeButtonClicked(evt);
            }
        });
        quitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quitButtonClicked(evt);
            }
        });
        dataCleaning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                datacleaningClicked(evt);
            }
        });
        cwTable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cwTableClicked(evt);
            }
        });
        pruning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pruningClicked(e);
            }

        });

        // The default of 250 becomes a confidence of 0.25 once predictionButtonClicked divides it
        // by 1000.
        slider.setValue(250);
        slider.setPaintLabels(true);

        // These names must match the strings that Learner and ParClassifier compare against; any
        // other name builds no classifier.
        cbox.addItem("J4.8");
        cbox.addItem("KStar");
        cbox.addItem("IBk");
        cbox.addItem("OneR");

        add(openButton);
        add(saveButton);
        add(processButton);
        add(predictionButton);
        add(treeButton);
        add(cwTable);
        add(quitButton);
        addSeparator(new Dimension(40, 0));
        add(new JLabel("algorithm: "));
        add(cbox);
        addSeparator(new Dimension(40, 0));
        add(dataCleaning);
        add(pruning);
        add(label);
        add(slider);

        // At start only open, quit, the chooser and the check boxes can be used; the frame enables
        // the rest through the set...Status methods.
        processButton.setEnabled(false);
        predictionButton.setEnabled(false);
        treeButton.setEnabled(false);
        saveButton.setEnabled(false);
        cwTable.setSelected(true);
    }


    private void openButtonClicked(ActionEvent evt) {
        mf.openDialog();
    }

    /**
     * Reads the chosen algorithm and fetches the handler from the frame again on each click. It
     * always passes "-M 1", plus either "-C" with the confidence or "-U" for an unpruned tree.
     */
    private void predictionButtonClicked(ActionEvent evt) {
        String algo = cbox.getSelectedItem().toString();

        handler = mf.getGUIHandler();

        double confidence = slider.getValue();
        if (pruning.isSelected()) {
            // A slider value of 250 gives "-C 0.25"; 1 gives 0.001 and 999 gives 0.999.
            String[] options = {"-M", "1", "-C", String.valueOf(confidence / 1000)};
            handler.learn(algo, options);
        } else {
            String[] options = {"-M", "1", "-U"};
            handler.learn(algo, options);
        }
    }

    private void processButtonClicked(ActionEvent evt) {
        mf.process();
        // The stored result belongs to the earlier run, so the result button stays off after
        // reprocessing until setTreeStatus turns it on again.
        treeButton.setEnabled(false);
    }

    private void quitButtonClicked(ActionEvent evt) {
        mf.quitDialog();
    }

    private void saveButtonClicked(ActionEvent evt) {
        mf.saveDialog();
    }

    private void treeButtonClicked(ActionEvent evt) {
        // A new dialog is built on each click and filled with the text last passed to
        // setTreeStatus.
        ResultDialog rd = new ResultDialog(mf, "Result", true);
        rd.setResult(result);
        rd.show();
    }

    private void cwTableClicked(ActionEvent evt) {
        if (cwTable.isSelected()) {
            mf.showCWTable(true);
        } else {
            mf.showCWTable(false);
        }
    }

}
