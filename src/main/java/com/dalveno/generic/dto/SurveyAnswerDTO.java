/*
 * Holds one answer to a survey question as plain fields with getters and setters: free text, a
 * caption, an image-or-file string, a chosen option, a selected flag and a sequence number.
 * Jackson omits nulls on output, and no ignoreUnknown is set, so unknown keys fall to the mapper's
 * own setting.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
	"LastTimestamp" })
public class SurveyAnswerDTO extends BaseEntityDTO {
    @SerializedName("Answer")
    private String answer;
    @SerializedName("Caption")
    private String caption;
    @SerializedName("ImageOrFile")
    private String imageOrFile;
    // Only the option object is stored; nothing here checks that it matches Answer or Selected.
    @SerializedName("Option")
    private QuestionOptionDTO option;
    // Selected and Sequence are boxed, so absent values stay null, and unboxing either without a
    // check throws NullPointerException. Nothing here keeps Sequence unique or ordered.
    @SerializedName("Selected")
    private Boolean selected;
    @SerializedName("Sequence")
    private Integer sequence;

    public String getAnswer() {
	return answer;
    }

    public String getCaption() {
	return caption;
    }

    public String getImageOrFile() {
	return imageOrFile;
    }

    public QuestionOptionDTO getOption() {
	return option;
    }

    public Boolean getSelected() {
	return selected;
    }

    public Integer getSequence() {
	return sequence;
    }

    public void setAnswer(String answer) {
	this.answer = answer;
    }

    public void setCaption(String caption) {
	this.caption = caption;
    }

    public void setImageOrFile(String imageOrFile) {
	this.imageOrFile = imageOrFile;
    }

    public void setOption(QuestionOptionDTO option) {
	this.option = option;
    }

    public void setSelected(Boolean selected) {
	this.selected = selected;
    }

    public void setSequence(Integer sequence) {
	this.sequence = sequence;
    }
}
