/*
 * Carries one notice-board entry as JSON: a title, announcement text, an image string, a validity
 * window, a seen flag, and lists of activities and of market, role and user targets. Every member
 * is a plain field with a getter and setter, so nothing here validates, derives or links values.
 * Gson maps the capitalized keys given by @SerializedName, while the Jackson annotations govern
 * null handling and which named properties come first.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson drops null properties on output; with no ignoreUnknown here, an unrecognized incoming
 * key is left to the mapper's own setting, which by default rejects it.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
	"LastTimestamp" })
public class NoticeBoardDTO extends BaseEntityDTO implements Serializable {

    // The four lists are stored and returned by reference with no copy, so editing a returned list
    // edits this notice; each may be null when its key was absent.
    @SerializedName("ActivityList")
    private List<NoticeActivityDTO> activityList;
    @SerializedName("Announcement")
    private String announcement;
    @SerializedName("Image")
    private String image;
    @SerializedName("NoticeForMarketList")
    private List<NoticeForMarketDTO> noticeForMarketList;
    @SerializedName("NoticeForRoleList")
    private List<NoticeForRoleDTO> noticeForRoleList;
    @SerializedName("NoticeForUserList")
    private List<NoticeForUserDTO> noticeForUserList;
    // Boxed so that absent differs from false; unboxing getSeen() without a null check throws
    // NullPointerException.
    @SerializedName("Seen")
    private Boolean seen;
    @SerializedName("Title")
    private String title;
    // The window is raw text: nothing here parses it or checks that ValidFrom comes before
    // ValidTo.
    @SerializedName("ValidFrom")
    private String validFrom;
    @SerializedName("ValidTo")
    private String validTo;

    public List<NoticeActivityDTO> getActivityList() {
	return activityList;
    }

    public String getAnnouncement() {
	return announcement;
    }

    public String getImage() {
	return image;
    }

    public List<NoticeForMarketDTO> getNoticeForMarketList() {
	return noticeForMarketList;
    }

    public List<NoticeForRoleDTO> getNoticeForRoleList() {
	return noticeForRoleList;
    }

    public List<NoticeForUserDTO> getNoticeForUserList() {
	return noticeForUserList;
    }

    public Boolean getSeen() {
	return seen;
    }

    public String getTitle() {
	return title;
    }

    public String getValidFrom() {
	return validFrom;
    }

    public String getValidTo() {
	return validTo;
    }

    public void setActivityList(List<NoticeActivityDTO> activityList) {
	this.activityList = activityList;
    }

    public void setAnnouncement(String announcement) {
	this.announcement = announcement;
    }

    public void setImage(String image) {
	this.image = image;
    }

    public void setNoticeForMarketList(List<NoticeForMarketDTO> noticeForMarketList) {
	this.noticeForMarketList = noticeForMarketList;
    }

    public void setNoticeForRoleList(List<NoticeForRoleDTO> noticeForRoleList) {
	this.noticeForRoleList = noticeForRoleList;
    }

    public void setNoticeForUserList(List<NoticeForUserDTO> noticeForUserList) {
	this.noticeForUserList = noticeForUserList;
    }

    public void setSeen(Boolean seen) {
	this.seen = seen;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public void setValidFrom(String validFrom) {
	this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
	this.validTo = validTo;
    }
}
