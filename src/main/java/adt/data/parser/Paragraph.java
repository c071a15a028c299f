/*
 * Holds one paragraph of a parsed RTF document: its id, format hashtable, text, and the first two
 * space-separated words, which startsWithNumber and getNestingDepth inspect. Labels and
 * environments come in two parallel sets: one set through setLabel and setEnvironmentOpen/Close,
 * and a classified set that resetClassification clears. A reader such as XMLCreator uses
 * isLabeled, isEnvOpenLabeled and isEnvCloseLabeled to pick which set to use. IDs are rendered as
 * "e" plus the id padded to four digits.
 */
package adt.data.parser;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a paragraph of a RTF document. Each <code>Paragraph</code> 
 * object consists of the following information:
 * - unique ID number
 * - ID number of the following Paragraph
 * - hashtable consisting of RTF format commands
 * - first word and second word of the paragraphs text which are used for labelling the paragraphs.
 * */

public class Paragraph implements Serializable{
	/**
	 * Pads to at least four digits, so id 7 gives "e0007" while 12345 gives "e12345".
	 */
	private DecimalFormat df = new DecimalFormat("0000");
	private Hashtable hashtable;
	private String firstWord;
	private String label = null;
	private String completeCLabel = null;
	private String secondWord;
	private String text;
	private String clabel = null; 	//classified label
	/**
	 * Being transient, the tokenizer is not serialized.
	 */
	private transient StringTokenizer sTokenizer;
	private boolean isEnvironmentLabeled = false;
	private boolean isLabeled = false;
	private int idNumber;
	private Vector envOpen = null;
	private Vector envClose = null;
	private Vector classifiedEnvOpen = null;
	private Vector classifiedEnvClose = null;
	private int indentLevel = 0;
	
	/**
	 * A text with one space-separated token leaves secondWord null, and a blank text leaves both
	 * words null. For example, "1.2 Intro text" gives "1.2" and "Intro".
	 */
	public Paragraph(int idNumber, Hashtable hashtable, String text){
		this.idNumber = idNumber;
		this.hashtable = hashtable;
		this.text = text;
		this.sTokenizer = new StringTokenizer(text," ");
		if(sTokenizer.hasMoreElements())
			firstWord = sTokenizer.nextToken();
		if(sTokenizer.hasMoreElements())
			secondWord = sTokenizer.nextToken();
		
	}
	
	public Vector getEnvOpen(){
		return envOpen;
	}
	
	public Vector getClassifiedEnvOpen(){
		return classifiedEnvOpen;
	}
	
	public String getClassifiedLabel(){
		return clabel;
	}
	
	public void setClassifiedLabel(String label){
		this.clabel = label;
	}
	
	/**
	 * Clears only the classified values; the label and environment vectors set through the setters
	 * stay unchanged.
	 */
	public void resetClassification(){
		classifiedEnvClose = null;
		classifiedEnvOpen = null;
		completeCLabel = null;
		clabel = null;		
	}
	
	public Vector getClassifiedEnvClose(){
		return classifiedEnvClose;
	}
	
	/**
	 * Creates the vector on first use and keeps duplicates in insertion order.
	 */
	public void addClassifiedEnvOpen(String env){
		if(classifiedEnvOpen==null){
			classifiedEnvOpen = new Vector();
		}
		classifiedEnvOpen.add(env);
	}
	
	public void addClassifiedEnvClose(String env){
		if(classifiedEnvClose==null){
			classifiedEnvClose = new Vector();
		}
		classifiedEnvClose.add(env);
	}
	
	public Vector getEnvClose(){
		return envClose;
	}
	
	/**
	 * Empties the vectors but keeps them non-null, so isEnvOpenLabeled and isEnvCloseLabeled then
	 * return false.
	 */
	public void removeAllEnv(){ 
		if(envClose!=null){
			envClose.removeAllElements();
		}
		if(envOpen!=null){
			envOpen.removeAllElements();
		}
	}
	
