package adt.data.parser;

import adt.data.Db;

import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Reads an RTF file into a Vector of Paragraph objects. With cleaning the file is parsed twice:
 * the first pass gathers lin values and the attributes every paragraph shares, and the second
 * leaves those attributes out and sets indent levels.
 */
public class Parser {

    int gruppenzaehler=0;
	
	private LinkedList docAttributeList = new LinkedList(); //alle Paragraphenattribute, die im ganzen Dokument zu finden sind
	private LinkedList parCWList = new LinkedList();
	private LinkedList indentLevelList = new LinkedList();
	private Vector indentLevelVector = new Vector();
	private String parString = "par";
	private String linString = "lin";
	private Tokenizer aTokenizer = null;
	private Vector paragraphVector = new Vector(); //containing all Paragraphs of a Document
	private int id = 0;
	private int indent = 0;
	private boolean levelListComplete = false;
	
	private Date stop1, stop2;

	/**
	 * The runtime printed at the end covers both passes. What an earlier call gathered is cleared
	 * first, so each call reads its file alone.
	 */
	public Vector parse(String file, boolean cleaning) {

		stop1 = new Date();
		docAttributeList.clear();
		indentLevelList.clear();
		indentLevelVector.clear();
		levelListComplete = false;
		indent = 0;
		paragraphVector = new Vector();
		if (cleaning){
			aTokenizer = getTokenizer(file);
			// Input with no '{' never leaves this loop, because at end of stream the tokenizer
			// keeps yielding DOCUMENT_END.
			while (aTokenizer.peekType(0) != Token.GROUP_START) {
				// read tokens up to the first group start
				aTokenizer.readToken();
			}
			// peekToken(0) is the '{' and peekToken(1) the word after it. For \rtf the brace and
			// the words up to the next group are dropped, so the first unmatched '}' is what ends
			// processComponent.
			if (aTokenizer.peekToken(1).getName().equals("rtf")){
				// skip the first group containing only RTF
				aTokenizer.readToken();
				while (aTokenizer.peekType(0) != Token.GROUP_START) {
					aTokenizer.readToken();
				}
			}
	
			skipHeader();
	
			while (aTokenizer.peekType(0) != Token.GROUP_START) {
				aTokenizer.readToken();
			}
			// With NODESTINATION the '{' at the current position is counted too, so exactly one
			// whole group is skipped.
			skipTable(Token.NODESTINATION);
			// In the first pass docAttributeList is still empty, so nothing is filtered; lin
			// values go to indentLevelList instead of setting indent.
			processComponent(new Vector(), new FormatedComponent(new Hashtable()));
			datacleaning();
			// Sorted numerically so the list index is the indent level, e.g. lin values 720, 0,
			// 360 give [0, 360, 720] and \lin720 becomes level 2.
			Collections.sort(indentLevelList);
			System.out.println("indentLevelList: ");
			for(int i=0;i<indentLevelList.size();i++){
				System.out.println(i+": "+indentLevelList.get(i));
			}
			System.out.print("\n");
			// Kept as strings because the second pass looks up the raw lin text with indexOf;
			// "0360" would not match "360".
			for(int i=0;i<indentLevelList.size();i++){
				indentLevelVector.add(i,((Integer)indentLevelList.get(i)).toString());
			}
		
			levelListComplete = true;
		}
		id = 0; //IDs initialisieren
		// A fresh tokenizer rereads the file from the start. Without cleaning this is the only
		// pass.
		aTokenizer = getTokenizer(file);
		while (aTokenizer.peekType(0) != Token.GROUP_START) {
			// read tokens up to the first group start
			aTokenizer.readToken();
		}
		if (aTokenizer.peekToken(1).getName().equals("rtf")){
			// skip the first group containing only RTF
			aTokenizer.readToken();
			while (aTokenizer.peekType(0) != Token.GROUP_START) {
				aTokenizer.readToken();
			}
		}

		skipHeader();

		while (aTokenizer.peekType(0) != Token.GROUP_START) {
			aTokenizer.readToken();
		}
		skipTable(Token.NODESTINATION);
		
		paragraphVector = new Vector(); //initialize whenever we parse, because the parse method 
									   //can be called multiple times
		processComponent(new Vector(), new FormatedComponent(new Hashtable()));
		stop2 = new Date();
		
		System.out.println("Laufzeit (Datei einlesen und Parsing): " + (stop2.getTime()-stop1.getTime()) + " ms");
		return paragraphVector;
	}
	
	private Vector getParagraphVector () {
        return paragraphVector;
    }
	
