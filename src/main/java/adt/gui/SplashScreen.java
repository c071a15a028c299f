package adt.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Window shown while the main frame is built. ADT.main disposes it once the frame is shown.
 */
public class SplashScreen extends JWindow {
    private JLabel labelName = new JLabel("ADT 2002", SwingConstants.CENTER);

    public SplashScreen(Frame frame) {
        super(frame);
        labelName.setFont(new Font("Arial", Font.BOLD, 32));
        labelName.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.black),
            BorderFactory.createEmptyBorder(40, 80, 40, 80)));
        getContentPane().add(labelName, BorderLayout.CENTER);
        pack();
        // A null component centers the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
