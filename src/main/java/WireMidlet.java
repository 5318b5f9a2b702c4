import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class WireMidlet extends javax.microedition.midlet.MIDlet implements CommandListener, ItemStateListener {
    private TextField User,Pass;
    private Display display;
    private Form fmMain;
    private Command cmExit;
    private DateField dfDate;
    private Spacer spacer;
    private Command cmlogin,select,options;
    public static final int AIRTIME=0; //index for choicegroup
    public static final int ELECTRICITY_BILL= 1; //index for choicegroup
    public static final int WATER_BILL= 2;//index for choicegroup
    public static final int BANK_BALANCE= 3; //index for choicegroup
    private long MAX_DISPLAY_TIME=0; 
    private Displayable nextScreen =null;
    private MIDlet midlet =null; 
    private volatile Thread splashThread =null;
    private Image splashImage =null;
    /** 
     * The WireMidlet constructor.
     */
    public WireMidlet() 
    {
        dfDate = new DateField("Date is:", DateField.DATE);
        dfDate.setDate(new Date());
        cmExit = new Command("Exit", Command.EXIT, 1);
        cmlogin= new Command("Login", Command.OK, 1);
        fmMain = new Form("WirePay");
        fmMain.addCommand(cmExit);
        spacer =new Spacer(20,20); 
        User =new TextField("UserName:","",20,0);
        Pass=new TextField("Password:","",20,TextField.PASSWORD);
        fmMain.setItemStateListener(this);
        fmMain.setCommandListener(new CommandListener(){//Inner class handles UI events for the login form.
                public void commandAction(Command c, Displayable d) {
                    String label= c.getLabel();
                    if (label.equals("Exit")) { //End MIDlet if the Exit command is pressed.
                        exitMidlet();
                    }else if (label.equals("Login")){
                        validateUser(User.getString(),Pass.getString());//gets the details entered for verification
                    } 
                }
            });
    }
     public void validateUser(String name,String password){
         if(name.equals("")&&password.equals("")){ menu(); }else{tryAgain();}//Displays menu page if the login details are accurate else, gives an error message.
     } 
     public void SplashScreen(long displayTime, Image splashImage, MIDlet midlet, Displayable nextScreen)
   {
  
     this.MAX_DISPLAY_TIME = displayTime;
     this.midlet = midlet;
     this.nextScreen = nextScreen;
     this.splashImage = splashImage;
   }

    /** 
     * Called when the MIDlet is started.
     */   
    protected void startApp(){
        display = Display.getDisplay(this);
        display.setCurrent(fmMain);
        fmMain.deleteAll();//a resume runs startApp again, so the items are taken off before they are appended.
        fmMain.append(dfDate);
        fmMain.append(spacer);
        fmMain.append(User);
        fmMain.append(Pass);
        fmMain.addCommand(cmlogin);
    }

    /**
     * Called when the MIDlet is temporarily paused.
     */
    protected void pauseApp() {}

    /**
     * Called when the MIDlet is permanently terminated.
     * @param unconditional whether termination is forced or negotiated
     * @throws MIDletStateChangeException 
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {}

    /** 
     * Called by Java ME when a user interacts with an interactive screen element
     * displayed by the MIDlet.
     */
    public void commandAction(Command c, Displayable d) {
        String label = c.getLabel();
        if (label.equals("Exit")) {
                try {
                    destroyApp(true);

                } catch (MIDletStateChangeException ex) {
                    ex.printStackTrace();
                }
            }else if (label.equals("Login")){
            validateUser(User.getString(),Pass.getString());//gets the details entered for verification.
        }
    }

    /**
     * Called by Java ME when the contents of an Item are changed.
     */
    public void itemStateChanged(Item item) {
    }
    private void menu(){
        final Form fl=new Form("Help"); //creates a form for the menu page
        final ChoiceGroup cg=new ChoiceGroup("Choose One",ChoiceGroup.EXCLUSIVE);
        cg.append("Airtime",null);
        cg.append("Electricity Bill",null);
        cg.append("Water Bill",null);
        cg.append("Bank Balance",null);
        fl.append(cg);
        select =new Command("Select",Command.OK,1);
        fl.addCommand(select);
        options=new Command("Options",Command.HELP,1);//creates options command that opens the help section
        fl.addCommand(options);
        fl.setCommandListener(new CommandListener(){//inner class for the menu page
           public void commandAction(Command c, Displayable d) {
                String label= c.getLabel();
                if (label.equals("Select")){
                    int index = cg.getSelectedIndex();//gets the index(0,1,2..)
                    if(index==AIRTIME){      //activates airtime page if index=0                   
                        airTime();
                    }
                    if(index==ELECTRICITY_BILL){ //activates Electric bill payment page if index=1
                        elecBill();
                    }
                    if(index==WATER_BILL){ //activates Water bill payment page if index=2
                        waterbill();
                    }
                    if(index==BANK_BALANCE){ //activates Bank Balance page if index=3
                        bankBal();
                    }
                }else if (label.equals("Options")){
                    help();
                }
           }
        });
        fl.setItemStateListener(this);
        display.setCurrent(fl);//sets the current display to the new menu form.
    }
    
    public void airTime(){
        final Form fg=new Form("Fill Amount To Top Up");//Airtime top up form
          final TextField Amount=new TextField("Amount:","",15,TextField.NUMERIC);//amount field for topup
          final TextField Phonenumber=new TextField("PhoneNumber:","",15,TextField.NUMERIC);//phonenumber field for topup
          final Spacer sp=new Spacer(20,20);//spacer
          final Command ex=new Command("Exit",Command.EXIT,1);//exit command for payment page
          final Command sn=new Command("Send",Command.OK,1);
          fg.append(Amount);
          fg.append(Phonenumber);
          fg.append(sp);
          fg.addCommand(ex);
          fg.addCommand(sn);
          fg.setCommandListener(new CommandListener(){//inner class handles UI events for the Top up form.
                public void commandAction(Command c, Displayable d) {
                    String label= c.getLabel();
                    if (label.equals("Exit")) { //End MIDlet if the Exit command is pressed.
                        exitMidlet();
                    }else if (label.equals("Send")){
                        tryAgain();//shows the error alert
                    }
                }
            });
          display.setCurrent(fg);
    }
    public void help(){
        final Form hf=new Form("Help"); //creates a form for helpsection
        final TextField hl=new TextField("Content","Select from the choicegroup",30,TextField.UNEDITABLE);
        final Command bk=new Command("Back",Command.BACK,1);//backcommand for helpsection
        final Command ex=new Command("Exit",Command.EXIT,1);//creates exit command for help section
        hf.append(hl);
        hf.addCommand(bk);
        hf.addCommand(ex);
        hf.setCommandListener(new CommandListener(){//inner class handles UI events for the Help form.
            public void commandAction(Command c,Displayable d){
                String label= c.getLabel();
                if (label.equals("Back")){menu();//Back shows the menu again.
                }else if (label.equals("Exit")){
                    exitMidlet();
                }
            }
        });
        display.setCurrent(hf);//sets the current display to the new help form.
    }
    public void elecBill(){
        final Form df=new Form("Electric Bill");//Electric bill payment form
        final TextField Contract=new TextField("Bill No:","",10,TextField.NUMERIC);//Electric bill number
        final TextField name=new TextField("Name:","",15,TextField.ANY);//name of customer.
        final TextField amount=new TextField("Amount:","",20,TextField.NUMERIC);//amount to be paid.
        final TextField pid=new TextField("PID:","",10,TextField.PASSWORD);//person identification for electric bill.
        final Command sn=new Command("Send",Command.OK,1);//command for submit
        final Command ex=new Command("Exit",Command.EXIT,1);//command for exit
        df.append(Contract);
        df.append(name);
        df.append(amount);
        df.append(pid);
        df.addCommand(sn);
        df.addCommand(ex);
        df.setCommandListener(new CommandListener(){//inner class handles UI events for the Electric bill form.
           public void commandAction(Command c,Displayable d){
               String label = c.getLabel();
               if(label.equals("Send")){//shows the error alert.
                   tryAgain();
               }else if(label.equals("Exit")){
                   exitMidlet();
               }
           } 
        });
        display.setCurrent(df);
    }
    public void waterbill(){
        final Form wf=new Form("Water Bill");//Water bill form
        final TextField Contract=new TextField("Bill No:","",10,TextField.NUMERIC);//Water bill number
        final TextField name=new TextField("Name:","",15,TextField.ANY);//name of customer
        final TextField amount=new TextField("Amount:","",20,TextField.NUMERIC);//amount to be paid
        final TextField pid=new TextField("PID:","",10,TextField.PASSWORD);//person identification for water bill
        final Command sn=new Command("Send",Command.OK,1);//command for submit
        final Command ex=new Command("Exit",Command.EXIT,1);//command for exit
        wf.append(Contract);
        wf.append(name);
        wf.append(amount);
        wf.append(pid);
        wf.addCommand(sn);
        wf.addCommand(ex);
        wf.setCommandListener(new CommandListener(){//inner class handles UI events for the water bill form.
           public void commandAction(Command c,Displayable d){
               String label = c.getLabel();
               if(label.equals("Send")){//shows the error alert.
                   tryAgain();
               }else if(label.equals("Exit")){
                   exitMidlet(); //End MIDlet if the Exit command is pressed.
               }
           } 
        });
        display.setCurrent(wf);
    }
    public void bankBal(){
        final Form bl=new Form("Bank Account");
        final TextField accno=new TextField("Account Number:","",15,TextField.NUMERIC);
        final TextField na=new TextField("Name:","",15,TextField.ANY);
        final TextField bal=new TextField("Balance:","",15,TextField.NUMERIC);
        final Command ex=new Command("Exit",Command.CANCEL,1);
        final Command sn=new Command("Send",Command.OK,1);
        bl.append(accno);
        bl.append(na);
        bl.append(bal);
        bl.addCommand(ex);
        bl.addCommand(sn);
        bl.setCommandListener(new CommandListener(){//inner class handles UI events for the bank balance form.
           public void commandAction(Command c,Displayable d){
               String label = c.getLabel();
               if(label.equals("Exit")){
                   exitMidlet();
               }else if(label.equals("Send")){
                   tryAgain();
               }
           } 
        });
        display.setCurrent(bl);
    }
    private void tryAgain(){
        final Alert error = new Alert("Login Incorrect", "Please try again",null,AlertType.ERROR);
        error.setTimeout(Alert.FOREVER);//Displays until the user dismisses it
        User.setString("");//empties the content of this TextField after being set.
        Pass.setString("");//empties the content of this TextField after being set.
        display.setCurrent(error,fmMain);//Displays the current Alert.
    }
    public void exitMidlet(){ //Terminates Midlet
        try{
            switchDisplayable(null,null);
            destroyApp(true);
            this.notifyDestroyed();
        }catch(MIDletStateChangeException ex){
            ex.printStackTrace();}
    }
    public void switchDisplayable(Alert alert,Displayable nextDisplayable){
        Display currentDisplay =getDisplay();
        if(alert == null){currentDisplay.setCurrent(nextDisplayable);}
        else{currentDisplay.setCurrent(alert,nextDisplayable);}
   }
    public Display getDisplay(){return Display.getDisplay(this);}
}
