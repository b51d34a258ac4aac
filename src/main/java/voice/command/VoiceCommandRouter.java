/*
 * Turns recognised speech text into a command name with an optional numeric parameter, and maps
 * command names to spoken reply text in one of three languages. Two matching paths share the
 * static tables: parseAll and parse lowercase the text and test it against the regex table that
 * setMode fills for the chosen language, while detectCommand requires one of several fixed wake
 * words and then scans the keyword rules built in the static block. getResponse looks up a command
 * name in the reply table, and extractParameter uses the wake-word regex chosen by setMode to
 * return the text that follows the wake word. All state is static and shared by every caller, and
 * parse matches nothing until setMode has been called with 0, 1 or 2.
 */
package voice.command;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static tables and static methods, so every caller shares one rule set, one reply set
 * and one pattern table; a setMode call changes what all later parse and extractParameter calls
 * see.
 */
public class VoiceCommandRouter {

    // Key: the command name. Value: the rule (actions and objects) that detects that command.
    private static ArrayMap<String, CommandRule> rules = new ArrayMap<>();

    // response strings per command, one entry per language
    private static ArrayMap<String, ArrayList<String>> responses = new ArrayMap<>();

    // regex patterns for parsing commands
    private static Hashtable<String, String> patterns = new Hashtable<>();

    // never assigned, so it stays null and marks that no pattern matched
    private static String noCommand;

    /**
     * Wake-word regex read by extractParameter: group 1 holds the wake-word alternatives and group
     * 2 captures everything after them. setMode replaces it for modes 0, 1 and 2, and this English
     * form needs exactly one space between the wake word and the rest.
     */
    private static String commandPattern= "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

    /**
     * Last value passed to setMode; only 0, 1 and 2 load patterns, so leaving it at its default 0
     * does not by itself fill the pattern table.
     */
    public static int mode = 0;

