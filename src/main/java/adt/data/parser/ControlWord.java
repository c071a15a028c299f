package adt.data.parser;

import java.io.Serializable;

/**
 * <p>This class is a representation of a RTF control word. A <code>ControlWord</code> consists of two parts:
 * the control word itself and an optional parameter. ControlWords are subclasses of <code>Token</code>
 * <p>When generating the <code>ControlWord</code> the user should 
 * specify the control word boolean value informing if it starts a nested new destination or not. </p>
 * @params name - name of the ControlWord
 * @params value - ControlWord parameter
 * @params destination - <b>true</b> denotes that the ControlWord indicates a new nested destination,
 * <b>false</b> indicates that no nested scope follows.
 * @see Token
 * */
public class ControlWord extends Token implements Comparable, Cloneable, Serializable{
    private String name;
	private String value;
	private String value_change;
	private boolean destination;
	private boolean isLargestQuantity = true;
	
	
	public ControlWord(String name, String value, boolean destination)
	{
	    super(CONTROL_WORD);
		// The name must be non-null, since it is trimmed.
		this.name = name.trim();
		this.value = value;
		this.destination = destination;
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * Sets whether this ControlWord is marked as "largest quantity".
	 */
	public void setLargestQuantity(boolean b){
		this.isLargestQuantity = b;
	}
	
	/**
	 * 
	 * @return <b>true</b> if this ControlWord is set "largest quantity" <b>false</b> otherwise.
	 */
	public boolean isLargestQuantity(){
		return isLargestQuantity;
	}
	
	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	public void setValueChange(String vc){
	    this.value_change = vc;
	}
	
	public String getValueChange(){
		return value_change;
	}
	
	
	public boolean isDestination(){
		return destination;
	}
	
	/**
	 * Only the name is hashed, so words that equals tells apart by value still share a hash
	 * bucket.
	 */
	public int hashCode(){
		return name.hashCode();
	}
	
	/**
	 * Equality needs both name and value to match; the other word's value must be non-null.
	 */
	public boolean equals(Object o){
		if(!(o instanceof ControlWord))
			return false;
		ControlWord c2 = (ControlWord)o;
		if(c2.name.equals(name) && c2.value.equals(value))
			return true;
		return false;
	}
	
	
	/**
	 * Orders by name only, so it returns 0 for words that equals calls different.
	 */
	public int compareTo(Object o) {
		ControlWord anotherControlWord = (ControlWord)o;
		return this.getName().compareTo(anotherControlWord.getName());
	}
	
	/**
	 * Only name, value and destination are copied; value change and the largest-quantity flag
	 * start at their defaults.
	 */
	public Object clone(){
		return new ControlWord(name,value,destination);
	}
}
