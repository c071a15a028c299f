/*
 * Labels four paragraphs, trains IBk, then saves through the chooser in each format and checks
 * each file's name and content. save answers the chooser from another thread, selects the
 * MultiFileFilter whose extension matches, and approves the given name. It then reads the single
 * written file back and deletes it, so the next save again finds exactly one file.
 */
package adt;

import static org.junit.Assert.*;

import adt.business.GUIHandler;
import adt.business.MultiFileFilter;
import adt.gui.MainFrame;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save in each format, after four paragraphs were labeled and all were classified. The
 * one-item list closes on its item, and the heading "10.2" is nested two deep.
 */
public class SaveTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Saves through the dialog under name, with the filter of extension, or the preset one. */
    private String save(MainFrame mf, final String name, final String extension) throws Exception {
        Ui.onDialog(JFileChooser.class, c -> {
            JFileChooser fc = (JFileChooser) c;
            // With extension null no filter matches, so the chooser's preset filter stays
            // selected.
            for (FileFilter f : fc.getChoosableFileFilters())
                if (f instanceof MultiFileFilter && ((MultiFileFilter) f).getExtension().equals(extension))
                    fc.setFileFilter(f);
            fc.setSelectedFile(new File(dir.getRoot(), name));
            fc.approveSelection();
        });
        mf.saveDialog();
        String[] files = dir.getRoot().list();
        assertEquals(1, files.length);
        File f = new File(dir.getRoot(), files[0]);
        String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        assertTrue(f.delete());
        return files[0] + "\n" + text;
    }

    @Test
    public void saveWritesEachFormat() throws Exception {
        MainFrame mf = Ui.opened(true);
        GUIHandler h = mf.getGUIHandler();
        h.setLabel(0, "<h1>");
        h.setLabel(1, "<p>");
        h.setLabel(2, "<li>");
        h.setEnvOpen(2, "<ul>");
        // Paragraph 2 both opens and closes the list, so the list holds a single item.
        h.setEnvClose(2, "</ul>");
        h.setLabel(6, "<h2>");
        // Training classifies every paragraph before saving, so formats that write classes have
        // them.
        h.learn("IBk", new String[] {"-M", "1", "-U"});

        // The first type is preset, so saving without choosing one writes all facts.
        String afact = save(mf, "all", null);
        // A name given without an extension gets the filter's one, so "all" becomes all.afact.
        assertTrue(afact.startsWith("all.afact\n"));
        assertTrue(afact.contains("fs(e0000, 32).\n"));
        assertTrue(afact.contains("b(e0000).\n"));
        assertTrue(afact.contains("succ(e0007, e0008).\n"));
        assertTrue(afact.contains("num(e0006, 2)."));

        String fact = save(mf, "labeled", "fact");
        assertTrue(fact.startsWith("labeled.fact\n<h1>(e0000).\n"));
        assertTrue(fact.contains("<p>(e0001).\n"));
        assertTrue(fact.contains("new(e0001, fs, 24).\n"));
        assertTrue(fact.contains("missing(e0002, fs, 32).\n"));
        assertTrue(fact.contains("enviroment(e0002).\n"));
        assertTrue(fact.contains("num(e0006, 2).\n"));
        // The .fact file holds only labeled paragraphs, so unlabeled paragraph 3 does not appear.
        assertFalse(fact.contains("(e0003"));

        String mob = save(mf, "table.mob", "mob");
        String[] lines = mob.split("\n");
        assertEquals("table.mob", lines[0]);
        // One line per labeled paragraph, four in all, plus the file name line that save prepends.
        assertEquals(5, lines.length);
        // Each line pairs a paragraph id with the id of the paragraph after it.
        assertTrue(lines[1].startsWith("<h1>(e0000, e0001, "));
        assertTrue(lines[1].endsWith(", Introduction, null)."));
        assertTrue(lines[3].startsWith("<li>(e0002, e0003, "));
        assertTrue(lines[4].endsWith(", nesting_2, Results)."));

        String html = save(mf, "page", "html");
        assertTrue(html.startsWith("page.html\n<!DOCTYPE HTML"));
        assertTrue(html.contains("\n<h1>Introduction</h1>\n"));
        assertTrue(html.contains("\n<p>The first paragraph of the text &amp; more.</p>\n<ul>\n<li>"));
        assertTrue(html.endsWith("\n</html>\n"));

        String arff = save(mf, "data", "arff");
        assertTrue(arff.startsWith("data.arff\n@relation "));
        assertTrue(arff.contains("@attribute firstWord {Introduction,The,"));
        assertTrue(arff.contains("@attribute class {<h1>,<p>,<li>,<li>_<ul>,<h2>}\n"));
        String data = arff.substring(arff.indexOf("@data\n") + 6).trim();
        // The four data rows are the four labeled paragraphs.
        assertEquals(4, data.split("\n").length);
        assertTrue(data.startsWith("tf,t,ff,f,ff,f,ff,f,Introduction,32,"));
        // The heading is no successor of the closing item, so it keeps its own class; its
        // numbering is the depth 2.
        assertTrue(data.endsWith(",2,<h2>"));
        mf.dispose();
    }
}
