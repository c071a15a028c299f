/*
 * Builds the main window: a paragraph table on the left and a control-word table on the right,
 * with a text area for the selected paragraph and a status bar below, under File, Options and Help
 * menus. initComponents creates the GUIHandler and passes user actions to it. Opening an RTF file
 * sets the file name and runs process with a new Parser. Selecting a row shows its text and asks
 * the handler for that paragraph's control words. Choices in the label and environment combo boxes
 * become label or environment calls for the row being edited. The public setters fill the
 * control-word table row by row.
 */
package adt.gui;

import adt.business.GUIHandler;
import adt.business.MultiFileFilter;
import adt.data.Db;
import adt.data.parser.Parser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class MainFrame extends JFrame {
	/**
	 * One renderer is shared by both tables' Object columns, so strings carrying the marker show
	 * red in either table.
	 */
	private DefaultTableCellRenderer ren = new ColoredTableCellRenderer();
    private DefaultTableModel defaultTableModel;
    private GUIHandler aGUIHandler;
    private JCheckBoxMenuItem checkBoxMenuItemFILE;
    private JCheckBoxMenuItem checkBoxMenuItemSTDOUT;
    private JComboBox comboBoxEnvironment;
    private JComboBox comboBoxLabel;
    private JLabel labelControlWords;
    private JLabel labelPlainText;
    private JMenu menuFile;
    private JMenu menuHelp;
    private JMenu menuOptions;
    private JMenuBar menuBar;
    private JMenuItem menuItemAbout;
    private JMenuItem menuItemOpen;
    private JMenuItem menuItemProperties;
    private JMenuItem menuItemQuit;
    private JMenuItem menuItemSave;
    private JPanel panelCenterEast;
    private JPanel panelCenterNorth;
    private JPanel panelCenterWest;
    private JPanel panelEast;
    private JPanel panelNorth;
    private JPanel panelSouth;
    private JPanel panelSouthEast;
    private JPanel panelSouthNorth;
    private JPanel panelSouthSouth;
    private JPanel panelSouthWest;
    private JPanel panelWest;
    private JScrollPane scrollPaneEast;
    private JScrollPane scrollPaneSouthCenter;
    private JScrollPane scrollPaneWest;
    private JSplitPane splitPaneCenter;
    private JSplitPane splitPaneTables;
    private JTable tableEast;
    private JTable tableWest;
    private JTextArea textAreaSouth;
    /**
     * Built from the handler's paragraph vector at startup; updateTableModel installs new models
     * on tableWest without changing this field.
     */
    private MyTableModel myTableModel;
    private Stack environmentStack = new Stack();
    private StatusBar statusBar;
    private ToolBar toolBar;
    /**
     * Starts true, is changed only by setCleaning and is read through isDataCleaning; nothing else
     * in this class uses it.
     */
    private boolean cleaning = true;



    /**
     * initComponents must run before pack, so that pack sizes the finished layout; the icon comes
     * from /images on the classpath.
     */
    public MainFrame() {
        initComponents();
        pack();
        setIconImage(Toolkit.getDefaultToolkit().getImage(getURL("eyes.png")));
    }

    public void setCleaning(boolean b) {
       cleaning = b;
    }

    /**
     * The row pos must already exist, because DefaultTableModel throws for a row outside the
     * current count; setTableSize creates the rows.
     */
    public void setControlWord(String cw, int pos) {
       tableEast.setValueAt(cw, pos, 0);
    }
    public boolean isDataCleaning() {
        return this.cleaning;
    }

    /**
     * Each call builds a new combo box, because replacing the table model drops the column's old
     * editor. The items are opening tags, closing tags and a remove entry.
     */
    public void setEnvironmentColumn(TableColumn environmentColumn) {
        comboBoxEnvironment = new JComboBox();
        environmentColumn.setCellEditor(new DefaultCellEditor(comboBoxEnvironment));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Click for combo box");

        environmentColumn.setCellRenderer(renderer);


        comboBoxEnvironment.addItem("<ol>");
        comboBoxEnvironment.addItem("<ul>");
        comboBoxEnvironment.addItem("</ol>");
        comboBoxEnvironment.addItem("</ul>");
        comboBoxEnvironment.addItem(">remove<");

        // The choice is handled first, then the selection is reset to -1. That way, picking the
        // same item on another row fires SELECTED again. The reset fires a DESELECTED event, which
        // the handler ignores.
        comboBoxEnvironment.addItemListener(new ItemListener(){
    				public void itemStateChanged(ItemEvent evt) {
    					comboBoxEnvironmentItem_mouseClicked(evt);
						if(comboBoxEnvironment.getSelectedItem() != null) {
							if (evt.getStateChange() == ItemEvent.SELECTED) {
    						   comboBoxEnvironment.setSelectedIndex(-1);}
						}
					}
    		}
         );

    }

    public GUIHandler getGUIHandler() {
        return this.aGUIHandler;
    }
    /**
     * The list holds fourteen items but shows twelve at a time, so the last ones scroll. This
     * combo box exists only after updateTableModel has run.
     */
    public void setLabelColumn(TableColumn labelColumn) {
        comboBoxLabel = new JComboBox();
        comboBoxLabel.setMaximumRowCount(12);
        comboBoxLabel.addItem("<h1>");
        comboBoxLabel.addItem("<h2>");
        comboBoxLabel.addItem("<h3>");
        comboBoxLabel.addItem("<h4>");
        comboBoxLabel.addItem("<h5>");

        comboBoxLabel.addItem("<li>");
        comboBoxLabel.addItem("<p>");

        comboBoxLabel.addItem("<definition>");
        comboBoxLabel.addItem("<enumeration>");
        comboBoxLabel.addItem("<example>");
        comboBoxLabel.addItem("<indent>");
        comboBoxLabel.addItem("<literature>");
        comboBoxLabel.addItem(">new...<");
        comboBoxLabel.addItem(">remove<");

        labelColumn.setCellEditor(new DefaultCellEditor(comboBoxLabel));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Click for combo box");
        labelColumn.setCellRenderer(renderer);
        comboBoxLabel.addItemListener(new ItemListener(){
    				public void itemStateChanged(ItemEvent evt) {
    					comboBoxLabelItem_mouseClicked(evt);}
    		}
         );
    }

    /**
     * The label goes into the current combo box only; the next updateTableModel builds a fresh
     * one, and labels added this way are lost.
     */
    public void setNewComboBoxLabel(String label) {
        comboBoxLabel.addItem(label);
    }

    public void setQuantity(String quantity, int pos) {
        tableEast.setValueAt(quantity, pos, 2);
    }

    /**
     * Growing the count adds empty rows and shrinking it drops rows from the end; the status bar
     * is told the same size.
     */
    public void setTableSize(int size) {
        defaultTableModel.setRowCount(size);
        statusBar.setHashtableSize(size);
    }

    /**
     * The path is absolute from the classpath root, and getResource returns null when the image is
     * missing.
     */
    public URL getURL(String file) {
        return this.getClass().getResource("/images/"+file);
    }
    
    /**
     * Boolean values are skipped, so column 1 of that row keeps its old content.
     */
    public void setValue(Object value, int pos){
    	if(!(value instanceof Boolean)) 
    		tableEast.setValueAt(value, pos, 1);
    }

    /**
     * Unlike setTableSize, this leaves the status bar's size unchanged.
     */
    public void clearTableEast() {
        defaultTableModel.setRowCount(0);
    }


//DIALOGS ETC.//
	//open rtf-file
    public void openDialog() {
            // The rtf filter is added next to the default "All Files" filter, so other files can
            // still be chosen; Cancel does nothing.
            JFileChooser FC = new JFileChooser();
            FC.addChoosableFileFilter(new MultiFileFilter("rtf", "*.rtf"));
            int returnVal = FC.showOpenDialog(this);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
    			String f = FC.getSelectedFile().toString();
      		this.setTitle("ADT - " + f);
      		aGUIHandler.setFilename(f);
      		process();
    		}
	}

    /**
     * A new Parser is made on each call, so no parser state carries over from one file to the
     * next.
     */
    public void process() {
      aGUIHandler.process(new Parser());
    }


	//exit
    public void quitDialog() {
        // Only OK exits. Cancel, or closing the confirm box, returns here, and the window stays
        // open.
        int i = JOptionPane.showConfirmDialog(this, "Exit ADT?", "Exit...", JOptionPane.OK_CANCEL_OPTION);
        if(i == JOptionPane.OK_OPTION) {
			this.dispose();
			System.exit(0); }
    }

	//save results to file
    public void saveDialog() {
		JFileChooser FC = new JFileChooser();
		// Without "All Files" the first type added is preset, so the chosen filter is always a
		// MultiFileFilter.
		FC.setAcceptAllFileFilterUsed(false);
		FC.addChoosableFileFilter(new MultiFileFilter("afact", "afact - MOBAL-Format (all)"));
		FC.addChoosableFileFilter(new MultiFileFilter("arff", "arff - WEKA-Format"));
		FC.addChoosableFileFilter(new MultiFileFilter("mob", "mob - MOBAL-Format"));
		FC.addChoosableFileFilter(new MultiFileFilter("fact", "fact - MOBAL-Facts (labeled)"));
                FC.addChoosableFileFilter(new MultiFileFilter("html", "html - html-File"));
		int returnVal = FC.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
    		String f = FC.getSelectedFile().toString();
			// Only the filter's extension tells the handler which format to write; the path is
			// passed on as the user typed it.
			MultiFileFilter mfc = (MultiFileFilter)FC.getFileFilter();
    		aGUIHandler.storeClassificationToFile(f,  mfc.getExtension());
		}
	}



	//Show or hide table with control words
	public void showCWTable(boolean b) {
    	// Hiding sets the divider size to 0, so no draggable bar is left.
    	this.panelCenterEast.setVisible(b);
    	if(!b) {
    		splitPaneTables.setDividerSize(0); //hide divider
    	}
    	else {
	    	splitPaneTables.setDividerSize(10); //show divider
	    	// Centers the divider, e.g. a maximum location of 800 puts it at 400.
	    	splitPaneTables.setDividerLocation(splitPaneTables.getMaximumDividerLocation()/2);
    	}
	}

	public void updateTable() {
    	tableWest.repaint();
    }

    /**
     * setModel rebuilds the table columns, which drops the editors and renderers set on the old
     * ones, so both combo columns are set up again. Their plain renderers replace the shared
     * red-marking renderer on columns 1 and 2.
     */
    public void updateTableModel(Vector v) {
		tableWest.setModel(new MyTableModel(v));
		setLabelColumn(tableWest.getColumnModel().getColumn(1));
		setEnvironmentColumn(tableWest.getColumnModel().getColumn(2));
    }

    /**
     * Shared by row selection and the environment combo box. Column 0 must hold a String, or the
     * cast fails.
     */
    private void setText(int index) {
		String text = (String)tableWest.getValueAt(index, 0); 	//first column (0) is the plain text
		textAreaSouth.setText(text); 											//set text
		aGUIHandler.setControlWords(index);							//set control words for the selected paragraph
		statusBar.setParID(index);
	}
