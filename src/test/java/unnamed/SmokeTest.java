package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class SmokeTest {
    @Test
    public void starts() {
        App app = Phone.start();
        Phone.paint();
        assertSame(app.session, Phone.screen());
        Phone.keys(-6);
        System.out.println(Phone.screen() + " " + ((Form) Phone.screen()).items.size());
        Phone.keys(-5);
        System.out.println(Phone.screen());
        Phone.keys(50, 50);
        System.out.println(Phone.screen().selected);
    }
}
