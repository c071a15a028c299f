/*
 * Applies a trained Weka model to every paragraph in order and writes the prediction back into
 * that paragraph. For each paragraph it fills a value array from the inherited control-word list
 * and attribute names. It compares the paragraph with a clone of the one before it to encode
 * added, missing and changed control words and the change in indent, then classifies it. A
 * predicted class may join a label with environment open and close tokens, and these are split
 * between the current and the previous paragraph. verify afterwards compares each hand-labeled
 * paragraph with its prediction.
 */
package adt.learner;

import adt.business.ParAnalyser;
import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import weka.classifiers.lazy.IBk;
import weka.classifiers.rules.OneR;
import weka.classifiers.trees.J48;
import weka.classifiers.lazy.KStar;
import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;

public class ParClassifier extends WEKAHandler {

    /**
     * parCur is the paragraph being classified; parPre is a clone of the one before it, null for
     * the first paragraph, and carries over from one paragraph to the next.
     */
    Paragraph parCur = null;
    Paragraph parPre = null;
    private J48 j48;
    private KStar kstar;
    private IBk ibk;
    private OneR or;
    private Vector parVector;
    /**
     * Position of parCur in parVector, used to find the previous paragraph for closing tokens.
     */
    private int currentPar = 0;

    public ParClassifier(J48 j48, Vector parVector) {
        this.j48 = j48;
        this.parVector = parVector;
        collectAttributes(parVector);
    }

    public ParClassifier(KStar kstar, Vector parVector) {
        this.kstar = kstar;
        this.parVector = parVector;
        collectAttributes(parVector);
    }

    public ParClassifier(IBk ibk, Vector parVector) {
        this.ibk = ibk;
        this.parVector = parVector;
        collectAttributes(parVector);
    }

    public ParClassifier(OneR or, Vector parVector) {
        this.or = or;
        this.parVector = parVector;
        collectAttributes(parVector);
    }

    public void classify(Vector parVector, Instances instances, String algo) {
        int i, j;
        int indentLevel;
        ControlWord cw;
        String cv;
        String fw;
        this.instances = instances;
        double[] array;
        Instance instance;

        LinkedList newCWs = new LinkedList();
        LinkedList missingCWs = new LinkedList();
        Hashtable h, changedValues = new Hashtable();
        ParAnalyser analyser = new ParAnalyser();
        Attribute atr;

        for (i = 0; i < parVector.size(); i++) {
            currentPar = i;
            array = new double[instances.numAttributes()];
            parCur = (Paragraph) parVector.get(i);
            h = parCur.getHashtable();
            newCWs = analyser.getAddedCW(parPre, parCur);
            missingCWs = analyser.getLeftOutCW(parPre, parCur);
            changedValues = analyser.valueAnalysis(parPre, parCur);
            // Each control word gets a nominal value for present now versus present before: tf
            // when newly added, tt when still present, ft when just left out, ff when absent both
            // times. A separate presence attribute gets t or f.
            for (j = 0; j < listCW.size(); j++) {
                cw = (ControlWord) listCW.get(j);
                atr = instances.attribute(cw.getName());
                if (h.containsKey(cw)) {
                    if (newCWs.contains(cw)) {
                        array[atr.index()] = atr.indexOfValue(tf);
                    }
                    else {
                        array[atr.index()] = atr.indexOfValue(tt);
                    }
                    atr = instances.attribute(cw.getName() + presence);
                    array[atr.index()] = atr.indexOfValue(t);
                }
                else {
                    if (missingCWs.contains(cw)) {
                        array[atr.index()] = atr.indexOfValue(ft);
                    }
                    else {
                        array[atr.index()] = atr.indexOfValue(ff);
                    }
                    atr = instances.attribute(cw.getName() + presence);
                    array[atr.index()] = atr.indexOfValue(f);
                }
            }

            fw = String.valueOf(parCur.getFirstWord());
            // The bullet character is replaced by "bullet" so it matches a value of the firstWord
            // attribute.
            if (fw.equals("\u2022")) {
                fw = "bullet";
            }
            atr = instances.attribute("firstWord");
            array[atr.index()] = atr.indexOfValue(fw);

            // For control words that have a value and are flagged as the largest quantity, the
            // parsed number overwrites the nominal value written above for the same attribute.
            Enumeration cwEn = h.keys();
            while (cwEn.hasMoreElements()) {
                cw = (ControlWord) cwEn.nextElement();
                if (cw.getValue().length() > 0 && cw.isLargestQuantity()) {
                    atr = instances.attribute(cw.getName());
                    array[atr.index()] = Double.parseDouble(cw.getValue());
                }
            }

            Enumeration changedEn = changedValues.keys();
            while (changedEn.hasMoreElements()) {
                cw = (ControlWord) changedEn.nextElement();
                cv = cw.getValueChange();
                atr = instances.attribute(cw.getName() + change);
                array[atr.index()] = atr.indexOfValue(cv);

            }

            // Numbered paragraphs record their nesting depth and others 0; this step runs only
            // when the inherited numbering flag is set.
            if (numbering) {
                atr = instances.attribute("numbering");
                if (parCur.startsWithNumber()) {
                    array[atr.index()] = parCur.getNestingDepth();
                } else {
                    array[atr.index()] = 0;

                }
            }

            atr = instances.attribute("indentLevelChange");
            indentLevel = analyser.levelAnalyser(parPre, parCur);
            array[atr.index()] = indentLevel;

            // The class slot is filled and then marked missing, since it is the value the model
            // has to predict.
            atr = instances.attribute("class");
            array[atr.index()] = 1;

            instance = new Instance(1, array);
            instance.setMissing(instances.attribute("class"));

            classify(instance, algo);

            // parPre holds a clone of this paragraph for the next paragraph's comparisons.
            parPre = (Paragraph) parCur.clone();

        }
    }

