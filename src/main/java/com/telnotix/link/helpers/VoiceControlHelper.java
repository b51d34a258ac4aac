/*
 * Turns recognized speech text into short command ids with an optional numeric parameter, and
 * looks up the reply text for each id in one of three languages. initAndroidVoiceMap fills a
 * shared table of regex patterns for the chosen language and sets the wake-word pattern.
 * trimVoiceCmd removes everything up to and including a wake word. getAndroidMatchedCommand
 * converts number words and then uses getAndroidMatchedCommandByString, which takes the first
 * pattern that matches the whole string. getMatchedCommand is a separate path that needs one of
 * several fixed phrases in the text and then scores it against keyword lists built in the static
 * block, while getCommandResponse reads the reply list for an id at the position given by a
 * language constant. All state is static, so initAndroidVoiceMap must run before the pattern
 * lookups can find anything.
 */
package com.telnotix.link.helpers;

import android.support.v4.g.a_2;
import android.util.Log;

import com.telnotix.link.data.VoiceText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static members are declared, so callers use the class without an instance. Every method
 * reads the same static maps, so a language switch through initAndroidVoiceMap affects all later
 * calls.
 */
public class VoiceControlHelper {
    /**
     * Keyword lists for the getMatchedCommand path. They are filled by put(id, VoiceText) calls in
     * the static block and read there by index through b(i) and c(i). An id added here also needs
     * a reply list in voiceResponseStrings before getCommandResponse can return text for it.
     */
    static private a_2<String, VoiceText> voiceCommandsCNMap=new a_2<>();
    /**
     * getCommandResponse uses the caller's index directly on these lists, so every list needs an
     * entry at each of the three positions. A shorter list makes that lookup throw.
     */
    static private a_2<String, ArrayList<String>> voiceResponseStrings = new a_2<>();

    /**
     * No code here assigns UNKNOWN, so it keeps the default null. getAndroidMatchedCommandByString
     * stores it as the command of a non-match, and getAndroidMatchedCommand compares against it by
     * reference, so both rely on that same null.
     */
    static private String UNKNOWN;
    /**
     * Maps a regex to a command id, optionally followed by ':' and a default number. Keys must
     * match the whole lower-cased command, so a pattern has to cover every character. Hashtable
     * iteration order is unspecified, so when two patterns both match, the order of the put calls
     * does not decide the winner. Putting an existing key replaces its id, and nothing removes
     * entries, so patterns from every language passed to initAndroidVoiceMap stay in the table.
     */
    static private Hashtable<String, String> androidVoiceCommandMap = new Hashtable<>();
   //This is for voice command such as :Radio bench 20, and radeon will be included in this list
    static private String voiceWakeUpCmd="(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

    //languages
    public static final int ENLANG=0;
    /**
     * The values 0, 1 and 2 are also the positions in every voiceResponseStrings list, so
     * renumbering them means reordering those lists.
     */
    public static final int CNLANG=1;
    public static final int HKLANG=2;

    /**
     * Holds ENLANG until initAndroidVoiceMap runs. It is public and writable, and inside this
     * class only initAndroidVoiceMap reads it.
     */
    public static int mLangType=0;

