/*
 * Writes one line per labelled paragraph with a fixed column layout: label(id, successorId, one
 * column per control word, first word, second word). collectAttributes must run first, because it
 * fixes the columns as every distinct control word found in any labelled paragraph.
 * createMOBFormat then fills each column with that control word's name and value when the
 * paragraph has it, and with 0 otherwise. Bullet and tab words are written as text, and a numbered
 * first word is written as its nesting depth.
 */
package adt.business;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Creates a MOB format file.
 */
public class MOBFormat extends FileFormat {
	
	/**
	 * Distinct control words in order of first appearance; contains compares them with equals, so
	 * this order sets the column order.
	 */
	private LinkedList attributeList = new LinkedList();
	private final String nesting = "nesting_";
	private final String nullValue = "0";
	
	public MOBFormat(String filename, Vector paragraphVector) {
        super(filename, paragraphVector);		
    }
	
	public void createMOBFile() {
		collectAttributes();
		createMOBFormat();
	}
	
	private void collectAttributes() {
		
		for (int i = 0; i < paragraphVector.size(); i++) {
			paragraph = (Paragraph)paragraphVector.get(i);			
			if(paragraph.isLabeled()) {
				Hashtable cwHashtable = paragraph.getHashtable();
				Enumeration enCW = cwHashtable.keys();
				ControlWord cw;
				
				while (enCW.hasMoreElements()) {
					cw = (ControlWord)(enCW.nextElement());
					if (!(attributeList.contains(cw))) {
						attributeList.add(cw);	
					}
				}
			}
		}
	}
	
	private void createMOBFormat() {
		
		for (int i = 0; i < paragraphVector.size(); i++) {
		
			paragraph = (Paragraph)paragraphVector.get(i);
			
			if(paragraph.isLabeled()) {
				Hashtable cwHashtable = paragraph.getHashtable();
				
				sb.append(paragraph.getLabel());
				sb.append(brace1);
				sb.append(paragraph.getID());
				sb.append(comma);
				sb.append(paragraph.getSuccessorID());
					
				for (int j = 0; j < attributeList.size(); j++) {
					ControlWord cw = (ControlWord)attributeList.get(j);
					sb.append(comma);
					// The text written comes from the attributeList entry, which is the first
					// matching control word found. Its name and value are joined with no
					// separator.
					if (cwHashtable.containsKey(cw)) {
						sb.append(cw.getName());
						sb.append(cw.getValue());
					} 
					else {
						sb.append(nullValue);
					}
				}		
				
				char nextChar;
				
				firstWord = paragraph.getFirstWord();
				secondWord = paragraph.getSecondWord();
								
				if (firstWord != null)
					nextChar = firstWord.charAt(0);
				else
					nextChar = '\0';				
				
				int position = 0;
				int dots = 0;
				
				// The word is replaced only after nextChar was read, so the numbering test still
				// sees the original first character.
				if (bulletChar.equals(firstWord))
					firstWord = bulletString;
					
				if (tabChar.equals(firstWord))
					firstWord = tabString;	
			
				// The scan follows digits and dots and counts a dot only when a digit comes after
				// it, giving depth dots + 1.
				if (nextChar > 0x2F && nextChar < 0x3A) {
					while (position < firstWord.length() - 1 &&
						 (nextChar > 0x2F && nextChar < 0x3A) | nextChar == '.') {	 			 	
						  				 	
						position++;
						nextChar = firstWord.charAt(position);				
						
						if (nextChar > 0x2F && nextChar < 0x3A && firstWord.charAt(position - 1) == '.')
							dots++;
					}
					
					// A numbered first word is replaced by its depth, so "1.2.3" becomes
					// nesting_3 and "10." nesting_1.
					firstWord = nesting + (dots + 1);		
				}
				
				if (bulletChar.equals(secondWord))
					secondWord = bulletString;
				
				if (tabChar.equals(secondWord))
					secondWord = tabString;
							
				// A null word is appended as the text "null" by StringBuffer.
				sb.append(comma);
				sb.append(firstWord);
				sb.append(comma);
				sb.append(secondWord);
				sb.append(brace2);
			
				sb.append(dot);
				sb.append(newLine);
			} 		 
		}	
		write(sb.toString());
	}

}