    static {
        // Each rule lists action words and object words that detectCommand looks for as plain
        // substrings. These readout rules call allowObjectOnly, and detectCommand accepts a rule
        // whose isObjectOnlyAllowed is true as soon as any object is found, with no action needed.
        // Matching is case-sensitive, so the object CPU matches only uppercase letters in the
        // command.
        CommandRule cpuPerformance = new CommandRule();
        cpuPerformance.allowObjectOnly();
        cpuPerformance.getActions().addAll(Arrays.asList("显示", "当前"));
        cpuPerformance.getObjects().addAll(Arrays.asList("CPU", "CPU利用率","CPU使用率"));
        // The map key is the command name detectCommand returns, and the same names key the
        // responses table, so each rule built here has a reply entry.
        rules.put("cpuusage", cpuPerformance);

        CommandRule gpuPerformance = new CommandRule();
        gpuPerformance.allowObjectOnly();
        gpuPerformance.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuPerformance.getObjects().addAll(Arrays.asList("GPU利用率","GPU使用率","显卡利用率","显卡使用率"));
        rules.put("gpuusage", gpuPerformance);

        CommandRule gpuFps = new CommandRule();
        gpuFps.allowObjectOnly();
        gpuFps.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuFps.getObjects().addAll(Arrays.asList("帧率", "fps"));
        rules.put("fps", gpuFps);

        CommandRule gpuTemp = new CommandRule();
        gpuTemp.allowObjectOnly();
        gpuTemp.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuTemp.getObjects().addAll(Arrays.asList("温度", "显卡温度","GPU温度"));
        rules.put("temp", gpuTemp);

        CommandRule gpuHotspotTemp = new CommandRule();
        gpuHotspotTemp.allowObjectOnly();
        gpuHotspotTemp.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuHotspotTemp.getObjects().addAll(Arrays.asList("结温", "显卡结温", "GPU结温"));
        rules.put("hotspottemp", gpuHotspotTemp);

        CommandRule gpuFanSpeed = new CommandRule();
        gpuFanSpeed.allowObjectOnly();
        gpuFanSpeed.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuFanSpeed.getObjects().addAll(Arrays.asList("风扇转速", "显卡风扇转速"));
        rules.put("gpufanspeed", gpuFanSpeed);

        CommandRule gpuMemSpeed = new CommandRule();
        gpuMemSpeed.allowObjectOnly();
        gpuMemSpeed.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuMemSpeed.getObjects().addAll(Arrays.asList("显存速度", "显存时钟", "显卡内存速度","显卡内存时钟"));
        rules.put("gpumemspeed", gpuMemSpeed);

        CommandRule gpuMem = new CommandRule();
        gpuMem.allowObjectOnly();
        gpuMem.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuMem.getObjects().addAll(Arrays.asList("显存利用率","显卡内存利用率"));
        rules.put("gpumem", gpuMem);

        CommandRule gpuPower = new CommandRule();
        gpuPower.allowObjectOnly();
        gpuPower.getActions().addAll(Arrays.asList("显示", "当前"));
        gpuPower.getObjects().addAll(Arrays.asList("功率", "显卡功率"));
        rules.put("gpupower", gpuPower);

        // Only actions are added here, so foundObject in detectCommand stays false for this rule
        // and it can pass only through the case where an action is found and isObjectIgnored is
        // true.
        CommandRule recordScreen = new CommandRule();
        recordScreen.getActions().addAll(Arrays.asList("截图", "截屏", "抓屏"));
        rules.put("grabscr", recordScreen);

        CommandRule recordVideoStart = new CommandRule();
        recordVideoStart.getActions().addAll(Arrays.asList("开始", "打开"));
        recordVideoStart.getObjects().addAll(Arrays.asList("录像", "录相", "视频"));
        rules.put("recstart", recordVideoStart);

        CommandRule recordVideoStop = new CommandRule();
        recordVideoStop.getActions().addAll(Arrays.asList("停止", "关闭", "结束"));
        recordVideoStop.getObjects().addAll(Arrays.asList("录像", "录相", "视频"));
        rules.put("recstop", recordVideoStop);

        CommandRule streamingStart = new CommandRule();
        streamingStart.getActions().addAll(Arrays.asList("打开", "开始"));
        streamingStart.getObjects().addAll(Arrays.asList("推流","直播"));
        rules.put("strmstart", streamingStart);

        CommandRule streamingStop = new CommandRule();
        streamingStop.getActions().addAll(Arrays.asList("关掉","关闭","停止","结束"));
        streamingStop.getObjects().addAll(Arrays.asList("推流","直播"));
        rules.put("strmstop", streamingStop);

        CommandRule replayOn = new CommandRule();
        // The on, off and save replay rules share the same three objects and differ only in their
        // single action, so the action word alone tells them apart.
        replayOn.getActions().add("打开");
        replayOn.getObjects().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        rules.put("replayon", replayOn);

        CommandRule replayOff = new CommandRule();
        replayOff.getActions().add("关闭");
        replayOff.getObjects().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        rules.put("replayoff", replayOff);

        CommandRule replaySave = new CommandRule();
        replaySave.getActions().add("保存");
        replaySave.getObjects().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        rules.put("replaysave", replaySave);

        CommandRule screenOn = new CommandRule();
        screenOn.getActions().addAll(Arrays.asList("开启", "打开"));
        screenOn.getObjects().addAll(Arrays.asList("显示器", "屏幕"));
        rules.put("scron", screenOn);

        CommandRule screenOff = new CommandRule();
        screenOff.getActions().addAll(Arrays.asList("关闭", "关掉"));
        screenOff.getObjects().addAll(Arrays.asList("显示器", "屏幕"));
        rules.put("scroff", screenOff);

        // volup, voldown and setvol share the object 音量, so the action word decides between them;
        // setvol is the only rule here whose key makes detectCommand read a number from the
        // command.
        CommandRule volumeUp = new CommandRule();
        volumeUp.getActions().addAll(Arrays.asList("提高", "调高", "增大"));
        volumeUp.getObjects().add("音量");
        rules.put("volup", volumeUp);

        CommandRule volumeDown = new CommandRule();
        volumeDown.getActions().addAll(Arrays.asList("调低", "降低", "减少"));
        volumeDown.getObjects().add("音量");
        rules.put("voldown", volumeDown);

        CommandRule volumeSet = new CommandRule();
        volumeSet.getActions().addAll(Arrays.asList("调整","设置"));
        volumeSet.getObjects().addAll(Arrays.asList("音量","声音"));
        rules.put("setvol", volumeSet);

        // mute has an object and no actions, so it can match only through the object-only case;
        // unmute below adds an action to the same object.
        CommandRule mute = new CommandRule();
        mute.allowObjectOnly();
        mute.getObjects().add("静音");
        rules.put("mute", mute);

        CommandRule unmute = new CommandRule();
        unmute.getActions().add("取消");
        unmute.getObjects().add("静音");
        rules.put("unmute", unmute);


        // The greeting and small-talk rules are all object-only with no actions, so the wake word
        // plus the greeting text is enough.
        CommandRule thanks = new CommandRule();
        thanks.allowObjectOnly();
        thanks.getObjects().add("谢谢");
        rules.put("thx", thanks);

        CommandRule morning = new CommandRule();
        morning.allowObjectOnly();
        morning.getObjects().add("早上好");
        rules.put("morning", morning);

        CommandRule night = new CommandRule();
        night.allowObjectOnly();
        night.getObjects().add("晚上好");
        rules.put("night", night);

        CommandRule afternoon = new CommandRule();
        afternoon.allowObjectOnly();
        afternoon.getObjects().add("下午好");
        rules.put("afternoon", afternoon);

        CommandRule evening = new CommandRule();
        evening.allowObjectOnly();
        evening.getObjects().add("晚好");
        rules.put("evening", evening);

        CommandRule howru = new CommandRule();
        howru.allowObjectOnly();
        howru.getObjects().addAll(Arrays.asList("你好", "您好", "好啊"));
        rules.put("howru", howru);

        CommandRule bye = new CommandRule();
        bye.allowObjectOnly();
        bye.getObjects().addAll(Arrays.asList("再见"));
        rules.put("bye", bye);

        // The single-character object matches any wake-word command that contains that character
        // anywhere.
        CommandRule name = new CommandRule();
        name.allowObjectOnly();
        name.getObjects().addAll(Arrays.asList("名字", "名称", "名"));
        rules.put("name", name);

        // benchstart and benchstop share one object and are told apart only by their action lists.
        CommandRule benchmarkStart = new CommandRule();
        benchmarkStart.getActions().addAll(Arrays.asList("开始", "打开"));
        benchmarkStart.getObjects().addAll(Arrays.asList("基准"));
        rules.put("benchstart", benchmarkStart);

        CommandRule benchmarkStop = new CommandRule();
        benchmarkStop.getActions().addAll(Arrays.asList("关掉", "关闭", "停止", "结束"));
        benchmarkStop.getObjects().addAll(Arrays.asList("基准"));
        rules.put("benchstop", benchmarkStop);

        // key "perform" represents read CPU, FPS, and GPU
        CommandRule readPerf = new CommandRule();
        readPerf.allowObjectOnly();
        readPerf.getObjects().addAll(Arrays.asList("性能"));
        rules.put("perform", readPerf);

        // Resets commandPattern to the English wake-word regex, the same value setMode(0)
        // installs, so extractParameter has a pattern before any setMode call.
        commandPattern = "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

        // Each list holds the reply by language index, English at 0, simplified Chinese at 1 and
        // traditional Chinese at 2, matching the numbering setMode uses; getResponse picks the
        // entry by that index. Every command name that parse or detectCommand can produce has an
        // entry here.
        responses.put("volup", new ArrayList<String>() {
            {add ("Ok, turned volume up to "); add("好的, 音量增大10%，当前音量是"); add ("知道, 音量增大到");}});
        responses.put("mute", new ArrayList<String>() {
            {add ("OK, muted"); add("好的，设置音量为静音"); add ("知道, 设置音量为静音");}});
        responses.put("unmute", new ArrayList<String>() {
            {add ("OK, unmuted"); add("好的，已取消静音"); add ("知道, 已取消静音");}});
        responses.put("volup:100", new ArrayList<String>() {
            {add ("Ok, turned volume up to "); add("好的，音量增大到"); add ("知道, 音量增大到");}});
        responses.put("voldown:0", new ArrayList<String>() {
            {add ("Ok, turned volume down to "); add("好的，音量降低到"); add ("知道, 音量收細到");}});
        responses.put("voldown", new ArrayList<String>() {
            {add ("Ok, turned volume down to "); add("好的, 音量降低10%，当前音量是"); add ("知道, 音量收細到");}});
        responses.put("setvol", new ArrayList<String>() {
            {add("Ok, volume set to "); add("好的，音量已设置完成"); add("知道, 音量撥到");}});
        responses.put("perform", new ArrayList<String>() {
            {
                // Placeholders such as _CPU_, _FPS_, _TEMP_ and _VAL_ stay in the stored text;
                // nothing in this class substitutes them, so a caller has to replace them to give
                // real values.
                add("CPU utilization is _CPU_%, _FPS_ Frames Per second, GPU is _TEMP_degrees");
                add("当前CPU利用率是_CPU_%, 帧数是_FPS_, 显卡温度是_TEMP_度");
                add("中央處理器利用率是_CPU_, 每秒幀數_FPS_, 顯示卡溫度_TEMP_度");
            }
        });
        responses.put("cpuusage", new ArrayList<String>() {
            {
                add("CPU utilization is _VAL_%");
                add("当前CPU利用率是_VAL_%");
                add("中央處理器利用率_VAL_%");
            }
        });
        responses.put("gpuusage", new ArrayList<String>() {
            {
                add("GPU utilization is _VAL_%");
                add("当前显卡利用率是_VAL_%");
                add("顯示卡利用率_VAL_%");
            }
        });
        responses.put("gpumem", new ArrayList<String>() {
            {
                add("GPU memory utilization is _VAL_%");
                add("当前显存利用率是_VAL_%");
                add("顯示卡記憶體利用率系_VAL_%");
            }
        });
        responses.put("gpumemspeed", new ArrayList<String>() {
            {
                add("GPU memory speed is _VAL_Hz");
                add("当前显存速度是_VAL_赫兹");
                add("顯示卡記憶體速度系_VAL_赫茲");
            }
        });
        responses.put("fps", new ArrayList<String>() {
            {
                add("_VAL_ Frames Per second");
                add("当前帧数是_VAL_");
                add("每秒_VAL_圖");
            }
        });
        responses.put("gpufanspeed", new ArrayList<String>() {
            {
                add("GPU fan speed is _VAL_ RPM");
                add("当前显卡风扇转速是每分钟_VAL_转");
                add("顯示卡風扇轉速系一分鐘_VAL_下");
            }
        });
        responses.put("gpupower", new ArrayList<String>() {
            {
                add("GPU power is _VAL_ Watts");
                add("当前显卡功率是_VAL_瓦特");
                add("顯示卡功率系_VAL_瓦特");
            }
        });
        responses.put("gpusclk", new ArrayList<String>() {
            {
                add("GPU clock is _VAL_ MHz");
                add("当前显卡时钟是_VAL_赫兹");
                add("顯示卡時鐘系_VAL_赫茲");
            }
        });
        responses.put("ramutil", new ArrayList<String>() {
            {
                add("RAM utilization is _VAL_ percentages");
                add("当前内存利用率是_VAL_%");
                add("顯示卡記憶體利用率系_VAL_%");
            }
        });
        responses.put("temp", new ArrayList<String>() {
            {
                add("GPU current temperature is _VAL_ degrees");
                add("当前显卡温度是_VAL_度");
                add("顯示卡溫度_VAL_度");
            }
        });
        responses.put("hotspottemp", new ArrayList<String>() {
            {
                add("GPU junction temperature is _VAL_ degrees");
                add("当前显卡结温是_VAL_度");
                add("顯示卡接面溫度_VAL_度");
            }
        });
        responses.put("recstart", new ArrayList<String>() {
            {add ("ok, started recording"); add("好的, 开始录相"); add("知道, 開始錄影");}});
        responses.put("grabscr", new ArrayList<String>() {
            {add ("ok, screen captured");add("好的，抓屏完成"); add ("知道, 影相完畢");}});
        responses.put("recstop", new ArrayList<String>() {
            {add ("ok, stopped recording"); add("好的, 停止录相"); add ("知道, 停止錄影");}});
        responses.put("strmstart", new ArrayList<String>() {
            {add ("ok, started streaming"); add("好的, 开始推流"); add ("知道, 開始播放");}});
        responses.put("strmstop", new ArrayList<String>() {
            {add ("ok, stopped streaming"); add("好的, 停止推流"); add ("知道, 停止播放");}});
        responses.put("replayon", new ArrayList<String>() {
            {add ("ok, Instant Replay on"); add("好的, 已打开即时重播"); add ("知道, 開始即時重播");}});
        responses.put("replayoff", new ArrayList<String>() {
            {add ("ok, Instant Replay off"); add("好的，已关闭即时重播"); add ("知道, 停止即時重播");}});
        responses.put("replaysave", new ArrayList<String>() {
            {add ("ok, Instant Replay saving"); add("好的，即时重播已保存"); add ("知道, 即時重播已經保存");}});
        responses.put("scroff", new ArrayList<String>() {
            {add ("ok, turned screen off"); add("好的, 已关闭屏幕"); add ("知道, 熄螢光幕");}});
        responses.put("scron", new ArrayList<String>() {
            {add ("ok, turned screen on"); add("好的, 已打开屏幕"); add ("知道, 著螢光幕");}});
        // Also the fallback getResponse uses for an empty command name, and the name detectCommand
        // returns when a wake word is present but no rule matches.
        responses.put("unknown", new ArrayList<String>() {
            {add("Currently there is no information on this"); add("不好意思，当前命令不支持"); add("唔好意思,目前未有資料");}});
        // undef, connect and errfps are not produced by either matching path; callers request them
        // by name.
        responses.put("undef", new ArrayList<String>() {
            {add("Excuse me, could you say it again?"); add("抱歉,请再讲一次"); add("唔好意思,請再講一次");}});
        responses.put("connect", new ArrayList<String>() {
            {add("Please connect your PC first"); add("当前未连接到电脑"); add("請先連接PC");}});
        responses.put("errfps", new ArrayList<String>() {
            {add("Sorry, need to run Full screen D3D application in order to retrieve FPS.");
                add("对不起，需要运行全屏D3D应用程序才能检索FPS"); add("唔好意思, 需要運行全螢幕D3D應用程序先能檢索FPS");}});
        responses.put("thx", new ArrayList<String>() {
            {add("you are welcome"); add("不用谢"); add("唔洗客氣");}});
        responses.put("morning", new ArrayList<String>() {
            {add("Good Morning"); add("早安"); add("早晨");}});
        responses.put("night", new ArrayList<String>() {
            {add("Good night"); add("晚安"); add("早唞");}});
        responses.put("afternoon", new ArrayList<String>() {
            {add("Good afternoon"); add("午安"); add("午安");}});
        responses.put("evening", new ArrayList<String>() {
            {add("Good evening"); add("晚安"); add("晚安");}});
        responses.put("howru", new ArrayList<String>() {
            {add("Fine, how are you"); add("你好"); add("你好");}});
        responses.put("bye", new ArrayList<String>() {
            {add("Good bye"); add("再见"); add("再見");}});
        responses.put("name", new ArrayList<String>() {
            {add("My name is Radeon"); add("我的名字是Radeon"); add("我叫Radeon");}});
        responses.put("benchstart", new ArrayList<String>() {
            {add("Ok, benchmark started"); add("好的，开始基准"); add("知道, 開始基準");}});
        responses.put("benchstop", new ArrayList<String>() {
            {add("Ok, benchmark stopped"); add("好的，停止基准"); add("知道, 停止基準");}});
        responses.put("bench", new ArrayList<String>() {
            {add("Ok, benchmark for _VAL_ seconds"); add("好的，基准_VAL_秒"); add("知道, 基準_VAL_秒");} });
        responses.put("pcconnect", new ArrayList<String>() {
            {add("Please connect to PC first"); add("请先连接到PC"); add("請先連接到PC");}});
        responses.put("enablerecorddesktop", new ArrayList<String>() {
            { add("Enable Record Desktop on Radeon Software's Record & Stream Settings to access this functionality"); add("请先在AMD RADEON设置上打开ReLive和录制桌面"); add("請先在AMD RADEON設置上打開ReLive和錄製桌面");}});
        responses.put("enableinstantreplay", new ArrayList<String>() {
            { add("Enable Instant Replay on Radeon Software's General Settings to access this functionality"); add("请先在AMD RADEON设置上打开即时重播和录制桌面"); add("請先在AMD RADEON設置上打開即時重播和錄製桌面");}});
        responses.put("listening", new ArrayList<String>() {
            { add("Listening"); add("在听命令"); add("現在正在聽命令");  }});
        responses.put("saycommand", new ArrayList<String>() {
            { add("Try to say: Radeon,..."); add("你可能想试试：Radeon/Radio/Video/超威中国,告诉我..."); add("你可能想試下: Radeon/Radio/Video, ..."); }});
        responses.put("mic", new ArrayList<String>() {
            { add("Please make sure you give AMD Link Microphone access"); add("请确保您提供AMD Link麦克风权限"); add("請確保您提供AMD Link麥克風權限"); }});

        // The eg entries hold sample phrases in the three languages rather than replies to a
        // recognised command.
        responses.put("eg1", new ArrayList<String>() {{ add("CPU utilization"); add("CPU利用率"); add("中央處理器利用率"); }});
        responses.put("eg2", new ArrayList<String>() {{ add("turn volume up, turn volume down, set volume to");
                                                        add("音量增大, 音量降低, 音量设置50%");
                                                        add("音量增大, 音量收細, 音量改到50%"); }});
        responses.put("eg3", new ArrayList<String>() {{ add("performance index"); add("性能"); add("性能"); }});
        responses.put("eg4", new ArrayList<String>() {{ add("fps"); add("fps"); add("fps"); }});
        responses.put("eg5", new ArrayList<String>() {{ add("GPU temperature"); add("显卡温度"); add("顯示卡溫度"); }});
        responses.put("eg6", new ArrayList<String>() {{ add("GPU utilization"); add("显卡利用率"); add("顯示卡利用率"); }});
        responses.put("eg7", new ArrayList<String>() {{ add("start recording, stop recording"); add("开始录相, 停止录相"); add("開始錄影, 停止錄影"); }});
        responses.put("eg8", new ArrayList<String>() {{ add("screen capture"); add("抓屏"); add("影相"); }});
        responses.put("eg9", new ArrayList<String>() {{ add("start streaming, stop streaming"); add("开始推流, 停止推流"); add("開始播放, 停止播放"); }});
        responses.put("eg10", new ArrayList<String>() {{add("Instant Replay on, Instant Replay off"); add("打开即时重播, 关闭即时重播");
                                                        add("開始 即時重播, 停止 即時重播"); }});

        responses.put("relivenotsupported", new ArrayList<String>() {{ add("relive is not supported for current config"); add("请先启用reLive");
            add("請先啟用reLive");}});
        responses.put("errrelive", new ArrayList<String>() {{ add("please enable reLive first"); add("请先启用reLive"); add("請先啟用reLive"); }});
        responses.put("errmining", new ArrayList<String>() {{ add("voice is not supported in blockchain mode"); add("区块链模式不支持语音"); add("挖掘模式唔支持語音"); }});
        responses.put("errstreaming", new ArrayList<String>() {{ add("It is already streaming"); add("已经在推流了"); add("現在已經播放緊"); }});
        // A list with a single English entry, like this one and the two replay entries at the end,
        // makes getResponse return an empty string for language 1 or 2, since get(1) throws
        // IndexOutOfBoundsException and that is caught.
        responses.put("errscreenoff", new ArrayList<String>() {{ add("It is already off"); }});
        responses.put("errcannotstream", new ArrayList<String>() {{add("Cannot stream, Streaming has not been set up."); add("无法推流，尚未设置流媒体。"); add("無法播放，尚未設置播放媒體"); }});
        responses.put("errcannotstopstream", new ArrayList<String>() {{add("Cannot stop stream."); add("无法停止推流。"); add("無法停止播放媒體。"); }});
        responses.put("erritisnotstreaming", new ArrayList<String>() {{add("It is not currently streaming."); add("当前没有推流。"); add("現在沒有播放媒體。"); }});
        responses.put("errrecording", new ArrayList<String>() {{add("It is already recording"); add("已经在录像了"); add("現在已經錄影緊"); }});
        responses.put("errnotrecording", new ArrayList<String>() {{ add("It is not currently recording"); add("目前没有录像"); add("目前未有錄影"); }});

        responses.put("errreplayNotRecording", new ArrayList<String>() {{ add("Instant Replay is not recording"); add("即时重播当前未录像"); add("即時重播未有錄影"); }});
        responses.put("errReplayAlreadyOn", new ArrayList<String>() {{ add("Instant Replay is already on"); }});
        responses.put("errReplayAlreadyOff", new ArrayList<String>() {{ add("Instant Replay is already off"); }});
    }