    /**
     * This function populates the voice command patterns for the given language
     *
     */
    public static void initAndroidVoiceMap(int type )
    {
        // Stored before the branches run. A value other than the three constants is still kept,
        // but it adds no patterns and leaves the wake pattern unchanged.
        mLangType=type;

        // Each branch assigns voiceWakeUpCmd and adds its patterns. The wake pattern is a plain
        // assignment, so the last call decides it.
        if (mLangType==ENLANG)
        {

// This part handle voice commands in English
            voiceWakeUpCmd="(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";
            // Each word order needs its own key, because .* between two words fixes their order.
            // Example: 'please turn the volume up' matches .*volume.*up.* and gives volup with no
            // parameter.
            androidVoiceCommandMap.put(".*volume.*increase.*", "volup");
            androidVoiceCommandMap.put(".*increase.*volume.*", "volup");
            androidVoiceCommandMap.put(".*volume.*up.*", "volup");
            androidVoiceCommandMap.put(".*up.*volume.*", "volup");
            androidVoiceCommandMap.put(".*can't.*hear.*", "volup");
            androidVoiceCommandMap.put(".*cannot.*hear.*", "volup");
            androidVoiceCommandMap.put(".*louder.*", "volup");

            // The number after ':' is a default parameter. getAndroidMatchedCommandByString strips
            // ':' and digits to get the id, so 'max volume' gives command setvol with parameter
            // 100, unless the spoken text itself holds digits.
            androidVoiceCommandMap.put(".*volume.*max.*", "setvol:100");
            androidVoiceCommandMap.put(".*max.*volume.*", "setvol:100");
            // 'shut up' has no digits, so the default 0 from setvol:0 becomes the parameter.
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
            // This overlaps with the volup and voldown keys: 'volume up 20' also matches
            // .*volume.*up.*, and Hashtable order picks one of them. Either way the parameter is
            // 20, because digits are taken from the spoken text.
            androidVoiceCommandMap.put(".*volume.*?[0-9][0-9]*.*", "setvol");
            //performance
            androidVoiceCommandMap.put(".*performance.*", "perform");

            // gpu/cpu
            androidVoiceCommandMap.put(".*cpu[\\s]+[util|usage].*", "cpuusage");
            // Whole-string matching means this key applies only when the text ends with cpu. 'show
            // cpu' matches, but 'cpu now' does not match through this key.
            androidVoiceCommandMap.put(".*cpu", "cpuusage");
            androidVoiceCommandMap.put(".*gpu.*mem.*clock.*", "gpumemspeed");
            androidVoiceCommandMap.put(".*gpu.*mem.*speed.*", "gpumemspeed");
            // This key also matches every text that the two gpumemspeed keys match, so 'gpu memory
            // clock' can give gpumem or gpumemspeed depending on iteration order.
            androidVoiceCommandMap.put(".*gpu.*mem.*", "gpumem");
            androidVoiceCommandMap.put(".*gpu[\\s]+util.*", "gpuusage");
            androidVoiceCommandMap.put(".*gpu[\\s]+usage", "gpuusage");
            androidVoiceCommandMap.put(".*gpu.*fan.*", "gpufanspeed");
            androidVoiceCommandMap.put(".*gpu.*power.*", "gpupower");
            androidVoiceCommandMap.put(".*temperature.*", "temp");
            androidVoiceCommandMap.put(".*how [hot|cold].*", "temp");

            //fps
            androidVoiceCommandMap.put(".*frame rate.*", "fps");
            androidVoiceCommandMap.put(".*frames per second.*", "fps");
            // The key ends at fps, so 'show fps' matches but 'fps please' needs another key.
            androidVoiceCommandMap.put(".*fps", "fps");

            // Recording and screen grab
            androidVoiceCommandMap.put(".*stop.*recording.*", "recstop");
            androidVoiceCommandMap.put(".*recording.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*grab.*video.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*capture.*video.*", "recstop");
            androidVoiceCommandMap.put(".*stop.*video.*capture.*", "recstop");
            androidVoiceCommandMap.put(".*grab.*video.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*grab.*video.*end.*", "recstop");
            androidVoiceCommandMap.put(".*start.*recording.*", "recstart");
            androidVoiceCommandMap.put(".*capture.*video.*", "recstart");
            // 'stop recording video' matches both this recstart key and the recstop key
            // .*stop.*record.*video.*. The result depends on Hashtable order, not on the order of
            // these puts.
            androidVoiceCommandMap.put(".*(record|grab).*video.*", "recstart");
            androidVoiceCommandMap.put(".*video.*(record|capture).*", "recstart");
            androidVoiceCommandMap.put(".*stop.*record.*video.*", "recstop");
            androidVoiceCommandMap.put(".*record.*video.*stop.*", "recstop");
            androidVoiceCommandMap.put(".*end.*grab.*video.*", "recstop");
            androidVoiceCommandMap.put(".*capture[\\s]+screen.*", "grabscr");
            androidVoiceCommandMap.put(".*screen[\\s]+capture.*", "grabscr");
            androidVoiceCommandMap.put(".*screen.*shot.*", "grabscr");
            // Matches only the exact text click. The English wake pattern consumes the space after
            // the name, so 'radeon click' is trimmed to 'click' and matches.
            androidVoiceCommandMap.put("click", "grabscr");

            //streaming
            androidVoiceCommandMap.put(".*start.*s[t|c]reaming", "strmstart");
            androidVoiceCommandMap.put(".*stats.*s[t|c]reaming", "strmstart");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*start.*", "strmstart");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*stats.*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*stop.*s[t|c]reaming.*", "strmstop");
            androidVoiceCommandMap.put(".*end.*s[t|c]reaming.*", "strmstop");
            androidVoiceCommandMap.put(".*s[t|c]reaming.*end.*", "strmstop");

            // Instant replay
            androidVoiceCommandMap.put(".*on.*instan.*play.*", "replayon");
            androidVoiceCommandMap.put(".*save.*instan.*play.*", "replayon");
            androidVoiceCommandMap.put(".*saf.*instan.*play.*", "replayon");
            androidVoiceCommandMap.put(".*instan.*replay.*on.*", "replayon");
            androidVoiceCommandMap.put(".*stop.*instan.*play.*", "replayoff");
            androidVoiceCommandMap.put(".*off.*instan.*play.*", "replayoff");
            androidVoiceCommandMap.put(".*instan.*play.*of.*", "replayoff");
            androidVoiceCommandMap.put(".*instan.*play.*stop.*", "replayoff");
            androidVoiceCommandMap.put(".*instan.*play.*save.*", "replaysave");
            androidVoiceCommandMap.put(".*instan.*play.*saf.*", "replaysave");

            // These ids produce only a reply; their texts are stored under the same keys in
            // voiceResponseStrings.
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
            // Digits after the benchmark word become the parameter, so 'benchmark 30' gives bench
            // with parameter 30.
            androidVoiceCommandMap.put(".*benchmark.*?[0-9]+.*", "bench");

        }

// This part handle voice commands in Chinese

        else if (mLangType==HKLANG)
        {
            // The wake alternatives are written as regex escapes that Pattern turns into
            // characters. Unlike the English pattern, there is no space before (.*), so group 2
            // begins right after the name and may start with a space. Keys that begin with .*
            // still match such text, but the exact one-character key below does not.
            voiceWakeUpCmd = "(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f)(.*)";

            // toLowerCase leaves these characters unchanged, so they match as written. Any text
            // that fits .*太.*大.*聲.* (voldown) also fits .*大.*聲.* (volup), so iteration order
            // decides between the two.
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
            // Both [0-9] and the \D used later for parameters cover ASCII digits only. A
            // recognizer that returns full-width digits therefore gets no match from this key and
            // no parameter.
            androidVoiceCommandMap.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            //performance
            androidVoiceCommandMap.put(".*性能.*", "perform");
            // FPS
            androidVoiceCommandMap.put(".*(fps|sps)", "fps");

            // gpu/cpu
            androidVoiceCommandMap.put(".*cpu.*", "cpuusage");
            androidVoiceCommandMap.put(".*中央處理器.*", "cpuusage");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*風扇.*[轉速|速度].*","gpufanspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*速度.*","gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*時鐘.*","gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*記憶體.*利用率.*","gpumem");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*功率.*","gpupower");
            androidVoiceCommandMap.put(".*[gpu|顯示卡].*利用率.*","gpuusage");
            androidVoiceCommandMap.put(".*每秒幀數.*", "fps");
            // temperature
            androidVoiceCommandMap.put(".*(溫度|溫度)","temp");
            androidVoiceCommandMap.put(".*幾.*[熱|度|凜].*","temp");

