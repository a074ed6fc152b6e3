/*
 * Jackson target holding one NoticeBoardDTO, read from the JSON key NoticeBoard under the
 * upper-camel naming strategy; unknown keys are ignored.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class NoticeBoardDetailsResponseData {

    /**
     * Stays null when the NoticeBoard key is absent.
     */
    private NoticeBoardDTO noticeBoard;

    public NoticeBoardDTO getNoticeBoard() {
        return noticeBoard;
    }
}