    /**
     * Tries each recognition alternative in order and returns the first result whose command is
     * set; if none match, the result for the last alternative is returned, with a null command.
     */
    public static VoiceCommand parseAll(ArrayList<String> input) {
        VoiceCommand result=null;
        for (String cmd : input) {
            // replace spelled-out digits given as whole words with numerals, e.g. zero to 0, one to 1, and then change
            // to lowercase; a longer word such as "seventy" or "someone" keeps its letters
            cmd = cmd.replaceAll("\\bzero\\b","0").replaceAll("\\bone\\b","1").replaceAll("\\btwo\\b","2").replaceAll("\\bthree\\b","3")
                    .replaceAll("\\bfour\\b","4").replaceAll("\\bfive\\b","5").replaceAll("\\bsix\\b","6").replaceAll("\\bseven\\b","7")
                    .replaceAll("\\beight\\b","8").replaceAll("\\bnine\\b","9").toLowerCase();
            // Each alternative is parsed on its own; a number word with capitals such as One stays
            // as letters, because replaceAll runs before toLowerCase.
            result = parse(cmd);
            // noCommand is null, so this reference test ends the loop at the first alternative
            // whose parse produced a non-null command name.
            if (result.getCommand()!=noCommand) break;
        }
        // For an empty input list the loop never runs and null is returned.
        return result;
    }

