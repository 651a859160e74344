/*
 * Fills the canvas row by row with a vertical colour blend; bg() paints that blend into an image
 * sized to the full-screen canvas and returns it for reuse as a background.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gradient extends Canvas{

	Image image=null,wl,wr;
	public void paint(Graphics g){
      int sr=0, sg=252, sb=248, fr=0, fg=0, fb=110;
      int x0=0, y0=0, x1, y1, i;
      x1 = getWidth();
      y1 = getHeight();
      for(i = 0; i < y1 ; i=i+1)
      {
        // The top row gives sr and the bottom row (i = y1-1) gives fr, so green runs from 252 to 0
        // and blue from 248 to 110.
        int r = sr +(i - y1 + 1) * ( fr - sr ) / ( y1 - 1 ) + (fr - sr );
        int gg = sg +(i - y1 + 1) * ( fg - sg ) / ( y1 - 1 ) + (fg - sg );
        int b = sb +(i - y1 + 1) * ( fb - sb ) / ( y1 - 1 ) + (fb - sb );

        g.setColor( r, gg, b );
        g.drawLine(x0, y0+i, x1-1, y0+i );
      }
	}
	public Image bg(){
		paint(image.getGraphics());
			return image;
	}
	public Gradient() {
		setFullScreenMode(true);
		image=Image.createImage(getWidth(),getHeight());
	}
}
