/*
 * Sends the window's close button to the frame's quit confirmation, so closing asks before
 * exiting.
 */
package adt.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class QuitOnCloseListener extends WindowAdapter {
    private final MainFrame frame;

    QuitOnCloseListener(MainFrame frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent evt) {
        frame.quitDialog();
    }
}
