/*
 * Drives WireMidlet through MicroEmulator's headless launcher and checks its screens as a user
 * would meet them. Before each test, start launches the MIDlet and waits for the login form titled
 * WirePay. The helpers read the current Displayable through MIDletBridge, fire commands by their
 * label, and poll until the screen changes. Because login, choose and press chain together, one
 * call can reach the menu, a payment form or help. assertLeft polls until the running MIDlet is no
 * longer WireMidlet.
 */
import static org.junit.Assert.*;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Runs WireMidlet in MicroEmulator's headless host and presses its commands as soft keys do. */
public class WireMidletTest {

    @Before
    public void start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "WireMidlet"});
        // Polls up to 250 times at 20 ms, about five seconds. If the login form never appears, the
        // loop ends without failing, and the casts or assertions in the test fail instead.
        for (int t = 0; t < 250 && !(shown() instanceof Form && "WirePay".equals(shown().getTitle())); t++) {
            Thread.sleep(20);
        }
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static Displayable shown() {
        // Returns null until the emulator has a MIDlet access, so the wait loop in start can call
        // it before launch finishes.
        return MIDletBridge.getMIDletAccess() == null ? null : access().getCurrent();
    }

    private static String commands() {
        StringBuilder s = new StringBuilder();
        // Labels are joined by single spaces in the order the current UI lists them, giving
        // strings such as "Exit Login".
        for (Object ui : access().getCurrentUI().getCommandsUI()) {
            s.append(((CommandUI) ui).getCommand().getLabel()).append(' ');
        }
        return s.toString().trim();
    }

    private static String labels(Displayable d) {
        Form f = (Form) d;
        // Builds the title, a colon, then each item's label after a space. An item without a label
        // appends "null", which is why the login form reads "WirePay: null null UserName:
        // Password:".
        StringBuilder s = new StringBuilder(f.getTitle()).append(':');
        for (int i = 0; i < f.size(); i++) {
            s.append(' ').append(f.get(i).getLabel());
        }
        return s.toString();
    }

    /** Presses the command with this label on the Displayable shown and returns what is shown next. */
    private static Displayable press(String label) throws InterruptedException {
        Displayable before = shown();
        for (Object ui : access().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                // The command is delivered with the Displayable that was current, as a soft key
                // press would deliver it.
                access().commandAction(c, before);
                // Waits up to about two seconds for a new Displayable. If the command keeps the
                // same screen, that screen is returned after the wait.
                for (int t = 0; t < 100 && shown() == before; t++) {
                    Thread.sleep(20);
                }
                return shown();
            }
        }
        // Failing here lists the labels that were available, such as "no Send among Exit Login".
        throw new AssertionError("no " + label + " among " + commands());
    }

    private static Displayable login(String user, String password) throws InterruptedException {
        // Items 2 and 3 are the UserName and Password fields, after the two unlabelled items at 0
        // and 1.
        Form f = (Form) shown();
        ((TextField) f.get(2)).setString(user);
        ((TextField) f.get(3)).setString(password);
        return press("Login");
    }

    private static Displayable choose(int index) throws InterruptedException {
        // Empty credentials are the only pair these tests expect to be accepted, so they are used
        // to reach the menu.
        Form menu = (Form) login("", "");
        ((ChoiceGroup) menu.get(0)).setSelectedIndex(index, true);
        return press("Select");
    }

    private static void assertRefusedThenBackToLogin(Displayable d) throws InterruptedException {
        Alert alert = (Alert) d;
        assertEquals("Login Incorrect", alert.getTitle());
        assertEquals("Please try again", alert.getString());
        // Dismissing the alert should lead back to the login form with both text fields emptied.
        Form f = (Form) press(Alert.DISMISS_COMMAND.getLabel());
        assertEquals("WirePay", f.getTitle());
        assertEquals("", ((TextField) f.get(2)).getString());
        assertEquals("", ((TextField) f.get(3)).getString());
    }

    private static void assertLeft() throws InterruptedException {
        // Gives the emulator about two seconds to leave WireMidlet before the assertion below.
        for (int t = 0; t < 100 && MIDletBridge.getCurrentMIDlet() instanceof WireMidlet; t++) {
            Thread.sleep(20);
        }
        assertFalse("WirePay still runs", MIDletBridge.getCurrentMIDlet() instanceof WireMidlet);
    }

    @Test
    public void startsOnLoginFormWithTodaysDateAndResumesThere() throws Exception {
        assertEquals("WirePay: null null UserName: Password:", labels(shown()));
        assertEquals("Exit Login", commands());
        Calendar shownDay = Calendar.getInstance();
        shownDay.setTime(((DateField) ((Form) shown()).get(0)).getDate());
        Calendar today = Calendar.getInstance();
        // Only the day of the year is compared, so the time of day held in the DateField does not
        // matter.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), shownDay.get(Calendar.DAY_OF_YEAR));
        // Pausing and starting again checks that a resume still shows the login form.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals("WirePay: null null UserName: Password:", labels(shown()));
    }

    @Test
    public void emptyLoginOpensMenu() throws Exception {
        ChoiceGroup cg = (ChoiceGroup) ((Form) login("", "")).get(0);
        assertEquals("Choose One", cg.getLabel());
        assertEquals(4, cg.size());
        assertEquals("Airtime Electricity Bill Water Bill Bank Balance",
                cg.getString(0) + " " + cg.getString(1) + " " + cg.getString(2) + " " + cg.getString(3));
        assertEquals("Select Options", commands());
    }

    @Test
    public void anyUserNameOrPasswordIsRefusedAndEmptied() throws Exception {
        assertRefusedThenBackToLogin(login("jane", ""));
        assertRefusedThenBackToLogin(login("", "secret"));
    }

    @Test
    public void selectOpensEachPaymentFormWhoseSendIsRefused() throws Exception {
        String[] forms = {
            "Fill Amount To Top Up: Amount: PhoneNumber: null",
            "Electric Bill: Bill No: Name: Amount: PID:",
            "Water Bill: Bill No: Name: Amount: PID:",
            "Bank Account: Account Number: Name: Balance:",
        };
        for (int i = 0; i < forms.length; i++) {
            // Menu index i must open the form whose labels are forms[i], in the order Airtime,
            // Electricity Bill, Water Bill, Bank Balance.
            assertEquals(forms[i], labels(choose(i)));
            assertTrue(commands().contains("Send") && commands().contains("Exit"));
            // Send shows the same refusal alert as a bad login, which then returns to the login
            // form.
            assertRefusedThenBackToLogin(press("Send"));
        }
    }

    @Test
    public void bankBalanceNameTakesLetters() throws Exception {
        TextField name = (TextField) ((Form) choose(3)).get(1);
        name.setString("Jane Doe");
        assertEquals("Jane Doe", name.getString());
    }

    @Test
    public void optionsOpensHelpAndBackReturnsToMenu() throws Exception {
        login("", "");
        Form help = (Form) press("Options");
        assertEquals("Help: Content", labels(help));
        assertEquals("Back Exit", commands());
        assertEquals("Choose One", ((Form) press("Back")).get(0).getLabel());
    }

    @Test
    public void exitOnLoginFormEndsWirePay() throws Exception {
        press("Exit");
        assertLeft();
    }

    @Test
    public void exitOnPaymentFormsAndHelpEndsWirePay() throws Exception {
        for (int i = 0; i < 4; i++) {
            choose(i);
            press("Exit");
            assertLeft();
            // Relaunches WireMidlet after each exit so the next iteration has a running MIDlet to
            // log in to.
            start();
        }
        login("", "");
        press("Options");
        press("Exit");
        assertLeft();
    }
}