//EVENTS//
    private void buttonOpenMouseClicked(MouseEvent evt) {
      openDialog();
    }

    private void buttonQuitActionPerformed(ActionEvent evt) {
		quitDialog();
    }

    private void buttonSaveMouseClicked(MouseEvent evt) {
      	saveDialog();
    }

    /**
     * getEditingRow is -1 when no cell is being edited, so choices made outside an edit are
     * ignored. Only SELECTED events act.
     */
    private void comboBoxEnvironmentItem_mouseClicked(ItemEvent evt) {
        int index = tableWest.getEditingRow();
        if(index == -1) return;
        if(evt.getStateChange() == ItemEvent.SELECTED) {
	        setText(index);
	        String label = (String)evt.getItem();
	        if(label != null) {
		        // e.g. "</ul>" starts with "</" and goes to setEnvClose, "<ol>" goes to
		        // setEnvOpen, and ">remove<" clears every environment of the row.
		        if(label.equals(">remove<"))
		    	  aGUIHandler.removeAllEnv(index);
				else if(label.startsWith("</"))
					aGUIHandler.setEnvClose(index, label);
                else
                    aGUIHandler.setEnvOpen(index, label);
			}
        }
 	}

    /**
     * There are three outcomes: a normal label is set on the edited row, ">new...<" opens the
     * dialog that appends a new item without setting any row, and ">remove<" sets the label to
     * null.
     */
    private void comboBoxLabelItem_mouseClicked(ItemEvent evt) {
   		int index = tableWest.getEditingRow();
   		if(index != -1 && comboBoxLabel.getSelectedItem() != null)
   			if (evt.getStateChange() == ItemEvent.SELECTED) { 
        		String label = comboBoxLabel.getSelectedItem().toString();
        		if(label != ">new...<" && label != ">remove<")
        			aGUIHandler.setLabel(index, label);
	       		else if(label.equals(">new...<"))
	       			new ComboBoxItemDialog(this);
	       		else aGUIHandler.setLabel(index, null);
       		} 
 	}


    /**
     * Creation order matters. The GUIHandler takes the tool bar and status bar, so both exist
     * first. The paragraph model needs the handler's vector, so it comes after the handler.
     */
    private void initComponents()  {
        menuBar = new JMenuBar();
        menuItemOpen = new JMenuItem();
        menuItemSave = new JMenuItem();
        menuItemQuit = new JMenuItem();
        menuItemProperties = new JMenuItem();
        menuItemAbout = new JMenuItem();
        menuFile = new JMenu();
        menuHelp = new JMenu();
        menuOptions = new JMenu();
        panelNorth = new JPanel();
        panelWest = new JPanel();
        panelEast = new JPanel();
        panelSouth = new JPanel();
        panelSouthSouth = new JPanel();
        panelSouthNorth = new JPanel();
        panelSouthWest = new JPanel();
        panelSouthEast = new JPanel();
        panelCenterWest = new JPanel();
        panelCenterNorth = new JPanel();
        panelCenterEast = new JPanel();
        labelControlWords = new JLabel();
        labelPlainText = new JLabel();
        scrollPaneEast = new JScrollPane();
        scrollPaneWest = new JScrollPane();
        scrollPaneSouthCenter = new JScrollPane();
        tableWest = new JTable();
        tableEast = new JTable();
        textAreaSouth = new JTextArea();
        checkBoxMenuItemSTDOUT = new JCheckBoxMenuItem();
        checkBoxMenuItemFILE = new JCheckBoxMenuItem();
        splitPaneTables = new JSplitPane();
        splitPaneCenter = new JSplitPane();

        toolBar = new ToolBar(this);
 		statusBar = new StatusBar();
        aGUIHandler = new GUIHandler(this, statusBar, toolBar);
        myTableModel = new MyTableModel(aGUIHandler.getParagraphVector());

        menuFile.setText("File");
        menuFile.setMnemonic('F');

        menuItemOpen.setText("Open");
        menuItemOpen.setMnemonic('O');
        menuItemOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemOpenActionPerformed(evt);
            }
        }
        );

        menuFile.add(menuItemOpen);

        menuItemSave.setText("Save");
        menuItemSave.setMnemonic('S');
        menuItemSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSaveActionPerformed(evt);
            }
        }
        );

        menuFile.add(menuItemSave);

		menuItemQuit.setText("Quit");
        menuItemQuit.setMnemonic('Q');
        menuItemQuit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               menuItemQuitActionPerformed(evt);
            }
        }
        );

        menuFile.add(menuItemQuit);

        menuBar.add(menuFile);

        menuOptions.setText("Options");
        menuOptions.setMnemonic('O');

        // The group keeps one debug output mode checked at a time; STDOUT is Db's default.
        ButtonGroup debugModeGroup = new ButtonGroup();
        checkBoxMenuItemSTDOUT.setText("STDOUT");
        checkBoxMenuItemSTDOUT.setSelected(true);
        checkBoxMenuItemSTDOUT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxMenuItemSTDOUTActionPerformed(evt);
            }
        }
        );

        // The button group keeps one debug output mode checked at a time.
        debugModeGroup.add(checkBoxMenuItemSTDOUT);
        menuOptions.add(checkBoxMenuItemSTDOUT);

        checkBoxMenuItemFILE.setText("FILE");
        checkBoxMenuItemFILE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxMenuItemFILEActionPerformed(evt);
            }
        }
        );

        debugModeGroup.add(checkBoxMenuItemFILE);
        menuOptions.add(checkBoxMenuItemFILE);

        menuBar.add(menuOptions);

        menuHelp.setText("Help");
        menuHelp.setMnemonic('H');

        menuItemAbout.setText("About...");
        menuItemAbout.setMnemonic('A');
        menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAboutActionPerformed(evt);
            }
        }
        );

        menuHelp.add(menuItemAbout);

        menuBar.add(menuHelp);

        setName("frame");
        setTitle("ADT");
        setFont(new Font("Arial", Font.PLAIN, 14));
        addWindowListener(new QuitOnCloseListener(this));
        // Cancel must keep the window, so the frame itself does nothing on close.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // The vertical split has the tool bar and both tables on top, and the paragraph text and
        // status bar at the bottom.
        panelCenterNorth.setLayout(new BorderLayout());
       	splitPaneCenter.add(panelCenterNorth, JSplitPane.TOP);

        panelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelNorth.add(toolBar);
       	panelCenterNorth.add(panelNorth, BorderLayout.NORTH);


        panelCenterNorth.add(panelWest, BorderLayout.WEST);
        panelCenterNorth.add(panelEast, BorderLayout.EAST);

        panelSouth.setLayout(new BorderLayout());

        panelSouthSouth.add(statusBar);
        panelSouthSouth.setLayout(new FlowLayout(FlowLayout.LEFT));

        panelSouth.add(panelSouthSouth, BorderLayout.SOUTH);

        textAreaSouth.setLineWrap(true);
        textAreaSouth.setWrapStyleWord(true);
        // The text area is read-only and wraps at word boundaries; with the horizontal scroll bar
        // turned off, long lines always wrap.
        textAreaSouth.setMinimumSize(new Dimension(20,60));
        textAreaSouth.setEditable(false);
        scrollPaneSouthCenter.setViewportView(textAreaSouth);
        scrollPaneSouthCenter.setPreferredSize(new Dimension(20, 130));
        scrollPaneSouthCenter.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panelSouth.add(scrollPaneSouthCenter, BorderLayout.CENTER);
        panelSouth.add(panelSouthWest, BorderLayout.WEST);
        panelSouth.add(panelSouthEast, BorderLayout.EAST);

        splitPaneCenter.add(panelSouth, JSplitPane.BOTTOM);
        splitPaneCenter.setOrientation(JSplitPane.VERTICAL_SPLIT); //horizontal = rechts/links, vertical = oben/unten

        panelCenterWest.setLayout(new BorderLayout());

        labelPlainText.setText("plain text");
        labelPlainText.setHorizontalAlignment(SwingConstants.CENTER);
        panelCenterWest.add(labelPlainText, BorderLayout.NORTH);



		// No combo editors exist on this first model; they are installed only by updateTableModel.
		tableWest.setModel(myTableModel);

        //set renderer
        tableWest.setDefaultRenderer(Object.class,ren);
        // The listener fires on every selection change; tableWestMouseClicked ignores -1, which is
        // sent when the selection is cleared.
        tableWest.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
    				public void valueChanged(ListSelectionEvent evt) {
    					tableWestMouseClicked(evt);}}
    		);
        // With single selection, getSelectedRow is the only row that is selected.
        tableWest.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableWest.setDefaultRenderer(Object.class,ren);
        scrollPaneWest.setViewportView(tableWest);
        scrollPaneWest.getViewport().setBackground(Color.white);


        panelCenterWest.add(scrollPaneWest, BorderLayout.CENTER);

        panelCenterEast.setLayout(new BorderLayout());

        labelControlWords.setText("control words");
        labelControlWords.setHorizontalAlignment(SwingConstants.CENTER);
        panelCenterEast.add(labelControlWords, BorderLayout.NORTH);

        tableEast.setToolTipText("control words that format the selected text");

        // The table starts with no rows; setTableSize creates them before the setters fill columns
        // 0 to 2.
        defaultTableModel = new ControlWordTableModel(
            new Object [][] {

            },
            new String [] {
                "control word", "value", "quantity"
            });
        tableEast.setModel(defaultTableModel);
        tableEast.setDefaultRenderer(Object.class,ren);

       	scrollPaneEast.setViewportView(tableEast);
       	scrollPaneEast.getViewport().setBackground(Color.white);

        panelCenterEast.add(scrollPaneEast, BorderLayout.CENTER);


        // Control words go on the right and plain text on the left; showCWTable hides the right
        // side.
        splitPaneTables.add(panelCenterEast, JSplitPane.RIGHT);
        splitPaneTables.add(panelCenterWest, JSplitPane.LEFT);

        panelCenterNorth.add(splitPaneTables, BorderLayout.CENTER);

        this.getContentPane().add(splitPaneCenter);

        this.setJMenuBar(menuBar);
    }

    /**
     * Switches Db's output mode, then asks the handler to show the new debug settings.
     */
    private void checkBoxMenuItemFILEActionPerformed(ActionEvent evt) {
		Db.setOutputMode(Db.FILE);
		aGUIHandler.showDebugSettings();
    }

    private void checkBoxMenuItemSTDOUTActionPerformed(ActionEvent evt) {
		Db.setOutputMode(Db.STDOUT);
		aGUIHandler.showDebugSettings();
    }

    private void menuItemAboutActionPerformed(ActionEvent evt)  {
		// The About dialog is modal, so show blocks until it closes.
		AboutDialog ad = new AboutDialog(this, "About", true);
		ad.show();
    }

    private void menuItemOpenActionPerformed(ActionEvent evt) {
		openDialog();
    }

    private void menuItemPropertiesActionPerformed(ActionEvent evt) {
    }

    private void menuItemQuitActionPerformed(ActionEvent evt) {
    	quitDialog();
    }

    private void menuItemSaveActionPerformed(ActionEvent evt) {
		saveDialog();
    }

    private void tableWestMouseClicked(ListSelectionEvent evt) {
		int row = tableWest.getSelectedRow();
		if(row != -1) //nothing selected
			setText(row);
    }

}