            //Screen recording and grabbing
            androidVoiceCommandMap.put(".*影相.*", "grabscr");
            // Exact key: it matches only when the whole text is this one character, with nothing
            // before or after it.
            androidVoiceCommandMap.put("丁", "grabscr");
            androidVoiceCommandMap.put(".*開.*始錄影.*", "recstart");
            androidVoiceCommandMap.put(".*錄影開始.*", "recstart");
            androidVoiceCommandMap.put(".*停.*止錄影.*", "recstop");
            androidVoiceCommandMap.put(".*錄影停止.*", "recstop");

            //streaming
            androidVoiceCommandMap.put(".*開.*始.*播放.*", "strmstart");
            androidVoiceCommandMap.put(".*播放.*.*開.*始.*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*停.*止播放.*", "strmstop");
            androidVoiceCommandMap.put(".*播放停止.*", "strmstop");

            // Instant replay
            androidVoiceCommandMap.put(".*開.*始.*即時重播.*", "replayon");
            androidVoiceCommandMap.put(".*保存即時重播.*", "replaysave");
            androidVoiceCommandMap.put(".*即時重播保存.*", "replaysave");
            androidVoiceCommandMap.put(".*即時重播.*開.*始.*", "replayon");
            androidVoiceCommandMap.put(".*停止即時重播.*", "replayoff");
            androidVoiceCommandMap.put(".*即時重播停止.*", "replayoff");

            //response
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
            androidVoiceCommandMap.put(".*名.*", "name");

