package adt.data.parser;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>This class deals with the formatted text parts of an RTF document.
 * <p>For each formatted text part in the RTF document exists an
 * <code>FormatedComponent</code> instance. It stores information concerning
 * the control words and their parameters, as well as the text within the
 * parsed document.</p>
 * <p>When generating the <code>FormatedComponent</code> the user should
 * specify the <code>Hashtable</code> containig the controlwords (and also scope controlwords)
 * information.</p>
 * @params aHashtable - the <code>Hashtable</code> containing the controlwords information
 * */
public class FormatedComponent  {
	private Hashtable aHashtable;
	private Hashtable contentTable;
	private String text = null;
	
	public FormatedComponent(Hashtable aHashtable){
		contentTable = new Hashtable();
		// The table is kept by reference, so addControlWord changes the caller's table;
		// getClonedHashtable returns a shallow copy.
		this.aHashtable = aHashtable;
	}
	
	public Hashtable getClonedHashtable(){
		 return (Hashtable)aHashtable.clone();
	}
	
	public Hashtable getHashtable(){
		return aHashtable;
	}
	
	public String getText(){
		return text;
	}
		
	/**
	 * Text set to "" counts as present; only null is empty.
	 */
	public boolean isTextEmpty(){
		if(text==null){
			return true;
		}
		else return false;
	}
	
	public int getTextSize(){
		if(text==null)
			return 0;
		else 
			return text.length();
	}
	
	public void addControlWord(ControlWord cw){
		// If a word of the same name already has the same value, updateValue returns false and put
		// just overwrites that entry.
		if(!updateValue(cw.getName(),cw.getValue())){
			String value = cw.getValue();
			if(value.equals("")){
				// A word without a parameter is stored with the value "true".
				value = Boolean.TRUE.toString();
			}
			aHashtable.put(cw,value);
		}
	}
	
	public void addText(String text){
		this.text = text;
	}
	
	private boolean updateValue(String name, String value){
		Enumeration en = aHashtable.keys();
		ControlWord cw = null;
		while(en.hasMoreElements()){
			cw = (ControlWord)en.nextElement();
			if(cw.getName().equals(name)){
				if(!cw.getValue().equals(value)){
					// The loop returns right after the change, so the enumeration is not read
					// after the table is modified.
					aHashtable.remove(cw);
					// As in addControlWord, an empty parameter is stored as "true".
					aHashtable.put(new ControlWord(cw.getName(),value,cw.isDestination()),value.equals("") ? Boolean.TRUE.toString() : value);
					return true;
				}	
			}
		}
		return false;
	}
	
	
}
