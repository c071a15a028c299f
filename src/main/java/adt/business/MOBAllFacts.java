/*
 * Writes fact lines of the form name(args). for every paragraph, labelled or not. Each paragraph
 * gets one line per control word and a succ(id, successorId). line. It also gets bullet(id). when
 * its first word is a bullet, tab(id). when its second word is a tab, and num(id, depth). when the
 * first word is numbered. All text is collected in the inherited buffer and written in one go at
 * the end.
 */
package adt.business;

import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MOBAllFacts extends FileFormat {

    public MOBAllFacts(String filename, Vector paragraphVector) {
        super(filename, paragraphVector);
    }

    public void createAllFactFile()  {
	char nextChar = 'a';
	int position = 0;
	int dots = 0;

	for (int i = 0; i < paragraphVector.size(); i++) {
		paragraph = (Paragraph)paragraphVector.get(i);
		Hashtable cwHashtable = paragraph.getHashtable();
		Enumeration enCW = cwHashtable.keys();
		
		ControlWord cw;
		
		firstWord = paragraph.getFirstWord();
		secondWord = paragraph.getSecondWord();

		while (enCW.hasMoreElements()) {
			cw = (ControlWord)(enCW.nextElement());
			sb.append(cw.getName());
			sb.append(brace1);
			sb.append(paragraph.getID());

			// A control word with an empty value is written as name(id). with no second argument.
			if (cw.getValue().length() != 0) {
				sb.append(comma);
				sb.append(cw.getValue());
			}
		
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

		// The bullet and tab markers check the raw words, so only an exact bullet character or tab
		// qualifies.
		if (firstWord != null && firstWord.equals(bulletChar)) {
			firstWord = bulletString;
			sb.append(firstWord);
			sb.append(brace1);
			sb.append(paragraph.getID());
			sb.append(brace2);
			sb.append(dot);
			sb.append(newLine);
		}

		if (secondWord != null && secondWord.equals(tabChar)) {
			secondWord = tabString;
			sb.append(secondWord);
			sb.append(brace1);
			sb.append(paragraph.getID());
			sb.append(brace2);
			sb.append(dot);
			sb.append(newLine);
		}

		// A null first word gives '\0', which fails the digit test, so no num fact is written.
		if (firstWord != null)
			nextChar = firstWord.charAt(0);
		else
			nextChar = '\0';	

		position = 0;
		dots = 0;
		
		// a leading digit marks a numbered paragraph; count its nesting depth
		if (nextChar > 0x2F && nextChar < 0x3A) {
			// The scan runs while digits or dots continue and stops one character before the end.
			// dots rises only when a digit follows a dot.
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
			// dots counts the dots that a digit follows, so "1.2.3" gives 3, "1.2." gives 2 and
			// "10." gives 1.
			sb.append(dots + 1);   
			sb.append(brace2);
			sb.append(dot);
		}
			
		// A blank line ends each paragraph's block and also ends the num fact, which has no
		// newline of its own.
		sb.append(newLine);
		
		}
			
		// The file is written once, after every paragraph has been added to the buffer.
		write(sb.toString());
	}

}