	/**
	 * An open failure is only logged here; the caller then gets a RuntimeException instead of an
	 * empty result.
	 */
	private Tokenizer getTokenizer(String file) {
        Tokenizer tokenizer = null;
        try {
            tokenizer = new Tokenizer(new FileReader(file));
        } catch (IOException e) {
            Db.debug("Can't open file " + file, 2);
        }
        if (tokenizer == null) {
            throw new RuntimeException("Tokenizer is not initialised");
        } else {
            return tokenizer;
        }
    }
	
	/**
	 * Leaves in docAttributeList the name+value strings found in every paragraph, e.g. {b, fs24}
	 * and {fs24, i} give fs24. get(0) throws when no paragraph was parsed.
	 */
	private void datacleaning() {
		//ControlWords, die in jedem Paragraphen vorkommen, bleiben in der Dokumentattributliste
		LinkedList parAttributeList = new LinkedList();
		
		Paragraph para = (Paragraph)paragraphVector.get(0);
		Hashtable docHashtable = para.getHashtable();
		Enumeration en = docHashtable.keys();

		ControlWord cw;
		String nameValue;
		
		while(en.hasMoreElements()) { //documentattributliste erst mal mit den Attributen des ersten Absatzes fuellen
			cw = (ControlWord)en.nextElement();

			nameValue= cw.getName()+cw.getValue();
			docAttributeList.add(nameValue);
		}
		
		for(int i= 1; i < paragraphVector.size(); i++) { //Paragraphen durchlaufen
			para = (Paragraph)paragraphVector.get(i);
			Hashtable cwHashtable = para.getHashtable();
			en = cwHashtable.keys();
			while(en.hasMoreElements()) {
				cw = (ControlWord)en.nextElement();
				nameValue= cw.getName()+cw.getValue();
				parAttributeList.add(nameValue);
			}
			
			for(int j = 0; j < docAttributeList.size(); j++) { //documentattributliste durchlaufen und attribute, die nicht in der paragraphenattributliste sind, loeschen
				nameValue = (String)docAttributeList.get(j);
				if(!parAttributeList.contains(nameValue)) {
					docAttributeList.remove(nameValue);
					// remove shifts later entries down one place, so j steps back to examine the
					// entry moved into slot j.
					j--;
				}
			}
			
			parAttributeList.clear();
		}
	}
	
	/**
	 * aVector gathers the components of the current paragraph and is one shared object across all
	 * recursion levels. Each nested group starts from a component built on fc's cloned table, so
	 * it inherits the formatting in effect.
	 */
	private Vector processComponent(Vector aVector, FormatedComponent fc) {
		Db.debug("processComponent()", 4);
       
        while (true) {
            if (aTokenizer.peekToken(0).getType() == Token.DOCUMENT_END) {
                break;
            }
            Db.debug("processComponent() --> while", 4);
            Token token = aTokenizer.peekToken(0);
            switch (token.getType()) {
                case Token.CONTROL_WORD:
                    Db.debug("processComponent() --> cw", 4);
                    ControlWord cw = (ControlWord)token;
                    String value = cw.getValue();
                    String cwName=cw.getName();
               
                    aTokenizer.readToken();
                    
                    // processParagraph uses the indent in effect when par arrives; it is not
                    // reset, so a paragraph without lin keeps the last level. A bare \lin has
                    // value "" and Integer.valueOf throws NumberFormatException.
                    if(cwName.equals(linString)){
					    if(levelListComplete){
					    	indent = indentLevelVector.indexOf(value);
					    }else{//solange die Liste von allen Indents noch nicht fertig ist
					    	if(!indentLevelList.contains(Integer.valueOf(value))){
					    		indentLevelList.add(Integer.valueOf(value));
					    	}
					    }
                    }
                    if(cwName.equals(parString)){
                    		// par closes the paragraph and starts a new component with the same
                    		// formatting; the par word then goes through the branch below like any
                    		// other word.
                    		aVector.add(fc);
                    		this.processParagraph(aVector);
                            aVector.clear();
                            fc = new FormatedComponent(fc.getClonedHashtable());
                    }
                    if (cwName.equals("xe") | cwName.equals("tc") | cw.isDestination()) {
                        if (cw.isDestination()) {
                            // The group's '{' was consumed before this word, so
                            // skipTable(DESTINATION) starts at depth 1 and stops after the matching
                            // '}'; that group adds no component, and the level that its '{' opened
                            // ends here.
                            this.skipTable(Token.DESTINATION);
                            return aVector;
                        } else {
                            fc.addControlWord(cw);
                            // skipToc leaves the matching '}' in place, so the GROUP_END case
                            // still adds fc carrying the xe or tc word.
                            this.skipToc();
                        }
                    } else {
                        // A word after text starts a new component, so each component holds one
                        // run of text under one set of words. Words listed in docAttributeList are
                        // dropped.
                        if (fc.isTextEmpty()) {
                        	if(!docAttributeList.contains(cwName+cw.getValue())) {
                        		fc.addControlWord(cw);
                        	}
                        } else {
                            aVector.add(fc);
                            fc = new FormatedComponent(fc.getClonedHashtable());
                            if(!docAttributeList.contains(cwName+cw.getValue())) {
                        		fc.addControlWord(cw);
                        	}
                        }
                    }
                    break;
                case Token.DOCUMENT_TEXT:
                    Db.debug("processComponent() --> txt", 4);
                    String text = ((DocumentText)token).getText();
                    if (text != null) {
                        // Sonderbehandlung fuer Bullets
                    	int i = text.indexOf("\u2022");
                 
                    	// One marker component goes before fc per text token, however many bullets
                    	// or tabs it holds; the characters also stay in the text.
                    	if(i != -1) {
                    		FormatedComponent mfc = new FormatedComponent(new Hashtable());
                    		mfc.addControlWord(new ControlWord("bullet", "", false));
                    		aVector.add(mfc);                     		
                    	}
                    	// Sonderbehandlung fuer Tabs (Einrueckung)
                    	i = text.indexOf("\t");
                    	if(i != -1) {
							FormatedComponent mfc = new FormatedComponent(new Hashtable());
		                    mfc.addControlWord(new ControlWord("tab", "", false));
		                    aVector.add(mfc);
                    	}
                    	
                        if (fc.isTextEmpty()) {
                            fc.addText(text);
                        } else {
                            fc.addText(fc.getText() + text);
                        }
                    }
                    aTokenizer.readToken();
                    break;
                case Token.GROUP_START:
                    Db.debug("processComponent() --> {", 4);
                    aTokenizer.readToken();
                    aVector = processComponent(aVector, new FormatedComponent(fc.getClonedHashtable()));
                    break;
                case Token.GROUP_END:
                    Db.debug("processComponent() --> }", 4);
                    aVector.add(fc);
                    aTokenizer.readToken();                    
                    return aVector;
                default:
                    throw new RuntimeException("Unknown type! This should never happen!");
            }
        }
        return aVector;
    }
	
