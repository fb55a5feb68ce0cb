package com.alnovia.sceneengine.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.alnovia.sceneengine.recommend.db.RecommendSceneDao;
import com.alnovia.sceneengine.recommend.db.RecommendSceneDatabase;
import com.alnovia.sceneengine.recommend.db.RecommendSceneInfo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommend cache that SceneRecommendManager keeps per scene: a first ignore stores a row under its scene id,
 * a later change updates that row, and an id never stored reads back as none; a second ignore is stored too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendSceneCacheTest {

    @Test
    public void storesReadsAndUpdatesRowsBySceneId() throws Exception {
        RecommendSceneDao dao = RecommendSceneDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getDao();
        RecommendSceneInfo info = new RecommendSceneInfo();
        info.setSceneId("scene-7");
        info.setIgnoreTimes(1);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.insert(info, c));

        RecommendSceneInfo stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getRecommendSceneData("scene-7", c));
        assertTrue(stored.getId() > 0);
        assertEquals(1, stored.getIgnoreTimes());

        stored.setHasAdd(true);
        stored.setIgnoreTimes(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.update(stored, c));
        RecommendSceneInfo updated = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getRecommendSceneData("scene-7", c));
        assertTrue(updated.getHasAdd());
        assertEquals(0, updated.getIgnoreTimes());
        assertEquals(1, (long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getCount()));

        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getRecommendSceneData("other", c)));
    }

    @Test
    public void aSecondIgnoreIsStored() throws Exception {
        RecommendSceneDao dao = RecommendSceneDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getDao();
        try {
            SceneRecommendManager.INSTANCE.setSceneIgnoreTimes("scene-8", true);
            assertEquals(1, ignoreTimesOnceStored("scene-8", 1));
            SceneRecommendManager.INSTANCE.setSceneIgnoreTimes("scene-8", true);
            assertEquals(2, ignoreTimesOnceStored("scene-8", 2));
        } finally {
            // the database outlives the test in this process
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.clear(c));
        }
    }

    /** The stored ignore count of the scene once it reaches the count (the manager writes it in the background), else the last read. */
    private static int ignoreTimesOnceStored(String sceneId, int count) throws Exception {
        RecommendSceneDao dao = RecommendSceneDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getDao();
        int times = -1;
        for (int i = 0; i < 100 && times != count; i++) {
            Thread.sleep(50);
            RecommendSceneInfo stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getRecommendSceneData(sceneId, c));
            times = stored == null ? -1 : stored.getIgnoreTimes();
        }
        return times;
    }
}