    /** Parse one text command against the regex patterns of the current mode */
    public static VoiceCommand parse(String text) {
        // The result starts with the null command and empty parameters, which is how callers see
        // that no regex matched.
        VoiceCommand result = new VoiceCommand();
        result.setCommand(noCommand);
        boolean found = false;

        String cmd = text.toLowerCase(); // convert to lowercase as pattern uses lower case letters, Chinese characters is not affected

        try {
            // Pattern.matches must match the whole string, so .*fps accepts "what is the fps" but
            // not "fps now". Hashtable enumerates keys in an order set by hashing, not by
            // insertion, so when several regexes match, for example "volume up 5" matching both a
            // volup and a setvol pattern, the order of the put calls does not decide which wins.
            // The table is empty until setMode(0, 1 or 2) runs.
            for (String re : patterns.keySet()) {
                if (Pattern.matches(re, cmd)) {
                    found = true;
                    // cmd now holds the mapped value, such as setvol:100, not the spoken text; the
                    // spoken text stays in text for parameter extraction.
                    cmd = patterns.get(re);
                    break;
                }
            }
        } catch (NullPointerException ne) {
            // A NullPointerException during the search is only printed; parse then continues with
            // whatever found and cmd held at that point.
            ne.printStackTrace();
        }

        // Trace for "volume max" in mode 0: .*volume.*max.* maps to setvol:100, the command
        // becomes setvol, the text has no digits, so the parameter comes from the mapped value and
        // becomes 100.
        if(found) {
            // remove parameter such as setvol:0 or voldown:0 and keep only command
            result.setCommand(cmd.replaceAll("[:0-9]",""));

            // try to extract parameter from original command
            String param = text.replaceAll("\\D", "");
            // Digits in the spoken text take priority over digits in the mapped value: "volume 30"
            // maps to setvol and yields 30. Every non-digit is removed, so all digits in the text
            // are joined into one string.
            if(param.isEmpty()) {
                // if not found, try to extract parameter from parsed command
                param = cmd.replaceAll("\\D", "");
            }
            // When neither source has digits, parameters keep their default empty string.
            if (!param.isEmpty())
                result.setParameters(param);
        }

        return result;
    }

