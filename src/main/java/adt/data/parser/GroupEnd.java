package adt.data.parser;

/**
 * <p>This class is a representation of the end of an RTF scope. It is a subclass
 * of the <code>Token</code> class.<p> 
 * @see Token
 * */
public class GroupEnd extends Token {

	public GroupEnd() {
		super(GROUP_END);
	}
	
}
