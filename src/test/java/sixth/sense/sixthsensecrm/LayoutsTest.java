/*
 * Inflates every file in the app's layout folder through its generated R.layout id, naming the
 * layout in the failure when one cannot be built.
 */
package sixth.sense.sixthsensecrm;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app's theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        // An activity's inflater, so that a layout's <fragment> is made too.
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = context.getLayoutInflater();
        // The folder is listed relative to the working directory; a file without a matching
        // R.layout field throws the checked NoSuchFieldException, which skips the catch and fails
        // the test without the layout name.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                assertNotNull(inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false));
            } catch (RuntimeException e) {
                throw new AssertionError("R.layout." + name, e);
            }
        }
    }
}
