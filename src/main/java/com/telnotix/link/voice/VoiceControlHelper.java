/*
 * Turns recognised speech into command keys, and looks up a spoken reply for each key in one of
 * three languages. getMatchedCommand checks Chinese text for a wake word and then for action and
 * item words from voiceCommandsCNMap. getAndroidMatchedCommand and
 * getAndroidMatchedCommandByString test lower-cased text against the regex table for the chosen
 * language. Until initAndroidVoiceMap runs, that table is empty and trimVoiceCmd uses the English
 * wake pattern. The matchers return a VoiceCommand with the key and any digits heard, and
 * getCommandResponse maps a key and language index to reply text. All tables are static and shared
 * by every caller.
 */
package com.telnotix.link.voice;

import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceControlHelper {
    /**
     * Keyword table for getMatchedCommand. Each key is the command name it returns, and its
     * VoiceText holds the action words and item words searched for in the text. It is filled once,
     * in the first static block.
     */
    private static ArrayMap<String, VoiceText> voiceCommandsCNMap = new ArrayMap<>();
    /**
     * Reply texts per command key. Every list holds three entries in the order ENLANG, CNLANG,
     * HKLANG, so getCommandResponse can index it with the language constant. Placeholders such as
     * _VAL_ stay in the text for the caller to fill.
     */
    private static ArrayMap<String, ArrayList<String>> voiceResponseStrings = new ArrayMap<>();
    /**
     * Maps a regex over the whole lower-cased utterance to a command key, optionally followed by a
     * colon and a default number, such as setvol:100. Being a Hashtable, it is walked in hash
     * order. When several patterns match one text, the winner does not follow put order.
     */
    private static Hashtable<String, String> androidVoiceCommandMap = new Hashtable<>();

    /**
     * Language indices: they pick a position in each reply list and a branch in
     * initAndroidVoiceMap.
     */
    public static final int ENLANG = 0;
    public static final int CNLANG = 1;
    public static final int HKLANG = 2;

    /**
     * Language chosen by the last initAndroidVoiceMap call; getCommandResponse ignores it and
     * takes its own lang argument.
     */
    public static int mLangType = ENLANG;
    /**
     * Initial command of every result from getAndroidMatchedCommandByString;
     * getAndroidMatchedCommand compares against this same reference to tell a miss from a match.
     */
    private static String UNKNOWN;


    /**
     * Wake pattern for trimVoiceCmd: group 1 is the wake word and group 2 is everything after the
     * space that follows it. initAndroidVoiceMap replaces it for each language.
     */
    private static String voiceWakeUpCmd = "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

    static {

        // Each entry pairs action words with item words. getMatchedCommand accepts an entry when
        // an item and an action both occur, when an action occurs and the entry has no items, or
        // when an item occurs and setActionOptional was called. Here 显示 or 当前 may be left out, so
        // 雷电 CPU使用率 qualifies for cpuusage through its item alone.
        VoiceText vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("CPU","CPU利用率","CPU使用率"));
        voiceCommandsCNMap.put("cpuusage", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("GPU利用率","GPU使用率","显卡利用率","显卡使用率"));
        voiceCommandsCNMap.put("gpuusage", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        // getMatchedCommand does not lower-case its text, so this item matches only lower-case
        // fps, while the CPU items above match only upper-case letters.
        vt.getItems().addAll(Arrays.asList("帧率","fps"));
        voiceCommandsCNMap.put("fps", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("温度","显卡温度","GPU温度"));
        voiceCommandsCNMap.put("temp", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        // 结温 phrases do not contain 温度, so text such as 显卡结温 cannot satisfy the temp entry through
        // its items; the two keys stay apart.
        vt.getItems().addAll(Arrays.asList("结温","显卡结温","GPU结温"));
        voiceCommandsCNMap.put("hotspottemp", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("风扇转速","显卡风扇转速"));
        voiceCommandsCNMap.put("gpufanspeed", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("显存速度","显存时钟","显卡内存速度","显卡内存时钟"));
        voiceCommandsCNMap.put("gpumemspeed", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("显存利用率","显卡内存利用率"));
        voiceCommandsCNMap.put("gpumem", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getActions().addAll(Arrays.asList("显示","当前"));
        vt.getItems().addAll(Arrays.asList("功率","显卡功率"));
        voiceCommandsCNMap.put("gpupower", vt);

        // No items and no optional flag: any one of these actions alone selects grabscr.
        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("截图", "截屏", "抓屏"));
        voiceCommandsCNMap.put("grabscr", vt);

        vt = new VoiceText();
        // Here an action and an item are both needed. 打开 is shared with strmstart, replayon, scron
        // and benchstart, so the item word decides between them.
        vt.getActions().addAll(Arrays.asList("开始", "打开"));
        vt.getItems().addAll(Arrays.asList("录像", "录相", "视频"));
        voiceCommandsCNMap.put("recstart", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("停止", "关闭", "结束"));
        vt.getItems().addAll(Arrays.asList("录像", "录相", "视频"));
        voiceCommandsCNMap.put("recstop", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("打开", "开始"));
        vt.getItems().addAll(Arrays.asList("推流", "直播"));
        voiceCommandsCNMap.put("strmstart", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("关掉", "关闭", "停止", "结束"));
        vt.getItems().addAll(Arrays.asList("推流", "直播"));
        voiceCommandsCNMap.put("strmstop", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("打开"));
        vt.getItems().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        voiceCommandsCNMap.put("replayon", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("关闭"));
        vt.getItems().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        voiceCommandsCNMap.put("replayoff", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("保存"));
        vt.getItems().addAll(Arrays.asList("重播", "重拨", "即时重播"));
        voiceCommandsCNMap.put("replaysave", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("开启", "打开"));
        vt.getItems().addAll(Arrays.asList("显示器", "屏幕"));
        voiceCommandsCNMap.put("scron", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("关闭", "关掉"));
        vt.getItems().addAll(Arrays.asList("显示器", "屏幕"));
        voiceCommandsCNMap.put("scroff", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("提高", "调高", "增大"));
        vt.getItems().add("音量");
        voiceCommandsCNMap.put("volup", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("调低", "降低", "减少"));
        vt.getItems().add("音量");
        voiceCommandsCNMap.put("voldown", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("调整", "设置"));
        vt.getItems().addAll(Arrays.asList("音量", "声音"));
        voiceCommandsCNMap.put("setvol", vt);

        // Optional action with an empty action list: the item 静音 alone selects mute. Text such as
        // 取消静音 therefore qualifies for both mute and unmute, and the one returned is whichever
        // comes first in the map's index order.
        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().add("静音");
        voiceCommandsCNMap.put("mute", vt);

        vt = new VoiceText();
        vt.getActions().add("取消");
        vt.getItems().add("静音");
        voiceCommandsCNMap.put("unmute", vt);

        // Greetings and thanks have no actions and an optional action, so the phrase alone selects
        // the key.
        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("谢谢"));
        voiceCommandsCNMap.put("thx", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("早上好"));
        voiceCommandsCNMap.put("morning", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("晚上好"));
        voiceCommandsCNMap.put("night", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("下午好"));
        voiceCommandsCNMap.put("afternoon", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("晚好"));
        voiceCommandsCNMap.put("evening", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("你好", "您好", "好啊"));
        voiceCommandsCNMap.put("howru", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("再见"));
        voiceCommandsCNMap.put("bye", vt);

        // The single-character item 名 lets any text containing it select name.
        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("名字", "名称", "名"));
        voiceCommandsCNMap.put("name", vt);

        // benchstart and benchstop need the item 基准 plus one of the listed actions.
        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("开始", "打开"));
        vt.getItems().addAll(Arrays.asList("基准"));
        voiceCommandsCNMap.put("benchstart", vt);

        vt = new VoiceText();
        vt.getActions().addAll(Arrays.asList("关掉", "关闭", "停止", "结束"));
        vt.getItems().addAll(Arrays.asList("基准"));
        voiceCommandsCNMap.put("benchstop", vt);

        vt = new VoiceText();
        vt.setActionOptional();
        vt.getItems().addAll(Arrays.asList("性能"));
        voiceCommandsCNMap.put("perform", vt);


        voiceWakeUpCmd = "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";
    }

    static {
        // Each list is an anonymous ArrayList subclass whose instance initialiser adds the three
        // language variants in index order.
        voiceResponseStrings.put("volup", new ArrayList<String>() {{
            add("Ok, turned volume up to ");
            add("好的, 音量增大10%，当前音量是");
            add("知道, 音量增大到");
        }});
        voiceResponseStrings.put("mute", new ArrayList<String>() {{
            add("OK, muted");
            add("好的，设置音量为静音");
            add("知道, 设置音量为静音");
        }});
        voiceResponseStrings.put("unmute", new ArrayList<String>() {{
            add("OK, unmuted");
            add("好的，已取消静音");
            add("知道, 已取消静音");
        }});
        // Keys with a colon suffix sit beside the plain ones. getAndroidMatchedCommandByString
        // strips colons and digits from its keys, so its results look up volup and voldown rather
        // than these.
        voiceResponseStrings.put("volup:100", new ArrayList<String>() {{
            add("Ok, turned volume up to ");
            add("好的，音量增大到");
            add("知道, 音量增大到");
        }});
        voiceResponseStrings.put("voldown:0", new ArrayList<String>() {{
            add("Ok, turned volume down to ");
            add("好的，音量降低到");
            add("知道, 音量收細到");
        }});
        voiceResponseStrings.put("voldown", new ArrayList<String>() {{
            add("Ok, turned volume down to ");
            add("好的, 音量降低10%，当前音量是");
            add("知道, 音量收細到");
        }});
        voiceResponseStrings.put("setvol", new ArrayList<String>() {{
            add("Ok, volume set to ");
            add("好的，音量已设置完成");
            add("知道, 音量撥到");
        }});
        // The perform reply carries three placeholders, _CPU_, _FPS_ and _TEMP_, instead of the
        // single _VAL_ used by the metric replies; getCommandResponse returns them unreplaced.
        voiceResponseStrings.put("perform", new ArrayList<String>() {{
            add("CPU utilization is _CPU_%, _FPS_ Frames Per second, GPU is _TEMP_degrees");
            add("当前CPU利用率是_CPU_%, 帧数是_FPS_, 显卡温度是_TEMP_度");
            add("中央處理器利用率是_CPU_, 每秒幀數_FPS_, 顯示卡溫度_TEMP_度");
        }});
        voiceResponseStrings.put("cpuusage", new ArrayList<String>() {{
            add("CPU utilization is _VAL_%");
            add("当前CPU利用率是_VAL_%");
            add("中央處理器利用率_VAL_%");
        }});
        voiceResponseStrings.put("gpuusage", new ArrayList<String>() {{
            add("GPU utilization is _VAL_%");
            add("当前显卡利用率是_VAL_%");
            add("顯示卡利用率_VAL_%");
        }});
        voiceResponseStrings.put("gpumem", new ArrayList<String>() {{
            add("GPU memory utilization is _VAL_%");
            add("当前显存利用率是_VAL_%");
            add("顯示卡記憶體利用率系_VAL_%");
        }});
        voiceResponseStrings.put("gpumemspeed", new ArrayList<String>() {{
            add("GPU memory speed is _VAL_Hz");
            add("当前显存速度是_VAL_赫兹");
            add("顯示卡記憶體速度系_VAL_赫茲");
        }});
        voiceResponseStrings.put("fps", new ArrayList<String>() {{
            add("_VAL_ Frames Per second");
            add("当前帧数是_VAL_");
            add("每秒_VAL_圖");
        }});
        voiceResponseStrings.put("gpufanspeed", new ArrayList<String>() {{
            add("GPU fan speed is _VAL_ RPM");
            add("当前显卡风扇转速是每分钟_VAL_转");
            add("顯示卡風扇轉速系一分鐘_VAL_下");
        }});
        voiceResponseStrings.put("gpupower", new ArrayList<String>() {{
            add("GPU power is _VAL_ Watts");
            add("当前显卡功率是_VAL_瓦特");
            add("顯示卡功率系_VAL_瓦特");
        }});
        voiceResponseStrings.put("gpusclk", new ArrayList<String>() {{
            add("GPU clock is _VAL_ MHz");
            add("当前显卡时钟是_VAL_赫兹");
            add("顯示卡時鐘系_VAL_赫茲");
        }});
        voiceResponseStrings.put("ramutil", new ArrayList<String>() {{
            add("RAM utilization is _VAL_ percentages");
            add("当前内存利用率是_VAL_%");
            add("顯示卡記憶體利用率系_VAL_%");
        }});
        voiceResponseStrings.put("temp", new ArrayList<String>() {{
            add("GPU current temperature is _VAL_ degrees");
            add("当前显卡温度是_VAL_度");
            add("顯示卡溫度_VAL_度");
        }});
        voiceResponseStrings.put("hotspottemp", new ArrayList<String>() {{
            add("GPU junction temperature is _VAL_ degrees");
            add("当前显卡结温是_VAL_度");
            add("顯示卡接面溫度_VAL_度");
        }});
        voiceResponseStrings.put("recstart", new ArrayList<String>() {{
            add("ok, started recording");
            add("好的, 开始录相");
            add("知道, 開始錄影");
        }});
        voiceResponseStrings.put("grabscr", new ArrayList<String>() {{
            add("ok, screen captured");
            add("好的，抓屏完成");
            add("知道, 影相完畢");
        }});
        voiceResponseStrings.put("recstop", new ArrayList<String>() {{
            add("ok, stopped recording");
            add("好的, 停止录相");
            add("知道, 停止錄影");
        }});
        voiceResponseStrings.put("strmstart", new ArrayList<String>() {{
            add("ok, started streaming");
            add("好的, 开始推流");
            add("知道, 開始播放");
        }});
        voiceResponseStrings.put("strmstop", new ArrayList<String>() {{
            add("ok, stopped streaming");
            add("好的, 停止推流");
            add("知道, 停止播放");
        }});
        voiceResponseStrings.put("replayon", new ArrayList<String>() {{
            add("ok, Instant Replay on");
            add("好的, 已打开即时重播");
            add("知道, 開始即時重播");
        }});
        voiceResponseStrings.put("replayoff", new ArrayList<String>() {{
            add("ok, Instant Replay off");
            add("好的，已关闭即时重播");
            add("知道, 停止即時重播");
        }});
        voiceResponseStrings.put("replaysave", new ArrayList<String>() {{
            add("ok, Instant Replay saving");
            add("好的，即时重播已保存");
            add("知道, 即時重播已經保存");
        }});
        voiceResponseStrings.put("scroff", new ArrayList<String>() {{
            add("ok, turned screen off");
            add("好的, 已关闭屏幕");
            add("知道, 熄螢光幕");
        }});
        voiceResponseStrings.put("scron", new ArrayList<String>() {{
            add("ok, turned screen on");
            add("好的, 已打开屏幕");
            add("知道, 著螢光幕");
        }});
        // getCommandResponse uses this key for an empty command, and getMatchedCommand starts from
        // it once a wake word is seen.
        voiceResponseStrings.put("unknown", new ArrayList<String>() {{
            add("Currently there is no information on this");
            add("不好意思，当前命令不支持");
            add("唔好意思,目前未有資料");
        }});
        voiceResponseStrings.put("undef", new ArrayList<String>() {{
            add("Excuse me, could you say it again?");
            add("抱歉,请再讲一次");
            add("唔好意思,請再講一次");
        }});
        voiceResponseStrings.put("connect", new ArrayList<String>() {{
            add("Please connect your PC first");
            add("当前未连接到电脑");
            add("請先連接PC");
        }});
        voiceResponseStrings.put("errfps", new ArrayList<String>() {{
            add("Sorry, need to run Full screen D3D application in order to retrieve FPS.");
            add("对不起，需要运行全屏D3D应用程序才能检索FPS");
            add("唔好意思, 需要運行全螢幕D3D應用程序先能檢索FPS");
        }});
        voiceResponseStrings.put("thx", new ArrayList<String>() {{
            add("you are welcome");
            add("不用谢");
            add("唔洗客氣");
        }});
        voiceResponseStrings.put("morning", new ArrayList<String>() {{
            add("Good Morning");
            add("早安");
            add("早晨");
        }});
        voiceResponseStrings.put("night", new ArrayList<String>() {{
            add("Good night");
            add("晚安");
            add("早唞");
        }});
        voiceResponseStrings.put("afternoon", new ArrayList<String>() {{
            add("Good afternoon");
            add("午安");
            add("午安");
        }});
        voiceResponseStrings.put("evening", new ArrayList<String>() {{
            add("Good evening");
            add("晚安");
            add("晚安");
        }});
        voiceResponseStrings.put("howru", new ArrayList<String>() {{
            add("Fine, how are you");
            add("你好");
            add("你好");
        }});
        voiceResponseStrings.put("bye", new ArrayList<String>() {{
            add("Good bye");
            add("再见");
            add("再見");
        }});
        voiceResponseStrings.put("name", new ArrayList<String>() {{
            add("My name is Radeon");
            add("我的名字是Radeon");
            add("我叫Radeon");
        }});
        voiceResponseStrings.put("benchstart", new ArrayList<String>() {{
            add("Ok, benchmark started");
            add("好的，开始基准");
            add("知道, 開始基准");
        }});
        voiceResponseStrings.put("benchstop", new ArrayList<String>() {{
            add("Ok, benchmark stopped");
            add("好的，停止基准");
            add("知道, 停止基准");
        }});

        // Pairs with the bench patterns, whose digits end up in the VoiceCommand parameters; for
        // benchmark 30 seconds the parameters are 30.
        voiceResponseStrings.put("bench", new ArrayList<String>() {{
            add("Ok, benchmark for _VAL_ seconds");
            add("好的，基准_VAL_秒");
            add("知道, 基准_VAL_秒");
        }});

        // No matcher in this class produces pcconnect, the hint keys, the eg keys or the err keys
        // below; they are reached only by naming them in getCommandResponse.
        voiceResponseStrings.put("pcconnect", new ArrayList<String>() {{
            add("Please connect to PC first");
            add("请先连接到PC");
            add("請先連接到PC");
        }});
        voiceResponseStrings.put("enablerecorddesktop", new ArrayList<String>() {{
            add("Enable Record Desktop on Radeon Software's Record & Stream Settings to access this functionality");
            add("请先在AMD RADEON设置上打开ReLive和录制桌面");
            add("請先在AMD RADEON設置上打開ReLive和錄製桌面");
        }});
        voiceResponseStrings.put("enableinstantreplay", new ArrayList<String>() {{
            add("Enable Instant Replay on Radeon Software's General Settings to access this functionality");
            add("请先在AMD RADEON设置上打开即时重播和录制桌面");
            add("請先在AMD RADEON設置上打開即時重播和錄製桌面");
        }});
        voiceResponseStrings.put("listening", new ArrayList<String>() {{
            add("Listening");
            add("在听命令");
            add("現在正在聽命令");
        }});
        // The CN hint names 超威中国, which is also an alternative in the CN wake pattern and one of
        // the wake words getMatchedCommand accepts.
        voiceResponseStrings.put("saycommand", new ArrayList<String>() {{
            add("Try to say: Radeon,...");
            add("你可能想试试：Radeon/Radio/Video/超威中国,告诉我...");
            add("你可能想試下: Radeon/Radio/Video, ...");
        }});
        voiceResponseStrings.put("mic", new ArrayList<String>() {{
            add("Please make sure you give AMD Link Microphone access");
            add("请确保您提供AMD Link麦克风权限");
            add("請確保您提供AMD Link麥克風權限");
        }});
        // eg1 to eg10 hold sample phrases in each language rather than replies, looked up like any
        // other key.
        voiceResponseStrings.put("eg1", new ArrayList<String>() {{
            add("CPU utilization");
            add("CPU利用率");
            add("中央處理器利用率");
        }});
        voiceResponseStrings.put("eg2", new ArrayList<String>() {{
            add("turn volume up, turn volume down, set volume to");
            add("音量增大, 音量降低, 音量设置50%");
            add("音量增大, 音量收細, 音量改到50%");
        }});
        voiceResponseStrings.put("eg3", new ArrayList<String>() {{
            add("performance index");
            add("性能");
            add("性能");
        }});
        voiceResponseStrings.put("eg4", new ArrayList<String>() {{
            add("fps");
            add("fps");
            add("fps");
        }});
        voiceResponseStrings.put("eg5", new ArrayList<String>() {{
            add("GPU temperature");
            add("显卡温度");
            add("顯示卡溫度");
        }});
        voiceResponseStrings.put("eg6", new ArrayList<String>() {{
            add("GPU utilization");
            add("显卡利用率");
            add("顯示卡利用率");
        }});
        voiceResponseStrings.put("eg7", new ArrayList<String>() {{
            add("start recording, stop recording");
            add("开始录相, 停止录相");
            add("開始錄影, 停止錄影");
        }});
        voiceResponseStrings.put("eg8", new ArrayList<String>() {{
            add("screen capture");
            add("抓屏");
            add("影相");
        }});
        voiceResponseStrings.put("eg9", new ArrayList<String>() {{
            add("start streaming, stop streaming");
            add("开始推流, 停止推流");
            add("開始播放, 停止播放");
        }});
        voiceResponseStrings.put("eg10", new ArrayList<String>() {{
            add("Instant Replay on, Instant Replay off");
            add("打开即时重播, 关闭即时重播");
            add("開始 即時重播, 停止 即時重播");
        }});
        voiceResponseStrings.put("relivenotsupported", new ArrayList<String>() {{
            add("relive is not supported for current config");
            add("请先启用reLive");
            add("請先啟用reLive");
        }});
        voiceResponseStrings.put("errrelive", new ArrayList<String>() {{
            add("please enable reLive first");
            add("请先启用reLive");
            add("請先啟用reLive");
        }});
        voiceResponseStrings.put("errmining", new ArrayList<String>() {{
            add("voice is not supported in blockchain mode");
            add("区块链模式不支持语音");
            add("挖掘模式唔支持語音");
        }});
        voiceResponseStrings.put("errstreaming", new ArrayList<String>() {{
            add("It is already streaming");
            add("已经在推流了");
            add("現在已經播放緊");
        }});
        // Filled in language-constant order like the other lists.
        voiceResponseStrings.put("errscreenoff", new ArrayList<String>() {{
            add("It is already off");
            add("屏幕已经关闭了");
            add("螢光幕已經熄咗");
        }});

        voiceResponseStrings.put("errcannotstream", new ArrayList<String>() {{
            add("Cannot stream, Streaming has not been set up.");
            add("无法推流，尚未设置流媒体。");
            add("無法播放，尚未設置播放媒體");
        }});
        voiceResponseStrings.put("errcannotstopstream", new ArrayList<String>() {{
            add("Cannot stop stream.");
            add("无法停止推流。");
            add("無法停止播放媒體。");
        }});
        voiceResponseStrings.put("erritisnotstreaming", new ArrayList<String>() {{
            add("It is not currently streaming.");
            add("当前没有推流。");
            add("現在沒有播放媒體。");
        }});
        voiceResponseStrings.put("errrecording", new ArrayList<String>() {{
            add("It is already recording");
            add("已经在录像了");
            add("現在已經錄影緊");
        }});
        voiceResponseStrings.put("errnotrecording", new ArrayList<String>() {{
            add("It is not currently recording");
            add("目前没有录像");
            add("目前未有錄影");
        }});
        voiceResponseStrings.put("errreplayNotRecording", new ArrayList<String>() {{
            add("Instant Replay is not recording");
            add("即时重播当前未录像");
            add("即時重播未有錄影");
        }});


    }

    /**
     * Sets the language, its wake pattern and the regex table used by
     * getAndroidMatchedCommandByString. Entries are only added, never removed, so after a second
     * call with another language both languages' patterns stay in the table. A repeated regex
     * replaces the earlier value; .*on.*air.* maps to strmstart in every branch. A value other
     * than the three constants still sets mLangType but leaves the wake pattern and table
     * unchanged.
     */
    public static void initAndroidVoiceMap(int lang) {
        mLangType = lang;

        if (mLangType == ENLANG) {
            voiceWakeUpCmd = "(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

            // Patterns are checked with Pattern.matches, so each must cover the whole lower-cased
            // utterance; hence the leading and trailing .* on most of them.
            androidVoiceCommandMap.put(".*volume.*increase.*", "volup");
            androidVoiceCommandMap.put(".*increase.*volume.*", "volup");
            androidVoiceCommandMap.put(".*volume.*up.*", "volup");
            androidVoiceCommandMap.put(".*up.*volume.*", "volup");
            androidVoiceCommandMap.put(".*can't.*hear.*", "volup");
            androidVoiceCommandMap.put(".*cannot.*hear.*", "volup");
            androidVoiceCommandMap.put(".*louder.*", "volup");
            // A colon value gives the default parameter: volume max contains no digit, so the
            // result is command setvol with parameter 100 taken from setvol:100.
            androidVoiceCommandMap.put(".*volume.*max.*", "setvol:100");
            androidVoiceCommandMap.put(".*max.*volume.*", "setvol:100");
            androidVoiceCommandMap.put(".*shut.*up.*", "setvol:0");
            androidVoiceCommandMap.put(".*quiet.*", "setvol:0");
            androidVoiceCommandMap.put(".*too.*loud.*", "voldown");
            androidVoiceCommandMap.put(".*volume.*decrease.*", "voldown");
            androidVoiceCommandMap.put(".*decrease.*volume.*", "voldown");
            androidVoiceCommandMap.put(".*volume.*down.*", "voldown");
            androidVoiceCommandMap.put(".*down.*volume.*", "voldown");
            androidVoiceCommandMap.put(".*volume.*min.*", "setvol:0");
            androidVoiceCommandMap.put(".*min.*volume.*", "setvol:0");
            androidVoiceCommandMap.put(".*volume.*mute.*", "setvol:0");
            // At least one digit is required: volume 30 gives setvol with parameter 30. A spoken
            // number word reaches here as a digit through getAndroidMatchedCommand.
            androidVoiceCommandMap.put(".*volume.*?[0-9][0-9]*.*", "setvol");
            androidVoiceCommandMap.put(".*performance.*", "perform");
            androidVoiceCommandMap.put(".*cpu[\\s]+[util|usage].*", "cpuusage");
            // With no trailing .*, this matches only text ending in cpu, such as show cpu, and not
            // cpu please.
            androidVoiceCommandMap.put(".*cpu", "cpuusage");
            androidVoiceCommandMap.put(".*gpu.*mem.*clock.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*gpu.*mem.*speed.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*gpu.*mem.*", "gpumem");
            androidVoiceCommandMap.put(".*gpu[\\s]+util.*", "gpuusage");
            androidVoiceCommandMap.put(".*gpu[\\s]+usage", "gpuusage");
            androidVoiceCommandMap.put(".*gpu.*fan.*", "gpufanspeed");
            androidVoiceCommandMap.put(".*gpu.*power.*", "gpupower");
            androidVoiceCommandMap.put(".*current.*temperature.*", "temp");
            androidVoiceCommandMap.put(".*junction.*temperature.*", "hotspottemp");
            androidVoiceCommandMap.put(".*how [hot|cold].*", "temp");
            androidVoiceCommandMap.put(".*frame rate.*", "fps");
            androidVoiceCommandMap.put(".*frames per second.*", "fps");
            androidVoiceCommandMap.put(".*fps", "fps");
            androidVoiceCommandMap.put(".*stop.*recording.*", "recstop");
            androidVoiceCommandMap.put(".*recording.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*grab.*video.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*capture.*video.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*video.*capture.*", "recstop");
            androidVoiceCommandMap.put(".*grab.*video.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*grab.*video.*end.*", "recstop");
            androidVoiceCommandMap.put(".*start.*recording.*", "recstart");
            androidVoiceCommandMap.put(".*capture.*video.*", "recstart");
            androidVoiceCommandMap.put(".*(record|grab).*video.*", "recstart");
            androidVoiceCommandMap.put(".*video.*(record|capture).*", "recstart");
            androidVoiceCommandMap.put(".*stop.*record.*video.*", "recstop");
            androidVoiceCommandMap.put(".*record.*video.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*end.*grab.*video.*", "recstop");
            androidVoiceCommandMap.put(".*capture[\\s]+screen.*", "grabscr");
            androidVoiceCommandMap.put(".*screen[\\s]+capture.*", "grabscr");
            androidVoiceCommandMap.put(".*screen.*shot.*", "grabscr");
            // Matches only when the whole utterance is click.
            androidVoiceCommandMap.put("click", "grabscr");
            androidVoiceCommandMap.put(".*start.*s[t|c]reaming", "strmstart");
            androidVoiceCommandMap.put(".*stats.*s[t|c]reaming", "strmstart");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*start.*", "strmstart");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*stats.*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*stop.*s[t|c]reaming.*", "strmstop");
            androidVoiceCommandMap.put(".*end.*s[t|c]reaming.*", "strmstop");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*end.*", "strmstop");
            androidVoiceCommandMap.put(".*on.*instan.*play.*", "replayon");
            androidVoiceCommandMap.put(".*save.*instan.*play.*", "replaysave");
            androidVoiceCommandMap.put(".*instan.*replay.*save.*", "replaysave");
            androidVoiceCommandMap.put(".*saf.*instan.*play.*", "replaysave");
            androidVoiceCommandMap.put(".*instan.*replay.*on.*", "replayon");
            androidVoiceCommandMap.put(".*stop.*instan.*play.*", "replayoff");
            androidVoiceCommandMap.put(".*off.*instan.*play.*", "replayoff");
            // of also covers off, because off begins with of; the same holds for the screen of
            // patterns below.
            androidVoiceCommandMap.put(".*instan.*play.*of.*", "replayoff");
            androidVoiceCommandMap.put(".*instan.*play.*stop.*", "replayoff");
            androidVoiceCommandMap.put(".*instan.*play.*save.*", "replaysave");
            androidVoiceCommandMap.put(".*instan.*play.*saf.*", "replaysave");
            androidVoiceCommandMap.put(".*screen[\\s]+of.*", "scroff");
            androidVoiceCommandMap.put(".*of.*[\\s]+screen.*", "scroff");
            androidVoiceCommandMap.put(".*screen[\\s]+on.*", "scron");
            androidVoiceCommandMap.put(".*turn[\\s]+on.*[\\s]+screen.*", "scron");
            androidVoiceCommandMap.put(".*thank.*you.*", "thx");
            androidVoiceCommandMap.put(".*morning.*", "morning");
            androidVoiceCommandMap.put(".*night.*", "night");
            androidVoiceCommandMap.put(".*afternoon.*", "afternoon");
            androidVoiceCommandMap.put(".*evening.*", "evening");
            androidVoiceCommandMap.put(".*how.*are.*you.*", "howru");
            androidVoiceCommandMap.put(".*hello.*", "howru");
            androidVoiceCommandMap.put(".*bye.*", "bye");
            androidVoiceCommandMap.put(".*what.*name.*", "name");
            androidVoiceCommandMap.put(".*start.*benchmark.*", "benchstart");
            androidVoiceCommandMap.put(".*benchmark.*start.*", "benchstart");
            androidVoiceCommandMap.put(".*stop.*benchmark.*", "benchstop");
            androidVoiceCommandMap.put(".*benchmark.*stop.*", "benchstop");
            // bench keeps the spoken digits as its parameter: benchmark 60 gives 60.
            androidVoiceCommandMap.put(".*benchmark.*?[0-9]+.*", "bench");
        } else if (mLangType == HKLANG) {
            // Unlike the English pattern, there is no space between the groups. Group 2 keeps any
            // space that followed the wake word, and a wake word followed directly by text still
            // matches.
            voiceWakeUpCmd = "(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|" +
                    "\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e" +
                    "\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065" +
                    "\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f)(.*)";

            // 太大聲 matches both this pattern and .*大.*聲.*, which maps to volup, and which one is
            // returned depends on Hashtable order. The same holds for 太細聲 and .*細.*聲.*.
            androidVoiceCommandMap.put(".*太.*大.*聲.*", "voldown");
            androidVoiceCommandMap.put(".*太.*細.*聲.*", "volup");
            androidVoiceCommandMap.put(".*聽.*唔.*到.*", "volup");
            androidVoiceCommandMap.put(".*大.*聲.*", "volup");
            androidVoiceCommandMap.put(".*音.*量.*增.*大.*", "volup");
            androidVoiceCommandMap.put(".*最.*大.*聲.*", "setvol:100");
            androidVoiceCommandMap.put(".*細.*聲.*", "voldown");
            androidVoiceCommandMap.put(".*音.*量.*收.*細.*", "voldown");
            androidVoiceCommandMap.put(".*最.*細.*聲.*", "setvol:0");
            androidVoiceCommandMap.put(".*收.*聲.*", "setvol:0");
            androidVoiceCommandMap.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            androidVoiceCommandMap.put(".*性能.*", "perform");
            androidVoiceCommandMap.put(".*(fps|sps)", "fps");
            androidVoiceCommandMap.put(".*cpu.*", "cpuusage");
            androidVoiceCommandMap.put(".*中央處理器.*", "cpuusage");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*風扇.*[轉速|速度].*", "gpufanspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*速度.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*時鐘.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*利用率.*", "gpumem");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*功率.*", "gpupower");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*利用率.*", "gpuusage");
            androidVoiceCommandMap.put(".*每秒幀數.*", "fps");
            androidVoiceCommandMap.put(".*(temp|溫度)", "temp");
            androidVoiceCommandMap.put(".*(junction|接面溫度)", "hotspottemp");
            androidVoiceCommandMap.put(".*幾.*[熱|度|凜].*", "temp");
            androidVoiceCommandMap.put(".*影相.*", "grabscr");
            // Matches only an utterance that is exactly this single character.
            androidVoiceCommandMap.put("丁", "grabscr");
            androidVoiceCommandMap.put(".*開.*始錄影.*", "recstart");
            androidVoiceCommandMap.put(".*錄影開始.*", "recstart");
            androidVoiceCommandMap.put(".*停.*止錄影.*", "recstop");
            androidVoiceCommandMap.put(".*錄影停止.*", "recstop");
            androidVoiceCommandMap.put(".*開.*始.*播放.*", "strmstart");
            androidVoiceCommandMap.put(".*播放.*.*開.*始.*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*停.*止播放.*", "strmstop");
            androidVoiceCommandMap.put(".*播放停止.*", "strmstop");
            androidVoiceCommandMap.put(".*開.*始.*即時重播.*", "replayon");
            androidVoiceCommandMap.put(".*保存即時重播.*", "replaysave");
            androidVoiceCommandMap.put(".*即時重播保存.*", "replaysave");
            androidVoiceCommandMap.put(".*即時重播.*開.*始.*", "replayon");
            androidVoiceCommandMap.put(".*停止即時重播.*", "replayoff");
            androidVoiceCommandMap.put(".*即時重播停止.*", "replayoff");
            androidVoiceCommandMap.put(".*[著|開].*螢光幕.*", "scron");
            androidVoiceCommandMap.put(".*[閂|熄|山|生|息|色].*螢光幕.*", "scroff");
            androidVoiceCommandMap.put(".*多.*謝.*", "thx");
            androidVoiceCommandMap.put(".*謝.*謝.*", "thx");
            androidVoiceCommandMap.put(".*唔.*該.*", "thx");
            androidVoiceCommandMap.put(".*早.*晨.*", "morning");
            androidVoiceCommandMap.put(".*晚.*安.*", "evening");
            androidVoiceCommandMap.put(".*早.*唞.*", "night");
            androidVoiceCommandMap.put(".*早.*抖.*", "night");
            androidVoiceCommandMap.put(".*早.*頭.*", "night");
            androidVoiceCommandMap.put(".*午.*安.*", "afternoon");
            androidVoiceCommandMap.put(".*5安.*", "afternoon");
            androidVoiceCommandMap.put(".*你.*好.*", "howru");
            androidVoiceCommandMap.put(".*hello.*", "howru");
            androidVoiceCommandMap.put(".*bye.*", "bye");
            androidVoiceCommandMap.put(".*再見.*", "bye");
            // Any text containing 名 maps to name.
            androidVoiceCommandMap.put(".*名.*", "name");
            androidVoiceCommandMap.put(".*基準.*開始.*", "benchstart");
            androidVoiceCommandMap.put(".*開始.*基準.*", "benchstart");
            androidVoiceCommandMap.put(".*基準.*停.*止.*", "benchstop");
            androidVoiceCommandMap.put(".*停.*止.*基準.*", "benchstop");
            androidVoiceCommandMap.put(".*基準.*?[0-9]+.*", "bench");
        } else if (mLangType == CNLANG) {
            // The same escaped alternatives as the HK pattern, with 超威中国 added as one more wake
            // word.
            voiceWakeUpCmd = "(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|" +
                    "\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e" +
                    "\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065" +
                    "\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f|超威中国)(.*)";

            androidVoiceCommandMap.put(".*音量.*增大.*", "volup");
            androidVoiceCommandMap.put(".*音量.*提高.*", "volup");
            // As in English, the colon value supplies parameter 100 when no digit is spoken.
            androidVoiceCommandMap.put(".*音量.*最大.*", "setvol:100");
            androidVoiceCommandMap.put(".*音.*量.*减少.*", "voldown");
            androidVoiceCommandMap.put(".*音.*量.*降低.*", "voldown");
            androidVoiceCommandMap.put(".*音.*量.*最細.*", "setvol:0");
            androidVoiceCommandMap.put(".*收.*聲.*", "setvol:0");
            androidVoiceCommandMap.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            androidVoiceCommandMap.put(".*性能.*", "perform");
            androidVoiceCommandMap.put(".*fps", "fps");
            androidVoiceCommandMap.put(".*cpu.*", "cpuusage");
            androidVoiceCommandMap.put(".*中央處理器.*", "cpuusage");
            androidVoiceCommandMap.put(".*[gpu|显卡].*内存.*时钟.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|显卡].*内存.*速度.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|显卡]内存利用率.*", "gpumem");
            androidVoiceCommandMap.put(".*[gpu|显卡].*功率.*", "gpupower");
            androidVoiceCommandMap.put(".*[gpu|显卡].*利用率.*", "gpuusage");
            androidVoiceCommandMap.put(".*每秒幀數.*", "fps");
            // Temperature and junction temperature use separate keys, so neither put replaces
            // the other.
            androidVoiceCommandMap.put(".*(温度|溫度|one two)", "temp");
            androidVoiceCommandMap.put(".*结温.*", "hotspottemp");
            androidVoiceCommandMap.put(".*[截图|截屏].*", "grabscr");
            androidVoiceCommandMap.put("丁", "grabscr");
            androidVoiceCommandMap.put(".*[开始|打开]录像.*", "recstart");
            androidVoiceCommandMap.put(".*[录像|录相][开始|打开].*", "recstart");

            androidVoiceCommandMap.put(".*[停止|关闭|关掉]录像.*", "recstop");
            androidVoiceCommandMap.put(".*[录像|录相][停止|关闭|关掉].*", "recstop");

            androidVoiceCommandMap.put(".*[开始|打开][推流|直播].*", "strmstart");
            androidVoiceCommandMap.put(".*[推流|直播][开始|打开].*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉][推流|直播].*", "strmstop");
            androidVoiceCommandMap.put(".*[推流|直播][停止|关闭|关掉].*", "strmstop");

            androidVoiceCommandMap.put(".*[开始|打开]即時重播.*", "replayon");
            androidVoiceCommandMap.put(".*即時重播[开始|打开].*", "replayon");
            androidVoiceCommandMap.put(".*即時重播保存.*", "replaysave");
            androidVoiceCommandMap.put(".*保存即時重播.*", "replaysave");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉]即時重播.*", "replayoff");
            androidVoiceCommandMap.put(".*即時重播[停止|关闭|关掉].*", "replayoff");
            androidVoiceCommandMap.put(".*[开始|打开]屏幕.*", "scron");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉]屏幕.*", "scroff");
            androidVoiceCommandMap.put(".*谢谢.*", "thx");
            androidVoiceCommandMap.put(".*(早安|早上好).*", "morning");
            androidVoiceCommandMap.put(".*晚上好.*", "evening");
            androidVoiceCommandMap.put(".*晚安.*", "night");
            androidVoiceCommandMap.put(".*(午安|下午好).*", "afternoon");
            androidVoiceCommandMap.put(".*[你|您]好.*", "howru");
            androidVoiceCommandMap.put(".*hello.*", "howru");
            androidVoiceCommandMap.put(".*bye.*", "bye");
            androidVoiceCommandMap.put(".*再见.*", "bye");
            androidVoiceCommandMap.put(".*名.*", "name");
            androidVoiceCommandMap.put(".*基准[开始|打开].*", "benchstart");
            androidVoiceCommandMap.put(".*[开始|打开]基准.*", "benchstart");
            androidVoiceCommandMap.put(".*基准[停止|关闭|关掉].*", "benchstop");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉]基准.*", "benchstop");
            androidVoiceCommandMap.put(".*基准.*?[0-9]+.*", "bench");


        }
    }

    /**
     * Returns the reply for a command key in language lang, using the same key names the matchers
     * produce. An empty command becomes unknown. A key with no list makes get return null; the
     * NullPointerException is caught and the empty string comes back. A lang outside 0 to 2 is not
     * caught and throws IndexOutOfBoundsException.
     */
    public static String getCommandResponse(String command, int lang) {
        String res = "";
        // A null command throws here, before the try.
        if (command.isEmpty()) {
            command = "unknown";
        }

        try {
            ArrayList<String> responses = voiceResponseStrings.get(command);
            res = responses.get(lang);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns the text after the wake word, or an empty string when none is found. The pattern is
     * compiled on every call, so it follows the latest initAndroidVoiceMap. find() is unanchored:
     * radeon show fps and hey radeon show fps both give show fps with the English pattern.
     * Matching is case-sensitive, and the input is not lower-cased here.
     */
    public static String trimVoiceCmd(String text) {
        String output = "";

        Pattern pattern = Pattern.compile(voiceWakeUpCmd);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            output = matcher.group(2);
        }

        return output;
    }

    /**
     * Tests the whole text, lower-cased, against each regex until one matches, then strips colons
     * and digits from the mapped key to form the command. The parameters are all digits in the
     * text joined together or, if there are none, the digits in the key. With no match, the
     * command stays UNKNOWN and the parameters stay empty.
     */
    public static VoiceCommand getAndroidMatchedCommandByString(String text) {
        VoiceCommand vc = new VoiceCommand();
        boolean bFound = false;
        vc.setCommand(UNKNOWN);

        text = text.toLowerCase();
        String ret = "";

        try {
            // Iteration follows Hashtable order, so the first pattern hit, not the earliest put,
            // decides the command.
            for (String pattern : androidVoiceCommandMap.keySet()) {
                if (Pattern.matches(pattern, text)) {
                    bFound = true;
                    ret = androidVoiceCommandMap.get(pattern);
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (bFound) {
            // setvol:100 becomes setvol here, and voldown stays as it is.
            vc.setCommand(ret.replaceAll("[:0-9]", ""));


            String digits = text.replaceAll("\\D", ""); //first check if there are digits in the user's voice input
            if (digits.isEmpty())
                digits = ret.replaceAll("\\D", ""); //if no digits then check if voice command key has and use it

            // Digits are joined across the whole text, so set volume 3 to 40 gives 340. Any
            // matched command gets parameters this way, not only setvol and bench.
            if (!digits.isEmpty())
                vc.setParameters(digits);
        }

        return vc;
    }

    /**
     * Tries each candidate string in order and returns the first result whose command is no longer
     * UNKNOWN. When none matches, the result for the last candidate is returned, and an empty list
     * gives null.
     */
    public static VoiceCommand getAndroidMatchedCommand(ArrayList<String> esWords) {
        VoiceCommand vc = null;
        for (String st : esWords) {
            // Number words are turned into digits so the digit-based patterns and the parameter
            // extraction can see them. Only whole words are replaced: "someone", "seventy" and
            // "eighteen" keep their letters, so they add no wrong digit.
            st = st.replaceAll("\\bzero\\b", "0");
            st = st.replaceAll("\\bone\\b", "1");
            st = st.replaceAll("\\btwo\\b", "2");
            st = st.replaceAll("\\bthree\\b", "3");
            st = st.replaceAll("\\bfour\\b", "4");
            st = st.replaceAll("\\bfive\\b", "5");
            st = st.replaceAll("\\bsix\\b", "6");
            st = st.replaceAll("\\bseven\\b", "7");
            st = st.replaceAll("\\beight\\b", "8");
            st = st.replaceAll("\\bnine\\b", "9");

            // Example: set volume to five becomes set volume to 5, which matches the setvol digit
            // pattern and yields parameter 5.
            vc = getAndroidMatchedCommandByString(st.toLowerCase());
            // Compares by reference with UNKNOWN, the value every miss keeps from
            // getAndroidMatchedCommandByString; a match instead holds a key taken from the regex
            // table.
            if (vc.getCommand() != UNKNOWN) {
                break;
            }
        }

        return vc;
    }

    /**
     * Handles Chinese text. Without one of the listed wake words, it returns a VoiceCommand whose
     * command is empty. With one, it returns the first voiceCommandsCNMap entry whose words pass
     * the acceptance rule, or unknown if none passes. Only the setvol and bench keys read a number
     * from the text.
     */
    public static VoiceCommand getMatchedCommand(String text) {
        VoiceCommand vc = new VoiceCommand();
        // only text containing one of the wake words is handled
        if (text.contains("超微中国") || text.contains("超威中国") || text.contains("超维中国")
                || text.contains("瑞典") || text.contains("雷霆") || text.contains("雷电")
                || text.contains("累点")) {
        } else {
            // The empty command from the constructor separates this case from unknown, which needs
            // a wake word.
            return vc;
        }
        vc.setCommand("unknown");

        boolean bFound = false;
        String ret = "";
        // keyAt and valueAt walk the ArrayMap in its internal hash order, not put order, so when
        // two entries qualify, the one earlier in that order wins.
        for (int i = 0; i < voiceCommandsCNMap.size(); i++) {
            String key = voiceCommandsCNMap.keyAt(i);
            VoiceText vt = voiceCommandsCNMap.valueAt(i);

            boolean bfoundItem = false;
            boolean bfoundAction = false;

            if (!vt.isItemEmpty()) {
                for (String item : vt.getItems()) {
                    if (text.contains(item)) {
                        bfoundItem = true;
                        break;
                    }
                }
            }

            if (!vt.isActionEmpty()) {
                for (String act : vt.getActions()) {
                    // The two conditions together mean the action occurs at any position,
                    // including the start of the text.
                    if (text.indexOf(act) > 0 || text.indexOf(act) == 0) {
                        bfoundAction = true;
                        break;
                    }
                }
            }

            // Example: 雷电 截屏 is accepted as grabscr through an action alone, since that entry has
            // no items. 雷电 开始 alone stays unknown, because every entry using 开始 also needs an
            // item.
            if (((bfoundAction) && (vt.isItemEmpty())) || ((bfoundItem) && (bfoundAction)) || ((bfoundItem) && (vt.isActionOptional()))) {
                bFound = true;
                ret = key;
                break;
            }


        }

        if (bFound) {
            vc.setCommand(ret);

            // The Scanner splits on runs of non-digits and takes the first integer: 雷电 设置音量50
            // gives 50, but 设置音量3到40 gives only 3.
            if (ret.equals("setvol") || ret.equals("bench")) {
                Scanner scan = new Scanner(text);
                scan.useDelimiter("[^0-9]+");

                // hasNextInt is false for a number beyond the int range, such as 99999999999, so
                // no parameter is set then.
                if (scan.hasNextInt()) {
                    int digit = scan.nextInt();
                    vc.setParameters(String.valueOf(digit));
                    Log.d("command: ", "val: " + digit);
                }
            }
        }

        return vc;
    }

    /**
     * Result of the matchers: a command key and a digit string of parameters.
     */
    public static class VoiceCommand {
        private String command;
        private String parameters;

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        /**
         * Both fields start as empty strings; getAndroidMatchedCommandByString replaces the
         * command with UNKNOWN at once, while getMatchedCommand keeps the empty one when no wake
         * word is found.
         */
        public VoiceCommand() {
            command = "";
            parameters = "";
        }

        /**
         * Debug text in the form VoiceCommand{command='setvol', parameters='50'}.
         */
        @Override
        public String toString() {
            return "VoiceCommand{" +
                    "command='" + command + '\'' +
                    ", parameters='" + parameters + '\'' +
                    '}';
        }
    }

}
