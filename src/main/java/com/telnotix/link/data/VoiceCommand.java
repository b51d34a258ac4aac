/*
 * Builds a fresh list of five VoiceCommand examples, each holding a distinct, randomly chosen,
 * localized example phrase. setLanguage should be called first, because getAllCommands looks
 * phrases up with the static currentLang.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.VoiceControlHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class VoiceCommand {
    private int mCommandType;
    private String mTextRes;
    /**
     * Language code passed to VoiceControlHelper.getCommandResponse; it stays 0 until setLanguage
     * is called.
     */
    static int currentLang;
    List<String> mCommands = new ArrayList<String>();

    private static List<VoiceCommand> mAllCommands = null;

    public static void setLanguage(int lang) {
        currentLang = lang;
    }

    VoiceCommand(int type, String res) {
        mCommandType = type;
        mTextRes = res;
    }

    public String getTextRes() {
        return  mTextRes;
    }

    public void addCommand(String command) {
        mCommands.add(command);
    }

    /**
     * Each call clears and discards the previous list, so a list returned earlier becomes empty.
     * The loop runs five times (i from 0 to max inclusive). It picks distinct indexes from 0–9
     * when bvd is true or 0–5 otherwise, and looks them up as keys "eg1" to "eg10". The command
     * type is the loop position, and the phrase serves as both the text and the only command.
     */
    static public List<VoiceCommand> getAllCommands(boolean bvd) {
        if (mAllCommands != null) {
            mAllCommands.clear();
            mAllCommands = null;
        }
        if (mAllCommands == null) {
            mAllCommands = new ArrayList<VoiceCommand>();
            Random rmd = new Random();
            Set<Integer> set = new HashSet<Integer>();
            int max = 4;
            for(int i = 0; i <= max; i++) {
                int num = 0;
                // pick a distinct random example index
                do {
                    num = rmd.nextInt(bvd ? 10 : 6);
                } while (set.contains(num));
                set.add(num);
                String response = VoiceControlHelper.getCommandResponse("eg"+(num+1), currentLang);
                VoiceCommand command = new VoiceCommand(i, response);
                command.addCommand(response);
                mAllCommands.add(command);
            }
        }
        return mAllCommands;
    }

}
