/*
 * Writes the paragraph vector as an ARFF file. A ParLearner builds Weka Instances from the
 * paragraphs and the file name, and their string form is passed to the inherited writer, which
 * closes the file afterwards.
 */
package adt.business;

import adt.learner.ParLearner;

import java.util.Vector;

import weka.core.Instances;

public class ARFFFormat extends FileFormat {

    private String filename;
    private Vector parVector;

    public ARFFFormat(String filename, Vector paragraphVector) {
		super(filename, paragraphVector);
        this.filename = filename;
		parVector = paragraphVector;
	}

    public void createARFFFormat() {
        ParLearner parLearner = new ParLearner(parVector);
        Instances instances = parLearner.createInstances(parVector, filename);
        super.write(instances.toString());
    }
}
