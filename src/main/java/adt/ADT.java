package adt;

import adt.gui.MainFrame;
import adt.gui.SplashScreen;

import java.awt.Frame;

import javax.swing.UIManager;

/**
 * ADT: Application Entry Point
 *
 */
public class ADT {

    /**
     * <p>Program entry point.</p>
     *
     *
     * @param args command line args
     */

    public static void main(String[] args) {
		System.out.println("\nADT 2002\nCopyright Alex Example\nUniversity of Dortmund\nDepartment IV\n");
        // The splash screen is created first so it shows during startup, and it is disposed only
        // after the main frame is shown.
        SplashScreen ss = new SplashScreen(new Frame());

        try {
            // If the Windows look and feel cannot be set, the default one stays.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    	} catch (Exception e) {

         }

    	// start the main program
        MainFrame aMainFrame = new MainFrame();
        aMainFrame.show();

        ss.dispose();
    }

}
