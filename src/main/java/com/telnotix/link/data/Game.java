/*
 * Holds a game's display name and GUID, plus optional icon bytes as a protobuf ByteString that
 * stay null until setIconData is called. The GUID is fixed at construction, while the name can be
 * changed.
 */
package com.telnotix.link.data;

import com.google.protobuf.ByteString;

public class Game {

    private String mName;
    private String mGameGUID;
    ByteString mIconData = null;

    public Game(String name, String gameGUID){
        this.mName = name;
        this.mGameGUID = gameGUID;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getGameGUID(){
        return mGameGUID;
    }

    public void setIconData(ByteString iconData) {
        this.mIconData = iconData;
    }

    public ByteString getIconData(){
        return mIconData;
    }
}
