package probe;
import android.graphics.Typeface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test public void font() {
        System.out.println("GRAPHICS " + System.getProperty("robolectric.graphicsMode"));
        Typeface t = Typeface.create("宋体", Typeface.BOLD);
        System.out.println("create ok " + t);
        try { Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "font/yuehei.ttf"); System.out.println("asset ok"); }
        catch (Throwable e) { System.out.println("asset fail " + e); }
    }
}