    /**
     * Returns the reply for a command name at the given language index, or an empty string when
     * the name has no entry or its list has no item at that index. cmd must not be null, because
     * isEmpty is called before the try block.
     */
    public static String getResponse(String cmd, int language) {
        // An empty name, which detectCommand returns when no wake word is present, gets the
        // unknown reply.
        if(cmd.isEmpty())
            cmd = "unknown";
        String response;
        try {
            // A missing key makes get return null, so the chained get throws NullPointerException;
            // an index outside the list throws IndexOutOfBoundsException, and both cases become an
            // empty string.
            response = responses.get(cmd).get(language);
        } catch (NullPointerException | IndexOutOfBoundsException ne) {
            ne.printStackTrace();
            response = "";
        }
        return response;
    }

    /**
     *
     * Matches commands as follows, only if the command contains one of the wake words:
     * 1. Cycle through rules
     * 2. Unless the rule ignores objects, check whether one of its objects is in the command
     * 3. Unless the rule ignores actions, check whether one of its actions is in the command
     * 4. The rule matches when an action is found and objects are ignored, when both an object and an action
     *    are found, or when an object is found and the rule allows an object alone
     * 5. The first matching rule's key is returned; "unknown" if no rule matches
     */
    public static VoiceCommand detectCommand(String command) {
        // A new VoiceCommand has command "" and parameters "", and that is what comes back when no
        // wake word is present; callers can tell it apart from unknown, which is set below once a
        // wake word is found.
        VoiceCommand result = new VoiceCommand();

        // Wake-word gate: the command must contain at least one of these substrings anywhere,
        // matched case-sensitively; no lowercasing is done on this path.
        if(!command.contains("超微中国") && !command.contains("超威中国") && !command.contains("超维中国") && !command.contains("瑞典") && !command.contains("雷霆") && !command.contains("雷电") && !command.contains("累点")) {
            return result;
        }

        result.setCommand("unknown");
        boolean foundObject, foundAction;
        // Index order follows ArrayMap's internal arrays, which are kept sorted by key hash code
        // rather than by the order of the put calls, so among several matching rules the first by
        // hash wins.
        for (int x = 0; x < rules.size(); x++) {
            final String key = rules.keyAt(x);
            final CommandRule rule = rules.valueAt(x);
            foundObject = false;
            foundAction = false;

            // Objects are searched with String.contains, and an empty object list leaves
            // foundObject false.
            if(!rule.isObjectIgnored()) {
                // look for any of the rule's objects in the command
                for (String item : rule.getObjects()) {
                    if (command.contains(item)) {
                        foundObject = true;
                        break;
                    }
                }
            }

            if(!rule.isActionIgnored()) {
                // look for any of the rule's actions in the command
                for(String item : rule.getActions()) {
                    // Taken together the two tests mean indexOf did not return -1, which is the
                    // same as contains(item).
                    if(command.indexOf(item)>0 || command.indexOf(item)==0) {
                        foundAction = true;
                        break;
                    }
                }
            }

            // The rule is skipped unless one of three cases holds: an action was found and the
            // rule ignores objects, both an object and an action were found, or an object was
            // found and the rule allows object-only matches. Example: a wake-word command
            // containing 打开 and 录像 passes recstart through the second case.
            if(!(foundAction && rule.isObjectIgnored()) &&
                    (!foundObject || !foundAction) &&
                    !(foundObject && rule.isObjectOnlyAllowed()))
                continue;

            result.setCommand(key);

            // Only these two keys get a parameter here; every other key returns with parameters
            // left empty.
            if(key.equals("setvol") || key.equals("bench")) {
                int val = -1;
                // for "setvol" and "bench" take the first number in the command as parameter
                Scanner s = new Scanner(command).useDelimiter("[^0-9]+");
                // hasNextInt is false when there are no digits or the first digit run is beyond
                // int range, such as 3000000000, and then parameters stay empty; the -1 in val is
                // never stored.
                if (s.hasNextInt()) {
                    val = s.nextInt();
                    result.setParameters(String.valueOf(val));
                }
            }
            // Ends the scan at the first rule that passes, so later rules are not checked.
            break;
        }
        // With a wake word present and no rule matched, the result carries unknown and empty
        // parameters.
        return result;
    }

