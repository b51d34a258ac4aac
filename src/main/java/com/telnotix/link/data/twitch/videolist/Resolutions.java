package com.telnotix.link.data.twitch.videolist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model that maps each resolution key in the JSON to a string field.
 */
public class Resolutions {

    @SerializedName("160p30")
    @Expose
    private String _160p30;
    @SerializedName("360p30")
    @Expose
    private String _360p30;
    @SerializedName("480p30")
    @Expose
    private String _480p30;
    @SerializedName("720p30")
    @Expose
    private String _720p30;
    @SerializedName("720p60")
    @Expose
    private String _720p60;
    @SerializedName("chunked")
    @Expose
    private String chunked;

    /**
     * 
     * @return
     *     The _160p30
     */
    public String get160p30() {
        return _160p30;
    }

    /**
     * 
     * @param _160p30
     *     The 160p30
     */
    public void set160p30(String _160p30) {
        this._160p30 = _160p30;
    }

    /**
     * 
     * @return
     *     The _360p30
     */
    public String get360p30() {
        return _360p30;
    }

    /**
     * 
     * @param _360p30
     *     The 360p30
     */
    public void set360p30(String _360p30) {
        this._360p30 = _360p30;
    }

    /**
     * 
     * @return
     *     The _480p30
     */
    public String get480p30() {
        return _480p30;
    }

    /**
     * 
     * @param _480p30
     *     The 480p30
     */
    public void set480p30(String _480p30) {
        this._480p30 = _480p30;
    }

    /**
     * 
     * @return
     *     The _720p30
     */
    public String get720p30() {
        return _720p30;
    }

    /**
     * 
     * @param _720p30
     *     The 720p30
     */
    public void set720p30(String _720p30) {
        this._720p30 = _720p30;
    }

    /**
     * 
     * @return
     *     The _720p60
     */
    public String get720p60() {
        return _720p60;
    }

    /**
     * 
     * @param _720p60
     *     The 720p60
     */
    public void set720p60(String _720p60) {
        this._720p60 = _720p60;
    }

    /**
     * 
     * @return
     *     The chunked
     */
    public String getChunked() {
        return chunked;
    }

    /**
     * 
     * @param chunked
     *     The chunked
     */
    public void setChunked(String chunked) {
        this.chunked = chunked;
    }

}
