/*
 * Holds the configuration of one event: its type string, timing values, question groups, tags,
 * subject category and display texts. Localized texts live in a keyed string map, and the text
 * getters look up fixed keys in it, giving an empty string when no map was set. The subject
 * category is turned into an enum when it is written and defaults to Others when it is read, so
 * getSubjectType never returns null. The base manager reads the index, the type and the three
 * timestamps when it initializes.
 */
package com.minovex.business.active.bean;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.minovex.business.active.manager.ActiveSubjectType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveInfoBean {
    private String type;
    /**
     * End of the running period: the manager counts down to this value once the event has begun.
     */
    private long lastTime;
    private JSONArray jsonData;
    private List<List<ActiveQuestionBean>> questionGroups;
    /**
     * Start of the waiting period: the manager uses it as the start only while the current time is
     * still before endTime.
     */
    private long beginTime;
    /**
     * Used by the manager as the start of the running period, and counted down to before then.
     */
    private long endTime;
    private int index;
    /**
     * Keyed localized texts; while this is null, every text getter returns an empty string.
     */
    private ArrayMap<String, String> strings;
    private List<String> tags;
    private ActiveSubjectType subjectType;
    private String description;
    private String subtitle;
    private String remark;
    private String label;


    public String getDescription() {
        return description;
    }

    public String getCompletedText() {
        return strings != null ? strings.get("active_completed") : "";
    }


    public String getCountdownText() {
        // The colon is appended only when a map is present, e.g. a stored value "Ends in" becomes
        // "Ends in:".
        return strings != null ? strings.get("active_countdown") + ":" : "";
    }

    public String getExplanation(int id) {
        // The key is built by concatenation, e.g. id 3 looks up "active_explanation3".
        return strings != null ? strings.get("active_explanation" + id) : "";
    }

    public int getIndex() {
        return index;
    }


    public String getNotificationContent() {
        return strings != null ? strings.get("active_notification_content") : "";
    }

    public String getTitle() {
        return strings != null ? strings.get("active_title") : "";
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public long getLastTime() {
        return lastTime;
    }

    public JSONArray getJsonData() {
        return jsonData;
    }

    public List<List<ActiveQuestionBean>> getQuestionGroups() {
        return questionGroups;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ActiveSubjectType getSubjectType() {
        // Defaults to Others and stores that value, so an unset category reads the same as an
        // unrecognised one.
        if (subjectType == null) {
            subjectType = ActiveSubjectType.Others;
        }
        return subjectType;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setJsonData(JSONArray jsonData) {
        this.jsonData = jsonData;
    }

    public void setQuestionGroups(List<List<ActiveQuestionBean>> questionGroups) {
        this.questionGroups = questionGroups;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSubjectType(String subjectType) {
        // Empty, null and the literal text "null" all become Others; any other string goes through
        // fromString, which also gives Others for unknown names.
        if (TextUtils.isEmpty(subjectType) || "null".equals(subjectType)) {
            this.subjectType = ActiveSubjectType.Others;
        } else {
            this.subjectType = ActiveSubjectType.fromString(subjectType);
        }
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStrings(ArrayMap<String, String> strings) {
        this.strings = strings;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The guide image path.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The image path of the event-over dialog.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAnswerList(List<String> answerList) {
    }

    public void setExtraJsonMap(ArrayMap<String, JSONObject> map) {
    }




    public void setSummary(String summary) {

    }

    public void setHint(String hint) {

    }

    public void setIconUrl(String imageUrl) {

    }

    public void setImageUrl(String imageUrl) {
    }

    public void setNote(String note) {
    }

}
