package adt.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * This class handles the access to files
 */

public class FileHandler {

	
    /**
     * create a new writer (WARNING: if a file with this name exists it will be replaced!)
     * @param filename - the name of the file to write to
     * @return - the BufferedWriter
     */
    public BufferedWriter createWriter(String filename){
        // The IOException is printed and turned into a RuntimeException, so callers never get null
        // back.
        BufferedWriter bwriter = null;
        try {
            // An existing file of this name is truncated.
            bwriter = new BufferedWriter(new FileWriter(filename));
        } catch (IOException e) {
            System.out.println("Can not create file: " + filename);
        }
        if(bwriter==null)
            throw new RuntimeException("Can not create file:"+filename);
        return bwriter;
    }
    
    /**
     * create a new reader  
     * @param filename - the name of the file to read
     * @return the BufferedReader
     */
    public BufferedReader createReader(String filename){
        BufferedReader breader = null;
        try {
            // A missing or unreadable file ends in a RuntimeException, not null.
            breader = new BufferedReader(new FileReader(filename));
        } catch (IOException e) {
            System.out.println("Can not read file: " + filename);
        }
        if(breader==null)
            throw new RuntimeException("Can not read file:" + filename);
        return breader;
    }
    
    /**
    * Writes a string to a BufferedWriter
    * @param bwriter - BufferedWriter to be written
    * @param txt - text to be written
    */    
    public void write(BufferedWriter bwriter, String txt){
        // A line separator follows every text; write errors are only printed, and the caller is
        // not told.
        try {
            bwriter.write(txt);
            bwriter.newLine();
        } catch (IOException e) {
            System.out.println("Can not write into file!");
            e.printStackTrace();
        }
    }
    
   
 
    /**
     * Closes a Writer
     * @param wr - the writer to be closed
     */	
	public void close(Writer wr) {
        try {
            // Close errors are only printed.
            wr.close();
        } catch (IOException e) {
            System.out.println("Can not close file!");
        }
    }
}
