/*
 * Holds two public fields for a progress display: whether it is shown and its title.
 */
package com.telnotix.link.model;

public class ProgressStatus
{
    public boolean IsDisplayed;
    public String Title;
}