    /**
     * Values 0, 1 and 2 clear the pattern table and load that language's patterns; the same regex
     * key put again is overwritten. Values other than 0, 1
     * and 2 change only mode and keep the current patterns.
     */
    public static void setMode(int newMode) {
        // mode is updated for every value, including those that load no patterns.
        mode = newMode;
        // Clearing first means switching languages drops the previous language's regexes instead
        // of mixing them with the new set.
        if (newMode == 0 || newMode == 1 || newMode == 2)
            patterns.clear();
        // English set: most commands get both word orders, such as volume up and up volume,
        // because each regex must match the whole lowercased text and fixes the order of its
        // words.
        if (newMode == 0) {    // default for English: setting up pattern
            commandPattern = "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";
            patterns.put(".*volume.*increase.*", "volup");
            patterns.put(".*increase.*volume.*", "volup");
            patterns.put(".*volume.*up.*", "volup");
            patterns.put(".*up.*volume.*", "volup");
            patterns.put(".*can't.*hear.*", "volup");
            patterns.put(".*cannot.*hear.*", "volup");
            patterns.put(".*louder.*", "volup");
            // Values like setvol:100 and setvol:0 carry a number; parse strips the colon and
            // digits to get setvol and, if the spoken text has no digits, uses 100 or 0 from the
            // value.
            patterns.put(".*volume.*max.*", "setvol:100");
            patterns.put(".*max.*volume.*", "setvol:100");
            patterns.put(".*shut.*up.*", "setvol:0");
            patterns.put(".*quiet.*", "setvol:0");
            patterns.put(".*too.*loud.*", "voldown");
            patterns.put(".*volume.*decrease.*", "voldown");
            patterns.put(".*decrease.*volume.*", "voldown");
            patterns.put(".*volume.*down.*", "voldown");
            patterns.put(".*down.*volume.*", "voldown");
            patterns.put(".*volume.*min.*", "setvol:0");
            patterns.put(".*min.*volume.*", "setvol:0");
            patterns.put(".*volume.*mute.*", "setvol:0");
            // The lazy .*? and the digit let any text containing volume followed later by a digit
            // map to setvol; parse then reads the number from the text, so "volume 40" gives
            // setvol with parameter 40.
            patterns.put(".*volume.*?[0-9][0-9]*.*", "setvol");
            patterns.put(".*performance.*", "perform");
            patterns.put(".*cpu[\\s]+[util|usage].*", "cpuusage");
            // With no trailing .*, the text must end with cpu.
            patterns.put(".*cpu", "cpuusage");
            patterns.put(".*gpu.*mem.*clock.*", "gpumemspeed");
            patterns.put(".*gpu.*mem.*speed.*", "gpumemspeed");
            patterns.put(".*gpu.*mem.*", "gpumem");
            patterns.put(".*gpu[\\s]+util.*", "gpuusage");
            patterns.put(".*gpu[\\s]+usage", "gpuusage");
            patterns.put(".*gpu.*fan.*", "gpufanspeed");
            patterns.put(".*gpu.*power.*", "gpupower");
            patterns.put(".*current.*temperature.*", "temp");
            patterns.put(".*junction.*temperature.*", "hotspottemp");
            patterns.put(".*how [hot|cold].*", "temp");
            patterns.put(".*frame rate.*", "fps");
            patterns.put(".*frames per second.*", "fps");
            patterns.put(".*fps", "fps");
            patterns.put(".*stop.*recording.*", "recstop");
            patterns.put(".*recording.*stop.*", "recstop");
            patterns.put(".*stop.*grab.*video.*", "recstop");
            patterns.put(".*stop.*capture.*video.*", "recstop");
            patterns.put(".*stop.*video.*capture.*", "recstop");
            patterns.put(".*grab.*video.*stop.*", "recstop");
            patterns.put(".*grab.*video.*end.*", "recstop");
            patterns.put(".*start.*recording.*", "recstart");
            patterns.put(".*capture.*video.*", "recstart");
            patterns.put(".*(record|grab).*video.*", "recstart");
            patterns.put(".*video.*(record|capture).*", "recstart");
            patterns.put(".*stop.*record.*video.*", "recstop");
            patterns.put(".*record.*video.*stop.*", "recstop");
            patterns.put(".*end.*grab.*video.*", "recstop");
            // [\s]+ needs at least one whitespace between the words, so capturescreen written as
            // one word does not match.
            patterns.put(".*capture[\\s]+screen.*", "grabscr");
            patterns.put(".*screen[\\s]+capture.*", "grabscr");
            patterns.put(".*screen.*shot.*", "grabscr");
            // Matches only when the whole lowercased text is exactly click.
            patterns.put("click", "grabscr");
            patterns.put(".*start.*s[t|c]reaming", "strmstart");
            patterns.put(".*stats.*s[t|c]reaming", "strmstart");
            patterns.put(".*s[t|c]reaming.*start.*", "strmstart");
            patterns.put(".*s[t|c]reaming.*stats.*", "strmstart");
            patterns.put(".*on.*air.*", "strmstart");
            patterns.put(".*off.*air.*", "strmstop");
            patterns.put(".*stop.*s[t|c]reaming.*", "strmstop");
            patterns.put(".*end.*s[t|c]reaming.*", "strmstop");
            patterns.put(".*s[t|c]reaming.*end.*", "strmstop");
            patterns.put(".*on.*instan.*play.*", "replayon");
            patterns.put(".*save.*instan.*play.*", "replaysave");
            patterns.put(".*instan.*replay.*save.*", "replaysave");
            patterns.put(".*saf.*instan.*play.*", "replaysave");
            patterns.put(".*instan.*replay.*on.*", "replayon");
            patterns.put(".*stop.*instan.*play.*", "replayoff");
            patterns.put(".*off.*instan.*play.*", "replayoff");
            patterns.put(".*instan.*play.*of.*", "replayoff");
            patterns.put(".*instan.*play.*stop.*", "replayoff");
            patterns.put(".*instan.*play.*save.*", "replaysave");
            patterns.put(".*instan.*play.*saf.*", "replaysave");
            patterns.put(".*screen[\\s]+of.*", "scroff");
            patterns.put(".*of.*[\\s]+screen.*", "scroff");
            patterns.put(".*screen[\\s]+on.*", "scron");
            patterns.put(".*turn[\\s]+on.*[\\s]+screen.*", "scron");
            patterns.put(".*thank.*you.*", "thx");
            patterns.put(".*morning.*", "morning");
            patterns.put(".*night.*", "night");
            patterns.put(".*afternoon.*", "afternoon");
            patterns.put(".*evening.*", "evening");
            patterns.put(".*how.*are.*you.*", "howru");
            patterns.put(".*hello.*", "howru");
            patterns.put(".*bye.*", "bye");
            patterns.put(".*what.*name.*", "name");
            patterns.put(".*start.*benchmark.*", "benchstart");
            patterns.put(".*benchmark.*start.*", "benchstart");
            patterns.put(".*stop.*benchmark.*", "benchstop");
            patterns.put(".*benchmark.*stop.*", "benchstop");
            // The value holds no digits, so the parameter comes only from the spoken digits:
            // "benchmark 30 seconds" gives bench with 30.
            patterns.put(".*benchmark.*?[0-9]+.*", "bench");
        } else if (newMode == 2) // for traditional Chinese: setting up pattern
        {
            // Wake-word regex for this mode, with its alternatives written as Unicode escapes;
            // unlike the English form there is no space between the groups, so group 2 starts
            // right after the wake word and may begin with a space.
            commandPattern = "(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f)(.*)";
            // Traditional Chinese set; many regexes put .* between single characters, so other
            // characters may sit between them and the phrase still matches.
            patterns.put(".*太.*大.*聲.*", "voldown");
            patterns.put(".*太.*細.*聲.*", "volup");
            patterns.put(".*聽.*唔.*到.*", "volup");
            patterns.put(".*大.*聲.*", "volup");
            patterns.put(".*音.*量.*增.*大.*", "volup");
            patterns.put(".*最.*大.*聲.*", "setvol:100");
            patterns.put(".*細.*聲.*", "voldown");
            patterns.put(".*音.*量.*收.*細.*", "voldown");
            patterns.put(".*最.*細.*聲.*", "setvol:0");
            patterns.put(".*收.*聲.*", "setvol:0");
            // Same digit rule as in English: any text with 音量 followed later by a digit maps to
            // setvol, with the number read from the text by parse.
            patterns.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            patterns.put(".*性能.*", "perform");
            patterns.put(".*(fps|sps)", "fps");
            patterns.put(".*cpu.*", "cpuusage");
            patterns.put(".*中央處理器.*", "cpuusage");
            patterns.put(".*[gpu|顯示卡].*風扇.*[轉速|速度].*", "gpufanspeed");
            patterns.put(".*[gpu|顯示卡].*記憶體.*速度.*", "gpumemspeed");
            patterns.put(".*[gpu|顯示卡].*記憶體.*時鐘.*", "gpumemspeed");
            patterns.put(".*[gpu|顯示卡].*記憶體.*利用率.*", "gpumem");
            patterns.put(".*[gpu|顯示卡].*功率.*", "gpupower");
            patterns.put(".*[gpu|顯示卡].*利用率.*", "gpuusage");
            patterns.put(".*每秒幀數.*", "fps");
            patterns.put(".*(temp|溫度)", "temp");
            patterns.put(".*(junction|接面溫度)", "hotspottemp");
            patterns.put(".*幾.*[熱|度|凜].*", "temp");
            patterns.put(".*影相.*", "grabscr");
            // Matches only when the whole text is this single character.
            patterns.put("丁", "grabscr");
            patterns.put(".*開.*始錄影.*", "recstart");
            patterns.put(".*錄影開始.*", "recstart");
            patterns.put(".*停.*止錄影.*", "recstop");
            patterns.put(".*錄影停止.*", "recstop");
            patterns.put(".*開.*始.*播放.*", "strmstart");
            patterns.put(".*播放.*.*開.*始.*", "strmstart");
            patterns.put(".*on.*air.*", "strmstart");
            patterns.put(".*off.*air.*", "strmstop");
            patterns.put(".*停.*止播放.*", "strmstop");
            patterns.put(".*播放停止.*", "strmstop");
            patterns.put(".*開.*始.*即時重播.*", "replayon");
            patterns.put(".*保存即時重播.*", "replaysave");
            patterns.put(".*即時重播保存.*", "replaysave");
            patterns.put(".*即時重播.*開.*始.*", "replayon");
            patterns.put(".*停止即時重播.*", "replayoff");
            patterns.put(".*即時重播停止.*", "replayoff");
            patterns.put(".*[著|開].*螢光幕.*", "scron");
            patterns.put(".*[閂|熄|山|生|息|色].*螢光幕.*", "scroff");
            patterns.put(".*多.*謝.*", "thx");
            patterns.put(".*謝.*謝.*", "thx");
            patterns.put(".*唔.*該.*", "thx");
            patterns.put(".*早.*晨.*", "morning");
            patterns.put(".*晚.*安.*", "evening");
            patterns.put(".*早.*唞.*", "night");
            patterns.put(".*早.*抖.*", "night");
            patterns.put(".*早.*頭.*", "night");
            patterns.put(".*午.*安.*", "afternoon");
            patterns.put(".*5安.*", "afternoon");
            patterns.put(".*你.*好.*", "howru");
            patterns.put(".*hello.*", "howru");
            patterns.put(".*bye.*", "bye");
            patterns.put(".*再見.*", "bye");
            // Single-character key: any text containing this character maps to name, unless
            // another matching regex is enumerated first.
            patterns.put(".*名.*", "name");
            patterns.put(".*基準.*開始.*", "benchstart");
            patterns.put(".*開始.*基準.*", "benchstart");
            patterns.put(".*基準.*停.*止.*", "benchstop");
            patterns.put(".*停.*止.*基準.*", "benchstop");
            // As in English, the parameter for bench comes only from digits in the spoken text.
            patterns.put(".*基準.*?[0-9]+.*", "bench");
        } else if (newMode == 1) // for simplified Chinese: setting up pattern
        {
            // Same escaped alternatives as mode 2 plus one more, also escaped; group 2 again
            // starts right after the wake word.
            commandPattern = "(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f|\u8D85\u5A01\u4E2D\u56FD)(.*)";
            // Simplified Chinese set; the volume, bench, hello, bye, on air and off air entries
            // follow the same forms as in the other two sets.
            patterns.put(".*音量.*增大.*", "volup");
            patterns.put(".*音量.*提高.*", "volup");
            patterns.put(".*音量.*最大.*", "setvol:100");
            patterns.put(".*音.*量.*减少.*", "voldown");
            patterns.put(".*音.*量.*降低.*", "voldown");
            patterns.put(".*音.*量.*最細.*", "setvol:0");
            patterns.put(".*收.*聲.*", "setvol:0");
            patterns.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            patterns.put(".*性能.*", "perform");
            patterns.put(".*fps", "fps");
            patterns.put(".*cpu.*", "cpuusage");
            patterns.put(".*中央處理器.*", "cpuusage");
            patterns.put(".*[gpu|显卡].*内存.*时钟.*", "gpumemspeed");
            patterns.put(".*[gpu|显卡].*内存.*速度.*", "gpumemspeed");
            patterns.put(".*[gpu|显卡]内存利用率.*", "gpumem");
            patterns.put(".*[gpu|显卡].*功率.*", "gpupower");
            patterns.put(".*[gpu|显卡].*利用率.*", "gpuusage");
            patterns.put(".*每秒幀數.*", "fps");
            // Temperature and junction temperature use separate regex keys.
            patterns.put(".*(温度|溫度|one two)", "temp");
            patterns.put(".*结温.*", "hotspottemp");
            patterns.put(".*[截图|截屏].*", "grabscr");
            // Matches only when the whole text is this single character.
            patterns.put("丁", "grabscr");
            patterns.put(".*[开始|打开]录像.*", "recstart");
            patterns.put(".*[录像|录相][开始|打开].*", "recstart");
            patterns.put(".*[停止|关闭|关掉]录像.*", "recstop");
            patterns.put(".*[录像|录相][停止|关闭|关掉].*", "recstop");
            patterns.put(".*[开始|打开][推流|直播].*", "strmstart");
            patterns.put(".*[推流|直播][开始|打开].*", "strmstart");
            // The English phrases on air and off air, like hello and bye, are kept in both Chinese
            // sets as well, so they work in every mode that loads patterns.
            patterns.put(".*on.*air.*", "strmstart");
            patterns.put(".*off.*air.*", "strmstop");
            patterns.put(".*[停止|关闭|关掉][推流|直播].*", "strmstop");
            patterns.put(".*[推流|直播][停止|关闭|关掉].*", "strmstop");
            patterns.put(".*[开始|打开]即時重播.*", "replayon");
            patterns.put(".*即時重播[开始|打开].*", "replayon");
            patterns.put(".*即時重播保存.*", "replaysave");
            patterns.put(".*保存即時重播.*", "replaysave");
            patterns.put(".*[停止|关闭|关掉]即時重播.*", "replayoff");
            patterns.put(".*即時重播[停止|关闭|关掉].*", "replayoff");
            patterns.put(".*[开始|打开]屏幕.*", "scron");
            patterns.put(".*[停止|关闭|关掉]屏幕.*", "scroff");
            patterns.put(".*谢谢.*", "thx");
            patterns.put(".*(早安|早上好).*", "morning");
            patterns.put(".*晚上好.*", "evening");
            patterns.put(".*晚安.*", "night");
            patterns.put(".*(午安|下午好).*", "afternoon");
            patterns.put(".*[你|您]好.*", "howru");
            patterns.put(".*hello.*", "howru");
            patterns.put(".*bye.*", "bye");
            patterns.put(".*再见.*", "bye");
            patterns.put(".*名.*", "name");
            patterns.put(".*基准[开始|打开].*", "benchstart");
            patterns.put(".*[开始|打开]基准.*", "benchstart");
            patterns.put(".*基准[停止|关闭|关掉].*", "benchstop");
            patterns.put(".*[停止|关闭|关掉]基准.*", "benchstop");
            // Digits in the spoken text become the bench parameter, as in the other two sets.
            patterns.put(".*基准.*?[0-9]+.*", "bench");
        }
    }