	/**
	 * A null env adds nothing but still creates an empty vector. The isEnvironmentLabeled() method
	 * reads the vectors, not this flag.
	 */
	public void setEnvironmentOpen(String env){
		if(envOpen==null){
			envOpen = new Vector();
		}
		if(env!=null){
			isEnvironmentLabeled = true;
			envOpen.add(env);
		}
		else isEnvironmentLabeled = false;
	}
	
	public void setEnvironmentClose(String env){
		if(envClose==null){
			envClose = new Vector();
		}
		if(env!=null){
			isEnvironmentLabeled = true;
			envClose.add(env);
		}
		else isEnvironmentLabeled = false;
	}
	
	/**
	 * Returns true when either vector holds at least one entry.
	 */
	public boolean isEnvironmentLabeled(){
		return isEnvCloseLabeled()|isEnvOpenLabeled();
	}
	
	public boolean isEnvOpenLabeled(){
		if(envOpen!=null && envOpen.size()>0)
			return true;
		else 
			return false;
	}
	
	public boolean isEnvCloseLabeled(){
		if(envClose!=null && envClose.size()>0)
			return true;
		else 
			return false;
	}
	
	public String getFirstWord() {
		return firstWord;
	}
	
	public Hashtable getHashtable(){
		return hashtable;
	}

	
	public String getID(){
		String id = "e"+df.format(idNumber);
		return id;
	}
	
	/**
	 * Only null clears isLabeled; an empty string still counts as labeled.
	 */
	public void setLabel(String label){
		this.label = label;
		if(label!=null){
			isLabeled=true;
		}
		else{
			isLabeled=false;
		}
	}
	
	public void setCompleteClassifiedLabel(String label){
		completeCLabel = label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public String getCompleteClassifiedLabel(){
		return completeCLabel;
	}

	public boolean isLabeled(){
		return isLabeled;
	}
	
	/**
	 * Throws unless startsWithNumber holds. The scan stops at the first character that is neither
	 * a digit nor a dot, so "3a.1" gives 1.
	 */
	public int getNestingDepth(){
		if(startsWithNumber()){
			int pos = 0;
			int dots = 0;
			char c = firstWord.charAt(0);
			while(pos<firstWord.length()-1&&(((c>'/'&&c<':')|(c=='.')))){
				pos++;
				c = firstWord.charAt(pos);
				if(c>'/'&&c<':'&&firstWord.charAt(pos-1)=='.'){
					dots++;
				}
			}
			// One more than the dots that a digit follows, e.g. "1.2.3" gives 3, "2.1" gives 2 and
			// "10." gives 1.
			return dots+1;
		}
		else{
			throw new RuntimeException("First word is not a number!");
		}
	}
	
	public String getSecondWord() {
		return secondWord;
	}

	
	/**
	 * Uses idNumber+1 in the same format, so 41 gives "e0042".
	 */
	public String getSuccessorID(){
		String succ = "e"+df.format(idNumber+1);
		return succ;
	}

	
	public String getText(){
		return text;
	}
	
	
	public int getTextSize(){
		return text.length();
	}

	
	/**
	 * The clone shares this paragraph's hashtable and re-tokenizes the text. It copies only the
	 * indent level; labels and environments are not carried over.
	 */
	public Object clone(){
		Paragraph p = new Paragraph(idNumber, getHashtable(), getText());
		p.setIndentLevel(getIndentLevel());
		return p;
	}

	/**
	 * Test if this paragraph starts with a number like "0.9 ..."
	 * @return <b>true</b> if the first word starts with a digit
	 */
	public boolean startsWithNumber(){
		// The tokenizer yields no empty tokens, so a non-null firstWord has a character at index
		// 0. The range test accepts only '0' to '9'.
		if(firstWord!=null){
			char c = firstWord.charAt(0);
			if(c>'/'&&c<':'){
				return true;
			}
		}
		return false;
	}
	
	public void setIndentLevel(int level){
		this.indentLevel = level;
	}
	
	public int getIndentLevel(){
		return this.indentLevel;
	}
}
