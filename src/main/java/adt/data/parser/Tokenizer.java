/*
 * Splits an RTF character stream into tokens, with two characters and two tokens of lookahead. The
 * constructor fills both windows, so peekToken(0) and peekToken(1) are valid from the start. Each
 * readToken returns the front token, shifts the window and builds one new token from the
 * characters at the front of the character window. Backslash sequences become control words
 * (marked as destinations after \*) or text for escaped symbols, braces become group tokens, and
 * everything else is gathered into text runs.
 */
package adt.data.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class Tokenizer {

    private BufferedReader br;
    private String bulletChar = "\u2022";
    private String bulletString = "bullet";
    private String tabChar="\t";
	private String tabString = "tab";    
	/**
	 * Two-token window: nextToken is the one readToken returns next, and nextNextToken is the one
	 * after it.
	 */
	private Token nextNextToken;
    private Token nextToken;
    private boolean bullet = false;
    private boolean tab = false;
    /**
     * Two-character window holding raw reader values, where -1 marks the end of the stream.
     */
    private int next;
    private int nextNext;
    
    public Tokenizer(Reader r) {
        br = r instanceof BufferedReader ? (BufferedReader)r : new BufferedReader(r);
        // Two reads fill the character window and two readToken calls fill the token window; the
        // tokens they return are discarded.
        readChar();
        readChar();
        readToken();
        readToken();
    }
    
    /**
     * Only lookahead 0 or 1 exists; any other index throws.
     */
    public Token peekToken(int i) {
        if (i == 0) {
            return nextToken;
        } else if (i == 1) {
            return nextNextToken;
        } else {
            throw new RuntimeException("Wrong peekToken value");
        }
    }
    
    public int peekType(int lookahead) {
        return peekToken(lookahead).getType();
    }
    
    public Token readToken() {
        Token result = nextToken;
    	nextToken = nextNextToken;
        
        // The new token always starts at peekChar(0), the first character not yet used by an
        // earlier token.
        switch (peekChar(0)) {
            case  -1: //-1 = end of stream
                // Once the stream is exhausted, each further call adds another DocumentEnd, so
                // callers keep seeing DOCUMENT_END rather than null.
                nextNextToken = new DocumentEnd();

                break;
            case '\\':
                // Escaped symbols such as \' and \~ are text, not control words, so
                // readDocumentText decodes them.
                if ("'~\\-".indexOf((char)peekChar(1)) > -1) {
                    nextNextToken = readDocumentText();
                } else if (peekChar(1) == '{') {
                    nextNextToken = readDocumentText();
                } else if (peekChar(1) == '}') {
                    nextNextToken = readDocumentText();
                } else if (peekChar(1) == '*') {
                    // Consumes the backslash and the '*', then reads the following word as a
                    // destination.
                    readChar();
                    readChar();
                    nextNextToken = readControlWord(true);
                } else {
                    nextNextToken = readControlWord(false);
                }
                break;
            case '{':
                readChar();
                nextNextToken = new GroupStart();
                break;
            case '}':
                readChar();
                nextNextToken = new GroupEnd();
                break;
            default:
                nextNextToken = readDocumentText();
        }
        return result;
    }
   
    private int peekChar(int i) {
        if (i == 0) {
            return next;
        } else if (i == 1) {
            return nextNext;
        } else {
            throw new RuntimeException("Wrong peek value");
        }
     }
    
    private int readChar() {
        int result = next;
        next = nextNext;
        try {
            nextNext = br.read();
        } catch (IOException e) {
            System.out.println("Error while reading character from file.");
            // A failed read ends the stream, so the tokenizer comes to DOCUMENT_END.
            nextNext = -1;
        }
        return result;
    }

	private Token readControlWord(boolean isDestination) {
	    StringBuffer sbName = new StringBuffer();
	    StringBuffer sbValue = new StringBuffer();
	
	    // Backslash entfernen
		readChar();
		
	    // CW name lesen bis Leerzeichen, Klammer, Ziffer oder Semikolon
		do {
			// The do-while takes at least one character, and a digit ends the name, so "\fs24 "
			// gives name fs and value 24.
			sbName.append((char)readChar());
	    }
	    while (peekChar(0) > 32 && peekChar(0) != '\\' && peekChar(0) != '{' && peekChar(0) != '}' && peekChar(0) >57 && peekChar(0)!=';');
		 // Semikolon wird überlesen
	     if (peekChar(0) == ';') {
	     	readChar();
	     }
	    // CW value lesen bis Leerzeichen, Klammer, Backslash oder Semikolon
	    while (peekChar(0) > 32 && peekChar(0) != '\\' && peekChar(0) != '{' && peekChar(0) != '}' && peekChar(0) != ';') {
	    	sbValue.append((char)readChar());
	    }
	
	    // A space after the word is its delimiter and belongs to it, not to the text that follows.
	    if (peekChar(0) == ';' || peekChar(0) == ' ') {
	    	readChar();
	    }
	    String name = sbName.toString(); 
	    // Bullet and tab are returned as text, so the parser sees them only as characters inside
	    // text.
	    if(name.equals(bulletString)){
	    	return new DocumentText(bulletChar);
	    }
	    if(name.equals(tabString)){
	    	return new DocumentText(tabChar);
	    }
	    return new ControlWord(name,sbValue.toString(), isDestination);
	}

	private DocumentText readDocumentText() {
	    StringBuffer sbDocText = new StringBuffer();
	    while (peekChar(0) != -1) {
	        char c = (char)peekChar(0);
	        if (c == '\\') {
	            if (peekChar(1) == '~') {
	                readChar();
	                readChar();
	                sbDocText.append(' '); // für harte Leerzeichen ( {\~} )
	                continue;
	            } else if (peekChar(1) == '\'') {
	                readChar();
	                readChar();
	                // \'xx carries two hex digits; b7 maps to the bullet character, and any other
	                // code becomes the character with that value.
	                String code = "" + (char)readChar();
	                code = code + (char)readChar();
	                if (code.equals("b7")) {
	                    sbDocText.append("\u2022");
	                    continue;
	                }
	                sbDocText.append((char)Integer.parseInt(code, 16));
	                continue;
	            } else if (peekChar(1) == '\\') {
	                readChar();
	                readChar();
	                sbDocText.append('\\');
	                continue;
	            } else if (peekChar(1) == '-') {
	                readChar();
	                readChar();
	                sbDocText.append('-');
	                continue;
	            } else if (peekChar(1) == '{') {
	                readChar();
	                readChar();
	                sbDocText.append('{');
	                continue;
	            } else if (peekChar(1) == '}') {
	                readChar();
	                readChar();
	                sbDocText.append('}');
	                continue;
	            }
	            // Any other backslash starts a control word, which readToken reads as the next
	            // token.
	            break;
	        } else if (c == '{' || c == '}') {
	            break;
	        } else if (c < 32) {
	            readChar();
	            continue;
	        }
	        sbDocText.append((char)readChar());
	    }
	    return new DocumentText(sbDocText.toString());
	}
}
