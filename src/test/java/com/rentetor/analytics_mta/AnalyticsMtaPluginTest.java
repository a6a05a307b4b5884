/*
 * Drives the analytics channel of a fresh example host and compares the StatService log lines that
 * each call leaves.
 */
package com.rentetor.analytics_mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentetor.example.ExampleHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsMtaPluginTest {
  static final String CHANNEL = "com.rentetor/analytics_mta";
  ExampleHost host;

  @Before
  public void start() {
    host = new ExampleHost().start();
  }

  static List<String> logs() {
    List<String> messages = new ArrayList<>();
    ShadowLog.getLogsForTag("StatService").forEach(item -> messages.add(item.msg));
    return messages;
  }

  @Test
  public void initializeTracksTheActivities() {
    assertEquals("success null", host.call(CHANNEL, "initialize", null).text);
    // The host's activity was resumed in start, before initialize, so only this second activity's
    // resume and pause are logged.
    Robolectric.buildActivity(Activity.class).setup().pause();
    assertEquals(List.of("tracking activities of com.rentetor.example", "resume android.app.Activity", "pause android.app.Activity"), logs());
  }

  @Test
  public void logEventWithItsNameAsProperty() {
    assertEquals("success null", host.call(CHANNEL, "logEvent", Map.of("eventName", "share")).text);
    assertEquals(List.of("event share {eventName=share}"), logs());
    // Without eventName the call fails and comes back as an error reply.
    assertTrue(host.call(CHANNEL, "logEvent", Map.of()).text.startsWith("error"));
  }

  @Test
  public void pageVisitTimedByName() {
    assertEquals("success null", host.call(CHANNEL, "enterPage", Map.of("pageName", "home")).text);
    // Moves the clock that SystemClock.elapsedRealtime reads, so the page duration is exactly 1500
    // ms.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
    assertEquals("success null", host.call(CHANNEL, "leavePage", Map.of("pageName", "home")).text);
    assertEquals(List.of("begin page home", "end page home after 1500 ms"), logs());
  }
}
