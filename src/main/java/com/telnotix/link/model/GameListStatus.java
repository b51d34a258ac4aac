/*
 * Records whether games are shown as a list or a grid; LIST is the default.
 */
package com.telnotix.link.model;

public class GameListStatus
{
    public enum GameView
    {
        NONE,
        LIST,
        GRID
    }

    private GameView mView = GameView.LIST;

    public void setView(GameView value){
        mView = value;
    }

    public GameView getView(){
        return mView;
    }
}
