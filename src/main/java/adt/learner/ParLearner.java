package adt.learner;

import adt.business.ParAnalyser;
import adt.data.parser.ControlWord;
import adt.data.parser.Paragraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Turns paragraphs into WEKA instances, one per labeled paragraph. Each has control-word,
 * first-word, value, indent and optional numbering attributes plus the class.
 */
public class ParLearner extends WEKAHandler{	
	public ParLearner(Vector parVector){
		collectAttributes(parVector);
	}
	/**
	 * creates instances with the attributes of the hashtable and paragraph	vector
	 * 
	 * @param parVector Vector with all paragraphs of the given document 
	 * @param name Name of the current instances
	 */
	public Instances createInstances(Vector parVector,String name){
		// Adds this vector's control words, first words and labels to those already collected, so
		// the header also covers the paragraphs given to the constructor.
		collectAttributes(parVector);
		createInstances(name);
		dataSection(instances.numAttributes(),parVector);
		
		// The class attribute is the last one in the header.
		instances.setClass(instances.attribute("class"));
		return instances;		
	}

	/**
	 * creates the instances header with all attributes
	 * 
	 * @param instName Name of instances
	 */
	private void createInstances(String instName) {
		FastVector fastVector = new FastVector();
		FastVector fv;
		ControlWord cw;
		String name;
		Attribute atr;
		
		//create the nominal attributes of the control words without values
		for(int i=0;i<listCW.size();i++){
			fv = new FastVector(4);
			cw=(ControlWord)listCW.get(i);
			name = cw.getName();
			// The value order tt, tf, ft, ff (and t, f below) fixes the indices that dataSection
			// writes as raw numbers.
			fv.addElement(tt);
			fv.addElement(tf);
			fv.addElement(ft);
			fv.addElement(ff);
			atr = new Attribute(name,fv);
			fastVector.addElement(atr);
			
			fv = new FastVector(2);
			fv.addElement(t);
			fv.addElement(f);
			atr = new Attribute(name+presence,fv);
			fastVector.addElement(atr);
		}
				
		//creating first word attribute
		FastVector firstWordVector=new FastVector(listFirstWord.size());
		for(int i=0;i<listFirstWord.size();i++)
			firstWordVector.addElement(listFirstWord.get(i));
		atr=new Attribute("firstWord",firstWordVector);
		fastVector.addElement(atr);
		
		//creating value attributes with changes
		fv = new FastVector(4);
		// One value list is shared by all change attributes: i, d, uc, f.
		fv.addElement(increase);
		fv.addElement(decrease);
		fv.addElement(unchanged);
		fv.addElement(f);
		Enumeration enVAL=hashtVAL.elements();
		while(enVAL.hasMoreElements()){
			cw=(ControlWord)enVAL.nextElement();
			name=cw.getName();
			atr = new Attribute(name);
			fastVector.addElement(atr);
			atr = new Attribute(name+change,fv);
			fastVector.addElement(atr);
		}		
		// indent attribute
		atr=new Attribute("indentLevelChange");
		fastVector.addElement(atr);
		
		// Present only if some collected paragraph starts with a number; dataSection checks the
		// same flag.
		if(numbering){
			atr=new Attribute("numbering");
			fastVector.addElement(atr);
		}
		
		//creating class attribute with all labels
		FastVector labelVector=new FastVector(listLAB.size());
		for(int i=0;i<listLAB.size();i++)
			labelVector.addElement(listLAB.get(i));
		atr = new Attribute("class",labelVector);
		fastVector.addElement(atr);
				
		int cap=fastVector.size();
		//initialise instances
		instances = new Instances(instName,fastVector,cap);		
	}

