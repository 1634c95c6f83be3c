/*
 * Shows a modal message with one or two buttons whose labels come from a numeric code. Short
 * messages go in a centered label and long ones in a read-only scrolling text area. Either button
 * only disposes the dialog, so the caller's show returns and nothing records which one was
 * pressed.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class msgBox extends Dialog implements ActionListener
{
   private Button button1,button2;
   private boolean single;
   private String lbl_b1,lbl_b2;

   public msgBox(Frame parent, String title, String msg, int button)
   {
      super(parent,title,true);

      Rectangle pBnds = parent.getBounds();
      setBackground(Color.lightGray);
      setFont(new Font("Arial",Font.PLAIN,11));
      setLocation(pBnds.x + 25, pBnds.y + 100);
      setSize(300,170);
      setLayout(null);

      // Codes 1 to 5 pick the labels; any other value behaves like 1, a single OK.
      switch(button)
         {
         case 1:
	 lbl_b1 = "OK";
	 lbl_b2 = "";
         single = true;
         break;

         case 2:
	 lbl_b1 = "Save";
	 lbl_b2 = "Cancel";
         single = false;
         break;

         case 3:
	 lbl_b1 = "Yes";
	 lbl_b2 = "No";
         single = false;
         break;

         case 4:
	 lbl_b1 = "Cancel";
	 lbl_b2 = "Retry";
         single = false;
         break;

         case 5:
	 lbl_b1 = "No";
	 lbl_b2 = "Reconnect";
         single = false;
         break;

         default:
	 lbl_b1 = "OK";
	 lbl_b2 = "";
	 single = true;
         break;
         }

      Panel p1 = new Panel();
      p1.setLayout(null);
      add(p1);
      p1.setBounds(5,100,290,50);

      if(single)
         {
         button1 = new Button(lbl_b1);
         p1.add(button1);
         button1.addActionListener(this);
         // The single button is centered: 105 + 80 + 105 fills the 290-pixel panel.
         button1.setBounds(105,5,80,20);
         }
      else
         {

         button1 = new Button(lbl_b1);
         p1.add(button1);
         button1.addActionListener(this);
         button1.setBounds(60,5,80,20);

         button2 = new Button(lbl_b2);
         p1.add(button2);
         button2.addActionListener(this);
         button2.setBounds(150,5,80,20);
         }

      Panel p2 = new Panel();
      p2.setLayout(null);
      add(p2);
      p2.setBounds(4,23,296,70);

      // Up to 52 characters fit in one label line; longer text goes in a text area with only a
      // vertical scrollbar, so it wraps.
      if(msg.length() <= 52)
         {
         Label msgStr = new Label();
         p2.add(msgStr);
         msgStr.setBounds(10,10,276,50);
         msgStr.setText(msg);
         msgStr.setAlignment(Label.CENTER);
         }

      else
         {
         TextArea ta = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
         p2.add(ta);
         ta.setBounds(0,0,293,70);
         ta.setForeground(Color.black);
         ta.setText(msg);
         ta.setEnabled(true);
         ta.setEditable(false);
         ta.setBackground(Color.white);
         }
   }

   /**
    * Both buttons close the dialog the same way; because it is modal, the caller resumes after
    * dispose.
    */
   public void actionPerformed(ActionEvent evt)
   {
      Object source = evt.getSource();

      if (source == button1)
         {
         dispose();
         }
      else if(source == button2)
         {
         dispose();
         }
   }
}
