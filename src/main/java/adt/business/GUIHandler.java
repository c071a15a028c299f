/*
 * Connects the main frame, status bar and tool bar to the paragraph data. setFilename has to come
 * first; process then parses that file into the paragraph vector aVector and enables the tool bar
 * actions. Most other methods read or change a paragraph of that vector by its table index. learn
 * runs a Learner over the vector and enables the tree button with its log.
 * storeClassificationToFile picks an exporter by extension, and the exporter writes aVector to a
 * file.
 */
package adt.business;

import adt.data.Db;
import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;
import adt.data.parser.Parser;
import adt.gui.MainFrame;
import adt.gui.StatusBar;
import adt.gui.ToolBar;
import adt.learner.Learner;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Contains the business logic.
 *
 */
public class GUIHandler {

    private MainFrame aMainFrame;
	private StatusBar statusBar;
	private final String empty = "";
	private final String extentionFACT = "fact";
	private final String extentionAllFACT = "afact";
	private final String extentionXML = "html";
	private final String extentionARFF = "arff";
	private final String extentionADT = "adt";
	private final String extentionMOB = "mob";
	private String filename;
	private Vector aVector;
	/**
	 * Set only by setFilename; until then process parses nothing and returns false.
	 */
	private boolean fileInit;	
	private final String firstWord = "1. word: ";
	private final String secondWord = "2. word: ";
	private ToolBar toolBar;
	
	/**
     * <p>Constructor</p>
     * 
     * @param aMainframe
     * @param statusBar
     * @param toolBar
     */
	public GUIHandler(MainFrame aMainframe, StatusBar statusBar, ToolBar toolBar) {
		this.aMainFrame = aMainframe;
		this.statusBar = statusBar;
		this.toolBar = toolBar;		
	}
	
	/**
     * <p>Sets control words of the according paragraph.</p>
     * 
     * @param index
     */
	public void setControlWords(int index) {
		// An index of -1 returns at once and leaves the table and status bar unchanged.
		if(index == -1)
			return;
		Paragraph pg = (Paragraph)aVector.get(index); 
			
		Hashtable ht = pg.getHashtable();
		Enumeration en = ht.keys();
		
		int pos = 0;
		String cwQuantity;
		int stringLength = pg.getTextSize();
		
		aMainFrame.clearTableEast();
		// The two extra rows hold the first-word and second-word entries that are appended after
		// the control words.
		aMainFrame.setTableSize(ht.size() + 2);
		
		LinkedList list = new LinkedList();
		while (en.hasMoreElements())
			list.add(en.nextElement());
			
		// Sorting requires the control-word keys to be mutually comparable; otherwise
		// Collections.sort throws.
		Collections.sort(list);
		
		String first = firstWord + pg.getFirstWord();
		String second = secondWord + pg.getSecondWord();
		
		// These two entries are added after sorting, so the first and second word always fill the
		// last two rows.
		list.add(new ControlWord(first, empty, false));
		list.add(new ControlWord(second, empty, false));
		
		for (int i = 0; i < list.size(); i++) {
			ControlWord cw = (ControlWord)list.get(i);
			// The table maps each control word to its quantity string, which fills the third
			// column of the row.
			cwQuantity = (String)ht.get(cw);
			
			aMainFrame.setControlWord(cw.getName(), pos);	
			aMainFrame.setValue(cw.getValue(), pos);	
			aMainFrame.setQuantity(cwQuantity, pos);
			
			pos++;
		}
			
			statusBar.setStringLength(stringLength);	
	}
	
	/**
     * <p>Removes all  environments of the paragraph.</p>
     * 
     * @param index
     */
	public void removeAllEnv(int index) {
		// A negative index is ignored; setEnvOpen and setEnvClose use the same guard.
		if(index > -1)
			((Paragraph)aVector.get(index)).removeAllEnv();
	}
	
	/**
     * <p>Sets the opening environment marker.</p>
     * 
     * @param index
     * @param env
     */
	public void setEnvOpen(int index, String env) {
		if(index > -1)
			((Paragraph)aVector.get(index)).setEnvironmentOpen(env);
		
	}
	
	/**
     * <p>Sets the closing environment marker.</p>
     * 
     * @param index
     * @param env
     */
	public void setEnvClose(int index, String env) {
		if(index > -1)
			((Paragraph)aVector.get(index)).setEnvironmentClose(env);
	}
	
	/**
     * <p>Sets filename.</p>
     * 
     * @param filename
     */
	public void setFilename(String filename) {
		// Marks the handler as ready, which lets process parse this file.
		this.filename = filename;
		fileInit = true;
	}

	/**
     * <p>Returns filename.</p>
     * 
     * @return filename
     */	
	public String getFilename() {
		return filename;
	}
	
