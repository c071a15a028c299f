/*
 * Compares the control-word tables of two paragraphs. getAddedCW lists keys of the second table
 * that the first lacks, and getLeftOutCW does the same with the arguments swapped. levelAnalyser
 * returns the difference in indent level. valueAnalysis tags control words that have a value and
 * the largest-quantity flag with how their numeric value changed. A null paragraph counts as an
 * empty table in getAddedCW and valueAnalysis.
 */
package adt.business;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * ParAnalyser: Methods to analyse the values and counts of Control Words from two subsequent Paragraphs 
 *
 */

public class ParAnalyser {
	
	/**
	 * Working fields that each call overwrites; they hold no state that carries over between
	 * calls.
	 */
	private Hashtable ht1;
	private Hashtable ht2;
	private ControlWord cw1;
	private ControlWord cw2;
	private Enumeration en;
	
	/**
	 * Tags set by valueAnalysis: i when the value rose, d when it fell, uc when it is unchanged,
	 * and f when there was no earlier value to compare.
	 */
	private String increase = "i";
	private String decrease = "d";
	private String unchanged = "uc";
	private String f = "f";
	
	/**
	 * <p>Analyse new Control Words, which was used in par2</p>
	 *
	 */
	public LinkedList getAddedCW(Paragraph par1, Paragraph par2) {
		LinkedList list = new LinkedList();
		
		if (par1 == null) 
			ht1 = new Hashtable();
		else 
			ht1 = par1.getHashtable();
			
		if (par2 == null) 
			ht2 = new Hashtable();
		else 
			ht2 = par2.getHashtable();
						
		en = ht2.keys();
		
		while (en.hasMoreElements()) {			
			cw1 = (ControlWord)en.nextElement();
			
			// Membership is tested with ControlWord's equals and hashCode, the same ones the
			// Hashtable keys use.
			if (!(ht1.containsKey(cw1)))
				list.add(cw1);
		}
		
		return list;
	}
	
	/**
	 * <p>Analyse left out Control Words, which was used in par1</p>
	 *
	 */
	public LinkedList getLeftOutCW(Paragraph par1, Paragraph par2) {
		// Swapping the arguments turns added into left out: words in par1 but not in par2.
		return getAddedCW(par2, par1);
	}
	
	/**
	 * <p>Analyse Indent Level</p>
	 *
	 */
	public int levelAnalyser(Paragraph par1, Paragraph par2) {
		
		// Returns par2's level minus par1's level; for example, levels 1 then 3 give 2. Either
		// paragraph being null gives 0.
		if((par1 == null)||(par2 == null)) { 
			return 0;
		}
		else {
			int levelPar1 = par1.getIndentLevel();
			int levelPar2 = par2.getIndentLevel();
			return levelPar2-levelPar1;
		}
	}
	
	/**
	 * <p>Analysing the value of the CW and waiting the CW with the 
	 * largestQuantity-flag.</p>
	 */
	
	public Hashtable valueAnalysis(Paragraph par1, Paragraph par2) {
		
		Hashtable cwlist = new Hashtable();
		Hashtable htPar1 = new Hashtable();
		Hashtable htPar2 = new Hashtable();
		
		ControlWord cwPar;
				
		if (par1 == null) 
			ht1 = new Hashtable();
		else 
			ht1 = par1.getHashtable();
		
		if (par2 == null) 
			ht2 = new Hashtable();
		else 
			ht2 = par2.getHashtable();
		
		Enumeration enPar1 = ht1.keys();
		Enumeration enPar2 = ht2.keys();
		  
		while (enPar1.hasMoreElements()){			
			cwPar = (ControlWord)enPar1.nextElement();
			
			// Only control words with a non-empty value and the largest-quantity flag are kept.
			// They are keyed by name, so a later word with the same name replaces an earlier one.
			if(cwPar.getValue().length() > 0) { 
				if( cwPar.isLargestQuantity()) {				
					htPar1.put(cwPar.getName(),cwPar);
				}
			}
		}
		
		while (enPar2.hasMoreElements()){
			cwPar = (ControlWord)enPar2.nextElement();
			
			if(cwPar.getValue().length() > 0) { 
				if(cwPar.isLargestQuantity()) {
					htPar2.put(cwPar.getName(),cwPar);
				}
			}
		}
		
		ControlWord cwPara;
		
		Enumeration enumeration = htPar2.keys();
		
		while(enumeration.hasMoreElements()) {
			String cwParName = (String)enumeration.nextElement();			
			cwPar = (ControlWord)htPar2.get(cwParName);	
			if(htPar1.containsKey(cwParName)) {								
				cwPara = (ControlWord)htPar1.get(cwParName);				

				// Both values must be decimal integers, or parseInt throws NumberFormatException.
				int v1 = Integer.parseInt(cwPara.getValue());
				int v2 = Integer.parseInt(cwPar.getValue());
				
				// For example, 2 before and 5 now gives i, and 5 before and 2 now gives d.
				if (v1<v2) { 
					cwPar.setValueChange(increase);
				}
				else if (v1>v2) {
					cwPar.setValueChange(decrease);
				}
				else {
					cwPar.setValueChange(unchanged);
				}
			}
			else {
				// The name had no flagged, valued control word in par1, so there is nothing to
				// compare.
				cwPar.setValueChange(f);
			}
			// The tag is set on par2's own key object. The result maps each tagged control word to
			// its name.
			cwlist.put(cwPar,cwPar.getName());	
		}

		return cwlist;
	}
}
