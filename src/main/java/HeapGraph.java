/*
 * Shows the main menu over a gradient background: a red title bar, four framed items stacked sm
 * pixels apart, and soft-key labels. Keys move index up or down, and the select keys act on it
 * through midlet.m: item 0 shows the game screen, 1 options, 2 about and 3 quits. The 7 key and
 * the -4 soft key also quit directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeapGraph extends Canvas {

	public String mString[] = {"Новая игра","Настройки","Об игре","Выход",};
	boolean ein=true;
	int xPos, yPos, wMenu, hMenu, sm,index;
	public int  w, h;
	public boolean score=false;
	public game game;
	public static int v;
	Image img;
	Gradient gr;


	public void paint(Graphics g){


		// The game screen and background are built on the first paint rather than in the
		// constructor, so the game's image and record loading waits until the menu is first drawn.
		if (ein==true){

			game=new game();
			gr=new Gradient();
			img=gr.bg();
			ein=false;
		}

		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		g.drawImage(img, 0, 0, g.TOP|g.LEFT);

		g.setColor(200, 0, 0);
		// On the first paint hMenu is still 25 from the constructor; after that it holds the font
		// height plus 4, set in the loop below.
		g.fillRect(0, 0, w, hMenu);

		g.setColor(0,0,200);
		g.drawString("Выход", w-2, this.getHeight()-2, g.BASELINE | g.RIGHT);
		g.drawString("Выбор", 2, this.getHeight()-2, g.BASELINE | g.LEFT);
		g.drawString("Меню", w/2, 1, g.TOP | g.HCENTER);
        for(int i=0; i<mString.length;i++) {//установка размера активной зоны
            // Every box takes the width of item 0's text plus 4, whatever its own label is.
            wMenu = font.stringWidth(mString[0])+4;
            hMenu = font.getHeight()+4;
            g.drawRect(xPos-wMenu/2, yPos+sm*i, wMenu, hMenu);//выделение границ элемента меню
            g.drawString(mString[i], xPos, yPos+sm*i, g.TOP|g.HCENTER);//вывод надписи пункта меню
        }
        g.setColor(200, 0, 0);
        g.drawRect(xPos-wMenu/2, yPos+sm*index, wMenu, hMenu);//установка рамки на активный раздел
        g.drawLine(0, this.getHeight()-font.getHeight()-2, w, this.getHeight()-font.getHeight()-2);
	}


	// отрицательные коды — джойстик и софт-клавиши телефона
	protected void keyPressed(int k) {

		switch(k) {
			case -60:
			case KEY_NUM8:
				// The bound keeps index within 0..3; repaint runs on every press, even when index
				// does not move.
				if(index<mString.length-1)
					index++;repaint();

			break;
			case -59:
			case KEY_NUM2:
				if(index>0)
					index--;repaint();
			break;
			case -4:
			case KEY_NUM7:
				midlet.m.notifyDestroyed();//выход из игры
			break;
			case -1:
			case KEY_STAR:
			case KEY_NUM5:
		        if(index==3){
		        	midlet.m.notifyDestroyed();//выход из игры
		        }
				if(index==2){

					midlet.m.showAbout();}
				if (index==0){
					midlet.m.display.setCurrent(game);
				}
				//перекидываем на форму настроек там определяем и присваиваем параметры другим переменным
		        if (index==1){
		        	midlet.m.showOptions();
				}
			break;
		}
	}
	public HeapGraph() {
		setFullScreenMode(true);
		w = getWidth();
		h = getHeight();
		// Rows start h/8 down and are h/8 apart; for example, h=320 puts the items at y=40, 80,
		// 120 and 160.
		sm=h/8;
		xPos=w/2;
		yPos=h/8;
		v=0;
		index=0;
		hMenu=25;
	}

}