            androidVoiceCommandMap.put(".*基準.*開始.*", "benchstart");
            androidVoiceCommandMap.put(".*開始.*基準.*", "benchstart");
            androidVoiceCommandMap.put(".*基準.*停.*止.*", "benchstop");
            androidVoiceCommandMap.put(".*停.*止.*基準.*", "benchstop");
            androidVoiceCommandMap.put(".*基準.*?[0-9]+.*", "bench");


        }
        else if (mLangType==CNLANG)
        {
            // The double-backslash escapes are resolved by Pattern, while the single-backslash
            // ones are Java source escapes that are already characters in the string. Both end up
            // as literal alternatives. As in the HK branch, no space comes before (.*).
            voiceWakeUpCmd="(\\u0072\\u0061\\u0079\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0065\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u006f|\\u0072\\u0061\\u0064\\u0069\\u006f\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e\\u0074|\\u0072\\u0061\\u0064\\u0069\\u0075\\u006d|\\u0072\\u0061\\u0064\\u0069\\u0061\\u006e|\\u0072\\u0061\\u0064\\u0069\\u0065\\u006e\\u0074|\\u0076\\u0069\\u0064\\u0065\\u006f|\u8d85\u5a01\u4e2d\u56fd)(.*)";

            // Many keys here are identical to HK keys, and the table is shared. Calling with
            // HKLANG and then CNLANG therefore keeps one entry per identical pattern, holding the
            // id from the later call.
            androidVoiceCommandMap.put(".*音量.*增大.*", "volup");
            androidVoiceCommandMap.put(".*音量.*提高.*", "volup");
            androidVoiceCommandMap.put(".*音量.*最大.*", "setvol:100");
            androidVoiceCommandMap.put(".*音.*量.*减少.*", "voldown");
            androidVoiceCommandMap.put(".*音.*量.*降低.*", "voldown");
            androidVoiceCommandMap.put(".*音.*量.*最細.*", "setvol:0");
            androidVoiceCommandMap.put(".*收.*聲.*", "setvol:0");
            // '音量增大50' matches both this key and .*音量.*增大.*. Whichever key is tried first decides
            // the id, and the parameter is 50 either way.
            androidVoiceCommandMap.put(".*音量.*?[0-9][0-9]*.*", "setvol");
            //performance
            androidVoiceCommandMap.put(".*性能.*", "perform");
            // FPS
            androidVoiceCommandMap.put(".*fps", "fps");

            // gpu/cpu
            androidVoiceCommandMap.put(".*cpu.*", "cpuusage");
            androidVoiceCommandMap.put(".*中央處理器.*", "cpuusage");

            androidVoiceCommandMap.put(".*[gpu|显卡].*内存.*时钟.*","gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|显卡].*内存.*速度.*","gpumemspeed");
            androidVoiceCommandMap.put(".*[gpu|显卡]内存利用率.*","gpumem");
            androidVoiceCommandMap.put(".*[gpu|显卡].*功率.*","gpupower");
            androidVoiceCommandMap.put(".*[gpu|显卡].*利用率.*","gpuusage");

            androidVoiceCommandMap.put(".*每秒幀數.*", "fps");
            // temperature
            androidVoiceCommandMap.put(".*(温度|溫度|one two)","temp");

            //Screen recording and grabbing
            androidVoiceCommandMap.put(".*[截图|截屏].*", "grabscr");
            androidVoiceCommandMap.put("丁", "grabscr");

            androidVoiceCommandMap.put(".*[开始|打开]录像.*", "recstart");
            androidVoiceCommandMap.put(".*[录像|录相][开始|打开].*", "recstart");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉]录像.*", "recstop");
            androidVoiceCommandMap.put(".*[录像|录相][停止|关闭|关掉].*", "recstop");

            //streaming
            androidVoiceCommandMap.put(".*[开始|打开][推流|直播].*", "strmstart");
            androidVoiceCommandMap.put(".*[推流|直播][开始|打开].*", "strmstart");
            androidVoiceCommandMap.put(".*on.*air.*", "strmstart");
            androidVoiceCommandMap.put(".*off.*air.*", "strmstop");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉][推流|直播].*", "strmstop");
            androidVoiceCommandMap.put(".*[推流|直播][停止|关闭|关掉].*", "strmstop");

            // Instant replay
            androidVoiceCommandMap.put(".*[开始|打开]即時重播.*", "replayon");
            androidVoiceCommandMap.put(".*即時重播[开始|打开].*", "replayon");
            androidVoiceCommandMap.put(".*即時重播保存.*", "replaysave");
            androidVoiceCommandMap.put(".*保存即時重播.*", "replaysave");
            androidVoiceCommandMap.put(".*[停止|关闭|关掉]即時重播.*", "replayoff");
            androidVoiceCommandMap.put(".*即時重播[停止|关闭|关掉].*", "replayoff");

            //response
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
     * Runs once when the class is initialized, after the field initializers above. It fills
     * voiceCommandsCNMap and voiceResponseStrings but not androidVoiceCommandMap, which stays
     * empty until initAndroidVoiceMap runs.
     */
    static
    {
        // getMatchedCommand accepts an entry in three cases: an action and an item both appear; an
        // item appears and isActionOptional() is true; or an action appears and isItemEmpty() is
        // true. Query entries like this one call setActionOptional, so naming the item alone is
        // meant to be enough.
        VoiceText v1=new VoiceText();
        v1.setActionOptional();
        v1.getActions().addAll(Arrays.asList("显示","当前"));
        v1.getItems().addAll(Arrays.asList("CPU","CPU利用率","CPU使用率"));
        voiceCommandsCNMap.put("cpuusage",v1);

        VoiceText v2=new VoiceText();
        v2.setActionOptional();
        v2.getActions().addAll(Arrays.asList("显示","当前"));
        v2.getItems().addAll(Arrays.asList("GPU利用率","GPU使用率","显卡利用率","显卡使用率"));
        voiceCommandsCNMap.put("gpuusage",v2);

        VoiceText v3=new VoiceText();
        v3.setActionOptional();
        v3.getActions().addAll(Arrays.asList("显示","当前"));
        v3.getItems().addAll(Arrays.asList("帧率","fps"));
        voiceCommandsCNMap.put("fps",v3);

        VoiceText v4=new VoiceText();
        v4.setActionOptional();
        v4.getActions().addAll(Arrays.asList("显示","当前"));
        v4.getItems().addAll(Arrays.asList("温度","显卡温度","GPU温度"));
        voiceCommandsCNMap.put("temp",v4);

        VoiceText v5=new VoiceText();
        v5.setActionOptional();
        v5.getActions().addAll(Arrays.asList("显示","当前"));
        v5.getItems().addAll(Arrays.asList("风扇转速","显卡风扇转速"));
        voiceCommandsCNMap.put("gpufanspeed",v5);

        VoiceText v6=new VoiceText();
        v6.setActionOptional();
        v6.getActions().addAll(Arrays.asList("显示","当前"));
        v6.getItems().addAll(Arrays.asList("显存速度","显存时钟","显卡内存速度","显卡内存时钟"));
        voiceCommandsCNMap.put("gpumemspeed",v6);

        VoiceText v7=new VoiceText();
        v7.setActionOptional();
        v7.getActions().addAll(Arrays.asList("显示","当前"));
        v7.getItems().addAll(Arrays.asList("显存利用率","显卡内存利用率"));
        voiceCommandsCNMap.put("gpumem",v7);

        VoiceText v8=new VoiceText();
        v8.setActionOptional();
        v8.getActions().addAll(Arrays.asList("显示","当前"));
        v8.getItems().addAll(Arrays.asList("功率","显卡功率"));
        voiceCommandsCNMap.put("gpupower",v8);

        // No items are added here. If isItemEmpty() reports that, one of these actions alone is
        // enough for getMatchedCommand to choose grabscr.
        VoiceText v9=new VoiceText();
        v9.getActions().addAll(Arrays.asList("截图","截屏","抓屏"));
        voiceCommandsCNMap.put("grabscr",v9);

        VoiceText v10=new VoiceText();
        v10.getActions().addAll(Arrays.asList("开始","打开"));
        v10.getItems().addAll(Arrays.asList("录像","录相","视频"));
        voiceCommandsCNMap.put("recstart",v10);

        VoiceText v11=new VoiceText();
        v11.getActions().addAll(Arrays.asList("停止","关闭","结束"));
        v11.getItems().addAll(Arrays.asList("录像","录相","视频"));
        voiceCommandsCNMap.put("recstop",v11);

        VoiceText v12=new VoiceText();
        v12.getActions().addAll(Arrays.asList("打开","开始"));
        v12.getItems().addAll(Arrays.asList("推流","直播"));
        voiceCommandsCNMap.put("strmstart",v12);

        VoiceText v13=new VoiceText();
        v13.getActions().addAll(Arrays.asList("关掉","关闭","停止","结束"));
        v13.getItems().addAll(Arrays.asList("推流","直播"));
        voiceCommandsCNMap.put("strmstop",v13);

        VoiceText v14=new VoiceText();
        v14.getActions().add("打开");
        v14.getItems().addAll(Arrays.asList("重播","重拨","即时重播"));
        voiceCommandsCNMap.put("replayon",v14);

        VoiceText v15=new VoiceText();
        v15.getActions().add("关闭");
        v15.getItems().addAll(Arrays.asList("重播","重拨","即时重播"));
        voiceCommandsCNMap.put("replayoff",v15);

        VoiceText v16=new VoiceText();
        v16.getActions().add("保存");
        v16.getItems().addAll(Arrays.asList("重播","重拨","即时重播"));
        voiceCommandsCNMap.put("replaysave",v16);

        VoiceText v17=new VoiceText();
        v17.getActions().addAll(Arrays.asList("提高","调高","增大"));
        v17.getItems().add("音量");
        voiceCommandsCNMap.put("volup",v17);

        VoiceText v18=new VoiceText();
        v18.getActions().addAll(Arrays.asList("调低","降低","减少"));
        v18.getItems().add("音量");
        voiceCommandsCNMap.put("voldown",v18);

        // When this entry is chosen, getMatchedCommand takes its number from the first run of
        // digits in the text.
        VoiceText v19=new VoiceText();
        v19.getActions().addAll(Arrays.asList("调整","设置"));
        v19.getItems().addAll(Arrays.asList("音量","声音"));
        voiceCommandsCNMap.put("setvol",v19);

        // Both mute entries share one item, and this one is action-optional. Text holding the
        // unmute action and item therefore satisfies this entry too, and whichever entry comes
        // first in index order wins.
        VoiceText v20=new VoiceText();
        v20.setActionOptional();
        v20.getItems().add("静音");
        voiceCommandsCNMap.put("mute",v20);

        VoiceText v21=new VoiceText();
        v21.getActions().add("取消");
        v21.getItems().add("静音");
        voiceCommandsCNMap.put("unmute",v21);

        VoiceText v22=new VoiceText();
        v22.setActionOptional();
        v22.getItems().add("谢谢");
        voiceCommandsCNMap.put("thx", v22);

        VoiceText v23=new VoiceText();
        v23.setActionOptional();
        v23.getItems().add("早上好");
        voiceCommandsCNMap.put("morning", v23);

        VoiceText v24=new VoiceText();
        v24.setActionOptional();
        v24.getItems().add("晚上好");
        voiceCommandsCNMap.put("night", v24);

        VoiceText v25=new VoiceText();
        v25.setActionOptional();
        v25.getItems().add("下午好");
        voiceCommandsCNMap.put("afternoon", v25);

        VoiceText v26=new VoiceText();
        v26.setActionOptional();
        v26.getItems().add("晚好");
        voiceCommandsCNMap.put("evening", v26);

        VoiceText v27=new VoiceText();
        v27.setActionOptional();
        v27.getItems().addAll(Arrays.asList("你好","您好","好啊"));
        voiceCommandsCNMap.put("howru", v27);

        VoiceText v28=new VoiceText();
        v28.setActionOptional();
        v28.getItems().addAll(Arrays.asList("再见"));
        voiceCommandsCNMap.put("bye", v28);

        VoiceText v29=new VoiceText();
        v29.setActionOptional();
        v29.getItems().addAll(Arrays.asList("名字","名称","名"));
        voiceCommandsCNMap.put("name", v29);

        // benchstart and benchstop get no number in getMatchedCommand, which reads digits only for
        // setvol and bench.
        VoiceText v30=new VoiceText();
        v30.getActions().addAll(Arrays.asList("开始","打开"));
        v30.getItems().addAll(Arrays.asList("基准"));
        voiceCommandsCNMap.put("benchstart", v30);

        VoiceText v31=new VoiceText();
        v31.getActions().addAll(Arrays.asList("关掉","关闭","停止","结束"));
        v31.getItems().addAll(Arrays.asList("基准"));
        voiceCommandsCNMap.put("benchstop", v31);

        VoiceText v32=new VoiceText();
        v32.setActionOptional();
        v32.getItems().addAll(Arrays.asList("性能"));
        voiceCommandsCNMap.put("perform", v32);



        // Reassigns the same English pattern that the field initializer set. Static initializers
        // run in textual order, so this value holds until initAndroidVoiceMap replaces it.
        voiceWakeUpCmd="(raydeon|radeon|radio|radion|radiant|radium|radian|radient) (.*)";

        //populate the responses; each list holds the English, Simplified Chinese and Cantonese text, indexed by language type
        voiceResponseStrings.put("volup", new ArrayList<String>() {{
            // Each list is an anonymous ArrayList subclass filled by its instance initializer. A
            // reply that is missing in one language still needs an entry, so that the later
            // positions keep their language.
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

        // Lookups use the exact key, so this reply is reached only by passing volup:100 itself.
        // The ids from getAndroidMatchedCommandByString never contain ':' or digits.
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

        // getCommandResponse returns the tokens _CPU_, _FPS_ and _TEMP_ as written; nothing in
        // this class substitutes values for them.
        voiceResponseStrings.put("perform", new ArrayList<String>() {{
            add("CPU utilization is _CPU_%, _FPS_ Frames Per second, GPU is _TEMP_degrees");
            add("当前CPU利用率是_CPU_%, 帧数是_FPS_, 显卡温度是_TEMP_度");
            add("中央處理器利用率是_CPU_, 每秒幀數_FPS_, 顯示卡溫度_TEMP_度");
        }});

        // _VAL_ also stays in the returned text, and the caller must fill it.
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
            add("当前显存速度利用率是_VAL_赫兹");
            add("顯示卡記憶體速度系_VAL_赫茲");
        }});

        voiceResponseStrings.put("fps", new ArrayList<String>() {{
            add("_VAL_ Frames Per second");
            add("当前帧数是_VAL_");
            add("每秒_VAL_圖");//frames broadcasted per second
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

        voiceResponseStrings.put("temp", new ArrayList<String>() {{
            add("GPU temperature is _VAL_ degrees");
            add("当前显卡温度是_VAL_度");
            add("顯示卡溫度_VAL_度");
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
            add("ok, Instant Replay saved");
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


        // getCommandResponse falls back to this key for an empty command. getMatchedCommand sets
        // this id when a trigger phrase is present but no entry fits.
        voiceResponseStrings.put("unknown", new ArrayList<String>() {{
            add("Currently there is no information on this");
            add("不好意思，当前命令不支持");
            add("唔好意思,目前未有資料");
        }});

        //rephrase, could not understand the response
        voiceResponseStrings.put("undef", new ArrayList<String>() {{
            add("Excuse me, could you say it again?");
            add("抱歉,请再讲一次");
            add("唔好意思,請再講一次");
        }});


        //notify user to connect to PC first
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
        voiceResponseStrings.put("bench", new ArrayList<String>() {{
            add("Ok, benchmark for _VAL_ seconds");
            add("好的，基准_VAL_秒");
            add("知道, 基准_VAL_秒");
        }});

        //notify user to connect to PC before using voice commands
        voiceResponseStrings.put("pcconnect", new ArrayList<String>() {{
            add("Please connect to PC first");
            add("请先连接到PC");
            add("請先連接到PC");
        }});

        //This is to notify user to enable reLive and screen capture on Radeon
        voiceResponseStrings.put("reliveok", new ArrayList<String>() {{
            add("Please enable ReLive and Screen capture on AMD RADEON settings first");
            add("请先在AMD RADEON设置上打开ReLive和录制桌面");
            add("請先在AMD RADEON設置上打開ReLive和錄製桌面");
        }});


        //This is to show user that the app is listening
        voiceResponseStrings.put("listening", new ArrayList<String>() {{
            add("Listening");
            add("在听命令");
            add("現在正在聽命令");
        }});

        //this is to remind user to state recognized operations
        voiceResponseStrings.put("saycommand", new ArrayList<String>() {{
            add("Try to say: Radeon,...");
            add("你可能想试试：Radeon/Radio/Video/超威中国,告诉我...");
            add("你可能想試下: Radeon/Radio/Video, ...");
        }});


        //Make sure microphone permissions granted
        voiceResponseStrings.put("mic", new ArrayList<String>() {{
            add("Please make sure you give AMD Link Microphone access");
            add("请确保您提供AMD Link麦克风权限");
            add("請確保您提供AMD Link麥克風權限");
        }});


        //e.g.what is cpu utilization?
        voiceResponseStrings.put("eg1", new ArrayList<String>() {{
            // The eg entries hold sample phrases rather than replies. They are read the same way,
            // one per language position.
            add("CPU utilization");
            add("CPU利用率");
            add("中央處理器利用率");
        }});

        //e.g.please turn the volume up, down or set volume to 50 percent
        voiceResponseStrings.put("eg2", new ArrayList<String>() {{
            add("turn volume up, turn volume down, set volume to");
            add("音量增大, 音量降低, 音量设置50%");
            add("音量增大, 音量收細, 音量改到50%");
        }});

        //e.g.what is performance?
        voiceResponseStrings.put("eg3", new ArrayList<String>() {{
            add("performance index");
            add("性能");
            add("性能");
        }});

        //e.g.what is fps?
        voiceResponseStrings.put("eg4", new ArrayList<String>() {{
            add("fps");
            add("fps");
            add("fps");
        }});

        //e.g.what is GPU temperature?
        voiceResponseStrings.put("eg5", new ArrayList<String>() {{
            add("GPU temperature");
            add("显卡温度");
            add("顯示卡溫度");
        }});

        //e.g.what is GPU utilization?
        voiceResponseStrings.put("eg6", new ArrayList<String>() {{
            add("GPU utilization");
            add("显卡利用率");
            add("顯示卡利用率");
        }});

        //e.g.please start recording or stop recording
        voiceResponseStrings.put("eg7", new ArrayList<String>() {{
            add("start recording, stop recording");
            add("开始录相, 停止录相");
            add("開始錄影, 停止錄影");
        }});

        //e.g.please do screen capture
        voiceResponseStrings.put("eg8", new ArrayList<String>() {{
            add("screen capture");
            add("抓屏");
            add("影相");
        }});

        //e.g.please start streaming or stop streaming
        voiceResponseStrings.put("eg9", new ArrayList<String>() {{
            add("start streaming, stop streaming");
            add("开始推流, 停止推流");
            add("開始播放, 停止播放");
        }});

        //e.g.please start instant replay
        voiceResponseStrings.put("eg10", new ArrayList<String>() {{
            add("Instant Replay on, Instant Replay off");
            add("打开即时重播, 关闭即时重播");
            add("開始 即時重播, 停止 即時重播");
        }});

        //This is if the user try to talk to or capture a screen, but reLive and screen capture is not currently running
        voiceResponseStrings.put("errrelive", new ArrayList<String>() {{
            add("please enable reLive first");
            add("请先启用reLive");
            add("請先啟用reLive");
        }});


        //The user try to talk or capture when AMD Link is in a mining mode
        voiceResponseStrings.put("errmining", new ArrayList<String>() {{
            add("voice is not supported in blockchain mode");
            add("区块链模式不支持语音");
            add("挖掘模式唔支持語音");
        }});

        //User tried to stream form the phone , but phone is already streaming
        voiceResponseStrings.put("errstreaming", new ArrayList<String>() {{
            add("It is already streaming");
            add("已经在推流了");
            add("現在已经播放緊");
        }});

        //User tried to stream form the phone , but streaming is not properly set up yet
        voiceResponseStrings.put("errcannotstream", new ArrayList<String>() {{
            add("Cannot stream, Streaming has not been set up.");
            add("无法推流，尚未设置流媒体。");
            add("無法播放，尚未設置播放媒體");
        }});



        //User tried to record form the phone , but phone is already recording
        voiceResponseStrings.put("errrecording", new ArrayList<String>() {{
            add("It is already recording");
            add("已经在录像了");
            add("現在已经錄影緊");
        }});

        //User tried to stop recording form the phone , but phone is not recording
        voiceResponseStrings.put("errnotrecording", new ArrayList<String>() {{
            add("It is not currently recording");
            add("目前没有录像");
            add("目前未有錄影");
        }});

        //Instant Replay is not recording
        voiceResponseStrings.put("errreplayNotRecording", new ArrayList<String>() {{
            add("Instant Replay is not recording");
            add("即时重播当前未录像");
            add("即時重播未有錄影");
        }});


    }

    /**
     * Returns the reply for an id in the language at position subsetCommand. A null command throws
     * at isEmpty, which is outside the try. If get yields null for an id, the NullPointerException
     * is caught and "" is returned. A position outside 0 to 2 throws IndexOutOfBoundsException,
     * which is not caught.
     */
    public static String getCommandResponse(String command,int subsetCommand)
    {
        String response="";
        // Example: getCommandResponse("", CNLANG) returns the second text stored under unknown.
        if (command.isEmpty()) command="unknown";

        try {
             response=voiceResponseStrings.get(command).get(subsetCommand);
        } catch (NullPointerException e) {
            // After the trace is printed to standard error, response is still "".
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns the text after the wake word, or "" when no wake word is found.
     */
    public static String trimVoiceCmd(String originalCmd)
    {
        String newCmd="";
        // The pattern is compiled on every call from the current voiceWakeUpCmd, so it follows the
        // last initAndroidVoiceMap call. Matching is case-sensitive and the English names are
        // lower case, so 'Radeon volume up' does not match unless it is lower-cased first.
        Pattern pattern = Pattern.compile(voiceWakeUpCmd);
        Matcher matcher = pattern.matcher(originalCmd);

        // find() searches anywhere in the text, so words before the wake name are dropped: 'ok
        // radeon volume up' gives 'volume up'. Only the first occurrence counts.
        if(!matcher.find())
        {

        }
        else
        {
            // Group 2 is greedy and runs to the end of the line, since . excludes line
            // terminators. Under the English pattern, 'radeon' with no following space gives no
            // match and returns "".
            newCmd=matcher.group(2);
        }


        return newCmd;
    }

    /**
     * This function returns a voice command structure including command key word and other parameters filled in
     *
     * @param command
     * @return VoiceCommand
     */

    static public VoiceCommand getAndroidMatchedCommandByString(String command) {
        // Builds the result from the first key, in iteration order, that matches the whole
        // lower-cased text. The command is that key's id with ':' and digits removed. The
        // parameters are the digits of the text, or else the digits of the mapped id. With no
        // match, the command is UNKNOWN and the parameters stay "".
        VoiceCommand voiceCommand = new VoiceCommand();
        voiceCommand.setCommand(UNKNOWN);
        // A null command throws here, outside the try. Lower-casing lets the lower-case patterns
        // match mixed-case input.
        String _command = command.toLowerCase();

        try {
            // Keys come in Hashtable keySet order, not insertion order, so the winner among
            // overlapping keys can change as keys are added.
            Iterator<String> it = androidVoiceCommandMap.keySet().iterator();
            boolean blFind = false;
            String matchedCommandId = "";
            String mappedCommand = "";
            while (it.hasNext()) {
                String key = it.next();
                // Pattern.matches compiles the key on every call and needs the whole string to
                // match. A key with invalid syntax throws PatternSyntaxException, which is not
                // caught.
                if (Pattern.matches(key, _command)) {
                    matchedCommandId = key;
                    mappedCommand = androidVoiceCommandMap.get(matchedCommandId);
                    blFind = true;
                    break;
                }
            }
            if (blFind) {
                // 'setvol:100' becomes 'setvol'; ids without ':' or digits pass through unchanged.
                voiceCommand.setCommand(mappedCommand.replaceAll("[:0-9]", ""));
                // Digits come from command rather than _command, but case does not affect digits,
                // so the result is the same. All digits in the text are joined: 'volume 2 and 5'
                // gives '25', and 'volume 50' gives '50'.
                String params = command.replaceAll("\\D", "");
                // If no digits were spoken, the default from the id is used, so 'max volume' gets
                // '100' from setvol:100.
                if (params.isEmpty())
                    params = mappedCommand.replaceAll("\\D", "");
                // Ids with neither kind of digit, such as volup from 'louder', keep parameters "".
                if (!params.isEmpty())
                    voiceCommand.setParameters(params);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return voiceCommand;

    }

    /**
     * This function match an android matched command
     * @param commandStrings
     * @return VoiceCommand
     */
    static public VoiceCommand getAndroidMatchedCommand(ArrayList<String> commandStrings) {
        // Stays null when commandStrings is empty; a null list throws at the loop.
        VoiceCommand voiceCommand = null;
        // Tries each recognizer alternative in list order and keeps the first one that matches.
        for (String command : commandStrings) {
            // Number words become digits so the digit patterns and the parameter extraction can
            // see them, for example "volume fifty"→ no change but "volume five" → "volume 5". This
            // runs before lower-casing, so only words already in lower case are replaced. Only
            // whole words are replaced, so "seventy" does not become "7ty".
            command = command.replaceAll("\\bzero\\b","0");
            command = command.replaceAll("\\bone\\b","1");
            command = command.replaceAll("\\btwo\\b","2");
            command = command.replaceAll("\\bthree\\b","3");
            command = command.replaceAll("\\bfour\\b","4");
            command = command.replaceAll("\\bfive\\b","5");
            command = command.replaceAll("\\bsix\\b","6");
            command = command.replaceAll("\\bseven\\b","7");
            command = command.replaceAll("\\beight\\b","8");
            command = command.replaceAll("\\bnine\\b","9");
            command = command.toLowerCase();

            // getAndroidMatchedCommandByString lower-cases again, which leaves this already
            // lower-cased text unchanged.
            voiceCommand = getAndroidMatchedCommandByString(command);
            // != compares references with UNKNOWN, which is null, so any non-null id counts as a
            // match. If no string matches, the result for the last string is returned, with a null
            // command.
            if (voiceCommand.getCommand()!=UNKNOWN)
                break;
        }
        return voiceCommand;
    }

    /**
     * Scores text that holds one of the fixed trigger phrases against voiceCommandsCNMap. Without
     * a trigger phrase the command stays "". The Android path reports a non-match as null and this
     * path as "" or unknown, so each caller must check for its own value.
     */
    static public VoiceCommand getMatchedCommand(String command) //This function translate command to MSG and paramerts
    {
        VoiceCommand newCommand = new VoiceCommand();
        // contains() searches anywhere in the text, and no lower-casing or wake-word trimming
        // happens here, so the phrase may sit at any position.
        if ((command.contains("超微中国"))||(command.contains("超威中国"))||(command.contains("超维中国"))||
                (command.contains("瑞典"))|| (command.contains("雷霆"))||(command.contains("雷电"))||(command.contains("累点")))
        {

            // Set before scoring, so a trigger phrase with no fitting entry gives the id unknown.
            newCommand.setCommand("unknown");
            // Entries are tried by index and the first one that fits wins, so when two entries
            // both fit, the lower index decides.
            for (int i = 0; i < voiceCommandsCNMap.size(); i++) {
                String tempcmd = voiceCommandsCNMap.b(i);
                VoiceText v = voiceCommandsCNMap.c(i);

                boolean blItemFound = false;
                boolean blActionFound = false;

                // blItemFound becomes true when any item is a substring of the text. It stays
                // false for an entry whose isItemEmpty() is true.
                if (!v.isItemEmpty()) {
                    for (String item : v.getItems()) {
                        if (command.contains(item)) {
                            blItemFound = true;
                            break;
                        }
                    }
                }

                if (!v.isActionEmpty()) {
                    for (String action : v.getActions()) {
                        // Together the two tests mean indexOf >= 0, which is the same as
                        // command.contains(action).
                        if ((command.indexOf(action) > 0) || (command.indexOf(action) == 0)) {
                            blActionFound = true;
                            break;
                        }
                    }
                }


                // By De Morgan, the else branch runs when an action was found and isItemEmpty() is
                // true, or an item and an action were both found, or an item was found and
                // isActionOptional() is true. Example: text with the trigger phrase and the volume
                // item but no action fails the volup entry, which has actions and never calls
                // setActionOptional.
                if(((!blActionFound)||(!v.isItemEmpty()))&&((!blItemFound)||(!blActionFound)) &&
                        ((!blItemFound)||(!v.isActionOptional())))
                {
                    //maybe do nothing for easy understanding
                }
                else
                {
                    newCommand.setCommand(tempcmd);
                    if (tempcmd.equals("setvol") || tempcmd.equals("bench")) {
                        // The delimiter makes each run of digits a token. Text ending in '音量50'
                        // gives 50, and '5 0' gives 5, whereas the Android path joins the digits
                        // into 50.
                        Scanner scanner = new Scanner(command).useDelimiter("[^0-9]+");

                        // A run of digits beyond int range fails hasNextInt, so no parameter is
                        // set and parameters stay "".
                        if (scanner.hasNextInt()) {
                            int val = scanner.nextInt();
                            newCommand.setParameters(String.valueOf(val));
                            Log.d("command: ", "val: "+val);
                        }
                    }
                    // Stops at the first fitting entry, so later entries are not checked.
                    break;
                }
            }
            }
        return newCommand;
    }

    /**
     * Result holder shared by both matching paths: an id plus an optional number kept as text.
     */
    static public class VoiceCommand {
        /**
         * The defaults are "", so a parameter that is never set reads as empty rather than null.
         * The command default "" remains only when getMatchedCommand finds no trigger phrase.
         */
        private String command = "";
        private String parameters = "";

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getParameters() {
            return parameters;
        }

        /**
         * Set parameter. For example: setvol 50 , here 50 is the parameter
         *
         * @param parameters parameter can be int/decimal/etc
         */
        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            // For a setvol result with parameter 100 this gives VoiceCommand{command='setvol',
            // parameters='100'}; a null command prints as null.
            return "VoiceCommand{" +
                    "command='" + command + '\'' +
                    ", parameters='" + parameters + '\'' +
                    '}';
        }
    }

}
