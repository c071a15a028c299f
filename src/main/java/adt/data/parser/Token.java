package adt.data.parser;

// Jedes Token bekommt einen Typ zugewiesen, damit man einfach
// erkennt, welches Token bearbeitet wird!

public class Token implements Cloneable {
    public static final char CONTROL_WORD = 92; //backslash
    public static final char DESTINATION = 'd';
    public static final char NODESTINATION = '0';
    public static final char DOCUMENT_END = 'e';
    public static final char DOCUMENT_TEXT = 't';
    /**
     * 123 and 125 are the codes of '{' and '}', so each type equals the RTF character that starts
     * the token.
     */
    public static final char GROUP_START = 123; //geschnipp
    public static final char GROUP_END = 125; //geschnapp
    public static final char TOC = 'i';

    
    private char type;
    
    public Token(char type) {
        this.type = type;
    }
    
    public char getType() {
        return type;
    }
    
    //Nur ControlWord liefert einen Namen; fuer alle anderen Tokens
    //wirft getName() eine Exception
    public String getName() {
        throw new RuntimeException("getName available for ControlWord only!");
    }
    
    //Vereinfachtes clone(), das nur den Typ kopiert.
    protected Object clone() {
        // A subclass that doesn't override this gets back a plain Token, whose getName() throws.
        return new Token(this.type);
    }

}
