/*
 * Entry point of the MIDlet, which builds every screen and switches the display among them. The
 * constructor publishes the instance in the static m and creates the splash, HeapGraph, options
 * and game screens. startApp obtains the Display, shows the splash and builds the about form. The
 * show methods change the current screen and need startApp to have run first.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class midlet extends MIDlet implements CommandListener
{
        
	public Display display;
	public Form f;
	public Command ok,back;
	public HeapGraph heap;
        public Splash splash;
        public options o;
        public game g;
        /**
         * Other screens, such as options, reach display through this field.
         */
        public static midlet m;
	public midlet()
	{
            m=this;

            splash=new Splash();
	    heap=new HeapGraph();
	    o=new options();
	    g=new game();
	    
	}

	public void destroyApp(boolean arg0) 
	{
		notifyDestroyed();
	}

	public void pauseApp() 
	{
	}
	/**
	 * Each call shows the splash again and rebuilds the commands and the about form.
	 */
	public void startApp() 
	{
		
		display=Display.getDisplay(this);
		display.setCurrent(splash); 
		ok=new Command("Понятно",Command.OK,1);			        
		back=new Command("Назад",Command.CANCEL,1);
			 
		f=new Form("Об игре");
	
		
                
		f.addCommand(ok);
		f.addCommand(back);
		f.setCommandListener(this);
		f.append("Blase-Пузырь\n\n" +
				 "Нужно лопать пузыри поднимающиеся со дна моря, пузыри с буквами это бонусы.\n\n" +
				 "Режимы:\n" +
				 "В игре 2 режима 'на время' и 'Свободная игра'." +
				 "В 1 режиме у вас есть 60 сек. чтобы лопнуть как можно больше пузырей.\n" +
				 "Во 2 режиме вы можете нет ограничения по времени." +
				 "Чтобы установить режим нужно зайти в настройки поставить напротив нужного 'да' и нажать 'Сохранить'.\n\n" +
				 "Автор:\n"+"Иванов Иван [Player] потдержать меню можно кинув денюшку "+
				 "на WM кошелек: R000000000000.\n"+
				 "Заходите на мой сайт-site.example :)." );
				 
															    
	}
	 public void commandAction(Command c, Displayable d) 
	 {
	        // Both commands leave the about form and return to the heap graph screen.
	        if (c== ok ) 
	        {
	      	display.setCurrent(heap);
	         }
	                
            if(c==back)
            {
          	display.setCurrent(heap);
            }
           
                
               
                
	 }
	 /**
	  * Needs startApp to have run first, since f and display are null until then.
	  */
	 public void showAbout()
	    {
	        display.setCurrent(f);  
	    }
                    public void showGame()
                    {
		    display.setCurrent(g);
                     
                    }
                    public  void showOptions()
                    {
                        display.setCurrent(o);
                    }
     
}