    /**
     * Returns the text after the first wake word found anywhere in command, using the regex chosen
     * by the last setMode(0, 1 or 2), or "" when none is found. In mode 0, "hey radio volume up"
     * yields "volume up". The pattern is compiled on each call and is case-sensitive, so uppercase
     * wake words do not match.
     */
    public static String extractParameter(String command) {
        String parameters = "";
        Pattern pattern = Pattern.compile(commandPattern);
        Matcher matcher = pattern.matcher(command);
        if(matcher.find()) {
            // group(2) is not null after a successful find, because (.*) always takes part in the
            // match, even as an empty string.
            parameters = matcher.group(2);
        }

        return parameters;
    }

    /**
     * Holder for a command name and its parameter text; both start as empty strings, and the
     * setters accept any value, including the null command that parse stores when nothing matched.
     */
    public static class VoiceCommand {

        /**
         * Its value has three meanings: "" from detectCommand without a wake word, unknown from
         * detectCommand with one, and null from parse when no regex matched.
         */
        private String command = "";
        /**
         * Holds digits only when set by parse or detectCommand, for example 100 or 50; otherwise
         * it stays "".
         */
        private String parameters = "";

        public VoiceCommand() {
        }

        public String getCommand() {
            return command;
        }

        public String getParameters() {
            return parameters;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return "VoiceCommand{" +
                    "command='" + command + '\'' +
                    ", parameters='" + parameters + '\'' +
                    '}';
        }
    }
}
