/*
 * Full-screen settings canvas that chooses between timed and free play and shows the two stored
 * high scores. On the first paint of each visit, paint reads the saved mode through sehen and the
 * scores from the HST and HSF record stores. keyPressed moves the highlighted row, sets REJ, and
 * saves the mode to the "Blase" store. It can also return to its own HeapGraph and set ein, so the
 * next visit reloads the stored values. getOption exposes the mode, which is 0 until the first
 * paint sets it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class options extends Canvas
{
	
	    String sta="0",star="0";
	    boolean ein=true;
	    /**
	     * The default byte 1 is not the character '2', so with no saved mode paint picks TIME.
	     */
	    public  byte[] buff ={1};
	    public  byte[] buf ={0};
                    RecordStore rs=null;
	    public String janein[]={"Да","Нет"};
	    public String neinja[]={"Нет","Да"}; 
	    public String  optionG[] = {"Игра на время: ","Свободная игра: "};
	    public String record[]={"-=Рекорды=-","На время: ","Свободная игра: "};
	    /**
	     * Current mode, holding the value of TIME (1) or FREE (2).
	     */
	    public int REJ;
	    public int TIME=1;
	    public int FREE=2;
	    int xPos; 
    	int yPos;
    	int wMenu;
    	int hMenu;
    	int sm;
    	int index;
	    public int w;
	    public int h;
	   
                  
	    public boolean score=false;
	    public HeapGraph heapgraph;
	    Image sc; 
	    public options() 
	    {
	    	setFullScreenMode(true);  
	    	this.sc= new Gradient().bg();
                           this.w=getWidth();
                           // A separate HeapGraph from the one midlet creates, and the target of
                           // the back keys.
                           this.heapgraph=new HeapGraph();
	            this.h=getHeight();
	            // Rows are spaced an eighth of the height apart. For h=320, sm and yPos are 40, so
	            // the option rows sit at 40 and 80 and the score lines at 120, 160 and 200.
	            this.sm=(this.h/8);
	            this.xPos=this.w/2;
	            this.yPos = this.h/8;
	            this.wMenu=122;   
	            this.hMenu=25; 
	            index=0;
	    }
	    
	    public void paint( Graphics g ) 
	    {
	    	// on a visit's first paint, load the saved mode and both high scores
	    	if(ein==true)
	    	{
	    		// Cleared before loading, so later repaints of this visit do not reread the stores;
	    		// leaving the screen sets it again.
	    		ein=false;
	    		sehen();
	    		// the mode is stored as its decimal text
	    		if(buff[0]=='2')
	    		{
	    			REJ=FREE;
	    		}
	    		else
	    		{
	    			REJ=TIME;
	    		}
	    		try
	    		{
	                  // Opening with create set to true makes an empty store if none exists.
	                  rs=RecordStore.openRecordStore("HSF",true);
	                  // If the store has no record 1 the catch closes the store and star keeps its
	                  // value, "0" while none is stored. HSF is shown as the free-play record.
	                  byte[] readin1=rs.getRecord(1);
       	              rs.closeRecordStore();
       	              star=new String(readin1);
	    		}
	    		catch(Exception x){try{rs.closeRecordStore();}catch(Exception c){;}}
	    		try
	    		{
	                  // HST feeds sta, which is drawn on the timed-play score line.
	                  rs=RecordStore.openRecordStore("HST",true);
	                  byte[] readin2=rs.getRecord(1);
       	              rs.closeRecordStore();
       	              sta=new String(readin2);
	    	        }
	    		catch(Exception x){try{rs.closeRecordStore();}catch(Exception c){;}}
	    		
              
	    	}
	    	System.gc();
                    Font font=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	    	g.setFont(font); 
	    	// The box is as wide as the longest label, "Свободная игра: Нет", plus 4 pixels, so
	    	// every row fits inside it.
	    	wMenu=font.stringWidth(optionG[1])+font.stringWidth(janein[1])+4;
        	hMenu= font.getHeight()+4;
	    	// The background is drawn first so the header, labels and frames paint over it.
	    	g.drawImage(sc,0,0,Graphics.TOP|Graphics.LEFT);
	    	
	    	g.setColor(200,0,0);
	    	g.fillRect(0,0,w,hMenu);
	    	g.setColor(0,0,200);
                   g.drawString("Назад",w-2,getHeight()-2,Graphics.RIGHT | Graphics.BOTTOM);
                   g.drawString("Сохранить",2,getHeight()-2,Graphics.LEFT | Graphics.BOTTOM);
	    	g.drawString("Настройки"+REJ,w/2,1,Graphics.HCENTER|Graphics.TOP);
	    	g.drawString(record[0], xPos,yPos+sm*2,Graphics.HCENTER|Graphics.TOP);
	    	g.drawString(record[1]+sta,xPos,yPos+sm*3,Graphics.HCENTER|Graphics.TOP);
	    	g.drawString(record[2]+star,xPos,yPos+sm*4,Graphics.HCENTER|Graphics.TOP);
	    	for (int i=0;i<optionG.length;i++)
	    	{
	    		
	    		// The "Да" marks the active mode. TIME shows row 0 "Да" and row 1 "Нет", while
	    		// FREE swaps them through neinja.
	    		if (REJ == TIME)
        	    	{
	    			g.drawRect(xPos-wMenu/2,yPos+sm*i,wMenu,hMenu);
	    			g.drawString( optionG[i]+janein[i], xPos,yPos+sm*i,Graphics.HCENTER |Graphics.TOP  );
	    			 	    				    			
        	        }
        	        else
        	        { 
        	        	g.drawRect(xPos-wMenu/2,yPos+sm*i,wMenu,hMenu);
        	        	g.drawString(optionG[i]+neinja[i], xPos,yPos+sm*i,Graphics.HCENTER |Graphics.TOP  );
        	        	
        	        }
            }
	    	g.setColor(200,0,0);
	    	// A red frame is drawn over the black ones to mark the row at index.
	    	g.drawRect(xPos-wMenu/2,yPos+sm*index,wMenu,hMenu); 
	    	g.drawLine(0,getHeight()-font.getHeight()-2,w,getHeight()-font.getHeight()-2); 
	    	
	    	
	    }
	    public void keyPressed(int keyCode) 
	    {
			switch(keyCode)
			{
				// left soft key: store the selected mode
				case -1:
				   // The old store is removed first, so addRecord in save creates record 1, which
				   // sehen reads. Otherwise new records would get higher ids and the first saved
				   // mode would keep being loaded.
				   delete("Blase");
	    		   save();
					break;
				case  Canvas.KEY_POUND:
				case (-4): 	
			    	// Setting ein makes the next visit reread the mode and the scores.
			    	ein=true;
			    	midlet.m.display.setCurrent(heapgraph); 
				    break;
				case Canvas.KEY_NUM5:
	            case Canvas.KEY_STAR:
				    	// This only changes the shown mode, and nothing is stored until save runs.
				    	if(index==0)
				    	{
				    		REJ=TIME;
				    	}
				    	if(index==1)
				    	{
				    		REJ=FREE;
				    	}
				    	repaint();
				     	break;
	
				
                                case Canvas.KEY_NUM8:
                                case (-60):
                                    // index stays between 0 and the last option row.
                                    if(index<optionG.length-1)
                                    {
                                                 ++index;
                                    }
                                            repaint();
                                    break;
                                case Canvas.KEY_NUM2:
                                case (-59): 
                                    if(index>0)
                                    {
                                            --index;
                                    }
                                            repaint();
                                    break;
                                
                                    
                                
                        }	
                            
				
	
		}
	    	public int  getOption() 
                	{
		
		           return REJ;
	                }
		
                public void delete(String name)
	    {
	          try
	          {
	              // Any failure, such as a missing store, is ignored.
	              RecordStore.deleteRecordStore(name);
	                  
	          }
	          catch (Exception  e)
	          {
	  
	          }
	    
	            }
	    
	    public void save()
	    {
	       try
	       {  
	        
		    	 // The mode is stored as decimal text, so FREE becomes the byte '2' that paint
		    	 // checks for.
		    	 byte[] t=Integer.toString(REJ).getBytes();
	               rs=RecordStore.openRecordStore("Blase",true);
	                  rs.addRecord(t,0,t.length);  
	                  rs.closeRecordStore();
	            
	          }
	          catch (Exception  e)
	          {
	  
	          }
	    }
	    /**
	     * On any failure, such as a missing "Blase" store, buff keeps its earlier value.
	     */
	    public void sehen()
	    {
	          try
	          {
	              rs=RecordStore.openRecordStore("Blase",false);
	              buff=rs.getRecord(1);
	              rs.closeRecordStore();   
	          }
	          catch (Exception  e)
	          {
	  
	          }
	    }
    
    
}
