package adt.data.parser;

/**
 * <p>This class is a representation of the start of an RTF scope. It is a subclass
 * of the <code>Token</code> class.<p> 
 * @see Token
 * */
public class GroupStart extends Token{

	public GroupStart() {
		super(GROUP_START);
	}
	
}