	/**
	 * aHashtable maps each control word to the summed text size, as a String, of the components
	 * carrying it, e.g. b on sizes 5 and 7 gives "12". A par entry records the length of the whole
	 * untrimmed text.
	 */
	private void processParagraph(Vector aVector) {
        Hashtable aHashtable = new Hashtable();
        Hashtable htQu = new Hashtable();
        StringBuffer sb = new StringBuffer();
        boolean par = false;
        
        for (int i = 0; i<aVector.size(); i++) {
            FormatedComponent fComponent = (FormatedComponent)aVector.get(i); //i-te formatierte Komponente auf dem Vector
            int fComponentTextSize = fComponent.getTextSize();
            Hashtable fcHashtable = fComponent.getHashtable();
            Enumeration keys = fcHashtable.keys();
            if(fComponent.getText() != null) {
            	sb.append(fComponent.getText());
            }
            while (keys.hasMoreElements()) {
                ControlWord cw = (ControlWord)keys.nextElement();
                if (cw.getName().equals(parString)) {
                	par = true;
                }
                if(!aHashtable.containsKey(cw)) {
                	aHashtable.put(cw,String.valueOf(fComponentTextSize));
                } else {
                    int charSize = Integer.parseInt((String)aHashtable.get(cw)) + fComponentTextSize;
                    aHashtable.put(cw,String.valueOf(charSize));
                }
            }
        }
        
        if(par){
        	aHashtable.put(new ControlWord(parString,"", false), String.valueOf(sb.length()));	
        }
        
    	String s= sb.toString().trim();
    	
    	/* Kommen mehrere ControlWords mit gleichem Namen vor, werden die
    	 * mit der kleineren Menge als nicht groesste Menge markiert. */
    	Enumeration qEn1;
    	String qu;
    	qEn1=aHashtable.keys();
    	// htQu keeps, per trimmed name, the word with the largest count seen so far. A larger
    	// arrival replaces the previous holder with a copy marked setLargestQuantity(false), e.g.
    	// fs20 on 10 seen before fs24 on 30 leaves fs20 marked. A smaller or equal arrival is itself
    	// replaced by such a copy with its own count, and the holder keeps its count.
    	while (qEn1.hasMoreElements()) { //alle attribute eines absatzes
    		ControlWord cw1 = (ControlWord)qEn1.nextElement();
    		if(htQu.containsKey(cw1.getName().trim())){ //zweiter durchlauf
    			ControlWord cw2 = (ControlWord)htQu.get(cw1.getName());
    			int q1 = Integer.parseInt((String)aHashtable.get(cw1));
    			int q2 = Integer.parseInt((String)aHashtable.get(cw2));
        		if(q2 < q1) {//cw2 ist der kleinere wert
        			ControlWord cwNew = new ControlWord(cw2.getName().trim(),cw2.getValue(),cw2.isDestination());
        			cwNew.setLargestQuantity(false);
        			aHashtable.remove(cw2);
        			aHashtable.put(cwNew,String.valueOf(q2));
        			htQu.remove(cw2.getName().trim());
        			htQu.put(cw1.getName().trim(), cw1);
        		}
        		else { //cw1 ist nicht groesser
        			ControlWord cwNew = new ControlWord(cw1.getName().trim(),cw1.getValue(),cw1.isDestination());
        			cwNew.setLargestQuantity(false);
        			qu = (String)aHashtable.get(cw1);
        			aHashtable.remove(cw1);
        			aHashtable.put(cwNew,qu);
        		}
    		}
    		else { //erster durchlauf
    			htQu.put(cw1.getName().trim(), cw1);	
    		}
        }
    	
        // The indent level is set only in the second pass; it is -1 when the lin value is missing
        // from indentLevelVector.
        Paragraph aParagraph = new Paragraph(id++, aHashtable, s);
        if(levelListComplete){
			aParagraph.setIndentLevel(indent);
        }
        this.storeParagraph(aParagraph);
        return;
	}

