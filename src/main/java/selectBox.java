/*
 * Modal dialog that shows a current setting and lets the user pick a replacement from a drop-down
 * list filled from the applet's supported variables. Every way of closing writes the result to
 * app.itemSelected and then disposes the dialog. Save and Enter store the selected item, and
 * Cancel and Escape store null. repaintBar records whether a key or a button closed it. Typing a
 * character in the list jumps to the next item that starts with it, and indexVal carries the
 * search position between keystrokes.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class selectBox extends Dialog implements ActionListener, KeyListener {


  public selectBox( Frame owner, String title, String currentSetting,
      MMApplet app1, boolean display ) {

    // Passing true makes the dialog modal.
    super( owner, title, true );
    app = app1;
    parent = owner;

    Rectangle r = owner.getBounds();
    setBackground( Color.lightGray );
    setFont( new Font( "Arial", Font.PLAIN, 12 ) );
    setLocation( r.x + 100, r.y + 100 );
    setSize( 350, 190 );
    // With no layout manager, every component is placed by setBounds in its container's
    // coordinates.
    setLayout( null );

    selectInfo.setLayout( null );
    add( selectInfo );
    selectInfo.setBounds( 10, 30, 330, 70 );
    currentTitle.setText( "Current Setting :" );
    currentTitle.setAlignment( Label.LEFT );
    selectInfo.add( currentTitle );
    currentTitle.setBounds( 15, 10, 100, 20 );
    currentValue.setText( currentSetting );
    currentValue.setFont( new Font( "Arial", Font.BOLD, 12 ) );
    currentValue.setAlignment( Label.RIGHT );
    selectInfo.add( currentValue );
    currentValue.setBounds( 120, 10, 195, 20 );
    changeTitle.setText( "Change To :" );
    changeTitle.setAlignment( Label.LEFT );
    selectInfo.add( changeTitle );
    changeTitle.setBounds( 15, 35, 100, 20 );

    // The listener sits on the list, so Enter, Escape and type-ahead only work while the list has
    // focus.
    choiceList.addKeyListener( this );
    selectInfo.add( choiceList );
    choiceList.setBounds( 120, 35, 195, 20 );

    Panel save_cancel = new Panel();
    save_cancel.setLayout( null );
    add( save_cancel );
    save_cancel.setBounds( 10, 105, 330, 45 );
    save = new Button( "  Save  " );
    save_cancel.add( save );
    save.addActionListener( this );
    save.setBounds( 75, 10, 90, 25 );
    cancel = new Button( "  Cancel  " );
    save_cancel.add( cancel );
    cancel.addActionListener( this );
    cancel.setBounds( 175, 10, 90, 25 );

    // The list is filled before centring, and drawWindow relies on the size set above.
    fillChoiceList( display );
    drawWindow();
  }// constructor


  public void keyPressed( KeyEvent event ) {
    switch ( event.getKeyCode() ) {
      case KeyEvent.VK_ENTER:
        // AWT's getSelectedItem returns null when the list is empty, so Enter then behaves like
        // Escape.
        app.itemSelected = choiceList.getSelectedItem();
        repaintBar = true;
        dispose();
        break;
      case KeyEvent.VK_ESCAPE:
        app.itemSelected = null;
        repaintBar = true;
        dispose();
        break;
    }
  }


  public void keyReleased( KeyEvent event ) {}


  // Jumps to the next item starting with the typed character, wrapping
  // around the list a limited number of times.
  public void keyTyped( KeyEvent event ) {
    keyEntered = event.getKeyChar();
    String test = "" + keyEntered;
    String item;
    // counter counts wraps to the top. In a list with no match, the scan wraps three times and
    // then stops at the first non-matching item.
    counter = 0;
    for ( int j = indexVal; j < choiceList.getItemCount(); j++ ) {
      item = choiceList.getItem( j );
      if ( item.toUpperCase().startsWith( test.toUpperCase() ) ) {
        choiceList.select( j );
        counter = 0;
        // Starting the next search one past this match is what moves on to the next item; the check
        // below wraps it back to the top.
        j++;
        indexVal = j;
        if ( indexVal >= choiceList.getItemCount() ) indexVal = 0;
        break;
      } else if ( counter > 2 ) {
        break;
      } else if ( j == choiceList.getItemCount() - 1 ) {
        indexVal = 0;
        // Setting j to -1 lets the loop's increment restart the scan at index 0.
        j = -1;
        counter++;
      }
    }
  }


  public void actionPerformed( ActionEvent event ) {
    Object target = event.getSource();

    if ( target == save ) {
      app.itemSelected = choiceList.getSelectedItem();
    } else if ( target == cancel ) {
      app.itemSelected = null;
    }
    // Button closes always leave repaintBar false, while key closes set it true.
    repaintBar = false;
    dispose();
  }


  private void fillChoiceList( boolean showAllVal ) {
    // Each row holds the item text at index 0 and a flag at index 1. When showAllVal is false,
    // rows are kept or dropped by that flag.
    String supportedVariables[][] = app.supportedVariables( showAllVal );
    for ( int i = 0; i < supportedVariables.length; i++ ) {
      if ( showAllVal == true ) {
        choiceList.addItem( supportedVariables[i][0] );
      } else {
        if ( supportedVariables[i][1] == "G" ) {
          choiceList.addItem( supportedVariables[i][0] );
        }
      }
    }
  }


  public void drawWindow() {
    Dimension d = this.getSize();
    Dimension s = this.getToolkit().getScreenSize();
    // This centres the dialog on the screen and replaces the constructor's offset; a 350x190 dialog
    // on a 1024x768 screen lands at (337, 289).
    this.setBounds( ( s.width - d.width ) / 2, ( s.height - d.height ) / 2,
        d.width, d.height );
  }


  /**
   * indexVal is the index where the next type-ahead search begins. It is reset to 0 after a match
   * on the last item or a wrap.
   */
  private int indexVal = 0;
  private int counter = 0;
  private MMApplet app;
  /**
   * repaintBar is true only when Enter or Escape closed the dialog.
   */
  public boolean repaintBar = false;
  private Button save, cancel;
  private Graphics gr;
  private Frame parent;

  private Label changeTitle = new Label();
  private Panel selectInfo = new Panel();
  private Label currentTitle = new Label();
  private Label currentValue = new Label();
  private Choice choiceList = new Choice();
  private Nugget List = new Nugget();
  private char keyEntered;
}// class
