/*
 * Extends the base event info with two lists of strings, one for each team, stored and returned by
 * reference as given.
 */
package com.minovex.business.active.bean;

import java.util.List;

public class ActiveTeamInfoBean extends ActiveInfoBean {
    private List<String> secondTeam;
    private List<String> firstTeam;

    public List<String> getSecondTeam() {
        return secondTeam;
    }

    public List<String> getFirstTeam() {
        return firstTeam;
    }

    public void setSecondTeam(List<String> secondTeam) {
        this.secondTeam = secondTeam;
    }

    public void setFirstTeam(List<String> firstTeam) {
        this.firstTeam = firstTeam;
    }

}