	/**
	 * adds the given paragraph-vector with the corresponding attributes to the instances
	 * 
	 * @param numOfAttr Number of Attributes of the instances
	 * @param parVector Vector with all paragraphs of the given document
	 */
	private void dataSection(int numOfAttr,Vector parVector){
		double[] array = new double[numOfAttr];
		//the paragraph at position parIndex-1
		Paragraph parPre=null;
		//the paragraph at position parIndex 
		Paragraph parCur = null;
		//list with the differnce between the paragraphs
		LinkedList delCWLL=new LinkedList();
		LinkedList addCWLL=new LinkedList();
		//hashtable with value changes
		Hashtable valChange=new Hashtable();
		//ParAnalyser to determine the differences between the paragraphs
		ParAnalyser analyser = new ParAnalyser();

		ControlWord cw=null;
		//indicates adjacent environments
		boolean close=false;
		int closeID=0;
		Vector tag=null;
		//creating an instance for each paragraph in the paragraph-vector
		for(int i=0;i<parVector.size();i++){
			parCur=(Paragraph)parVector.get(i);
			if(parCur.isLabeled()){
				array= new double[numOfAttr];
				// parPre is null for the first labeled paragraph and is only updated for labeled
				// ones, so unlabeled paragraphs take part in no comparison.
				addCWLL=analyser.getAddedCW(parPre,parCur);
				delCWLL=analyser.getLeftOutCW(parPre,parCur);
				valChange=analyser.valueAnalysis(parPre,parCur);
				Hashtable cwHashtable=parCur.getHashtable();
				Attribute atr;
				//set missing and added control words
				for(int j=0;j<listCW.size();j++){
					cw = (ControlWord)listCW.get(j);
					atr = instances.attribute(cw.getName());
					// The first letter tells whether the word is in the current paragraph, the
					// second whether it was in the previous labeled one. So tf means added and ft
					// means left out.
					if(cwHashtable.containsKey(cw)){
						if(addCWLL.contains(cw))
							array[atr.index()]=atr.indexOfValue(tf);
						else
							array[atr.index()]=atr.indexOfValue(tt);
						atr = instances.attribute(cw.getName()+presence);
						array[atr.index()]=atr.indexOfValue(t);
					}
					else{
						if(delCWLL.contains(cw))
							array[atr.index()]=atr.indexOfValue(ft);
						else
							array[atr.index()]=atr.indexOfValue(ff);
						atr = instances.attribute(cw.getName()+presence);
						array[atr.index()]=atr.indexOfValue(f);
					}
				}

				//reset the values of the value control words, then set the current ones
				Enumeration enVAL=hashtVAL.elements();
				while(enVAL.hasMoreElements()){
					cw=(ControlWord)enVAL.nextElement();
					atr = instances.attribute(cw.getName());
					array[atr.index()]=0;
				}				
				Enumeration cwEn=cwHashtable.keys();
				while(cwEn.hasMoreElements()){
					cw=(ControlWord)cwEn.nextElement();
					// Only non-empty values of words flagged as largest quantity are stored. A
					// non-numeric value throws NumberFormatException.
					if( (cw.getValue().length()>0)&&(cw.isLargestQuantity())){
						atr=instances.attribute(cw.getName());
						array[atr.index()]=Double.parseDouble(cw.getValue());
					}
				}
				//set the changed values
				Enumeration changedEn=valChange.keys();
				String cv;
				while(changedEn.hasMoreElements()){
					cw=(ControlWord)changedEn.nextElement();
					cv=cw.getValueChange();
					atr = instances.attribute(cw.getName()+change);
					array[atr.index()]=atr.indexOfValue(cv);					
				}				
				//set the string value first word
				String fw=String.valueOf(parCur.getFirstWord());
				// Mapped the same way as in collectAttributes, so the lookup finds the collected
				// value.
				if(fw.equals("\u2022"))
					fw="bullet";
				atr=instances.attribute("firstWord");	
				array[atr.index()]=atr.indexOfValue(fw);
				
				if(numbering){
					atr=instances.attribute("numbering");
					// Numbered paragraphs store their nesting depth, others 0.
					if(parCur.startsWithNumber())
						array[atr.index()] = parCur.getNestingDepth();
					else
						array[atr.index()] = 0;
				}

				atr=instances.attribute("class");	
				//environment class-labels
				if(close&&(closeID+1==Integer.parseInt(parCur.getID().substring(1)))){
					StringBuffer sb = new StringBuffer(); 
					sb.append(parCur.getLabel());
					sb.append(underscore);
					for(int x=0;x<tag.size();x++){
						sb.append(tag.get(x));
						sb.append(underscore);
					}
					sb.deleteCharAt(sb.length()-1);
					array[atr.index()]=atr.indexOfValue(sb.toString());
				}
				//environment labels
				if(parCur.isEnvironmentLabeled()){
					StringBuffer sb = new StringBuffer(); 
					sb.append(parCur.getLabel());
					if(parCur.isEnvCloseLabeled()){
						close=true;
						closeID=Integer.parseInt(parCur.getID().substring(1));
						tag=parCur.getEnvClose();
					}
					if(parCur.isEnvOpenLabeled()){
						Vector envOpen=parCur.getEnvOpen();	
						sb.append(underscore);
						for(int x=0;x<envOpen.size();x++){
							String s=(String)envOpen.get(x);
							sb.append(s);
							sb.append(underscore);
						}
						sb.deleteCharAt(sb.length()-1);
					}			
					array[atr.index()]=atr.indexOfValue(sb.toString());
				}
				else if(!close||(closeID+1!=Integer.parseInt(parCur.getID().substring(1))))
					array[atr.index()]=atr.indexOfValue(parCur.getLabel());	
				else
					close=false;		

				Instance instance = new Instance(1.0,array);
				//sets control-word attributes never seen in a labeled paragraph to ff / f
				for(int k=0;k<listCW.size();k++){
					cw = (ControlWord)listCW.get(k);
					if(!hashtALLLabeled.containsKey(cw.getName())){
						// 3.0 and 1.0 are the indices of ff and f, given the order in which
						// createInstances adds the nominal values. Reordering those values breaks
						// this.
						instance.setValue(instances.attribute(cw.getName()),3.0);
						instance.setValue(instances.attribute(cw.getName()+presence),1.0);
					}
				}
				//sets value-control-word attributes never seen in a labeled paragraph to 0
				enVAL=hashtVAL.keys();
				while(enVAL.hasMoreElements()){
					String cwname = (String)enVAL.nextElement();
					if(!hashtALLLabeled.containsKey(cwname))
						instance.setValue(instances.attribute(cwname),0.0);
				}					
				
				atr=instances.attribute("indentLevelChange");
				// Indent change is also measured against the previous labeled paragraph.
				int indentLevel=analyser.levelAnalyser(parPre,parCur);
				instance.setValue(atr,indentLevel);
				instances.add(instance);
				// A copy is kept, so the next paragraph is compared with this state.
				parPre=(Paragraph)parCur.clone();
			}
		}
	}
}
