/*
 * Checks that UsageTimer's first getUsedTime returns 0 and later calls return the total since
 * then: 3000 after 3 s, then 3500 after another 0.5 s, not the 500 since the last call.
 */
package app.usage;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.zenlanor.cma.AppTestRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppTestRunner.class)
public class UsageTimerTest {
    @Test
    public void firstCallAddsNothingThenTimeAccumulates() {
        UsageTimer timer = UsageTimer.getInstance();
        long start = timer.getUsedTime();
        assertEquals(0, start);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        assertEquals(3000, timer.getUsedTime());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertEquals(3500, timer.getUsedTime());
    }
}
