/*
 * Signs in and shares through GameSdk, which works through SocialManager's loaded agents, and
 * collects the answers from a result listener into a queue. The first login shows the case where
 * no agent is loaded. A private loader is then invoked by reflection to load PlatformAgent by its
 * class name. The finally block empties the manager's agent list again, because the manager is a
 * singleton that outlives the test.
 */
package com.torletor.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.agent.sdk.platform.PlatformAgent;
import com.yh.zdbb.mi.StartedGame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.cdkey.GameSdk;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Test
    public void theGameSignsInAndSharesThroughTheAgentOfTheType() throws Exception {
        try (StartedGame started = new StartedGame()) {
            BlockingQueue<String> answers = new LinkedBlockingQueue<>();
            // The listener may be called from another thread, so answers go through a blocking
            // queue read with a 5 s timeout; a timeout gives null and the assertion fails.
            GameSdk.ResultListener listener = (success, msg) -> answers.add(success + " " + msg);
            // the agents' config is named by hidden strings: no agent is loaded, and a login fails
            GameSdk.getInstance().login(1, listener);
            // With no agent loaded, the login answers false with an empty message.
            assertEquals("false ", answers.poll(5, TimeUnit.SECONDS));

            // past that stop, the manager's own loader loads an agent by its class name
            Method load = SocialManager.class.getDeclaredMethod("loadAgent", String.class);
            load.setAccessible(true);
            load.invoke(SocialManager.getInstance(), PlatformAgent.class.getName());
            try {
                GameSdk.getInstance().loginAndGetUserInfo(1, listener);
                assertTrue(answers.poll(5, TimeUnit.SECONDS).startsWith("true {\"openid\":"));
                assertTrue(GameSdk.getInstance().isSupportSocialAgent(1));

                // a share names its agent's type under the key as it is in this build (a hidden string: "")
                HashMap<String, String> share = new HashMap<>();
                share.put("", "1");
                share.put("title", "level 3");
                GameSdk.getInstance().share(share);
                // The share is handled off the test thread; this polls the Social log up to 50
                // times at 100 ms, about 5 s, for the first line starting with share.
                for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Social").stream().noneMatch(l -> l.msg.startsWith("share")); i++) {
                    Thread.sleep(100);
                }
                assertTrue(ShadowLog.getLogsForTag("Social").stream().anyMatch(l -> l.msg.contains("title=level 3")));
            } finally {
                Field agents = SocialManager.class.getDeclaredField("agents");
                agents.setAccessible(true);
                ((List<?>) agents.get(SocialManager.getInstance())).clear();
            }
        }
    }
}
