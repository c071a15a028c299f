package adt.data.parser;

/**
 * <p>This class is a representation of a RTF document text. It is a subclass of the <code>Token</code> class.</p> 
 * <p>When generating the <code>DocumentText</code> the user should specify the text to be stored.</p>
 * @params text - the text to be stored as a <code>DocumentText</code>
 * @see Token
 * */
public class DocumentText extends Token{
	
	private String text;
	
	public DocumentText(String text) {
		super(DOCUMENT_TEXT);
		this.text = text;
	}
	
	public String getText(){
		return text;
	}
	
	public Object clone(){
		// The new token shares the same String, which is immutable.
		return new DocumentText(text);
	}

}
