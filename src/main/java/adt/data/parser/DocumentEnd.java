package adt.data.parser;

/**
 * <p>This class is a representation of the end of the RTF document. It is a subclass
 * of the <code>Token</code> class.<p> 
 * @see Token
 * */
public class DocumentEnd extends Token{

	public DocumentEnd() {
		super(DOCUMENT_END);
	}
	
}