	/**
	 * Expects peekToken(0) at a '{' and peekToken(1) naming the group. Each listed table is
	 * skipped with any text after it; the first group with another name ends the recursion
	 * unconsumed.
	 */
	private void skipHeader() {
        Db.debug("skipHeader()", 4);
        //TODO Sind das wirklich alle Tabellen, die wir nicht parsen muessen?
        if (aTokenizer.peekType(1) == Token.CONTROL_WORD) {
            String table = aTokenizer.peekToken(1).getName();
            if (table.equals("fonttbl") | table.equals("filetbl") | table.equals("colortbl") |
                    table.equals("stylesheet") | table.equals("listtable") | table.equals("revtbl") |
                    table.equals("rsidtbl") | table.equals("generator") | table.equals("info") |
                    table.equals("listoverridetable")) {
            	skipTable(Token.NODESTINATION);
                //skip all Document Text
                while (aTokenizer.peekToken(0).getType() == Token.DOCUMENT_TEXT) {
                    aTokenizer.readToken();
                    Db.debug("Skip DOCUMENT_TEXT", 4);
                }
                Db.debug("call skipHeader()", 4);
                //recursion;
                skipHeader();
            }
        }
    }
	
	/**
	 * Reads until counted '{' and '}' balance, always at least one token. DESTINATION and TOC
	 * count one '{' as already consumed. Unbalanced input never ends the loop, since DOCUMENT_END
	 * repeats.
	 */
	private void skipTable(int type) {
        int groupStart = 0;
        int groupEnd = 0;
        
        if (type == Token.DESTINATION | type == Token.TOC) {
            groupStart = 1;
        } 
        
        do {
            if (aTokenizer.peekType(0) == Token.GROUP_START) {
                groupStart++;
            } else if (aTokenizer.peekType(0) == Token.GROUP_END) {
                groupEnd++;
            }
            aTokenizer.readToken();
        } while (groupStart > groupEnd);
        Db.debug("Parser.skipTable(Tokenizer): Skip table! ", 4);
		
	}
	
	/**
	 * Reads before it peeks, so the token right after the current word is never counted; it stops
	 * in front of the matching '}' without consuming it.
	 */
	private void skipToc() {
        Db.debug("skipToc()", 4);
        int groupStart = 1;
        int groupEnd = 0;
        while (groupStart > groupEnd) {
            aTokenizer.readToken();
            if (aTokenizer.peekType(0) == Token.GROUP_START) {
                groupStart++;
            }
            if (aTokenizer.peekType(0) == Token.GROUP_END) {
                groupEnd++;
            }
        }
    }
	
	private void storeParagraph(Paragraph paragraph) {
    	paragraphVector.add(paragraph);
    }
	
	private Hashtable updateValues(Hashtable ht) {
		Enumeration enumeration = ht.keys();
		while(enumeration.hasMoreElements()) {
			((ControlWord)enumeration.nextElement()).getName();
		}
        return null;
	}

	/**
	 * @return Returns the indentLevelList.
	 */
	public LinkedList getIndentLevelList() {
		return indentLevelList;
	}
}
