/*
 * Builds the sample command list for the user. Each call to getAllCommands picks five distinct
 * example phrases at random, in the language set by setLanguage. Each phrase is wrapped in a
 * VoiceCommand whose type is its position and whose text and single command are that phrase.
 */
package com.telnotix.link.voice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import voice.command.VoiceCommandRouter;

public class VoiceCommand {
    private int mCommandType;
    private String mTextRes;
    List<String> mCommands = new ArrayList<>();

    VoiceCommand(int type, String textRes) {
        mCommandType = type;
        mTextRes = textRes;
    }

    private static List<VoiceCommand> mAllCommands = null;
    static int currentLang;

    public static void setLanguage(int lang) {
        currentLang = lang;
    }

    public String getTextRes() {
        return mTextRes;
    }

    public void addCommand(String command) {
        mCommands.add(command);
    }

    public static List<VoiceCommand> getAllCommands(boolean isReliveEnabled) {
        if (mAllCommands != null) {
            // Each call empties and discards the previous list, so a list returned earlier is
            // cleared as well.
            mAllCommands.clear();
            mAllCommands = null;
        }
        if (mAllCommands == null) {
            mAllCommands = new ArrayList<>();

            Random rand = new Random();
            Set<Integer> commands = new HashSet<>();
            // 随机挑选五个不重复的示例命令
            for (int i = 0; i <= 4; i++) {
                // The pool is indexes 0 to 9 with relive enabled, otherwise 0 to 5, redrawn until
                // unused; index 3 fetches key "eg4".
                int index = rand.nextInt(isReliveEnabled ? 10 : 6);
                while (commands.contains(index)) {
                    index = rand.nextInt(isReliveEnabled ? 10 : 6);
                }
                commands.add(index);
                String text = VoiceCommandRouter.getResponse("eg" + (index + 1), currentLang);
                VoiceCommand tmp = new VoiceCommand(i, text);
                tmp.addCommand(text);

                mAllCommands.add(tmp);
            }
        }

        return mAllCommands;
    }
}
