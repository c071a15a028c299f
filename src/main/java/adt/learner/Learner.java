/*
 * Trains one of four Weka classifiers on instances built from a vector of paragraphs, then
 * classifies every paragraph with it and checks the labels. The constructor converts the vector
 * into instances once. setOptions must be called before learn for its options to reach the tree
 * learner. learn builds the chosen model, hands it to result for classification, checking and a
 * table refresh through the main frame, and keeps the model's text for getLog.
 */
package adt.learner;

import adt.gui.MainFrame;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import weka.classifiers.lazy.IBk;
import weka.classifiers.rules.OneR;
import weka.classifiers.trees.J48;
import weka.classifiers.lazy.KStar;
import weka.core.Instances;

public class Learner {

    Vector parVector;
    private Instances instances;
    private J48 j48;
    private KStar kstar;
    private IBk ibk;
    private OneR or;
    private MainFrame mf;
    private ParLearner parLearner;
    private String log;
    private String[] options;

    private Date stop1;

    private Date stop2;

    public Learner(Vector parVector, String filename, MainFrame mf) {

        // Keeps only the part after the last slash: "data/doc.rtf" gives "doc.rtf", and a name
        // without a slash stays whole because lastIndexOf returns -1.
        String name = filename.substring(filename.lastIndexOf("/") + 1);

        parLearner = new ParLearner(parVector);
        instances = parLearner.createInstances(parVector, name);

        this.mf = mf;
        this.parVector = parVector;

    }

    public String getLog() {
        return log;
    }

    public void setOptions(String[] o) {
        options = o;
    }


    /**
     * With no instances an error dialog appears and nothing is built; any exception is printed and
     * shown in a dialog, leaving the earlier log. Only the J4.8 branch applies the stored options,
     * and an unknown name matches no branch.
     */
    public void learn(String algo) {
        if (instances.numInstances() == 0) {
            JOptionPane.showMessageDialog(mf, "No paragraphs are labeled!", "Error...", JOptionPane.ERROR_MESSAGE);
        } else {
            try {
                if (algo.equals("J4.8")) {
                    j48 = new J48();
                    j48.setOptions(options);
                    // Timing starts just before building, so the figure printed in result covers
                    // building plus classification.
                    stop1 = new Date();
                    j48.buildClassifier(instances);
                    result(algo);
                    log = j48.toString();
                }
                if (algo.equals("KStar")) {
                    kstar = new KStar();
                    stop1 = new Date();
                    kstar.buildClassifier(instances);
                    result(algo);
                    String logDummy = kstar.toString();
                    // Keeps the text after the last occurrence of the 15-character marker,
                    // skipping the marker plus two more characters.
                    log = logDummy.substring(logDummy.lastIndexOf("waikato.ac.nz).") + 17);
                }
                if (algo.equals("OneR")) {
                    or = new OneR();
                    stop1 = new Date();
                    or.buildClassifier(instances);
                    result(algo);
                    log = or.toString();
                }
                if (algo.equals("IBk")) {
                    ibk = new IBk();
                    stop1 = new Date();
                    ibk.buildClassifier(instances);
                    result(algo);
                    log = ibk.toString();

                }
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(mf, e.toString(), "Error...", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void result(String algo) {
        ParClassifier classifier = null;
        if (algo.equals("J4.8")) {
            classifier = new ParClassifier(j48, parVector);
        } else if (algo.equals("KStar")) {
            classifier = new ParClassifier(kstar, parVector);
        } else if (algo.equals("IBk")) {
            classifier = new ParClassifier(ibk, parVector);
        } else if (algo.equals("OneR")) {
            classifier = new ParClassifier(or, parVector);
        } else {
            System.out.println(algo);
            throw new RuntimeException("Wrong algorithm!");
        }
        // Classification writes the predicted labels into the paragraphs themselves; verify then
        // marks labeled ones whose prediction differs, and the table is refreshed last so that it
        // shows both.
        classifier.classify(parVector, instances, algo);
        stop2 = new Date();

        System.out.println("Laufzeit (Attributegenerierung, Lernlauf und Klassifikation): " + (stop2.getTime() - stop1.getTime()) + " ms");

        classifier.verify();
        mf.updateTable();
    }
}
