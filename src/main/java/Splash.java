/*
 * Shows a black start screen. On screens at most 150 pixels wide it draws a text title; otherwise
 * it shows the image /z.png centred. Pressing 5 moves to the menu, which is built in the
 * constructor.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas {

	public int w,h,i,b;
	public boolean ein=true;
	public HeapGraph  heapgraph;
	Image zast;
	protected void paint(Graphics g) {

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h); //заливаем фон
		if (w<=150){
			Font font= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

			// Each pass redraws the same strings with colour values stepping from 1 to 220, so the
			// last pass's blue and yellow end up on top.
			for(int i=1; i<=220; i++)
			{

				g.setFont(font);
				g.setColor(0, 0, i);
				g.drawString("Blase", w/2, h/2-font.getHeight()*2,g.TOP|g.HCENTER);
				Font f= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				g.setFont(f);
				g.drawString("Game", w/2, h/2-f.getHeight(),g.TOP| g.HCENTER);
				g.drawString("by Kormak", w/2, h/2,g.TOP| g.HCENTER);
				Font f2= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
				g.setFont(f2);
				g.setColor(i, i, 0);
				g.drawString("Press 5", w/2, h-f2.getHeight()*3,g.TOP|g.HCENTER);
			}
		}
		else
			g.drawImage(zast, w/2, h/2, g.VCENTER|g.HCENTER);
		// ein flips on every paint, so a paint with ein true asks for one more frame, and that
		// frame ends the chain.
		if (ein==true)
			repaint();
		ein=!ein;
	}
	public void keyPressed(int k) {

		switch(k) {
		case KEY_NUM5:
		midlet.m.display.setCurrent(heapgraph);
		break;
		}
	}
	public Splash(){
		try{
			zast=Image.createImage("/z.png");
		} catch(IOException e){}
		setFullScreenMode(true);
		h = getHeight();
		w = getWidth();
		heapgraph=new HeapGraph();
	}




}
