/*
 * Base class for the exporters. The constructor opens a writer on the target file at once through
 * FileHandler, and subclasses build their text in the shared buffer sb. A single write call then
 * sends the text and closes that writer, so each instance produces one file in one call. The
 * string constants are the pieces subclasses use to build lines such as name(id, value).
 */
package adt.business;

import adt.data.FileHandler;
import adt.data.parser.Paragraph;

import java.io.BufferedWriter;
import java.util.Vector;

public class FileFormat {
			
		public FileHandler fh;
		/**
		 * Stays null until a subclass stores a paragraph here; MOBFacts uses it to compare each
		 * paragraph with its predecessor.
		 */
		public Paragraph prevPar = null;
		public Vector paragraphVector;
		
		public String filename;
		public BufferedWriter bwriter;
		public Paragraph paragraph;
		
		public final String comma = ", ";
		public final String brace1 = "(";
		public final String brace2 = ")";
		public final String dot = ".";
		public final String newLine = "\n";
		public final String tabChar = "\t";
		public final String tabString = "tab";
		public final String bulletChar = "\u2022";
		public final String bulletString = "bullet";
		public final String succ = "succ";
		public final String num = "num";
		
		public String firstWord;
		public String secondWord;
		public StringBuffer sb;
		
		public FileFormat(String filename, Vector paragraphVector) {
			sb = new StringBuffer();
			this.paragraphVector = paragraphVector;
			this.filename = filename;			
			fh = new FileHandler();
			bwriter = fh.createWriter(filename);
		}
		
		/**
		 * The writer is closed right after writing, so the whole output has to be passed in this
		 * one call.
		 */
		public void write(String s) {
			fh.write(bwriter, s);
			fh.close(bwriter);
		}
		
}
