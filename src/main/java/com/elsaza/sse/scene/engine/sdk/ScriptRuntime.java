/*
 * Wraps one Script and the Siddhi app runtime built from its query text, deciding whether the
 * script may fire and serializing its runs. createScriptRunTime builds the runtime and restores
 * the fired flag from AppHolder history; start registers it with AppHolder and starts Siddhi.
 * Firing limits come from a per-device frequency file that checkFrequency reads and prunes and
 * recordFrequency writes. trylockScript, tryUnlockScript and unlockScript form a lock released
 * after the script's actions finish, and unlockScript also clears the stream results that
 * streamFulfilAtMatchType evaluates.
 */
package com.elsaza.sse.scene.engine.sdk;

import com.elsaza.sse.scene.engine.sdk.script.Script;
import com.elsaza.sse.scene.engine.sdk.script.ScriptUnlockMsg;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.siddhi.core.SiddhiAppRuntime;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class ScriptRuntime {

  private Script script; //执行脚本
  private AtomicReference<String> sessionId = new AtomicReference<>("");
  /**
   * Lock flag: true while a run holds the script; set by trylockScript, cleared by unlockScript.
   */
  private AtomicBoolean siddhiAppState = new AtomicBoolean(false);
  /**
   * Actions still pending in the current run; seeded from getActionNum on lock, counted down by
   * tryUnlockScript.
   */
  private AtomicInteger actionCount = new AtomicInteger(0);
  /**
   * True once the script has fired or history says it has; frequency type 2 refuses further runs
   * while it is set.
   */
  private boolean scriptOntTimeState;
  private AppHolder appHolder;
  private SiddhiAppRuntime siddhiAppRuntime;
  /**
   * Epoch seconds of the last appended type-3 record, used to throttle appends.
   */
  private long lastRecordTimeSecond = 0;
  /**
   * Per-stream check results for the current run, emptied on unlock.
   */
  private ConcurrentHashMap<String, Boolean> streamCheckRetMap = new ConcurrentHashMap<>();

  private Map<String, Boolean> streamConditionsMap = Maps.newConcurrentMap();

  private String sucSinkId;

  private Set<String> matchStreams =  new HashSet<>();

  private String matchType = "";



  public static ScriptRuntime createScriptRunTime(Script script,
      AppHolder appHolder) {
    String siddhi = script.getSiddhi();
    SiddhiAppRuntime siddhiAppRuntime = appHolder.getSiddhiManager()
        .createSiddhiAppRuntime(siddhi);

    ScriptRuntime scriptRuntime = new ScriptRuntime();
    scriptRuntime.setScript(script);
    scriptRuntime.setSiddhiAppRuntime(siddhiAppRuntime);
    scriptRuntime.setAppHolder(appHolder);

    // Restores the fired state so a type-2 script that already ran stays blocked after
    // re-creation.
    boolean scriptHistoryOneTimeState = appHolder
        .getScriptHistoryOneTimeState(script.getId());
    if (scriptHistoryOneTimeState) {
      scriptRuntime.setScriptOntTimeState(true);
    }

    return scriptRuntime;
  }

  private Map<String, String> extraFileParams() {
    Map<String,String> extraParams  = Maps.newHashMap();
    extraParams.put("device_id", appHolder.getDeviceId());
    return extraParams;
  }

  /**
   * Type 2 allows a run only before the first firing; type 3 allows fewer than getFrequencyNum
   * firings within the last getFrequencyDay days. Any other type, and any error while reading the
   * file, allows the run.
   */
  public boolean checkFrequency() {
    switch (script.getFrequencyType()) {
      case 2:
        return !checkOneTime();
      case 3:
        // Locked so concurrent read-prune-rewrite passes on the same file do not interleave.
        synchronized (this) {
          try {
            String framePath = frequencyPath();
            LocalDate tenDayBefore = LocalDate.now().minusDays(script.getFrequencyDay());

            List<String> lastDateList = Lists.newArrayList();

            // Keeps records whose date is after the cutoff; e.g. frequencyDay 10 on the 20th keeps
            // dates from the 11th on, and peek collects them for the rewrite.
            long count = appHolder.FILE.readLines(framePath,extraFileParams()).stream().map(LocalDateTime::parse)
                .filter(parsedLastDateTime -> parsedLastDateTime.toLocalDate().isAfter(tenDayBefore))
                .peek((parsedLastDateTime) -> lastDateList.add(parsedLastDateTime.toString()))
                .count();

            String lastDateListStr = String.join("\n", lastDateList);
            // Rewrites the file with only the kept records, dropping expired ones.
            appHolder.FILE.writeText(frequencyPath(),lastDateListStr,extraFileParams());

            // With frequencyNum 3 and three kept records this returns false.
            return !(count >= script.getFrequencyNum());
          } catch (Exception exception) {
            appHolder.LOG.error("checkFrequency error", exception);
          }
        }
        return true;
      default:
        return true;
    }
  }


  public boolean checkOneTime() {
    return scriptOntTimeState;
  }

  public boolean checkToday() throws FileNotFoundException {
    List<String> list = appHolder.FILE.readLines(frequencyPath(),extraFileParams());
    if (list != null && list.size() > 0) {
      // LocalDateTime text begins with the ISO date, so a prefix match finds records made today.
      return list.stream().anyMatch(s -> s.startsWith(LocalDate.now().toString()));
    } else {
      return false;
    }
  }

  public boolean checkValid() {
    return StringUtils.isNotBlank(this.script.getSiddhi());
  }

  public String frequencyPath() {
    return String.format("%s.%s.application.frequency", appHolder.getDeviceId(),script.getId());
  }

  public String getName() {
    return siddhiAppRuntime.getName();
  }

  /**
   * Missing and false entries both give false.
   */
  public Boolean getStreamConditionState(String streamName){
    if(streamConditionsMap.containsKey(streamName) && streamConditionsMap.get(streamName)){
      return true;
    }
    return false;
  }


  public void recordFrequency() throws IOException {
    this.scriptOntTimeState = true;
    switch (script.getFrequencyType()) {
      case 1:
      case 2:
        // Types 1 and 2 keep a single timestamp, overwriting any earlier one.
        appHolder.FILE.writeText(frequencyPath(), String.valueOf(LocalDateTime.now()),extraFileParams());
        break;
      case 3:
        LocalDateTime now = LocalDateTime.now();
        // A fixed offset is fine here since the value is only compared with earlier values
        // computed the same way.
        long second = now.toEpochSecond(ZoneOffset.ofHours(8));
        // skip records closer than two seconds to the previous one
        if (second - lastRecordTimeSecond > 2) {
          appHolder.FILE.appendText(frequencyPath(), String.valueOf(now),extraFileParams());
          lastRecordTimeSecond = second;
        }
        break;
      default:
        break;
    }
  }

  //适配流匹配
  public boolean streamFulfilAtMatchType() {
    if (this.streamCheckRetMap == null) {
      return false;
    }
    // With no required streams and no results the condition counts as met; an unknown matchType
    // gives false.
    if (matchStreams.size() == streamCheckRetMap.size()
        && matchStreams.size() == 0) {
      return true;
    } else if ("one".equalsIgnoreCase(matchType)) {
      return matchStreams.stream().anyMatch(s -> streamCheckRetMap.containsKey(s)
          && streamCheckRetMap.get(s));
    } else if ("all".equalsIgnoreCase(matchType)) {
      // "all" also needs the result map to hold exactly as many entries as there are required
      // streams.
      return streamCheckRetMap.size() == matchStreams.size()
          && matchStreams.stream().allMatch(s -> streamCheckRetMap.containsKey(s)
          && streamCheckRetMap.get(s));
    }

    return false;
  }

  public void shutdown() {
    appHolder.shutdownSiddhiApp(script.getId());
  }

  public void start() {
    appHolder.putScriptRunTime(script.getId(), this);
    siddhiAppRuntime.start();
  }

  public void tryUnlockScript() {

    // Only the call that brings the count to exactly zero unlocks, with code 2; later calls go
    // negative and do nothing.
    int actionCode = actionCount.decrementAndGet();
    if (actionCode == 0) {
      appHolder.LOG.error("tryUnlockScript:: === 0 ");
      unlockScript(2);
    } else {
      appHolder.LOG.error("tryUnlockScript:: != 0 ");
    }
  }


  public boolean trylockScript() {
    appHolder.LOG.debug("trylockScript");
    // Compare-and-set lets exactly one caller acquire; others get false until unlockScript runs.
    if (this.siddhiAppState.compareAndSet(false,true)){
      this.actionCount.set(this.script.getActionNum());
      return true;
    }else {
      return false;
    }
  }

  public void unlockScript(int manualUnlock) {
    actionCount.set(0);
    appHolder.LOG.debug("unlockScript");

    this.streamCheckRetMap.clear();
    this.sessionId.set("");
    // The flag is cleared only after the results and session id are reset, then listeners are told
    // with the given unlock code.
    this.siddhiAppState.set(false);

    ScriptUnlockMsg scriptUnlockMsg = new ScriptUnlockMsg(script.getSceneId(),script.getScriptId(),manualUnlock);
    scriptUnlockMsg.setScriptId(script.getScriptId());
    scriptUnlockMsg.setSceneId(script.getSceneId());
    appHolder.notifyScriptUnlock(scriptUnlockMsg);


  }
}
