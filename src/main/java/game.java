/*
 * Runs one round of a bubble-catching game. The player sprite moves in the last chosen direction,
 * while the bubbles, a bonus and a Bob figure rise one pixel per frame and respawn at the bottom;
 * key 5 scores any of the first five objects under the sprite. paint() both advances and draws the
 * state and asks for its own next frame, while the thread in run() counts seconds; the two share
 * zeit, time, pause and exit. Ending a round can save a best score to a record store, and then the
 * menu is shown.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class game extends Canvas implements Runnable {


	RecordStore rs;
	public byte buff[];
	boolean ein=true;
	/**
	 * his and bw are half the widths of the player and bubble images, used as edge and hit
	 * margins; fh is the small font's height.
	 */
	public int h, x, y, is, points, bw, fh, his,
	xbob, ybob, col;
	public int sta,star,REJG;
	/**
	 * These hold six rising objects: 0-3 are bubbles, 4 is the bonus and 5 is the Bob figure. The
	 * negative start values delay each object's first respawn; for example, yb[4] falls from -99
	 * to below -600 only after about 500 frames.
	 */
	public int[]
	          xb={120, 25, 41, 200, 0, 50},
	          yb={-2, -45, -10, -50, -99, -100};
	public String[]sbob={
			"Привет :)",
			"Я Спанч Боб!",
			"Как дела?",
			"А где Патрик?!",
			"Ха-Ха-Ха :D",
			"Я всплываю!! :)",
			"Kormak автор игры. ;)",
			"Вперед!!Ловить медуз!",
			"Какие тут пузырки!!",
			"Хочеш краксбургер?",
			"Сегодня зам\u0435чательный день :)"
			};
	public int score;
	public int w, speed=2;
	Random rnd;
	HeapGraph hg;
	Image img, b, bb, r, rb, all, ex,sp,mo,bob,sc;
	public boolean exit=false;
	public int[] blase={0, 1, 2, 3, 4};
	/**
	 * time[0] counts the seconds of speed bonus left; a bonus hit sets it to 15.
	 */
	public int[] time={0, 0};
	/**
	 * bonys picks the bonus kind, 0 to 2, which sets both its image and its effect in Feuer.
	 */
	public int bonys=2;

	/**
	 * Ticks once a second, counting down the round timer and the speed bonus; while exit or pause
	 * is set it only waits, and counts again once play resumes. It ends once the round is left
	 * (t cleared or replaced).
	 */
	public void run() {
		while (t==Thread.currentThread()) {
			if (!exit&&!pause) {
				zeit--;
				if (time[0]>0)
					time[0]--;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie){}
		}
	}
	/**
	 * A screen shown again after its round was left starts a new round, read afresh on its first
	 * frame, with a new ticker: the frame still pending when the round was left has already used ein.
	 */
	protected void showNotify() {
		if (t==null) {
			ein=true;
			t=new Thread(this);
			t.start();}
	}
	public void paint(Graphics g){
		// Each hit is worth 24; for example, 5 hits show a score of 120.
		score=points*24;
		if (time[0]>0)
			speed=4;
		else
			speed=2;
		//***** Страйт **************************************************************************************************************
		if (ein==true){
			DIR = 0;
			x=w/2;
			y=h/2;
			zeit=60;
			speed=2;
			pause=false;
			exit=false;
			points=0;
			// The saved mode is loaded first; mode 2 makes the timer practically endless.
			sehen();
			if (REJG==2)
				zeit=999999999;

			ein=false;
		}
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font f= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		g.drawImage(sc, 0, 0, g.TOP|g.LEFT);
		g.setFont(font);
		fh=font.getHeight();
		g.setColor(200, 0, 0);
		g.setFont(font);
		g.drawLine(0, h-font.getHeight()-2, w, h-font.getHeight()-2);
		g.setColor(0, 0, 250);
		if(pause==false&&this.exit == false){
			// Bubble i respawns just above the bottom (h - 2*bw - 2, e.g. 298 for h=320 and bw=10)
			// with a new x and image once it passes -25*(i+1). The bonus and Bob use -600 and
			// -1600 instead; a reset puts them far below those thresholds, so each fires at most
			// once per frame.
			for (int i = 0; i <= 3; i++){
				if (yb[i] < (0-25*(i+1))) {
					yb[i] = h - (bw * 2)-2; xb[i] = setRnd(); blase[i]=setRndBlase();}
				if (yb[4] < 0-600){
					yb[4] = h - (bw * 2)-2;
					xb[4] = setRnd();
					bonys=setRndBonys();}
				if (yb[5] < 0-1600){
					yb[5] = h - (bw * 2)-2;
					xb[5] = setRnd();
					ybob=yb[5]-bw*3-4;
					tex=setRndText();}
			}

			// Bounds are tested before moving, so at speed 4 the sprite can end up to 3 pixels
			// past a bound; a DIR of 0 matches no case, so the sprite stays put.
			if(DIR == UP && y > his) y -= speed;
			if(DIR == DOWN && y < h-fh -his-3) y += speed;
			if(DIR == LEFT && x > his) x -= speed;
			if(DIR == RIGHT && x < w-his) x += speed;

			// Requesting the next frame from inside paint keeps the animation going. It stops
			// while the round is paused or the exit question is open, and the repaint calls in
			// keyPressed start it again.
			repaint();
			yb[0]--;
			yb[1]--;
			yb[2]--;
			yb[3]--;
			yb[4]--;
			yb[5]--;
			ybob--;
			xbob=xb[5];
		}


		g.drawString(sbob[tex],xbob, ybob, g.TOP|g.HCENTER);
		g.drawString("Очки: "+score, 2, h-fh-4, g.BASELINE | g.LEFT);
		// Only mode 1 shows the countdown, but in mode 0 the round still ends after 60 seconds.
		if (REJG==1)
			g.drawString("Время: "+zeit, w-2, 2, g.TOP | g.RIGHT);
		g.drawString("Попаданий: "+points, 2, 2, g.TOP | g.LEFT);
		g.drawString("Паузa", 2, h, g.BASELINE | g.LEFT);
		g.drawString("Mеню", w-2, h, g.BASELINE | g.RIGHT);

		if (speed==4)
		{
			g.drawString("Скорость: 0:"+time[0], w-2, h-fh-4, g.BASELINE | g.RIGHT);
		}



		for (int i = 0; i <= 4; i++){
			if (i!=4){

				if(blase[i] == 0) g.drawImage(b, xb[i], yb[i], g.VCENTER | g.HCENTER);
				if(blase[i] == 1) g.drawImage(bb, xb[i], yb[i], g.VCENTER | g.HCENTER);
				if(blase[i] == 2) g.drawImage(rb, xb[i], yb[i], g.VCENTER | g.HCENTER);
				if(blase[i] == 3) g.drawImage(r, xb[i], yb[i], g.VCENTER | g.HCENTER);}
			if (i==4){
				if(bonys == 0) g.drawImage(all, xb[i], yb[i], g.VCENTER | g.HCENTER);
				if(bonys == 1) g.drawImage(ex, xb[i], yb[i], g.VCENTER | g.HCENTER);
				if(bonys == 2) g.drawImage(sp, xb[i], yb[i], g.VCENTER | g.HCENTER);}
		}
		g.drawImage(bob, xb[5], yb[5], g.VCENTER | g.HCENTER);
		g.drawImage(img, x, y, g.VCENTER|g.HCENTER);

		if (pause==true){
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h); //заливаем фон
			g.setFont(f);
			g.setColor(0, 0, 200);
			g.drawString("Пауза", w/2, h/2, g.TOP|g.HCENTER);
			g.setColor(230, 230, 0);
			g.setFont(font);
			g.drawString("Жми 5 или левый софт", w/2, h-font.getHeight()*3, g.TOP|g.HCENTER);}
		if (zeit<15&&zeit>0)
			g.drawString("Поторопись!", w/2, h/2, g.TOP|g.HCENTER);

   		// zeit keeps falling below 0 because run only checks exit and pause. This end screen shows
   		// from -1, and key 5 acts on it from -2 on.
   		if (zeit<0){
   		g.setColor(0);
   		g.fillRect(0, 0, w, h);
		g.setFont(font);
		g.setColor(200, 0, 0);
		g.drawString("Твой счёт: "+score, w/2,h/2,g.TOP| g.HCENTER);
		g.drawString("Жми 5", w/2,h/2+font.getHeight(),g.TOP| g.HCENTER);
		}

		if (exit==true) {
			g.setColor(0);
			g.setFont(font);
			g.fillRect(0, 0, w, h);
			g.setColor(200, 200, 0);
			g.drawString("Tы хочешь выйти?", w/2, h/2,g.TOP|g.HCENTER);
			g.drawString("продолжить будет нельзя.", w/2, h/2+font.getHeight(),g.TOP|g.HCENTER);
			g.setColor(200, 0, 0);
			g.drawLine(0, h-font.getHeight()-2, w, h-font.getHeight()-2);
			g.setColor(0, 0, 200);
			g.drawString("Дa", 2, h, g.BASELINE | g.LEFT);
			g.drawString("Hет", w-2, h, g.BASELINE | g.RIGHT);
		}
	}
	// отрицательные коды — софт-клавиши телефона
	protected void keyPressed(int k) {
		switch(k) {

		case KEY_NUM6: DIR = RIGHT; break; //6
		case KEY_NUM4: DIR = LEFT; break; //4
		case KEY_NUM2: DIR = UP; break; //2
		case KEY_NUM8: DIR = DOWN; break;  //8
		// A paused round is resumed before the shot, so 5 both unpauses and fires.
		case KEY_NUM5:
			if (pause==true)
				pause=!pause;
			Feuer();
			if (zeit<-1) {
				// The store is deleted and rewritten so the new best is its only record, record 1,
				// which the constructor reads back.
				if (zeit<-1&&sta<score){
					delete("HST");
					hsave("HST",Integer.toString(score));
					sta=score;
				}
				ein=true;
				t=null;
				midlet.m.display.setCurrent(hg);
			}
			repaint();
			break;
		case KEY_NUM1:
			setRnd();
			break;
		}
		// The # key or the -4 soft key opens or closes the exit question.
		if (k==KEY_POUND||k==-4) {
			if(exit==true){
				exit=false;
			}
			else if (exit==false){
				exit=true;}
			repaint();
		}
		// The * key or the -1 soft key answers yes to an open exit question; otherwise it toggles
		// pause.
		if (k==KEY_STAR||k==-1) {
			if(exit==true){
				// Only a free-play round (mode 2) is a free-play record.
				if(REJG==2&&star<score){
					delete("HSF");
					hsave("HSF",Integer.toString(score));
					star=score;
				}
				ein=true;
				t=null;
				midlet.m.display.setCurrent(hg);}
			else {
				if(pause==false)
					pause=true;
				else
					pause=false;
			}
			repaint();
		}
	}


	public game() {
		setFullScreenMode(true);
		rnd = new Random();
		t = new Thread(this);
		// hg is a fresh menu instance built here; it is the screen shown when a round is left.
		hg=new HeapGraph();
		new options();
		Gradient gr=new Gradient();
		try {
			sc=gr.bg();
			img = Image.createImage("/1");
			b = Image.createImage("/b");
			bb = Image.createImage("/b1");
			r = Image.createImage("/b2");
			rb = Image.createImage("/b3");
			all = Image.createImage("/all");
			ex = Image.createImage("/ex");
			sp = Image.createImage("/sp");
			mo = Image.createImage("/mo");
			bob = Image.createImage("/kbob");
		} catch (IOException e) {}
		h = getHeight();
		w = getWidth();
		x = (w/2);
		y = (h/2);
		is=img.getWidth();
		his=(is/2);//его половина ;)
		bw=b.getWidth()/2;//половина Blase =))
		ybob=yb[5]-(bw*3);
		col=0;
		// The ticker starts here; showNotify starts another only after a round has set t to null.
		t.start();
		try{
			// A new empty store has no record 1, so getRecord throws, sta stays 0 and the catch
			// closes the store.
			rs=RecordStore.openRecordStore("HST", true);
			byte[] record=rs.getRecord(1);
			rs.closeRecordStore();
			String s=new String(record);
			sta=Integer.parseInt(s);
			if(s==null)
				sta=0;
		}
		catch(Exception e){try{rs.closeRecordStore();}catch(Exception c){}}
		// The free-play best is read the same way, from store HSF into star.
		try{
			rs=RecordStore.openRecordStore("HSF", true);
			byte[] record= rs.getRecord(1);
			rs.closeRecordStore();
			String s=new String(record);
			star=Integer.parseInt(s);
			if(s==null)
				star=0;
		}

		catch(Exception e){try{rs.closeRecordStore();}catch(Exception c){}}



	}


	/**
	 * Draws x in 0..w-2*bw-1, then moves it 3*bw right if it is at most 2*bw, or 3*bw left if it
	 * is at least h-2*bw; for example, with w=240 and bw=10, a draw of 15 gives 45.
	 */
	public int setRnd(){
		int x = Math.abs(rnd.nextInt(w-(bw*2)));
		if(x <= bw*2) x+=bw*3;
		if (x >= h-(bw*2)) x-=bw*3;
		return x;
	}
	public int tex;
	public int setRndText(){
		return Math.abs(rnd.nextInt(sbob.length));
	}
	public int setRndBlase(){
		return Math.abs(rnd.nextInt(4));
	}
	public int setRndBonys(){
		return Math.abs(rnd.nextInt(3));
	}

	/**
	 * A hit needs the player's centre strictly within bw of an object's centre on both axes, and
	 * Bob (index 5) is never tested. Each hit adds 1 and moves the object to -bw, above the top.
	 * Bonus 0 also gives 15 s of speed and clears all four bubbles for 3 each, bonus 1 clears them
	 * only, and bonus 2 gives speed only; for example, bonus 0 adds 13 hits, which is 312 score.
	 */
	public void Feuer(){

		for (int i = 0; i <= 4; i++) {
			if((y > yb[i]-bw && y < yb[i]+bw)
					&&(x < xb[i]+bw && x > xb[i]-bw)){

				if(i==4){
					switch (bonys) {
					case 0:time[0]=15;
					for(int j = 0; j <= 3; j++)
					{
						yb[j]=0-bw;points+=3;

					}
					break;
					case 1:

						for(int j = 0; j <= 3; j++)
						{
							yb[j]=0-bw;points+=3;

						}


						break;
					case 2: time[0]=15;

					break;
					}
				}

				points++;yb[i] = 0-bw;
			}
		}}

	/**
	 * Seconds left in the round; run lowers it once a second.
	 */
	public int zeit=60;
	public boolean einzeit=true;

	public Thread t;
	public boolean pause=false;
	/**
	 * Direction codes; a DIR of 0 means no movement.
	 */
	public int DIR = 0;
	public int UP = 1;
	public int DOWN = 2;
	public int LEFT = 3;
	public int RIGHT = 4;

	/**
	 * Appends value's bytes as a new record; right after delete the store is new, so this record
	 * gets id 1. Failures are ignored.
	 */
	public void hsave(String name, String value){
		try {
		byte[] bit=value.getBytes();
		rs=RecordStore.openRecordStore(name, true);
		rs.addRecord(bit, 0, bit.length);
		rs.closeRecordStore();
		}catch(Exception se){}
	}
	public void delete(String name){
		try{RecordStore.deleteRecordStore(name);}catch(Exception e){}}

	/**
	 * Reads the play mode as decimal text from record 1 of store Blase. The store is not created
	 * if it is absent, so on any failure REJG keeps its old value, which is 0 at first.
	 */
	public void sehen(){
		try{
			rs=RecordStore.openRecordStore("Blase", false);
			buff=rs.getRecord(1);
			rs.closeRecordStore();
			String s=new String(buff);
			this.REJG=Integer.parseInt(s);

		}catch(Exception e){}}

}
