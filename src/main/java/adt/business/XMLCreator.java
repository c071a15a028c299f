package adt.business;

import adt.data.parser.Paragraph;

import java.util.Vector;

/**
 * <p>This class is responsible for exporting a list of <code>Paragrah</code> to an XML
 * file.</p>
 * @params filename - the name of the file to be exported
 * @params paragrapVector - the vector of Paragraphs to be exported
 * @see adt.data.parser.Paragraph
 * */

public class XMLCreator extends FileFormat {
	/**
	 * Opening and closing html tags are assembled from these pieces around the paragraph output.
	 */
	private final String BRACE1 = "<";
	private final String BRACE2 = ">";
	private final String HTML = "html";
	private final String SLASH = "/";
	
	public XMLCreator(String filename,Vector paragraphVector){
		super(filename,paragraphVector);
	}	
	
	public void createXMLFile(){
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN//\">");
		sb.append("\n");
		sb.append(BRACE1);
		sb.append(HTML);
		sb.append(BRACE2);
		// Each paragraph is written as its opening environments, then label, text and closing tag,
		// then its closing environments.
		for(int i=0;i<paragraphVector.size();i++){
			paragraph = (Paragraph)paragraphVector.get(i);
			Vector envOpen = null;
			Vector envClose = null;
			firstWord = paragraph.getFirstWord();
			secondWord = paragraph.getSecondWord();
			String text = paragraph.getText();
			if(text==null)
				text="";
			// "&" has to be escaped before "<", or the "&" of each new "&lt;" would itself become
			// "&amp;lt;".
			text = text.replaceAll("&","&amp;");
			text = text.replaceAll("<","&lt;");
			
			if(firstWord==null)
				firstWord = "";
			if(secondWord==null)
				secondWord = "";
			
			// strip leading bullet or tab markers from the text
			if(firstWord.equals("•")){
				// Drops everything up to and including the first bullet; if none is found, indexOf
				// gives -1 and the text is kept whole.
				text =  text.substring(text.indexOf("•")+1);
			}
			if(firstWord.equals("\t")){
				// Drops the tab and the one character after it; if no tab is found, only the first
				// character is dropped.
				text =  text.substring(text.indexOf("\t")+2);
			}
			if(secondWord.equals("•")){
				text =  text.substring(text.indexOf("•")+1);
			}
			if(secondWord.equals("\t")){
				text =  text.substring(text.indexOf("\t")+2);
			}
			// A manually set environment always wins over the classified one; the same rule
			// applies to the label below.
			if(paragraph.isEnvOpenLabeled()){
				envOpen = paragraph.getEnvOpen();				
			}
			else{
				envOpen = paragraph.getClassifiedEnvOpen();
			}
			
			if(paragraph.isEnvCloseLabeled()){
				envClose = paragraph.getEnvClose();
			}
			else{
				envClose = paragraph.getClassifiedEnvClose();
			}
			
			String label;
			if(paragraph.isLabeled()){
				label = paragraph.getLabel();
			}
			else{
				label = paragraph.getClassifiedLabel();
			}
			
			if(envOpen!=null){
				for(int j=0;j<envOpen.size();j++){
					sb.append("\n");
					sb.append(envOpen.get(j));
				}
			}
			sb.append("\n");
			sb.append(label);
			sb.append(text);
			// The closing tag is the label minus its first character, e.g. "<p>" becomes "</p>".
			if(label!=null && label.length()>0)
				sb.append("</"+label.substring(1));
			if(envClose!=null){
				for(int j=0;j<envClose.size();j++){
					sb.append("\n");
					sb.append(envClose.get(j));
				}
			}
		}
		
		sb.append("\n");
		sb.append(BRACE1);
		sb.append(SLASH);
		sb.append(HTML);
		sb.append(BRACE2);
		
		write(sb.toString());
	}
}