	/**
     * <p>Sets label of paragraph.</p>
     * 
     * @param index
     * @param label
     */
	public void setLabel(int index, String label) {		
			((Paragraph)aVector.get(index)).setLabel(label);
	}
	
	/**
     * <p>Returns vector.</p>
     * 
     * @return aVector
     */	
	public Vector getParagraphVector() {
		// Null until process has run at least once.
		return aVector;
	}
			
	/**
     * <p>Starts the machine learning process.</p>
     * 
     * @param options
     * @param algo
     */
	public void learn(String algo, String[] options) {	
		// The Learner works on the current vector and file name. After it finishes, the tree
		// button is enabled with the learner's log.
		Learner learner = new Learner(aVector, filename, aMainFrame);
		learner.setOptions(options);
		learner.learn(algo);
				
		toolBar.setTreeStatus(true, learner.getLog());
	}
		
	/**
     * <p>Process paragraphs.</p>
     * 
     * @param aParser
     */
	public boolean process(Parser aParser) {
	
		// Without a file name nothing is parsed, and false tells the caller that processing did
		// not happen.
		if (!fileInit) {			
			return false;
		}
		
		// Replaces the whole vector; the frame's data-cleaning flag is passed to the parser.
		aVector = aParser.parse(filename, aMainFrame.isDataCleaning());
		
		int size = aVector.size();
		
		statusBar.setVectorSize(size);
		
		// After a parse, process, prediction and save are enabled, and the tree is switched off
		// with no log until learn runs again.
		toolBar.setProcessStatus(true);	
		toolBar.setPredictionStatus(true);
		toolBar.setTreeStatus(false, null);
		toolBar.setSaveStatus(true);
		
		// The table is rebuilt from the new vector, so any earlier row indexes refer to the new
		// paragraphs.
		aMainFrame.updateTableModel(aVector);
			
		return true;			
	}

	/**
     * <p>Shows the debug settings in the status bar.</p>
     */
	public void showDebugSettings() {
		// Reads the global debug settings from Db and shows them in the status bar.
		statusBar.setDebugMode(Db.getDebugMode());
		statusBar.setDebugLevel(Db.getDebugLevel());
		
	}
	

	/**
     * <p>Stores paragraphs in a file.</p>
     * 
     * @param filename
     * @param extension
     */
	public void storeClassificationToFile(String filename, String extension) {
		
		// The extension selects the exporter. The file name gets a dot and the extension appended
		// unless it already ends with them; for example "out" with "arff" becomes "out.arff". The
		// comparison is exact, so an extension that matches none of these writes nothing.
		if (extension.equals(this.extentionAllFACT)) {
			if (!(filename.endsWith("." + extentionAllFACT)))
				filename = filename + '.' + extentionAllFACT;
			storeClassificationAllFactFormat(filename);
		}
		
		if (extension.equals(this.extentionMOB)) {
			if (!(filename.endsWith("." + extentionMOB)))
				filename = filename + '.' + extentionMOB;
			storeClassificationMOBFormat(filename);
		}
		
		if (extension.equals(this.extentionFACT)) {
			if (!(filename.endsWith("." + extentionFACT)))
				filename = filename + '.' + extentionFACT;
			storeClassificationFactFormat(filename);
		}
		
		if (extension.equals(this.extentionXML)) {
			if (!(filename.endsWith("." + extentionXML)))
				filename = filename + '.' + extentionXML;
			storeXMLFormat(filename);
		}
		
		if (extension.equals(this.extentionARFF)) {
			if (!(filename.endsWith("." + extentionARFF)))
				filename = filename + '.' + extentionARFF;
			storeClassificationARFFFormat(filename);
		}
		
		if (extension.equals(this.extentionADT)) {
			if (!(filename.endsWith("." + extentionADT)))
				filename = filename + '.' + extentionADT;
		}
		
	}
	
	/**
	 * Each store method builds its exporter on aVector, so process must already have filled it.
	 */
	private void storeClassificationARFFFormat(String filename) {
		ARFFFormat arff = new ARFFFormat(filename, aVector);
		arff.createARFFFormat();
	}
	
	private void storeClassificationAllFactFormat(String filename) {
		MOBAllFacts allFacts = new MOBAllFacts(filename, aVector);
		allFacts.createAllFactFile();
	}
	
	private void storeClassificationFactFormat(String filename) {
		MOBFacts facts = new MOBFacts(filename, aVector);
		facts.createFactFile();
	}
	
	private void storeClassificationMOBFormat(String filename) {
		MOBFormat mob = new MOBFormat(filename, aVector);
		mob.createMOBFile();
	}
	
	private void storeXMLFormat(String filename) {
		XMLCreator xmlCreator = new XMLCreator(filename, aVector);
		xmlCreator.createXMLFile();
	}
	
}
