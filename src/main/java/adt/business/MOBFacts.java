/*
 * Writes fact lines only for labelled paragraphs. Each block holds the label as label(id)., one
 * line per control word, enviroment(id). when the environment is labelled, and succ and num facts.
 * It ends with new and missing facts for control words gained or lost compared with the previous
 * paragraph. prevPar is updated after every paragraph, labelled or not, so the comparison is
 * always with the direct predecessor in the vector. ParAnalyser supplies the added and left-out
 * lists, and analyse formats them into the shared buffer.
 */
package adt.business;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Creates a fact file of the labeled paragraphs.
 *
 */

public class MOBFacts extends FileFormat{
	/**
	 * Both lists are replaced by the analyser's results for each compared paragraph.
	 */
	private LinkedList listMiss;
			
	private LinkedList listNew;
		
	private ParAnalyser analyser;
	
	private final String miss = "missing";
	private final String novel = "new";
	private final String env = "enviroment";
		
	/**
	 * MISS and NOVEL only choose which fact name analyse writes.
	 */
	private final int MISS = 1;
	private final int NOVEL = 0;
	
	public MOBFacts(String filename, Vector paragraphVector) {
        super(filename, paragraphVector);
		listMiss = new LinkedList();
		listNew = new LinkedList();
		analyser = new ParAnalyser();
    }
	
	public void createFactFile()  {
		char nextChar = 'a';
		int position = 0;
		int dots = 0;
		
		for (int i = 0; i < paragraphVector.size(); i++) {
			paragraph = (Paragraph)paragraphVector.get(i);
			if(paragraph.isLabeled()){			
			
				firstWord = paragraph.getFirstWord();
				ControlWord cw;
				Hashtable cwHashtable = paragraph.getHashtable();
				Enumeration enCW = cwHashtable.keys();
				
				// The label becomes the predicate, so a paragraph labelled "head" with ID 4 gives
				// head(4).
				sb.append(paragraph.getLabel());
				sb.append(brace1);
				sb.append(paragraph.getID());
				sb.append(brace2);
				sb.append(dot);
				sb.append(newLine);
				
				while (enCW.hasMoreElements()) {
					cw = (ControlWord)(enCW.nextElement());
					String cwName = cw.getName();
					String value = cw.getValue();
	
					sb.append(cwName);
					sb.append(brace1);
					sb.append(paragraph.getID());
		
					if (value.length() != 0) {
						sb.append(comma);
						sb.append(value);
					}
		
					sb.append(brace2);
					sb.append(dot);
					sb.append(newLine);
				}	
				
				// A null first word gives '\0', which fails the digit test, so no num fact is
				// written.
				if (firstWord != null)
					nextChar = firstWord.charAt(0);
				else
					nextChar = '\0';	
		
				position = 0;
				dots = 0;
				
				if(paragraph.isEnvironmentLabeled()) {
					sb.append(env);
					sb.append(brace1);
					sb.append(paragraph.getID());
					sb.append(brace2);
					sb.append(dot);
					sb.append(newLine);
				}
				
				sb.append(succ);
				sb.append(brace1);
				sb.append(paragraph.getID());
				sb.append(comma);
				sb.append(paragraph.getSuccessorID());
				sb.append(brace2);
				sb.append(dot);
				sb.append(newLine);
					
				// Nesting depth is counted as in MOBAllFacts, so "1.2.3" gives num(id, 3) and "10."
				// num(id, 1).
				if (nextChar > 0x2F && nextChar < 0x3A) {
					while (position < firstWord.length() - 1 &&
						 (nextChar > 0x2F && nextChar < 0x3A) | nextChar == '.') {	 			 	
						position++;
						nextChar = firstWord.charAt(position);				
						if (nextChar > 0x2F && nextChar < 0x3A && firstWord.charAt(position - 1) == '.')
							dots++;
					}
		
					sb.append(num);
					sb.append(brace1);
					sb.append(paragraph.getID());
					sb.append(comma);
					sb.append(dots + 1);   
					sb.append(brace2);
					sb.append(dot);
					sb.append(newLine);
				}
					
				// Skipped only for the first paragraph of the vector, because prevPar is set after
				// every paragraph.
				if(prevPar != null) {
					//neue \CW aufsammeln
					listNew = analyser.getAddedCW(prevPar,paragraph); 
					// A control word counts as new when it is not a key of the previous
					// paragraph's table. For example, keys {b, i} before and {b, u} now give
					// new(id, u). and missing(id, i).
					analyse(listNew, NOVEL);
						
					//\CW weggelassen aufsammeln
					listMiss = analyser.getLeftOutCW(prevPar,paragraph);
					analyse(listMiss, MISS);							    	
				}
							
				sb.append(newLine);
			}
			// Runs outside the label check, so an unlabelled paragraph still becomes the reference
			// for the next one.
			prevPar = (Paragraph)(paragraph.clone());	
				
		}
		
		write(sb.toString());
	}
	
	/**
	 * Writes new(id, name[, value]). or missing(id, name[, value]). for each listed control word.
	 * The id comes from the paragraph field, so this must be called while that field holds the
	 * paragraph being written.
	 */
	private void analyse(LinkedList list, int type) {
		ControlWord cw;
		for (int i = 0; i < list.size(); i++) {
			cw = (ControlWord)list.get(i);
			
			if (type == NOVEL) {
				sb.append(novel);
			}
			else {
				sb.append(miss);
			}
			sb.append(brace1);
			sb.append(paragraph.getID());
			sb.append(comma);
			sb.append(cw.getName());
			if (cw.getValue().length() != 0) {
				sb.append(comma);
				sb.append(cw.getValue());
			}
			sb.append(brace2);
			sb.append(dot);
			sb.append(newLine);
		}
	}
}
