/*
 * Queues three tasks on the shared global executor and checks that they ran in submission order on
 * a thread named GlobalTask. Submitting an empty task and waiting up to 20 seconds for it acts as
 * a barrier: the three tasks have run by then only if the executor runs one task at a time, in
 * order.
 */
package app.executor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GlobalExecutorTest {
    @Test
    public void runsTasksOneByOneInOrderOnTheGlobalThread() throws Exception {
        // Synchronized because the tasks add to it from the executor thread while the test thread
        // reads it afterwards.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            // A copy of i, because the lambda needs an effectively final variable.
            int n = i;
            GlobalExecutor.execute(() -> seen.add(Thread.currentThread().getName() + n));
        }
        GlobalExecutor.getInstance().executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("GlobalTask0", "GlobalTask1", "GlobalTask2"), seen);
    }
}