    /**
     * Clears the paragraph's earlier classification, attaches the instance to the dataset so the
     * model can read its attributes, and asks the chosen model for the index of a class value.
     */
    public void classify(Instance instance, String algo) {
        double r = 0;

        parCur.resetClassification();

        try {
            instance.setDataset(instances);
            if (algo.equals("J4.8")) {
                r = j48.classifyInstance(instance);
            }
            if (algo.equals("KStar")) {
                r = kstar.classifyInstance(instance);
            }
            if (algo.equals("IBk")) {
                r = ibk.classifyInstance(instance);
            }
            if (algo.equals("OneR")) {
                r = or.classifyInstance(instance);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The paragraph stays unclassified rather than taking the first class value.
            return;
        }

        // Example: for the class value "item_<list>_</list>" the split gives "item", "<list>" and
        // "</list>". "item" becomes the label, "<list>" is added to this paragraph's complete
        // label and opening tokens, and "</list>" goes to the previous paragraph's complete label
        // and closing tokens. Splitting uses "_", while the labels are joined again with the
        // inherited underscore field.
        int result = (int) r;
        String s = instances.attribute("class").value(result);
        String sa[] = s.split("_");
        if (sa.length > 1) {
            parCur.setCompleteClassifiedLabel(sa[0]);
            parCur.setClassifiedLabel(sa[0]);
            for (int i = 1; i < sa.length; i++) {
                String token = sa[i];
                String old;
                if (token.startsWith("</")) {
                    // The first paragraph has no previous one to take the closing token.
                    if (currentPar == 0)
                        continue;
                    Paragraph prePar = (Paragraph) parVector.get(currentPar - 1);
                    prePar.addClassifiedEnvClose(token);
                    old = prePar.getCompleteClassifiedLabel();
                    prePar.setCompleteClassifiedLabel(old + underscore + token);
                } else {
                    old = parCur.getCompleteClassifiedLabel();
                    parCur.setCompleteClassifiedLabel(old + underscore + token);
                    parCur.addClassifiedEnvOpen(token);
                }

            }

        } else {
            parCur.setCompleteClassifiedLabel(s);
            parCur.setClassifiedLabel(s);
        }
    }

    /**
     * For each labeled paragraph it rebuilds the expected complete label: the hand label, then its
     * opening tokens, then its closing tokens, joined with the underscore field. Example: the
     * label "item" with the opening token "<list>" expects "item", the separator, then "<list>".
     * When this differs from the predicted complete label, the prediction is prefixed with a
     * marker character; unlabeled paragraphs are left alone.
     */
    public void verify() {
        StringBuffer e = new StringBuffer();

        for (int i = 0; i < parVector.size(); i++) {
            Paragraph par = (Paragraph) parVector.get(i);

            // The buffer is reused, so it is emptied for each paragraph.
            e.delete(0, e.length());
            if (par.isLabeled()) {

                String l = par.getLabel();
                Vector eo = par.getEnvOpen();
                Vector ec = par.getEnvClose();
                if (eo != null) {
                    for (int j = 0; j < eo.size(); j++) {
                        e.append(eo.get(j));
                        e.append(underscore);
                    }
                }
                if (ec != null) {
                    for (int j = 0; j < ec.size(); j++) {
                        e.append(ec.get(j));
                        e.append(underscore);
                    }
                }

                String cl = par.getCompleteClassifiedLabel();
                String st = null;
                if (e.length() > 0) {
                    e.deleteCharAt(e.length() - 1);

                    st = l + underscore + e.toString();
                } else {
                    st = l;
                }
                if (!st.equals(cl)) {
                    par.setCompleteClassifiedLabel("\u2715" + cl);
                }
            }
        }
    }
}
