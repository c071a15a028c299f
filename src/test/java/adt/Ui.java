package adt;

import adt.gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a frame with the sample file opened, private parts of the GUI, and answers to
 * modal dialogs given from another thread while the dialog blocks the test.
 */
public class Ui {

    public static String sample() {
        return new File("src/test/resources/sample.rtf").getAbsolutePath();
    }

    /** A main frame with the sample parsed, as the open button leaves it. */
    public static MainFrame opened(boolean cleaning) {
        MainFrame mf = new MainFrame();
        mf.setCleaning(cleaning);
        mf.getGUIHandler().setFilename(sample());
        mf.process();
        return mf;
    }

    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child))
                return child;
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The button with the given text below c, or null. */
    public static JButton button(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            if (child instanceof Container) {
                JButton found = button((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Waits in another thread for a showing dialog that holds a component of the given type and
     * hands that component to act on the event thread. Interrupting the returned thread stops the
     * wait.
     */
    public static Thread onDialog(final Class type, final Consumer<Component> act) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 400; i++) {
                for (Window w : Window.getWindows()) {
                    final Component c = w instanceof Dialog && w.isShowing() ? find(w, type) : null;
                    if (c != null) {
                        // A failing answer closes the dialog, so that the test goes on and fails.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                act.accept(c);
                            } catch (RuntimeException | Error e) {
                                e.printStackTrace();
                                w.dispose();
                            }
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Waits until the event thread has handled what is queued. */
    public static void settle() {
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
