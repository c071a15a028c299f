/*
 * Builds, in one pass over the paragraphs, the value sets a Weka header needs: flag control words,
 * valued control words by name, names seen in labeled paragraphs, distinct first words and class
 * labels, including labels joined with environment tags. ParLearner reads these shared fields and
 * string constants to declare attributes and fill rows, so collectAttributes must run before the
 * header is built. Repeated calls add to the same collections and never clear them.
 */
package adt.learner;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import weka.core.Instances;

public class WEKAHandler{
	/**
	 * Keyed by control-word name; ParLearner forces ff, f or 0 for words missing here.
	 */
	Hashtable hashtALLLabeled=new Hashtable();
	Hashtable hashtVAL=new Hashtable();
	Instances instances;
	LinkedList listCW=new LinkedList();
	LinkedList listLAB=new LinkedList();
	LinkedList listFirstWord=new LinkedList();
	
	String f="f";
	String ff="ff";
	String ft="ft";
	String presence="_presence";
	String change="_change";
	String t="t";
	String tf="tf";
	String tt="tt";
	String underscore = "_";
	String increase="i";
	String decrease="d";
	String unchanged="uc";
	
	boolean numbering=false;
		
	/**
	 * collects all the control words, first words and labels of the given paragraphs.  
	 * 
	 * @param parVector Vector with all paragraphs and their attached control words.
	 */
	public void collectAttributes(Vector parVector) {
		Vector tags=null;		
		boolean predecessorClosing=false;
		for (int i=0; i<parVector.size(); i++) {
			Paragraph par = (Paragraph)parVector.get(i);
			Hashtable cwHashtable=par.getHashtable();
			Enumeration en=cwHashtable.keys();
			String label=par.getLabel();
			while(en.hasMoreElements()){
				ControlWord cw=(ControlWord)en.nextElement();
				String name=cw.getName();
				// Only the first ControlWord per name is kept for valued words, while flag words
				// are matched with contains.
				if(cw.getValue().length()>0){//controlWord with value-change
					if(!hashtVAL.containsKey(name))
						hashtVAL.put(name,cw);
				}
				else{//non value-changes control-word
					if(!listCW.contains(cw))
						listCW.add(cw);
				}
				if(par.isLabeled())//collecting all control-words of labeled paragraphs
					hashtALLLabeled.put(name,cw);	
			}
			
			// One numbered paragraph is enough to add the numbering attribute.
			if(par.startsWithNumber())
				numbering=true;
			String fw =String.valueOf(par.getFirstWord()); 
			// Maps the bullet character the same way ParLearner does, so nominal lookups match.
			if(fw.equals("\u2022"))
				fw="bullet";
			if(!listFirstWord.contains(fw))
				listFirstWord.add(fw);
			
			//collect all classes
			if(predecessorClosing){
				// Follows a closing paragraph: label "item" with tags [list] gives "item_list". A
				// null label gives "null_…", which is skipped.
				StringBuffer sb = new StringBuffer(); 
				sb.append(label);
				sb.append(underscore);
				for(int x=0;x<tags.size();x++){
					String s=(String)tags.get(x);
					sb.append(s);
					sb.append(underscore);
				}
				sb.deleteCharAt(sb.length()-1);
				if(!listLAB.contains(sb.toString())&&!sb.toString().startsWith("null_"))
					listLAB.add(sb.toString());
				predecessorClosing=false;
			}
			else if(par.isEnvironmentLabeled()&&par.isLabeled()){
				StringBuffer el = new StringBuffer(); 
				el.append(label);
				el.append(underscore);
				
				if(par.isEnvCloseLabeled()){
					Vector envClose=par.getEnvClose();
					tags=envClose;
					predecessorClosing=true;
					
					// Drops the trailing underscore, so the closing paragraph's own label is
					// listed.
					String envLab= el.substring(0,el.length()-1);
					//check if the label is already in the list
					if(!listLAB.contains(envLab))
						listLAB.add(envLab);

				}
				if(par.isEnvOpenLabeled()){
					Vector envOpen=par.getEnvOpen();	
					for(int x=0;x<envOpen.size();x++){
						String e=(String)envOpen.get(x);
						el.append(e);
						el.append(underscore);
					}
					// For example, label "p" with open tags [ul, li] gives "p_ul_li".
					el.deleteCharAt(el.length()-1);	
					if(!listLAB.contains(el.toString()))
						listLAB.add(el.toString());						
				}
			}
			else if((label!=null)&&!listLAB.contains(label))
				listLAB.add(label);
		}
	}
}
