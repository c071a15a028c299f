package adt.data;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 *<p>Debugwriter class. This class introduces a easy way to produce daten
 * for debugging. The debugtext can be redirected to STDOUT or any other 
 * FileWriter.<br>
 * The debug level define what kind of debugtext should be utputted.
 * You can use the debuglevel to get more or less debuginformation.
 * The debugger offers the possibility to use different leveltypes:
 * If you want debuginformation for a rare incident, you can use the 
 * debuglevel 10. If you want an output of "common" debug text you can 
 * use the debuglevel 2. Not very common informations you should use with 
 * debuglevel 1</p>
 */
public class Db { 
	/**
	 * All debugger state is static, so level, mode and logfile are shared by the whole program.
	 */
	static public final int STDOUT = 0;
	static public final int FILE = 1;
	static int dbLevel = 0;
	static int mode = STDOUT;
	static String logfile =  "parser.log";
	static boolean initialised = false;
	static BufferedWriter bw;
	
	
	/**
	 * Conditional outputs an debugstring
	 * @param dbMessage Debug string
	 * @param dbl level of this debug string
	 */
	public static void debug(String dbMessage, int dbl){
		// A message is shown only when its level is at most the current level; with the default 0,
		// only level 0 and below appear.
		if(dbl > dbLevel) return;
		if(mode == STDOUT){
			System.out.println(dbMessage);
		} else if( mode == FILE){
			
			try {
				if (initialised){	
					bw.write(dbMessage);
					bw.newLine();
				}else {
					// The log writer is created on the first message in FILE mode, not when the
					// mode is set. A logfile that can't be opened loses the message.
					createWriter();
					if (initialised) {
						bw.write(dbMessage);
						bw.newLine();
					}
				}
			} catch (IOException e) {
				System.out.println("Can`t write into logfile: " + logfile);
			}
		}else{
			// Any mode value other than STDOUT or FILE fails here, but only for messages that pass
			// the level check.
			throw new RuntimeException("Wrong debug mode");
		}	
	}
	
	/**
	 * set the level of this debugger
	 * @param dbl level
	 */
	public static void setDebugLevel(int dbl){
		dbLevel = dbl;
	}
	
	/**
	 * define the output
	 * @param out 0 = STDOUT; 1 = FILE
	 */
	public static void setOutputMode(int out){
		// Any value other than STDOUT is reported as FILE, but the raw value is stored.
		if (out == STDOUT){
			System.out.println("Set debug mode to: STDOUT");
		} else {
			System.out.print("Set debug mode to: FILE");
		}
		mode = out;
		System.out.println();
	}
	
	/**
	 * rename the output file
	 * @param lf new filename
	 */
	public static void setLogfile(String lf){
		logfile = lf;		
	}
	
	/**
	 * creates a Writer for the logfile
	 */
	public static void createWriter(){
		try {
			// FileWriter truncates an existing logfile.
			bw = new BufferedWriter(new FileWriter(logfile));
			initialised = true;
		} catch (IOException e) {	
			System.out.println("Can`t write into logfile: " + logfile);
		}
	}
	
	/**
	 * 
	 * @return the current debug mode as string
	 */
	public static String getDebugMode(){
		if (mode == STDOUT)
			return "STDOUT";
		else 
			return "FILE";
	} 
	
	/**
	 * 
	 * @return the current debug level as int
	 */
	public static int getDebugLevel(){
		return dbLevel;
	}
	
	/**
	 * closes the writer of the debugger
	 */
	public static void closeWriter(){
		try {
			// Only valid once a writer has been created by a FILE-mode message or by createWriter.
			bw.close();
		} catch (IOException e) {
			System.out.println("Can not close writer!");
		}
	}
}
